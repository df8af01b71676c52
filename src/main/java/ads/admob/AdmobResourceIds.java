/*
 * Gathers fixed int view ids in one final class of static constants. Each is a compile-time
 * constant, so Java copies the value into every class that reads it; after a value changes, those
 * readers must be recompiled or they keep the old number. Nothing here checks a value against the
 * layouts it is used with.
 */
package ads.admob;

/** View ids of the ad and notification layouts. */
public final class AdmobResourceIds {

    /**
     * The ad* group, for views in the ad layouts; a wrong value makes a lookup find another view
     * or none at all.
     */
    public static final int adBanner = 2131230782;
    public static final int adParent = 2131230790;
    public static final int adBtn = 2131230783;
    public static final int adTitleTv = 2131230792;
    public static final int adDescTv = 2131230787;
    public static final int adIconImg = 2131230788;
    public static final int adMediaView = 2131230789;
    public static final int adChoices = 2131230784;
    public static final int adChoicesTv = 2131230786;
    public static final int adSplash = 2131230791;
    public static final int adChoicesContainer = 2131230785;

    /**
     * The notification-layout group; its values are not in ascending order, so none can be derived
     * from another by an offset.
     */
    public static final int right_icon = 2131231090;
    public static final int status_bar_latest_event_content = 2131231154;
    public static final int action_divider = 2131230771;
    public static final int line3 = 2131231011;
    public static final int info = 2131230986;
    public static final int line1 = 2131231010;
    public static final int cancel_action = 2131230831;
    public static final int end_padder = 2131230904;
    public static final int icon_group = 2131230955;
    public static final int icon = 2131230954;
    public static final int chronometer = 2131230840;
    public static final int time = 2131231183;
    public static final int title = 2131231184;
    public static final int text = 2131231172;
    public static final int text2 = 2131231173;
    public static final int action_text = 2131230778;
    public static final int action_image = 2131230772;
    public static final int action0 = 2131230759;
    public static final int action_container = 2131230769;
    public static final int right_side = 2131231091;
    public static final int notification_background = 2131231046;
    public static final int notification_main_column = 2131231047;
    public static final int notification_main_column_container = 2131231048;
    public static final int actions = 2131230779;
    public static final int normal = 2131231045;
    public static final int blocking = 2131230813;
    public static final int forever = 2131230926;
    public static final int async = 2131230806;
    public static final int media_actions = 2131231026;
    public static final int italic = 2131230989;

}
