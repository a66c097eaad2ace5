/*
 * Shows the user's past chat consultations one page at a time, and shows a list of doctors when
 * there are none. onCreate builds the views, loads settings for the active account, requests the
 * first page with an empty cursor and sends a "DC History Viewed" event. Each loaded page is
 * appended to conversationList, which the adapter also uses, and its cursor is kept for the next
 * request. Scrolling to the end sends that request, and isLoadMoreEnabled blocks repeat requests
 * until a response or an error comes back. Some results from child screens reset the cursor and
 * list and reload from the start.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import androidx.core.content.ContextCompat;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.consultation.ConversationListAdapter;
import in.ralnolin.lovecyclesfree.adapter.consultation.DoctorListAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.listener.consultation.ConversationDeleteListener;
import in.ralnolin.lovecyclesfree.listener.consultation.ConversationListListener;
import in.ralnolin.lovecyclesfree.listener.consultation.DoctorListListener;
import in.ralnolin.lovecyclesfree.request.consultation.ConversationListRequest;
import in.ralnolin.lovecyclesfree.request.consultation.DoctorListRequest;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationListResponse;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.DoctorListResponse;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.util.consultation.ConversationNavigator;

import java.util.ArrayList;
import java.util.HashMap;

public class ConversationHistoryActivity extends BaseActivity implements View.OnClickListener, ConversationListListener, ConversationDeleteListener, DoctorListListener {

    /**
     * The adapter is built on this same list, so pages appended here show up after the adapter is
     * refreshed.
     */
    private ArrayList<ConversationDetails> conversationList = new ArrayList<>();
    private RecyclerView historyRecyclerView;
    private LinearLayoutManager historyLayoutManager;
    private ConversationListAdapter conversationAdapter;
    private NestedScrollView nestedScrollView;
    private RecyclerView doctorListRecyclerView;
    private Dialog progressDialog;
    private ErrorView errorView;
    /**
     * Cleared when a page request goes out from scrolling, and set again by both the load and the
     * error callbacks. This keeps it to one request in flight.
     */
    private boolean isLoadMoreEnabled = true;
    /**
     * An empty cursor asks for the first page. After each non-empty page it holds the cursor id
     * from that response.
     */
    private String nextCursor = "";
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItemPosition;

    private void loadConversations() {
        // The response arrives through onConversationsLoaded or onConversationLoadError.
        new ConversationListRequest(this, this, 0, nextCursor).sendRequest();
    }

    private void trackSupportClicked() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Type", "Support");
        AnalyticsEvents.sendEventWithParams(this, "DC History Actions", properties);
    }

    /**
     * Trigger starts as the page trigger. If any UTM value is non-empty, the joined UTM values
     * replace it. For example, source "mail", medium "push" and campaign "spring" give
     * "mail_push_spring".
     */
    private void trackHistoryViewed(final String triggeredFrom, final HashMap<String, String> queryParameters) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Trigger", triggeredFrom);

        if (queryParameters != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (queryParameters.containsKey("utm_source") &&
                    !TextUtils.isEmpty(queryParameters.get("utm_source"))) {
                properties.put("UTM_Source", queryParameters.get("utm_source"));
                stringBuilder.append(queryParameters.get("utm_source"));
            }
            if (queryParameters.containsKey("utm_medium") &&
                    !TextUtils.isEmpty(queryParameters.get("utm_medium"))) {
                properties.put("UTM_Medium", queryParameters.get("utm_medium"));
                stringBuilder.append("_");
                stringBuilder.append(queryParameters.get("utm_medium"));
            }
            if (queryParameters.containsKey("utm_campaign") &&
                    !TextUtils.isEmpty(queryParameters.get("utm_campaign"))) {
                properties.put("UTM_Campaign", queryParameters.get("utm_campaign"));
                stringBuilder.append("_");
                stringBuilder.append(queryParameters.get("utm_campaign"));
            }
            // The combined UTM values replace the trigger, cut to 110 characters
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                if (stringBuilder.toString().length() > 110) {
                    properties.put("Trigger",
                            stringBuilder.toString().substring(0, 110));
                } else {
                    properties.put("Trigger", stringBuilder.toString());
                }
            }
        }
        AnalyticsEvents.sendEventWithParams(this, "DC History Viewed", properties);

    }

    @Override
    public void onConversationsLoaded(final ConversationListResponse conversationListResponse) {
        // Paging is allowed again and the doctor list is hidden on every response, even an empty
        // one.
        isLoadMoreEnabled = true;
        if (errorView != null) {
            errorView.hide();
        }
        nestedScrollView.setVisibility(View.GONE);

        if (conversationListResponse != null && conversationListResponse.getConversations() != null &&
                conversationListResponse.getConversations().size() > 0) {

            conversationList.addAll(conversationListResponse.getConversations());
            nextCursor = conversationListResponse.getCursorId();
            conversationAdapter.refresh();
        } else if (conversationList == null || conversationList.size() == 0) {
            loadDoctors();
        }
    }

    @Override
    public void onConversationLoadError(final MayaStatus status) {
        // Paging is re-enabled so that scrolling again can retry the request.
        isLoadMoreEnabled = true;
        if (errorView != null) {
            errorView.showServerError();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Both show methods create a new dialog in the same field, and both hide methods dismiss
        // whichever dialog it holds last, unless the activity is finishing.
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgressDialog() {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void onConversationRemoved(final int position) {
        if (conversationAdapter != null) {
            conversationAdapter.removeItem(position);
            conversationAdapter.refresh();
            // Removing the last conversation switches the screen to the doctor list, just as an
            // empty first page does.
            if (conversationAdapter.getCount() == 0) {
                loadDoctors();
            }
        }
    }

    @Override
    public void showDoctors(final DoctorListResponse doctorListResponse) {
        // The doctor section becomes visible only when the response has at least one speciality
        // entry. Otherwise it stays hidden.
        if (doctorListResponse != null && doctorListResponse.getDoctorSpecialityList() != null &&
                doctorListResponse.getDoctorSpecialityList().size() > 0) {
            nestedScrollView.setVisibility(View.VISIBLE);
            DoctorListAdapter adapter = new DoctorListAdapter(doctorListResponse.getDoctorSpecialityList());
            doctorListRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDoctorLoadError(final MayaStatus status) {
        if (errorView != null) errorView.showServerError();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // Any of the listed request codes together with any of the listed result codes triggers a
        // full reload. Request 134 from the form screen with result 135 is one such pair.
        if ((requestCode == 0 || requestCode == 133 || requestCode == 134 || requestCode == 136 || requestCode == 140) &&
                (resultCode == 132 || resultCode == 135 || resultCode == 137 || resultCode == 139)) {
            // The cursor is reset and the list is cleared first, so that the first page is not
            // appended to the old items.
            nextCursor = "";
            conversationList.clear();
            loadConversations();
        }
    }


    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.forum_title_left_button:
                closeActivity();
                break;
            case R.id.forum_title_right_button:
                trackSupportClicked();
                // A conversation id goes to support only when exactly one conversation is listed.
                // With zero or several, -1 is sent.
                final int conversationId = conversationList != null && conversationList.size() == 1 ?
                        conversationList.get(0).getConversationId() : -1;
                ConversationNavigator.contactSupport(this, conversationId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_history);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        TextView titleTextView = (TextView) findViewById(R.id.forum_title_header_text);
        titleTextView.setText(getString(R.string.DocChatText));

        final TextView rightButton = (TextView) findViewById(R.id.forum_title_right_button);
        rightButton.setVisibility(View.VISIBLE);
        Drawable draw = getResources().getDrawable(R.drawable.icn_support);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
        rightButton.setOnClickListener(this);
        final TextView leftButton = (TextView) findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, leftButton, R.drawable.but_prev_selector, Color.WHITE);
        leftButton.setOnClickListener(this);

        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.forum_title_layout);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet));

        historyRecyclerView = (RecyclerView) findViewById(R.id.conv_hist_list_recycler_view);
        historyLayoutManager = new LinearLayoutManager(this);
        historyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(historyLayoutManager);
        // Every scroll event is passed to loadMoreOnScroll with its vertical change.
        historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadMoreOnScroll(dy);
            }
        });

        nestedScrollView = findViewById(R.id.conv_hist_nested_scrollview);
        nestedScrollView.setVisibility(View.GONE);
        doctorListRecyclerView = findViewById(R.id.doctor_list_recycler_view);
        LinearLayoutManager doctorListLayoutManager = new LinearLayoutManager(this);
        doctorListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorListRecyclerView.setLayoutManager(doctorListLayoutManager);

        errorView = findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);
        conversationAdapter = new ConversationListAdapter(conversationList, this);
        historyRecyclerView.setAdapter(conversationAdapter);
        // Settings are loaded for the account stored under "ActiveAccount", or for an empty string
        // if none is stored. This happens before the first page is requested.
        CycleTracker.getInstance(this).loadSettings(this, PreferenceUtils.getString(this, "ActiveAccount", ""));
        loadConversations();

        final Bundle bundle = getIntent().getExtras();
        String triggeredFrom = "";
        HashMap<String, String> queryParameters = null;
        if (bundle != null) {
            if (bundle.get("PageTriggerFrom") != null) {
                triggeredFrom = bundle.getString("PageTriggerFrom");
            }
            if (bundle.get("QUERY_PARAMS") != null) {
                // The query parameters are cast to a string map without a check and go only into
                // the analytics event.
                queryParameters = (HashMap<String, String>) bundle.get("QUERY_PARAMS");
            }
        }
        trackHistoryViewed(triggeredFrom, queryParameters);
    }

    @Override
    public void onResume() {
        super.onResume();
        final ImageView imageView = (ImageView) findViewById(R.id.con_hist_image_view);
        // The theme background is applied again each time the activity resumes, not only once in
        // onCreate.
        themeManager.applyBackground(imageView);
    }

    // Requests the next page once the list is scrolled down to its end
    private void loadMoreOnScroll(final int dy) {
        // Only downward scrolls (positive dy) are checked. Scrolling up never loads a page.
        if (dy > 0) {
            visibleItemCount = historyRecyclerView.getChildCount();
            totalItemCount = historyLayoutManager.getItemCount();
            firstVisibleItemPosition = historyLayoutManager.findFirstVisibleItemPosition();

            // For example, 5 visible rows starting at position 15 in a 20-item list gives 5 + 15
            // >= 20, so a request is sent. The flag is then cleared, so further scrolls send
            // nothing until a callback sets it again.
            if (isLoadMoreEnabled && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                isLoadMoreEnabled = false;
                loadConversations();
            }
        }
    }

    /**
     * Results come back through showDoctors or onDoctorLoadError.
     */
    private void loadDoctors() {
        new DoctorListRequest(this, this, 3).sendRequest();
    }
}
