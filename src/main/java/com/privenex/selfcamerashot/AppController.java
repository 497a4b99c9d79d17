package com.privenex.selfcamerashot;

import android.view.SurfaceHolder;

/**
 * The camera screen, as the module and the remote control see it.
 */
public interface AppController {
    SurfaceHolder getPreviewHolder();
}
