/*
 * Drives the catalog and cash register screens under Robolectric against TestServer. Real users
 * are registered and logged in through ApiClient, and catalogs are built and laid out so their
 * rows can be tapped. The tests then check the started intents, toasts, alerts and the stored VIP
 * type. Payment is steered by PayTask's canned answer, and outcomes reach catalogs through Bus
 * events, which is why every catalog built is destroyed after each test.
 */
package com.kotlin.readers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.eightbitlab.rxbus.Bus
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.payment.ui.activity.CashRegisterActivity
import com.kotlin.readers.data.json.HomeJson
import com.kotlin.readers.ui.activity.CatalogActivity
import com.kotlin.readers.ui.viewpager.ExamActivity
import org.junit.After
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient
import unnamed.LoginRequest
import unnamed.LoginResultHandler
import unnamed.PayResultsEvent
import unnamed.Prefs
import unnamed.RegisterRequest
import unnamed.UserApi
import unnamed.adapt

@RunWith(RobolectricTestRunner::class)
class CatalogAndPaymentTest {

    /**
     * Every catalog controller built by catalog(), kept so that tearDown can take them all through
     * destroy.
     */
    private val catalogs = mutableListOf<ActivityController<CatalogActivity>>()

    @Before
    fun startServer() {
        // Only reads the property; any start-up belongs to TestServer.server's own initialization.
        TestServer.server
    }

    @After
    fun tearDown() {
        // Clears any canned answer a test has set, so the next test starts with none.
        PayTask.answerForTest(null)
        // releases the catalogs' Bus subscriptions, so later tests' payment events don't reach them
        catalogs.forEach { it.pause().stop().destroy() }
    }

    /** Registers a fresh user and logs in through UserApi, storing the reply as the login screen does; returns the uid. */
    private fun logIn(): String {
        val api = ApiClient.instance.create(UserApi::class.java)
        // Gives a fresh 11-digit number on each call: a nanoTime of 123456789012345 gives
        // 789012345 and so 16789012345, and a remainder of 42 gives 16000000042.
        val mobile = "16" + (System.nanoTime() % 1_000_000_000L).toString().padStart(9, '0')
        // toBlocking().single() waits for the reply, and throws if adapt turned it into a
        // BaseException or if it emitted anything other than one item.
        api.getVerifyCode(hashMapOf("mobile" to mobile)).adapt().toBlocking().single()
        // The verify code is taken from what TestServer recorded for this number, so the call
        // above must come first.
        api.registerAccount(RegisterRequest(mobile, "pw123", TestServer.server.lastSmsCode(mobile))).adapt().toBlocking().single()
        val user = api.login(LoginRequest(mobile, "pw123")).adapt().toBlocking().single()
        // Stored as the login screen would store it, so later ApiClient requests in the test send
        // the token.
        LoginResultHandler.handle(user)
        return user.uid!!
    }

    private fun catalog(id: String, title: String): CatalogActivity {
        val controller = Robolectric.buildActivity(CatalogActivity::class.java, Intent().putExtra("HomeJson", HomeJson(id, title))).setup()
        catalogs.add(controller)
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerview_catalog)
        // A RecyclerView adds no child rows until it is laid out, so it is given 1000 by 4000
        // pixels; rows() sees only the rows that fit in that space.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return controller.get()
    }

    private fun rows(catalog: CatalogActivity): List<View> {
        val list = catalog.findViewById<RecyclerView>(R.id.recyclerview_catalog)
        // These are the attached children, not the adapter's items.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * single fails when no row, or more than one, has the title.
     */
    private fun row(catalog: CatalogActivity, title: String) =
            rows(catalog).single { it.findViewById<TextView>(R.id.catalogTitleTv).text.toString() == title }

    /** Taps the row and returns the intent it started (null when none). */
    private fun tap(catalog: CatalogActivity, title: String): Intent? {
        row(catalog, title).performClick()
        waitFor { true }
        // This takes the intent off the shadow's queue, so a second tap sees only its own intent.
        return shadowOf(catalog).nextStartedActivity
    }

    /**
     * Built directly with the extras the register reads; uid defaults to "1" for tests that never
     * pay.
     */
    private fun cashRegister(vipType: String, uid: String = "1") = Robolectric.buildActivity(CashRegisterActivity::class.java,
            Intent().putExtra("vipType", vipType).putExtra("uid", uid).putExtra("fromPage", "vip_from_category")).setup().get()

    private fun price(register: CashRegisterActivity) = register.findViewById<TextView>(R.id.payPrice).text.toString()

    /**
     * Compares the resource the icon's drawable was made from.
     */
    private fun checkedIcon(register: CashRegisterActivity, id: Int) =
            shadowOf(register.findViewById<ImageView>(id).drawable).createdFromResId == R.drawable.icon_box_checked

    private fun ids(prefix: String, parts: List<String>) = parts.map { prefix + it }

    /**
     * numbered("F", 3) is [F1, F2, F3], and ids("B2019", that) gives [B2019F1, B2019F2, B2019F3].
     */
    private fun numbered(part: String, n: Int) = (1..n).map { part + it }

    @Test
    fun bCatalogListsB2019PartsUnderHeader() {
        val catalog = catalog("B", "英语二")
        assertEquals("英语二", catalog.findViewById<HeaderBar>(R.id.catalog_headerbar).getCenterView().text.toString())
        // The whole list is compared, so both the order and the count of rows matter.
        assertEquals(listOf("2019年 完形填空", "2019年 新题型", "2019年 翻译", "2019年 小作文", "2019年 大作文", "2019年 全真模拟"),
                rows(catalog).map { it.findViewById<TextView>(R.id.catalogTitleTv).text.toString() })
    }

    @Test
    fun readingListsShowTheirEntriesUnderHeaderAndTakeNoTap() {
        // Each Triple is destructured into the catalog id, the header title and the year used in
        // its entry titles.
        for ((id, title, year) in listOf(Triple("AR", "英语一阅读", "2006"), Triple("BR", "英语二阅读", "2019"))) {
            val catalog = catalog(id, title)
            val entries = listOf("一", "二", "三", "四").map { "${year}年 阅读理解$it" }
            assertEquals(title, catalog.findViewById<HeaderBar>(R.id.catalog_headerbar).getCenterView().text.toString())
            assertEquals(entries, rows(catalog).map { it.findViewById<TextView>(R.id.catalogTitleTv).text.toString() })
            assertNull(tap(catalog, entries[0]))
        }
    }

    @Test
    fun withoutVipPaidPartOpensCashRegisterForPackageTwo() {
        // No VIP type is stored in this test, so the paid part sends the user to the register.
        val intent = tap(catalog("B", "英语二"), "2019年 完形填空")!!
        assertEquals(CashRegisterActivity::class.java.name, intent.component!!.className)
        val register = Robolectric.buildActivity(CashRegisterActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, register.findViewById<View>(R.id.payOneCL).visibility)
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.payTwoCL).visibility)
        // With only package two shown and chosen, the price is package two's alone.
        assertEquals("￥11.00元", price(register))
    }

    @Test
    fun togglingPackagesUpdatesPriceAndChecks() {
        val register = cashRegister("all")
        val seen = mutableListOf(Triple(price(register), checkedIcon(register, R.id.payOneIcon), checkedIcon(register, R.id.payTwoIcon)))
        for (id in listOf(R.id.payTwoCL, R.id.payOneCL, R.id.payTwoCL)) {
            register.findViewById<View>(id).performClick()
            seen.add(Triple(price(register), checkedIcon(register, R.id.payOneIcon), checkedIcon(register, R.id.payTwoIcon)))
        }
        // Both packages start chosen, 15 + 11 = 26. Unchoosing two leaves 15, unchoosing one then
        // leaves 0, and choosing two again gives 11.
        assertEquals(listOf(Triple("￥26.00元", true, true), Triple("￥15.00元", true, false),
                Triple("￥0.00元", false, false), Triple("￥11.00元", false, true)), seen)
    }

    @Test
    fun payWithNothingChosenIsRefused() {
        val register = cashRegister("two")
        // The "two" register starts with package two chosen; this click unchooses it, leaving
        // nothing to pay for.
        register.findViewById<View>(R.id.payTwoCL).performClick()
        register.findViewById<View>(R.id.mPayBtn).performClick()
        assertEquals("您未选中支付项！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unpaidAnswerShowsFailureWithMemo() {
        // A logged-in uid lets the order reach the server, and with no PayTask answer set the
        // payment fails.
        val register = cashRegister("two", logIn())
        register.findViewById<View>(R.id.mPayBtn).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付失败：支付服务不可用", ShadowToast.getTextOfLatestToast())
        assertFalse(register.isFinishing)
        // An order result of false is a failure too: the register stays open.
        register.onPayOrderResult(false)
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertFalse(register.isFinishing)
    }

    @Test
    fun paymentClosesRegisterAlertsCatalogAndReloadsVipType() {
        val uid = logIn()
        // With this canned answer the register is expected to finish and the success alert to
        // appear, as asserted below.
        PayTask.answerForTest(mapOf("resultStatus" to "9000", "memo" to ""))
        val catalog = catalog("B", "英语二")
        // Built from the tapped row's own intent, so the register gets the catalog's extras.
        val register = Robolectric.buildActivity(CashRegisterActivity::class.java, tap(catalog, "2019年 完形填空")!!).setup().get()
        register.findViewById<View>(R.id.mPayBtn).performClick()
        waitFor { register.isFinishing }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(alert.isShowing)
        assertEquals("成功开通英语二全真题精练！", shadowOf(alert).message.toString())

        // Set on the server before the alert is dismissed, so the user fetched after dismissal
        // comes back with two, which the wait below sees in Prefs.
        TestServer.server.setVipType(uid, "two")
        alert.dismiss()
        waitFor { Prefs.instance.getString("sp_vip_type") == "two" }
    }

    @Test
    fun alertTextFollowsVipTypeAndFailedReloadAsksToLogInAgain() {
        catalog("B", "英语二")
        Bus.send(PayResultsEvent(false, "all"))
        // A failed payment shows no alert; the null check holds because nothing earlier in this
        // test opened one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        Bus.send(PayResultsEvent(true, "all"))
        // The message depends only on the event's vipType: all and one give different texts.
        assertEquals("成功开通英语一和二全真题精练！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        Bus.send(PayResultsEvent(true, "one"))
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("成功开通英语一全真题精练！", shadowOf(alert).message.toString())
        // no stored token: the server refuses the reload
        Prefs.instance.putString("sp_vip_type", "one")
        alert.dismiss()
        waitFor { ShadowToast.getTextOfLatestToast() == "刷新状态失败，请您重新登录！" }
        assertEquals("one", Prefs.instance.getString("sp_vip_type"))
    }

    @Test
    fun vipTwoOpensExamWithPartAndAllIds() {
        Prefs.instance.putString("sp_vip_type", "two")
        val catalog = catalog("B", "英语二")
        val f = tap(catalog, "2019年 完形填空")!!
        assertEquals(ExamActivity::class.java.name, f.component!!.className)
        assertEquals(ids("B2019", numbered("F", 20)), f.getStringArrayListExtra("question_ids_key"))
        val c = tap(catalog, "2019年 全真模拟")!!
        // 20 F ids, four groups of 5, 5 N ids and three single ids: 48 in all, in this order.
        val all = numbered("F", 20) + numbered("1", 5) + numbered("2", 5) + numbered("3", 5) + numbered("4", 5) +
                numbered("N", 5) + listOf("T1", "L1", "B1")
        assertEquals(ExamActivity::class.java.name, c.component!!.className)
        assertEquals(ids("B2019", all), c.getStringArrayListExtra("question_ids_key"))
    }

    @Test
    fun a2006FreePartOpensWithoutVip() {
        val intent = tap(catalog("A", "英语一"), "2006年 完形填空")!!
        assertEquals(ExamActivity::class.java.name, intent.component!!.className)
        // No VIP type is stored, yet the 2006 part opens the exam directly.
        assertEquals(ids("A2006", numbered("F", 20)), intent.getStringArrayListExtra("question_ids_key"))
    }

    @Test
    fun withoutNetworkTapOnlyToasts() {
        Prefs.instance.putString("sp_vip_type", "two")
        val catalog = catalog("B", "英语二")
        // Cleared after the catalog is built, so only the tap sees no network.
        shadowOf(catalog.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertNull(tap(catalog, "2019年 完形填空"))
        assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast())
    }
}
