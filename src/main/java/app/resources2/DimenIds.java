/*
 * Lists integer constants named after touch-helper, notification, compat button and fast-scroll
 * dimensions. As compile-time constants their values are inlined into the classes that read them.
 * Edits here reach those classes only when they are rebuilt.
 */
package app.resources2;

public abstract class DimenIds {
    /**
     * These three values are consecutive, as are the three fastscroll_ ones further down.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165422;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165423;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165424;
    /**
     * These four continue the run that starts at notification_action_icon_size further down, so
     * all fifteen notification_ values form one consecutive block split across two places in the
     * listing.
     */
    public static final int notification_small_icon_size_as_large = 2131166285;
    public static final int notification_subtext_size = 2131166286;
    public static final int notification_top_pad = 2131166287;
    public static final int notification_top_pad_large_text = 2131166288;
    /**
     * The seven compat_ entries likewise take consecutive values in declaration order.
     */
    public static final int compat_button_inset_horizontal_material = 2131165295;
    public static final int compat_button_inset_vertical_material = 2131165296;
    public static final int compat_button_padding_horizontal_material = 2131165297;
    public static final int compat_button_padding_vertical_material = 2131165298;
    public static final int compat_control_corner_material = 2131165299;
    public static final int compat_notification_large_icon_max_height = 2131165300;
    public static final int compat_notification_large_icon_max_width = 2131165301;
    public static final int fastscroll_default_thickness = 2131165411;
    public static final int fastscroll_margin = 2131165412;
    public static final int fastscroll_minimum_range = 2131165413;
    public static final int notification_action_icon_size = 2131166274;
    public static final int notification_action_text_size = 2131166275;
    public static final int notification_big_circle_margin = 2131166276;
    public static final int notification_content_margin_start = 2131166277;
    public static final int notification_large_icon_height = 2131166278;
    public static final int notification_large_icon_width = 2131166279;
    public static final int notification_main_column_padding_top = 2131166280;
    public static final int notification_media_narrow_margin = 2131166281;
    public static final int notification_right_icon_size = 2131166282;
    public static final int notification_right_side_padding_top = 2131166283;
    public static final int notification_small_icon_background_padding = 2131166284;
}
