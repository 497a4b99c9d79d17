package com.privenex.selfcamerashot.ad;

import android.graphics.drawable.Drawable;

/**
 * A house ad as it is shown: title, icon and the package it leads to.
 */
public class AdInfo {
    private final String mTitle;
    private final Drawable mIcon;
    private final String mPackageName;

    public AdInfo(String title, Drawable icon, String packageName) {
        mTitle = title;
        mIcon = icon;
        mPackageName = packageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
