package com.syrorex.lib.ui.control.webview.handler;

import android.webkit.WebView;

/**
 * What SwingWebChromeClient hands on of a page: its title and its load progress.
 */
public interface WebViewChromeEventInterface {
  void onReceivedTitle(WebView view, String title);

  void onProgressChanged(WebView view, int newProgress);
}
