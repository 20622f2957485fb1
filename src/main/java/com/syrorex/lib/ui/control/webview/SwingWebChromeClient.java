package com.syrorex.lib.ui.control.webview;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syrorex.lib.ui.control.webview.handler.WebViewChromeEventInterface;

/**
 * Hands progress and titles to the event interface, popup windows to the control, and shows a
 * page's custom view (fullscreen video) over the control's activity.
 */
public class SwingWebChromeClient extends WebChromeClient {

  public interface ToggledFullscreenCallback {
    void toggledFullscreen(boolean fullscreen);
  }

  private final SwingWebViewControl control;
  private final WebViewChromeEventInterface eventInterface;
  private ToggledFullscreenCallback toggledFullscreenCallback;
  private SwingWebViewControl.FullscreenHolder mFullscreenContainer;
  private CustomViewCallback mCustomViewCallback;

  public SwingWebChromeClient(SwingWebViewControl control, WebViewChromeEventInterface eventInterface) {
    this.control = control;
    this.eventInterface = eventInterface;
  }

  public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
    toggledFullscreenCallback = callback;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    eventInterface.onProgressChanged(view, newProgress);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    eventInterface.onReceivedTitle(view, title);
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    control.createPopupWindow(view, isDialog, resultMsg);
    return true;
  }

  @Override
  public void onCloseWindow(WebView window) {
    control.closeSubWebView(window);
  }

  /**
   * Only one custom view at a time: a second one is refused at once.
   */
  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    if (mCustomViewCallback != null) {
      callback.onCustomViewHidden();
      return;
    }
    mFullscreenContainer = new SwingWebViewControl.FullscreenHolder(control.getActivity());
    mFullscreenContainer.addView(view, SwingWebViewControl.COVER_SCREEN_PARAMS);
    ((ViewGroup) control.getActivity().getWindow().getDecorView())
      .addView(mFullscreenContainer, SwingWebViewControl.COVER_SCREEN_PARAMS);
    mCustomViewCallback = callback;
    if (toggledFullscreenCallback != null) {
      toggledFullscreenCallback.toggledFullscreen(true);
    }
  }

  @Override
  public void onHideCustomView() {
    if (mCustomViewCallback == null) {
      return;
    }
    ((ViewGroup) control.getActivity().getWindow().getDecorView()).removeView(mFullscreenContainer);
    mFullscreenContainer = null;
    mCustomViewCallback.onCustomViewHidden();
    mCustomViewCallback = null;
    if (toggledFullscreenCallback != null) {
      toggledFullscreenCallback.toggledFullscreen(false);
    }
  }
}
