package com.smart.coder.apps.blurimagebackground.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The type of the default options that GlideRequests stores.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
