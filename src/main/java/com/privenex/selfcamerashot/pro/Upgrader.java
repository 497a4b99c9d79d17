/*
 * Connects the shared in-app billing base to this app. It supplies the license key and pro SKU
 * from ProConfig, reads pro status from App and passes status changes to ProHelper.
 */
package com.privenex.selfcamerashot.pro;

import android.app.Activity;

import com.privenex.selfcamerashot.App;
import com.privenex.taflib.iab.UpgraderBase;

public class Upgrader extends UpgraderBase {

    static String TAG = Upgrader.class.getSimpleName();

    public Upgrader(Activity context) {
        super(context, ProConfig.GOOGLE_PLAY_KEY, ProConfig.SKU_PRO);
    }

    @Override
    protected boolean isPro() {
        return App.isPro();
    }

    @Override
    protected void updateProState(boolean isPro) {
        ProHelper.updateProState(isPro);
    }
}
