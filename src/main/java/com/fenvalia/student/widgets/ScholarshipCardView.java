/*
 * Card that shows a scholarship's title, criteria, deadline and amount in four text views inflated
 * from a fixed layout, each with its own font. The constructor injects dependencies, inflates the
 * layout and caches the text views, so the setters work right after construction. Callers fill the
 * card field by field and may attach a model with setCardObject; that object is only stored and
 * returned, never read to fill the views.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.model.base.ScholarshipCardObject;
import com.fenvalia.student.utils.Fonts;

public class ScholarshipCardView extends RelativeLayout {


    private TextView titleView;
    private TextView criteriaView;
    private TextView deadlineView;
    private TextView amountView;

    /**
     * Model set by setCardObject and returned by getCardObject; no setter reads it.
     */
    private ScholarshipCardObject cardObject;


    /**
     * Only the Context constructor is defined, so the card is built in code; inflation from XML
     * would need a constructor that takes an AttributeSet.
     */
    public ScholarshipCardView(Context context) {
        super(context);
        // Injection runs before any view is inflated.
        StudentApplication.getInstance().inject(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.scholarship_card_view_layout, this, true);
        titleView = (TextView) findViewById(R.id.scholarship_card_title_text);
        criteriaView = (TextView) findViewById(R.id.scholarship_card_criteria_text);
        deadlineView = (TextView) findViewById(R.id.scholarship_card_deadline_text);
        amountView = (TextView) findViewById(R.id.scholarship_card_amount_text);

        titleView.setTypeface(Fonts.getRobotoMedium(getContext()));
        criteriaView.setTypeface(Fonts.getRobotoRegular());
        deadlineView.setTypeface(Fonts.getRobotoMedium(getContext()));
        amountView.setTypeface(Fonts.getRobotoMedium(getContext()));

    }


    public final ScholarshipCardObject getCardObject() {
        return this.cardObject;
    }


    public void setAmount(String scholarshipAmount) {
        // Simple check to verify that view is initialized
        if(amountView != null){
            // Null and empty amounts both clear the text, so a reused card never keeps an older
            // amount.
            if (scholarshipAmount != null && !scholarshipAmount.isEmpty()){
                amountView.setText(scholarshipAmount);
            } else {
                amountView.setText("");
            }
        }
    }

    public void setCardObject(ScholarshipCardObject cardObject) {
        this.cardObject = cardObject;
    }

    public void setCriteria(String criteria) {
        if(criteriaView != null) {
            if (criteria != null && !criteria.isEmpty()) {
                criteriaView.setText(criteria);
            } else {
                // Missing criteria show a placeholder string from resources instead of an empty
                // line.
                criteriaView.setText(getResources().getString(R.string.no_criteria_listed));
            }
        }
    }

    public void setDeadline(String deadlineDate) {
        // Simple check to verify that view is initialized
        if(deadlineView != null){
            if (deadlineDate != null && !deadlineDate.isEmpty()){
                deadlineView.setText(deadlineDate);
            } else {
                // Same rule as setAmount: a missing deadline blanks the field.
                deadlineView.setText("");
            }
        }
    }

    public void setLoaderView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the validation layout as an extra child on top of the card views without
        // removing them; each call adds another copy.
        inflater.inflate(R.layout.scholarship_card_validation_layout, this, true);
    }

    public void setScholarshipTitle(String title){
        // Simple check to verify that view is initialized
        if(titleView != null){
            // Unlike the other setters, a null or empty title leaves the previous text in place.
            if (title != null && !title.isEmpty()){
                titleView.setText(title);
            }
        }
    }

}
