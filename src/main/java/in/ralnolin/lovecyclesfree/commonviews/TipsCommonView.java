/*
 * Shows a single tip card, either a pregnancy tip or a cycle tip, chosen in bind from the user's
 * mode and pregnancy data. A pregnancy tip comes from TipsCache when present. Otherwise a
 * PregnancyTipsRequest is sent, and this view, as its listener, re-reads the cache in onTipsLoaded
 * or hides the card in onTipsError. A cycle tip is computed synchronously through
 * PredictionManager and shown only for today's date. The tag set on mHomeTipsLayout records which
 * kind is showing, and onClick uses it to pick the screen to open.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.TipsActivity;
import in.ralnolin.lovecyclesfree.activity.TipsTestActivity;
import in.ralnolin.lovecyclesfree.activity.pregnancytracker.PregnancyTipsActivity;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.TipsCache;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.listener.tips.PregnancyTipsListener;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyTipsResponse;
import in.ralnolin.lovecyclesfree.model.userdata.UserData;
import in.ralnolin.lovecyclesfree.request.tips.PregnancyTipsRequest;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.Analytics;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsCommonView extends RelativeLayout implements View.OnClickListener, PregnancyTipsListener {

  @BindView(R.id.home_tips_layout)
  RelativeLayout mHomeTipsLayout;

  @BindView(R.id.home_tip_image_view)
  ImageView mHomeTipImageView;

  @BindView(R.id.home_tip_header_text)
  TextView mHomeTipHeaderText;

  @BindView(R.id.home_tip_text)
  TextView mHomeTipText;

  @BindView(R.id.home_tip_read_more_text)
  TextView mHomeTipReadMoreText;

  @BindView(R.id.home_tip_next_image)
  ImageView mHomeTipNextImageView;

  /**
   * The day whose tip is shown. bind sets it, and fetchTip, onTipsLoaded and openPregnancyTips
   * reuse it, so bind must run before any of them.
   */
  private Date date;
  private UserData userData;
  private PredictionManager predictionManager;
  /**
   * Passed unchanged to PregnancyTipsRequest. It is 10 by default and -5 after setPreviousDayTip,
   * which must be called before bind to affect the request that bind triggers.
   */
  private int tipOffset = 10;
  /**
   * Set only for cycle tips; while it is empty, trackTransition omits the TipsKey entry.
   */
  private String tipKey = "";

  public TipsCommonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  /**
   * Cache first, network second: a cached entry is bound immediately, otherwise the request
   * reports back through onTipsLoaded or onTipsError. Without user data nothing is fetched and the
   * card keeps whatever state it had.
   */
  private void fetchTip() {
    if(userData == null) {
      return;
    }
    JSONObject tipsDateContent = TipsCache.getTipContent(getContext(), userData.getPregnancyData(), date);
    if(tipsDateContent != null) {
      bindTipContent(tipsDateContent);
    } else {
      new PregnancyTipsRequest(getContext(), this, tipOffset, date).send();
    }
  }

  private void hideViews() {
    mHomeTipText.setVisibility(GONE);
    mHomeTipHeaderText.setVisibility(GONE);
    mHomeTipImageView.setVisibility(GONE);
    mHomeTipNextImageView.setVisibility(GONE);
    mHomeTipsLayout.setVisibility(GONE);
  }

  private void setupViews() {
    FontManager fontManager = FontManager.getInstance();
    mHomeTipImageView.setVisibility(VISIBLE);
    mHomeTipNextImageView.setVisibility(VISIBLE);
    mHomeTipsLayout.setOnClickListener(this);
    mHomeTipsLayout.setVisibility(VISIBLE);
    // Font index 2 is applied to all three text views here. bindTipContent and showCycleTip later
    // reapply it to the header with an explicit bold or normal style.
    mHomeTipHeaderText.setTypeface(fontManager.getTypeface(getContext(), 2));
    mHomeTipText.setTypeface(fontManager.getTypeface(getContext(), 2));
    mHomeTipReadMoreText.setTypeface(fontManager.getTypeface(getContext(), 2));
    mHomeTipReadMoreText.setText(AppUtils.formatLinkText(getContext().getString(R.string.ReadMore)));
    // The read-more link starts hidden; bind shows it only when its caller passes
    // isReadMoreVisible as true.
    mHomeTipReadMoreText.setVisibility(GONE);
  }

  private void inflateLayout(Context context) {
    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (mInflater != null) {
      // Inflated with attachToRoot true, so the layout's children become children of this view and
      // ButterKnife.bind can find them by id.
      mInflater.inflate(R.layout.home_tip_layout, this, true);
      ButterKnife.bind(this);
    }
  }

  private void openPregnancyTips() {
    Analytics.getInstance().setSourceScreen(3);
    Intent pregnancyTipsIntent = new Intent(getContext(), PregnancyTipsActivity.class);
    // Date is Serializable, so it can travel as an extra and the tips screen opens on the same
    // day.
    pregnancyTipsIntent.putExtra("date", date);
    ActivityNavigator.startActivity(getContext(), pregnancyTipsIntent, true);
  }

  private void trackTransition(String transitionEvent) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("Destination", transitionEvent);
    if (!TextUtils.isEmpty(tipKey)) {
      map.put("TipsKey", tipKey);
    }
    // The cast requires this view's context to be an Activity; any other context throws
    // ClassCastException here.
    AnalyticsTracker.trackActivityEvent((Activity) getContext(), "Transition", map);
  }

  private void bindTipContent(JSONObject tipData) {
    try {
      // Each key is applied only if present, so a tip missing its title keeps the header text left
      // by earlier binding. A JSONException is logged and the remaining keys are skipped.
      if(tipData != null && tipData.has("content")) {
        mHomeTipText.setText(AppUtils.fromHtml(tipData.getString("content")));
        // Clamps the tip body to five lines on the card.
        mHomeTipText.setMaxLines(5);
      }
      if(tipData != null && tipData.has("title")) {
        mHomeTipHeaderText.setText(AppUtils.fromHtml(tipData.getString("title")));
        mHomeTipHeaderText.setTypeface(FontManager.getInstance().getTypeface(getContext(), 2), Typeface.BOLD);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void showPregnancyTip() {
    showViews();
    fetchTip();
    // The tag is what onClick uses to open PregnancyTipsActivity, and what onTipsLoaded checks
    // before re-showing the views.
    mHomeTipsLayout.setTag("PregTip");
  }

  private void showCycleTip() {
    // Date.equals compares exact millisecond values, so the card shows only if date matches
    // getTodayCalendar().getTime() to the millisecond. Otherwise, or without user data, the card
    // is hidden.
    if(!date.equals(AppUtils.getTodayCalendar().getTime()) || userData == null) {
      hideViews();
      return;
    }
    // With an empty cycle list nothing is hidden or shown and the tag stays null from bind. The
    // card keeps its previous visibility, and outside test mode a click on it opens nothing.
    if(userData.getCycleList().size() > 0) {
      mHomeTipsLayout.setTag("CycleTip");
      showViews();
      tipKey = predictionManager.getTipKey(getContext(), date, userData.getCycleList(), userData.getCycleData());
      mHomeTipHeaderText.setText(getContext().getResources().getString(R.string.tips_header_text));
      mHomeTipHeaderText.setTypeface(FontManager.getInstance().getTypeface(getContext(), 2), Typeface.NORMAL);
      // Only the first content string is displayed; a null or empty list leaves the previous body
      // text.
      List<String> tipsContent = predictionManager.getTipContents(getContext(),tipKey);
      if(tipsContent != null && tipsContent.size() > 0) {
        mHomeTipText.setText(tipsContent.get(0));
      }
    }
  }

  private void showViews() {
    mHomeTipText.setVisibility(VISIBLE);
    mHomeTipHeaderText.setVisibility(VISIBLE);
    mHomeTipImageView.setVisibility(VISIBLE);
    mHomeTipNextImageView.setVisibility(VISIBLE);
    mHomeTipsLayout.setVisibility(VISIBLE);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    setupViews();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.home_tips_layout:
      // Test mode, read from preferences, takes precedence over the tag and always opens the test
      // tips screen.
      Analytics.getInstance().setSourceScreen(3);
      trackTransition("Tips");
      if(PreferenceHelper.getBoolean(getContext(), "IsTestModeEnable", false)) {
        Intent tipsTestActivityIntent = new Intent(getContext(), TipsTestActivity.class);
        ActivityNavigator.startActivity(getContext(), tipsTestActivityIntent, true);
      } else {
        // A null tag means the latest bind chose no tip kind, so the click only records analytics.
        if(view.getTag() != null && view.getTag().equals("PregTip")) {
          openPregnancyTips();
        } else if (view.getTag() != null && view.getTag().equals("CycleTip")) {
          Intent tipsActivityIntent = new Intent(getContext(), TipsActivity.class);
          ActivityNavigator.startActivity(getContext(), tipsActivityIntent, true);
        }
      }
      break;

    }
  }

  @Override
  public void onTipsLoaded(PregnancyTipsResponse response) {
    // The response argument is not read. The tip is re-read from TipsCache for the bound date, and
    // a missing entry hides the card.
    if(userData == null || userData.getPregnancyData() == null) {
      return;
    }
    JSONObject tipData = TipsCache.getTipContent(getContext(), userData.getPregnancyData(), date);
    if(tipData != null) {
      // Views are re-shown only while the card is still tagged as a pregnancy tip, so a later bind
      // that cleared or changed the tag is not made visible again. The text is still bound either
      // way.
      if("PregTip".equals(mHomeTipsLayout.getTag())) {
        showViews();
      }
      bindTipContent(tipData);
    } else {
      hideViews();
    }
  }

  @Override
  public void onTipsError(VolleyError error) {
    hideViews();
  }

  public void setPreviousDayTip() {
    tipOffset = -5;
  }

  /**
   * Resets the read-more visibility and the click tag on every call, then chooses the tip kind.
   * Mode 6 with pregnancy status 1 and a qualifying date gives a pregnancy tip. Mode 7 with a
   * pregnancy end date and a qualifying post-pregnancy date gives one too. Either mode with a
   * non-qualifying date hides the card. Everything else, including null userData, goes to
   * showCycleTip.
   */
  public void bind(Date date, UserData userData, boolean isReadMoreVisible) {
    this.date = date;
    mHomeTipReadMoreText.setVisibility(GONE);
    if(isReadMoreVisible) {
      mHomeTipReadMoreText.setVisibility(VISIBLE);
    }
    this.userData = userData;
    // PredictionManager is fetched lazily on the first bind and reused afterwards.
    if(predictionManager == null) {
      predictionManager = PredictionManager.getInstance();
    }
    mHomeTipsLayout.setTag(null);
    if(userData != null && userData.getUserMode() == 6 && userData.getPregnancyData() != null && userData.getPregnancyData().getStatus() == 1) {
      if(TipsCache.isPregnancyTipDate(this.date, userData.getPregnancyData())) {
        showPregnancyTip();
      } else {
        hideViews();
      }
    } else if (userData != null && userData.getUserMode() == 7 && userData.getPregnancyData() != null && userData.getPregnancyData().getEndDate() != null) {
      if(TipsCache.isPostPregnancyTipDate(getContext(), this.date, userData.getPregnancyData())) {
        showPregnancyTip();
      } else {
        hideViews();
      }
    }  else {
      showCycleTip();
    }
  }
}
