/*
 * Formats numbers and strings for display. Dollar, percent and compact outputs all use one shared
 * US-locale formatter. The dollar helpers build on formatDollars, adding a leading minus or an
 * "N/A"/"Not Available" fallback when the amount is zero or negative.
 */
package com.fenvalia.student.utils;

import android.text.TextUtils;

import com.fenvalia.student.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class StringUtils {
    private static DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);

    static {
        new DecimalFormat("###.#");
    }

    public static String formatDollars(double amount) {
        // The cast to long drops the fraction before formatting, so 1234.99 becomes "$1,234".
        String str = decimalFormat.format((long)amount);
        return "$" + str;
    }


    /**
     * Null or empty input, or a parsed value below zero, gives "N/A"; non-numeric text makes
     * Double.valueOf throw NumberFormatException.
     */
    public static String formatPercent(String value) {
        if(value == null || value.length() <= 0)
            return "N/A";
        double dd = Double.valueOf(value);
        if(dd < 0)
            return "N/A";
        // With the default fraction digits, "12.3456" gives "12.346%" and "45" gives "45%".
        return decimalFormat.format(Double.valueOf(value)) + "%";
    }
    
    /**
     * Only for the two string resource ids used as field types is the text cut at the first comma;
     * any other field type, or empty text, returns the input unchanged.
     */
    public static String keepFirstItem(String aString, int fieldType)
    {
        if((fieldType == R.string.title_highschool || fieldType == R.string.title_ZodeL2) && !TextUtils.isEmpty(aString))
        {
            String sArray[] = aString.split(",");
            // String.split drops trailing empty strings, so an input of "," yields a zero-length
            // array; this check keeps that case from indexing past the end.
            if(sArray.length > 0)
            {
                aString = sArray[0];
            }
        }
        return aString;
    }

    /**
     * Scales by powers of 1000 with a suffix letter: 1500 gives i = 1 and "1.5 K", 999 gives i = 0
     * and "999.0", and 0.5 gives i = 0 and "0.5".
     */
    public static String formatCompact(double amount) {
        if (amount > 0)
        {
            int i = (int)(Math.log(amount) / Math.log(1000));
            String str = "";
            // i is 0 for amounts below 1000 and gets no suffix; the upper bound stops charAt from
            // going past the last of the six letters.
            if((i > 0) && i <= "KMGTPE".length())
                str = " " + "KMGTPE".charAt(i - 1);
            return String.format("%.1f%s", amount / Math.pow(1000, i), str);
        }else
            return "0.0";
    }

    /**
     * Shows a positive amount as a negative charge: 20.75 gives "-$20", and zero or below gives
     * "N/A".
     */
    public static String formatNegativeDollars(double amount) {
        String str = "N/A";

        if(amount <= 0)
            return str;

        str = formatDollars(amount);
        return "-" + str;

    }

    public static String formatDollarsOrNA(double amount) {
        if(amount <= 0)
            return "N/A";
        return formatDollars(amount);
    }

    public static String formatDollarsOrNotAvailable(double amount) {
        if(amount <= 0)
            return "Not Available";
        return formatDollars(amount);
    }
}
