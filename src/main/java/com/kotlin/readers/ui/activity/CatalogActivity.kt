/*
 * Shows the chapter list for the HomeJson passed in the launching intent, and sends taps on
 * chapters either to the payment screen or to the exam screen. Injection sets up the presenter and
 * attaches this activity as its view. onCreate then reads HomeJson, builds the list and subscribes
 * to payment results on the bus. A successful payment shows an alert; dismissing it, through
 * AlertDismissListener, makes the presenter reload. The presenter's verification outcomes arrive
 * in onVerifyResult or onVerifyErrorResult, and the bus subscription lasts until onDestroy
 * unregisters it.
 */
package com.kotlin.readers.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.alertview.AlertView
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.payment.ui.activity.CashRegisterActivity
import com.kotlin.readers.R
import com.kotlin.readers.adapter.CatalogAdapter
import com.kotlin.readers.adapter.CatalogReadAdapter
import com.kotlin.readers.data.json.Catalog
import com.kotlin.readers.data.json.HomeJson
import com.kotlin.readers.data.protocal.ENLoginResInfor
import com.kotlin.readers.ui.viewpager.ExamActivity

import java.util.Locale

import unnamed.CatalogPresenter
import unnamed.CatalogUtils
import unnamed.CatalogView
import unnamed.DaggerCatalogComponent
import unnamed.LoginResultHandler
import unnamed.NetworkUtils
import unnamed.PayResultsEvent
import unnamed.Prefs
import unnamed.QuestionIdUtils
import unnamed.ServiceModule

/**
 * 章节列表界面
 */
class CatalogActivity : BaseMvpActivity<CatalogPresenter>(), CatalogView {

    /**
     * Set only when the id is not AR or BR; reading it on the AR/BR path throws
     * UninitializedPropertyAccessException.
     */
    lateinit var catalogAdapter: CatalogAdapter

    /**
     * Set only for the AR and BR ids, whose list gets no click listener.
     */
    lateinit var catalogReadAdapter: CatalogReadAdapter


    /**
     * Filled in onCreate from the intent before initView reads its id and titleName.
     */
    lateinit var homeJson: HomeJson


    /**
     * The component fills mPresenter, so attachView must come after inject; calling it first would
     * reach a presenter that was never injected.
     */
    override fun injectComponent() {
        DaggerCatalogComponent.builder().appComponent(mAppComponent)
                .serviceModule(ServiceModule())
                .build().inject(this)
        mPresenter.attachView(this)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalog)
        // The !! makes a launch without a HomeJson extra fail here with NullPointerException; this
        // must run before initView, which reads homeJson.
        homeJson = intent.extras?.getParcelable<HomeJson>("HomeJson")!!
        initView()
        initObserve()
    }

    private fun initObserve() {
        // registerInBus(this) ties the subscription to this activity so that Bus.unregister in
        // onDestroy ends it; failed payments are ignored.
        Bus.observe<PayResultsEvent>()
                .subscribe {
                    if (it.isPaySuccess()) {
                        // Each of the VIP types all, one and two gets its own success message; any
                        // other type gives an empty message, yet the alert is still shown.
                        val tip = when {
                            it.getVipType() == "all" -> {
                                "成功开通英语一和二全真题精练！"
                            }
                            it.getVipType() == "one" -> {
                                "成功开通英语一全真题精练！"
                            }
                            it.getVipType() == "two" -> {
                                "成功开通英语二全真题精练！"
                            }
                            else -> {
                                ""
                            }
                        }
                        val alertView = AlertView("提示", tip, "确认", null, null, this,
                                AlertView.Style.Alert, null)
                        // Dismissing the alert makes the presenter reload, via
                        // AlertDismissListener.
                        alertView.setOnDismissListener(AlertDismissListener(this))
                        alertView.show()
                    }
                }.registerInBus(this)
    }

    private fun initView() {
        // The id is lowercased to build the catalog key, so "AR" loads the key built from "ar".
        // Both branches set up the same header and vertical list, and differ only in the adapter
        // and the click handling.
        when (homeJson.id) {
            "AR", "BR" -> {
                var headerBar = findViewById<HeaderBar>(R.id.catalog_headerbar)
                headerBar.getCenterView().text = homeJson.titleName
                var layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                var recyclerView = findViewById<RecyclerView>(R.id.recyclerview_catalog)
                recyclerView.layoutManager = layoutManager
                catalogReadAdapter = CatalogReadAdapter(this)
                recyclerView.adapter = catalogReadAdapter
                // AR and BR lists get no item click listener, so taps on them do nothing in this
                // class.
                catalogReadAdapter.setData(CatalogUtils.loadCatalogs(this,
                        CatalogUtils.toCatalogKey(homeJson.id.toLowerCase(Locale.ROOT))))
            }
            else -> {
                var headerBar = findViewById<HeaderBar>(R.id.catalog_headerbar)
                headerBar.getCenterView().text = homeJson.titleName
                var layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                var recyclerView = findViewById<RecyclerView>(R.id.recyclerview_catalog)
                recyclerView.layoutManager = layoutManager
                catalogAdapter = CatalogAdapter(this)
                recyclerView.adapter = catalogAdapter
                // Kept in a local so the click listener below can look up the tapped entry by
                // position in the same list that was given to the adapter.
                var catalogs = CatalogUtils.loadCatalogs(this,
                        CatalogUtils.toCatalogKey(homeJson.id.toLowerCase(Locale.ROOT)))
                catalogAdapter.setData(catalogs)
                catalogAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Catalog> {
                    override fun onItemClick(item: Catalog, position: Int) {
                        // Checked before anything else, so with no network neither the payment
                        // screen nor the exam screen opens.
                        if (!NetworkUtils.isAvailable(this@CatalogActivity)) {
                            Toast.makeText(this@CatalogActivity, "网络不可用！", Toast.LENGTH_SHORT).show()
                            return
                        }
                        var catalog = catalogs.get(position)
                        // getQuestionPart's result is uppercased, so the branches below compare
                        // only against capital letters.
                        var questionPart = QuestionIdUtils.getQuestionPart(catalog.id)
                                .toUpperCase(Locale.ROOT)
                        // Ids are read as one type letter followed by a four-digit year: for
                        // "A2008…" typeId is "A" and year is "2008". An id shorter than five
                        // characters throws StringIndexOutOfBoundsException.
                        var typeId = catalog.id[0].toString().toUpperCase(Locale.ROOT)
                        var year = catalog.id.substring(1, 5)
                        var type = Prefs.instance.getString("sp_vip_type")
                        // Type A chapters are free only for 2006 and 2007; otherwise the user
                        // needs VIP type one or all. For example, "A2008" with type "two" opens
                        // the cash register asking for "one".
                        if (typeId == "A" && year != "2006"
                                && year != "2007" && type != "one" && type != "all") {
                            // The uid, the requested vipType and fromPage are handed to the
                            // payment screen, and return keeps the exam from opening.
                            var intent = Intent(this@CatalogActivity, CashRegisterActivity::class.java)
                            var bundle = Bundle()
                            bundle.putString("uid", Prefs.instance.getString("sp_uid"))
                            bundle.putString("vipType", "one")
                            bundle.putString("fromPage", "vip_from_category")
                            intent.putExtras(bundle)
                            startActivity(intent)
                            return
                        }
                        // Type B chapters are free only for 2010 and otherwise need two or all, so
                        // "B2011" with type "one" leads to a purchase request for "two".
                        if (typeId == "B" && year != "2010" && type != "two" && type != "all") {
                            var intent = Intent(this@CatalogActivity, CashRegisterActivity::class.java)
                            var bundle = Bundle()
                            bundle.putString("uid", Prefs.instance.getString("sp_uid"))
                            bundle.putString("vipType", "two")
                            bundle.putString("fromPage", "vip_from_category")
                            intent.putExtras(bundle)
                            startActivity(intent)
                            return
                        }
                        // Each branch fetches question ids for the type letter and year and passes
                        // them to ExamActivity under question_ids_key; a part other than F, N, T,
                        // L, B or C opens nothing.
                        if (questionPart == "F") {
                            var fidPartOne = catalog.id.substring(0, 1)
                            var fidPartTwo = catalog.id.substring(1, 5)
                            var fIds = QuestionIdUtils.getFIds(fidPartOne, fidPartTwo)
                            var bundle = Bundle()
                            bundle.putStringArrayList("question_ids_key", fIds)
                            var intent = Intent(this@CatalogActivity, ExamActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else if (questionPart == "N") {
                            var nidPartOne = catalog.id.substring(0, 1)
                            var nidPartTwo = catalog.id.substring(1, 5)
                            var nIds = QuestionIdUtils.getNIds(nidPartOne, nidPartTwo)
                            var bundle = Bundle()
                            bundle.putStringArrayList("question_ids_key", nIds)
                            var intent = Intent(this@CatalogActivity, ExamActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else if (questionPart == "T") {
                            val tIds: ArrayList<String>
                            // Only the T part picks its list by type letter: "a" uses getTIds, and
                            // any other letter uses getT1Ids.
                            if (catalog.id.substring(0, 1).toLowerCase(Locale.ROOT) == "a") {
                                tIds = QuestionIdUtils.getTIds(catalog.id.substring(0, 1), catalog.id.substring(1, 5))
                            } else {
                                tIds = QuestionIdUtils.getT1Ids(catalog.id.substring(0, 1), catalog.id.substring(1, 5))
                            }
                            var bundle = Bundle()
                            bundle.putStringArrayList("question_ids_key", tIds)
                            var intent = Intent(this@CatalogActivity, ExamActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else if (questionPart == "L") {
                            var lidPartOne = catalog.id.substring(0, 1)
                            var lidPartTwo = catalog.id.substring(1, 5)
                            var lids = QuestionIdUtils.getL1Ids(lidPartOne, lidPartTwo)
                            var bundle = Bundle()
                            bundle.putStringArrayList("question_ids_key", lids)
                            var intent = Intent(this@CatalogActivity, ExamActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else if (questionPart == "B") {
                            var bidPartOne = catalog.id.substring(0, 1)
                            var bidPartTwo = catalog.id.substring(1, 5)
                            var bids = QuestionIdUtils.getB1Ids(bidPartOne, bidPartTwo)
                            var bundle = Bundle()
                            bundle.putStringArrayList("question_ids_key", bids)
                            var intent = Intent(this@CatalogActivity, ExamActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else if (questionPart == "C") {
                            var nidPartOne = catalog.id.substring(0, 1)
                            var nidPartTwo = catalog.id.substring(1, 5)
                            // The C part asks getAllQuestionIds for the year's full list instead
                            // of a single part's ids.
                            var nIds = QuestionIdUtils.getAllQuestionIds(nidPartOne, nidPartTwo)
                            var bundle = Bundle()
                            bundle.putStringArrayList("question_ids_key", nIds)
                            var intent = Intent(this@CatalogActivity, ExamActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                })
            }
        }
    }


    override fun onVerifyResult(result: ENLoginResInfor) {
        // Acting on the verified login state is left entirely to LoginResultHandler.
        LoginResultHandler.handle(result)
    }

    override fun onVerifyErrorResult(e: Throwable?) {
        // Any verification failure, whatever the throwable, only shows a short toast asking the
        // user to log in again.
        Toast.makeText(this, "刷新状态失败，请您重新登录！", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the payment-result subscription made in initObserve, so events no longer reach a
        // destroyed activity.
        Bus.unregister(this)
    }


}
