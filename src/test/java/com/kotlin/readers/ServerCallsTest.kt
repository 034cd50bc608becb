/*
 * Calls the server through the app's own client classes and checks the replies. UserApi calls are
 * adapted and read with toBlocking, and MainService and EnRepository are called the same way.
 * newUser gives a test a fresh account that is registered and logged in, with the reply stored by
 * LoginResultHandler. That stored reply is what later calls that carry a token rely on. Failures
 * are read through error(), which yields a BaseException holding the server's status and message.
 */
package com.kotlin.readers

import com.kotlin.readers.data.protocal.ENLoginResInfor
import com.kotlin.readers.data.repository.ENMainRepository
import com.kotlin.readers.data.repository.EnRepository
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import kotlin.io.path.createTempDirectory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import unnamed.ApiClient
import unnamed.BaseException
import unnamed.EditUserRequest
import unnamed.ForgetPwdRequest
import unnamed.LoginRequest
import unnamed.LoginResultHandler
import unnamed.MainService
import unnamed.Prefs
import unnamed.RegisterRequest
import unnamed.ResetPwdRequest
import unnamed.UserApi
import unnamed.adapt

/**
 * The app's calls to the server stand-in: UserApi, MainService and EnRepository.
 */
@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {
    /**
     * Getters, so each read builds a new UserApi from the shared ApiClient, and a new MainService
     * with its repository set.
     */
    private val server get() = TestServer.server
    private val users get() = ApiClient.instance.create(UserApi::class.java)
    private val main get() = MainService().apply { mainRepository = ENMainRepository() }

    @Before
    fun startServer() {
        TestServer.server
    }

    private fun sendSms(mobile: String): String {
        // Sending must report true before the code is read back from the server.
        assertTrue(users.getVerifyCode(hashMapOf("mobile" to mobile)).adapt().toBlocking().single())
        return server.lastSmsCode(mobile)
    }

    private fun login(mobile: String, pwd: String): ENLoginResInfor =
        users.login(LoginRequest(mobile, pwd)).adapt().toBlocking().single()

    /**
     * 150 followed by seq modulo 10^8, padded to 8 digits; for example, seq 42 gives 15000000042.
     */
    private fun newMobile() = "150" + (seq++ % 100_000_000).toString().padStart(8, '0')

    /** Registers a fresh number with password pw1234, logs in and stores the reply. */
    private fun newUser(): String {
        val mobile = newMobile()
        users.registerAccount(RegisterRequest(mobile, "pw1234", sendSms(mobile))).adapt().toBlocking().single()
        LoginResultHandler.handle(login(mobile, "pw1234"))
        return mobile
    }

    /**
     * materialize turns an error into an onError notification instead of a thrown exception. The
     * first notification's throwable is cast to BaseException, so this is used only on calls that
     * are expected to fail.
     */
    private fun error(call: Observable<*>) = call.materialize().toBlocking().first().throwable as BaseException

    @Test
    fun sendSmsThenRegisterWithPrintedCodeThenLoginGivesToken() {
        val mobile = newMobile()
        val code = sendSms(mobile)
        assertTrue(users.registerAccount(RegisterRequest(mobile, "pw1234", code)).adapt().toBlocking().single())
        val user = login(mobile, "pw1234")
        assertFalse(user.token.isNullOrEmpty())
        assertEquals(mobile, user.mobile)
    }

    @Test
    fun wrongCodeOrPasswordComesBackAsError() {
        val mobile = newMobile()
        val code = sendSms(mobile)
        // Picks a code that differs from the real one.
        val wrong = if (code == "000000") "111111" else "000000"
        assertEquals("验证码错误", error(users.registerAccount(RegisterRequest(mobile, "pw1234", wrong)).adapt()).message)
        // Registering then succeeds with the real code, even after the failed attempt.
        users.registerAccount(RegisterRequest(mobile, "pw1234", code)).adapt().toBlocking().single()
        val refused = error(users.login(LoginRequest(mobile, "pw9999")).adapt())
        // A wrong password comes back with status 1 and 密码错误.
        assertEquals(1, refused.status)
        assertEquals("密码错误", refused.message)
    }

    @Test
    fun verifyUserGivesTheLoggedInUser() {
        val mobile = newUser()
        val user = main.verifyUser().toBlocking().single()
        assertEquals(mobile, user.mobile)
        // The uid in the reply matches the one LoginResultHandler stored in Prefs.
        assertEquals(Prefs.instance.getString("sp_uid"), user.uid)
    }

    @Test
    fun updateInforChangesNicknameAndVerifyShowsIt() {
        val mobile = newUser()
        // Called with the mobile in both of its first two places. Its reply already carries the
        // new nickname, and verifyUser then shows all three values.
        assertEquals("小读者", main.updateInfor(mobile, mobile, "小读者", "F", "每天读").toBlocking().single().nickname)
        val user = main.verifyUser().toBlocking().single()
        assertEquals(listOf("小读者", "F", "每天读"), listOf(user.nickname, user.gender, user.signature))
    }

    @Test
    fun uploadAvatarGivesIconUrlServingTheSameBytes() {
        newUser()
        // A temporary file holding the PNG bytes, given to uploadAvatar.
        val file = createTempDirectory().toFile().resolve("face.png").apply { writeBytes(PNG) }
        val icon = main.uploadAvatar(file).toBlocking().single().icon!!
        assertTrue(icon, icon.startsWith("http://localhost:8089/files/") && icon.endsWith(".png"))
        val conn = URL(icon).openConnection() as HttpURLConnection
        // The URL serves the file as image/png with the same bytes, and verifyUser then reports it
        // as the user's icon.
        assertEquals("image/png", conn.contentType)
        assertArrayEquals(PNG, conn.inputStream.use { it.readBytes() })
        assertEquals(icon, main.verifyUser().toBlocking().single().icon)
    }

    @Test
    fun getBannersListsSeededBanners() {
        val banners = main.getBanners().toBlocking().single()
        // The seeded banners in order, each as a pair of title and relative path.
        assertEquals(listOf("2019年考试备考攻略" to "news/2019-exam-tips", "历年真题在线练习" to "news/past-papers",
            "会员限时优惠" to "news/vip-offer"), banners.map { it.getBannerTitle() to it.getBannerUrl() })
    }

    @Test
    fun getCollectionOfDemoAccountListsSeededEntries() {
        // The account with uid 1 is seeded with three collected ids, and every entry carries that
        // uid.
        val list = EnRepository().getCollection("1").adapt().toBlocking().single()!!
        assertEquals(listOf("B2019F1", "B2019N2", "A2006F3"), list.map { it.questionID })
        assertTrue(list.all { it.userid == "1" })
    }

    @Test
    fun adminDetailAndEditUserWorkOnLoggedInUser() {
        val mobile = newUser()
        // getAdminDetail is read here as a map, whose mobile entry belongs to the logged-in user.
        assertEquals(mobile, (users.getAdminDetail().adapt().toBlocking().single() as Map<*, *>)["mobile"])
        // The edit's reply carries all three new values, and verifyUser sees the change too.
        val edited = users.editUser(EditUserRequest("新昵称", "M", "签名")).adapt().toBlocking().single()
        assertEquals(listOf(mobile, "新昵称", "M", "签名"), listOf(edited.mobile, edited.nickname, edited.gender, edited.signature))
        assertEquals("新昵称", main.verifyUser().toBlocking().single().nickname)
    }

    @Test
    fun resetPwdAndForgetPwdChangeTheLoginPassword() {
        val mobile = newUser()
        // resetPwd changes the password of the logged-in user, after which the old password is
        // refused. forgetPwd needs a fresh SMS code instead of the old password.
        users.resetPwd(ResetPwdRequest("pw1234", "pw5678")).adapt().toBlocking().single()
        assertFalse(login(mobile, "pw5678").token.isNullOrEmpty())
        assertEquals("密码错误", error(users.login(LoginRequest(mobile, "pw1234")).adapt()).message)
        users.forgetPwd(ForgetPwdRequest(mobile, "pw0000", sendSms(mobile))).adapt().toBlocking().single()
        assertFalse(login(mobile, "pw0000").token.isNullOrEmpty())
    }

    @Test
    fun requestsCarryTheTokenStoredNowAndAStaleOneIsRefused() {
        // Two users are created in turn, so the stored reply is the second one's and verifyUser
        // reports that user.
        newUser()
        val second = newUser()
        assertEquals(second, main.verifyUser().toBlocking().single().mobile)
        login(second, "pw1234") // a new login, not stored: the stored token goes stale
        // Once the second login has issued a newer token, the stored one is refused with status
        // 401.
        assertEquals(401, error(main.verifyUser()).status)
    }

    companion object {
        /**
         * Advanced once per new number; it starts from System.nanoTime() / 1000.
         */
        private var seq = System.nanoTime() / 1000
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
    }
}
