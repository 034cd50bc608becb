/*
 * Inflates layout_header_bar into itself on construction, and @JvmOverloads provides the
 * constructors that XML inflation uses. getCenterView looks up mTitleTv anew on every call, so
 * callers set the title through it.
 */
package com.kotlin.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.kotlin.base.R

/**
 * The title bar at the top of a screen.
 */
class HeaderBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.layout_header_bar, this)
    }

    fun getCenterView(): TextView = findViewById(R.id.mTitleTv)
}
