/*
 * Feeds scholarship cards to a ListView, with an optional loading row at the end. A loading row is
 * a ScholarshipCardObject whose card type is 4097, and addLoader and removeLoader only add or drop
 * it at the last position before refreshing the list. getView builds a ScholarshipCardView tagged
 * with a ViewHolder for ordinary cards and inflates loading_view for the loading row. The holder
 * is therefore only used to fill real scholarship cards.
 */
package com.fenvalia.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.model.base.ScholarshipCardObject;

import java.util.List;

public class ScholarshipListAdapter extends BaseAdapter {
    private List<ScholarshipCardObject> scholarships;
    private View.OnClickListener clickListener;

    public ScholarshipListAdapter(List<ScholarshipCardObject> scholarships, View.OnClickListener clickListener) {
        this.scholarships = scholarships;
        this.clickListener = clickListener;
    }

    // 4097 is the card type of the loading row
    public final void addLoader() {
        // At most one loader is added: if the last card already has type 4097, nothing happens.
        // The list must not be empty, because get(size - 1) is read first.
        if (scholarships.get(scholarships.size() - 1).getCardType() != 4097) {
            ScholarshipCardObject loaderCard = new ScholarshipCardObject();
            loaderCard.setCardType(4097);
            scholarships.add(loaderCard);
            notifyDataSetChanged();
        }
    }

    public final void removeLoader() {
        // Only a loader in the last position is removed; if there is none, the list is left
        // unchanged.
        if (scholarships.get(scholarships.size() - 1).getCardType() == 4097) {
            scholarships.remove(scholarships.size() - 1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return scholarships != null ? scholarships.size() : -1;
    }

    @Override
    public Object getItem(int i) {
        // A null list, an empty list or a position past the end gives null instead of an
        // exception.
        return scholarships == null || scholarships.isEmpty() || i >= scholarships.size() ? null : scholarships.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View convertViewToProcess = convertView;


        if (scholarships != null) {
            // A recycled view without a tag is rebuilt. The loading view inflated below never gets
            // a tag, so when it is recycled for a normal card it is replaced by a new
            // ScholarshipCardView rather than cast to one.
            if (convertViewToProcess == null || convertViewToProcess.getTag() == null) { // If it's not recycled, initialize some attributes
                convertViewToProcess = new com.fenvalia.student.widgets.ScholarshipCardView(parent.getContext());

                holder = new ViewHolder();
                convertViewToProcess.setTag(holder);
            } else
                holder = (ViewHolder) convertViewToProcess.getTag();

        } else {
            holder = null;
        }

        // For a position outside the list, the view is returned without any data bound to it.
        if (scholarships != null && !scholarships.isEmpty() && position < scholarships.size()) {
            if (scholarships.get(position).getCardType() != 4097) {
                // The holder keeps the card view, and bind and the bindX calls write through it.
                holder.cardView = (com.fenvalia.student.widgets.ScholarshipCardView) convertViewToProcess;
                holder.bind(scholarships.get(position));
                if (scholarships.get(position) != null) {
                    holder.bindTitle(scholarships.get(position).getScholarshipName());
                    holder.bindCriteria(scholarships.get(position).getCriteria());
                    holder.bindAmount(scholarships.get(position).getAwardAmount());
                    holder.bindDeadline(scholarships.get(position).getDeadline());
                }

                // The same listener serves every card row and receives the card view that was
                // clicked.
                convertViewToProcess.setOnClickListener(clickListener);
            } else {
                // For the loading row, a new loading_view is inflated on each call with the
                // application context's inflater. The holder prepared above goes unused, and no
                // click listener is attached to this row.
                LayoutInflater inflater = (LayoutInflater) StudentApplication.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertViewToProcess = inflater.inflate(R.layout.loading_view, parent, false);

            }
        }
        return convertViewToProcess;
    }


    static class ViewHolder {
        protected com.fenvalia.student.widgets.ScholarshipCardView cardView;


        /**
         * Ordinary cards go to setCardObject and loader cards to setLoaderView on the held card
         * view.
         */
        public final void bind(ScholarshipCardObject scholarship) {

            if (scholarship.getCardType() != 4097) {
                cardView.setCardObject(scholarship);
            } else {
                cardView.setLoaderView();
            }
        }

        public final void bindTitle(String title) {
            cardView.setScholarshipTitle(title);
        }

        public final void bindCriteria(String criteria) {
            cardView.setCriteria(criteria);
        }

        public final void bindAmount(String amount) {
            cardView.setAmount(amount);
        }

        public final void bindDeadline(String deadline) {
            cardView.setDeadline(deadline);
        }
    }


}
