/*
 * Applies the sort field chosen from the sort popup menu to the owner's adapter, which re-sorts
 * the list.
 */
package com.solnelia.stormeye.library.view;

import android.widget.PopupMenu;
import android.view.MenuItem;

import com.solnelia.stormeye.library.radar.SortField;

class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final StormListView owner;

    SortMenuItemClickListener(final StormListView owner) {

        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Item ids are SortField ordinals, as assigned when the menu is built, so they index
        // values() directly.
        int sortType = item.getItemId();
        owner.adapter.setSortField(SortField.values()[sortType]);
        return true;
    }
}
