// Stand-in for the store's billing service of the maker's library com.privenex.taflib (billing is
// not rebuilt). Its store answers "not owned" for every sku; only a test's own call to setOwned
// marks one owned. The licence key is handed on and checked by nothing here.
package com.privenex.taflib.iab;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public abstract class UpgraderBase {
    private static final Set<String> sOwnedSkus = new HashSet<>();

    public UpgraderBase(Activity activity, String key, String sku) {
        boolean owned = isOwned(sku);
        if (owned != isPro()) {
            updateProState(owned);
        }
    }

    /** For tests only: what the store answers for the sku from now on. */
    public static synchronized void setOwned(String sku, boolean owned) {
        if (owned) {
            sOwnedSkus.add(sku);
        } else {
            sOwnedSkus.remove(sku);
        }
    }

    private static synchronized boolean isOwned(String sku) {
        return sOwnedSkus.contains(sku);
    }

    protected abstract boolean isPro();

    protected abstract void updateProState(boolean isPro);
}
