package com.syrorex.lib.ui.control.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The control's web view: JavaScript for the bridge, DOM storage, and multiple windows so that a
 * page's window.open reaches SwingWebChromeClient.onCreateWindow.
 */
public class SwingWebView extends WebView {

  public SwingWebView(Context context) {
    super(context);
    initSettings();
  }

  public SwingWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSettings();
  }

  private void initSettings() {
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setSupportMultipleWindows(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
  }
}
