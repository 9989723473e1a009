package com.iap.common.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

public final class UrlOverrideWebViewClient extends WebViewClient {
  public final Context context;

  /**
   * handleUrl matches this list exactly against uri.getScheme(), so a null scheme falls outside
   * it; the fallback check lower-cases the scheme first.
   */
  public final List webSchemes = Arrays.asList("http", "https");

  public UrlOverrideWebViewClient(Context context) {
    super();
    this.context = context;
  }

  // Opens the URI with the Play Store app when it can handle it, else with any matching app.
  public static void openInExternalApp(Context context, String uriString) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
      List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      for(ResolveInfo resolveInfo : resolveInfoList) {
        if (resolveInfo.activityInfo.packageName.equals("com.android.vending")) {
          intent.setPackage("com.android.vending");
          break;
        }
      }
      // Needed because the context may not be an Activity, and starting an activity from such a
      // context without a new task throws.
      intent.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK));
      context.startActivity(intent);
    } catch (Exception e) {
      // If the first launch throws, the URI is retried through openViewIntent, which sets no
      // package; errors there are dropped too.
      try {
        openViewIntent(context, uriString);
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Does nothing for a null context or an empty URI and ignores any launch error, so callers
   * cannot tell whether an app opened.
   */
  public static void openViewIntent(Context context, String uriString) {
    if (context == null) {
      return;
    }
    if (TextUtils.isEmpty(uriString)) {
      return;
    }
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
      intent.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK));
      context.startActivity(intent);
    } catch (Exception ignored) {
    }
  }

  public final boolean handleUrl(WebView view, String url) {
    Uri uri;
    if (!TextUtils.isEmpty(url)) {
      uri = Uri.parse(url);
      if (uri != null) {
        boolean isIntentUri = "intent".equals(uri.getScheme());
        if (isIntentUri) {
          try {
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            if (intent != null) {
              ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
              if (resolveInfo != null) {
                // Parses a fresh copy to launch. Adding BROWSABLE and clearing the component and
                // selector makes the system pick the target by action, data and category instead
                // of by any explicit class named in the URI.
                Intent targetIntent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                targetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                targetIntent.setComponent(null);
                targetIntent.setSelector(null);
                // If this throws, the catch below falls through to the scheme check; intent is not
                // a web scheme there, so openViewIntent gets the raw URL.
                context.startActivity(targetIntent);
                return true;
              } else {
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (!TextUtils.isEmpty(fallbackUrl)) {
                  if (fallbackUrl.startsWith("market://")) {
                    openInExternalApp(context, fallbackUrl);
                    return true;
                  }
                  Uri fallbackUri = Uri.parse(fallbackUrl);
                  String fallbackScheme = fallbackUri.getScheme();
                  if (fallbackScheme != null && webSchemes.contains(fallbackScheme.toLowerCase(java.util.Locale.ROOT))) {
                    view.loadUrl(fallbackUrl);
                    return true;
                  }
                }
              }
            }
          } catch (Exception e) {
          }
        }
        // An intent: URI that nothing resolves and that has no usable fallback also reaches this
        // point.
        if (webSchemes.contains(uri.getScheme())) {
          return false;
        } else {
          openViewIntent(context, url);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (handleUrl(view, url)) {
      return true;
    } else {
      return super.shouldOverrideUrlLoading(view, url);
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // A null request or URL leaves this empty, so handleUrl returns false and the default behavior
    // applies.
    String url = "";
    if (request != null) {
      if (request.getUrl() != null) {
        url = request.getUrl().toString();
      }
    }
    if (handleUrl(view, url)) {
      return true;
    } else {
      return super.shouldOverrideUrlLoading(view, request);
    }
  }
}
