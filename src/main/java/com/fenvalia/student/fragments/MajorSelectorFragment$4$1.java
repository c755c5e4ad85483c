/*
 * Makes a row clickable again; it runs on a background executor, so it posts setClickable(true) to
 * the view's UI thread.
 */
package com.fenvalia.student.fragments;

import android.view.View;

class MajorSelectorFragment$4$1 implements Runnable {
    private View view;

    MajorSelectorFragment$4$1(View view) {this.view = view;}

    @Override
    public void run() {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        });
    }
}
