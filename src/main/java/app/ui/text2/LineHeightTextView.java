/*
 * A view that applies the line height from its text appearance when the theme's
 * textAppearanceLineHeightEnabled attribute allows it, which is the default when the attribute is
 * absent. At construction the context is wrapped by OverlayWrapper. The appearance's line height
 * is then applied only if the view's own attributes and style set none. setTextAppearance repeats
 * the step on later changes without that check. Resolution prefers android:lineHeight over the
 * custom lineHeight, and -1 means neither was found.
 */
package app.ui.text2;

import material.Attrs;
import material.Styleables;
import overlay.OverlayWrapper;
import theming.AttributeLookup;
import theming.ResourceLookup;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.A_2;

public class LineHeightTextView extends A_2 {

  public LineHeightTextView(Context context, AttributeSet attrs) {
    // Uses the platform textViewStyle as the default style attribute.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  /**
   * Reads the appearance's own line-height attributes. A negative result means neither is present,
   * so the current line height is kept.
   */
  private void applyLineHeight(Resources.Theme theme, int textAppearanceResId) {
    TypedArray ta = theme.obtainStyledAttributes(textAppearanceResId, Styleables.MaterialTextAppearance);

    int lineHeight =
        resolveLineHeight(
            getContext(),
            ta,
            Styleables.MaterialTextAppearance_android_lineHeight,
            Styleables.MaterialTextAppearance_lineHeight);

    // The value is already copied out, so the array can be recycled before it is applied.
    ta.recycle();

    if (lineHeight >= 0) {
      setLineHeight(lineHeight);
    }
  }

  private static boolean isLineHeightEnabled(Context context) {
    return AttributeLookup.resolveBoolean(context, Attrs.textAppearanceLineHeightEnabled, true);
  }

  private static int getTextAppearanceResId(
      Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray evaluated =
        theme.obtainStyledAttributes(attrs, Styleables.MaterialTextView, defStyleAttr, defStyleRes);
    // -1 means no textAppearance was given in the attributes or styles.
    int textAppearanceResId =
        evaluated.getResourceId(Styleables.MaterialTextView_android_textAppearance, -1);
    evaluated.recycle();
    return textAppearanceResId;
  }

  private void applyTextAppearance(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = getContext();
    if (!isLineHeightEnabled(context)) {
      return;
    }

    Resources.Theme theme = context.getTheme();
    // A line height set on the view or its style takes precedence over the appearance.
    if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
      return;
    }

    int textAppearanceResId = getTextAppearanceResId(theme, attrs, defStyleAttr, defStyleRes);
    if (textAppearanceResId != -1) {
      applyLineHeight(theme, textAppearanceResId);
    }
  }

  // Returns the first non-negative line height among the given attributes, or -1
  private static int resolveLineHeight(
      Context context, TypedArray evaluatedAttributes, int... lineHeightIds) {
    int lineHeight = -1;
    // Stops at the first non-negative value. Example: android:lineHeight absent (-1) and
    // lineHeight 20px gives 20.
    for (int i = 0; i < lineHeightIds.length && lineHeight < 0; i++) {
      lineHeight = ResourceLookup.getDimensionPixelSize(context, evaluatedAttributes, lineHeightIds[i], -1);
    }
    return lineHeight;
  }

  private static boolean hasLineHeightAttr(
      Context context,
      Resources.Theme theme,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    TypedArray evaluated =
        theme.obtainStyledAttributes(attrs, Styleables.MaterialTextView, defStyleAttr, defStyleRes);
    int lineHeight =
        LineHeightTextView.resolveLineHeight(
            context,
            evaluated,
            Styleables.MaterialTextView_android_lineHeight,
            Styleables.MaterialTextView_lineHeight);
    evaluated.recycle();
    return lineHeight != -1;
  }

  @Override
  public void setTextAppearance(Context context, int resId) {
    // The base class applies the rest of the appearance first, then the line height is applied on
    // top.
    super.setTextAppearance(context, resId);

    if (isLineHeightEnabled(context)) {
      applyLineHeight(context.getTheme(), resId);
    }
  }

  public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context must be wrapped in the super call itself, because no statement can run before
    // it. applyTextAppearance runs afterwards because it needs getContext().
    super(OverlayWrapper.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
    applyTextAppearance(attrs, defStyleAttr, 0);
  }
}
