/*
 * Builds a display card from one of several result types. Each attachResult overload copies the
 * source's title and unique id, plus any image, blurb or extra info it has, into shared fields,
 * and sets a numeric card type. A later call overwrites the fields it sets, while fields it
 * doesn't set keep their old values. CipCode and City extend this class, and CipCode replaces the
 * title accessors with its own field.
 */
package com.fenvalia.student.model.base;

import com.fenvalia.student.helpers.LocationHelper$PlacesAutoComplete;
import com.fenvalia.student.model.gson.GooglePlaceFromWebServiceGson;
import com.fenvalia.student.model.gson.HomeScreenCard;
import com.fenvalia.student.model.gson.MajorSearchResultCard;
import com.fenvalia.student.model.gson.SchoolCard;
import com.fenvalia.student.model.gson.SchoolSearchResultCard;
import com.fenvalia.student.model.gson.SearchCard;

import java.util.List;

public class CardObject
{
    private String backgroundUrl;
    private String blurb;
    /**
     * Stays -1 until an attachResult overload or setCardType assigns a type.
     */
    private int cardType = -1;
    private List<String> facts;
    private HomeScreenCard homeResult;

    private SchoolCard result;
    private SearchCard searchResult;

    private boolean isSuggestion;

    private String importantInfo;
    /**
     * Only setPageNumber changes this, so it stays -1 for cards built only through attachResult.
     */
    private int pageNumber = -1;
    private boolean isHeader;

    private String title;
    private LocationHelper$PlacesAutoComplete autoComplete;
    private boolean isState;
    private String uniqueId;

    /**
     * Keeps the autocomplete entry and stores the text forms of its full text as title and its
     * primary text as unique id.
     */
    public void attachResult(LocationHelper$PlacesAutoComplete auto) {
        autoComplete = auto;
        this.cardType = 16;
        this.title = auto.fullText.toString();
        this.uniqueId = auto.primaryText.toString();
    }
    /**
     * Takes title and id from the prediction. A null or empty types array leaves isState as it
     * was.
     */
    public void attachResult(GooglePlaceFromWebServiceGson result) {

        this.cardType = 16;
        this.title = result.getDescription();
        this.uniqueId = result.getPlaceId();
        if (result.getTypes() != null && result.getTypes().length > 0) {
            // a first-level administrative area marks the place as a state
            for (String t : result.getTypes()) {
                // The match ignores case, and the loop stops at the first hit.
                if (t.equalsIgnoreCase("administrative_area_level_1")) {
                    isState = true;
                    break;
                }
            }
        }
    }
    /**
     * Keeps the home card and copies its image, title, object id and blurb. importantInfo gets the
     * CIP code only for card type 1, so other types keep any earlier value.
     */
    public void attachResult(HomeScreenCard result, int cardType) {
        homeResult = result;
        this.cardType = cardType;
        backgroundUrl = result.getImage();
        title = result.getTitle();
        uniqueId = result.getObjectId();
        blurb = result.getBlurb();

        if (cardType == 1)
        {
            importantInfo = result.getCipCode();
        }
    }

    /**
     * Copies the same fields as the home card overload but keeps the source in result. getResult
     * and getHomeResult therefore depend on which overload ran.
     */
    public void attachResult(SchoolCard result, int cardType)
    {
        this.result = result;
        this.cardType = cardType;
        backgroundUrl = result.getImage();
        title = result.getTitle();
        uniqueId = result.getObjectId();
        blurb = result.getBlurb();

        if (cardType == 1)
        {
            importantInfo = result.getCipCode();
        }
    }
    /**
     * Both instanceof checks run independently. A SearchCard of neither subtype sets only
     * searchResult and the card type, leaving title and id unchanged.
     */
    public void attachResult(SearchCard result){
        searchResult = result;
        this.cardType = 18;
        if (result instanceof SchoolSearchResultCard) {
            SchoolSearchResultCard game = (SchoolSearchResultCard) result;
            // For example, school A in city B and state C gives the two-line title "A\nB, C", and
            // the numeric IPEDS id is turned into a string.
            title = game.getSchoolName() + "\n" + game.getCity() + ", " + game.getState();
            uniqueId = game.getIpedsId() + "";
        }
        if (result instanceof MajorSearchResultCard) {
            MajorSearchResultCard moovy = (MajorSearchResultCard) result;
            title = moovy.getName();
            uniqueId = moovy.getCipcode();
        }
    }

    //Getters
    public String getBackgroundUrl() {return backgroundUrl;}
    public String getBlurb() {return blurb;}
    public int getCardType() {return cardType;}
    public List<String> getFacts() {return facts;}
    public HomeScreenCard getHomeResult() {return homeResult;}
    public int getPageNumber(){return pageNumber;}
    public SchoolCard getResult() {return result;}
    public SearchCard getSearchResult(){return searchResult;}
    public String getTitle() {return title;}
    public String getUniqueId() {return uniqueId;}

    //Getters-Boolean
    public boolean isHeader(){return isHeader;}
    public boolean isSuggestion(){return isSuggestion;}

    //Setters
    public void setCardType(int cardType){this.cardType = cardType;}
    public void setHeader(boolean header){this.isHeader = header;}
    public void setPageNumber(int pageNumber) {this.pageNumber = pageNumber; } //Setter
    public void setSuggestion(boolean suggestion) { this.isSuggestion = suggestion; }
    public void setTitle(String title) {this.title = title;}
    public void setUniqueId(String id) {this.uniqueId = id;}
}
