package com.minovex.common.analyze;

public final class R {
    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] FontFamily = {
            2130903273, 2130903274, 2130903275, 2130903276,
            2130903277, 2130903278
        };
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143,
            16844144, 2130903271, 2130903279, 2130903280,
            2130903281, 2130903647
        };
        public static final int[] LoadingImageView = {
            2130903166, 2130903308, 2130903309
        };
        public static final int[] SignInButton = {
            2130903129, 2130903189, 2130903517
        };
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755296;
        public static final int TextAppearance_Compat_Notification_Info = 2131755297;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755298;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755299;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755300;
        public static final int TextAppearance_Compat_Notification_Media = 2131755301;
        public static final int TextAppearance_Compat_Notification_Time = 2131755302;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755303;
        public static final int TextAppearance_Compat_Notification_Title = 2131755304;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755305;
        public static final int Widget_Compat_NotificationActionContainer = 2131755472;
        public static final int Widget_Compat_NotificationActionText = 2131755473;
    }
    public static final class string {
        public static final int app_name = 2131689543;
        public static final int common_google_play_services_enable_button = 2131689552;
        public static final int common_google_play_services_enable_text = 2131689553;
        public static final int common_google_play_services_enable_title = 2131689554;
        public static final int common_google_play_services_install_button = 2131689555;
        public static final int common_google_play_services_install_text = 2131689556;
        public static final int common_google_play_services_install_title = 2131689557;
        public static final int common_google_play_services_notification_channel_name = 2131689558;
        public static final int common_google_play_services_notification_ticker = 2131689559;
        public static final int common_google_play_services_unknown_issue = 2131689560;
        public static final int common_google_play_services_unsupported_text = 2131689561;
        public static final int common_google_play_services_update_button = 2131689562;
        public static final int common_google_play_services_update_text = 2131689563;
        public static final int common_google_play_services_update_title = 2131689564;
        public static final int common_google_play_services_updating_text = 2131689565;
        public static final int common_google_play_services_wear_update_text = 2131689566;
        public static final int common_open_on_phone = 2131689567;
        public static final int common_signin_button_text = 2131689568;
        public static final int common_signin_button_text_long = 2131689569;
        public static final int status_bar_notification_info_overflow = 2131689672;
    }
    public static final class layout {
        public static final int notification_action = 2131427427;
        public static final int notification_action_tombstone = 2131427428;
        public static final int notification_media_action = 2131427430;
        public static final int notification_media_cancel_action = 2131427431;
        public static final int notification_template_big_media = 2131427433;
        public static final int notification_template_big_media_custom = 2131427434;
        public static final int notification_template_big_media_narrow = 2131427435;
        public static final int notification_template_big_media_narrow_custom = 2131427436;
        public static final int notification_template_custom_big = 2131427437;
        public static final int notification_template_icon_group = 2131427438;
        public static final int notification_template_lines_media = 2131427439;
        public static final int notification_template_media = 2131427440;
        public static final int notification_template_media_custom = 2131427441;
        public static final int notification_template_part_chronometer = 2131427442;
        public static final int notification_template_part_time = 2131427443;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296264;
        public static final int status_bar_notification_info_maxnum = 2131296271;
    }
    public static final class id {
        public static final int action0 = 2131230759;
        public static final int action_container = 2131230769;
        public static final int action_divider = 2131230771;
        public static final int action_image = 2131230772;
        public static final int action_text = 2131230778;
        public static final int actions = 2131230779;
        public static final int adjust_height = 2131230795;
        public static final int adjust_width = 2131230796;
        public static final int async = 2131230806;
        public static final int auto = 2131230807;
        public static final int blocking = 2131230813;
        public static final int cancel_action = 2131230831;
        public static final int chronometer = 2131230840;
        public static final int dark = 2131230875;
        public static final int end_padder = 2131230904;
        public static final int forever = 2131230926;
        public static final int icon = 2131230954;
        public static final int icon_group = 2131230955;
        public static final int icon_only = 2131230956;
        public static final int info = 2131230986;
        public static final int italic = 2131230989;
        public static final int light = 2131231009;
        public static final int line1 = 2131231010;
        public static final int line3 = 2131231011;
        public static final int media_actions = 2131231026;
        public static final int none = 2131231044;
        public static final int normal = 2131231045;
        public static final int notification_background = 2131231046;
        public static final int notification_main_column = 2131231047;
        public static final int notification_main_column_container = 2131231048;
        public static final int right_icon = 2131231090;
        public static final int right_side = 2131231091;
        public static final int standard = 2131231148;
        public static final int status_bar_latest_event_content = 2131231154;
        public static final int tag_transition_group = 2131231169;
        public static final int text = 2131231172;
        public static final int text2 = 2131231173;
        public static final int time = 2131231183;
        public static final int title = 2131231184;
        public static final int wide = 2131231240;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165455;
        public static final int common_google_signin_btn_icon_dark = 2131165456;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165457;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165458;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165459;
        public static final int common_google_signin_btn_icon_disabled = 2131165460;
        public static final int common_google_signin_btn_icon_light = 2131165461;
        public static final int common_google_signin_btn_icon_light_focused = 2131165462;
        public static final int common_google_signin_btn_icon_light_normal = 2131165463;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165464;
        public static final int common_google_signin_btn_text_dark = 2131165465;
        public static final int common_google_signin_btn_text_dark_focused = 2131165466;
        public static final int common_google_signin_btn_text_dark_normal = 2131165467;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165468;
        public static final int common_google_signin_btn_text_disabled = 2131165469;
        public static final int common_google_signin_btn_text_light = 2131165470;
        public static final int common_google_signin_btn_text_light_focused = 2131165471;
        public static final int common_google_signin_btn_text_light_normal = 2131165472;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165473;
        public static final int googleg_disabled_color_18 = 2131165480;
        public static final int googleg_standard_color_18 = 2131165481;
        public static final int notification_action_background = 2131165592;
        public static final int notification_bg = 2131165593;
        public static final int notification_bg_low = 2131165594;
        public static final int notification_bg_low_normal = 2131165595;
        public static final int notification_bg_low_pressed = 2131165596;
        public static final int notification_bg_normal = 2131165597;
        public static final int notification_bg_normal_pressed = 2131165598;
        public static final int notification_icon_background = 2131165599;
        public static final int notification_template_icon_bg = 2131165601;
        public static final int notification_template_icon_low_bg = 2131165602;
        public static final int notification_tile_bg = 2131165603;
        public static final int notify_panel_notification_icon_bg = 2131165604;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099734;
        public static final int compat_button_inset_vertical_material = 2131099735;
        public static final int compat_button_padding_horizontal_material = 2131099736;
        public static final int compat_button_padding_vertical_material = 2131099737;
        public static final int compat_control_corner_material = 2131099738;
        public static final int notification_action_icon_size = 2131100290;
        public static final int notification_action_text_size = 2131100291;
        public static final int notification_big_circle_margin = 2131100292;
        public static final int notification_content_margin_start = 2131100293;
        public static final int notification_large_icon_height = 2131100294;
        public static final int notification_large_icon_width = 2131100295;
        public static final int notification_main_column_padding_top = 2131100296;
        public static final int notification_media_narrow_margin = 2131100297;
        public static final int notification_right_icon_size = 2131100298;
        public static final int notification_right_side_padding_top = 2131100299;
        public static final int notification_small_icon_background_padding = 2131100300;
        public static final int notification_small_icon_size_as_large = 2131100301;
        public static final int notification_subtext_size = 2131100302;
        public static final int notification_top_pad = 2131100303;
        public static final int notification_top_pad_large_text = 2131100304;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034184;
        public static final int common_google_signin_btn_text_dark_default = 2131034185;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034186;
        public static final int common_google_signin_btn_text_dark_focused = 2131034187;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034188;
        public static final int common_google_signin_btn_text_light = 2131034189;
        public static final int common_google_signin_btn_text_light_default = 2131034190;
        public static final int common_google_signin_btn_text_light_disabled = 2131034191;
        public static final int common_google_signin_btn_text_light_focused = 2131034192;
        public static final int common_google_signin_btn_text_light_pressed = 2131034193;
        public static final int common_google_signin_btn_tint = 2131034194;
        public static final int notification_action_color_filter = 2131034308;
        public static final int notification_icon_bg_color = 2131034309;
        public static final int notification_material_background_media_default_color = 2131034310;
        public static final int primary_text_default_material_dark = 2131034315;
        public static final int ripple_material_light = 2131034322;
        public static final int secondary_text_default_material_dark = 2131034323;
        public static final int secondary_text_default_material_light = 2131034324;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }
    public static final class attr {
        public static final int buttonSize = 2130903129;
        public static final int circleCrop = 2130903166;
        public static final int colorScheme = 2130903189;
        public static final int font = 2130903271;
        public static final int fontProviderAuthority = 2130903273;
        public static final int fontProviderCerts = 2130903274;
        public static final int fontProviderFetchStrategy = 2130903275;
        public static final int fontProviderFetchTimeout = 2130903276;
        public static final int fontProviderPackage = 2130903277;
        public static final int fontProviderQuery = 2130903278;
        public static final int fontStyle = 2130903279;
        public static final int fontWeight = 2130903281;
        public static final int imageAspectRatio = 2130903308;
        public static final int imageAspectRatioAdjust = 2130903309;
        public static final int scopeUris = 2130903517;
    }
}
