/*
 * Builds a catalogue of test score definitions in a static map keyed by integer id, then sorts
 * those ids into fixed lists (two SAT groups, ACT and GRE) that callers read through getters.
 * Every construction re-puts the same ids into the shared map, so the map holds the names resolved
 * through the most recently used context. Each instance also carries UI selection state (a name,
 * an index and an active flag), which UserHelper.updateSatType writes. The static converter needs
 * no instance and turns raw SAT section inputs into estimated scores.
 */
package com.fenvalia.student.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.fenvalia.student.model.base.TestScoreObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class TestScoreHelper {
    /**
     * Shared by all instances. Each key equals the id given as the first constructor argument of
     * its TestScoreObject, so a lookup by id returns the matching definition; ids 0 through 15 are
     * all filled.
     */
    public static final HashMap<Integer, TestScoreObject> testScoresById = new HashMap<>();
    public static int testCount = 0;
    private String selectedName = "";
    /**
     * -1 means nothing is selected; UserHelper.updateSatType sets 0 for a new SAT type and 1 for
     * an old one.
     */
    private int selectedIndex = -1;
    /**
     * Holds two localized strings, in the order they are added below.
     */
    private List<String> headers = new ArrayList<>();
    private ArrayList<Integer> groupOneIds = new ArrayList<>();
    private ArrayList<Integer> groupTwoIds = new ArrayList<>();

    /**
     * Raw lists, but only Integer ids are ever added to them.
     */
    private ArrayList actIds = new ArrayList();
    private ArrayList greIds = new ArrayList();
    private boolean active = false;

    /**
     * The context must be able to load string resources, because every header and test name is
     * resolved here. Calling this again rebuilds this instance's lists and overwrites the shared
     * map entries with the same ids.
     */
    public TestScoreHelper(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);

        headers.add(context.getString(2131165644));
        headers.add(context.getString(2131165660));
        testScoresById.put(0, new TestScoreObject(0, context.getString(2131165568), 2131165470, 0, 4, "3.20", "NONE", 3));
        testScoresById.put(1, new TestScoreObject(1, context.getString(2131165699), 2131165479, 200, 800, "490", "SAT", 3));
        testScoresById.put(3, new TestScoreObject(3, context.getString(2131165698), 2131165478, 200, 800, "510", "SAT", 3));
        // Id 3 goes in before id 2, but a HashMap keeps no order, so this has no effect on
        // lookups.
        testScoresById.put(2, new TestScoreObject(2, context.getString(2131165701), 2131165480, 200, 800, "480", "SAT", 3));

        testScoresById.put(5, new TestScoreObject(5, context.getString(2131165698), 2131165475, 200, 800, "0", "SAT", 3));
        testScoresById.put(4, new TestScoreObject(4, context.getString(2131165699), 2131165476, 10, 40, "0", "SAT", 2));

        testScoresById.put(7, new TestScoreObject(7, context.getString(2131165643), 2131165474, 200, 800, "0", "SAT", 3));
        testScoresById.put(6, new TestScoreObject(6, context.getString(2131165645), 2131165477, 10, 40, "0", "SAT", 2));

        testScoresById.put(8, new TestScoreObject(8, context.getString(2131165459), 2131165465, 1, 36, "20", "ACT", 1));
        testScoresById.put(9, new TestScoreObject(9, context.getString(2131165460), 2131165466, 1, 36, "21", "ACT", 1));
        testScoresById.put(10, new TestScoreObject(10, context.getString(2131165461), 2131165467, 1, 36, "21", "ACT", 1));
        testScoresById.put(11, new TestScoreObject(11, context.getString(2131165462), 2131165468, 1, 36, "21", "ACT", 1));
        testScoresById.put(12, new TestScoreObject(12, context.getString(2131165564), 2131165469, 200, 800, "550", "NONE", 3));
        testScoresById.put(13, new TestScoreObject(13, context.getString(2131165572), 2131165473, 130, 170, "150", "GRE", 3));
        testScoresById.put(14, new TestScoreObject(14, context.getString(2131165571), 2131165472, 130, 170, "151", "GRE", 3));
        testScoresById.put(15, new TestScoreObject(15, context.getString(2131165570), 2131165471, 0, 6, "3.5", "GRE", 2));

        // List order is the order callers receive: 5, 7, 4, 6.
        groupOneIds.add(5);
        groupOneIds.add(7);
        groupOneIds.add(4);
        groupOneIds.add(6);

        // Ids 1, 3, 2 in this order.
        groupTwoIds.add(1);
        groupTwoIds.add(3);
        groupTwoIds.add(2);

        actIds.add(8);
        actIds.add(9);
        actIds.add(10);
        actIds.add(11);

        greIds.add(13);
        greIds.add(14);
        greIds.add(15);


        Timber.d( "Initialized all tests ! ");
    }

    // Estimates each SAT section score with a quadratic fit, rounded to the nearest 10; -1 where the input is empty.
    public static String[] convertSatScores(String mathScoreStr,String readingScoreStr,String writingScoreStr){
        String[] satScores = new String[3];

        //MAth
        int mathScore = -1;
        // TextUtils.isEmpty covers both null and "". Any other text must parse as a number,
        // otherwise parseDouble throws NumberFormatException.
        if(!TextUtils.isEmpty(mathScoreStr)) {
            double satMath = Double.parseDouble(mathScoreStr);
            // Example: an input of 500 gives 64.89 + 378.12 + 19.76 = 462.77, which rounds to 463.
            double est_math = Math.round(0.000259566 * (Math.pow(satMath, 2)) + 0.756245697 * satMath + 19.758765556);
            // Math.round returns a long, so 463 / 10 is 46.3 as a double; it rounds to 46, giving
            // 460. A value such as 465 gives 46.5, which rounds up to 47, giving 470.
            mathScore = (int) (Math.round(est_math / 10) * 10);
            Timber.d("SAT MAth Score before conversion : " + satMath + "SAT Math score after conversion :" + est_math + ", SAT MAth Score after rounding : "+mathScore);

        }
        // An empty input is returned as the string "-1", not as null.
        satScores[0] = String.valueOf(mathScore);

        //Reading
        int readingScore = -1;
        if(!TextUtils.isEmpty(readingScoreStr)) {
            double satReading = Double.parseDouble(readingScoreStr);
            // Example: an input of 20 gives 54.58 + 256.05 + 46.64 = 357.27, which rounds to 357
            // and then to 360.
            double est_reading = Math.round(0.1364521 * (Math.pow(satReading, 2)) + 12.8023941 * satReading + 46.6446304);
            readingScore = (int) (Math.round(est_reading / 10) * 10);
            Timber.d("SAT Reading Score before conversion : " + satReading + "SAT Reading score after conversion :" + est_reading + "SAT Reading Score after rounding : "+readingScore);
        }
        satScores[1] = String.valueOf(readingScore);

        //Writing
        int writingScore = -1;
        if(!TextUtils.isEmpty(writingScoreStr)) {
            double satWriting = Double.parseDouble(writingScoreStr);
            // Example: an input of 20 gives 114.57 + 97.60 + 132.19 = 344.37, which rounds to 344
            // and then to 340.
            double est_writing = Math.round(0.2864294 * (Math.pow(satWriting, 2)) + 4.8801446 * satWriting + 132.1927141);
            writingScore = (int) (Math.round(est_writing / 10) * 10);
            Timber.d("SAT Writing Score before conversion : " + satWriting + "SAT Writing score after conversion :" + est_writing+" SAT Writing Score after rounding : "+writingScore);
        }
        satScores[2] = String.valueOf(writingScore);
        return satScores;
    }

    /**
     * This and the other list getters return the live lists, so a caller that changes the returned
     * list changes this helper's state.
     */
    public final ArrayList<Integer> getGroupOneIds() {
        return this.groupOneIds;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final List<String> getHeaders() {
        return this.headers;
    }

    public final String getSelectedName() {
        return this.selectedName;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final ArrayList<Integer> getGroupTwoIds() {
        return this.groupTwoIds;
    }

    public final ArrayList getActIds() {
        return this.actIds;
    }

    public final ArrayList getGreIds() {
        return this.greIds;
    }

}
