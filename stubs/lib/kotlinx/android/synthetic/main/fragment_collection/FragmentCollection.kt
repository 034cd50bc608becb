// Stand-in for what the Kotlin Android Extensions plugin (Gradle only) generates for
// fragment_collection: one property per view id that the code uses.
package kotlinx.android.synthetic.main.fragment_collection

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.readers.R

/**
 * Throws when the fragment has no view; the plugin's lookup returns null instead.
 */
val Fragment.rightEdit: TextView get() = view!!.findViewById(R.id.rightEdit)
val Fragment.rightAllSelect: TextView get() = view!!.findViewById(R.id.rightAllSelect)
val Fragment.leftDelete: TextView get() = view!!.findViewById(R.id.leftDelete)
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
val Fragment.warmCL: ConstraintLayout get() = view!!.findViewById(R.id.warmCL)
