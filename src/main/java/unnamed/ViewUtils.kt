/*
 * Small view and system helpers: a network check, dp-to-pixel rounding, rounded clipping for
 * images, and shortcuts for clicks and visibility.
 */
package unnamed

import android.content.Context
import android.graphics.Outline
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

object NetworkUtils {
    fun isAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this is null, which counts as unavailable.
        return manager.activeNetworkInfo?.isConnected == true
    }
}

class DensityUtil private constructor() {
    /**
     * Adding 0.5 rounds the result: 10 dp at density 1.5 is 15.0 + 0.5, giving 15, and 3 dp is 4.5
     * + 0.5, giving 5.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        val instance: DensityUtil by lazy { DensityUtil() }
    }
}

class ImageHelper private constructor() {
    /**
     * Rounds the view's outline with the given corner radius in pixels.
     */
    fun setCircle(imageView: ImageView, radius: Int) {
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The size is read each time the outline is asked for, so the rounding follows
                // later resizes.
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        // Without this the outline only shapes shadows and the image is drawn unclipped.
        imageView.clipToOutline = true
    }

    companion object {
        val instance: ImageHelper by lazy { ImageHelper() }
    }
}

object RxAdapter {
    fun bindClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    fun setVisible(view: View, visible: Boolean) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
