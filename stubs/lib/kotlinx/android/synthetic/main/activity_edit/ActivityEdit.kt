// Stand-in for what the Kotlin Android Extensions plugin (Gradle only) generates for
// activity_edit: one property per view id that the code uses.
package kotlinx.android.synthetic.main.activity_edit

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.kotlin.readers.R

/**
 * Looked up on every access, without the plugin's view cache.
 */
val Activity.nicknameContentTv: TextView get() = findViewById(R.id.nicknameContentTv)
val Activity.genderContentTv: TextView get() = findViewById(R.id.genderContentTv)
val Activity.signContentTv: TextView get() = findViewById(R.id.signContentTv)
val Activity.iconImg: ImageView get() = findViewById(R.id.iconImg)
