/*
 * A subclass of r that takes its typeface from XML attributes at construction, like the other
 * custom widgets here.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.r;

import in.ralnolin.lovecyclesfree.AppStyleables;
import in.ralnolin.lovecyclesfree.general.FontManager;

public class CustomRadioButton extends r
{
    /**
     * With null attrs the font step is skipped, so the inherited typeface stays.
     */
    public CustomRadioButton(Context context)
    {
        super(context);
        applyCustomTypeface(context, null);
    }

    public CustomRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    /**
     * Takes index 0 of AppStyleables.CustomTextView as a font name; non-null is resolved by
     * FontManager, null loads the fonts/Roboto-Light.ttf asset. Any exception is printed and
     * leaves the current typeface, and the TypedArray is recycled after the catch.
     */
    private void applyCustomTypeface(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray values = context.obtainStyledAttributes(attrs, AppStyleables.CustomTextView);
            String fontName = values.getString(0);
            try
            {
                if (fontName != null)
                {
                    setTypeface(FontManager.getInstance().getTypeface(context, fontName));
                }
                else
                {
                    Typeface defaultLatoFont = Typeface.createFromAsset(context.getAssets(),
                            "fonts/Roboto-Light.ttf");
                    setTypeface(defaultLatoFont);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            values.recycle();
        }
    }
}
