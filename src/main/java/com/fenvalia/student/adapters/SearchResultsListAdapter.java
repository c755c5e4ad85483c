/*
 * Shows search results in a RecyclerView: headers, suggestions, school, major and occupation
 * results, and a loading row. getItemViewType maps each card to a view type and onCreateViewHolder
 * picks a layout for it. The ViewHolder's bind then turns the card into a title, bolding the first
 * match of the adapter's query. The query and the two typeface spans are shared adapter state:
 * each ViewHolder constructor rebuilds the spans, and bind lowercases the query in place. Paging
 * works on the same list through addItems plus addLoader and removeLoader.
 */
package com.fenvalia.student.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.MajorSearchResultCard;
import com.fenvalia.student.model.gson.OccupationSearchResultCard;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.model.gson.SchoolSearchResultCard;
import com.fenvalia.student.utils.CustomTypefaceSpan;
import com.fenvalia.student.utils.Fonts;

import java.util.List;

import timber.log.Timber;

/**
 * Adapter for search results, with headers, suggestions and a loading row
 */
public class SearchResultsListAdapter extends RecyclerView.Adapter implements Filterable {
    final Activity activity;
    List<CardObject> items;
    String query = "";
    /**
     * Header and suggestion counts are taken once in the constructor; addItems, clearItems and the
     * loader methods leave them unchanged.
     */
    private int headerCount = 0;
    private int suggestionCount = 0;
    /**
     * Every new ViewHolder creates these spans, and all rows share them through the adapter.
     */
    CustomTypefaceSpan plainSpan;
    CustomTypefaceSpan highlightSpan;

    public SearchResultsListAdapter(Activity activity, List<CardObject> items, String query) {
        // save the items list
        this.activity = activity;
        this.items = items;
        this.query = query;

        // Null entries are skipped while counting, and a null or empty list leaves both counts at
        // zero.
        if(this.items != null && !this.items.isEmpty()) {
            for (CardObject item : this.items) {

                if (item != null && item.isHeader()) headerCount++;
                else if (item != null && item.isSuggestion()) suggestionCount++;

            }
        } else {
            Timber.d("Data is empty, cannot calculate no of headers and suggestions");
        }
    }

    public final List<CardObject> getItems() {
        return items;
    }

    public final void addItems(List<CardObject> items) {
        // Appends without any notify call, so the caller has to tell the RecyclerView about the
        // new range.
        this.items.addAll(items);
    }

    public final void clearItems() {
        // The removed range must be reported with the size read before clear(), which would
        // otherwise make it zero.
        notifyItemRangeRemoved(0, items.size());
        this.items.clear();
    }

    // 4097 is the card type of the loading row
    public final void addLoader() {
        // Nothing is added to an empty list, and at most one loader sits at the end: a last card
        // of type 4097 blocks a second one.
        if (items.size() > 0 && items.get(items.size() - 1).getCardType() != 4097) {
            CardObject loaderCard = new CardObject();
            loaderCard.setCardType(4097);
            items.add(loaderCard);
            notifyItemInserted(items.size() - 1);
        }
    }

    public final void removeLoader() {
        if (items.size() > 0 && items.get(items.size() - 1).getCardType() == 4097) {
            items.remove(items.size() - 1);
            // After the removal, size() equals the index the loader had. For example, 11 cards
            // with the loader at index 10 leave a size of 10, and position 10 is reported as
            // removed.
            notifyItemRemoved(items.size());
        }
    }

    public final int getHeaderCount() {
        return headerCount;
    }

    public final int getSuggestionCount() {
        return suggestionCount;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // No narrowing happens here: any non-null constraint returns the whole item list
                // with its size, while a null constraint or list leaves the count at zero.
                if (constraint != null && items != null) {

                    filterResults.values = items;
                    filterResults.count = items.size();

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A positive count refreshes every row. A zero count reports all rows as removed
                // but leaves the list itself untouched.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeRemoved(0, items.size());
                }

            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    // View types: 4 header, 5 suggestion, 6 loading row
    @Override
    public int getItemViewType(int position) {
        CardObject card = items.get(position);

        int type = -1;

        if (card != null) {
            // The loader check comes first, so a type-4097 card is shown as a loading row even if
            // it is also flagged as a header or suggestion. All other cards, and null entries, get
            // -1.
            if (card.getCardType() == 4097)
                type = 6;
            else if (card.isHeader()) type = 4;
            else if (card.isSuggestion()) type = 5;

            return type;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Loading rows are left unbound.
        if (vh.getItemViewType() != 6)
            vh.bind(items.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;

        switch (viewType) {

            case 4:
                v = activity.getLayoutInflater().inflate(R.layout.simple_center_bold_title_with_bg, parent, false);
                break;

            case 6:
                v = activity.getLayoutInflater().inflate(R.layout.loading_view, parent, false);
                break;
            // Suggestions (type 5) and plain results (type -1) share the simple_title layout.
            default:
                v = activity.getLayoutInflater().inflate(R.layout.simple_title, parent, false);
                break;

        }

        return new com.fenvalia.student.adapters.SearchResultsListAdapter.ViewHolder(this, v);
    }

    /**
     * Holder for header, suggestion, result and loading rows
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SearchResultsListAdapter adapter;
        private View rowView;
        public ViewHolder(SearchResultsListAdapter adapter, View rowView) {
            super(rowView);

            this.adapter = adapter;
            this.rowView = rowView;
            TextView titleView = (TextView) this.rowView.findViewById(R.id.title_text);
            // Not every inflated layout contains title_text, so the font is set only when the view
            // is found.
            if (titleView != null)
                titleView.setTypeface(Fonts.getRobotoLight());

            // Construct plain/highlight spans
            Typeface notYetBoldFont= Fonts.getRobotoLight();
            // Creating a holder overwrites the adapter's spans, so all rows use the span objects
            // from the most recently created holder.
            adapter.plainSpan = new CustomTypefaceSpan("sans", notYetBoldFont);

            final Typeface boldFont = Fonts.getRobotoBold(rowView.getContext());
            adapter.highlightSpan = new CustomTypefaceSpan("sans", boldFont);

        }



        public final void bind(CardObject item) {

            TextView title = (TextView) rowView.findViewById(R.id.title_text);

            String titleString = "";
            String subTitleString = "";

            if(item instanceof School) {
                School school= (School) item;
                titleString = school.getName();
                // The City, State subtitle is added only when both parts are non-empty, and its
                // leading newline puts it on a second line.
                if(!TextUtils.isEmpty(school.getAddressCity()) && !TextUtils.isEmpty(school.getAddressState())) {
                    subTitleString = "\n" + school.getAddressCity() + ", " + school.getAddressState();
                }
            } else if(item instanceof CardObject) {


                // Card type 16 takes the card's own title, but an attached search result below
                // overrides it.
                if(item.getCardType() == 16) {

                    titleString = item.getTitle();

                }
                if(item.getSearchResult() != null) {
                    if(item.getSearchResult() instanceof SchoolSearchResultCard) {
                        SchoolSearchResultCard schoolSearchResult = (SchoolSearchResultCard) item.getSearchResult();
                        titleString = schoolSearchResult.getSchoolName();
                        if(!TextUtils.isEmpty(schoolSearchResult.getCity()) && !TextUtils.isEmpty(schoolSearchResult.getState())) {
                            subTitleString = "\n" + schoolSearchResult.getCity() + ", " + schoolSearchResult.getState();
                        }
                    } else if(item.getSearchResult() instanceof MajorSearchResultCard) {
                        MajorSearchResultCard majorSearchResult = (MajorSearchResultCard) item.getSearchResult();
                        titleString = majorSearchResult.getName();
                    } else if(item.getSearchResult() instanceof OccupationSearchResultCard) {
                        OccupationSearchResultCard occupationSearchResult = (OccupationSearchResultCard) item.getSearchResult();
                        titleString = occupationSearchResult.getName();
                    }
                } else if (item.isHeader()) {
                        // Header and suggestion cards set their text directly and leave
                        // titleString empty, so the highlighting below is skipped for them. The
                        // exception is card type 16: there titleString is set, and the spanned
                        // text replaces this text.
                        Timber.v("Header!!!");
                        title.setTypeface(Fonts.getRobotoMedium(adapter.activity));
                        title.setText(item.getTitle());
                } else if (item.isSuggestion()) {
                        Timber.v("Suggestion!!!");
                        title.setTextColor(adapter.activity.getResources().getColor(android.R.color.black));
                        title.setTypeface(Fonts.getRobotoBlack(adapter.activity));
                        title.setText(item.getTitle());
                }
            }

            if(!TextUtils.isEmpty(titleString)) {
                SpannableStringBuilder highlightedTitle;
                // Matching is case-insensitive because both title and query are lowercased, yet
                // the title is shown with its original case. Only the first occurrence is bolded.
                String titleStringToProcess = titleString.toLowerCase();
                // If the query is null, nothing is appended and the title ends up set to an empty
                // builder.
                highlightedTitle = new SpannableStringBuilder();
                //Process strings if values are not null
                if (adapter.query != null) {

                    // Highlight query presence inside string
                    adapter.query = adapter.query.toLowerCase();
                    // Example: title "Boston College" with query "Col" gives start 7 and end 10.
                    // The whole title gets the plain span and "Col" the bold one.
                    int start = titleStringToProcess.indexOf(adapter.query);
                    int end = start + adapter.query.length();

                    if (start == -1) {
                        // Set as plain text if no match found
                        if (!titleString.equals("")) {
                            // With no match, the whole title keeps the plain light font.
                            highlightedTitle.append(titleString);
                            highlightedTitle.setSpan(adapter.plainSpan, 0, titleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    } else {
                        highlightedTitle.append(titleString);
                        highlightedTitle.setSpan(adapter.plainSpan, 0, titleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        highlightedTitle.setSpan(adapter.highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                    // Applying the same method for subtitle
                    //Only process subtitle if there is a text to show
                    if (!subTitleString.equals("")) {
                        highlightedTitle.append(subTitleString);

                        // Return to plain font
                        start = highlightedTitle.toString().indexOf(subTitleString);
                        // Example: a 14-character title followed by "\nBoston, MA" (11 characters)
                        // gives start 14, so the plain span covers 14 to 25.
                        highlightedTitle.setSpan(adapter.plainSpan,start,start+subTitleString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
                // Set texts
                title.setText(highlightedTitle);
            }
        }

    }

}
