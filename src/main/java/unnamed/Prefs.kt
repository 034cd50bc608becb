/*
 * Reads and writes strings in the "readers" preferences file, which is fetched from the
 * application context on each access.
 */
package unnamed

import android.content.Context
import com.kotlin.base.common.BaseApplication

/**
 * The app's stored values, in SharedPreferences of the application context.
 */
class Prefs private constructor() {

    private val sp get() = BaseApplication.context.getSharedPreferences("readers", Context.MODE_PRIVATE)

    fun getString(key: String): String? = sp.getString(key, null)

    /**
     * apply writes to disk in the background but updates memory at once, so a later get sees the
     * new value; a null value removes the key.
     */
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    companion object {
        val instance: Prefs by lazy { Prefs() }
    }
}
