/*
 * Copies each field of the login reply into Prefs under fixed keys that the rest of the app reads
 * back.
 */
package unnamed

import com.kotlin.readers.data.protocal.ENLoginResInfor

/**
 * Stores the user that the server returned.
 */
object LoginResultHandler {
    fun handle(result: ENLoginResInfor) {
        // ApiClient reads this key on every request, so calls made after this line carry the new
        // token; a null field removes its key.
        Prefs.instance.putString("token", result.token)
        Prefs.instance.putString("sp_uid", result.uid)
        Prefs.instance.putString("sp_vip_type", result.vipType)
        Prefs.instance.putString("sp_user_mobile", result.mobile)
        Prefs.instance.putString("sp_user_name", result.username)
        Prefs.instance.putString("sp_user_nickname", result.nickname)
        Prefs.instance.putString("sp_user_gender", result.gender)
        Prefs.instance.putString("sp_user_sign", result.signature)
        Prefs.instance.putString("sp_user_icon", result.icon)
    }
}
