/*
 * Shows a consultation pinned card whose header and description come from a ConsultationPinnedCard
 * and whose two labels are fixed, underlined strings. The constructor inflates the layout into
 * this view. onFinishInflate then finds the text views and registers this view as the click
 * listener on the "how it works" label and on the card's parent layout. A click logs an analytics
 * event naming the target, then opens either the help screen or the form screen through
 * NavigationIntents.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.onlineconsultation.ConversationFormActivity;
import in.ralnolin.lovecyclesfree.activity.onlineconsultation.ConversationHelpActivity;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConsultationPinnedCard;
import app.util.NavigationIntents;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

import java.util.HashMap;

public class ConsultationPinnedView extends RelativeLayout implements View.OnClickListener {


    /**
     * Inflating with attachToRoot true returns the root, so this holds the view itself, and
     * bindViews searches its children.
     */
    private View rootView;
    private TextView chatTextView;
    private TextView howItWorksView;
    private TextView descTextView;
    private TextView headerTextView;

    public ConsultationPinnedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Runs from onFinishInflate, after the constructor has set rootView; the layout must contain
     * the "how it works" and parent-layout ids for their listeners to be set.
     */
    private void bindViews() {
        chatTextView = (TextView) rootView.findViewById(R.id.chat_text);
        howItWorksView = (TextView) rootView.findViewById(R.id.how_it_works);
        howItWorksView.setOnClickListener(this);
        headerTextView = (TextView) rootView.findViewById(R.id.header_text);
        descTextView = (TextView) rootView.findViewById(R.id.desc_text);
        RelativeLayout parentLayout = (RelativeLayout) rootView.findViewById(R.id.parent_Layout);
        parentLayout.setOnClickListener(this);
    }


    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.consultation_pinned_view, this, true);
    }

    /**
     * The context must be an Activity because it is cast for the analytics call; the button name
     * is sent under the key "Transition".
     */
    private void trackCardClick(String buttonName) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("Transition", buttonName);
        AnalyticsEvents.sendEventWithParams((Activity) getContext(), "DC Card clicked", data);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Intent intent;
        // Only the two views registered in bindViews reach here, and any other id does nothing.
        switch (viewId) {
            case R.id.how_it_works:
                trackCardClick("How it works");
                intent  = new Intent(getContext(), ConversationHelpActivity.class);
                NavigationIntents.startIntentWithAppLock(getContext(), intent, true);
                break;
            case R.id.parent_Layout:
                trackCardClick("Form Details");
                intent  = new Intent(getContext(), ConversationFormActivity.class);
                // Tells the form screen that it was opened from this pinned card.
                intent.putExtra("PageTriggerFrom", "Forum Pinned Card");
                NavigationIntents.startIntentWithAppLock(getContext(), intent, true);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * A null card leaves the texts unchanged; otherwise the header and description are rendered as
     * HTML and the two labels are refreshed from string resources.
     */
    public void setConsultationPinnedView(ConsultationPinnedCard pinnedCard) {
        if (pinnedCard != null) {
            headerTextView.setText(CycleAppUtils.fromHtml(pinnedCard.getHeaderText()));
            descTextView.setText(CycleAppUtils.fromHtml(pinnedCard.getDesc()));
            chatTextView.setText(CycleAppUtils.underlineText(getContext().getResources().getString(R.string.ChatText)));
            howItWorksView.setText(CycleAppUtils.underlineText(getContext().getResources().getString(R.string.HowItWorks)));
        }
    }
}
