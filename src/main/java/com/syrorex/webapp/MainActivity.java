package com.syrorex.webapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.syrorex.lib.ui.control.webview.SwingWebView;
import com.syrorex.lib.ui.control.webview.SwingWebViewControl;
import com.syrorex.webapp.system.resource.SwingVariable;

/**
 * The start: restores the settings, builds the web view control and loads the web app.
 */
public class MainActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SwingVariable.resetDataByUserData(this);

    SwingWebViewControl control = new SwingWebViewControl(this);
    SwingWebView webView = new SwingWebView(this);
    control.addView(webView, new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setContentView(control);
    control.init(this, webView);

    WebSettings settings = webView.getSettings();
    settings.setUserAgentString(settings.getUserAgentString() + SwingVariable.getUserAgent());
    webView.loadUrl(SwingVariable.WEBVIEW_LOAD_SRC);
  }
}
