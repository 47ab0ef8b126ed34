/*
 * Declares an app Glide module with no overrides, so Glide keeps its default configuration.
 */
package com.smart.coder.apps.blurimagebackground.utils;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
