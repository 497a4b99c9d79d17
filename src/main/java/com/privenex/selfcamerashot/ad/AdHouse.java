/*
 * Keeps a pool of app promotions and hands out random picks from it. load() rebuilds the pool from
 * hard-coded entries, some of which are added only on API 24 and newer or on rooted devices. It
 * then drops the running app, any package already installed and any package flagged as visited in
 * a private SharedPreferences file. getAds() draws distinct random entries and resolves their
 * icons to Drawables. onAdClicked() persists the visit flag, removes the entry and opens its
 * product page, so a clicked app also stays out of every later load(). Call load() before
 * getAds(), or the pool is empty.
 */
package com.privenex.selfcamerashot.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.privenex.selfcamerashot.App;
import com.privenex.selfcamerashot.R;
import com.privenex.selfcamerashot.devApps.AppInfo;
import com.privenex.selfcamerashot.utils.Util;
import com.privenex.taflib.helpers.MarketHelper;
import com.privenex.taflib.helpers.PackageHelper;
import com.privenex.taflib.types.IndexedHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdHouse {
    public static String TAG = AdHouse.class.getSimpleName();
    public static String SHARED_PREFERENCES_NAME = "adHousePrefs";
    public static String KEY_AD_VISITED = "prefAdVisited";
    private Random mRandomGenerator  ;
    private Context mContext;
    /**
     * Keyed by package name, so putting an app twice keeps one entry; it shrinks as ads are
     * clicked and refills only on load().
     */
    private IndexedHashMap<String, AppInfo> mApps ;
    protected SharedPreferences mSharedPrefs;
    /**
     * One editor is reused for every write, and setAdVisited() commits after each put.
     */
    protected SharedPreferences.Editor mPrefsEditor;

    /**
     * Needs App's context to be available already; the pool stays empty, and isLoaded() false,
     * until load() runs.
     */
    public AdHouse() {
        mRandomGenerator = new Random(System.nanoTime());
        mContext = App.getContext();
        mApps = new IndexedHashMap<>();
        mSharedPrefs = mContext.getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        mPrefsEditor = mSharedPrefs.edit();
    }

    /**
     * Rebuilds the pool through loadApps(), so calling it again restores entries removed by clicks
     * unless their visit flag is now set.
     */
    public void load(){
        int count = mRandomGenerator.nextInt(17);
        count += 7;
        for(int i = 0; i < count; i++){
            mRandomGenerator.nextInt(1000);
        }
        loadApps();
    }

    /**
     * Turns false again once every loaded entry has been clicked away.
     */
    public boolean isLoaded(){
        return !mApps.isEmpty();
    }

    /**
     * The visit is committed and the entry removed before the product page opens, so neither this
     * pool nor any later load() shows it again.
     */
    public void onAdClicked(String pkg){
        setAdVisited(pkg, true);
        mApps.remove(pkg);
        MarketHelper.showProductPage(mContext, pkg);
    }
    /**
     * Returns min(count, pool size) distinct ads; for example, a pool of 5 with count 8 yields 5,
     * and a count of 0 or less yields an empty list.
     */
    public List<AdInfo> getAds(int count){
        List<AdInfo> result = new ArrayList<>();
        int finalCount = Math.min(count, mApps.size());

        // Works on a copy so that drawing and removing entries leaves mApps unchanged.
        List<AppInfo> ads = new ArrayList<>(mApps.values());
        for(int i = 0 ; i < finalCount; i++){
            int index = App.randomInt(ads.size());
            AppInfo info = ads.get(index);
            Drawable ad = ContextCompat.getDrawable(mContext, info.getIcon());

            result.add(new AdInfo(info.getTitle(),  ad, info.getPackageName()));
            // Removing the chosen entry from the copy keeps an app from appearing twice in one
            // result.
            ads.remove(index);
        }

        return  result;
    }


    /**
     * The key joins the prefix and package with a colon, for example "prefAdVisited:pkg"; packages
     * never flagged read as false.
     */
    public  boolean getAdVisited(String packageName) {
        return mSharedPrefs.getBoolean(KEY_AD_VISITED + ":" + packageName, false);
    }

    /**
     * commit() writes synchronously; storing false lets the package back into the pool on the next
     * load().
     */
    public  void setAdVisited(String packageName, boolean isVisited) {
        mPrefsEditor.putBoolean(KEY_AD_VISITED + ":" + packageName, isVisited);
        mPrefsEditor.commit();
    }

    private void loadApps(){
        // Clearing first lets a repeated load() rebuild the list without entries removed by
        // onAdClicked() or by an earlier filter.
        mApps.clear();
        AppInfo appInfo;

        // These two entries are added only on API 24 and newer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            appInfo = new AppInfo("com.privenex.autoscroll2", R.drawable.ic_app_automaticscroll, mContext.getResources().getString(R.string.devApps_automaticscroll_title), mContext.getResources().getString(R.string.devApps_automaticscroll_description));
            mApps.put(appInfo.getPackageName(), appInfo);

            appInfo = new AppInfo("com.privenex.vkscroll", R.drawable.ic_app_volkyscroll, mContext.getResources().getString(R.string.devApps_volkey_title),"");
            mApps.put(appInfo.getPackageName(), appInfo);
        }

        // This entry is added on rooted devices and on API 24 and newer, whichever holds.
        if(Util.isRooted() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            appInfo = new AppInfo("com.privenex.kineticscroll", R.drawable.ic_app_kineticscroll, mContext.getResources().getString(R.string.devApps_kineticScroll_title), mContext.getResources().getString(R.string.devApps_kineticScroll_description));
            // This is the only entry given a video id.
            appInfo.setYoutubeId("e38mQnaVOAc");
            mApps.put(appInfo.getPackageName(), appInfo);
        }

        // From here on, entries are added on every device; some use literal titles with empty
        // descriptions instead of string resources.
        appInfo = new AppInfo("com.privenex.cursorcontrol", R.drawable.ic_app_cursorcontrol , "Cursor Control","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.erado", R.drawable.ic_app_eradoo , "Anti theft","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.rapidos", R.drawable.ic_launcher_rapidos, mContext.getResources().getString(R.string.devApps_rapidos_title), mContext.getResources().getString(R.string.devApps_rapidos_description));
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.screenshield", R.drawable.ic_app_screen_shield, mContext.getResources().getString(R.string.devApps_screenShield_title), mContext.getResources().getString(R.string.devApps_screenShield_description));
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.lockeye2", R.drawable.ic_app_lockeye, mContext.getResources().getString(R.string.devApps_lockeye_title), mContext.getResources().getString(R.string.devApps_lockeye_description));
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.displaced", R.drawable.ic_app_moved, mContext.getResources().getString(R.string.devApps_moved_title), mContext.getResources().getString(R.string.devApps_moved_description));
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.opened", R.drawable.ic_app_opened, mContext.getResources().getString(R.string.devApps_opened_title), mContext.getResources().getString(R.string.devApps_opened_description));
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.top100jokes", R.drawable.ic_app_top100jokes, mContext.getResources().getString(R.string.devApps_top100jokes_title), mContext.getResources().getString(R.string.devApps_top100jokes_description));
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.appshut", R.drawable.ic_app_appshut , "AppShut","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.hibernapp", R.drawable.ic_app_hibernator , "Hibernapp","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.junkcleaner", R.drawable.ic_app_freejunk , "Junk Cleaner","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.cachebooster2", R.drawable.ic_app_freecache , "Cache Cleaner","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.rambooster2", R.drawable.ic_app_freeram , "RAM Cleaner","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.killall", R.drawable.ic_app_killapps , "Close apps","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.hibernator", R.drawable.ic_app_hibernator , "Hibernate apps","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.camerahd", R.drawable.ic_app_camerahd , "Camera HD","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.appkiller", R.drawable.ic_app_killmax , "Task Killer","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.datacleaner", R.drawable.ic_app_appreset , "Phone Cleaner","");
        mApps.put(appInfo.getPackageName(), appInfo);

        appInfo = new AppInfo("com.privenex.batmax", R.drawable.ic_app_batmax , "Battery Saver","");
        mApps.put(appInfo.getPackageName(), appInfo);

        // remove this app and installed apps from the list
        // also remove the ones we have visited
        Iterator<Map.Entry<String,AppInfo>> iterator = mApps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,AppInfo> entry = iterator.next();
            AppInfo app = entry.getValue();
            // An entry is dropped if it is this app itself, is already installed, or carries a
            // persisted visit flag from any earlier session.
            if(app.getPackageName().equals(mContext.getPackageName())
                    || PackageHelper.isPackageInstalled(mContext, app.getPackageName())
                    || getAdVisited(app.getPackageName()))
            {
                iterator.remove(); // right way to remove entries from Map
            }
        }
    }

}
