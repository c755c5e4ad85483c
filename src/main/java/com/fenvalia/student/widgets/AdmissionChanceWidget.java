/*
 * Compound view that shows a title, a subtitle, an admission-chance percentage, a help button and
 * a like toggle, inflated from one layout. initViews binds the children and starts in the disabled
 * state. Callers then switch between two looks with setAdmissionChanceState and
 * setQuestionMarkState, and fill text through the setters. The percentage text goes through
 * StringUtils.formatPercent, so negative or empty values show as "N/A". Click and check listeners
 * are passed straight to the inner buttons.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.StringUtils;

public class AdmissionChanceWidget extends RelativeLayout {
    // view components
    private TextView chanceView;
    private ImageButton questionMarkButton;
    private TextView subtitleView;
    private ToggleButton likeButton;
    private TextView titleView;
    
    public AdmissionChanceWidget(Context context) {
        super(context);

        // Inflation is skipped in the layout editor's preview, so every child field stays null
        // there.
        if(!isInEditMode())
            initViews();    
    }
    
    public AdmissionChanceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(!isInEditMode())
            initViews();    
    }

    public AdmissionChanceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(!isInEditMode())
            initViews();    
    }

    /**
     * setMargins replaces all four margins, so this sets bottom to 13dp and also resets left, top
     * and right to zero. At density 2.0 the bottom margin is 26px.
     */
    private void applyBottomMargin(View view)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, dm);
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        view.setLayoutParams(layoutParams);
    }
    
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children directly to this RelativeLayout, so findViewById below
        // resolves them inside this widget.
        inflater.inflate(R.layout.admission_chance_widget, this, true);
        questionMarkButton = (ImageButton) findViewById(R.id.question_mark_button);
        likeButton = (ToggleButton) findViewById(R.id.like_widget_button);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)likeButton.getLayoutParams();
        // Converts 16dp to pixels by hand: at density 1.5 the top and right margins are 24px.
        int margin = (int)(16 * getContext().getResources().getDisplayMetrics().density);
        layoutParams.setMargins(0, margin, margin, 0);
        likeButton.setLayoutParams(layoutParams);
        titleView = (TextView) findViewById(R.id.admission_title_widget);
        subtitleView = (TextView) findViewById(R.id.admission_subtitle_widget);
        chanceView = (TextView) findViewById(R.id.chance_percentage_widget);


        titleView.setTypeface(Fonts.getRobotoRegular());
        subtitleView.setTypeface(Fonts.getRobotoLight());
        chanceView.setTypeface(Fonts.getRobotoMedium(getContext()));

        // Starts in the disabled look: standard title color and visible subtitle.
        setAdmissionChanceState(false);
    }

    public final boolean isLikeButtonChecked()
    {
    	return this.likeButton.isChecked();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    /**
     * Any negative chance, such as the -1 CardView passes when no value exists, shows as "N/A".
     */
    public void setAdmissionChance(int chance)
    {
        chanceView.setText(StringUtils.formatPercent(String.valueOf(chance)));
    }

    public void setAdmissionChance(String chance)
    {
        chanceView.setText(StringUtils.formatPercent(chance));
    }
    
    /**
     * The true branch changes layout rules, margins and background. The false branch only restores
     * the title color and subtitle visibility, so those layout changes persist after switching
     * back.
     */
    public void setAdmissionChanceState(boolean testScoreEnabled)
    {

        if (testScoreEnabled)
        {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_text));
            ((RelativeLayout.LayoutParams)findViewById(R.id.transparent_layout)
                    .getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.like_widget_button);
            // Gives both inner layouts a 13dp bottom margin, with their other margins zeroed, once
            // the subtitle is hidden.
            applyBottomMargin(findViewById(R.id.title_chance_layout));
            applyBottomMargin(findViewById(R.id.admission_layout));
            findViewById(R.id.title_chance_layout).setBackgroundResource(R.drawable.admission_widget_gradient_with_padding);
            subtitleView.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)likeButton.getLayoutParams();
            float density = getResources().getDisplayMetrics().density;
            // Keeps the 16dp right margin from initViews but lowers the top margin to 2dp; at
            // density 3.0 that is 6px top and 48px right.
            int topMargin = (int)(2 * density);
            int rightMargin = (int)(16 * density);
            layoutParams.setMargins(0, topMargin, rightMargin, 0);
            likeButton.setLayoutParams(layoutParams);
            invalidate();
        } else{
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_view_color));
            subtitleView.setVisibility(VISIBLE);
            return;
        }
    }

    public void setAdmissionWidgetSubTitle(String subtitle)
    {
        subtitleView.setText(subtitle);
    }

    public void setAdmissionWidgetTitle(String title)
    {
        titleView.setText(title);
    }
    
    public void setLikeButtonChecked(boolean checked) {
        likeButton.setChecked(checked);
    }
    
    public void setLikeButtonVisibility(int visibility) {
        likeButton.setVisibility(visibility);
    }

    /**
     * Sets one listener on both the help button and the whole widget, so a tap on either target
     * calls it.
     */
    public void setOnAdmissionChanceClickHabdler(OnClickListener listener)
    {
        questionMarkButton.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    public void setOnLikeButtonClickHandler(CompoundButton.OnCheckedChangeListener listener) {
        likeButton.setOnCheckedChangeListener(listener);
    }

    /**
     * Disabled mode also clears the percentage text, so a value set earlier is not shown next to
     * the question-mark icon.
     */
    public void setQuestionMarkState(boolean testScoreEnabled)
    {
        if (testScoreEnabled)
        {
            questionMarkButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.one_to_five_icon_bg));
            return;
        }
        chanceView.setText("");
        questionMarkButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.question_mark));
    }
}
