/*
 * Shows a forum avatar with an expert badge, in one of three sizes chosen by a styled attribute in
 * the view's XML. The constructor reads that attribute and inflates the matching layout, and
 * onFinishInflate then looks up the image and badge views, so the public methods only work after
 * both. loadUserImage styles the badge and image for a user and starts loading the user's picture.
 * setTagImage shows a tag picture with the badge hidden, resetImage clears back to the empty
 * overlay, and setProfileBitmap sets a bitmap directly.
 */
package in.ralnolin.lovecyclesfree.commonviews.forum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.g_2;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.AppStyleables;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.util.ImageLoader;
import in.ralnolin.lovecyclesfree.util.c0.ForumImageUtil;

public class ForumUserProfileImageCommonView extends LinearLayout {

    private View rootView;
    private ImageView profileImage;
    private ImageView expertBadgeImage;
    /**
     * Size name from the styled attribute, kept because loadUserImage passes it to the badge
     * setup; it is null when no attribute is set.
     */
    private String layoutSize;

    public ForumUserProfileImageCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    private void initViews() {
        profileImage = (ImageView) rootView.findViewById(R.id.forum_profile_image_view);
        expertBadgeImage = (ImageView) rootView.findViewById(R.id.expert_badge_image_view);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AppStyleables.ForumUserProfileImageCommonView);
            // The value at index 0 is compared with the big, medium and small string resources,
            // and any other value inflates no layout.
            layoutSize = ta.getString(0);
            if (layoutSize != null) {
                try {
                    if (layoutSize.equals(getContext().getString(R.string.LayoutBig))) {
                        rootView = inflater.inflate(R.layout.forum_user_big_profile_image_common_view, this, true);
                    } else if (layoutSize.equals(getContext().getString(R.string.LayoutMedium))) {
                        rootView = inflater.inflate(R.layout.forum_user_medium_profile_image_common_view, this, true);
                    } else if (layoutSize.equals(getContext().getString(R.string.LayoutSmall))) {
                        rootView = inflater.inflate(R.layout.forum_user_small_profile_image_common_view, this, true);
                    }
                } catch (Exception e) {
                    ta.recycle();
                    throw new RuntimeException("Unable to inflate profile image layout: " + layoutSize, e);
                }
            }
            // Recycled after reading, as required for styled attributes (in the catch when
            // inflation throws).
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Clears the picture, restores the overlay background and hides the badge.
     */
    public void resetImage() {
        profileImage.setImageBitmap(null);
        profileImage.setBackgroundResource(R.drawable.overlay_profile_img);
        expertBadgeImage.setVisibility(GONE);
    }

    public void setTagImage(ForumTag tag) {
        if(tag != null) {
            // Tag pictures never show the expert badge, and the tag's URL is loaded with the app's
            // image load option.
            profileImage.setBackgroundResource(R.drawable.overlay_profile_img);
            expertBadgeImage.setVisibility(GONE);
            int defaultImageId = 0;
            ImageLoader.loadImage(tag.getImageUrl(), profileImage, defaultImageId, AppSettings.getInstance(getContext()).getImageLoadOption());
        }
    }

    public void setProfileBitmap(Bitmap bitmap) {
        g_2.g(profileImage);
        profileImage.setImageBitmap(bitmap);
    }

    /**
     * A null user leaves the badge and the image untouched.
     */
    public void loadUserImage(ForumUser user) {
        if(user != null) {
            ForumImageUtil.configureBadge(getContext(), user, layoutSize, expertBadgeImage);
            ForumImageUtil.applyUserStyle(user, profileImage, expertBadgeImage);
            // The old bitmap is cleared first, so an empty URL leaves a blank image rather than
            // the previous user's picture.
            profileImage.setImageBitmap(null);
            if (!TextUtils.isEmpty(user.getImageUrl())) {
                int defaultImageId = 0;
                ImageLoader.loadImage(user.getImageUrl(), profileImage, defaultImageId, AppSettings.getInstance(getContext()).getImageLoadOption());
            }
        }
    }
}
