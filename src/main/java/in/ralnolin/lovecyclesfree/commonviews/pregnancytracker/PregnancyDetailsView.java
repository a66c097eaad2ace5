/*
 * Shows a pregnancy's start date, due date and length in days, plus up to two babies' birth
 * details, inside a custom RelativeLayout. The constructor inflates the layout into this view, and
 * onFinishInflate looks up the child views. Only after that can a caller hand over data through
 * setPregnancyDetails, which loads the locale settings and fills the texts through
 * populatePregnancyDates and populateBabyDetails. Most labels are built as "label:<br>value" and
 * passed through AppUtils.fromHtml, with dates formatted as dd-MMM-yyyy in the settings locale.
 * Tapping the edit icon opens BirthDetailsActivity with the current pregnancy data.
 */
package in.ralnolin.lovecyclesfree.commonviews.pregnancytracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.pregnancytracker.BirthDetailsActivity;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.general.AppSettings2;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class PregnancyDetailsView extends RelativeLayout implements View.OnClickListener {
    /**
     * Birth entries for this pregnancy; populateBabyDetails reads only the first two.
     */
    private List<BirthDetail> birthDetails;
    private PregnancyData pregnancyData;
    /**
     * Assigned in setPregnancyDetails before any populate call, since every date format takes its
     * locale from it.
     */
    private AppSettings2 settings;

    private View rootView;
    private ImageView editButton;
    private TextView pregnancyStartText;
    private TextView dueDateText;
    private TextView durationText;
    private RelativeLayout babyDetailsLayout;
    private RelativeLayout baby2DetailsLayout;
    private TextView babyNameText;
    private TextView babyDateText;
    private TextView babyGenderText;
    private TextView babyNoteText;
    private TextView baby2NameText;
    private TextView baby2NoteText;
    private TextView baby2GenderText;

    public PregnancyDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Initialize the UI layout
     */
    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children directly to this view (attachToRoot true), so rootView is
        // this same layout and findViewById searches its children.
        rootView = layoutInflater.inflate(R.layout.pregnancy_details_view, this, true);
    }

    /**
     * Bind the layout elements
     */
    private void bindViews() {
        pregnancyStartText = (TextView) rootView.findViewById(R.id.pregnancy_start_text);
        dueDateText = (TextView) rootView.findViewById(R.id.due_date_text);
        durationText = (TextView) rootView.findViewById(R.id.duration_text);
        babyDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.baby_details_layout);
        baby2DetailsLayout = (RelativeLayout) rootView.findViewById(R.id.baby2_details);
        babyDateText = (TextView) rootView.findViewById(R.id.baby_date);
        babyNoteText = (TextView) rootView.findViewById(R.id.baby_note);
        babyGenderText = (TextView) rootView.findViewById(R.id.baby_gender);
        babyNameText = (TextView) rootView.findViewById(R.id.baby_name);
        baby2GenderText = (TextView) rootView.findViewById(R.id.baby2_gender);
        baby2NameText = (TextView) rootView.findViewById(R.id.baby2_name);
        baby2NoteText = (TextView) rootView.findViewById(R.id.baby2_note);
        editButton = (ImageView) rootView.findViewById(R.id.image_edit_birth_details);
        // Only the edit icon is given a click listener; onClick dispatches on its id.
        editButton.setOnClickListener(this);
    }

    private void openBirthDetails() {
        Intent intent = new Intent(getContext(), BirthDetailsActivity.class);
        // The pregnancy data travels as an extra under the key "PregnancyData", and
        // "TriggeredFrom" is set to "Insights" for the receiving activity.
        intent.putExtra("PregnancyData", pregnancyData);
        intent.putExtra("TriggeredFrom", "Insights");
        ActivityNavigator.startActivity(getContext(), intent, true);
    }

    private void populateBabyDetails() {
        // A null or empty list hides the whole baby section; otherwise the first entry fills the
        // first baby's fields.
        if (birthDetails != null && birthDetails.size() > 0) {
            babyDetailsLayout.setVisibility(VISIBLE);
            // With no birth date the date text is left as it was, because no branch hides or
            // clears it.
            if (birthDetails.get(0).getBirthDate() != null) {
                String text = getContext().getResources().getString(R.string.BabyBornText) + ":<br>" + AppUtils.getDateFormat("dd-MMM-yyyy", settings.getLocale(getContext())).format(birthDetails.get(0).getBirthDate());
                babyDateText.setText(AppUtils.fromHtml(text));
            }

            if (!TextUtils.isEmpty(birthDetails.get(0).getGender())) {
                babyGenderText.setVisibility(VISIBLE);
                String text = getContext().getResources().getString(R.string.BabyGender) + ":<br>";
                // Only the exact code "M" maps to the boy label; any other non-empty gender, such
                // as "F", gets the girl label.
                if (birthDetails.get(0).getGender().equals("M")) {
                    text += getResources().getString(R.string.BoyText);
                } else {
                    text += getResources().getString(R.string.GirlText);
                }
                babyGenderText.setText(AppUtils.fromHtml(text));
            }else{
                babyGenderText.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(birthDetails.get(0).getName())) {
                babyNameText.setVisibility(VISIBLE);
                String text = getContext().getResources().getString(R.string.BabyNameText) + ":<br>" + birthDetails.get(0).getName();
                babyNameText.setText(AppUtils.fromHtml(text));
            }else{
                babyNameText.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(birthDetails.get(0).getNote())) {
                babyNoteText.setVisibility(VISIBLE);
                String text = getContext().getResources().getString(R.string.note_text) + ":<br>" + birthDetails.get(0).getNote();
                babyNoteText.setText(AppUtils.fromHtml(text));
            }else{
                babyNoteText.setVisibility(GONE);
            }

            // The second baby block appears only when the list holds exactly two entries; one
            // entry, or three or more, hide it. The second block has no date field.
            if(birthDetails.size() == 2) {
                baby2DetailsLayout.setVisibility(VISIBLE);

                if (!TextUtils.isEmpty(birthDetails.get(1).getGender())) {
                    baby2GenderText.setVisibility(VISIBLE);
                    String text = getContext().getResources().getString(R.string.BabyGender) + ":<br>";
                    if (birthDetails.get(1).getGender().equals("M")) {
                        text += getResources().getString(R.string.BoyText);
                    } else {
                        text += getResources().getString(R.string.GirlText);
                    }
                    baby2GenderText.setText(AppUtils.fromHtml(text));
                }else{
                    baby2GenderText.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(birthDetails.get(1).getName())) {
                    baby2NameText.setVisibility(VISIBLE);
                    String text = getContext().getResources().getString(R.string.BabyNameText) + ":<br>" + birthDetails.get(1).getName();
                    baby2NameText.setText(AppUtils.fromHtml(text));
                }else{
                    baby2NameText.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(birthDetails.get(1).getNote())) {
                    baby2NoteText.setVisibility(VISIBLE);
                    String text = getContext().getResources().getString(R.string.note_text) + ":<br>" + birthDetails.get(1).getNote();
                    baby2NoteText.setText(AppUtils.fromHtml(text));
                }else{
                    baby2NoteText.setVisibility(GONE);
                }
            }else{
                baby2DetailsLayout.setVisibility(GONE);
            }
        } else {
            babyDetailsLayout.setVisibility(GONE);
        }
    }

    private void populatePregnancyDates() {
        if (pregnancyData != null) {
            Date startDate = pregnancyData.getStartDate();
            Date dueDate = pregnancyData.getDueDate();
            // Both dates must be present; if either is null, none of the three texts is touched.
            if (startDate != null && dueDate != null) {
                String t = getContext().getResources().getString(R.string.PregnacyDueDate) + ":<br>" + AppUtils.getDateFormat("dd-MMM-yyyy", settings.getLocale(getContext())).format(dueDate);
                dueDateText.setText(AppUtils.fromHtml(t));
                String diffText = AppUtils.getDateFormat("dd-MMM-yyyy", settings.getLocale(getContext())).format(startDate);
                pregnancyStartText.setText(getContext().getResources().getString(R.string.PregnancyStartText) + " " + diffText);
                long differenceDates = dueDate.getTime() - startDate.getTime();
                // Adds the change in the default time zone's offset between the two dates, so a
                // span that crosses a daylight-saving switch still counts whole local days.
                // Example: start and due are at local midnight 280 days apart, and the offset
                // grows by one hour in between. The raw gap is 280 days minus one hour, which
                // would truncate to 279; adding the hour gives exactly 280.
                differenceDates += TimeZone.getDefault().getOffset(dueDate.getTime()) - TimeZone.getDefault().getOffset(startDate.getTime());
                // toDays truncates, so any part of a day left over is dropped rather than rounded.
                long days = TimeUnit.MILLISECONDS.toDays(differenceDates);
                String duration = getContext().getResources().getString(R.string.history_duration_text) + ":<br>" + days;
                durationText.setText(AppUtils.fromHtml(duration));
            }
        }
    }

    /**
     * Dates are filled before baby details; the two steps read separate fields and do not depend
     * on each other.
     */
    private void refreshViews() {
        populatePregnancyDates();
        populateBabyDetails();
    }

    /**
     * Expects bindViews to have run already through onFinishInflate; otherwise the text views are
     * still null. A null pregnancyData skips every update, the baby section included, and the
     * views keep whatever they showed before.
     */
    public void setPregnancyDetails(PregnancyData pregnancyData, List<BirthDetail> birthDetails) {
        settings = AppSettings2.getInstance(getContext());
        this.pregnancyData = pregnancyData;
        this.birthDetails = birthDetails;
        if(pregnancyData != null) {
            refreshViews();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        // The edit icon is the only view registered with this listener, so any other id falls
        // through to the empty default.
        switch (v.getId()) {
            case R.id.image_edit_birth_details:
                openBirthDetails();
                break;
            default:
        }
    }
}
