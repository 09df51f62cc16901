/*
 * Holds integer view id constants. Most fields have inline values that the Java compiler copies
 * into the classes reading them, so a change needs those classes rebuilt. Thirteen fields, from
 * empty_storm_list to title, are blank finals assigned in the static block and read from this
 * class at run time.
 */
package com.solnelia.stormeye.library;

/**
 * View id resources, listed by name rather than by value. Each value has to equal the id in the
 * built resource table.
 */
public final class IdResources {
  /**
   * Values are not sorted the way the names are: action_bar is 2131492910 while
   * action_bar_activity_content is 2131492865.
   */
  public static final int action_bar = 2131492910;
  public static final int action_bar_activity_content = 2131492865;
  public static final int action_bar_container = 2131492909;
  public static final int action_bar_overlay_layout = 2131492913;
  public static final int action_bar_root = 2131492908;
  public static final int action_bar_subtitle = 2131492917;
  public static final int action_bar_title = 2131492916;
  public static final int action_context_bar = 2131492911;
  public static final int action_menu_divider = 2131492866;
  public static final int action_menu_presenter = 2131492867;
  public static final int action_mode_close_button = 2131492918;
  public static final int activity_chooser_view_content = 2131492919;
  public static final int always = 2131492898;
  public static final int animation_play_button = 2131492943;
  public static final int beginning = 2131492905;
  public static final int book_now = 2131492884;
  public static final int buyButton = 2131492880;
  public static final int buy_now = 2131492885;
  public static final int buy_with_google = 2131492886;
  public static final int checkbox = 2131492927;
  public static final int classic = 2131492887;
  public static final int collapseActionView = 2131492899;
  public static final int default_activity_button = 2131492922;
  public static final int dialog = 2131492903;
  public static final int disableHome = 2131492892;
  public static final int dropdown = 2131492904;
  public static final int edit_query = 2131492930;
  /**
   * Blank final: its value comes from the static block, so it cannot be a switch case label, and
   * reading it from another class runs this class's static initialization first.
   */
  public static final int empty_storm_list;
  public static final int empty_storm_list_help_button;
  public static final int empty_storm_list_text;
  public static final int end = 2131492906;
  public static final int expand_activities_button = 2131492920;
  public static final int expanded_menu = 2131492926;
  /**
   * google_map is also set in the static block, to 2131492945.
   */
  public static final int google_map;
  public static final int grayscale = 2131492888;
  public static final int holo_dark = 2131492875;
  public static final int holo_light = 2131492876;
  /**
   * home holds the lowest value in the class, 2131492864.
   */
  public static final int home = 2131492864;
  public static final int homeAsUp = 2131492893;
  public static final int hybrid = 2131492870;
  public static final int icon = 2131492924;
  public static final int ifRoom = 2131492900;
  public static final int image = 2131492921;
  public static final int listMode = 2131492890;
  public static final int list_item = 2131492923;
  public static final int location_chooser_history_entry = 2131492951;
  /**
   * The automatic and manual method buttons hold adjacent values, 2131492952 and 2131492953.
   */
  public static final int location_method_automatic_button = 2131492952;
  public static final int location_method_manual_button = 2131492953;
  public static final int manual_location_history_list = 2131492950;
  /**
   * The input field and its ok button are adjacent too, 2131492948 and 2131492949, with the
   * history list just below at 2131492950.
   */
  public static final int manual_location_input_edittext = 2131492948;
  public static final int manual_location_input_ok_button = 2131492949;
  public static final int match_parent = 2131492882;
  public static final int middle = 2131492907;
  public static final int monochrome = 2131492889;
  public static final int never = 2131492901;
  public static final int none = 2131492871;
  public static final int normal = 2131492872;
  public static final int production = 2131492877;
  public static final int progress_circular = 2131492868;
  public static final int progress_horizontal = 2131492869;
  public static final int radar_list_distance_entry = 2131492959;
  public static final int radar_list_name_entry = 2131492958;
  public static final int radar_time = 2131492942;
  public static final int radio = 2131492929;
  public static final int sandbox = 2131492878;
  public static final int satellite = 2131492873;
  public static final int search_badge = 2131492932;
  public static final int search_bar = 2131492931;
  public static final int search_button = 2131492933;
  public static final int search_close_btn = 2131492938;
  public static final int search_edit_frame = 2131492934;
  public static final int search_go_btn = 2131492940;
  public static final int search_mag_icon = 2131492935;
  public static final int search_plate = 2131492936;
  public static final int search_src_text = 2131492937;
  public static final int search_voice_btn = 2131492941;
  public static final int selectionDetails = 2131492881;
  public static final int shortcut = 2131492928;
  public static final int showCustom = 2131492894;
  public static final int showHome = 2131492895;
  public static final int showTitle = 2131492896;
  public static final int sliding_storm_list_overlay = 2131492960;
  /**
   * snippet is assigned 2131492947 in the static block, two above google_map's 2131492945.
   */
  public static final int snippet;
  public static final int split_action_bar = 2131492912;
  public static final int status_bar = 2131492966;
  public static final int storm_direction_entry;
  public static final int storm_heading_entry;
  public static final int storm_list_entry;
  public static final int storm_list_header;
  public static final int storm_list_id_entry;
  /**
   * storm_list_overlay keeps an inline value, 2131492967, while most of its storm_list_ neighbours
   * are blank finals.
   */
  public static final int storm_list_overlay = 2131492967;
  public static final int storm_list_sort;
  public static final int storm_list_view;
  public static final int strict_sandbox = 2131492879;
  public static final int submit_area = 2131492939;
  public static final int tabMode = 2131492891;
  public static final int terrain = 2131492874;
  /**
   * title is a blank final set to 2131492925, the lowest value among the static block assignments.
   */
  public static final int title;
  public static final int top_action_bar = 2131492914;
  public static final int up = 2131492915;
  public static final int useLogo = 2131492897;
  public static final int withText = 2131492902;
  public static final int wrap_content = 2131492883;

  static {
    // Runs once at class initialization; no field here reads another, so the order of these
    // assignments affects no value.
    empty_storm_list = 2131492964;
    empty_storm_list_help_button = 2131492968;
    empty_storm_list_text = 2131492965;
    google_map = 2131492945;
    snippet = 2131492947;
    // storm_direction_entry, 2131492970, and storm_heading_entry, 2131492972, bracket
    // storm_list_entry's 2131492971, and 2131492972 is the highest id in the class.
    storm_direction_entry = 2131492970;
    storm_heading_entry = 2131492972;
    storm_list_entry = 2131492971;
    storm_list_header = 2131492961;
    storm_list_id_entry = 2131492969;
    storm_list_sort = 2131492962;
    storm_list_view = 2131492963;
    title = 2131492925;
  }
}
