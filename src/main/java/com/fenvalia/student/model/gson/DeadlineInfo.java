/*
 * Gson target for a scholarship deadline's display text.
 */
package com.fenvalia.student.model.gson;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenvalia.student.R;

public class DeadlineInfo
{
    @SerializedName(value = "deadlineDisplay")
    private String deadline;

    public String getDeadline() {
        return deadline;
    }

    /**
     * Swaps a null or empty deadline for the na_text string resource and leaves existing text
     * alone.
     */
    public void processBlankFields(Context context)
    {
        if(TextUtils.isEmpty(deadline))
        {
            deadline = context.getString(R.string.na_text);
        }
    }
}
