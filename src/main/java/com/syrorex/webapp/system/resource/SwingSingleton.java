package com.syrorex.webapp.system.resource;

import com.syrorex.webapp.model.UserInfoModel;

/**
 * The app's one shared state: the current user.
 */
public class SwingSingleton {

  private static final SwingSingleton instance = new SwingSingleton();

  private UserInfoModel userInfoModel;

  public static SwingSingleton getInstance() {
    return instance;
  }

  public UserInfoModel getUserInfoModel() {
    return userInfoModel;
  }

  public void setUserInfoModel(UserInfoModel userInfoModel) {
    this.userInfoModel = userInfoModel;
  }

  /**
   * The web app's own server, which is the address the app loads; it has no trailing '/'.
   */
  public String getWebServerUrl() {
    return SwingVariable.WEBVIEW_LOAD_SRC;
  }
}
