/*
 * Shared Glide request options built once at class load: one empty-logo icon serves as
 * placeholder, error and null-model fallback, and images are center-cropped.
 */
package com.iap.common.util;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.iap.sdk.billingclient.DrawableRes;

public abstract class GlideOptions {

    public final static RequestOptions options;

    static {
        options = new RequestOptions()
                .placeholder(DrawableRes.iap_logo_empty_icon)
                .error(DrawableRes.iap_logo_empty_icon)
                .fallback(DrawableRes.iap_logo_empty_icon)
                .transform(new CenterCrop());
    }

}
