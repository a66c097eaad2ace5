/*
 * Shows a pinned forum topic as a card with a title, an HTML description and an optional image,
 * and opens the topic detail screen when tapped. The constructor inflates the layout,
 * onFinishInflate finds the views and attaches the tap handlers, and setData then binds a
 * ForumPinnedTopic and sets line limits, margins and background. Links inside the description are
 * reported to onLinkClick and open in a web view.
 */
package in.ralnolin.lovecyclesfree.commonviews.forum;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.forum.ForumTopicDetailViewActivity;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumPinnedTopic;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.ImageLoader;
import in.ralnolin.lovecyclesfree.util.LinkTouchListener;
import in.ralnolin.lovecyclesfree.util.NavigationState;

public class ForumPinnedContentView extends RelativeLayout implements View.OnClickListener, LinkTouchListener.OnLinkClickListener {
    private View rootView;
    private ForumPinnedTopic pinnedTopic;
    private TextView titleText;
    private TextView descriptionText;
    private ImageView imageView;
    private RelativeLayout parentLayout;
    /**
     * Set by setData. When true the card is drawn edge to edge with the whole description.
     */
    private boolean isFullView;

    public ForumPinnedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        String layoutInflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(layoutInflaterService);
        rootView = layoutInflater.inflate(R.layout.forum_pinned_view, this, true);
    }

    /**
     * Both the card and the description open the topic, and the description gets its own tap
     * handler next to the link touch listener that setData adds.
     */
    private void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        descriptionText = (TextView) rootView.findViewById(R.id.description_text);
        imageView = (ImageView) rootView.findViewById(R.id.image_view);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parent_Layout);
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail();
            }
        });
        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail();
            }
        });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Records the navigation source, then passes the whole pinned topic and the trigger label to
     * the detail screen.
     */
    private void openTopicDetail() {
        NavigationState.getInstance().setSource(3);
        Intent intent = new Intent(getContext(), ForumTopicDetailViewActivity.class);
        intent.putExtra("PINNED_CONTENT", pinnedTopic);
        intent.putExtra("PageTriggerFrom", "PinnedContent");
        ActivityNavigator.startActivity(getContext(), intent, true);
    }

    /**
     * Needs a non-null topic and must run after inflation. Each call sets the line limit, gravity,
     * margins and background again from the new data.
     */
    public void setData(ForumPinnedTopic pinnedTopic, final Context context, boolean isFullView) {
        this.pinnedTopic = pinnedTopic;
        this.isFullView = isFullView;
        // Three lines is the default, and it stays only when an image is present and the view is
        // not full.
        descriptionText.setMaxLines(3);
        titleText.setText(this.pinnedTopic.getTitle());
        descriptionText.setText(AppUtils.fromHtml(this.pinnedTopic.getDescription()));
        // A new LinkTouchListener is set on every call, so link taps reach onLinkClick.
        descriptionText.setOnTouchListener(new LinkTouchListener(getContext(), this));
        String currentUserImage = AppSettings.getInstance(context).getCurrentUserImage();
        // With an image the title is centred and the description stays at three lines. Without one
        // the title starts at the edge and the description shows every line.
        if (!TextUtils.isEmpty(pinnedTopic.getImageUrl())) {
            imageView.setVisibility(VISIBLE);
            ImageLoader.loadImage(pinnedTopic.getImageUrl(), imageView, currentUserImage);
            titleText.setGravity(Gravity.CENTER);
        } else {
            imageView.setVisibility(GONE);
            titleText.setGravity(Gravity.START);
            descriptionText.setMaxLines(Integer.MAX_VALUE);
        }

        // Card style: the same margin on the left, top and right, none at the bottom, and the
        // oval_shape_white background.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parms.setMargins((int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), 0);
        parentLayout.setLayoutParams(parms);
        parentLayout.setBackgroundResource(R.drawable.oval_shape_white);


        // Full view drops the card margins and background and shows the whole description
        if (this.isFullView) {
            // The same params object is zeroed and applied again, which replaces the card margins
            // set above.
            parms.setMargins(0, 0, 0, 0);
            parentLayout.setLayoutParams(parms);
            parentLayout.setBackgroundResource(0);
            // The description is set again before the line limit and the ellipsis are lifted.
            descriptionText.setText(AppUtils.fromHtml(this.pinnedTopic.getDescription()));
            descriptionText.setMaxLines(Integer.MAX_VALUE);
            descriptionText.setEllipsize(null);
        }

    }

    @Override
    public void onLinkClick(String url) {
        // A null URL is ignored. Otherwise the link opens in the app's web view with an empty
        // title.
        if (url != null) {
            ActivityNavigator.openWebView(getContext(), "", url, "ForumTopicView", true);
        }

    }
}
