package com.kotlin.readers.data.protocal

/**
 * A question collected on the server by a user.
 */
class Collection(val userid: String, val questionID: String)
