/*
 * Binds an already inflated graph tab view. bind looks up four buttons and one date layout by id
 * and builds the object only if all five are present; otherwise it throws a NullPointerException
 * naming the first missing id. There is no inflate method or root getter, so callers must pass a
 * view they inflated or found themselves, and its root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class GraphTabBinding {
  /**
   * Stored from the cast root; no getter is declared in this class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button graphMonthButton;

  @NonNull
  public final Button graphQuarterButton;

  @NonNull
  public final LinearLayout graphTabviewDateLayout;

  @NonNull
  public final Button graphWeekButton;

  @NonNull
  public final Button graphYearlyButton;

  /**
   * Three of the arguments are Buttons that bind passes in the order it found them; swapping two
   * of them would still compile but bind the wrong buttons.
   */
  private GraphTabBinding(@NonNull RelativeLayout rootView, @NonNull Button graphMonthButton,
      @NonNull Button graphQuarterButton, @NonNull LinearLayout graphTabviewDateLayout,
      @NonNull Button graphWeekButton, @NonNull Button graphYearlyButton) {
    this.rootView = rootView;
    this.graphMonthButton = graphMonthButton;
    this.graphQuarterButton = graphQuarterButton;
    this.graphTabviewDateLayout = graphTabviewDateLayout;
    this.graphWeekButton = graphWeekButton;
    this.graphYearlyButton = graphYearlyButton;
  }

  /**
   * Takes a view the caller already has; this class creates no views itself.
   */
  @NonNull
  public static GraphTabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this block to the throw below; the return inside it is reached
    // only when all five views exist.
    missingId: {
      id = R.id.graph_month_button;
      Button graphMonthButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (graphMonthButton == null) {
        break missingId;
      }

      id = R.id.graph_quarter_button;
      Button graphQuarterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (graphQuarterButton == null) {
        break missingId;
      }

      id = R.id.graph_tabview_date_layout;
      LinearLayout graphTabviewDateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphTabviewDateLayout == null) {
        break missingId;
      }

      id = R.id.graph_week_button;
      Button graphWeekButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (graphWeekButton == null) {
        break missingId;
      }

      id = R.id.graph_yearly_button;
      Button graphYearlyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (graphYearlyButton == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root given to bind is not a RelativeLayout.
      return new GraphTabBinding((RelativeLayout) rootView, graphMonthButton, graphQuarterButton,
          graphTabviewDateLayout, graphWeekButton, graphYearlyButton);
    }
    // id keeps the lookup that failed, so the message names that view in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
