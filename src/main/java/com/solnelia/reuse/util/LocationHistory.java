package com.solnelia.reuse.util;

import java.util.ArrayList;

/**
 * Recent entries, newest first, holding at most the given number.
 */
public class LocationHistory extends ArrayList<String> {

    private final int capacity;

    public LocationHistory(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    /**
     * Puts the entry first; an entry already held moves to the front, and the oldest entries
     * beyond the capacity drop off.
     */
    @Override
    public boolean add(String entry) {
        // This calls remove(Object), not the index form, so each entry is held at most once.
        remove(entry);
        super.add(0, entry);
        // A capacity of zero leaves the list empty after every add. A negative capacity already
        // fails in the constructor.
        while (size() > capacity) {
            remove(size() - 1);
        }
        return true;
    }
}
