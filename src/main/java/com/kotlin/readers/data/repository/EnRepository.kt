/*
 * Fetches a user's collection list by wrapping the user id in a CollectionReq and calling
 * getCollection on an EnApi service obtained from ApiClient.instance.
 */
package com.kotlin.readers.data.repository

import com.kotlin.base.data.protocol.BaseResp
import com.kotlin.readers.data.api.EnApi
import com.kotlin.readers.data.protocal.Collection
import com.kotlin.readers.data.protocal.CollectionReq
import javax.inject.Inject
import rx.Observable
import unnamed.ApiClient

class EnRepository @Inject constructor() {

     /**
      * The Observable is returned without subscribing, and the list inside BaseResp may be null,
      * so callers must handle that case.
      */
     fun getCollection(userid: String): Observable<BaseResp<MutableList<Collection>?>> {
        return ApiClient.instance.create(EnApi::class.java).getCollection(CollectionReq(userid))
    }
}
