package com.kotlin.readers.ui.activity

import android.content.Intent
import android.os.Bundle
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.readers.R
import com.kotlin.readers.ui.user.ENLoginActivity
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import unnamed.AppManager
import unnamed.Prefs

class SplashActivity : BaseActivity() {
    private var timer: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.common_white)
        // after a short delay, open the main screen when a token is stored, otherwise the login screen
        timer = Observable.timer(2,TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe{
              // A blank token is treated like a missing one, so the login screen opens.
              val token = Prefs.instance.getString("token")
              if(!token.isNullOrBlank()){
                 val intent = Intent(this,MainActivity::class.java)
                  AppManager.instance.finishAll()
                  // CLEAR_TASK works only with NEW_TASK. Together they drop the splash from the
                  // back stack, so Back cannot return to it.
                  intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                  startActivity(intent)
              }else{
                  val intent = Intent(this,ENLoginActivity::class.java)
                  AppManager.instance.finishAll()
                  intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                  startActivity(intent)
              }

          }
    }

    override fun onDestroy() {
        // Back within the delay closes the app; the timer must not open the next screen then.
        timer?.unsubscribe()
        super.onDestroy()
    }
}
