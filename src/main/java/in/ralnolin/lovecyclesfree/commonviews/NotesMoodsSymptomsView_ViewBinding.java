/*
 * Wires a NotesMoodsSymptomsView to its inflated layout. The constructor looks up each required
 * child by id, stores it in the target's fields, and attaches debounced click listeners to four
 * layouts that forward to the target's handler methods. The four clickable views are also kept in
 * this binder's own fields so that unbind can later detach their listeners. unbind must therefore
 * come after the constructor, because it dereferences those fields.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;

public class NotesMoodsSymptomsView_ViewBinding implements Unbinder {
  /**
   * The anonymous listeners capture the final constructor parameter, not this field; the field is
   * only cleared in unbind.
   */
  private NotesMoodsSymptomsView target;

  /**
   * Kept only so unbind can remove the click listener from the symptoms layout; the other three
   * view fields follow the same pattern.
   */
  private View symptomsLayoutView;

  private View notesLayoutView;

  private View moodsLayoutView;

  private View babyDetailLayoutView;

  public NotesMoodsSymptomsView_ViewBinding(final NotesMoodsSymptomsView target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class. A layout change that drops or retypes one of these views therefore fails
    // here at bind time rather than later.
    target.mFlowStrengthText = Utils.findRequiredViewAsType(source, R.id.txt_flow_strength, "field 'mFlowStrengthText'", TextView.class);
    target.mFlowStrengthValueText = Utils.findRequiredViewAsType(source, R.id.txt_flow_strength_value, "field 'mFlowStrengthValueText'", TextView.class);
    target.mHomeNotesText = Utils.findRequiredViewAsType(source, R.id.home_notes_text, "field 'mHomeNotesText'", TextView.class);
    target.mHomeNotesNextImageView = Utils.findRequiredViewAsType(source, R.id.home_notes_next_image_view, "field 'mHomeNotesNextImageView'", ImageView.class);
    target.mNotesDisplayLayout = Utils.findRequiredViewAsType(source, R.id.notes_display_layout, "field 'mNotesDisplayLayout'", RelativeLayout.class);
    target.mLovePillWeightTempContainer = Utils.findRequiredViewAsType(source, R.id.love_pill_weight_temp_container, "field 'mLovePillWeightTempContainer'", LinearLayout.class);
    target.mUserNoteTextView = Utils.findRequiredViewAsType(source, R.id.user_note_text_view, "field 'mUserNoteTextView'", TextView.class);
    // Looked up first as a plain View because the same view both fills a field and gets a click
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.home_symptoms_view, "field 'homeSymptomLayout' and method 'onSymptomsLayoutClicked'");
    target.homeSymptomLayout = Utils.castView(view, R.id.home_symptoms_view, "field 'homeSymptomLayout'", RelativeLayout.class);
    symptomsLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so a quick double tap calls onSymptomsLayoutClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSymptomsLayoutClicked();
      }
    });
    target.mHomeSymptomText = Utils.findRequiredViewAsType(source, R.id.home_symptom_text, "field 'mHomeSymptomText'", TextView.class);
    target.mHomeSymptomContainer = Utils.findRequiredViewAsType(source, R.id.home_symptoms_container, "field 'mHomeSymptomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_moods_view, "field 'homeMoodLayout' and method 'onMoodLayoutClicked'");
    target.homeMoodLayout = Utils.castView(view, R.id.home_moods_view, "field 'homeMoodLayout'", RelativeLayout.class);
    moodsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoodLayoutClicked();
      }
    });
    target.mHomeMoodText = Utils.findRequiredViewAsType(source, R.id.home_mood_text, "field 'mHomeMoodText'", TextView.class);
    target.mHomeMoodContainer = Utils.findRequiredViewAsType(source, R.id.home_moods_container, "field 'mHomeMoodContainer'", LinearLayout.class);
    target.mHoneBabyDetailView = Utils.findRequiredViewAsType(source, R.id.home_baby_detail_view, "field 'mHoneBabyDetailView'", RelativeLayout.class);
    target.homeBabyDetailImageView = Utils.findRequiredViewAsType(source, R.id.home_baby_detail_image_view, "field 'homeBabyDetailImageView'", ImageView.class);
    target.mHomeBabyDetailText = Utils.findRequiredViewAsType(source, R.id.home_baby_detail_text, "field 'mHomeBabyDetailText'", TextView.class);
    target.mHomeBabyDetailContainer = Utils.findRequiredViewAsType(source, R.id.home_baby_detail_container, "field 'mHomeBabyDetailContainer'", LinearLayout.class);
    target.mHomeBabyNotesDetail = Utils.findRequiredViewAsType(source, R.id.home_baby_notes_detail, "field 'mHomeBabyNotesDetail'", TextView.class);
    // The notes and baby detail layouts have click handlers but no target field. They are found
    // without a type check and are referenced only through this binder.
    view = Utils.findRequiredView(source, R.id.home_notes_view, "method 'onNoteLayoutClicked'");
    notesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNoteLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_baby_detail_layout, "method 'onBabyDetailLayoutClicked'");
    babyDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBabyDetailLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the binder's reference is cleared; the target's view fields keep their values.
    target = null;

    // Detaching the listeners releases the anonymous listener objects, which hold the target, from
    // the views.
    symptomsLayoutView.setOnClickListener(null);
    symptomsLayoutView = null;
    moodsLayoutView.setOnClickListener(null);
    moodsLayoutView = null;
    notesLayoutView.setOnClickListener(null);
    notesLayoutView = null;
    babyDetailLayoutView.setOnClickListener(null);
    babyDetailLayoutView = null;
  }
}
