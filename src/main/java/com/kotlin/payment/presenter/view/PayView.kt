/*
 * Holds the callbacks that a payment screen implements for the sign result and the order result.
 */
package com.kotlin.payment.presenter.view

interface PayView {
    fun onGetSignResult(result: String)

    fun onPayOrderResult(result: Boolean)
}
