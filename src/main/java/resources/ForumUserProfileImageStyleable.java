package resources;

import in.ralnolin.lovecyclesfree.R;

/**
 * Styleable of ForumUserProfileImageCommonView (res/values/attrs.xml). Index 0 is layoutType, one
 * of the LayoutBig, LayoutMedium and LayoutSmall strings.
 */
public final class ForumUserProfileImageStyleable {
    public static final int[] ForumUserProfileImageCommonView = R.styleable.ForumUserProfileImageCommonView;

    private ForumUserProfileImageStyleable() {
    }
}
