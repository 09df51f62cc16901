/*
 * Opens the owner's sort popup menu when the owner's sort button is clicked; clicks from other
 * views are ignored.
 */
package com.solnelia.stormeye.library.view;

import android.view.View;

class SortButtonClickListener implements View.OnClickListener {

    final StormListView owner;

    SortButtonClickListener(final StormListView owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        if (v == owner.sortButton) {

            owner.sortMenu.show();
        }
    }
}
