package com.syrorex.lib.ui.control.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * Reports page events to its SwingWebViewChangeInterface, lets it decide on each URL before the
 * default handling, and keeps the last finished page's cookies.
 */
public class SwingWebClient extends WebViewClient {

  private final Activity mActivity;
  private SwingWebViewChangeInterface webViewChangeInterface;
  private String cookieString;

  public SwingWebClient(Activity activity) {
    mActivity = activity;
  }

  public void setWebViewChangeInterface(SwingWebViewChangeInterface webViewChangeInterface) {
    this.webViewChangeInterface = webViewChangeInterface;
  }

  /**
   * The cookies of the last finished page, or null before any page has finished.
   */
  public String getCookieString() {
    return cookieString;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    webViewChangeInterface.webViewChange(view, url, "onPageStarted");
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    cookieString = CookieManager.getInstance().getCookie(url);
    webViewChangeInterface.webViewChange(view, url, "onPageFinished");
  }

  /**
   * A custom-handled reply decides: its Boolean retValue, else true. Otherwise http and https load
   * in the view, and any other scheme goes to the app that views it.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    Uri uri = request.getUrl();
    HashMap<String, Object> parameter = new HashMap<>();
    parameter.put("url", uri.toString());
    SwingWebViewChangeInterface.ResultModel result =
      webViewChangeInterface.webViewEvent(view, parameter, "shouldOverrideUrlLoading");
    if (result != null && result.isCustomHandle()) {
      return result.getRetValue() instanceof Boolean ? (Boolean) result.getRetValue() : true;
    }
    String scheme = uri.getScheme();
    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
      return false;
    }
    try {
      mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } catch (ActivityNotFoundException e) {
      Log.e("debug", "shouldOverrideUrlLoading: no app for " + uri);
    }
    return true;
  }
}
