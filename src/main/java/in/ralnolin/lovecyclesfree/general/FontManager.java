/*
 * Keeps one shared instance that loads a typeface from the app's assets by number, falling back to
 * the platform default typeface when the number is unknown or loading throws.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    private static FontManager m_fontManagerInstance;

    /**
     * Synchronized so two threads calling at once cannot each build an instance; the first call
     * creates it lazily.
     */
    public static synchronized FontManager getSingletonObject()
    {
        if(m_fontManagerInstance == null) {
            m_fontManagerInstance = new FontManager();
        }

        return m_fontManagerInstance;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }

    public Typeface getCustomFont(Context context, int fontSelected)
    {
        // Starts at the default so that a failed asset load, or a choice such as 0 or 3, still
        // returns a usable typeface.
        Typeface customfont = Typeface.DEFAULT;

        try
        {
            // 1 selects the Peasnow font, 2 the Cicle Semi font; anything else keeps the default
            if(fontSelected == 1) {
                customfont = Typeface.createFromAsset(context.getAssets(), "fonts/Peasnow.otf");
            } else if(fontSelected == 2) {
                customfont = Typeface.createFromAsset(context.getAssets(), "fonts/Cicle Semi.otf");
            }
        }
        catch (Exception ignored)
        {

        }

        return customfont;
    }
}
