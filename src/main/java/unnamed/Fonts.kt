/*
 * Applies asset fonts to TextViews. FontConfig names the asset paths, FontHelper loads each path
 * once and caches its Typeface, and IconHelper sets the icon font and then puts an icon's code
 * point in as the view's text.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * The asset paths of the app's fonts.
 */
class FontConfig(val regularTypeface: String, val iconTypeface: String) {
    companion object {
        val typefaces = FontConfig("fonts/regular.ttf", "fonts/iconfont.ttf")
    }
}

object FontHelper {
    // Each font asset is read once; every exam page and icon reuses it.
    private val typefaces = HashMap<String, Typeface>()

    fun setTextTypeface(context: Context, textView: TextView, font: String) {
        // The path is the cache key: the first call for a path reads the asset, and later calls
        // reuse the same Typeface.
        textView.typeface = typefaces.getOrPut(font) { Typeface.createFromAsset(context.assets, font) }
    }

    fun setTextTypefaceWithSize(context: Context, textView: TextView, font: String, size: Float) {
        setTextTypeface(context, textView, font)
        // The plain textSize setter takes scaled pixels.
        textView.textSize = size
    }
}

/**
 * Icon code points of the icon font.
 */
enum class IconFont {
    ICON;

    fun editIcon() = "\u270E"
    fun deleteIcon() = "\u2716"
    fun selectAllIcon() = "\u2611"
    fun unselectAllIcon() = "\u2610"
    fun cancelIcon() = "\u2715"
    fun referenceIcon() = "\u270D"
}

object IconHelper {
    fun setIcon(context: Context, textView: TextView, code: String, size: Float) {
        FontHelper.setTextTypefaceWithSize(context, textView, FontConfig.typefaces.iconTypeface, size)
        textView.text = code
    }
}
