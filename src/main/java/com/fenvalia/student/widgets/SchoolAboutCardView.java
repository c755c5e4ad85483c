/*
 * Card that lists rows of icon, title and value, built from SimpleRecyclerviewItemObject items
 * inside a container inflated from its own layout. populateItems reuses the existing row views
 * when their count matches the list, otherwise rebuilds them all, and tags each row with its
 * item's id. Detaching from the window drops all children and the cached header and container.
 * Reattaching inflates the layout afresh, so rows must be populated again afterwards. setHeight
 * sizes the card from one sample row measured at the current width.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.model.SimpleRecyclerviewItemObject;
import com.fenvalia.student.utils.Fonts;

import java.util.List;

public class SchoolAboutCardView extends LinearLayout {

    private TextView headerView;
    private LinearLayout itemContainer;


    public SchoolAboutCardView(Context context) {
        super(context);
        initViews();
    }

    public SchoolAboutCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SchoolAboutCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.school_about_layout, this, true);
        headerView = (TextView) findViewById(R.id.school_about_header_text);
        itemContainer = (LinearLayout) findViewById(R.id.school_about_item_container);
    }

    //region Public Methods
    //region populateItems
    public final void populateItems(List<SimpleRecyclerviewItemObject> items, final View.OnClickListener onClickListener){
        // Set the header View
        String header = null;
        // header is null at this point, so this always takes the else branch and hides the header
        // view.
        if(!TextUtils.isEmpty(header)){
            headerView.setTypeface(Fonts.getRobotoMedium(getContext()));
            headerView.setText(header);
        } else {
            headerView.setVisibility(GONE);
        }

        // Clear the cache of views and re-create if size changed
        if(itemContainer.getChildCount() != items.size()) {
            itemContainer.removeAllViews();
        }
        // Populate the item rows
        for (int index = 0; index < items.size(); index++){
            final SimpleRecyclerviewItemObject currentItem = items.get(index);
            // This is recomputed on each pass. After a clear, the child count stays below
            // items.size() until the last row is added, so every row is new. Example: 3 items over
            // 2 old rows clears to 0; the counts 0, 1 and 2 each differ from 3, so three rows are
            // inflated and added at indexes 0 to 2.
            boolean createNewView = itemContainer.getChildCount() != items.size();
            // Inflating with a null root leaves the new row unattached until addView below.
            View itemViewRoot = createNewView? inflate(getContext(), R.layout.simple_recyclerview_item_layout, null) : itemContainer.getChildAt(index);
            ImageView leftImageView = (ImageView) itemViewRoot.findViewById(R.id.general_info_left_image);
            leftImageView.setImageDrawable(currentItem.getLeftDrawable());
            TextView titleView = (TextView) itemViewRoot.findViewById(R.id.general_info_basic_title);
            titleView.setWidth(LayoutParams.MATCH_PARENT);
            titleView.setText(currentItem.getTitle());
            titleView.setTypeface(Fonts.getRobotoRegular(), Typeface.BOLD);
            titleView.setTextColor(currentItem.getTitleColor());
            TextView valueTextView = (TextView) itemViewRoot.findViewById(R.id.general_info_basic_value);
            valueTextView.setWidth(LayoutParams.MATCH_PARENT);
            valueTextView.setText(currentItem.getValue());
            valueTextView.setTypeface(Fonts.getRobotoLight(), Typeface.BOLD);
            valueTextView.setTextColor(currentItem.getValueColor());
            ImageView rightImageView = (ImageView) itemViewRoot.findViewById(R.id.simple_recyclerview_right_image);
            rightImageView.setImageResource(R.drawable.info_icon);
            // INVISIBLE hides the info icon but keeps its space in the row.
            rightImageView.setVisibility(INVISIBLE);


            if(createNewView){
                // The listener is set only on newly inflated rows; reused rows keep the listener
                // they got when they were created.
                if(onClickListener != null){
                    itemViewRoot.setOnClickListener(onClickListener);
                }

                itemContainer.addView(itemViewRoot, index);
            }

            // The tag is rewritten on every pass, so a reused row always carries the id of the
            // item it now shows.
            itemViewRoot.setTag(currentItem.getId());


        }
    }
    //endregion

    //endregion

    //region Override Methods
    //region onDetachedFromWindow
    @Override
    protected void onDetachedFromWindow() {
        // Children and fields are dropped on detach and rebuilt in onAttachedToWindow on reattach.
        removeAllViews();
        removeAllViewsInLayout();
        // Nulling the fields marks the card for re-inflation in onAttachedToWindow. Between detach
        // and reattach populateItems must not be called, since it dereferences both fields.
        headerView = null;
        itemContainer = null;
        super.onDetachedFromWindow();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null container means the children were dropped on detach, so the layout is inflated
        // again; the rows stay empty until populateItems runs.
        if (itemContainer == null) {
            initViews();
        }
    }
    //endregion
    //endregion

    //region setHeight
    // Sets this view's height to the measured height of one sample row times the number of rows
    public void setHeight(int numberOfRows) {
        int measuredHeight = 0;


        // A throwaway row with placeholder images stands in for every row; it is never added to
        // the layout.
        View firstRow = inflate(getContext(), R.layout.simple_recyclerview_item_layout, null);
        ImageView leftImageView = (ImageView) firstRow.findViewById(R.id.general_info_left_image);
        leftImageView.setImageResource(R.drawable.avatar_placeholder);
        TextView titleView = (TextView) firstRow.findViewById(R.id.general_info_basic_title);
        titleView.setWidth(LayoutParams.MATCH_PARENT);
        titleView.setTypeface(Fonts.getRobotoRegular());
        TextView valueTextView = (TextView) firstRow.findViewById(R.id.general_info_basic_value);
        valueTextView.setWidth(LayoutParams.MATCH_PARENT);
        valueTextView.setTypeface(Fonts.getRobotoRegular());
        ImageView rightImageView = (ImageView) firstRow.findViewById(R.id.simple_recyclerview_right_image);
        rightImageView.setImageResource(R.drawable.avatar_placeholder);



        // Width is fixed to this view's current width so text wraps as it would in the card.
        // Height is left unspecified to get the row's natural height. Before the first layout,
        // getWidth() is 0.
        firstRow.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.UNSPECIFIED);
        // Adds the sample row's height numberOfRows times: a 48 px row and 3 rows give 144 px, and
        // zero or negative counts give 0.
        for(int index = 0; index < numberOfRows; index++){
            measuredHeight += firstRow.getMeasuredHeight();
        }
        // getLayoutParams is null until the view has been given layout params, for example by
        // being added to a parent, so this must run after that.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = measuredHeight;
        setLayoutParams(params);
        invalidate();
    }
    //endregion

}
