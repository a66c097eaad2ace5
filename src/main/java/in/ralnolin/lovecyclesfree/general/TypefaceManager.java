/*
 * Lazily creates one shared instance that loads typefaces from the app's assets, either by a
 * numeric code or by a file name under "fonts/". It returns Typeface.DEFAULT when loading fails.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceManager
{
    private static TypefaceManager instance;

    public static synchronized TypefaceManager getInstance()
    {
        if (null == instance)
        {
            instance = new TypefaceManager();
        }
        return instance;
    }

    /**
     * No Cloneable here either, so super.clone() throws before the explicit throw is reached.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        super.clone();
        throw new CloneNotSupportedException();
    }

    /**
     * Code 1 and code 2 each map to a bundled font file. Any other code, or any exception from
     * createFromAsset, yields Typeface.DEFAULT. Every call loads the asset again; nothing is
     * cached.
     */
    public Typeface getTypefaceByCode(Context context, int typefaceCode)
    {
        Typeface tf;
        tf = Typeface.DEFAULT;
        try
        {
            if (typefaceCode == 1)
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Peasnow.otf");
            else if (typefaceCode == 2)
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }
        catch (Exception e)
        {
        }
        return tf;
    }

    /**
     * Same result as getTypefaceByCode for the same arguments.
     */
    public Typeface getTypeface(Context context, int typefaceCode) {
        return getTypefaceByCode(context, typefaceCode);
    }

    /**
     * The name must include the extension, e.g. "Roboto-Light.ttf" becomes
     * "fonts/Roboto-Light.ttf". Any exception leaves DEFAULT.
     */
    public Typeface getTypefaceByName(Context context, String typefaceName)
    {
        Typeface tf;
        tf = Typeface.DEFAULT;
        try
        {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
        }
        catch (Exception e)
        {
        }
        return tf;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static TypefaceManager getSingletonObject() {
        return getInstance();
    }
}
