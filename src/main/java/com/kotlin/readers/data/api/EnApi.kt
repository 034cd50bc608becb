/*
 * Declares the readers' server calls to Retrofit; each returns an Observable of BaseResp that runs
 * only when subscribed.
 */
package com.kotlin.readers.data.api

import com.kotlin.base.data.protocol.BaseResp
import com.kotlin.readers.data.protocal.BannerResInfor
import com.kotlin.readers.data.protocal.Collection
import com.kotlin.readers.data.protocal.CollectionReq
import com.kotlin.readers.data.protocal.ENLoginResInfor
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import rx.Observable

/**
 * The readers' calls; the user is the one whose token the client sends.
 */
interface EnApi {
    /**
     * Posts CollectionReq as the request body; the reply's data may be null rather than an empty
     * list.
     */
    @POST("en/collection")
    fun getCollection(@Body req: CollectionReq): Observable<BaseResp<MutableList<Collection>?>>

    @POST("en/user/verify")
    fun verifyUser(): Observable<BaseResp<ENLoginResInfor>>

    /**
     * Sends all five profile fields as form fields, so callers pass the stored values for the
     * fields they leave unchanged.
     */
    @FormUrlEncoded
    @POST("en/user/update")
    fun updateInfor(@Field("phoneNumber") phoneNumber: String, @Field("username") username: String,
                    @Field("nickname") nickname: String, @Field("gender") gender: String,
                    @Field("signature") signature: String): Observable<BaseResp<ENLoginResInfor>>

    /**
     * Multipart upload; the caller builds the part that holds the image.
     */
    @Multipart
    @POST("en/user/avatar")
    fun uploadImage(@Part part: MultipartBody.Part): Observable<BaseResp<ENLoginResInfor>>

    @GET("en/banners")
    fun banners(): Observable<BaseResp<List<BannerResInfor>>>
}
