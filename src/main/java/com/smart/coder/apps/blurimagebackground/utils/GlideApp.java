package com.smart.coder.apps.blurimagebackground.utils;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Glide's request managers are built as GlideRequests (see GeneratedAppGlideModuleImpl).
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
