/*
 * Holds integer dimension resource id constants by name. Fields with an inline value are
 * compile-time constants that the Java compiler copies into every class reading them, so changing
 * one needs those classes rebuilt. The two storm label fields are set in the static block instead
 * and are read from this class at run time.
 */
package com.solnelia.stormeye.library;

public final class DimenResources {
  /**
   * Values are not in name order: abc_config_prefDialogWidth holds the lowest, 2131427328, and
   * abc_action_bar_default_height 2131427330.
   */
  public static final int abc_action_bar_default_height = 2131427330;
  public static final int abc_action_bar_icon_vertical_padding = 2131427331;
  public static final int abc_action_bar_progress_bar_size = 2131427338;
  public static final int abc_action_bar_stacked_max_height = 2131427337;
  public static final int abc_action_bar_stacked_tab_max_width = 2131427329;
  public static final int abc_action_bar_subtitle_bottom_margin = 2131427335;
  public static final int abc_action_bar_subtitle_text_size = 2131427333;
  public static final int abc_action_bar_subtitle_top_margin = 2131427334;
  public static final int abc_action_bar_title_text_size = 2131427332;
  public static final int abc_action_button_min_width = 2131427336;
  public static final int abc_config_prefDialogWidth = 2131427328;
  public static final int abc_dropdownitem_icon_width = 2131427344;
  public static final int abc_dropdownitem_text_padding_left = 2131427342;
  public static final int abc_dropdownitem_text_padding_right = 2131427343;
  public static final int abc_panel_menu_list_width = 2131427339;
  public static final int abc_search_view_preferred_width = 2131427341;
  public static final int abc_search_view_text_min_width = 2131427340;
  public static final int dialog_fixed_height_major = 2131427347;
  public static final int dialog_fixed_height_minor = 2131427348;
  public static final int dialog_fixed_width_major = 2131427345;
  public static final int dialog_fixed_width_minor = 2131427346;
  /**
   * Blank finals must each be assigned exactly once in the static block below or the class does
   * not compile, and they cannot serve as switch case labels.
   */
  public static final int storm_label_font_size;
  public static final int storm_label_outline_width;

  static {
    storm_label_font_size = 2131427349;
    storm_label_outline_width = 2131427350;
  }
}
