/*
 * Handles login and registration: three buttons check that the needed fields are filled, then send
 * a verification-code, register or login request through UserApi. call runs each request on an IO
 * thread, delivers the result on the main thread and toasts the error message on failure.
 */
package com.kotlin.readers.ui.user

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.readers.R
import com.kotlin.readers.ui.activity.MainActivity
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.ApiClient
import unnamed.LoginRequest
import unnamed.LoginResultHandler
import unnamed.RegisterRequest
import unnamed.UserApi
import unnamed.adapt

/**
 * Login and registration with mobile, verification code and password.
 */
class ENLoginActivity : BaseActivity() {

    /**
     * Created once with the activity and reused by all three buttons.
     */
    private val userApi = ApiClient.instance.create(UserApi::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.getCodeBtn).setOnClickListener {
            // return@setOnClickListener with toast ends the click handler after showing the hint,
            // since both give Unit.
            if (mobile().isEmpty()) return@setOnClickListener toast("请输入手机号")
            call(userApi.getVerifyCode(hashMapOf("mobile" to mobile())).adapt()) { toast("验证码已发送") }
        }
        findViewById<Button>(R.id.registerBtn).setOnClickListener {
            if (mobile().isEmpty() || code().isEmpty() || pwd().isEmpty()) return@setOnClickListener toast("请填写手机号、验证码和密码")
            call(userApi.registerAccount(RegisterRequest(mobile(), pwd(), code())).adapt()) { toast("注册成功，请登录") }
        }
        findViewById<Button>(R.id.loginBtn).setOnClickListener {
            if (mobile().isEmpty() || pwd().isEmpty()) return@setOnClickListener toast("请填写手机号和密码")
            // After a successful login the reply goes to LoginResultHandler, MainActivity starts,
            // and this screen finishes so that Back does not return here.
            call(userApi.login(LoginRequest(mobile(), pwd())).adapt()) {
                LoginResultHandler.handle(it)
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * onResult runs only on success, and an error without a message toasts a fixed fallback.
     */
    private fun <T> call(request: Observable<T>, onResult: (T) -> Unit) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onResult(it) }, { toast(it.message ?: "网络错误") })
    }

    /**
     * Reads a field trimmed, so spaces alone count as empty in the checks above.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun mobile() = text(R.id.mobileEt)

    private fun code() = text(R.id.verifyCodeEt)

    private fun pwd() = text(R.id.pwdEt)

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
