/*
 * Shows at most one loading dialog at a time through a shared instance; hide dismisses it and
 * forgets it.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

enum class LoadingIndicator { BallClipRotateMultipleIndicator }

/**
 * A dialog with an indeterminate progress bar, shown while a page loads.
 */
class LoadingDialog private constructor() {

    private var dialog: Dialog? = null

    fun show(activity: Activity, indicator: LoadingIndicator) {
        // A second show while a dialog is on screen does nothing. A dialog cancelled with Back is
        // no longer showing, so the next show builds a new one.
        if (dialog?.isShowing == true) return
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity).apply { isIndeterminate = true })
            setCancelable(true)
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        val instance: LoadingDialog by lazy { LoadingDialog() }
    }
}
