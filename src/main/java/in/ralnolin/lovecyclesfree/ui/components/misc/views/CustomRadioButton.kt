/*
 * Picks the radio button's typeface in init from the first attribute of the CustomTextView
 * styleable. A named font is fetched from TypefaceManager, and no name means Roboto-Light is
 * loaded from the fonts assets. A null AttributeSet returns early, and an exception during loading
 * is printed only.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager

class CustomRadioButton(context: Context,
                        attrs: AttributeSet?
) : AppCompatRadioButton(context, attrs) {
    init {
        applyCustomFont(context, attrs)
    }

    private fun applyCustomFont(context: Context, attrs: AttributeSet?) {
        if(attrs == null)
            return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
        // Reads index 0, the first attribute of the reused CustomTextView styleable, and gets null
        // when the layout sets no font.
        val fontName = typedArray.getString(0)
        try {
            if (fontName != null) {
                val customFont = TypefaceManager.getInstance().getTypefaceByName(context, fontName)
                setTypeface(customFont)
            } else {
                // apply default
                val customFont =
                    Typeface.createFromAsset(context.assets, "fonts/" + "Roboto-Light" + ".ttf")
                setTypeface(customFont)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        typedArray.recycle()
    }
}
