/*
 * Gives the checkbox label a font during construction, read from index 0 of the CustomTextView
 * styleable. A font name goes through TypefaceManager, while a missing name falls back to the
 * Roboto-Light asset file. Null attrs skip all of this, and any exception while loading is printed
 * and otherwise ignored.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager

class CustomCheckbox(context: Context, attrs: AttributeSet?) :
    AppCompatCheckBox(context, attrs) {
    init {
        applyCustomFont(context, attrs)
    }

    private fun applyCustomFont(context: Context, attrs: AttributeSet?) {
        if (attrs == null)
            return
        val customStyle = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView)
        // Index 0 is the first attribute declared in the CustomTextView styleable, which this
        // checkbox reuses.
        val fontName = customStyle.getString(0)
        try {
            if (fontName != null) {
                val customFont =
                    TypefaceManager.getInstance().getTypefaceByName(context, fontName)
                setTypeface(customFont)
            } else {
                //apply default font
                val customFont =
                    Typeface.createFromAsset(context.assets, "fonts/" + "Roboto-Light" + ".ttf")
                setTypeface(customFont)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        customStyle.recycle()
    }
}
