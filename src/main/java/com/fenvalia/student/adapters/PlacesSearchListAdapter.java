/*
 * Shows a list of CardObject entries as single-line titles in an AdapterView. getView inflates the
 * simple_title layout once per row view and keeps its TextView in a ViewHolder stored as the
 * view's tag. A recycled row gets its holder back from that tag, so binding only has to set the
 * font and the card's title.
 */
package com.fenvalia.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.utils.Fonts;

import java.util.List;

public class PlacesSearchListAdapter extends BaseAdapter {
    private List<CardObject> cards;

    public PlacesSearchListAdapter(List<CardObject> cards) {
        this.cards = cards;
    }

    /**
     * Typed access that getItem delegates to; a position outside the list throws, as List.get
     * does.
     */
    public final CardObject getCard(int position) {
        return cards.get(position);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isEmpty() {
        return cards.isEmpty();
    }

    @Override
    public Object getItem(int i) {
        return getCard(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, which matches hasStableIds returning false: after the list
        // changes, the same id can refer to a different card.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlacesSearchListAdapter.ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_title, parent, false);
            holder = new PlacesSearchListAdapter.ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_text);
            convertView.setTag(holder);

        } else
            holder = (PlacesSearchListAdapter.ViewHolder) convertView.getTag();

        CardObject card = cards.get(position);

        // The font is applied on every bind, not only when the row view is first created.
        holder.title.setTypeface(Fonts.getRobotoRegular());

        holder.title.setText(card.getTitle());

        return convertView;
    }

    public static class ViewHolder {
        TextView title;
    }
}
