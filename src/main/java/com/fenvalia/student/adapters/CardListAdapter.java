/*
 * Adapts a caller-owned list of cards to a RecyclerView, using a null entry at the end of that
 * same list as the loading row. Each card view gets the list's context and the analytics manager
 * before its card data. All card views share one click listener, so the listener receives the
 * tapped CardView.
 */
package com.fenvalia.student.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.widgets.CardView;

import java.util.List;

import javax.inject.Inject;

/**
 * The rows of a school card list: one CardView per card, bound to the list it belongs to (id, type and title,
 * for the card's analytics), and a loading row at the end while the next page loads. A tap on a card goes to
 * the given listener with the CardView.
 */
public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null list entry maps to TYPE_LOADING and any other entry maps to TYPE_CARD.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_LOADING = 1;

    /**
     * Held by reference and not copied, so addLoadingItem and removeLoadingItem change the
     * caller's list, and the caller's own changes show here once the adapter is notified.
     */
    private final List<CardObject> cards;
    private final Activity activity;
    private final View.OnClickListener clickListener;
    private final boolean testScoreEnabled;
    private final String listId;
    private final int listType;
    private final String listTitle;

    @Inject
    AnalyticsManager analyticsManager;

    public CardListAdapter(List<CardObject> cards, Activity activity, View.OnClickListener clickListener,
                           boolean testScoreEnabled, String listId, int listType, String listTitle) {
        this.cards = cards;
        this.activity = activity;
        this.clickListener = clickListener;
        this.testScoreEnabled = testScoreEnabled;
        this.listId = listId;
        this.listType = listType;
        this.listTitle = listTitle;
        // Fills analyticsManager from the application's object graph, so the application's
        // onCreate must already have run.
        StudentApplication.getInstance().inject(this);
    }

    /** Shows the loading row under the last card. */
    public void addLoadingItem() {
        // Adds the null marker only when the last entry is not already null, so repeated calls
        // keep a single loading row; on an empty list the marker becomes the only row.
        if (cards.isEmpty() || cards.get(cards.size() - 1) != null) {
            cards.add(null);
            notifyItemInserted(cards.size() - 1);
        }
    }

    public void removeLoadingItem() {
        if (!cards.isEmpty() && cards.get(cards.size() - 1) == null) {
            cards.remove(cards.size() - 1);
            // After the removal, the old last index equals the new size: with 5 entries and the
            // marker at index 4, the size drops to 4, so notifyItemRemoved(4) is called.
            notifyItemRemoved(cards.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position) == null ? TYPE_LOADING : TYPE_CARD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_LOADING) {
            view = LayoutInflater.from(activity).inflate(R.layout.loading_view, parent, false);
        } else {
            CardView card = new CardView(activity);
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setOnClickListener(clickListener);
            view = card;
        }
        // A bare anonymous ViewHolder is enough, because binding reads holder.itemView directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardObject card = cards.get(position);
        if (card != null && holder.itemView instanceof CardView) {
            CardView cardView = (CardView) holder.itemView;
            // Set on every bind, before the card data; the loading row is passed over by the null
            // check above.
            cardView.setTestScoreState(testScoreEnabled, listType, listId, analyticsManager, listTitle);
            cardView.setCardObject(card);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the loading marker, since the marker is an entry of the list.
        return cards == null ? 0 : cards.size();
    }
}
