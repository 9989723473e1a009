package com.iap.common.util;

import com.bumptech.glide.load.resource.bitmap.h;
import com.bumptech.glide.load.resource.bitmap.n;
import com.bumptech.glide.request.a_2;
import com.bumptech.glide.request.e;
import com.iap.sdk.billingclient.DrawableRes;

public abstract class GlideOptions {

    public final static e options;

    static {
        a_2 failedRequest = (e) ((e) ((e) new e()
                .j(DrawableRes.iap_logo_empty_icon))
                .f(DrawableRes.iap_logo_empty_icon))
                .e(DrawableRes.iap_logo_empty_icon);
        n strategy = n.b;
        options = (e) failedRequest.q(new h());
    }

}
