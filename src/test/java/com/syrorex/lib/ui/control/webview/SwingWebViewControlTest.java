package com.syrorex.lib.ui.control.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.syrorex.lib.ui.control.webview.utils.Downloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SwingWebViewControlTest {

  /** The library's caller: an Activity that implements SwingWebViewChangeInterface. */
  public static class HostActivity extends Activity implements SwingWebViewChangeInterface {
    final List<String> events = new ArrayList<>();
    ResultModel reply = new ResultModel();
    Message popupMessage;
    WebView closed;
    int progress = -1;

    public void closeSubWebView(WebView webview) { closed = webview; }
    public void createPopupWindow(WebView webview, boolean isDialog, Message resultMsg) { popupMessage = resultMsg; }
    public void webViewChange(View webview, String url, String eventName) { events.add(eventName + " " + url); }
    public ResultModel webViewEvent(View webview, HashMap parameter, String eventName) {
      events.add(eventName + " " + parameter.get("url"));
      return reply;
    }
    public void onProgressChanged(WebView view, int newProgress) { progress = newProgress; }
  }

  private static final String PAGE = "https://app.sample-site.example/page";

  private HostActivity activity;
  private SwingWebViewControl control;
  private SwingWebView webView;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    control = new SwingWebViewControl(activity);
    webView = new SwingWebView(activity);
    control.init(activity, webView);
  }

  private boolean shouldOverride(SwingWebClient client, String url) {
    WebResourceRequest request = new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      public boolean isForMainFrame() { return true; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return true; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
    };
    return client.shouldOverrideUrlLoading(webView, request);
  }

  @Test
  public void initJoinsClientsDownloaderAndBridge() {
    assertSame(control.getSwingWebChromeClient(), shadowOf(webView).getWebChromeClient());
    assertSame(control.getSwingWebClient(), shadowOf(webView).getWebViewClient());
    assertTrue(shadowOf(webView).getDownloadListener() instanceof Downloader);
    assertSame(webView, control.getMainWebView());
    assertSame(webView, control.getCurrentWebView());
    assertTrue(webView.getSettings().getJavaScriptEnabled());

    Object bridge = new Object();
    control.addJavascriptInterface(bridge, "bridge");
    assertSame(bridge, shadowOf(webView).getJavascriptInterface("bridge"));
  }

  @Test
  public void pageEventsReachActivityAndCookiesAreKept() {
    SwingWebClient client = control.getSwingWebClient();
    assertNull(client.getCookieString());
    CookieManager.getInstance().setCookie(PAGE, "sid=42");

    client.onPageStarted(webView, PAGE, null);
    client.onPageFinished(webView, PAGE);

    assertEquals(List.of("onPageStarted " + PAGE, "onPageFinished " + PAGE), activity.events);
    assertEquals("sid=42", client.getCookieString());
  }

  @Test
  public void customHandledReplyDecidesUrlLoading() {
    SwingWebClient client = control.getSwingWebClient();
    activity.reply.setCustomHandle(true);
    assertTrue(shouldOverride(client, PAGE));
    activity.reply.setRetValue(false);
    assertFalse(shouldOverride(client, "tel:123"));
    assertEquals("shouldOverrideUrlLoading " + PAGE, activity.events.get(0));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void defaultUrlHandlingKeepsWebLinksAndOpensOtherSchemes() {
    SwingWebClient client = control.getSwingWebClient();
    assertFalse(shouldOverride(client, PAGE));
    assertNull(shadowOf(activity).getNextStartedActivity());

    assertTrue(shouldOverride(client, "tel:123"));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals(Uri.parse("tel:123"), started.getData());
  }

  @Test
  public void activityWithoutInterfaceGetsDefaultHandling() {
    Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
    SwingWebViewControl plainControl = new SwingWebViewControl(plain);
    SwingWebView plainView = new SwingWebView(plain);
    plainControl.init(plain, plainView);

    assertFalse(plainControl.webViewEvent(plainView, new HashMap(), "shouldOverrideUrlLoading").isCustomHandle());
    assertFalse(shouldOverride(plainControl.getSwingWebClient(), PAGE));
  }

  @Test
  public void progressReachesActivity() {
    control.getSwingWebChromeClient().onProgressChanged(webView, 42);
    assertEquals(42, activity.progress);
  }

  @Test
  public void popupWindowsReachActivity() {
    Message message = Message.obtain();
    assertTrue(control.getSwingWebChromeClient().onCreateWindow(webView, false, true, message));
    assertSame(message, activity.popupMessage);

    control.getSwingWebChromeClient().onCloseWindow(webView);
    assertSame(webView, activity.closed);
  }

  @Test
  public void customViewIsShownFullscreenThenHidden() {
    SwingWebChromeClient chrome = control.getSwingWebChromeClient();
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    int children = decor.getChildCount();
    boolean[] hidden = new boolean[2];

    chrome.onShowCustomView(new View(activity), () -> hidden[0] = true);
    View holder = decor.getChildAt(children);
    assertTrue(holder instanceof SwingWebViewControl.FullscreenHolder);
    assertTrue(keepsScreenOn());

    chrome.onShowCustomView(new View(activity), () -> hidden[1] = true);
    assertTrue(hidden[1]);
    assertFalse(hidden[0]);

    chrome.onHideCustomView();
    assertEquals(children, decor.getChildCount());
    assertFalse(keepsScreenOn());
    assertTrue(hidden[0]);
  }

  private boolean keepsScreenOn() {
    return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
  }

  @Test
  public void downloadLinkIsQueuedWithCookies() {
    String url = "https://app.sample-site.example/files/report.pdf";
    CookieManager.getInstance().setCookie(url, "sid=7");
    shadowOf(webView).getDownloadListener()
      .onDownloadStart(url, "agent", "attachment; filename=report.pdf", "application/pdf", 10);

    ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    assertEquals(1, manager.getRequestCount());
    DownloadManager.Request request = manager.getRequest(0);
    assertEquals("report.pdf", shadowOf(request).getTitle().toString());
    assertTrue(shadowOf(request).getDestination().toString().endsWith("Download/report.pdf"));
    assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("cookie", "sid=7")));

    shadowOf(webView).getDownloadListener().onDownloadStart("ftp://host/file.zip", "agent", null, null, 1);
    assertEquals(1, manager.getRequestCount());
  }

  @Test
  public void hasPermissionsChecksEachPermission() {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    assertTrue(control.hasPermissions(activity, Manifest.permission.CAMERA));
    assertFalse(control.hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
  }
}
