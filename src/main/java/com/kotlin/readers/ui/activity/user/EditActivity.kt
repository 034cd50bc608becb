/*
 * Shows the user's profile fields stored in Prefs under the sp_user_ keys and sends taps on each
 * field row to an editing screen. onCreate inflates the layout and binds clicks on the four rows
 * through RxAdapter once per instance. initView runs in onResume, so the values are read again
 * each time the activity returns to the foreground. onClick opens EditPhotoActivity for the icon
 * row and ENEditUserInforsActivity for the other three, passing an editType extra that names the
 * field.
 */
package com.kotlin.readers.ui.activity.user

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.readers.R
import com.kotlin.readers.ui.user.ENEditUserInforsActivity
import kotlinx.android.synthetic.main.activity_edit.*
import unnamed.DensityUtil
import unnamed.ImageHelper
import unnamed.Prefs
import unnamed.RxAdapter

class EditActivity : BaseActivity(), View.OnClickListener {
    var uri: Uri? = null

    /**
     * Each row's whole ConstraintLayout is the click target, and this activity is the one listener
     * for all four, so onClick tells them apart by view id.
     */
    private fun initEvents() {
        var iconCL = findViewById<ConstraintLayout>(R.id.iconCL)
        RxAdapter.bindClick(iconCL, this)
        var nicknameCL = findViewById<ConstraintLayout>(R.id.nicknameCL)
        RxAdapter.bindClick(nicknameCL, this)
        var genderCL = findViewById<ConstraintLayout>(R.id.genderCL)
        RxAdapter.bindClick(genderCL, this)
        var signCL = findViewById<ConstraintLayout>(R.id.signCL)
        RxAdapter.bindClick(signCL, this)
    }

    private fun initView() {
        var nickname = Prefs.instance.getString("sp_user_nickname")
        var gender = Prefs.instance.getString("sp_user_gender")
        var sign = Prefs.instance.getString("sp_user_sign")
        var iconUrl = Prefs.instance.getString("sp_user_icon")

        // Empty and null are treated alike: either one shows a fixed placeholder text instead of a
        // value.
        if (nickname != "" && nickname != null) {
            nicknameContentTv.text = nickname
        } else {
            nicknameContentTv.text = "未设置"
        }

        if (gender != "" && gender != null) {
            // Only the exact value "M" selects the first label; any other non-empty value falls to
            // the second label.
            if (gender == "M") {
                genderContentTv.text = "男"
            } else {
                genderContentTv.text = "女"
            }
        } else {
            genderContentTv.text = "未设置"
        }

        if (sign != "" && sign != null) {
            signContentTv.text = sign
        } else {
            signContentTv.text = "未设置"
        }

        ImageHelper.instance.setCircle(iconImg, DensityUtil.instance.dp2px(this, 8f));

        // With no stored URL, Glide is not called and the view keeps whatever it already shows;
        // otherwise the default icon shows while the URL loads.
        if (iconUrl != "" && iconUrl != null) {
            Glide.with(this).load(iconUrl).placeholder(R.drawable.default_user_icon).into(iconImg)
        }
    }

    private fun setupAvater() {
        uri?.let { iconImg.setImageURI(it) }
    }

    override fun onClick(view: View?) {
        var id = view?.id
        // the click ids are compared against the application module's R
        when (id) {
            com.invincibo.enreaders.R.id.iconCL -> {
                val intent = Intent(this, EditPhotoActivity::class.java)
                startActivity(intent)

            }
            com.invincibo.enreaders.R.id.nicknameCL -> {
                val intent = Intent(this, ENEditUserInforsActivity::class.java)
                // The editType value ("nickname", "gender" or "signature") is the only difference
                // between the three edit-row branches.
                var bundle: Bundle = Bundle()
                bundle.putString("editType", "nickname")
                intent.putExtras(bundle)
                startActivity(intent)
            }
            com.invincibo.enreaders.R.id.genderCL -> {
                val intent = Intent(this, ENEditUserInforsActivity::class.java)
                var bundle: Bundle = Bundle()
                bundle.putString("editType", "gender")
                intent.putExtras(bundle)
                startActivity(intent)
            }
            com.invincibo.enreaders.R.id.signCL -> {
                val intent = Intent(this, ENEditUserInforsActivity::class.java)
                var bundle: Bundle = Bundle()
                bundle.putString("editType", "signature")
                intent.putExtras(bundle)
                startActivity(intent)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)

        // Click binding happens only once here, while the displayed values are refreshed in
        // onResume.
        initEvents()
    }

    override fun onResume() {
        super.onResume()
        // Values changed in Prefs while another screen was on top appear when the user returns
        // here.
        initView()
    }

}
