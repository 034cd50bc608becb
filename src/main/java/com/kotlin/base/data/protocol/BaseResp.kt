package com.kotlin.base.data.protocol

/**
 * The server's reply: status 0 is success, any other status carries an error message.
 */
class BaseResp<out T>(val status: Int, val message: String, val data: T)
