/*
 * Shows a pinned forum topic as a card with a title, an HTML description and an optional image,
 * and opens the topic detail screen when the card or the description is tapped. The constructor
 * inflates the layout, onFinishInflate attaches the two click handlers, and bind() fills the
 * views; a tap before bind() passes a null topic to the detail screen. Links inside the
 * description go to onLinkClick, which opens them through NavigationIntents.openWebView. In detail
 * mode, bind() drops the card margins and background and shows the full description.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.ui.binding.ForumPinnedBinding;

import app.image.MayaImageLoader;
import app.util.CycleAppUtils;
import app.util.IntPair;
import app.util.NavigationIntents;

import app.ui.text.LinkTouchListener;

import in.ralnolin.lovecyclesfree.general.CycleTracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumPinnedTopic;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTopicDetailViewActivity;

public class ForumPinnedContentView extends ForumPinnedContentViewComponentBase implements
        LinkTouchListener.OnLinkClickListener {
    private ForumPinnedBinding binding;
    /**
     * Set by bind(); openTopic passes it to the detail screen as the "PINNED_CONTENT" extra.
     */
    private ForumPinnedTopic pinnedTopic;
    @Inject IntPair intPair;

    public ForumPinnedContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    @Override
    public void onLinkClick(String url) {
        if (url != null)
            NavigationIntents.openWebView(getContext(), "", url,
                    "ForumTopicView", true);
    }

    private void setupListeners() {
        binding.parentLayout.setOnClickListener(this::onContentClick);
        // A tap on the description opens the topic too, the same as a tap on the card.
        binding.descriptionText.setOnClickListener(this::onButtonClick);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ForumPinnedBinding.inflate(inflater, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupListeners();
    }

    private void onContentClick(View view) {
        openTopic();
    }

    private void onButtonClick(View view) {
        openTopic();
    }

    private void openTopic() {
        // Sets the shared pair's first value to 3 before navigating, as the comment view does
        // before opening a profile.
        intPair.setFirst(3);
        Intent intent = new Intent(getContext(),
                ForumTopicDetailViewActivity.class);
        intent.putExtra("PINNED_CONTENT", pinnedTopic);
        // Marks the page as opened from "PinnedContent".
        intent.putExtra("PageTriggerFrom",
                "PinnedContent");
        NavigationIntents.startIntentWithAppLock(getContext(), intent, true);
    }

    public void bind(ForumPinnedTopic data, Context context, boolean isDetail) {
        pinnedTopic = data;

        // Three lines by default; the no-image branch and the detail branch both lift the limit.
        binding.descriptionText.setMaxLines(3);
        binding.titleText.setText(pinnedTopic.getTitle());
        binding.descriptionText.setText(CycleAppUtils.fromHtml(pinnedTopic
                .getContent()));
        // Link taps inside the description go to onLinkClick.
        binding.descriptionText.setOnTouchListener(
                new LinkTouchListener(this));

        CycleTracker sdb = CycleTracker.getInstance(context);
        String authToken = sdb.getAuthToken(context);
        // With an image, the title is centred and the description stays clipped at three lines;
        // without one, the title starts at the leading edge and the full description shows.
        if (!TextUtils.isEmpty(data.getImageKey())) {
            binding.imageView.setVisibility(VISIBLE);
            MayaImageLoader.loadImageWithToken(data.getImageKey(),
                    binding.imageView, authToken);
            binding.titleText.setGravity(Gravity.CENTER);
        } else {
            binding.imageView.setVisibility(GONE);
            binding.titleText.setGravity(Gravity.START);
            binding.descriptionText.setMaxLines(Integer.MAX_VALUE);
        }

        // Card layout: equal left, top and right margins, no bottom margin, and a white oval
        // background.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins((int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20),
                (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20),
                (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), 0);
        binding.parentLayout.setLayoutParams(params);
        binding.parentLayout.setBackgroundResource(R.drawable.oval_shape_white);

        // Detail mode reuses the same params object, zeroes its margins and applies it again,
        // removes the background and turns off ellipsizing so the whole text is visible.
        if (isDetail) {
            params.setMargins(0, 0, 0, 0);
            binding.parentLayout.setLayoutParams(params);
            binding.parentLayout.setBackgroundResource(0);
            binding.descriptionText.setText(CycleAppUtils.fromHtml(pinnedTopic
                    .getContent()));
            binding.descriptionText.setMaxLines(Integer.MAX_VALUE);
            binding.descriptionText.setEllipsize(null);
        }
    }
}
