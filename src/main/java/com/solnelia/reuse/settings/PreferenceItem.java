package com.solnelia.reuse.settings;

import android.content.SharedPreferences;

/**
 * An object representing a single non-standard SharedPreferences value.
 */
public interface PreferenceItem {
    /**
     * Save the value that is stored in this PreferenceItem.
     *
     * @param editor the SharedPreferences Editor object
     */
    void save(SharedPreferences.Editor editor);

    /**
     * Read the value from the stored SharedPreferences and store it locally.
     *
     * @param prefs the SharedPreferences object
     */
    void load(SharedPreferences prefs);

    /**
     * This method will be called by the PreferenceHolder object when a SharedPreferences
     * value changes whose key this item reports as relevant through the isRelevantKey method.
     *
     * @param prefs the SharedPreferences object
     * @param key   the key in the SharedPreferences that has changed
     */
    void onPreferenceChanged(SharedPreferences prefs, String key);

    /**
     * Determine whether or not a changed stored SharedPreferences value
     * is of relevance to this PreferenceItem class.
     *
     * @param key the key to check
     * @return whether the value is of relevance
     */
    boolean isRelevantKey(String key);
}
