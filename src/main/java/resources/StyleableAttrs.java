package resources;

import in.ralnolin.lovecyclesfree.R;

/**
 * Styleables of the app's custom text views (res/values/attrs.xml). Index 0 of CustomTextView is
 * fontName, a file name under assets/fonts.
 */
public final class StyleableAttrs {
    public static final int[] CustomTextView = R.styleable.CustomTextView;

    private StyleableAttrs() {
    }
}
