package com.fenvalia.student.fragments;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Toolbar menu listener that handles no items
 */
class MajorSelectorFragment$1 implements Toolbar.OnMenuItemClickListener {
    @Override public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports every menu item click as unhandled.
        return false;
    }
}
