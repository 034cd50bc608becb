/*
 * Request body for en/collection that names the user whose collected questions are returned.
 */
package com.kotlin.readers.data.protocal

class CollectionReq(val userid: String)
