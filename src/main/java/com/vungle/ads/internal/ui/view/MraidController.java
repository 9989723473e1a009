/*
 * A setter-style control surface for an MRAID view: visibility, consent dialog texts, a property
 * refresh that can be forced, and the error handler, delegate and observer it reports to. The
 * error handler must be non-null, while the delegate and observer accept null.
 */
package com.vungle.ads.internal.ui.view;

import com.vungle.ads.internal.omsdk.WebViewObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MraidController {
    void notifyPropertiesChange(boolean force);

    void setAdVisibility(boolean visible);

    void setConsentStatus(boolean consentRequired, @Nullable String title, @Nullable String message, @Nullable String acceptText, @Nullable String denyText);

    void setErrorHandler(@NotNull WebViewErrorHandler webViewErrorHandler);

    void setMraidDelegate(@Nullable MraidCommandHandler mraidCommandHandler);

    void setWebViewObserver(@Nullable WebViewObserver observer);
}
