/*
 * Edits one profile field: onCreate reads editType, titles the screen, and prefills either the
 * text box or the gender radio group from Prefs. save checks the new value and sends it with the
 * other stored profile values through updateInfor; on success it passes the reply to
 * LoginResultHandler and closes the screen.
 */
package com.kotlin.readers.ui.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.readers.R
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject
import unnamed.DaggerMainComponent
import unnamed.LoginResultHandler
import unnamed.MainRepositoryApi
import unnamed.Prefs
import unnamed.ServiceModule

/**
 * Edits the one field that "editType" names (nickname, gender or signature) and saves it with the
 * other stored values.
 */
class ENEditUserInforsActivity : BaseActivity() {

    @Inject
    lateinit var mainService: MainRepositoryApi

    private var editType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_infors)
        DaggerMainComponent.builder().appComponent((application as BaseApplication).appComponent)
                .serviceModule(ServiceModule())
                .build().inject(this)
        // A missing extra gives an empty type that matches no branch below, so the text box stays
        // visible, and save checks the typed text but sends only stored values.
        editType = intent.extras?.getString("editType") ?: ""
        val contentEt = findViewById<EditText>(R.id.contentEt)
        val title = findViewById<HeaderBar>(R.id.editInfor_headerbar).getCenterView()
        when (editType) {
            "nickname" -> {
                title.text = "修改昵称"
                contentEt.setText(Prefs.instance.getString("sp_user_nickname"))
            }
            "gender" -> {
                title.text = "修改性别"
                contentEt.visibility = View.GONE
                findViewById<RadioGroup>(R.id.genderRg).visibility = View.VISIBLE
                // Only the stored values M and F preselect a button; anything else leaves both
                // unchecked.
                when (Prefs.instance.getString("sp_user_gender")) {
                    "M" -> findViewById<RadioButton>(R.id.maleRb).isChecked = true
                    "F" -> findViewById<RadioButton>(R.id.femaleRb).isChecked = true
                }
            }
            "signature" -> {
                title.text = "修改个性签名"
                contentEt.setText(Prefs.instance.getString("sp_user_sign"))
            }
        }
        findViewById<Button>(R.id.saveBtn).setOnClickListener { save() }
    }

    private fun save() {
        // For gender with no button checked the value is empty, so save stops at the toast below.
        val value = if (editType == "gender") {
            when (findViewById<RadioGroup>(R.id.genderRg).checkedRadioButtonId) {
                R.id.maleRb -> "M"
                R.id.femaleRb -> "F"
                else -> ""
            }
        } else {
            // Trimming makes input of spaces alone count as empty.
            findViewById<EditText>(R.id.contentEt).text.toString().trim()
        }
        if (value.isEmpty()) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // The edited field takes the new value and the others keep their stored values, with a
        // missing one sent as empty: editing the nickname to Tom sends Tom, the stored gender and
        // the stored signature.
        fun stored(type: String, key: String) = if (editType == type) value else Prefs.instance.getString(key) ?: ""
        // Mobile and username always come from Prefs, because this screen edits neither.
        mainService.updateInfor(Prefs.instance.getString("sp_user_mobile") ?: "", Prefs.instance.getString("sp_user_name") ?: "",
                stored("nickname", "sp_user_nickname"), stored("gender", "sp_user_gender"), stored("signature", "sp_user_sign"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoginResultHandler.handle(it)
                finish()
            }, { Toast.makeText(this, it.message ?: "保存失败", Toast.LENGTH_SHORT).show() })
    }
}
