/*
 * Holds integer drawable resource id constants by name. Names are sorted and the values rise with
 * them, from 2130837504 for ab_layers to 2130837647 for warnings_legend. Most fields are
 * compile-time constants that callers copy in when they are compiled. The five radar and storm
 * marker fields are blank finals filled in by the static block, so callers read them from this
 * class at run time.
 */
package com.solnelia.stormeye.library;

public final class DrawableResources {
  /**
   * ab_ sorts ahead of abc_ because '_' comes before 'c', and the six ab_ entries hold the lowest
   * values, 2130837504 to 2130837509.
   */
  public static final int ab_layers = 2130837504;
  public static final int ab_mylocation = 2130837505;
  public static final int ab_radar = 2130837506;
  public static final int ab_radar_selected = 2130837507;
  public static final int ab_refresh = 2130837508;
  public static final int ab_storm_list = 2130837509;
  /**
   * Dark and light variants of one name sit side by side with adjacent values, for example
   * 2130837510 for this dark entry and 2130837511 for its light partner.
   */
  public static final int abc_ab_bottom_solid_dark_holo = 2130837510;
  public static final int abc_ab_bottom_solid_light_holo = 2130837511;
  public static final int abc_ab_bottom_transparent_dark_holo = 2130837512;
  public static final int abc_ab_bottom_transparent_light_holo = 2130837513;
  public static final int abc_ab_share_pack_holo_dark = 2130837514;
  public static final int abc_ab_share_pack_holo_light = 2130837515;
  public static final int abc_ab_solid_dark_holo = 2130837516;
  public static final int abc_ab_solid_light_holo = 2130837517;
  public static final int abc_ab_stacked_solid_dark_holo = 2130837518;
  public static final int abc_ab_stacked_solid_light_holo = 2130837519;
  public static final int abc_ab_stacked_transparent_dark_holo = 2130837520;
  public static final int abc_ab_stacked_transparent_light_holo = 2130837521;
  public static final int abc_ab_transparent_dark_holo = 2130837522;
  public static final int abc_ab_transparent_light_holo = 2130837523;
  /**
   * The cab entries follow the ab entries: abc_ab_transparent_light_holo ends at 2130837523 and
   * this one takes 2130837524.
   */
  public static final int abc_cab_background_bottom_holo_dark = 2130837524;
  public static final int abc_cab_background_bottom_holo_light = 2130837525;
  public static final int abc_cab_background_top_holo_dark = 2130837526;
  public static final int abc_cab_background_top_holo_light = 2130837527;
  public static final int abc_ic_ab_back_holo_dark = 2130837528;
  public static final int abc_ic_ab_back_holo_light = 2130837529;
  public static final int abc_ic_cab_done_holo_dark = 2130837530;
  public static final int abc_ic_cab_done_holo_light = 2130837531;
  /**
   * abc_ic_clear, 2130837532, comes before abc_ic_clear_disabled, 2130837533, because a name sorts
   * ahead of any longer name it begins.
   */
  public static final int abc_ic_clear = 2130837532;
  public static final int abc_ic_clear_disabled = 2130837533;
  public static final int abc_ic_clear_holo_light = 2130837534;
  public static final int abc_ic_clear_normal = 2130837535;
  public static final int abc_ic_clear_search_api_disabled_holo_light = 2130837536;
  public static final int abc_ic_clear_search_api_holo_light = 2130837537;
  public static final int abc_ic_commit_search_api_holo_dark = 2130837538;
  public static final int abc_ic_commit_search_api_holo_light = 2130837539;
  public static final int abc_ic_go = 2130837540;
  public static final int abc_ic_go_search_api_holo_light = 2130837541;
  public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 2130837542;
  public static final int abc_ic_menu_moreoverflow_normal_holo_light = 2130837543;
  public static final int abc_ic_menu_share_holo_dark = 2130837544;
  public static final int abc_ic_menu_share_holo_light = 2130837545;
  public static final int abc_ic_search = 2130837546;
  public static final int abc_ic_search_api_holo_light = 2130837547;
  public static final int abc_ic_voice_search = 2130837548;
  public static final int abc_ic_voice_search_api_holo_light = 2130837549;
  public static final int abc_item_background_holo_dark = 2130837550;
  public static final int abc_item_background_holo_light = 2130837551;
  public static final int abc_list_divider_holo_dark = 2130837552;
  public static final int abc_list_divider_holo_light = 2130837553;
  /**
   * Not every name has a dark and light pair: abc_list_focused_holo, 2130837554, and
   * abc_list_longpressed_holo, 2130837555, stand alone.
   */
  public static final int abc_list_focused_holo = 2130837554;
  public static final int abc_list_longpressed_holo = 2130837555;
  public static final int abc_list_pressed_holo_dark = 2130837556;
  public static final int abc_list_pressed_holo_light = 2130837557;
  public static final int abc_list_selector_background_transition_holo_dark = 2130837558;
  public static final int abc_list_selector_background_transition_holo_light = 2130837559;
  public static final int abc_list_selector_disabled_holo_dark = 2130837560;
  public static final int abc_list_selector_disabled_holo_light = 2130837561;
  public static final int abc_list_selector_holo_dark = 2130837562;
  public static final int abc_list_selector_holo_light = 2130837563;
  public static final int abc_menu_dropdown_panel_holo_dark = 2130837564;
  public static final int abc_menu_dropdown_panel_holo_light = 2130837565;
  public static final int abc_menu_hardkey_panel_holo_dark = 2130837566;
  public static final int abc_menu_hardkey_panel_holo_light = 2130837567;
  public static final int abc_search_dropdown_dark = 2130837568;
  public static final int abc_search_dropdown_light = 2130837569;
  public static final int abc_spinner_ab_default_holo_dark = 2130837570;
  public static final int abc_spinner_ab_default_holo_light = 2130837571;
  public static final int abc_spinner_ab_disabled_holo_dark = 2130837572;
  public static final int abc_spinner_ab_disabled_holo_light = 2130837573;
  public static final int abc_spinner_ab_focused_holo_dark = 2130837574;
  public static final int abc_spinner_ab_focused_holo_light = 2130837575;
  public static final int abc_spinner_ab_holo_dark = 2130837576;
  public static final int abc_spinner_ab_holo_light = 2130837577;
  public static final int abc_spinner_ab_pressed_holo_dark = 2130837578;
  public static final int abc_spinner_ab_pressed_holo_light = 2130837579;
  public static final int abc_tab_indicator_ab_holo = 2130837580;
  public static final int abc_tab_selected_focused_holo = 2130837581;
  public static final int abc_tab_selected_holo = 2130837582;
  public static final int abc_tab_selected_pressed_holo = 2130837583;
  public static final int abc_tab_unselected_pressed_holo = 2130837584;
  public static final int abc_textfield_search_default_holo_dark = 2130837585;
  public static final int abc_textfield_search_default_holo_light = 2130837586;
  public static final int abc_textfield_search_right_default_holo_dark = 2130837587;
  public static final int abc_textfield_search_right_default_holo_light = 2130837588;
  public static final int abc_textfield_search_right_selected_holo_dark = 2130837589;
  public static final int abc_textfield_search_right_selected_holo_light = 2130837590;
  public static final int abc_textfield_search_selected_holo_dark = 2130837591;
  public static final int abc_textfield_search_selected_holo_light = 2130837592;
  public static final int abc_textfield_searchview_holo_dark = 2130837593;
  public static final int abc_textfield_searchview_holo_light = 2130837594;
  public static final int abc_textfield_searchview_right_holo_dark = 2130837595;
  public static final int abc_textfield_searchview_right_holo_light = 2130837596;
  /**
   * The values carry straight on past the abc_ block, which ends at 2130837596, so action_next
   * takes 2130837597.
   */
  public static final int action_next = 2130837597;
  public static final int animation_play = 2130837598;
  public static final int animation_stop = 2130837599;
  public static final int avg_heading_arrow = 2130837600;
  /**
   * The common_signin entries fill 24 consecutive values, from 2130837601 here to 2130837624 for
   * common_signin_btn_text_pressed_light.
   */
  public static final int common_signin_btn_icon_dark = 2130837601;
  public static final int common_signin_btn_icon_disabled_dark = 2130837602;
  public static final int common_signin_btn_icon_disabled_focus_dark = 2130837603;
  public static final int common_signin_btn_icon_disabled_focus_light = 2130837604;
  public static final int common_signin_btn_icon_disabled_light = 2130837605;
  public static final int common_signin_btn_icon_focus_dark = 2130837606;
  public static final int common_signin_btn_icon_focus_light = 2130837607;
  public static final int common_signin_btn_icon_light = 2130837608;
  public static final int common_signin_btn_icon_normal_dark = 2130837609;
  public static final int common_signin_btn_icon_normal_light = 2130837610;
  public static final int common_signin_btn_icon_pressed_dark = 2130837611;
  public static final int common_signin_btn_icon_pressed_light = 2130837612;
  public static final int common_signin_btn_text_dark = 2130837613;
  public static final int common_signin_btn_text_disabled_dark = 2130837614;
  public static final int common_signin_btn_text_disabled_focus_dark = 2130837615;
  public static final int common_signin_btn_text_disabled_focus_light = 2130837616;
  public static final int common_signin_btn_text_disabled_light = 2130837617;
  public static final int common_signin_btn_text_focus_dark = 2130837618;
  public static final int common_signin_btn_text_focus_light = 2130837619;
  public static final int common_signin_btn_text_light = 2130837620;
  public static final int common_signin_btn_text_normal_dark = 2130837621;
  public static final int common_signin_btn_text_normal_light = 2130837622;
  public static final int common_signin_btn_text_pressed_dark = 2130837623;
  public static final int common_signin_btn_text_pressed_light = 2130837624;
  /**
   * compass_arrow, 2130837625, sorts before compass_overlay, 2130837626, so it gets the lower
   * value.
   */
  public static final int compass_arrow = 2130837625;
  public static final int compass_overlay = 2130837626;
  public static final int dbz_legend = 2130837627;
  public static final int direction_arrow = 2130837628;
  public static final int heading_arrow_white = 2130837629;
  /**
   * The four ic_plusone entries take 2130837630 to 2130837633 in the order medium, small,
   * standard, tall, which is also their name order.
   */
  public static final int ic_plusone_medium_off_client = 2130837630;
  public static final int ic_plusone_small_off_client = 2130837631;
  public static final int ic_plusone_standard_off_client = 2130837632;
  public static final int ic_plusone_tall_off_client = 2130837633;
  public static final int info_window = 2130837634;
  public static final int map_indicator_current_position = 2130837635;
  public static final int menu_sort = 2130837636;
  public static final int overlay_background = 2130837637;
  /**
   * powered_by_google_dark and powered_by_google_light, 2130837638 and 2130837639, sit just below
   * the first value set in the static block, 2130837640.
   */
  public static final int powered_by_google_dark = 2130837638;
  public static final int powered_by_google_light = 2130837639;
  /**
   * Declared without a value, so each must be assigned exactly once in the static block. These are
   * not constant expressions: they cannot be switch case labels, and reading one from another
   * class runs this class's static initialization first.
   */
  public static final int radar;
  public static final int radar_selected;
  public static final int storm_marker;
  public static final int storm_marker_hail;
  public static final int storm_marker_new;
  /**
   * Inline again after the blank finals; 2130837646 is above storm_marker_new's 2130837644, so
   * sorted order holds across the static block.
   */
  public static final int thin_gray_border = 2130837646;
  /**
   * Highest value in the class, 2130837647, matching the last name in sorted order.
   */
  public static final int warnings_legend = 2130837647;

  static {
    // Runs once when the class is initialized, assigning 2130837640 to 2130837644 in declaration
    // order; none of these reads another field, so the order of the assignments does not change
    // any value.
    radar = 2130837640;
    radar_selected = 2130837641;
    storm_marker = 2130837642;
    storm_marker_hail = 2130837643;
    storm_marker_new = 2130837644;
  }
}
