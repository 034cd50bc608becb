// Stand-in for what the Kotlin Android Extensions plugin (Gradle only) generates for
// activity_cash_register: one property per view id that the code uses.
package kotlinx.android.synthetic.main.activity_cash_register

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.payment.R

/**
 * Each access calls findViewById again; the Kotlin Android Extensions plugin caches found views
 * per activity.
 */
val Activity.mAlipayTypeTv: TextView get() = findViewById(R.id.mAlipayTypeTv)
val Activity.mPayBtn: Button get() = findViewById(R.id.mPayBtn)
val Activity.payOneCL: ConstraintLayout get() = findViewById(R.id.payOneCL)
val Activity.payTwoCL: ConstraintLayout get() = findViewById(R.id.payTwoCL)
val Activity.payOneOriginalPriceTv: TextView get() = findViewById(R.id.payOneOriginalPriceTv)
val Activity.payTwoOriginalPriceTv: TextView get() = findViewById(R.id.payTwoOriginalPriceTv)
val Activity.payOneIcon: ImageView get() = findViewById(R.id.payOneIcon)
val Activity.payTwoIcon: ImageView get() = findViewById(R.id.payTwoIcon)
val Activity.payPrice: TextView get() = findViewById(R.id.payPrice)
