/*
 * Builds and checks ColorStateLists for ripple effects. createRippleColor reduces any input list
 * to three entries: selected, focused and a catch-all. Each takes the input's color for a related
 * state, with its alpha raised by toRippleAlpha. sanitizeRippleColor replaces null with
 * transparent and otherwise returns the list as given. hasEnabledAndFocusedOrPressed tests a view
 * state array.
 */
package ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class RippleColors {
  private static final int[] pressedStates = new int[]{android.R.attr.state_pressed};
  private static final int[] focusedStates = new int[]{android.R.attr.state_focused};
  private static final int[] selectedPressedStates =
      new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
  private static final int[] selectedStates =
      new int[]{android.R.attr.state_selected};
  /**
   * Used only by the check in sanitizeRippleColor.
   */
  private static final int[] enabledPressedStates =
      new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};

  static final String TAG = RippleColors.class.getSimpleName();

  public static ColorStateList createRippleColor(ColorStateList color) {
    // ColorStateList uses the first entry whose states match, and StateSet.NOTHING matches every
    // state, so the catch-all must stay last or it would hide the other two.
    int[][] states = new int[3][];
    int[] colors = new int[3];
    int i = 0;
    // The order is important.
    // 1. Selected (uses the selected + pressed color)
    states[i] = selectedStates;
    colors[i] = getColorForState(color, selectedPressedStates);
    i++;
    // 2. Focused
    states[i] = focusedStates;
    colors[i] = getColorForState(color, focusedStates);
    i++;
    // 3. Everything else (uses the pressed color)
    states[i] = StateSet.NOTHING;
    colors[i] = getColorForState(color, pressedStates);
    return new ColorStateList(states, colors);
  }

  // Doubles the alpha of the color, capped at 255.
  private static int toRippleAlpha(int color) {
    // The alpha argument is min(2 * alpha, 255): an alpha of 64 gives 128, and 200 gives 255.
    return androidx.core.graphics.a_2.k(color, Math.min(2 * Color.alpha(color), 255));
  }

  private static int getColorForState(ColorStateList color, int[] state) {
    // A null list yields transparent, and a state the list doesn't match yields its default color.
    return toRippleAlpha(color != null ? color.getColorForState(state, color.getDefaultColor()) : Color.TRANSPARENT);
  }

  public static ColorStateList sanitizeRippleColor(ColorStateList rippleColor) {
    if (rippleColor == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    } else {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
          && Color.alpha(rippleColor.getDefaultColor()) == 0
          && Color.alpha(rippleColor.getColorForState(enabledPressedStates, Color.TRANSPARENT)) != 0) {
        // Warn when the default color is transparent but the enabled + pressed color is not.
        Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple"
            + " animations.");
      }
      return rippleColor;
    }
  }

  public static boolean hasEnabledAndFocusedOrPressed(int[] states) {
    boolean enabled = false;
    boolean focusedOrPressed = false;

    // Hovered counts along with focused and pressed. For example, {enabled, hovered} gives true,
    // while {pressed} alone or an empty array gives false.
    for(int state : states) {
      if (state == android.R.attr.state_enabled) {
        enabled = true;
      } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        focusedOrPressed = true;
      }
    }
    return enabled && focusedOrPressed;
  }
}
