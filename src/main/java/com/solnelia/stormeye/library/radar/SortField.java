/*
 * Lists the fields a storm list can be sorted by, each with a display label; fromName turns a
 * stored name back into a constant.
 */
package com.solnelia.stormeye.library.radar;

public enum SortField {

    ETA("ETA"),
    DISTANCE("Distance"),
    DBZ("Max Reflectivity (dBZ)"),
    SPEED("Speed"),
    HAIL_SIZE("Max Hail Size"),
    HAIL_CHANCE("Hail Chance"),
    SEVERE_HAIL_CHANCE("Severe Hail Chance");

    private final String label;

    private SortField(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public static SortField fromName(String name) {
        SortField sortField = ETA;
        if (name != null) {
            for (SortField field : values()) {
                // Matches the constant name, not the label, ignoring case: "dbz" gives DBZ, while
                // "Max Reflectivity (dBZ)" or null falls back to ETA.
                if (field.toString().equalsIgnoreCase(name)) {
                    sortField = field;
                    break;
                }
            }
        }
        return sortField;
    }
}
