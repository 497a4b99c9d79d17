/*
 * Holds one app the house ads can promote: package name, icon, title and description, which are
 * fixed at construction. Only the video id can be set later.
 */
package com.privenex.selfcamerashot.devApps;

/**
 * One of the developer's apps that the house ads can promote.
 */
public class AppInfo {
    private final String mPackageName;
    /**
     * Kept as an int, unlike the Drawable that AdInfo holds.
     */
    private final int mIcon;
    private final String mTitle;
    private final String mDescription;
    private String mYoutubeId;

    public AppInfo(String packageName, int icon, String title, String description) {
        mPackageName = packageName;
        mIcon = icon;
        mTitle = title;
        mDescription = description;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setYoutubeId(String youtubeId) {
        mYoutubeId = youtubeId;
    }
}
