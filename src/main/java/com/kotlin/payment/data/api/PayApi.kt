/*
 * Declares the payment sign call to Retrofit: a form-encoded POST to pay/sign whose reply data is
 * the signed order string.
 */
package com.kotlin.payment.data.api

import com.kotlin.base.data.protocol.BaseResp
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

interface PayApi {
    /**
     * The server builds the order string from these fields and signs it.
     */
    @FormUrlEncoded
    @POST("pay/sign")
    fun getPaySign(@Field("consumptionId") consumptionId: String, @Field("totalPrice") totalPrice: String,
                   @Field("vipType") vipType: String): Observable<BaseResp<String>>
}
