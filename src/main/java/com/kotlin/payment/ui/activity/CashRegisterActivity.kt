/*
 * Runs a checkout screen for two items, labelled one and two, each with a fixed price. onCreate
 * reads vipType, uid and fromPage from the intent, preselects items from vipType and wires the
 * clicks. Toggling an item recomputes mTotalPrice and the price text. Pressing pay derives endType
 * from the selection and asks the presenter for a signed order string. onGetSignResult passes that
 * string to the Alipay SDK off the main thread, then either closes the screen and posts a bus
 * event chosen by fromPage, or shows the failure memo.
 */
package com.kotlin.payment.ui.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.eightbitlab.rxbus.Bus
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.payment.R
import com.kotlin.payment.presenter.PayPresenter
import com.kotlin.payment.presenter.view.PayView

import kotlinx.android.synthetic.main.activity_cash_register.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import unnamed.DaggerPaymentComponent
import unnamed.PayResultsEvent
import unnamed.PaymentModule
import unnamed.RxAdapter
import unnamed.VipMePayEvent
import unnamed.VipPrivilegePayEvent

// vipType : one / two / all / biank
class CashRegisterActivity : BaseMvpActivity<PayPresenter>(), PayView, View.OnClickListener {

    var mOrderId : Int = 0

    /**
     * Only updatePriceDisplay sets this. The pay button reads it both to block an empty selection
     * and as the amount it sends.
     */
    var mTotalPrice: Double = 0.00  // double 类型的，全局的
    var isSelectOne: Boolean = false // 选中标识
    var isSelectTwo: Boolean = false
    var vipType : String= ""
    var uid: String = ""
    var fromPage: String = ""
    var endType: String = ""
    /**
     * Maps the two flags to "all", "one" or "two". With neither flag set it keeps the previous
     * value, but onClick only calls it after the zero-total check, and that case always has a zero
     * total.
     */
    private fun updateEndType() {
        if (isSelectTwo && isSelectOne) {
            endType = "all"
        } else if (isSelectOne) {
            endType =  "one"
        } else if (isSelectTwo) {
            endType = "two"
        }
    }

    /**
     * The presenter is injected here and its mView is pointed back at this activity, so
     * onGetSignResult and onPayOrderResult receive its results.
     */
    override fun injectComponent() {
        DaggerPaymentComponent.builder().appComponent(mAppComponent).paymentModule(PaymentModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mAlipayTypeTv -> {
                // 设置选中颜色，
                updatePayTypeView(true, false, false)
            }
            R.id.mPayBtn -> {
                // A zero total means nothing is ticked, since both unticked gives 0.00 from
                // updatePriceDisplay. In that case no sign request is sent.
                if (mTotalPrice.toInt() == 0) {
                    val toast = Toast.makeText(this, "您未选中支付项！", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                updateEndType()
                // For example, uid 42 with both items ticked gives "readers42all", and a total of
                // 26.0 is sent as "26.00".
                val consumptionId = "readers" + uid + endType
                mPresenter.getPaySign(consumptionId, String.format("%.2f", mTotalPrice), endType)
            } // mPayBtn , click
            R.id.payOneCL -> {
                isSelectOne = !isSelectOne
                updateOneIcon(isSelectOne)
                updateTwoIcon(isSelectTwo)
                updatePriceDisplay(isSelectOne, isSelectTwo)
            }
            R.id.payTwoCL -> {
                isSelectTwo = !isSelectTwo
                updateOneIcon(isSelectOne)
                updateTwoIcon(isSelectTwo)
                updatePriceDisplay(isSelectOne, isSelectTwo)
            }
        } // when
    } // onClick

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_register)
        val args = intent.extras
        if (args != null) {
            // String templates turn a missing extra into the text "null", which matches none of
            // the vipType or fromPage branches.
            vipType = "${args["vipType"]}"
            uid = "${args["uid"]}"
            fromPage = "${args["fromPage"]}"
        }
        initViews()
        initPayState()
    }

    private fun initViews() {
        // setDefault Selected
        mAlipayTypeTv.isSelected = true

        RxAdapter.bindClick(mAlipayTypeTv, this)
        RxAdapter.bindClick(mPayBtn, this)
        RxAdapter.bindClick(payOneCL, this)
        RxAdapter.bindClick(payTwoCL, this)

        // vip_one.original_price
        payOneOriginalPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // vip_two.original_price
        payTwoOriginalPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * "one" and "two" hide the other row so it cannot be toggled. An unrecognised vipType leaves
     * both flags false, so the price shows 0.00 and pay stays blocked until the user ticks an
     * item.
     */
    private fun initPayState() {
        if (vipType == "one") {
            isSelectOne = true
            isSelectTwo = false
            payTwoCL.visibility = View.GONE // 隐藏另一个 view：payTwoCL
        } else if (vipType == "two") {
            isSelectOne = false
            isSelectTwo = true
            payOneCL.visibility = View.GONE // 隐藏另一个 view：payOneCL
        } else if (vipType == "all") {
            isSelectOne = true
            isSelectTwo = true
        } else if (vipType == "biank") {
            isSelectOne = true
            isSelectTwo = false
        }
        updateOneIcon(isSelectOne)
        updateTwoIcon(isSelectTwo)
        updatePriceDisplay(isSelectOne, isSelectTwo)
    }

    private fun updatePayTypeView(isAliPay: Boolean, isWeixinPay: Boolean, isBankCardPay: Boolean) {
        // 只处理 aliPay，其余参数未使用
        mAlipayTypeTv.isSelected = isAliPay
    }

    override fun onGetSignResult(result: String) {
        doAsync {
            val aliPayTask = PayTask(this@CashRegisterActivity)
            // payV2 blocks until the payment UI returns, which is why it runs inside doAsync. The
            // result map is then read back on the UI thread.
            val aliResult: Map<String, String> = aliPayTask.payV2(result, true)

            uiThread {
                // Only a resultStatus containing "9000" takes this branch. An unknown fromPage
                // closes the screen without posting any event.
                if (aliResult["resultStatus"]!!.contains("9000")) {
                    finish() // 支付成功，关闭支付界面

                    if (fromPage == "vip_from_category") {
                        Bus.send(PayResultsEvent(true, endType))
                    } else if (fromPage == "vip_from_me") {
                        Bus.send(VipMePayEvent(true, endType))
                    } else if (fromPage == "vip_from_privilege") {
                        Bus.send(VipPrivilegePayEvent(true, endType))
                    }
                } else {
                    val toast = Toast.makeText(this@CashRegisterActivity, "支付失败：" + aliResult["memo"], Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
    }

    override fun onPayOrderResult(result: Boolean) {
        val toast = Toast.makeText(this, if (result) "支付成功" else "支付失败", Toast.LENGTH_SHORT)
        toast.show()
        if (result) finish()
    }

    private fun updateOneIcon(selected: Boolean) {
        if (selected) {
            payOneIcon.setImageDrawable(this.resources.getDrawable(R.drawable.icon_box_checked))
        } else {
            payOneIcon.setImageDrawable(this.resources.getDrawable(R.drawable.icon_box_nor))
        }
    }

    private fun updateTwoIcon(selected: Boolean) {
        if (selected) {
            payTwoIcon.setImageDrawable(this.resources.getDrawable(R.drawable.icon_box_checked))
        } else {
            payTwoIcon.setImageDrawable(this.resources.getDrawable(R.drawable.icon_box_nor))
        }
    }

    /**
     * Fixed prices are 15 for one alone, 11 for two alone and 26 for both. The number and the
     * displayed text are set together so they always match.
     */
    private fun updatePriceDisplay(selectOne: Boolean, selectTwo: Boolean) {
        if (selectOne && selectTwo) {
            mTotalPrice = 26.0
            payPrice.text = "￥26.00元"
        } else if (selectOne && !selectTwo) {
            mTotalPrice = 15.0
            payPrice.text = "￥15.00元"
        } else if (!selectOne && selectTwo) {
            mTotalPrice = 11.0
            payPrice.text = "￥11.00元"
        } else {
            mTotalPrice = 0.00
            payPrice.text = "￥0.00元"
        }
    }
}
