package com.iap.common.util;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.iap.sdk.billingclient.DrawableRes;

public abstract class GlideOptions {

    public final static RequestOptions options;

    static {
        BaseRequestOptions failedRequest = new RequestOptions()
                .placeholder(DrawableRes.iap_logo_empty_icon)
                .error(DrawableRes.iap_logo_empty_icon)
                .fallback(DrawableRes.iap_logo_empty_icon);
        DownsampleStrategy strategy = DownsampleStrategy.CENTER_OUTSIDE;
        options = (RequestOptions) failedRequest.transform(new CenterCrop());
    }

}
