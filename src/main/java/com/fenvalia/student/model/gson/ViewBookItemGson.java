/*
 * Gson-mapped card that extends SearchCard; each field is filled from the JSON key named in its
 * SerializedName and exposed through a getter, and only the title can be changed after parsing.
 * The raw textColor string is kept as it arrived and is turned into an Android color int on every
 * getter call rather than cached.
 */
package com.fenvalia.student.model.gson;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ViewBookItemGson extends SearchCard {
    @SerializedName(value = "id")
    String id;

    @SerializedName(value = "title")
    String title;

    @SerializedName(value = "subtitle")
    String subtitle;

    /**
     * Raw server string, parsed as comma-separated decimal channels by getColor and
     * getColorWithDefaultPreset.
     */
    @SerializedName(value = "textColor")
    String color;

    /**
     * Declared as Object, so Gson chooses the runtime type from the JSON value and callers must
     * check the type before casting.
     */
    @SerializedName(value = "dataOrSubtext")
    Object dataOrSubtext;

    @SerializedName(value = "style")
    int style;

    @SerializedName(value = "position")
    int position;

    @SerializedName(value = "bgImageUrl")
    String bgImageUrl;

    @SerializedName(value = "iconResource")
    String iconResource;

    @SerializedName(value = "iconUrl")
    String iconUrl;

    @SerializedName(value = "action")
    ViewBookActionData action;

    public ViewBookActionData getAction() {
        return action;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public int getColor() {
        // Example: "255, 128, 0" splits into three parts, whitespace is stripped, and
        // Color.rgb(255, 128, 0) is returned. With fewer than three parts, such as "10,20", black
        // is returned. A non-numeric part makes Integer.parseInt throw NumberFormatException.
        int colorInt = Color.BLACK;
        if (color != null && !color.isEmpty()) {
            String[] values = color.split(",");
            int[] colorValues = new int[values.length];
            for (int i = 0; i < colorValues.length; i++) {
                String s = values[i].replaceAll("\\s+", "");
                colorValues[i] = Integer.parseInt(s);
            }
            if (values.length > 2) {
                return Color.rgb(colorValues[0], colorValues[1], colorValues[2]);
            }
        }
        return colorInt;
    }

    /**
     * True for any non-empty textColor, even one with fewer than three parts that both color
     * getters would ignore.
     */
    public boolean isColorProvidedByServer(){
        return !TextUtils.isEmpty(color);
    }

    public int getColorWithDefaultPreset(int defaultColor) {
        // Parses the same way as getColor, but a missing or short string yields the caller's
        // defaultColor instead of black.
        int colorInt = defaultColor;
        if (color != null && !color.isEmpty()) {
            String[] values = color.split(",");
            int[] colorValues = new int[values.length];
            for (int i = 0; i < colorValues.length; i++) {
                String s = values[i].replaceAll("\\s+", "");
                colorValues[i] = Integer.parseInt(s);
            }
            if (values.length > 2) {
                return Color.rgb(colorValues[0], colorValues[1], colorValues[2]);
            }
        }
        return colorInt;
    }

    public Object getDataOrSubtext() {
        return dataOrSubtext;
    }

    public String getIconResource() {
        return iconResource;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getStyle() {
        return style;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
