/*
 * Passes calls straight to EnApi: each method creates an EnApi from the shared ApiClient and
 * returns its Observable unsubscribed, leaving threads, BaseResp handling and errors to the
 * caller.
 */
package com.kotlin.readers.data.repository

import com.kotlin.base.data.protocol.BaseResp
import com.kotlin.readers.data.api.EnApi
import com.kotlin.readers.data.protocal.BannerResInfor
import com.kotlin.readers.data.protocal.ENLoginResInfor
import okhttp3.MultipartBody
import javax.inject.Inject
import rx.Observable
import unnamed.ApiClient

class ENMainRepository @Inject constructor() {

    fun verifyUser(): Observable<BaseResp<ENLoginResInfor>> = api().verifyUser()

    fun updateInfor(phoneNumber: String, username: String, nickname: String, gender: String, signature: String): Observable<BaseResp<ENLoginResInfor>> =
        api().updateInfor(phoneNumber, username, nickname, gender, signature)

    fun uploadImage(part: MultipartBody.Part): Observable<BaseResp<ENLoginResInfor>> = api().uploadImage(part)

    fun banners(): Observable<BaseResp<List<BannerResInfor>>> = api().banners()

    /**
     * A new EnApi is created on every call rather than kept in a field.
     */
    private fun api() = ApiClient.instance.create(EnApi::class.java)
}
