/*
 * Tracks which cards have been shown: each time a CardView with a result attaches to the
 * RecyclerView, it adds "cardType_objectId" to fragment.viewedItems. Because that is a set, a card
 * scrolled out and back in is counted once; the fragment reports and clears the set in onStop.
 */
package com.fenvalia.student.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.widgets.CardView;

class MySchoolsFragment$4 implements RecyclerView.OnChildAttachStateChangeListener {
    private MySchoolsFragment fragment;

    MySchoolsFragment$4(MySchoolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (view instanceof CardView) {
            CardObject cardObject = ((CardView) view).getCardObject();
            if (cardObject != null && cardObject.getResult() != null) {
                String itemId = cardObject.getResult().getCardType() + "_" + cardObject.getResult().getObjectId();
                fragment.viewedItems.add(itemId);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
