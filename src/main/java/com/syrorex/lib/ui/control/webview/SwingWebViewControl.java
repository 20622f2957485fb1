/*
 * A LinearLayout that wires a SwingWebView to custom chrome and page clients and relays their
 * callbacks to the hosting Activity. init must run first: it stores the activity and web view,
 * attaches a download listener, and installs both clients, which point back at this control. Each
 * SwingWebViewChangeInterface method forwards to the Activity only when it implements that
 * interface. Otherwise the call does nothing, except webViewEvent, which returns a default
 * ResultModel. The control also records registered JavaScript interfaces and has a helper that
 * queues downloads carrying the page's cookies.
 */
package com.syrorex.lib.ui.control.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.syrorex.lib.ui.control.webview.handler.WebViewChromeEventInterface;
import com.syrorex.lib.ui.control.webview.utils.Downloader;

import java.util.HashMap;

public class SwingWebViewControl extends LinearLayout implements SwingWebViewChangeInterface, View.OnClickListener {

  private Context mContext = null;

  private String homeUrl;

  /**
   * Name-to-object record of each interface registered through addJavascriptInterface; a repeated
   * name replaces the earlier entry.
   */
  private HashMap<String, Object> javascriptInterfaceModules = new HashMap<>();


  public SwingWebViewControl(Context context) {
    super(context);
    mContext = context;
  }


  public SwingWebViewControl(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  public SwingWebViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
  }

  /**
   * Fills the parent in both directions; static, so every instance shares it.
   */
  protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT);


  private FullscreenHolder mFullscreenContainer;

  private WebChromeClient.CustomViewCallback mCustomViewCallback;


  /**
   * init sets this to the main chrome client; the setter lets callers replace it afterwards.
   */
  private SwingWebChromeClient currentWebChromeClientForResult;

  private SwingWebChromeClient swingWebChromeClient;
  private SwingWebClient swingWebClient;
  /**
   * Only init assigns this and mCurrentWebView, both to the same view.
   */
  private SwingWebView mMainWebView;
  private SwingWebView mCurrentWebView;
  private Activity mActivity;
  public SwingWebChromeClient getCurrentWebChromeClientForResult() {
    return currentWebChromeClientForResult;
  }

  public void setCurrentWebChromeClientForResult(SwingWebChromeClient currentWebChromeClientForResult) {
    this.currentWebChromeClientForResult = currentWebChromeClientForResult;
  }
  public Uri getCameraImageUri() {
    return cameraImageUri;
  }

  public void setCameraImageUri(Uri cameraImageUri) {
    this.cameraImageUri = cameraImageUri;
  }


  public Uri getVideoCaptureImageUri() {
    return videoCaptureImageUri;
  }

  public void setVideoCaptureImageUri(Uri videoCaptureImageUri) {
    this.videoCaptureImageUri = videoCaptureImageUri;
  }
  private Uri videoCaptureImageUri;
  private Uri cameraImageUri;
  private boolean isShowImageDetail = false;


  public SwingWebChromeClient getSwingWebChromeClient() {
    return swingWebChromeClient;
  }

  public SwingWebClient getSwingWebClient() {
    return swingWebClient;
  }

  public void setSwingWebClient(SwingWebClient swingWebClient) {
    this.swingWebClient = swingWebClient;
  }

  public SwingWebView getMainWebView() {
    return mMainWebView;
  }
  public SwingWebView getCurrentWebView() {
    return mCurrentWebView;
  }

  public Activity getActivity() {
    return mActivity;
  }
  public String getHomeUrl() {
    return homeUrl;
  }

  public void setHomeUrl(String homeUrl) {
    this.homeUrl = homeUrl;
  }


  /**
   * Must run before addJavascriptInterface, downloadFile or the client and view getters are used,
   * since those read fields that stay null until now. Calling it again builds new clients and
   * replaces the old ones.
   */
  public void init(Activity activity, SwingWebView webView) {
    this.mActivity = activity;
    mMainWebView = webView;
    mCurrentWebView = webView;
    // Downloads started from the page go to a Downloader built with the same activity and view.
    webView.setDownloadListener(new Downloader(activity, webView));
    swingWebChromeClient = new SwingWebChromeClient(this, new WebViewChromeEventInterface() {
      protected FrameLayout mContentView;
      public WebChromeClient.CustomViewCallback mCustomViewCallback;


      @Override
      public void onReceivedTitle(WebView view, String title) {

      }



      @Override
      public void onProgressChanged(WebView webView, int newProgress) {
        // Progress reaches the activity only when it implements SwingWebViewChangeInterface;
        // otherwise it is dropped.
        if(mActivity != null && mActivity instanceof SwingWebViewChangeInterface) {
          ((SwingWebViewChangeInterface) mActivity).onProgressChanged(webView, newProgress);
        }
      }
    });
    swingWebChromeClient.setOnToggledFullscreen(new SwingWebChromeClient.ToggledFullscreenCallback() {
      @Override
      public void toggledFullscreen(boolean fullscreen) {
        // Entering fullscreen keeps the screen on and hides the navigation bar. Leaving clears
        // that flag and restores visible system UI. Only that bit is changed, so other window
        // flags keep their values.
        if (fullscreen) {
          WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
          attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
          mActivity.getWindow().setAttributes(attrs);
          // The system UI changes apply only on Ice Cream Sandwich or newer; older devices get
          // just the keep-screen-on change.
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //noinspection all
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
          }
        } else {
          WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
          // Example: flags A|KEEP_SCREEN_ON become A after this line; flags without that bit are
          // unchanged.
          attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
          mActivity.getWindow().setAttributes(attrs);
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //noinspection all
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
          }
        }

      }
    });
    // The same chrome client is installed on the main view and recorded as the current result
    // client.
    mMainWebView.setWebChromeClient(swingWebChromeClient);

    setCurrentWebChromeClientForResult(swingWebChromeClient);

    // Casts the constructor's context, so this control must be created with an Activity context or
    // init throws ClassCastException. The page client reports back through this control's
    // interface methods.
    swingWebClient = new SwingWebClient((Activity)mContext);
    swingWebClient.setWebViewChangeInterface(this);
    mMainWebView.setWebViewClient(swingWebClient);
  }

  @Override
  public void onClick(View v) {

  }

  /**
   * Returns false at the first permission not granted. Returns true when every permission is
   * granted, when none are passed, or when context or permissions is null.
   */
  public boolean hasPermissions(Context context, String... permissions) {
    if (context != null && permissions != null) {
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }


  /**
   * Like each relay below, the instanceof check means an activity that does not implement the
   * interface is skipped without error.
   */
  public void closeSubWebView(final WebView nestedWebView) {
    if(mActivity != null && mActivity instanceof SwingWebViewChangeInterface) {
      ((SwingWebViewChangeInterface) mActivity).closeSubWebView(nestedWebView);
    }
  }

  public void createPopupWindow(final WebView nestedWebView, boolean isDialog, Message resultMsg) {
    if(mActivity != null && mActivity instanceof SwingWebViewChangeInterface) {
      ((SwingWebViewChangeInterface) mActivity).createPopupWindow(nestedWebView, isDialog, resultMsg);
    }
  }


  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    if(mActivity != null && mActivity instanceof SwingWebViewChangeInterface) {
      ((SwingWebViewChangeInterface) mActivity).onProgressChanged(view, newProgress);
    }
  }

  /*  ************ DOWNLOAD FUNCTIONS START HERE ************ */
  private long downloadFile(Uri uri, String destination, String filename) {
    // Stays 0 when the request is rejected, so 0 rather than a DownloadManager id signals failure.
    long downloadReference = 0;
    // Get the android download manager
    DownloadManager downloadManager = (DownloadManager) mMainWebView.getContext().getSystemService(Context.DOWNLOAD_SERVICE);


    try {
      DownloadManager.Request request = new DownloadManager.Request(uri);

      //Allow download over metered and roaming networks
      request.setAllowedOverMetered(true);
      request.setAllowedOverRoaming(true);

      //Pass the web view's cookies along with the request
      if(swingWebClient.getCookieString() != null) {
        // Skipped when getCookieString returns null, so no cookie header is sent then.
        request.addRequestHeader("cookie", swingWebClient.getCookieString());
      }

      //Setting title of request
      request.setTitle(filename);

      //Setting description of request
      request.setDescription("Your file is downloading");
      // The notification is shown while the download runs and remains after it completes.
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

      //Set the local destination for the downloaded file to a path within the external public directory
      request.setDestinationInExternalPublicDir(destination, filename);

      //Enqueue download and save into referenceId
      request.allowScanningByMediaScanner();
      // enqueue returns the id DownloadManager assigns; that id is what this method returns on
      // success.
      downloadReference = downloadManager.enqueue(request);
    } catch (IllegalArgumentException e) {
      // DownloadManager.Request throws IllegalArgumentException for a URI that is not http or
      // https; the error is only logged and 0 is returned.
      Log.e("debug", "Line no: 455,Method: downloadFile: Download link is broken");
    }
    return downloadReference;
  }


  /**
   * Needs init first because it uses mMainWebView. The object is registered only on the main web
   * view and is also recorded in the map under the same name.
   */
  public void addJavascriptInterface(Object obj, String name) {

    javascriptInterfaceModules.put(name, obj);
    mMainWebView.addJavascriptInterface(obj, name);

  }


  /**
   * Full-size container with a black background.
   */
  protected static class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context ctx) {
      super(ctx);
      setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
      // Claiming every touch stops it from passing to views underneath.
      return true;
    }

  }

  public interface ToggledFullscreenCallback {
    void toggledFullscreen(boolean fullscreen);
  }

  /**
   * Returns the activity's ResultModel when it implements the interface. Otherwise it returns a
   * new one with the flag false and retValue null, so this branch never returns null.
   */
  public ResultModel webViewEvent(View webview, HashMap parameter, String eventName) {
    if(mActivity != null && mActivity instanceof SwingWebViewChangeInterface) {
      return ((SwingWebViewChangeInterface) mActivity).webViewEvent(webview, parameter, eventName);
    }
    return new ResultModel();
  }

  /**
   * webViewName fills the interface's url parameter and is passed through unchanged.
   */
  public void webViewChange(View webview, String webViewName, String eventName) {
    if(mActivity != null && mActivity instanceof SwingWebViewChangeInterface) {
      ((SwingWebViewChangeInterface) mActivity).webViewChange(webview, webViewName, eventName);
    }
  }
}
