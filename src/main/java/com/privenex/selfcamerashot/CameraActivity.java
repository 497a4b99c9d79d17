/*
 * Launcher screen that builds the camera module on the preview surface and its overlay, and
 * forwards resume and pause to that module. It opens the settings screen and fills a row with
 * house ads that are rebuilt after each tap. It also asks for the camera and microphone
 * permissions when either one is missing. As the AppController, it gives the module the preview's
 * SurfaceHolder.
 */
package com.privenex.selfcamerashot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.selfcamerashot.ad.AdHouse;
import com.privenex.selfcamerashot.ad.AdInfo;
import com.privenex.selfcamerashot.camera.modules.Module;
import com.privenex.selfcamerashot.camera.ui.GraphicOverlay;
import com.privenex.selfcamerashot.pro.Upgrader;

/**
 * The launcher activity: the camera preview with its remote control, the settings button and the
 * row of house ads.
 */
public class CameraActivity extends Activity implements AppController {
    /**
     * AdHouseTest expects exactly this many ad views in the row.
     */
    private static final int ADS_COUNT = 3;
    /**
     * The camera is needed for the preview and the microphone for the sound remote; both are
     * requested together.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private SurfaceView mPreview;
    private Module mModule;
    private AdHouse mAdHouse;
    private LinearLayout mAdsRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mPreview = (SurfaceView) findViewById(R.id.preview);
        // init must come before the first resume, because resume uses the controller, the context
        // and the overlay that init stores.
        mModule = new Module();
        mModule.init(this, this, (GraphicOverlay) findViewById(R.id.overlay));
        // The instance is not kept; ProStateTest links launching this screen to the stored pro
        // state.
        new Upgrader(this);

        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraActivity.this, SettingsActivity.class));
            }
        });

        mAdsRow = (LinearLayout) findViewById(R.id.ads);
        mAdHouse = new AdHouse();
        mAdHouse.load();
        showAds();

        // The first missing permission triggers one request for both, and break keeps it from
        // being sent twice. Until audio is granted, the module's resume turns remote control off.
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, 0);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mModule.resume();
    }

    @Override
    protected void onPause() {
        // The module releases the camera and the remote before the activity finishes pausing.
        mModule.pause();
        super.onPause();
    }

    @Override
    public SurfaceHolder getPreviewHolder() {
        return mPreview.getHolder();
    }

    /**
     * Clears the row and refills it on each call, so a tap that calls this again can show a
     * different set of ads.
     */
    private void showAds() {
        mAdsRow.removeAllViews();
        for (final AdInfo ad : mAdHouse.getAds(ADS_COUNT)) {
            TextView view = new TextView(this);
            view.setText(ad.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(null, ad.getIcon(), null, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdHouse.onAdClicked(ad.getPackageName());
                    showAds();
                }
            });
            // A width of 0 with weight 1 gives each ad an equal share of the row.
            mAdsRow.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
