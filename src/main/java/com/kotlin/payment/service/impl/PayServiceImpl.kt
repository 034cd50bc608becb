/*
 * Implements PayService by creating a PayApi from the shared ApiClient on each call. adapt turns
 * the Observable of BaseResp<String> into the Observable<String> the interface promises, and
 * nothing is subscribed here.
 */
package com.kotlin.payment.service.impl

import com.kotlin.payment.data.api.PayApi
import com.kotlin.payment.service.PayService
import javax.inject.Inject
import rx.Observable
import unnamed.ApiClient
import unnamed.adapt

class PayServiceImpl @Inject constructor() : PayService {
    override fun getPaySign(consumptionId: String, totalPrice: String, vipType: String): Observable<String> =
        ApiClient.instance.create(PayApi::class.java).getPaySign(consumptionId, totalPrice, vipType).adapt()
}
