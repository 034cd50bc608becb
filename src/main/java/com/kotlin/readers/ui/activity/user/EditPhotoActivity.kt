/*
 * Lets the user pick a new avatar: the button opens the system picker for any image, and
 * onActivityResult previews the choice, copies it into the cache directory and uploads it through
 * the injected MainRepositoryApi. On success LoginResultHandler gets the reply and the screen
 * closes; on failure a toast shows the error.
 */
package com.kotlin.readers.ui.activity.user

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.readers.R
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import unnamed.DaggerMainComponent
import unnamed.LoginResultHandler
import unnamed.MainRepositoryApi
import unnamed.ServiceModule

/**
 * Picks an image with the system picker and uploads it as the user's avatar.
 */
class EditPhotoActivity : BaseActivity() {

    @Inject
    lateinit var mainService: MainRepositoryApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_photo)
        // Injection happens in onCreate, so mainService is set before any picker result arrives.
        DaggerMainComponent.builder().appComponent((application as BaseApplication).appComponent)
                .serviceModule(ServiceModule())
                .build().inject(this)
        findViewById<HeaderBar>(R.id.editPhoto_headerbar).getCenterView().text = "修改头像"
        findViewById<Button>(R.id.pickBtn).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Returns without action when the request code is not PICK_IMAGE, the pick was cancelled,
        // or no address came back.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || uri == null) return
        findViewById<ImageView>(R.id.photoIv).setImageURI(uri)
        // The upload names the media type after the file's extension.
        val extension = if (contentResolver.getType(uri) == "image/png") "png" else "jpg"
        // A reported image/png gives avatar.png, while image/jpeg or a null type gives avatar.jpg;
        // the fixed name makes each pick overwrite the last copy.
        val file = File(cacheDir, "avatar.$extension")
        // A null stream throws at !!, and use closes both streams even if the copy fails; the copy
        // runs on the main thread.
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        mainService.uploadAvatar(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoginResultHandler.handle(it)
                finish()
            }, { Toast.makeText(this, it.message ?: "上传失败", Toast.LENGTH_SHORT).show() })
    }

    companion object {
        /**
         * The request code that onActivityResult matches to recognise the picker's reply.
         */
        const val PICK_IMAGE = 1
    }
}
