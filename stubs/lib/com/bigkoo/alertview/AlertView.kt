// Stand-in for the AlertView library (com.bigkoo:alertview), which no registry here serves:
// a platform AlertDialog whose dismissal calls the OnDismissListener.
package com.bigkoo.alertview

import android.app.AlertDialog
import android.content.Context

interface OnDismissListener {
    fun onDismiss(o: Any?)
}

interface OnItemClickListener {
    fun onItemClick(o: Any?, position: Int)
}

class AlertView(title: String?, msg: String?, cancel: String?, destructive: Array<String>?, others: Array<String>?,
                context: Context, style: Style, private val onItemClickListener: OnItemClickListener?) {

    enum class Style { ActionSheet, Alert }

    private var onDismissListener: OnDismissListener? = null

    private val dialog: AlertDialog

    init {
        // Buttons in order: cancel (position -1), then destructive and other entries from 0 on.
        val items = (destructive ?: emptyArray()) + (others ?: emptyArray())
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(msg)
        if (cancel != null) builder.setNegativeButton(cancel) { _, _ -> onItemClickListener?.onItemClick(this, -1) }
        if (items.isNotEmpty()) builder.setPositiveButton(items[0]) { _, _ -> onItemClickListener?.onItemClick(this, 0) }
        // Entries after the second get no button, and style is ignored; the AlertView library
        // shows every entry.
        if (items.size > 1) builder.setNeutralButton(items[1]) { _, _ -> onItemClickListener?.onItemClick(this, 1) }
        dialog = builder.create()
        dialog.setOnDismissListener { onDismissListener?.onDismiss(this) }
    }

    fun setOnDismissListener(listener: OnDismissListener): AlertView {
        onDismissListener = listener
        return this
    }

    fun show() = dialog.show()
}
