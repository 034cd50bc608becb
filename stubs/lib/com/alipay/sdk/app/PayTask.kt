// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt): it always answers
// unpaid ("6001", with a memo). Only a test's own call to answerForTest changes the answer.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    /**
     * Ignores orderInfo and showLoading, which Alipay's payV2 uses to run the payment.
     */
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        testAnswer ?: mapOf("resultStatus" to "6001", "memo" to "支付服务不可用", "result" to "")

    companion object {
        @Volatile
        private var testAnswer: Map<String, String>? = null

        fun answerForTest(answer: Map<String, String>?) {
            testAnswer = answer
        }
    }
}
