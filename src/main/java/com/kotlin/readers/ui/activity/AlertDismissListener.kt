/*
 * Asks the catalog screen's presenter to reload whenever an alert is dismissed, whatever object
 * the dismissal passes.
 */
package com.kotlin.readers.ui.activity

import com.bigkoo.alertview.OnDismissListener

class AlertDismissListener(private val activity: CatalogActivity) : OnDismissListener {
    override fun onDismiss(any: Any?) {
        activity.mPresenter.reload()
    }

}
