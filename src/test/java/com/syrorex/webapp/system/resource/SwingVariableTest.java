package com.syrorex.webapp.system.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.syrorex.webapp.model.UserInfoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwingVariableTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

  @After
  public void restoreDefaults() {
    SwingVariable.IS_WEBVIEW_ONLY = true;
    SwingVariable.IS_HIDE_TOOLBAR = false;
    SwingVariable.IS_NOTIFICATION_SETTING = true;
  }

  @Test
  public void resetRestoresStoredUserAndSettings() {
    preferences.edit()
      .putString(SwingVariable.ID_PROPERTY, "kim")
      .putString(SwingVariable.ID_DB_ID_PROPERTY, "17")
      .putString("Notification_switch_data", "disabled")
      .commit();

    SwingVariable.resetDataByUserData(context);

    UserInfoModel user = SwingSingleton.getInstance().getUserInfoModel();
    assertEquals("kim", user.getUserId());
    assertEquals("17", user.getUserDbId());
    assertFalse(SwingVariable.IS_NOTIFICATION_SETTING);
    assertTrue(SwingVariable.IS_HIDE_TOOLBAR);
    assertEquals("M_pt_v3_webview", SwingVariable.PT_TYPE);
  }

  @Test
  public void resetFallsBackToGuestAndPushOnlyMode() {
    preferences.edit().putString(SwingVariable.ID_PROPERTY, "").putString(SwingVariable.ID_DB_ID_PROPERTY, "17").commit();
    SwingVariable.IS_WEBVIEW_ONLY = false;

    SwingVariable.resetDataByUserData(context);

    UserInfoModel user = SwingSingleton.getInstance().getUserInfoModel();
    assertEquals(SwingVariable.GUEST_ID, user.getUserId());
    assertNull(user.getUserDbId());
    assertTrue(SwingVariable.IS_NOTIFICATION_SETTING);
    assertFalse(SwingVariable.IS_HIDE_TOOLBAR);
    assertEquals("M_pt_v3_pushOnly", SwingVariable.PT_TYPE);
  }

  @Test
  public void pushSwitchIsStoredAndRestored() {
    SwingVariable.disablePush(context);
    assertFalse(SwingVariable.IS_NOTIFICATION_SETTING);
    SwingVariable.IS_NOTIFICATION_SETTING = true;
    SwingVariable.resetDataByUserData(context);
    assertFalse(SwingVariable.IS_NOTIFICATION_SETTING);

    SwingVariable.enablePush(context);
    assertEquals("enabled", preferences.getString("Notification_switch_data", null));
    assertTrue(SwingVariable.IS_NOTIFICATION_SETTING);
  }

  @Test
  public void serverAddresses() {
    String base = SwingVariable.WEBVIEW_LOAD_SRC;
    assertEquals(base, SwingVariable.getServerHttpUrl());
    assertEquals(base + "/page", SwingVariable.getServerHttpUrl("page"));
    assertEquals(base + "/page", SwingVariable.getServerHttpUrl("/page"));
    assertEquals("https://" + SwingVariable.MAIN_CONTEXT_SERVER_URL + "a.do", SwingVariable.getSwingContextServerHttpUrl("a.do"));
    assertEquals("https://" + SwingVariable.MOBILE_CONTEXT_SERVER_URL + "a.do", SwingVariable.getSwingAPIServerHttpUrl("a.do"));
  }

  @Test
  public void userAgentJoinsAgentAndAppId() {
    assertEquals(SwingVariable.USER_AGENT + "." + SwingVariable.APP_ID, SwingVariable.getUserAgent());
  }
}
