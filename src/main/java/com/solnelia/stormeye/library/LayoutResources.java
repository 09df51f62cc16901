package com.solnelia.stormeye.library;

/**
 * Layout resource ids, pinned in res/values/public.xml.
 */
public final class LayoutResources {
  /**
   * These are assigned in the static block, so they are not compile-time constants and are read at
   * run time.
   */
  public static final int info_window;
  public static final int storm_list_row;
  /**
   * Grid rows use the list row layout; no layout uses a grid.
   */
  public static final int storm_grid_row;

  static {
    info_window = 2130903041;
    storm_list_row = 2130903046;
    storm_grid_row = storm_list_row;
  }
}
