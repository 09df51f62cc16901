/*
 * Layout resource ids as int constants. They are assigned in a static block, so Java does not
 * inline them into the classes that use them.
 */
package com.solnelia.reuse;

/**
 * Layout resource ids, pinned in res/values/public.xml.
 */
public final class Layouts {
    public static final int location_manual;
    public static final int location_manual_history_row;
    public static final int location_method_chooser;

    static {
        location_manual = 2130903042;
        location_manual_history_row = 2130903043;
        location_method_chooser = 2130903044;
    }
}
