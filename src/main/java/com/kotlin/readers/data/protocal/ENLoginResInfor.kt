package com.kotlin.readers.data.protocal

/**
 * The user as the server returns it on login, verify and update.
 */
class ENLoginResInfor(
    val token: String?,
    val uid: String?,
    val mobile: String?,
    val username: String?,
    val nickname: String?,
    val gender: String?,
    val signature: String?,
    val icon: String?,
    val vipType: String?
)
