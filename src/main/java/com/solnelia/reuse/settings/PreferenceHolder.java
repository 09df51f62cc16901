package com.solnelia.reuse.settings;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a list of PreferenceItems to be loaded and saved.
 */
public class PreferenceHolder {
    private final SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    /**
     * Raw list of PreferenceItem. The casts in saveAll and in PreferenceChangeListener depend on
     * add() being the only way items get in.
     */
    final List items;

    public PreferenceHolder(SharedPreferences preferences) {
        this.preferences = preferences;
        // Synchronized because preference-change callbacks walk this list. Iterating still needs
        // an explicit lock on the list.
        items = Collections.synchronizedList(new ArrayList());

        registerListener();
    }

    /**
     * Registers a change listener on these preferences. The listener reads from items, so every
     * item added later is notified too.
     */
    private void registerListener() {
        listener = new PreferenceChangeListener(this);
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * All items write into one Editor, which is committed once. Concurrent adds wait until the
     * commit finishes.
     */
    public void saveAll() {
        synchronized (items) {
            SharedPreferences.Editor editor = preferences.edit();
            for (Object item : items) {
                ((PreferenceItem) item).save(editor);
            }

            editor.commit();
        }
    }

    /**
     * Add a PreferenceItem to the list.
     *
     * @param item   the item to be added
     * @param toLoad whether or not the item should be loaded immediately.
     *               If the item needs any prerequisite initialization,
     *               either load it separately or set this to false.
     */
    public void add(PreferenceItem item, boolean toLoad) {
        // Null items are silently ignored, so the casts elsewhere never see null.
        if (item != null) {
            items.add(item);

            if (toLoad) {
                // Load runs after the item is already in the list. A change event fired during
                // load can reach this item.
                item.load(preferences);
            }
        }
    }
}
