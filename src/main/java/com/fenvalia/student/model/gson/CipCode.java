/*
 * Models a field of study as a card. The constructors set defaults and card type 1, and the
 * JSONObject constructor then fills fields through org.json. degree_level is decoded into a
 * reversed binary string that the degree availability checks read. getSalaries picks bachelor's or
 * master's figures and pairs each with a string resource id for display. CipCode's own title field
 * and accessors replace those of CardObject.
 */
package com.fenvalia.student.model.gson;

import android.support.v4.util.Pair;

import com.fenvalia.student.R;
import com.fenvalia.student.model.base.CardObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CipCode extends CardObject implements Comparable
{
    private String alias;
    private long averageStartingWage;
    private long averageWage;
    private String cipcode;
    private int depth;
    private long startBachelorsSalary;
    private long startMastersSalary;
    private long midBachelorsSalary;
    private long midMastersSalary;
    private String testCategory;

    private String createdAt;
    private String degreeLevelCode;
    private int degreeLevel;
    private int ipedsId;

    private String updatedAt;
    /**
     * Separate from CardObject's title. The overridden getTitle and setTitle use this field, so a
     * title set by a CardObject attachResult is not returned here.
     */
    private String title;

    /**
     * Title starts empty and degreeLevel starts at -1, the value the availability checks treat as
     * unknown.
     */
    public CipCode()
    {
        title = "";
        degreeLevel = -1;
        this.setCardType(1);
    }

    /**
     * Runs the defaults first so that keys missing from the JSON keep them.
     */
    public CipCode(JSONObject inflatableObject)
    {
        this();
        inflateJson(inflatableObject);
    }

    /**
     * Reads each key only when it is present and not JSON null. A JSONException, such as getInt on
     * a non-numeric value, stops the remaining keys and leaves them at their defaults. The
     * exception is only logged, so construction never fails.
     */
    private void inflateJson(JSONObject object)
    {
        try
        {
            if (object.has("cipcode") && !object.isNull("cipcode") && object.getString("cipcode") != null)
            {
                cipcode = object.getString("cipcode");
            }

            if (object.has("createdAt") && !object.isNull("createdAt") && object.getString("createdAt") != null)
                createdAt = object.getString("createdAt");

            if (object.has("degree_level") && !object.isNull("degree_level"))
            {
                degreeLevel = object.getInt("degree_level");
                // Recomputed here so degreeLevelCode matches the value just read.
                computeDegreeLevelString();
            }

            if (object.has("id_ipeds") && !object.isNull("id_ipeds"))
                ipedsId = object.getInt("id_ipeds");

            if (object.has("mid_bachelors_salary") && !object.isNull("mid_bachelors_salary"))
                midBachelorsSalary = object.getLong("mid_bachelors_salary");

            if (object.has("mid_masters_salary") && !object.isNull("mid_masters_salary"))
                midMastersSalary = object.getLong("mid_masters_salary");

            if (object.has("start_bachelors_salary") && !object.isNull("start_bachelors_salary"))
                startBachelorsSalary = object.getLong("start_bachelors_salary");

            if (object.has("start_masters_salary") && !object.isNull("start_masters_salary"))
                startMastersSalary = object.getLong("start_masters_salary");

            if (object.has("updatedAt") && !object.isNull("updatedAt") && object.getString("updatedAt") != null)
                updatedAt = object.getString("updatedAt");

            if (object.has("average_starting_wage") && !object.isNull("average_starting_wage"))
                averageStartingWage = object.getLong("average_starting_wage");

            if (object.has("average_wage") && !object.isNull("average_wage"))
                averageWage = object.getLong("average_wage");

            if (object.has("depth") && !object.isNull("depth"))
                depth = object.getInt("depth");

            if (object.has("title") && !object.isNull("title") && object.getString("title") != null)
                title = object.getString("title");

            if (object.has("alias") && !object.isNull("alias") && object.getString("alias") != null)
                alias = object.getString("alias");

            if (object.has("test_category") && !object.isNull("test_category") && object.getString("test_category") != null)
                testCategory = object.getString("test_category");

        }
        catch (JSONException e)
        {
            Timber.d("JSONException in inflating CipCode object!!!", e);
            Timber.d(e.getLocalizedMessage());
        }
    }

    @Override
    public int compareTo(Object another)
    {
        // Every pair compares as equal, so a stable sort leaves the input order unchanged.
        return 0;
    }

    // bit flags of degree_level, least significant bit first
    public void computeDegreeLevelString()
    {
        // Example: 24 is 11000 in binary, reversed to 00011, so indexes 3 and 4 hold '1' and index
        // 2 holds '0'.
        this.degreeLevelCode = new StringBuilder(Integer.toBinaryString(degreeLevel)).reverse().toString();
    }

    public String getAlias()
    {
        return alias;
    }

    public String getCipCode()
    {
        return cipcode;
    }

    public int getDegreeLevel()
    {
        return degreeLevel;
    }

    public int getDepth()
    {
        return depth;
    }

    /**
     * Bachelor's figures win when both flags are true, and with neither flag both amounts stay -1.
     * The list always has two pairs, starting salary first, each pairing a string resource id with
     * an amount.
     */
    public List<Pair<Integer, Long>> getSalaries(boolean isBachelorsChecked, boolean isMastersChecked)
    {
        long startingSalary = -1, midCareerSalary = -1;

        if (isBachelorsChecked)
        {
            startingSalary = startBachelorsSalary;
            midCareerSalary = midBachelorsSalary;
        }
        else if (isMastersChecked)
        {
            startingSalary = startMastersSalary;
            midCareerSalary = midMastersSalary;
        }

        List<Pair<Integer, Long>> salaryListPairs = new ArrayList<>();
        salaryListPairs.add(new Pair<>(R.string.tuition_vs_salary_starting_salary_string, startingSalary));
        salaryListPairs.add(new Pair<>(R.string.mid_career_salary_string, midCareerSalary));

        return salaryListPairs;
    }

    public String getTestCategory()
    {
        return testCategory;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    public boolean isAssociatesAvailable()
    {
        // -1 means degree_level was never read.
        if (degreeLevel == -1)
            return false;
        else
        {
            if (this.degreeLevelCode == null)
                computeDegreeLevelString();

            // Index 2 is bit value 4. The length check handles short codes: degreeLevel 3 gives
            // "11", so this returns false.
            return this.degreeLevelCode.length() > 2 && this.degreeLevelCode.charAt(2) == '1';
        }
    }

    public boolean isBachelorsAvailable()
    {
        if (degreeLevel == -1)
            return false;
        else
        {
            if (this.degreeLevelCode == null)
                computeDegreeLevelString();

            // Index 3 is bit value 8, so with degreeLevel 24 this returns true.
            return this.degreeLevelCode.length() > 3 && this.degreeLevelCode.charAt(3) == '1';
        }

    }

    public boolean isMastersAvailable()
    {
        if (degreeLevel == -1)
            return false;
        else
        {
            if (this.degreeLevelCode == null)
                computeDegreeLevelString();

            // Index 4 is bit value 16. degreeLevel 8 gives "0001", which is too short, so this
            // returns false.
            return this.degreeLevelCode.length() > 4 && this.degreeLevelCode.charAt(4) == '1';
        }
    }

    @Override
    public void setTitle(String title)
    {
        this.title = title;
    }
}
