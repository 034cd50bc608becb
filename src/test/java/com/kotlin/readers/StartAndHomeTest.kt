/*
 * Drives the splash, login, registration, home, web page and overlay-permission flows under
 * Robolectric against the local HTTP server that the @Before hook starts. Server replies come back
 * on other threads, so every step that depends on one polls with waitFor, which also runs the main
 * looper so toasts and views appear. Activities that a screen starts are read from its shadow and
 * then built by hand with that same intent.
 */
package com.kotlin.readers

import android.app.Activity
import android.provider.Settings
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.readers.data.json.HomeJson
import com.kotlin.readers.ui.activity.CatalogActivity
import com.kotlin.readers.ui.activity.MainActivity
import com.kotlin.readers.ui.activity.SplashActivity
import com.kotlin.readers.ui.activity.UIWebViewActivity
import com.kotlin.readers.ui.activity.user.EditActivity
import com.kotlin.readers.ui.fragment.CollectionFragment
import com.kotlin.readers.ui.user.ENLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient
import unnamed.LoginRequest
import unnamed.LoginResultHandler
import unnamed.Prefs
import unnamed.RegisterRequest
import unnamed.UserApi
import unnamed.adapt

@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest {

    /**
     * Both the flipper and the entry list on the home screen must show exactly these titles in
     * this order, and the first becomes the web page's header title.
     */
    private val bannerTitles = listOf("2019年考试备考攻略", "历年真题在线练习", "会员限时优惠")

    @Before
    fun startServer() {
        // Reading the lazy property starts the server on first use and does nothing afterwards, so
        // whichever test runs first finds it listening.
        TestServer.server
    }

    /**
     * An 11-digit number made of "15" plus the low nine digits of nanoTime, zero-padded, so
     * 5000000042 gives "15000000042". Registration refuses a mobile that the server already holds,
     * so each call needs a new one.
     */
    private fun newMobile() = "15" + (System.nanoTime() % 1_000_000_000L).toString().padStart(9, '0')

    /** Registers a fresh user and logs in through UserApi, storing the reply as the login screen does. */
    private fun logIn() {
        val api = ApiClient.instance.create(UserApi::class.java)
        val mobile = newMobile()
        // toBlocking().single() holds the test thread until this call's one reply arrives, so the
        // code exists before registration reads it back and registration ends before login.
        api.getVerifyCode(hashMapOf("mobile" to mobile)).adapt().toBlocking().single()
        api.registerAccount(RegisterRequest(mobile, "pw123", TestServer.server.lastSmsCode(mobile))).adapt().toBlocking().single()
        LoginResultHandler.handle(api.login(LoginRequest(mobile, "pw123")).adapt().toBlocking().single())
    }

    /** Starts the splash and returns the name of the screen it opens, after checking the 2-second wait. */
    private fun screenAfterSplash(): String {
        val start = System.currentTimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peekNextStartedActivity only looks and leaves the intent queued, so nextStartedActivity
        // below still finds it; 5000 ms leaves room above the two-second wait.
        waitFor(5000) { shadowOf(splash).peekNextStartedActivity() != null }
        // At least 1900 ms must have passed, a 100 ms margin under the two seconds.
        assertTrue(System.currentTimeMillis() - start >= 1900)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    private fun home(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ready once the banner entry list has a child, so callers can click entries without
        // waiting again.
        waitFor { home.findViewById<LinearLayout>(R.id.bannerListLl).childCount > 0 }
        return home
    }

    @Test
    fun freshStartShowsLoginAfterTwoSeconds() {
        assertEquals(ENLoginActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun loginWithEmptyFieldsIsRefusedWithToast() {
        val login = Robolectric.buildActivity(ENLoginActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.loginBtn).performClick()
        // A condition that is already true still idles the main looper once, so the toast posted
        // by the click exists before it is read.
        waitFor { true }
        assertEquals("请填写手机号和密码", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun codeRegisterLoginOpensHomeWithBanners() {
        val login = Robolectric.buildActivity(ENLoginActivity::class.java).setup().get()
        val mobile = newMobile()
        login.findViewById<EditText>(R.id.mobileEt).setText(mobile)
        login.findViewById<Button>(R.id.getCodeBtn).performClick()
        // Each wait matches the latest toast text, so the next step starts only after that reply
        // has been shown.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        login.findViewById<EditText>(R.id.verifyCodeEt).setText(TestServer.server.lastSmsCode(mobile))
        login.findViewById<EditText>(R.id.pwdEt).setText("secret1")
        login.findViewById<Button>(R.id.registerBtn).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "注册成功，请登录" }
        login.findViewById<Button>(R.id.loginBtn).performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(mobile, Prefs.instance.getString("sp_user_mobile"))
        assertFalse(Prefs.instance.getString("token").isNullOrBlank())

        val home = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val entries = home.findViewById<LinearLayout>(R.id.bannerListLl)
        waitFor { entries.childCount > 0 }
        val flipper = home.findViewById<ViewFlipper>(R.id.mFlipperView)
        assertEquals(bannerTitles, (0 until flipper.childCount).map { (flipper.getChildAt(it) as TextView).text.toString() })
        assertEquals(bannerTitles, (0 until entries.childCount).map { (entries.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun loginErrorReplyIsShownInToast() {
        val login = Robolectric.buildActivity(ENLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.mobileEt).setText("13800000000")
        login.findViewById<EditText>(R.id.pwdEt).setText("wrong")
        login.findViewById<Button>(R.id.loginBtn).performClick()
        // The server's login route gives this message only for a known mobile with a wrong
        // password, so 13800000000 must be a seeded account.
        waitFor { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun bannerEntryOpensWebPageWithLoadingDialog() {
        val home = home()
        home.findViewById<LinearLayout>(R.id.bannerListLl).getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(UIWebViewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(UIWebViewActivity::class.java, intent).setup().get()
        assertEquals(bannerTitles[0], page.findViewById<HeaderBar>(R.id.webView_headerbar).getCenterView().text.toString())
        val webView = page.findViewById<WebView>(R.id.webView)
        val url = "https://www.bookapp.example/news/2019-exam-tips"
        // Robolectric's WebView records the URL given to loadUrl without fetching it, so the page
        // callbacks are driven by hand below.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        // The same dialog object must be showing after onPageStarted and hidden after
        // onPageFinished.
        client.onPageStarted(webView, url, null)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        client.onPageFinished(webView, url)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun homeEntriesOpenCatalogsAndProfile() {
        val home = home()
        // Each paper view is paired with the HomeJson its click must put in the intent; only id
        // and titleName are compared, as a pair.
        val papers = listOf(R.id.paperATv to HomeJson("A", "英语一"), R.id.paperBTv to HomeJson("B", "英语二"),
                R.id.paperARTv to HomeJson("AR", "英语一阅读"), R.id.paperBRTv to HomeJson("BR", "英语二阅读"))
        for ((id, expected) in papers) {
            home.findViewById<TextView>(id).performClick()
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(CatalogActivity::class.java.name, intent.component!!.className)
            val json = intent.getParcelableExtra<HomeJson>("HomeJson")!!
            assertEquals(expected.id to expected.titleName, json.id to json.titleName)
        }
        home.findViewById<TextView>(R.id.profileTv).performClick()
        assertEquals(EditActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.collectionContainer) is CollectionFragment)
    }

    @Test
    fun startWithStoredTokenGoesStraightHome() {
        // With a fresh account's login reply stored, the splash must open home instead of login.
        logIn()
        assertEquals(MainActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun overlayPermissionIsAskedInSettingsAndCheckedWhenTheUserComesBack() {
        val activity = Robolectric.buildActivity(ENLoginActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        val callback = object : BaseActivity.OnPermissionResult {
            override fun onPermissionsGranted() { results.add("granted") }
            override fun onPermissionsDenied(deniedPermissions: MutableList<String>) { results.add("denied $deniedPermissions") }
        }
        // The first pass comes back from settings without the overlay right and the second with
        // it, so the callback reports denied, then granted.
        for (grant in listOf(false, true)) {
            activity.request(42, callback)
            val asked = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION to 42, asked.intent.action to asked.requestCode)
            assertEquals("package:" + activity.packageName, asked.intent.dataString)
            ShadowSettings.setCanDrawOverlays(grant)
            // The result code is RESULT_CANCELED both times, so the differing outcome can only
            // come from the canDrawOverlays value set just before.
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        }
        // Once granted, nothing more is asked.
        activity.request(42, callback)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // Exactly two entries: the third request, made with the right already granted, called
        // neither callback method.
        assertEquals(listOf("denied [android.permission.SYSTEM_ALERT_WINDOW]", "granted"), results)
    }
}
