/*
 * Follows an HTTP redirect chain one hop at a time on a background thread, then hands the final
 * url to the owning UrlHandler's processor on the main thread. execute builds a task and starts
 * it. doInBackground loops over resolveLocation, which makes a single request with redirects
 * turned off and reads the Location header. A main-looper handler runs a TimeoutRunnable after
 * timeoutMillis. onPostExecute and onCancelled clear that timer and pass either the returned url
 * or the furthest currentUrl reached to handleResolvedUrl.
 */
package com.vallania.sdk.base.common;

import static com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent.CUSTOM;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vallania.sdk.base.common.executor.ExecutorProvider;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.setting.SettingManager;
import com.vallania.sdk.base.common.setting.model.config.ConfigModel;
import com.vallania.sdk.base.network.volley.TimeoutConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class RedirectResolveTask extends AsyncTask<String, Void, String> {
    public final UrlHandler urlHandler;
    public final long timeoutMillis;
    public final int maxRedirects;
    /**
     * Read on each loop pass and again in onPostExecute; once true, the loop stops with currentUrl
     * as its result and onPostExecute returns without calling the processor.
     */
    public boolean timedOut = false;
    /**
     * Moved forward after each hop, so onCancelled can still deliver the furthest url reached.
     */
    public String currentUrl = null;
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public RedirectResolveTask(final int maxRedirects,
                                 final long timeoutMillis,
                                 final UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
        this.maxRedirects = maxRedirects;
        this.timeoutMillis = timeoutMillis;
    }

    public static void execute(final String url,
                               final int maxRedirects,
                               final long timeoutMillis,
                               final UrlHandler urlHandler) {
        RedirectResolveTask resolveTask =
                new RedirectResolveTask(maxRedirects, timeoutMillis, urlHandler);
        try {
            // Fall back to the shared pool when no SDK executor is set
            Executor executor = ExecutorProvider.executor;
            // Each call builds a new task, so a failure here comes from the executor or from the
            // AsyncTask call, not from reuse; such a failure is reported to urlHandler instead of
            // being thrown.
            resolveTask.executeOnExecutor(executor == null ? AsyncTask.THREAD_POOL_EXECUTOR : executor, url);
        } catch (Exception e) {
            urlHandler.onFailure("Failed to resolve url", e);
        }
    }

    @Override
    public String doInBackground(String... strings) {
        String finallyRedirects = null;
        String previousUrl = null;
        if (strings == null || strings.length == 0) {
            return null;
        }
        ConfigModel configModel = SettingManager.Holder.INSTANCE.getConfig();
        // Writes the default into the shared config, so later tasks see a non-null list without
        // this fallback.
        if (configModel.noRedirectHosts == null) {
            configModel.noRedirectHosts = ConfigModel.DEFAULT_NO_REDIRECT_HOSTS;
        }
        final List<String> noRedirectHosts = configModel.noRedirectHosts;
        int redirectCount = 0;
        try {
            this.currentUrl = strings[0];
            this.timedOut = false;

            // Start background timer to ensure that task is stopped after maximum allowed time
            this.timeoutHandler.removeCallbacksAndMessages(null);
            // The timer starts before the first request, so timeoutMillis bounds the whole chain,
            // not each hop; clearing first drops any timer left from an earlier run of this
            // handler.
            this.timeoutHandler.postDelayed(new TimeoutRunnable(this), this.timeoutMillis);

            // Caps requests at maxRedirects; with 3, at most three hops run. An empty currentUrl
            // (resolveLocation returns "" on a 2xx) ends the loop, and previousUrl, the url that
            // answered 2xx, becomes the result.
            while (!TextUtils.isEmpty(this.currentUrl) && redirectCount < maxRedirects) {
                // Urls the native-browser scheme accepts are returned as they are, with no request
                // made.
                if (UrlSchemeHandler.OPEN_NATIVE_BROWSER.canHandle(Uri.parse(currentUrl))) {
                    VallaniaLog.log(CUSTOM, "Redirect finished, " +
                            " can handle by OPEN_NATIVE_BROWSER");
                    finallyRedirects = currentUrl;
                    break;
                }
                if (timedOut) {
                    VallaniaLog.log(CUSTOM, "Redirect finished, " +
                            "    timeouted, return");
                    finallyRedirects = currentUrl;
                    break;
                }
                String host = Uri.parse(currentUrl).getHost();
                if (noRedirectHosts.contains(host)) {
                    VallaniaLog.log(CUSTOM, "Redirect finished, " +
                            " host is no redirect, " + host);
                    finallyRedirects = currentUrl;
                    break;
                }
                previousUrl = currentUrl;
                try {
                    VallaniaLog.log(CUSTOM, this.hashCode() + "  Redirect start, index = " + redirectCount);
                    // On failure currentUrl stays unchanged, so the next pass retries the same url
                    // and the retry still counts toward maxRedirects; with maxRedirects 3 and
                    // three failures, the original url is returned.
                    currentUrl = resolveLocation(currentUrl);
                    VallaniaLog.log(CUSTOM, "Redirect success, " +
                            "previousUrl=" + previousUrl +
                            ", locationUrl=" + currentUrl);
                } catch (Exception e) {
                    VallaniaLog.log(CUSTOM, "Redirect failed, retry, e = " + e);
                }
                redirectCount++;
            }
            if (finallyRedirects == null) {
                // No more locations or redirect limit reached: the last requested url is the result
                return previousUrl;
            }
        } catch (Exception e) {
            VallaniaLog.log(CUSTOM, "request ex="+e);
        } finally {
            VallaniaLog.log(CUSTOM, "Redirect finally, redirectCount = " + redirectCount);
        }
        // Null here, after an empty input or an outer exception, makes onPostExecute fall through
        // to onCancelled.
        return finallyRedirects;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        this.timeoutHandler.removeCallbacksAndMessages(null);
        // An empty currentUrl reaches the failure callback; otherwise the furthest url reached is
        // handled as the result, after resolving is cleared.
        if (TextUtils.isEmpty(this.currentUrl)) {
            urlHandler.onFailure("Task for resolving url was cancelled", null);
        } else {
            this.urlHandler.processor.resolving = false;
            VallaniaLog.log(CUSTOM, "UrlHandler, start Resolved Url, success");
            UrlProcessor processor = this.urlHandler.processor;
            processor.handleResolvedUrl(this.urlHandler.target, this.currentUrl, processor.options);
        }
    }

    @Override
    public void onPostExecute(String resolvedUrl) {
        super.onPostExecute(resolvedUrl);
        VallaniaLog.log(CUSTOM, StringFormat.concat("Resolved success, resolvedUrl=", resolvedUrl));
        timeoutHandler.removeCallbacksAndMessages(null);
        // The timer is removed before this check, so a timed-out run ends here without calling the
        // processor.
        if (this.timedOut) {
            VallaniaLog.log(CUSTOM, "Resolved success, but task is timeout");
            return;
        }
        // A null result or a cancelled task goes through onCancelled, so the furthest url can
        // still be delivered.
        if (!isCancelled() && resolvedUrl != null) {
            urlHandler.processor.resolving = false;
            VallaniaLog.log(CUSTOM, "UrlHandler, start Resolved Url, success");
            UrlProcessor processor = urlHandler.processor;
            processor.handleResolvedUrl(urlHandler.target, resolvedUrl, processor.options);
        } else {
            onCancelled();
        }
    }

    /**
     * Builds a new client for each call with the redirect timeouts from config, and follows no
     * redirects itself. It returns "" on 2xx and the Location target on 3xx, and throws on any
     * other code.
     */
    public static String resolveLocation(String url) throws Exception {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        ConfigModel configModel = SettingManager.Holder.INSTANCE.getConfig();
        TimeoutConfig timeouts = configModel.networkConfig.redirectTimeout;
        builder.connectTimeout(timeouts.connectTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeouts.writeTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeouts.readTimeout, TimeUnit.MILLISECONDS);
        Request request = new Request.Builder().url(url).build();
        try {
            OkHttpClient client = builder.build();
            Response response = client.newCall(request).execute();
            String redirectUrl = "";
            try {
                if (response.code() >= 200 && response.code() < 300) {
                    // The empty string tells the caller's loop that the chain ended at this url.
                    return redirectUrl;
                } else if (response.code() >= 300 && response.code() < 400) {
                    // A missing header leaves redirectUrl null, which the loop treats as empty and
                    // stops on.
                    redirectUrl = response.header("Location");
                    // A relative location is taken against the url requested; other schemes stay.
                    HttpUrl next = redirectUrl == null ? null : request.url().resolve(redirectUrl);
                    if (next != null) {
                        redirectUrl = next.toString();
                    }
                    VallaniaLog.log(CUSTOM, "Resolved success, location url = " + redirectUrl);
                } else {
                    VallaniaLog.log(CUSTOM, "Resolved error, code = " + response.code());
                    throw new Exception("Resolved url error, responseCode = " + response + "  url = " + url);
                }
            } finally {
                // Closes the response on every path, including the 2xx return and the thrown
                // error.
                response.close();
            }
            return redirectUrl;
        } catch (Exception e) {
            VallaniaLog.log(CUSTOM, "Resolved error, e = " + e);
            throw e;
        }
    }
}
