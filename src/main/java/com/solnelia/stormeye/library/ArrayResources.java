/*
 * Holds one resource id constant, assigned in a static block.
 */
package com.solnelia.stormeye.library;

/**
 * Raw resource ids.
 */
public final class ArrayResources {
  public static final int radar_sites;

  static {
    radar_sites = 2131034112;
  }
}
