/*
 * Requests a signed order through the injected PayService, subscribing on an IO thread and
 * delivering the string to the attached PayView on the main thread. attachView must run before
 * getPaySign because mView is lateinit.
 */
package com.kotlin.payment.presenter

import com.kotlin.base.presenter.BasePresenter
import com.kotlin.payment.presenter.view.PayView
import com.kotlin.payment.service.PayService
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class PayPresenter @Inject constructor() : BasePresenter<PayView>() {

    @Inject
    lateinit var payService: PayService

    /**
     * Asks the server to sign the order; the signed order string goes to the view.
     */
    fun getPaySign(consumptionId: String, totalPrice: String, vipType: String) {
        // A failed request reaches the empty error handler, so the view gets no call.
        payService.getPaySign(consumptionId, totalPrice, vipType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.onGetSignResult(it) }, { })
    }
}
