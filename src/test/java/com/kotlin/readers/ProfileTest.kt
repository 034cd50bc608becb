/*
 * Runs the profile screens against TestServer as a newly registered user. loginNewUser asks for an
 * SMS code, reads it back from the server, registers, logs in and stores the reply through
 * LoginResultHandler. Each test then builds EditActivity, opens an editor by tapping a row, saves,
 * and resumes the profile. It reads back what the profile shows, what Prefs holds and what
 * verifyUser returns from the server. The avatar test feeds PNG bytes through PngProvider and the
 * shadow ContentResolver, as though they had been picked in the system picker.
 */
package com.kotlin.readers

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kotlin.readers.data.repository.ENMainRepository
import com.kotlin.readers.ui.activity.user.EditActivity
import com.kotlin.readers.ui.activity.user.EditPhotoActivity
import com.kotlin.readers.ui.user.ENEditUserInforsActivity
import java.net.URL
import java.util.Base64
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient
import unnamed.LoginRequest
import unnamed.LoginResultHandler
import unnamed.MainService
import unnamed.Prefs
import unnamed.RegisterRequest
import unnamed.UserApi
import unnamed.adapt

/**
 * The profile (EditActivity) and its editors, as a newly registered, logged-in user uses them.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Reads TestServer.server so that it exists before the first request; the value is not used.
     */
    @Before
    fun startServer() {
        TestServer.server
    }

    private fun loginNewUser() {
        // A fresh 11-digit number per call: 151 followed by seq modulo 10^8, padded to 8 digits.
        // For example, seq 123 gives 15100000123.
        val mobile = "151" + (seq++ % 100_000_000).toString().padStart(8, '0')
        val users = ApiClient.instance.create(UserApi::class.java)
        users.getVerifyCode(hashMapOf("mobile" to mobile)).adapt().toBlocking().single()
        // The code is read on the server side, since the test cannot receive an SMS.
        val code = TestServer.server.lastSmsCode(mobile)
        users.registerAccount(RegisterRequest(mobile, "pw1234", code)).adapt().toBlocking().single()
        // Storing the login reply is what lets the screens below act as this user.
        LoginResultHandler.handle(users.login(LoginRequest(mobile, "pw1234")).adapt().toBlocking().single())
    }

    /**
     * Built only after loginNewUser has stored the user, so it reads that user's values.
     */
    private fun profile() = Robolectric.buildActivity(EditActivity::class.java).setup()

    /** Taps a profile row and starts the screen it asks for. */
    private fun <T : Activity> open(profile: ActivityController<EditActivity>, row: Int, screen: Class<T>): T {
        // The row click must start exactly the given screen. The profile is then paused as if
        // covered, and the editor is built from the very intent the profile sent, so that intent's
        // extras decide what the editor edits.
        profile.get().findViewById<View>(row).performClick()
        val intent = shadowOf(profile.get()).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        profile.pause()
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun saveAndReturn(editor: Activity, profile: ActivityController<EditActivity>) {
        editor.findViewById<View>(R.id.saveBtn).performClick()
        // Waiting on isFinishing keeps resume from reading the profile before the save has
        // completed.
        waitFor { editor.isFinishing }
        // Resume makes the profile show the values again after the editor has closed.
        profile.resume()
    }

    private fun shown(profile: ActivityController<EditActivity>, id: Int) =
        profile.get().findViewById<TextView>(id).text.toString()

    /**
     * Glide keeps its request as a tag on the target view, so null means no image load was
     * started.
     */
    private fun glideRequest(profile: ActivityController<EditActivity>) =
        profile.get().findViewById<View>(R.id.iconImg).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)

    @Test
    fun newUserProfileShowsNotSetForEachEmptyValue() {
        loginNewUser()
        val profile = profile()
        // Each empty value shows 未设置, and a new user has no icon, so no Glide request is made.
        assertEquals(listOf("未设置", "未设置", "未设置"),
            listOf(R.id.nicknameContentTv, R.id.genderContentTv, R.id.signContentTv).map { shown(profile, it) })
        assertNull(glideRequest(profile))
    }

    @Test
    fun newNicknameSavedShowsOnProfileAndServerHasIt() {
        loginNewUser()
        val profile = profile()
        val editor = open(profile, R.id.nicknameCL, ENEditUserInforsActivity::class.java)
        editor.findViewById<EditText>(R.id.contentEt).setText("小读者")
        saveAndReturn(editor, profile)
        assertEquals("小读者", shown(profile, R.id.nicknameContentTv))
        // The server side is read through a fresh MainService and ENMainRepository, not through
        // the profile's own copy.
        val server = MainService().apply { mainRepository = ENMainRepository() }.verifyUser().toBlocking().single()
        assertEquals("小读者", server.nickname)
    }

    @Test
    fun savingOneFieldSendsTheOtherStoredValuesAlong() {
        loginNewUser()
        val profile = profile()
        // Nickname is saved first and signature second. The server ends up with both, so the
        // second save did not blank the first.
        for ((row, value) in listOf(R.id.nicknameCL to "小读者", R.id.signCL to "每天一篇")) {
            val editor = open(profile, row, ENEditUserInforsActivity::class.java)
            editor.findViewById<EditText>(R.id.contentEt).setText(value)
            saveAndReturn(editor, profile)
        }
        assertEquals(listOf("小读者", "每天一篇"), listOf(shown(profile, R.id.nicknameContentTv), shown(profile, R.id.signContentTv)))
        val server = MainService().apply { mainRepository = ENMainRepository() }.verifyUser().toBlocking().single()
        assertEquals(listOf("小读者", "每天一篇"), listOf(server.nickname, server.signature))
    }

    @Test
    fun genderMaleShowsMaleAndFemaleShowsFemale() {
        loginNewUser()
        val profile = profile()
        // Each gender is shown on the profile as a Chinese label but stored in Prefs as one
        // letter, M or F.
        for ((button, label, stored) in listOf(Triple(R.id.maleRb, "男", "M"), Triple(R.id.femaleRb, "女", "F"))) {
            val editor = open(profile, R.id.genderCL, ENEditUserInforsActivity::class.java)
            editor.findViewById<View>(button).performClick()
            saveAndReturn(editor, profile)
            assertEquals(label, shown(profile, R.id.genderContentTv))
            assertEquals(stored, Prefs.instance.getString("sp_user_gender"))
        }
    }

    @Test
    fun emptySignatureOrNoGenderChosenIsRefused() {
        loginNewUser()
        val profile = profile()
        for (row in listOf(R.id.signCL, R.id.genderCL)) {
            val editor = open(profile, row, ENEditUserInforsActivity::class.java)
            // Saving with nothing entered (an empty signature, or no gender chosen) must only
            // toast and keep the editor open.
            editor.findViewById<View>(R.id.saveBtn).performClick()
            waitFor { true }
            assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
            assertFalse(editor.isFinishing)
            // Reset so the next row's toast cannot be mistaken for this one.
            ShadowToast.reset()
            // open paused the profile, so it is resumed before the next row is tapped.
            profile.resume()
        }
    }

    @Test
    fun pickedPngIsUploadedAndProfileLoadsItsUrl() {
        loginNewUser()
        val profile = profile()
        val photo = open(profile, R.id.iconCL, EditPhotoActivity::class.java)
        // The pick button asks for any image through ACTION_GET_CONTENT, and the test then plays
        // the picker's part.
        photo.findViewById<View>(R.id.pickBtn).performClick()
        val pick = shadowOf(photo).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        val picked = Uri.parse("content://picker.test/face")
        // The provider answers getType with image/png for the picked URI, while the bytes come
        // from the supplier registered on the shadow resolver.
        Robolectric.setupContentProvider(PngProvider::class.java, "picker.test")
        shadowOf(photo.contentResolver).registerInputStreamSupplier(picked) { PNG.inputStream() }
        // Returning RESULT_OK with the URI starts the upload; the photo screen finishes once it is
        // done.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        waitFor { photo.isFinishing }
        val icon = Prefs.instance.getString("sp_user_icon")!!
        // The stored icon is a URL under the test server's files path ending in .png, and fetching
        // it returns exactly the bytes that were picked.
        assertTrue(icon, icon.startsWith("http://localhost:8089/files/") && icon.endsWith(".png"))
        assertArrayEquals(PNG, URL(icon).readBytes())
        profile.resume()
        // After resume, the profile's Glide request names that URL as its model.
        assertTrue(glideRequest(profile).toString().contains("[model=$icon,"))
    }

    /** The system picker's side: names its content a PNG (its bytes come from the resolver). */
    class PngProvider : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Shared by every test in the class and advanced once per new user. It starts from
         * System.nanoTime() / 1000.
         */
        private var seq = System.nanoTime() / 1000
        /**
         * The same bytes are both uploaded and compared with what the icon URL serves.
         */
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
    }
}
