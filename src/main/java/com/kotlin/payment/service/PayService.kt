/*
 * Returns the signed order string as an Observable.
 */
package com.kotlin.payment.service

import rx.Observable

interface PayService {
    fun getPaySign(consumptionId: String, totalPrice: String, vipType: String): Observable<String>
}
