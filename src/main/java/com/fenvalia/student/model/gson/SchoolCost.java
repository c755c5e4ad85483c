/*
 * Turns per-school cost figures into display rows for a cost breakdown and a net-price summary.
 * Raw amounts arrive either in the annotated fields or from the nested maps inside the key-to-item
 * map given to the map constructor. setupCostBreakdown then derives room and board, other
 * expenses, tuition with fees and the four sticker prices, and hands off to the aid split and the
 * total-cost step. setTravel should run before setupCostBreakdown, because travel is added into
 * every sticker price and is not reset there. The two list builders only read derived fields, so
 * they show the results of the latest setupCostBreakdown or clearStickerPriceAndTuition call.
 */
package com.fenvalia.student.model.gson;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.fenvalia.student.R;
import com.fenvalia.student.helpers.MockLocationHelper;
import com.fenvalia.student.model.SimpleRecyclerviewItemObject;
import com.fenvalia.student.model.User;
import com.fenvalia.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds raw source amounts in the annotated fields and derived results in the private fields below
 * them; the derived fields are all zero until setupCostBreakdown or clearStickerPriceAndTuition
 * runs.
 */
public class SchoolCost {

    /**
     * Raw room charge; setupCostBreakdown uses it only when it and the board charge are both
     * positive.
     */
    @SerializedName(value = "TYPICAL_ROOM_CHARGE_FOR_ACADEMIC_YEAR")
    double roomChargeForAcademicYear;

    @SerializedName(value = "TYPICAL_BOARD_CHARGE_FOR_ACADEMIC_YEAR")
    double boardChargeForAcademicYear;

    /**
     * Raw combined room-and-board charge, the first fallback when room plus board cannot be used.
     */
    @SerializedName(value = "COMBINED_CHARGE_FOR_ROOM_AND_BOARD")
    double combinedChargeForAcademicYear;

    @SerializedName(value = "ON_CAMPUS_ROOM_AND_BOARD")
    double onCampusRoomAndBoard;

    @SerializedName(value = "OFF_CAMPUS_NOT_WITH_FAMILY_ROOM_AND_BOARD")
    double offCampusNotWithFamilyRoomAndBoard;

    @SerializedName(value = "ON_CAMPUS_OTHER_EXPENSES")
    double onCampusOtherExpenses;

    @SerializedName(value = "OFF_CAMPUS_WITH_FAMILY_OTHER_EXPENSES")
    double offCampusWithFamilyOtherExpenses;

    @SerializedName(value = "OFF_CAMPUS_NOT_WITH_FAMILY_OTHER_EXPENSES")
    double offCampusNotWithFamilyOtherExpenses;

    @SerializedName(value = "in_state_average_tuition_for_full_time_undergraduates")
    double inStateAverageTuitionForFullTimeUndergrads;

    @SerializedName(value = "in_state_average_required_fees_for_full_time_undergraduates")
    double inStateFeesForFullTimeUndergrads;

    @SerializedName(value = "in_state_average_tuition_for_full_time_graduates")
    double inStateAverageTuitionForFullTimeGrads;

    @SerializedName(value = "in_state_average_required_fees_for_full_time_graduates")
    double inStateFeesForFullTimeGrads;

    @SerializedName(value = "out_of_state_average_tuition_for_full_time_undergraduates")
    double outOfStateAverageTuitionForFullTimeUndergrads;

    @SerializedName(value = "out_of_state_average_required_fees_for_full_time_undergraduates")
    double outOfStateFeesForFullTimeUndergrads;

    @SerializedName(value = "out_of_state_average_tuition_for_full_time_graduates")
    double outOfStateAverageTuitionForFullTimeGrads;

    @SerializedName(value = "out_of_state_average_required_fees_for_full_time_graduates")
    double outOfStateFeesForFullTimeGrads;

    @SerializedName(value = "BOOKS_AND_SUPPLIES")
    double booksAndSupplies;

    /**
     * Average in-state aid for each of five income brackets, matched to incomeRangeIndex 1 through
     * 5 in calculateScholarshipsGrantsAndWorkStudy.
     */
    @SerializedName(value = "average_in_state_scholarship_and_grants_0_30000")
    double averageInStateScholarshipsAndGrantsFor0To30000;

    @SerializedName(value = "average_in_state_scholarship_and_grants_30001_48000")
    double averageInStateScholarshipsAndGrantsFor30001To48000;

    @SerializedName(value = "average_in_state_scholarship_and_grants_48001_75000")
    double averageInStateScholarshipsAndGrantsFor48001To75000;

    @SerializedName(value = "average_in_state_scholarship_and_grants_75001_110000")
    double averageInStateScholarshipsAndGrantsFor75001To110000;

    @SerializedName(value = "average_in_state_scholarship_and_grants_over_110000")
    double averageInStateScholarshipsAndGrantsForOver110000;

    /**
     * Average aid across all students for the same five brackets; it is the out-of-state figure
     * and also the in-state fallback when the in-state bracket value is zero.
     */
    @SerializedName(value = "average_scholarship_and_grants_0_30000")
    double averageOverallScholarshipsAndGrantsFor0To30000;

    @SerializedName(value = "average_scholarship_and_grants_30001_48000")
    double averageOverallScholarshipsAndGrantsFor30001To48000;

    @SerializedName(value = "average_scholarship_and_grants_48001_75000")
    double averageOverallScholarshipsAndGrantsFor48001To75000;

    @SerializedName(value = "average_scholarship_and_grants_75001_110000")
    double averageOverallScholarshipsAndGrantsFor75001To110000;

    @SerializedName(value = "average_scholarship_and_grants_over_110000")
    double averageOverallScholarshipsAndGrantsForOver110000;

    /**
     * Average work-study disbursement, copied as is into workStudy and subtracted from every
     * total.
     */
    @SerializedName(value = "average_fws_disbursement")
    double averageFwsDisbursement;

    /**
     * Net cost per residency and level: sticker price minus scholarships, grants and work study,
     * set by calculateTotalCost.
     */
    private double totalInStateUndergradCost = 0.0d;
    private double totalOutOfStateUndergradCost = 0.0d;
    private double totalInStateGradCost = 0.0d;
    private double totalOutOfStateGradCost = 0.0d;

    /**
     * Sticker prices: room and board, tuition with fees, other expenses, books and travel; zero
     * whenever the matching tuition is zero.
     */
    private double inStateUndergradStickerPrice = 0.0d;
    private double outOfStateUndergradStickerPrice = 0.0d;
    private double inStateGradStickerPrice = 0.0d;
    private double outOfStateGradStickerPrice = 0.0d;

    /**
     * Tuition plus required fees; fees are added only when the tuition amount is positive.
     */
    private double inStateUndergradTuition = 0.0d;
    private double outOfStateUndergradTuition = 0.0d;
    private double inStateGradTuition = 0.0d;
    private double outOfStateGradTuition = 0.0d;

    /**
     * Scholarship share, 62.5% of the matching combined aid amount.
     */
    private double inStateUndergradScholarships = 0.0d;
    private double outOfStateUndergradScholarships = 0.0d;
    private double inStateGradScholarships = 0.0d;
    private double outOfStateGradScholarships = 0.0d;

    /**
     * Grant share, 37.5% of the matching combined aid amount.
     */
    private double inStateUndergradGrants = 0.0d;
    private double outOfStateUndergradGrants = 0.0d;
    private double inStateGradGrants = 0.0d;
    private double outOfStateGradGrants = 0.0d;

    /**
     * Combined scholarship and grant amount for the chosen income bracket; the graduate values are
     * 70% of the undergraduate ones.
     */
    private double inStateUndergradScholarshipsAndGrants = 0.0d;
    private double outOfStateUndergradScholarshipsAndGrants = 0.0d;
    private double inStateGradScholarshipsAndGrants = 0.0d;
    private double outOfStateGradScholarshipsAndGrants = 0.0d;

    /**
     * Figures shared by all four residency and level combinations; travel is only written by
     * setTravel.
     */
    private double roomAndBoard = 0.0d;
    private double otherExpenses = 0.0d;
    private double booksAndSuppliesCalculation = 0.0d;
    private double travel = 0.0d;

    /**
     * Override values: a nonzero value is returned by the getters in place of the computed split;
     * setupCostBreakdown resets them to zero.
     */
    private double scholarships = 0.0d;
    private double grants = 0.0d;
    private double workStudy = 0.0d;

    /**
     * Server items keyed by section name; they supply raw values to the map constructor and server
     * ids and colors to the list rows.
     */
    private HashMap<String, ViewBookItemGson> costData;


    /**
     * Leaves costData null, so the list builders, which call costData.get, need an instance built
     * with the map constructor.
     */
    public SchoolCost() {
    }


    /**
     * Copies raw amounts out of the nested maps of each server item into the annotated fields. The
     * map must hold the keys roomAndBoard, otherExpenses, tuition, booksAndSupplies, scholarships
     * and workStudy, because each is dereferenced without a check. When an item's payload is
     * non-null, its nested maps must exist, and each number must be a Double, the type Gson gives
     * JSON numbers in a LinkedTreeMap; anything else throws ClassCastException. Missing values
     * leave the field at zero, which the later fallback chains treat as absent.
     */
    public SchoolCost(HashMap<String, ViewBookItemGson> costData) {

        this.costData = costData;

        if (costData.get("roomAndBoard").getDataOrSubtext() != null) {
            // Only this item has its title overwritten with its key.
            costData.get("roomAndBoard").setTitle("roomAndBoard");
            LinkedTreeMap roomAndBoard = (LinkedTreeMap) costData.get("roomAndBoard").getDataOrSubtext();
            // The typical map holds separate room, board and combined charges; onCampus and
            // offCampus sit one level up.
            LinkedTreeMap typical = (LinkedTreeMap) roomAndBoard.get("typical");

            if (typical.get("room") != null && doesValueExist((Double)typical.get("room"))) {
                roomChargeForAcademicYear = (Double) typical.get("room");
            }
            if (typical.get("board") != null && doesValueExist((Double)typical.get("board"))) {
                boardChargeForAcademicYear = (Double) typical.get("board");
            }
            if (typical.get("combined") != null && doesValueExist((Double)typical.get("combined"))) {
                combinedChargeForAcademicYear = (Double) typical.get("combined");
            }

            if (roomAndBoard.get("onCampus") != null && doesValueExist((Double)roomAndBoard.get("onCampus"))) {
                onCampusRoomAndBoard = (Double) roomAndBoard.get("onCampus");
            }
            if (roomAndBoard.get("offCampus") != null && doesValueExist((Double)roomAndBoard.get("offCampus"))) {
                offCampusNotWithFamilyRoomAndBoard = (Double) roomAndBoard.get("offCampus");
            }
        }

        if (costData.get("otherExpenses").getDataOrSubtext() != null) {
            LinkedTreeMap otherExpensesTreeMap = (LinkedTreeMap) costData.get("otherExpenses").getDataOrSubtext();
            // The offCampus map is fetched before any check, so a payload without it fails at the
            // withFamily lookup below.
            LinkedTreeMap offCampusOther = (LinkedTreeMap) otherExpensesTreeMap.get("offCampus");
            // Unlike the other values, onCampus is not passed through doesValueExist; it is
            // written to both otherExpenses and onCampusOtherExpenses, and setupCostBreakdown
            // later zeroes otherExpenses and adds onCampusOtherExpenses back.
            if (otherExpensesTreeMap.get("onCampus") != null) {
                otherExpenses = (Double) otherExpensesTreeMap.get("onCampus");
                onCampusOtherExpenses = (Double) otherExpensesTreeMap.get("onCampus");
            }

            if (offCampusOther.get("withFamily") != null  && doesValueExist((Double)offCampusOther.get("withFamily"))) {
                offCampusWithFamilyOtherExpenses = (Double) offCampusOther.get("withFamily");
            }
            if (offCampusOther.get("notWithFamily") != null && doesValueExist((Double)offCampusOther.get("notWithFamily"))) {
                offCampusNotWithFamilyOtherExpenses = (Double) offCampusOther.get("notWithFamily");
            }
        }

        if (costData.get("tuition").getDataOrSubtext() != null) {
            LinkedTreeMap tuition = (LinkedTreeMap) costData.get("tuition").getDataOrSubtext();
            // The tuition payload must contain inState and outOfState maps, each with undergrad
            // and grad maps holding tuition and fees.
            LinkedTreeMap inState = (LinkedTreeMap) tuition.get("inState");
            LinkedTreeMap outOfState = (LinkedTreeMap) tuition.get("outOfState");
            LinkedTreeMap inStateUndergrad = (LinkedTreeMap) inState.get("undergrad");
            LinkedTreeMap inStateGrad = (LinkedTreeMap) inState.get("grad");
            LinkedTreeMap outOfStateUndergrad = (LinkedTreeMap) outOfState.get("undergrad");
            LinkedTreeMap outOfStateGrad = (LinkedTreeMap) outOfState.get("grad");

            if (inStateUndergrad.get("tuition") != null && doesValueExist((Double)inStateUndergrad.get("tuition"))) {
                inStateAverageTuitionForFullTimeUndergrads = (Double) inStateUndergrad.get("tuition");
            }
            if (inStateUndergrad.get("fees") != null && doesValueExist((Double)inStateUndergrad.get("fees"))) {
                inStateFeesForFullTimeUndergrads = (Double) inStateUndergrad.get("fees");
            }

            if (inStateGrad.get("tuition") != null && doesValueExist((Double)inStateGrad.get("tuition"))) {
                inStateAverageTuitionForFullTimeGrads = (Double) inStateGrad.get("tuition");
            }
            if (inStateGrad.get("fees") != null && doesValueExist((Double)inStateGrad.get("fees"))) {
                inStateFeesForFullTimeGrads = (Double) inStateGrad.get("fees");
            }

            if (outOfStateUndergrad.get("tuition") != null && doesValueExist((Double)outOfStateUndergrad.get("tuition"))) {
                outOfStateAverageTuitionForFullTimeUndergrads = (Double) outOfStateUndergrad.get("tuition");
            }
            if (outOfStateUndergrad.get("fees") != null && doesValueExist((Double)outOfStateUndergrad.get("fees"))) {
                outOfStateFeesForFullTimeUndergrads = (Double) outOfStateUndergrad.get("fees");
            }

            if (outOfStateGrad.get("tuition") != null && doesValueExist((Double)outOfStateGrad.get("tuition"))) {
                outOfStateAverageTuitionForFullTimeGrads = (Double) outOfStateGrad.get("tuition");
            }
            if (outOfStateGrad.get("fees") != null && doesValueExist((Double)outOfStateGrad.get("fees"))) {
                outOfStateFeesForFullTimeGrads = (Double) outOfStateGrad.get("fees");
            }
        }

        if (costData.get("booksAndSupplies").getDataOrSubtext() != null) {
            // Books and supplies is a bare number, not a nested map.
            booksAndSupplies = (Double) costData.get("booksAndSupplies").getDataOrSubtext();
        }

        if (costData.get("scholarships").getDataOrSubtext() != null) {
            LinkedTreeMap financialAid = (LinkedTreeMap) costData.get("scholarships").getDataOrSubtext();

            // Two parallel bracket maps: averageScholarshipsAndGrants fills the overall fields,
            // averageInStateScholarshipAndGrants the in-state ones; both must be present.
            LinkedTreeMap scholarshipsAndGrants = (LinkedTreeMap) financialAid.get("averageScholarshipsAndGrants");

            LinkedTreeMap scholarshipsAndGrantsInState = (LinkedTreeMap) financialAid.get("averageInStateScholarshipAndGrants");

            if (scholarshipsAndGrantsInState.get("from0to30000") != null && doesValueExist((Double)scholarshipsAndGrantsInState.get("from0to30000"))) {
                averageInStateScholarshipsAndGrantsFor0To30000 = (Double) scholarshipsAndGrantsInState.get("from0to30000");
            }
            if (scholarshipsAndGrantsInState.get("from30001to48000") != null && doesValueExist((Double)scholarshipsAndGrantsInState.get("from30001to48000"))) {
                averageInStateScholarshipsAndGrantsFor30001To48000 = (Double) scholarshipsAndGrantsInState.get("from30001to48000");
            }
            if (scholarshipsAndGrantsInState.get("from48001to75000") != null && doesValueExist((Double)scholarshipsAndGrantsInState.get("from48001to75000"))) {
                averageInStateScholarshipsAndGrantsFor48001To75000 = (Double) scholarshipsAndGrantsInState.get("from48001to75000");
            }
            if (scholarshipsAndGrantsInState.get("from75001to110000") != null && doesValueExist((Double)scholarshipsAndGrantsInState.get("from75001to110000"))) {
                averageInStateScholarshipsAndGrantsFor75001To110000 = (Double) scholarshipsAndGrantsInState.get("from75001to110000");
            }
            if (scholarshipsAndGrantsInState.get("over110000") != null && doesValueExist((Double)scholarshipsAndGrantsInState.get("over110000"))) {
                averageInStateScholarshipsAndGrantsForOver110000 = (Double) scholarshipsAndGrantsInState.get("over110000");
            }

            if (scholarshipsAndGrants.get("from0to30000") != null && doesValueExist((Double)scholarshipsAndGrants.get("from0to30000"))) {
                averageOverallScholarshipsAndGrantsFor0To30000 = (Double) scholarshipsAndGrants.get("from0to30000");
            }
            if (scholarshipsAndGrants.get("from30001to48000") != null && doesValueExist((Double)scholarshipsAndGrants.get("from30001to48000"))) {
                averageOverallScholarshipsAndGrantsFor30001To48000 = (Double) scholarshipsAndGrants.get("from30001to48000");
            }
            if (scholarshipsAndGrants.get("from48001to75000") != null && doesValueExist((Double)scholarshipsAndGrants.get("from48001to75000"))) {
                averageOverallScholarshipsAndGrantsFor48001To75000 = (Double) scholarshipsAndGrants.get("from48001to75000");
            }
            if (scholarshipsAndGrants.get("from75001to110000") != null && doesValueExist((Double)scholarshipsAndGrants.get("from75001to110000"))) {
                averageOverallScholarshipsAndGrantsFor75001To110000 = (Double) scholarshipsAndGrants.get("from75001to110000");
            }
            if (scholarshipsAndGrants.get("over110000") != null && doesValueExist((Double)scholarshipsAndGrants.get("over110000"))) {
                averageOverallScholarshipsAndGrantsForOver110000 = (Double) scholarshipsAndGrants.get("over110000");
            }
        }

        if (costData.get("workStudy").getDataOrSubtext() != null) {
            // Only averageDisbursement is read from the work-study payload.
            LinkedTreeMap workStudy = (LinkedTreeMap) costData.get("workStudy").getDataOrSubtext();

            if (workStudy.get("averageDisbursement") != null && doesValueExist((Double)workStudy.get("averageDisbursement"))) {
                averageFwsDisbursement = (Double) workStudy.get("averageDisbursement");
            }
        }
    }


    /**
     * Zeroes sticker prices and tuition while keeping room and board, other expenses, books and
     * travel, then recomputes aid and totals. With a zero sticker price each total becomes the
     * negative of the aid sum: aid of 5000 + 3000 + 2000 gives -10000, and the clamp in
     * calculateTotalCost does not change it because 0 is not less than -10000.
     */
    public void clearStickerPriceAndTuition(int incomeRangeIndex) {
        inStateUndergradStickerPrice = 0.0d;
        outOfStateUndergradStickerPrice = 0.0d;
        inStateGradStickerPrice = 0.0d;
        outOfStateGradStickerPrice = 0.0d;

        inStateUndergradTuition = 0.0d;
        outOfStateUndergradTuition = 0.0d;
        inStateGradTuition = 0.0d;
        outOfStateGradTuition = 0.0d;

        // Aid has to be recomputed before the totals, because calculateTotalCost subtracts these
        // fields.
        calculateScholarshipsGrantsAndWorkStudy(incomeRangeIndex);
        calculateTotalCost();
    }


    /**
     * Chooses the undergraduate combined aid for bracket 1 to 5 and splits it into scholarships
     * and grants. In-state prefers the in-state average and falls back to the overall one;
     * out-of-state prefers the overall average and falls back to the in-state one. Any other index
     * hits no case, so the two undergraduate combined fields keep their previous values, zero on a
     * new instance, and the split below is applied to those.
     */
    private void calculateScholarshipsGrantsAndWorkStudy(int incomeRangeIndex) {
        switch (incomeRangeIndex) {
            case 1:
                inStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsFor0To30000;
                if (inStateUndergradScholarshipsAndGrants == 0) {
                    inStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsFor0To30000;
                }
                outOfStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsFor0To30000;
                if (outOfStateUndergradScholarshipsAndGrants == 0) {
                    outOfStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsFor0To30000;
                }
                break;
            case 2:
                inStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsFor30001To48000;
                if (inStateUndergradScholarshipsAndGrants == 0) {
                    inStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsFor30001To48000;
                }
                outOfStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsFor30001To48000;
                if (outOfStateUndergradScholarshipsAndGrants == 0) {
                    outOfStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsFor30001To48000;
                }
                break;
            case 3:
                inStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsFor48001To75000;
                if (inStateUndergradScholarshipsAndGrants == 0) {
                    inStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsFor48001To75000;
                }
                outOfStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsFor48001To75000;
                if (outOfStateUndergradScholarshipsAndGrants == 0) {
                    outOfStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsFor48001To75000;
                }
                break;
            case 4:
                inStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsFor75001To110000;
                if (inStateUndergradScholarshipsAndGrants == 0) {
                    inStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsFor75001To110000;
                }
                outOfStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsFor75001To110000;
                if (outOfStateUndergradScholarshipsAndGrants == 0) {
                    outOfStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsFor75001To110000;
                }
                break;
            case 5:
                inStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsForOver110000;
                if (inStateUndergradScholarshipsAndGrants == 0) {
                    inStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsForOver110000;
                }
                outOfStateUndergradScholarshipsAndGrants = averageOverallScholarshipsAndGrantsForOver110000;
                if (outOfStateUndergradScholarshipsAndGrants == 0) {
                    outOfStateUndergradScholarshipsAndGrants = averageInStateScholarshipsAndGrantsForOver110000;
                }
                break;
        }

        // Graduate aid is 70% of undergraduate aid: 8000 undergraduate gives 5600 graduate.
        inStateGradScholarshipsAndGrants = (inStateUndergradScholarshipsAndGrants * 0.70d);
        outOfStateGradScholarshipsAndGrants = (outOfStateUndergradScholarshipsAndGrants * 0.70d);

        // The 62.5/37.5 split of 8000 gives 5000 in scholarships and 3000 in grants; for 5600 it
        // gives 3500 and 2100.
        inStateUndergradScholarships = inStateUndergradScholarshipsAndGrants * 0.625d;
        inStateUndergradGrants = inStateUndergradScholarshipsAndGrants * 0.375d;
        inStateGradScholarships = inStateGradScholarshipsAndGrants * 0.625d;
        inStateGradGrants = inStateGradScholarshipsAndGrants * 0.375d;

        outOfStateUndergradScholarships = (outOfStateUndergradScholarshipsAndGrants * 0.625d);
        outOfStateUndergradGrants = (outOfStateUndergradScholarshipsAndGrants * 0.375d);
        outOfStateGradScholarships = (outOfStateGradScholarshipsAndGrants * 0.625d);
        outOfStateGradGrants = (outOfStateGradScholarshipsAndGrants * 0.375d);

        // Work study does not depend on bracket, residency or level; the same amount is subtracted
        // from all four totals.
        workStudy = averageFwsDisbursement;
    }


    /**
     * Net cost is the sticker price minus scholarships, grants and work study, computed for each
     * residency and level. Example: sticker 30000 with 5000 + 3000 + 2000 in aid gives 20000.
     */
    private void calculateTotalCost() {
        totalInStateUndergradCost = inStateUndergradStickerPrice
                - (inStateUndergradScholarships
                + inStateUndergradGrants
                + workStudy);

        totalOutOfStateUndergradCost = outOfStateUndergradStickerPrice
                - (outOfStateUndergradScholarships
                + outOfStateUndergradGrants
                + workStudy);


        totalInStateGradCost = inStateGradStickerPrice
                - (inStateGradScholarships + inStateGradGrants + workStudy);

        totalOutOfStateGradCost = outOfStateGradStickerPrice
                - (outOfStateGradScholarships + outOfStateGradGrants + workStudy);

        // Caps each total at its sticker price; this only takes effect when the aid sum is
        // negative, because positive aid already keeps the total below the sticker.
        if (inStateUndergradStickerPrice < totalInStateUndergradCost) {
            totalInStateUndergradCost = inStateUndergradStickerPrice;
        }
        if (outOfStateUndergradStickerPrice < totalOutOfStateUndergradCost) {
            totalOutOfStateUndergradCost = outOfStateUndergradStickerPrice;
        }
        if (inStateGradStickerPrice < totalInStateGradCost) {
            totalInStateGradCost = inStateGradStickerPrice;
        }
        if (outOfStateGradStickerPrice < totalOutOfStateGradCost) {
            totalOutOfStateGradCost = outOfStateGradStickerPrice;
        }
    }


    /**
     * Builds one list row for a cost section. A negative logo means no second drawable. Text color
     * comes from the server item when it says it has one, falling back to the default resource if
     * reading it throws NumberFormatException. The row id is the server item's id when non-empty,
     * else the key, so keys with no server item such as stickerPrice, travel or totalCost still
     * produce a row.
     */
    private SimpleRecyclerviewItemObject cretateListItem(Context context, String key, int statusBarIcon,
                                                         int logo, int labelResId, String value, int defaultTextColor) {
        ViewBookItemGson data = costData.get(key);
        Drawable icalDrawable = null;
        if (logo >= 0) {
            icalDrawable = ContextCompat.getDrawable(context, logo);
        }

        String title = context.getString(labelResId);
        int textColor = 0;
        if (data != null && data.isColorProvidedByServer()) {
            try {
                textColor = data.getColor();
            } catch (NumberFormatException exception) {
                textColor = ContextCompat.getColor(context, defaultTextColor);
            }
        } else {
            textColor = ContextCompat.getColor(context, defaultTextColor);
        }
        String id = key;
        if (data != null && !TextUtils.isEmpty(data.getId())) {
            id = data.getId();
        }
        // The same color is passed for both text color arguments.
        SimpleRecyclerviewItemObject item = new SimpleRecyclerviewItemObject(
                ContextCompat.getDrawable(context, statusBarIcon),
                icalDrawable,
                title,
                value,
                textColor,
                textColor,
                id);
        return item;
    }


    /**
     * Accepts any non-null Double whose string form is non-empty; zero passes, so a zero from the
     * server still overwrites the field, with the same effect as absence.
     */
    private boolean doesValueExist(Double value) {
        return value != null && !TextUtils.isEmpty(value.toString());
    }


    /**
     * Returns the sticker price chosen by residency and level, as set by the latest
     * setupCostBreakdown; zero when the matching tuition was zero.
     */
    public double getStickerPrice(boolean inState, boolean grad) {
        if (inState) {
            return grad ? inStateGradStickerPrice : inStateUndergradStickerPrice;
        }
        return grad ? outOfStateGradStickerPrice : outOfStateUndergradStickerPrice;
    }


    /**
     * Builds six rows in a fixed order: sticker price, room and board, tuition, other expenses,
     * books and supplies, and travel. The amounts are formatted with formatDollarsOrNA from the
     * derived fields, so they stay zero until setupCostBreakdown has run.
     */
    public List<SimpleRecyclerviewItemObject> getStickerPriceData(Context context, boolean inState, boolean grad) {
        List<SimpleRecyclerviewItemObject> costList = new ArrayList<SimpleRecyclerviewItemObject>();
        SimpleRecyclerviewItemObject item = null;

        item = cretateListItem(context, "stickerPrice",
                R.drawable.actionbar_bookmark,
                R.drawable.ic_account_balance_white_24dp,
                R.string.sticker_price,
                StringUtils.formatDollarsOrNA(getStickerPrice(inState, grad)),
                R.color.color_gray_4);
        costList.add(item);


        // A logo of -1 skips the second drawable in cretateListItem.
        item = cretateListItem(context, "roomAndBoard",
                R.drawable.actionbar_bookmark_light,
                -1,
                R.string.room_and_board,
                StringUtils.formatDollarsOrNA(roomAndBoard),
                R.color.color_gray_4);

        costList.add(item);

        item = cretateListItem(context, "tuition",
                R.drawable.ic_account_balance_light,
                -1,
                R.string.tuition,
                StringUtils.formatDollarsOrNA(getTuition(inState, grad)),
                R.color.color_gray_4);

        costList.add(item);

        item = cretateListItem(context, "otherExpenses",
                R.drawable.ic_airplanemode_active_light,
                -1,
                R.string.other_expenses,
                StringUtils.formatDollarsOrNA(otherExpenses),
                R.color.color_gray_4);

        costList.add(item);

        item = cretateListItem(context, "booksAndSupplies",
                R.drawable.ic_bookmark_light,
                -1,
                R.string.books_and_supplies,
                StringUtils.formatDollarsOrNA(booksAndSuppliesCalculation),
                R.color.color_gray_4);

        costList.add(item);

        item = cretateListItem(context, "travel",
                R.drawable.ic_airplane_mode_on_light,
                -1,
                R.string.travel,
                StringUtils.formatDollarsOrNA(travel),
                R.color.color_gray_4);

        costList.add(item);

        return costList;
    }


    /**
     * Returns -1 as a sentinel when the location check fails: in mock mode when MockLocationHelper
     * reports a non-US location, otherwise when the user location is null or when a user country
     * is known and the user is foreign (&& binds tighter than ||). Otherwise a nonzero override
     * wins over the computed split.
     */
    public double getScholarships(boolean inState, boolean grad, boolean mock) {
        if (mock
                ? MockLocationHelper.isNonUsLocation()
                : (User.getUserLocation() == null
                || User.getUserCountry() != null
                && User.isForeign()))
            return -1.0d;
        else if (scholarships != 0)
            return scholarships;
        if (inState) {
            return grad ? inStateGradScholarships : inStateUndergradScholarships;
        }
        return grad ? outOfStateGradScholarships : outOfStateUndergradScholarships;
    }


    /**
     * Same location rule and -1 sentinel as getScholarships, returning the 37.5% grant share or a
     * nonzero grants override.
     */
    public double getGrants(boolean inState, boolean grad, boolean mock) {
        if (mock
                ? MockLocationHelper.isNonUsLocation()
                : (User.getUserLocation() == null
                || User.getUserCountry() != null
                && User.isForeign()))
            return -1.0d;
        else if (grants != 0)
            return grants;
        if (inState) {
            return grad ? inStateGradGrants : inStateUndergradGrants;
        }
        return grad ? outOfStateGradGrants : outOfStateUndergradGrants;
    }


    /**
     * Same location rule and -1 sentinel as the other aid getters; there is no override, and
     * workStudy is returned directly.
     */
    public double getWorkStudy(boolean mock) {
        if (mock ? MockLocationHelper.isNonUsLocation()
                : User.getUserLocation() == null
                || User.getUserCountry() != null
                && User.isForeign())
            return -1.0d;
        return workStudy;
    }


    /**
     * Net cost after aid for the chosen residency and level; it can be negative when the sticker
     * price is zero, see clearStickerPriceAndTuition.
     */
    public double getTotalCost(boolean inState, boolean grad) {
        if (inState) {
            return grad ? totalInStateGradCost : totalInStateUndergradCost;
        }
        return grad ? totalOutOfStateGradCost : totalOutOfStateUndergradCost;
    }


    /**
     * Builds four rows: scholarships, grants, work study and the total. The aid amounts go through
     * formatNegativeDollars, which also receives the -1 sentinel when the location check fails,
     * and the total goes through formatDollarsOrNA.
     */
    public List<SimpleRecyclerviewItemObject> getTotalCostData(Context context,
                                                               boolean inState,
                                                               boolean grad,
                                                               boolean mock,
                                                               Location mockLocation) {
        List<SimpleRecyclerviewItemObject> totalCostList = new ArrayList<SimpleRecyclerviewItemObject>();
        SimpleRecyclerviewItemObject item = null;
        User.getUserLocation();

        item = cretateListItem(context, "scholarships",
                R.drawable.card,
                -1,
                R.string.scholarships,
                StringUtils.formatNegativeDollars(getScholarships(inState, grad, mock)),
                R.color.color_gray_7);
        totalCostList.add(item);



        item = cretateListItem(context, "grants",
                2130837952,
                -1,
                R.string.grants,
                StringUtils.formatNegativeDollars(getGrants(inState, grad, mock)),
                R.color.color_gray_7);

        totalCostList.add(item);

        item = cretateListItem(context, "workStudy",
                R.drawable.ic_local_atm_white_24dp,
                -1,
                R.string.work_study,
                StringUtils.formatNegativeDollars(getWorkStudy(mock)),
                R.color.color_gray_7);

        totalCostList.add(item);

        // The total row uses a different default color resource from the three aid rows.
        item = cretateListItem(context, "totalCost",
                R.drawable.ic_credit_card_white_24dp,
                -1,
                R.string.total_cost_with_colon,
                StringUtils.formatDollarsOrNA(getTotalCost(inState, grad)),
                R.color.color_gray_5);

        totalCostList.add(item);

        return totalCostList;
    }


    /**
     * Tuition plus fees for the chosen residency and level, used only for the tuition row.
     */
    private double getTuition(boolean inState, boolean grad) {
        if (inState) {
            return grad ? inStateGradTuition : inStateUndergradTuition;
        }
        return grad ? outOfStateGradTuition : outOfStateUndergradTuition;
    }


    /**
     * Sets travel from the straight-line distance between the given location and the school:
     * Location.distanceTo returns meters, the result is multiplied by 0.35, divided by the meters
     * in a mile and rounded up. Example: 16093.4 m gives 5632.69, divided by 1609.34 is 3.5,
     * rounded up to 4. A null location leaves travel unchanged, and it persists across
     * setupCostBreakdown calls.
     */
    public void setTravel(Location location, School school) {
        if (location != null) {
        Location schoolLocation = school.getSchoolLocation();
        float distance = location.distanceTo(schoolLocation);
        double travelCost = distance * 0.35F;
        double milesToMeters = travelCost / 1609.34;
        travel = Math.ceil(milesToMeters);
    }}


    /**
     * Returns the map passed to the constructor itself, or null for an instance made with the
     * no-arg constructor.
     */
    public HashMap<String, ViewBookItemGson> getCostData() {
        return costData;
    }


    /**
     * Rebuilds every derived figure from the raw fields for one income bracket (1 to 5). Totals,
     * sticker prices, tuition, split aid, shared figures and overrides are zeroed first, so
     * repeated calls do not accumulate. Travel and the combined aid fields are not reset here.
     * Sticker prices are computed before the aid split and the totals, which depend on them.
     */
    public void setupCostBreakdown(int incomeRangeIndex) {
        totalInStateUndergradCost = 0.0d;
        totalOutOfStateUndergradCost = 0.0d;
        totalInStateGradCost = 0.0d;
        totalOutOfStateGradCost = 0.0d;

        inStateUndergradStickerPrice = 0.0d;
        outOfStateUndergradStickerPrice = 0.0d;
        inStateGradStickerPrice = 0.0d;
        outOfStateGradStickerPrice = 0.0d;

        inStateUndergradTuition = 0.0d;
        outOfStateUndergradTuition = 0.0d;
        inStateGradTuition = 0.0d;
        outOfStateGradTuition = 0.0d;

        inStateUndergradScholarships = 0.0d;
        outOfStateUndergradScholarships = 0.0d;
        inStateGradScholarships = 0.0d;
        outOfStateGradScholarships = 0.0d;

        inStateUndergradGrants = 0.0d;
        outOfStateUndergradGrants = 0.0d;
        inStateGradGrants = 0.0d;
        outOfStateGradGrants = 0.0d;

        roomAndBoard = 0.0d;
        otherExpenses = 0.0d;
        booksAndSuppliesCalculation = 0.0d;
        scholarships = 0.0d;
        grants = 0.0d;
        workStudy = 0.0d;

        // Room and board is room plus board only when both are positive: 6000 and 4000 give 10000.
        // If that gives nothing, the combined charge is tried, then on-campus, then off-campus not
        // with family.
        if (roomChargeForAcademicYear > 0 && boardChargeForAcademicYear > 0) {
            roomAndBoard = roomChargeForAcademicYear;
            roomAndBoard += boardChargeForAcademicYear;
        }

        if (roomAndBoard <= 0) {
            roomAndBoard = combinedChargeForAcademicYear;
        }

        if (roomAndBoard <= 0) {
            roomAndBoard = onCampusRoomAndBoard;
        }

        if (roomAndBoard <= 0) {
            roomAndBoard = offCampusNotWithFamilyRoomAndBoard;
        }

        // Other expenses prefer the on-campus figure, then off-campus with family, then off-campus
        // not with family.
        otherExpenses += onCampusOtherExpenses;

        if (otherExpenses <= 0) {
            otherExpenses = offCampusWithFamilyOtherExpenses;
        }

        if (otherExpenses <= 0) {
            otherExpenses = offCampusNotWithFamilyOtherExpenses;
        }

        // Fees are added only when tuition is positive: 10000 tuition with 1200 fees gives 11200,
        // but zero tuition stays zero even when fees are present.
        inStateUndergradTuition += inStateAverageTuitionForFullTimeUndergrads;
        if (inStateUndergradTuition > 0) {
            inStateUndergradTuition += inStateFeesForFullTimeUndergrads;
        }

        inStateGradTuition += inStateAverageTuitionForFullTimeGrads;
        if (inStateGradTuition > 0) {
            inStateGradTuition += inStateFeesForFullTimeGrads;
        }

        outOfStateUndergradTuition += outOfStateAverageTuitionForFullTimeUndergrads;
        if (outOfStateUndergradTuition > 0) {
            outOfStateUndergradTuition += outOfStateFeesForFullTimeUndergrads;
        }

        outOfStateGradTuition += outOfStateAverageTuitionForFullTimeGrads;
        if (outOfStateGradTuition > 0) {
            outOfStateGradTuition += outOfStateFeesForFullTimeGrads;
        }

        booksAndSuppliesCalculation += booksAndSupplies;

        // Each sticker price sums the shared costs with its own tuition: 10000 room and board,
        // 11200 tuition, 2000 other, 1200 books and 4 travel give 24404.
        double calculatedInStateUndergradCost = roomAndBoard +
                inStateUndergradTuition +
                otherExpenses +
                booksAndSuppliesCalculation + travel;
        // Zero tuition forces a zero sticker price even when the other costs are present. Because
        // the sticker price was just reset to zero, the inequality test below always leaves it
        // equal to the computed sum.
        if (inStateUndergradTuition == 0) {
            inStateUndergradStickerPrice = 0.0d;
        } else {
            if (inStateUndergradStickerPrice != calculatedInStateUndergradCost) {
                inStateUndergradStickerPrice = calculatedInStateUndergradCost;
            }
        }

        double calculatedOutOfStateUndergradCost = roomAndBoard +
                outOfStateUndergradTuition +
                otherExpenses +
                booksAndSuppliesCalculation + travel;
        if (outOfStateUndergradTuition == 0) {
            outOfStateUndergradStickerPrice = 0.0d;
        } else {
            if (outOfStateUndergradStickerPrice != calculatedOutOfStateUndergradCost) {
                outOfStateUndergradStickerPrice = calculatedOutOfStateUndergradCost;
            }
        }

        double calculatedInStateGradCost = roomAndBoard +
                inStateGradTuition +
                otherExpenses +
                booksAndSuppliesCalculation + travel;
        if (inStateGradTuition == 0) {
            inStateGradStickerPrice = 0.0d;
        } else {
            if (inStateGradStickerPrice != calculatedInStateGradCost) {
                inStateGradStickerPrice = calculatedInStateGradCost;
            }
        }

        double calculatedOutOfStateGradCost = roomAndBoard +
                outOfStateGradTuition +
                otherExpenses +
                booksAndSuppliesCalculation + travel;
        if (outOfStateGradTuition == 0) {
            outOfStateGradStickerPrice = 0.0d;
        } else {
            if (outOfStateGradStickerPrice != calculatedOutOfStateGradCost) {
                outOfStateGradStickerPrice = calculatedOutOfStateGradCost;
            }
        }

        // The aid split and the totals depend on the sticker prices set above, so these two calls
        // must stay last and in this order.
        calculateScholarshipsGrantsAndWorkStudy(incomeRangeIndex);
        calculateTotalCost();
    }
}
