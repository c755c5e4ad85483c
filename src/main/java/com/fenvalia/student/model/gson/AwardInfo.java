/*
 * Gson target for a scholarship award's amount text and type.
 */
package com.fenvalia.student.model.gson;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenvalia.student.R;

public class AwardInfo
{
    @SerializedName(value = "amountText")
    private String amount;

    @SerializedName(value = "type")
    private String awardType;

    public String getAmount() {
        return amount;
    }

    public String getAwardType() {
        return awardType;
    }

    /**
     * Replaces a null or empty amount or type with the na_text string resource so later readers
     * never see a blank. Fields that already have text are left alone.
     */
    public void processBlankFields(Context context)
    {
        if(TextUtils.isEmpty(amount))
        {
            amount = context.getString(R.string.na_text);
        }
        if(TextUtils.isEmpty(awardType))
        {
            awardType = context.getString(R.string.na_text);
        }
    }
}
