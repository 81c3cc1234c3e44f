package com.mirebex.waterapp.pro.util;

import android.graphics.drawable.Drawable;

/**
 * One drink of the shown day. servingText is the amount served and quantityText the water it
 * counts for; they differ only for the drinks with a water percentage (hasPercentage).
 */
public final class DrinkEntry {
    public DrinkEntry(Integer id, Drawable icon, String servingText, String quantityText, String units, String time, String drinkTypeLabel, boolean hasPercentage) {
        this.id = id;
        this.icon = icon;
        this.servingText = servingText;
        this.quantityText = quantityText;
        this.units = units;
        this.time = time;
        this.drinkTypeLabel = drinkTypeLabel;
        this.hasPercentage = hasPercentage;
    }

    public final Integer id;
    public final Drawable icon;
    public final String servingText;
    public final String quantityText;
    public final String units;
    public final String time;
    public final String drinkTypeLabel;
    public final boolean hasPercentage;
}
