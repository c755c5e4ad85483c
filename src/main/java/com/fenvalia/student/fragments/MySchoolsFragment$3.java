/*
 * Card tap handler that asks apiHelper for the tapped school by the card's unique id and stores
 * the card's layout position in clickedRowIndex, which the fragment sends as rowIndex when
 * SingularSchoolReadyEvent arrives.
 */
package com.fenvalia.student.fragments;

import android.view.View;

import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.widgets.CardView;

class MySchoolsFragment$3 implements View.OnClickListener {

    private MySchoolsFragment fragment;

    MySchoolsFragment$3(MySchoolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CardView card = (CardView) v;
        CardObject cardObject = card.getCardObject();
        fragment.apiHelper.getASchool(cardObject.getUniqueId(), true);
        fragment.clickedRowIndex = fragment.recyclerView.getChildLayoutPosition(v);
    }
}
