package com.mirebex.waterapp.pro.util;

import android.graphics.drawable.Drawable;

/**
 * One cell of the rewards grid. lockedText holds the days left, empty once the reward is reached;
 * key is the reward's rewards_values entry.
 */
public final class RewardItem {
    public RewardItem(Drawable icon, String title, String lockedText, String description, boolean highlight, String key) {
        this.icon = icon;
        this.title = title;
        this.lockedText = lockedText;
        this.description = description;
        this.highlight = highlight;
        this.key = key;
    }

    public final Drawable icon;
    public final String title;
    public final String lockedText;
    public final String description;
    public final boolean highlight;
    public final String key;
}
