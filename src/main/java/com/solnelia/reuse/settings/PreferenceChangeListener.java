/*
 * Passes each SharedPreferences change on to every PreferenceItem in a PreferenceHolder whose
 * isRelevantKey accepts the changed key, and skips the rest.
 */
package com.solnelia.reuse.settings;

import android.content.SharedPreferences;

/**
 * An OnSharedPreferenceChangeListener that notifies a list of PreferenceItems.
 */
class PreferenceChangeListener implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    final PreferenceHolder holder;

    PreferenceChangeListener(PreferenceHolder holder) {
        this.holder = holder;
    }

    public void onSharedPreferenceChanged(SharedPreferences prefs,
                                          String key) {
        // Iterating a Collections.synchronizedList needs a manual lock on the list, so an add or
        // saveAll on another thread waits for the loop to finish.
        synchronized (holder.items) {
            for (Object item : holder.items) {
                PreferenceItem preferenceItem = (PreferenceItem) item;
                if (preferenceItem.isRelevantKey(key)) {
                    preferenceItem.onPreferenceChanged(prefs, key);
                }
            }
        }
    }
}
