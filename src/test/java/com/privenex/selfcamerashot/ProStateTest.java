/*
 * Checks that launching the camera screen stores the pro state that the store reports: not owned
 * gives false, and owned on a later launch gives true.
 */
package com.privenex.selfcamerashot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.selfcamerashot.pro.ProConfig;
import com.privenex.taflib.iab.UpgraderBase;

import org.junit.After;
import org.junit.Test;

public class ProStateTest extends AppTest {

    @After
    public void notOwned() {
        // Clears ownership so it does not carry over into other tests.
        UpgraderBase.setOwned(ProConfig.SKU_PRO, false);
    }

    @Test
    public void theStartAsksTheStoreWhetherProIsOwned() {
        launch();
        assertFalse(App.isPro());

        UpgraderBase.setOwned(ProConfig.SKU_PRO, true);
        // A second launch is needed because the state is taken from the store at start.
        launch();
        assertTrue(App.isPro());
    }
}
