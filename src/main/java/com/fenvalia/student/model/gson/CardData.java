/*
 * Gson target for a card's call-to-action data: button color, action type and parameters, a
 * destroy-on-completion flag and an optional admission chance.
 */
package com.fenvalia.student.model.gson;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class CardData
{

    @SerializedName(value = "buttonColor")
    private String buttonColor;

    /**
     * Boxed Double, so a missing key gives null rather than 0.
     */
    @SerializedName(value = "userAdmissionChance")
    private Double userAdmissionChance;

    @SerializedName(value = "actionType")
    private String actionType;

    @SerializedName(value = "actionParameters")
    private ActionParameters actionParameters;

    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName(value = "destroyOnCompletion")
    private boolean destroyOnCompletion;

    public ActionParameters getActionParameters()
    {
        return actionParameters;
    }

    public String getActionType()
    {
        return actionType;
    }

    /**
     * Parses buttonColor as comma-separated parts and strips whitespace from each, so "12, 34 ,56"
     * gives Color.rgb(12, 34, 56). Parts past the third are ignored. Null or empty text, a
     * non-number, or fewer than three parts all return the fallback color; the last case fails on
     * the index and is caught by the general handler.
     */
    public int getButtonColor()
    {
        try
        {
            if (buttonColor != null && !buttonColor.isEmpty())
            {
                String[] rgb = buttonColor.split(",");
                int[] intValuesRgb = new int[rgb.length];
                for (int i = 0; i < intValuesRgb.length; i++)
                    intValuesRgb[i] = Integer.parseInt(rgb[i].replaceAll("\\s+", ""));

                return Color.rgb(intValuesRgb[0], intValuesRgb[1], intValuesRgb[2]);
            }
            else
                return Color.rgb(245, 105, 106); //Set coral color as fallback
        }
        catch (NumberFormatException e)
        {
            Timber.d("Color format for CTA is incorrect");
        }
        catch (Exception e)
        {
            Timber.d("Something else went wrong with CTA's color");
        }

        Timber.d("Color format failed, sending coral color as fallback");
        return Color.rgb(245, 105, 106); //Set coral color as fallback
    }

    public Double getUserAdmissionChance()
    {
        return userAdmissionChance;
    }


    public boolean isDestroyOnCompletion()
    {
        return destroyOnCompletion;
    }
}
