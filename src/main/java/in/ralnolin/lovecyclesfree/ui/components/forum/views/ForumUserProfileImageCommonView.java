/*
 * Circular avatar with an optional expert badge, drawn in one of three sizes chosen by a styled
 * attribute. The constructor inflates the chosen layout into this view, and onFinishInflate then
 * finds the image and badge views, so every other method relies on a layout having been inflated
 * from XML. loadUserImage and setTagImage fetch images through MayaImageLoader with the current
 * auth token, while setBitmap and resetImage set the image directly.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import app.image.MayaImageLoader;



import app.util.ForumUi;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;

public class ForumUserProfileImageCommonView extends LinearLayout {

    private ImageView profileImage;
    private ImageView expertBadge;
    private View inflatedLayout;
    /**
     * The raw size attribute value, kept because loadUserImage passes it to setLayoutBadge.
     */
    private String layoutType;

    public ForumUserProfileImageCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context,attrs);
    }

    private void bindViews() {
        // inflate with attachToRoot true returns this view, so the lookups search its children;
        // they require that one of the three layouts was inflated.
        profileImage = (ImageView) inflatedLayout.findViewById(R.id.forum_profile_image_view);
        expertBadge = (ImageView) inflatedLayout.findViewById(R.id.expert_badge_image_view);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (attributeSet != null) {
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.ForumUserProfileImageCommonView);
            // Index 0 is the styleable's first attribute; a missing value, or one that matches
            // none of the three size strings, inflates nothing.
            layoutType = a.getString(0);
            try {
                if (layoutType != null) {
                    if (layoutType.equals(getContext().getString(R.string.LayoutBig))) {
                        inflatedLayout = inflater.inflate(R.layout.forum_user_big_profile_image_common_view, this, true);
                    } else if (layoutType.equals(getContext().getString(R.string.LayoutMedium))) {
                        inflatedLayout = inflater.inflate(R.layout.forum_user_medium_profile_image_common_view, this, true);
                    } else if (layoutType.equals(getContext().getString(R.string.LayoutSmall))) {
                        inflatedLayout = inflater.inflate(R.layout.forum_user_small_profile_image_common_view, this, true);
                    }
                }
            } catch (Exception e) {
                a.recycle();
                throw new RuntimeException("Unable to inflate profile image layout: " + layoutType, e);
            }
            // Recycled after reading; when inflation throws, it is recycled in the catch before
            // the exception is rethrown.
            a.recycle();
        }
    }

    public void resetImage() {
        profileImage.setImageBitmap(null);
        profileImage.setBackgroundResource(R.drawable.overlay_profile_img);
        expertBadge.setVisibility(View.GONE);
    }

    public void setTagImage(ForumTag forumTag) {
        if (null != forumTag) {
            // A null tag is ignored; tag images always hide the expert badge.
            profileImage.setBackgroundResource(R.drawable.overlay_profile_img);
            expertBadge.setVisibility(View.GONE);
            MayaImageLoader.loadCircularImage(forumTag.getImageName(), profileImage, 0, CycleTracker.getInstance(getContext()).getAuthToken(getContext()));
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // Clears whatever request Glide holds for this image view, so an earlier load does not
        // replace the bitmap set next.
        Glide.clear(profileImage);
        profileImage.setImageBitmap(bitmap);
    }

    public void loadUserImage(ForumUser forumUser) {
        if (forumUser != null) {
            // Badge visibility depends on both the layout size and the user, and styling is
            // applied before the picture loads.
            ForumUi.helpers.setLayoutBadge(getContext(), forumUser, layoutType,expertBadge);
            ForumUi.helpers.styleProfileImage(forumUser, profileImage, expertBadge);
            // The old bitmap is cleared first, so a reused view never shows the previous user's
            // picture; with an empty pic field, the image stays blank.
            profileImage.setImageBitmap(null);
            if (!TextUtils.isEmpty(forumUser.getPic()))
                MayaImageLoader.loadCircularImage(forumUser.getPic(), profileImage, 0, CycleTracker.getInstance(getContext()).getAuthToken(getContext()));
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }
}
