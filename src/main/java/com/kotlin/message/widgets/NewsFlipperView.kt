/*
 * Shows a rolling list of text lines. The constructor inflates a layout that holds a ViewFlipper,
 * gives it slide-in and slide-out animations, and attaches it. setData wraps each string in a
 * full-width TextView, appends it to the flipper and starts automatic flipping.
 */
package com.kotlin.message.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.kotlin.message.R

class NewsFlipperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val mFlipperView: ViewFlipper

    init {
        val rootView = View.inflate(context, R.layout.layout_news_flipper, null)
        mFlipperView = rootView.findViewById(R.id.mFlipperView)
        mFlipperView.setInAnimation(context, R.anim.news_bottom_in)
        mFlipperView.setOutAnimation(context, R.anim.news_bottom_out)
        addView(rootView)
    }

    private fun buildNewsView(content: String): View {
        val textView = TextView(context)
        textView.text = content
        textView.layoutParams = FrameLayout.LayoutParams(
                //宽度直接填充父容器
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
        return textView
    }

    /**
     * Each call appends to the children already in the flipper instead of replacing them, so
     * calling it twice cycles through both sets. An empty array adds nothing but still starts
     * flipping.
     */
    fun setData(data: Array<String>){
        for (item in data) {
            mFlipperView.addView(buildNewsView(item))
        }
        mFlipperView.startFlipping()
    }
}
