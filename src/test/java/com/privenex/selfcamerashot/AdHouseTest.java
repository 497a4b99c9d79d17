/*
 * Robolectric tests of the house ads. The first checks that installed and already visited apps are
 * left out and that a request returns distinct ads with icons. The second checks that tapping an
 * ad on the camera screen opens the store page for its package and records the visit.
 */
package com.privenex.selfcamerashot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.privenex.selfcamerashot.ad.AdHouse;
import com.privenex.selfcamerashot.ad.AdInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdHouseTest extends AppTest {

    @Test
    public void installedAndVisitedAppsAreLeftOutAndAdsAreDistinct() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.privenex.rapidos";
        // Registers the package as installed in the shadow package manager, so load should treat
        // it as present.
        shadowOf(App.getContext().getPackageManager()).installPackage(installed);
        AdHouse adHouse = new AdHouse();
        // Marked before load, so the filter that load applies can see it.
        adHouse.setAdVisited("com.privenex.appshut", true);
        adHouse.load();

        Set<String> all = new HashSet<>();
        // Asks for far more ads than exist, so every eligible ad should come back.
        for (AdInfo ad : adHouse.getAds(100)) {
            all.add(ad.getPackageName());
        }
        assertFalse(all.contains("com.privenex.rapidos"));
        assertFalse(all.contains("com.privenex.appshut"));
        assertTrue(all.contains("com.privenex.batmax"));

        List<AdInfo> five = adHouse.getAds(5);
        Set<String> distinct = new HashSet<>();
        for (AdInfo ad : five) {
            distinct.add(ad.getPackageName());
            assertTrue(ad.getIcon() != null);
        }
        // Five distinct packages show that one request never repeats an ad.
        assertEquals(5, distinct.size());
    }

    @Test
    public void aTapOnAnAdOpensItsStorePageAndMarksItVisited() {
        CameraActivity camera = launch();
        ViewGroup ads = camera.findViewById(R.id.ads);
        // Matches ADS_COUNT in CameraActivity.
        assertEquals(3, ads.getChildCount());

        // The click calls onAdClicked and then rebuilds the row.
        ads.getChildAt(0).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The package is read back from the URI's id parameter, so the full string check also
        // confirms how the URI is built.
        String pkg = intent.getData().getQueryParameter("id");
        assertEquals("market://details?id=" + pkg, intent.getDataString());
        // A fresh AdHouse sees the visit, so the visit is stored outside the instance that
        // recorded it.
        assertTrue(new AdHouse().getAdVisited(pkg));
    }
}
