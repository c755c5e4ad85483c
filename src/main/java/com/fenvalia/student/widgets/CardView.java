/*
 * Card view for a list item. It inflates one of several layouts and shows a card object's title,
 * quick fact, admission chance and pinned state. The order of calls matters: setTestScoreState and
 * setViewType store context first, then setCardObject binds views using that state. bindViews
 * wires a like toggle whose listener updates the user's saved schools and sends a pin or unpin
 * analytics event. Card types 0 and 8 route text and state through the embedded
 * AdmissionChanceWidget, type 7 puts the title on the rounded button, and other types use plain
 * text views.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;
import com.fenvalia.student.model.gson.CardData;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.utils.Fonts;

import java.util.HashMap;

public class CardView extends FrameLayout {

    public ImageView imageView;
    /**
     * Read both by bindViews and by the like listener each time the toggle changes, so it must be
     * set before the user can tap.
     */
    CardObject cardObject;
    AnalyticsManager analyticsManager;
    /**
     * Set from the viewType argument of setTestScoreState and mapped to an analytics label in the
     * like listener; separate from the viewType field below.
     */
    int parentType;
    String parentId;
    String parentTitle;
    /**
     * Stays -1 until setCardObject or setCardType runs, so setTitleText and setQuickFactText use
     * their default branch until then.
     */
    private int cardType = -1;
    private TextView quickFactView;
    private AdmissionChanceWidget admissionChanceWidget;
    private RoundedButtonWidget roundedButton;
    private ToggleButton likeButton;
    private ImageView viewbookIcon;
    private boolean testScoreEnabled;
    private TextView titleView;
    private int viewType;

    /**
     * Delegates through the AttributeSet constructors, each of which also calls inject, so
     * injection runs once for each constructor in the chain.
     */
    public CardView(Context context) {
        this(context, null);

        StudentApplication.getInstance().inject(this);
    }

    /**
     * The cardType argument only picks the layout: 7 gives the student-schools layout, 4097 gives
     * the offer-button layout, and any other value gives the plain card. The cardType field is not
     * set here.
     */
    public CardView(Context context, int cardType) {
        super(context);

        int layout = R.layout.card_view;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (cardType) {
            case 7:
                layout = R.layout.card_view_student_schools;
                break;
            case 4097:
                layout = R.layout.card_view_with_offer_button;
                break;
            default:
                break;
        }
        inflater.inflate(layout, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The offer-button layout skips bindViews, so every view field stays null and setters
        // without null checks throw on such a card.
        if (layout != R.layout.card_view_with_offer_button) {
            bindViews();
        }
        StudentApplication.getInstance().inject(this);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        StudentApplication.getInstance().inject(this);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.card_view, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bindViews();

        StudentApplication.getInstance().inject(this);
    }

    /**
     * Layouts differ in which ids they contain, so findViewById may leave a field null. Only
     * titleView, quickFactView and the like-button setters check for that.
     */
    private void bindViews() {
        imageView = (ImageView) findViewById(R.id.image_view);
        admissionChanceWidget = (AdmissionChanceWidget) findViewById(R.id.admission_widget);
        likeButton = (ToggleButton) findViewById(R.id.like_button);
        titleView = (TextView) findViewById(R.id.title_text);
        quickFactView = (TextView) findViewById(R.id.quick_fact_text);
        roundedButton = (RoundedButtonWidget) findViewById(R.id.course_button_widget);
        viewbookIcon = (ImageView) findViewById(R.id.viewbook_icon);

        if (titleView != null)
            titleView.setTypeface(Fonts.getRobotoMedium(getContext()));
        if (quickFactView != null)
            quickFactView.setTypeface(Fonts.getRobotoMedium(getContext()));

        // Runs only once a card object is present, which happens when bindViews is called from
        // setCardObject; the constructors' calls skip it.
        if (cardObject != null)
            if (cardObject.getCardType() == 0 ||
                    cardObject.getCardType() == 8){
                admissionChanceWidget.setQuestionMarkState(testScoreEnabled);
                admissionChanceWidget.setLikeButtonVisibility(View.GONE);
                likeButton.setVisibility(View.VISIBLE);
                admissionChanceWidget.setVisibility(View.VISIBLE);
                // Removes the listener before restoring the pinned state, so setChecked does not
                // fire the pin logic and analytics for a card that is only being shown.
                setOnLikeButtonClickHandler(null);
                // The unique id must be a numeric string; parseInt throws NumberFormatException
                // otherwise.
                setLikeButtonChecked(User.getMySchools().containsKey(Integer.parseInt(cardObject.getUniqueId())));
                if (cardObject instanceof School) {
                    if (testScoreEnabled) {
                        // The acceptance rate is a fraction scaled to percent and truncated: 0.456
                        // becomes 45.6, then 45, shown as "45%".
                        double val = ((School) cardObject).getAcceptanceRate() * 100;
                        admissionChanceWidget.setAdmissionChance((int) val);
                    }
                }else {
                    // Takes admission chances from the full result if one exists, otherwise from
                    // the home result; if neither exists, the chance text is left as it was.
                    CardData admissionChances = null;
                    if (cardObject.getResult() != null) {
                        admissionChances = cardObject.getResult().getAdmissionChances();
                    } else if (cardObject.getHomeResult() != null) {
                        admissionChances = cardObject.getHomeResult().getCardData();
                    }
                    if (admissionChances != null) {
                        if (testScoreEnabled) {
                            // A missing user chance is passed as -1, which formatPercent shows as
                            // "N/A".
                            if (admissionChances.getUserAdmissionChance() != null)
                                admissionChanceWidget.setAdmissionChance((int) (admissionChances.getUserAdmissionChance() * 100));
                            else
                                admissionChanceWidget.setAdmissionChance(-1);
                        }
                    }
                }

                // Added only after the checked state is restored, so only later toggles reach it;
                // at that point it reads the current viewType, parentId and parentTitle fields.
                setOnLikeButtonClickHandler(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
                        String cipcode = null;
                        String majorName = null;
                        // viewType 4 takes the major from the parent context; viewType 3 reads it
                        // from the card's result. Any other value leaves both null.
                        if (viewType == 4){
                            cipcode = parentId;
                            majorName = parentTitle;
                        }
                        if (viewType == 3){
                            if( cardObject != null &&  cardObject.getResult() != null &&  cardObject.getResult().getMajor() != null){
                                cipcode = cardObject.getResult().getMajor().getCipcode();
                                majorName = cardObject.getResult().getMajor().getName();
                            }
                        }
                        // Saves or removes the school for the user according to the new checked
                        // state.
                        User.manageMySchools(isChecked, new FavoriteSchoolHolder(Integer.parseInt(cardObject.getUniqueId()), cipcode, cardObject.getTitle(), majorName));

                        HashMap<String, String> hashMap = new HashMap<>();
                        String schoolId = cardObject.getUniqueId();
                        String schoolName = cardObject.getTitle();
                        hashMap.put("schoolId", schoolId);
                        hashMap.put("parentID", parentId);
                        hashMap.put("parentTitle", parentTitle);
                        // Unmapped parent types are reported as "-1"; types 55 and 56 report the
                        // parent id itself as the type.
                        String parentType = "-1";
                        switch (CardView.this.parentType)
                        {
                            case 2:
                                parentType = "curated";
                                break;
                            case 0:
                            case 6:
                            case 7:
                                parentType = "geoPoint";
                                break;
                            case 5:
                                parentType = "csa";
                                break;
                            case 3:
                                parentType = "occupation";
                                break;
                            case 4:
                                parentType = "major";
                                break;
                            case 55:
                            case 56:
                                parentType = parentId;
                        }


                        hashMap.put("parentType", parentType);
                        hashMap.put("schoolName", schoolName);
                        // Checked sends a pinning event and unchecked an unpinning event, each
                        // with the same attribute map.
                        String evetType = "";
                        if(isChecked){
                            evetType = "schoolCardPinningEvent";
                        }else{
                            evetType = "schoolCardUnpinningEvent";
                        }
                        analyticsManager.trackEventWithAttributes(evetType, hashMap);

                    }
                });
            }

    }

    public final int getCardType()
    {
        return cardType;
    }

    public final CardObject getCardObject()
    {
        return cardObject;
    }

    public final void hideRoundedButton()
    {
        roundedButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Drops references to child views. Afterwards, hideRoundedButton, setQuickFactText,
     * setViewbook and the admission-widget branches of setTitleText throw NullPointerException,
     * while the like-button setters and the title default branch do nothing.
     */
    public final void clearViews()
    {
        likeButton = null;
        viewbookIcon = null;
        titleView = null;
        quickFactView = null;
        admissionChanceWidget = null;
        roundedButton = null;
        imageView = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void setButtonStyle (int style, String schoolName)
    {
        roundedButton.setVisibility(View.VISIBLE);
        roundedButton.setButtonType(style, schoolName);
    }

    public void setButtonTitle (String title)
    {
        roundedButton.setButtonTitle(title);
    }

    /**
     * cardObject must be non-null. cardType is taken from it, and the views are rebound so
     * the like and admission state match.
     */
    public void setCardObject(CardObject cardObject)
    {
        this.cardObject = cardObject;
        // cardType is copied before bindViews so the text setters called after this choose the
        // right target views.
        cardType = cardObject.getCardType();
        bindViews();
    }


    /**
     * Only changes routing in setTitleText and setQuickFactText; it does not re-inflate or rebind.
     */
    public void setCardType(int cardType)
    {
        this.cardType = cardType;
    }


    public void setLikeButtonChecked(boolean isChecked) {
        if(likeButton != null)
            likeButton.setChecked(isChecked);
    }



    public void setOnLikeButtonClickHandler(CompoundButton.OnCheckedChangeListener listener) {
        if(likeButton != null)
            likeButton.setOnCheckedChangeListener(listener);

    }

    /**
     * Types 0 and 8 show the fact as the admission widget's subtitle; all other types use the
     * quick-fact text view, which must exist in the inflated layout.
     */
    public void setQuickFactText(String text)
    {
        if ((cardType == 0) || (cardType == 8))
        {
            admissionChanceWidget.setAdmissionWidgetSubTitle(text);
            return;
        }else {
            quickFactView.setText(text);
            return;
        }
    }

    /**
     * Should run before setCardObject, because bindViews reads testScoreEnabled and the like
     * listener uses analyticsManager, which stays null until this is called.
     */
    public void setTestScoreState(boolean testScoreEnabled, int viewType, String mSchoolId, AnalyticsManager analyticsManager, String parentTitle)
    {
        this.testScoreEnabled = testScoreEnabled;
        this.analyticsManager = analyticsManager;
        parentId = mSchoolId;
        parentType = viewType;
        this.parentTitle = parentTitle;
    }
    
    /**
     * Type 7 puts the title on the rounded button. The default branch checks for a null titleView,
     * but the other branches do not check their targets.
     */
    public void setTitleText(String title)
    {
        switch (cardType) {
           case 0:
           case 8:
                admissionChanceWidget.setAdmissionWidgetTitle(title);
                break;
           case 7:
                setButtonTitle(title);
                break;
        default:
            if (titleView != null)
                titleView.setText(title);
            break;
        }
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }


    /**
     * viewbookIcon must exist in the inflated layout; on the offer-button layout, or after
     * clearViews, this throws.
     */
    public void setViewbook(boolean isViewbook)
    {
        if (isViewbook){
            viewbookIcon.setVisibility(View.VISIBLE);
            return;
        }
        viewbookIcon.setVisibility(View.GONE);
    }
}
