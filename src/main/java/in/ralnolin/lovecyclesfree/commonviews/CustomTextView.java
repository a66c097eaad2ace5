/*
 * A TextView that sets its typeface from its XML attributes when inflated.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.AppStyleables;
import in.ralnolin.lovecyclesfree.general.FontManager;

public class CustomTextView extends TextView
{
    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    /**
     * Index 0 of AppStyleables.CustomTextView names the font; FontManager resolves a non-null
     * name, and null loads fonts/Roboto-Light.ttf from assets. Exceptions are printed and the
     * default typeface kept; recycle follows the catch, so it runs on both paths.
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
