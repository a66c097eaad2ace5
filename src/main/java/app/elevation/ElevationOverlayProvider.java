package app.elevation;

import attributes.AttributeResolver;

import colors.ThemeColors;

import theme.ThemeAttrs;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

/**
 * Generates surface colors that are harmonized with overlaid elevation.
 */
public class ElevationOverlayProvider {
  // Alpha applied to the accent overlay color.
  private static final int OVERLAY_ALPHA_FACTOR = (int) Math.round(5.1000000000000005);

  private final boolean elevationOverlayEnabled;
  private final int elevationOverlayColor;
  private final int elevationOverlayAccentColor;
  private final int surfaceColor;

  private final float displayDensity;

  /**
   * Missing theme attributes fall back to overlays disabled and 0 for every color.
   */
  public ElevationOverlayProvider(Context context) {
    this(
        AttributeResolver.resolveBoolean(context, ThemeAttrs.elevationOverlayEnabled, false),
        ThemeColors.resolveColor(context, ThemeAttrs.elevationOverlayColor, 0),
        ThemeColors.resolveColor(context, ThemeAttrs.elevationOverlayAccentColor, 0),
        ThemeColors.resolveColor(context, ThemeAttrs.colorSurface, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlayProvider(
      boolean elevationOverlayEnabled,
      @ColorInt int elevationOverlayColor,
      @ColorInt int elevationOverlayAccentColor,
      @ColorInt int surfaceColor,
      float displayDensity) {
    this.elevationOverlayEnabled = elevationOverlayEnabled;
    this.elevationOverlayColor = elevationOverlayColor;
    this.elevationOverlayAccentColor = elevationOverlayAccentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  /**
   * Generates the overlay alpha for a given elevation.
   *
   * <p>Elevation in dp is converted to overlay alpha transparency [0, 1] using the given logarithmic
   * equation. As elevation approaches infinity, the resulting alpha will become less impactful.
   */
  public float calculateOverlayAlpha(float elevation) {
    if (displayDensity <= 0 || elevation <= 0) {
      return 0;
    }
    // Elevation is divided by density, so it is taken in pixels. Example: 2 px at density 2 is 1
    // dp; 4.5 * ln(2) + 2 is about 5.12, giving alpha 0.0512.
    float dp = elevation / displayDensity;
    // The result is capped at 1. Zero or negative elevation or density returns 0 above.
    return Math.min(((4.5f * (float) Math.log1p(dp)) + 2f) / 100f, 1f);
  }

  /**
   * Determines whether the given color, made opaque, matches the surface color.
   */
  private boolean isSurfaceColor(@ColorInt int backgroundColor) {
    // Only the background's alpha is forced to 255, so a surface color that is not fully opaque
    // never matches.
    return ColorUtils.setAlphaComponent(backgroundColor, 255) == surfaceColor;
  }

  /**
   * Composites the computed overlay alpha and resolved theme colors into the given color. The alpha
   * channel of the provided color is retained.
   */
  @ColorInt
  public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
    float overlayAlpha = calculateOverlayAlpha(elevation);
    int backgroundAlpha = Color.alpha(backgroundColor);

    // Compositing is done on an opaque copy, and the original alpha is restored at the end.
    int opaqueSurfaceColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
    int compositeColor = ThemeColors.compositeWithAlpha(opaqueSurfaceColor, elevationOverlayColor, overlayAlpha);

    // The accent is skipped when there is no overlay at all, or when the accent color is fully
    // transparent.
    if (overlayAlpha > 0 && elevationOverlayAccentColor != Color.TRANSPARENT) {
      // The accent color is applied with a fixed opacity.
      compositeColor =
          ThemeColors.composite(
              compositeColor,
              ColorUtils.setAlphaComponent(elevationOverlayAccentColor, OVERLAY_ALPHA_FACTOR));
    }

    return ColorUtils.setAlphaComponent(compositeColor, backgroundAlpha);
  }

  /**
   * If fill color based elevation overlays are enabled, then the base surface color will be
   * replaced with a color composited with a dynamic overlay alpha value. Colors that do not match
   * the surface color will be left untouched.
   */
  @ColorInt
  public int applyOverlayIfEnabled(@ColorInt int backgroundColor, float elevation) {
    return elevationOverlayEnabled && isSurfaceColor(backgroundColor)
        ? compositeOverlay(backgroundColor, elevation)
        : backgroundColor;
  }

  public boolean isOverlayEnabled() {
    return elevationOverlayEnabled;
  }
}
