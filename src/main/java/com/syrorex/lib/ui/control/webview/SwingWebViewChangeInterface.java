/*
 * Callback contract between a web view container and its host: closing a nested web view, opening
 * a popup from a creation message, reporting a change or a named event, and reporting load
 * progress. webViewEvent answers with a ResultModel holding a boolean flag and a return object.
 */
package com.syrorex.lib.ui.control.webview;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;

public interface SwingWebViewChangeInterface {
  void closeSubWebView(WebView webview);

  void createPopupWindow(WebView webview, boolean isDialog, Message resultMsg);

  public void webViewChange(View webview, String url, String eventName);

  public SwingWebViewChangeInterface.ResultModel webViewEvent(View webview, HashMap parameter, String eventName);

  void onProgressChanged(WebView view, int newProgress);
  public static class ResultModel {
    /**
     * A new ResultModel starts with the flag false and retValue null.
     */
    boolean isCustomHandle = false;
    public boolean isCustomHandle() {
      return isCustomHandle;
    }
    public void setCustomHandle(boolean customHandle) {
      isCustomHandle = customHandle;
    }

    public Object getRetValue() {
      return retValue;
    }

    public void setRetValue(Object retValue) {
      this.retValue = retValue;
    }

    Object retValue;

  }

}
