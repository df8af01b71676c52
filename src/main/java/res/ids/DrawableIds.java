/*
 * Holds named int constants in one final class, with no methods. The names are listed in lexical
 * order, and the values rise with them down the file. Most are compile-time constants set in their
 * declarations, so classes compiled against them copy the numbers into their own code. Two are
 * blank finals set in the static initializer, which makes them ordinary static fields read at run
 * time. Runs of consecutive values are broken by gaps, so a value cannot be worked out from its
 * position in the list.
 */
package res.ids;

public final class DrawableIds {
  /**
   * First of an unbroken run: each constant from here through abc_item_background_holo_light is
   * one more than the one above, from 2131165190 up to 2131165229.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

  public static final int abc_btn_check_material = 2131165193;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;

  public static final int abc_btn_colored_material = 2131165196;

  public static final int abc_btn_default_mtrl_shape = 2131165197;

  public static final int abc_btn_radio_material = 2131165198;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;

  public static final int abc_cab_background_internal_bg = 2131165203;

  public static final int abc_cab_background_top_material = 2131165204;

  public static final int abc_cab_background_top_mtrl_alpha = 2131165205;

  public static final int abc_control_background_material = 2131165206;

  public static final int abc_dialog_material_background = 2131165207;

  public static final int abc_edit_text_material = 2131165208;

  public static final int abc_ic_ab_back_material = 2131165209;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;

  public static final int abc_ic_clear_material = 2131165211;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;

  public static final int abc_ic_go_search_api_material = 2131165213;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;

  public static final int abc_ic_menu_overflow_material = 2131165216;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;

  public static final int abc_ic_search_api_material = 2131165220;

  public static final int abc_ic_star_black_16dp = 2131165221;

  public static final int abc_ic_star_black_36dp = 2131165222;

  public static final int abc_ic_star_black_48dp = 2131165223;

  public static final int abc_ic_star_half_black_16dp = 2131165224;

  public static final int abc_ic_star_half_black_36dp = 2131165225;

  public static final int abc_ic_star_half_black_48dp = 2131165226;

  public static final int abc_ic_voice_search_api_material = 2131165227;

  public static final int abc_item_background_holo_dark = 2131165228;

  public static final int abc_item_background_holo_light = 2131165229;

  /**
   * The run skips 2131165230: the previous constant holds 2131165229, and this one restarts at
   * 2131165231. Values then climb by one up to abc_vector_test at 2131165273.
   */
  public static final int abc_list_divider_mtrl_alpha = 2131165231;

  public static final int abc_list_focused_holo = 2131165232;

  public static final int abc_list_longpressed_holo = 2131165233;

  public static final int abc_list_pressed_holo_dark = 2131165234;

  public static final int abc_list_pressed_holo_light = 2131165235;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165236;

  public static final int abc_list_selector_background_transition_holo_light = 2131165237;

  public static final int abc_list_selector_disabled_holo_dark = 2131165238;

  public static final int abc_list_selector_disabled_holo_light = 2131165239;

  public static final int abc_list_selector_holo_dark = 2131165240;

  public static final int abc_list_selector_holo_light = 2131165241;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;

  public static final int abc_popup_background_mtrl_mult = 2131165243;

  public static final int abc_ratingbar_indicator_material = 2131165244;

  public static final int abc_ratingbar_material = 2131165245;

  public static final int abc_ratingbar_small_material = 2131165246;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165251;

  public static final int abc_seekbar_thumb_material = 2131165252;

  public static final int abc_seekbar_tick_mark_material = 2131165253;

  public static final int abc_seekbar_track_material = 2131165254;

  public static final int abc_spinner_mtrl_am_alpha = 2131165255;

  public static final int abc_spinner_textfield_background_material = 2131165256;

  public static final int abc_switch_thumb_material = 2131165257;

  public static final int abc_switch_track_mtrl_alpha = 2131165258;

  public static final int abc_tab_indicator_material = 2131165259;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165260;

  public static final int abc_text_cursor_material = 2131165261;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;

  public static final int abc_text_select_handle_left_mtrl_light = 2131165263;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;

  public static final int abc_text_select_handle_right_mtrl_light = 2131165267;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165268;

  public static final int abc_textfield_default_mtrl_alpha = 2131165269;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;

  public static final int abc_textfield_search_material = 2131165272;

  public static final int abc_vector_test = 2131165273;

  /**
   * Jumps from 2131165273 to 2131165280; the two avd_ constants are consecutive, 2131165280 and
   * 2131165281.
   */
  public static final int avd_hide_password = 2131165280;

  public static final int avd_show_password = 2131165281;

  /**
   * Jumps from 2131165281 to 2131165455. From here a run climbs by one through gray_circle at
   * 2131165482, with no gaps between the common_, design_ and googleg_ names.
   */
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

  public static final int design_bottom_navigation_item_background = 2131165474;

  public static final int design_fab_background = 2131165475;

  public static final int design_ic_visibility = 2131165476;

  public static final int design_ic_visibility_off = 2131165477;

  public static final int design_password_eye = 2131165478;

  public static final int design_snackbar_background = 2131165479;

  public static final int googleg_disabled_color_18 = 2131165480;

  public static final int googleg_standard_color_18 = 2131165481;

  public static final int gray_circle = 2131165482;

  /**
   * Jumps from 2131165482 to 2131165576; the md_ constants then run by one to md_transparent at
   * 2131165588.
   */
  public static final int md_btn_selected = 2131165576;

  public static final int md_btn_selected_dark = 2131165577;

  public static final int md_btn_selector = 2131165578;

  public static final int md_btn_selector_dark = 2131165579;

  public static final int md_btn_selector_ripple = 2131165580;

  public static final int md_btn_selector_ripple_dark = 2131165581;

  public static final int md_btn_shape = 2131165582;

  public static final int md_item_selected = 2131165583;

  public static final int md_item_selected_dark = 2131165584;

  public static final int md_nav_back = 2131165585;

  public static final int md_selector = 2131165586;

  public static final int md_selector_dark = 2131165587;

  public static final int md_transparent = 2131165588;

  /**
   * Jumps from 2131165588 to 2131165591; this run goes by one to notification_icon_background at
   * 2131165599.
   */
  public static final int navigation_empty_icon = 2131165591;

  public static final int notification_action_background = 2131165592;

  public static final int notification_bg = 2131165593;

  public static final int notification_bg_low = 2131165594;

  public static final int notification_bg_low_normal = 2131165595;

  public static final int notification_bg_low_pressed = 2131165596;

  public static final int notification_bg_normal = 2131165597;

  public static final int notification_bg_normal_pressed = 2131165598;

  public static final int notification_icon_background = 2131165599;

  /**
   * 2131165600 is skipped, so the template, tile and notify_panel entries take 2131165601 through
   * 2131165604.
   */
  public static final int notification_template_icon_bg = 2131165601;

  public static final int notification_template_icon_low_bg = 2131165602;

  public static final int notification_tile_bg = 2131165603;

  public static final int notify_panel_notification_icon_bg = 2131165604;

  /**
   * Jumps from 2131165604 to 2131165627. The settings_lib_ constants fill 2131165627 to 2131165635
   * with no gap, counting the two that are set in the static block.
   */
  public static final int settings_lib_bg_feedback_btn = 2131165627;

  public static final int settings_lib_bg_rate_us = 2131165628;

  public static final int settings_lib_ic_back_white = 2131165629;

  public static final int settings_lib_ic_close_black = 2131165630;

  public static final int settings_lib_ic_hand = 2131165631;

  /**
   * Blank final: declared without a value and given 2131165632 in the static initializer, so it is
   * not a constant expression. It cannot be a switch case label, and code compiled against it
   * reads the field at run time instead of copying the number.
   */
  public static final int settings_lib_ic_rate_star_empty_big;

  public static final int settings_lib_ic_rate_star_empty_small = 2131165633;

  /**
   * Like the empty_big field, this is a blank final set to 2131165634 in the static initializer,
   * between 2131165633 above and 2131165635 below.
   */
  public static final int settings_lib_ic_rate_star_full_big;

  public static final int settings_lib_ic_rate_star_full_small = 2131165635;

  /**
   * Jumps from 2131165635 to 2131165640; spinner through spinner_9 take 2131165640 to 2131165652
   * in lexical name order.
   */
  public static final int spinner = 2131165640;

  public static final int spinner_0 = 2131165641;

  public static final int spinner_1 = 2131165642;

  /**
   * Lexical order puts spinner_10 and spinner_11 right after spinner_1, so the suffix is not an
   * offset. For example, spinner_0 is 2131165641 but spinner_2 is 2131165645, not 2131165643.
   */
  public static final int spinner_10 = 2131165643;

  public static final int spinner_11 = 2131165644;

  /**
   * spinner_2 through spinner_9 then run by one, from 2131165645 to 2131165652.
   */
  public static final int spinner_2 = 2131165645;

  public static final int spinner_3 = 2131165646;

  public static final int spinner_4 = 2131165647;

  public static final int spinner_5 = 2131165648;

  public static final int spinner_6 = 2131165649;

  public static final int spinner_7 = 2131165650;

  public static final int spinner_8 = 2131165651;

  public static final int spinner_9 = 2131165652;

  /**
   * Jumps from 2131165652 to 2131165655; the last two constants are 2131165655 and 2131165656.
   */
  public static final int tooltip_frame_dark = 2131165655;

  public static final int tooltip_frame_light = 2131165656;

  static {
    // Runs once when the class is initialized. These two assignments are the single write Java
    // requires for each blank static final. Every other field already holds its value from its
    // declaration.
    settings_lib_ic_rate_star_empty_big = 2131165632;
    settings_lib_ic_rate_star_full_big = 2131165634;
  }
}
