/*
 * Wraps a fish color hex string with a selection flag and converts it to a color int on demand.
 */
package com.vallevia.fishbowl.model.clientModels;

import android.text.TextUtils;

import app.util.StringUtilsKt;

public class FishColor {

    private boolean isSelected;
    private String fishColor;

    public FishColor(String fishColor) {

        this.fishColor = fishColor;

        // TextUtils.isEmpty is true for null or a zero-length string, so both fall back to
        // "ff0077"; a blank but non-empty value is kept.
        if (TextUtils.isEmpty(fishColor)) this.fishColor = "ff0077";
    }

    public int getColor() {
        // The stored hex has no leading '#'; "#ffffff" is the fallback that parseColorOrDefault gets.
        return StringUtilsKt.parseColorOrDefault(fishColor, "#ffffff");
    }

    public String getHexColor() {
        return fishColor;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
    }
}
