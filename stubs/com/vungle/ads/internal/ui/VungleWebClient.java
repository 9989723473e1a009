// Stand-in for the Vungle ad SDK's MRAID WebView client (SDK not served): the ad's page calls
// mraid://<command>?<name>=<value>..., and the command goes to the MRAID delegate with its
// parameters as a JSON object.
package com.vungle.ads.internal.ui;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vungle.ads.internal.omsdk.WebViewObserver;
import com.vungle.ads.internal.ui.view.MraidCommandHandler;
import com.vungle.ads.internal.ui.view.MraidController;
import com.vungle.ads.internal.ui.view.WebViewErrorHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public class VungleWebClient extends WebViewClient implements MraidController {
    private MraidCommandHandler mraidDelegate;
    private WebViewErrorHandler errorHandler;
    private WebViewObserver webViewObserver;
    private boolean visible;
    private boolean consentRequired;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (!"mraid".equals(uri.getScheme())) {
            return false;
        }
        Map<String, JsonElement> arguments = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            arguments.put(name, JsonElementKt.JsonPrimitive(uri.getQueryParameter(name)));
        }
        if (mraidDelegate != null) {
            mraidDelegate.processCommand(uri.getHost(), new JsonObject(arguments));
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (webViewObserver != null) {
            webViewObserver.onPageFinished(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (errorHandler != null) {
            errorHandler.onReceivedError(description, true);
        }
    }

    /**
     * Empty in this stub, so no property update ever reaches the ad's page; the Vungle SDK's
     * client sends the current MRAID properties to the page's script here.
     */
    @Override
    public void notifyPropertiesChange(boolean force) {
    }

    @Override
    public void setAdVisibility(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setConsentStatus(boolean consentRequired, String title, String message, String acceptText, String denyText) {
        this.consentRequired = consentRequired;
    }

    @Override
    public void setErrorHandler(WebViewErrorHandler webViewErrorHandler) {
        this.errorHandler = webViewErrorHandler;
    }

    @Override
    public void setMraidDelegate(MraidCommandHandler mraidCommandHandler) {
        this.mraidDelegate = mraidCommandHandler;
    }

    @Override
    public void setWebViewObserver(WebViewObserver observer) {
        this.webViewObserver = observer;
    }
}
