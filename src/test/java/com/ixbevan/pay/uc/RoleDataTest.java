/*
 * Robolectric tests of role data. JSON through JNI.setUserInfo, or intents through
 * IXProxy.extFunc, reach UserManager's game data, StatUserInfo and the channel delegate's
 * submitExtendData call. ROLE is also the role used by the other tests.
 */
package com.ixbevan.pay.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixbevan.pay.IXProxy;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.stat.model.StatUserInfo;
import com.velterel.guaji.example.StartExample;
import com.velterel.guaji.util.JNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {

  /**
   * Times are in milliseconds; the channel receives roleCTime and roleLevelMTime in whole seconds
   * with the millisecond part dropped (1765000000999 becomes 1765000000).
   */
  static final String ROLE = "{\"roleId\":\"r1001\",\"roleName\":\"Ayla\",\"level\":12,\"nowTime\":1765000000999,"
      + "\"createTime\":1764000000000,\"diamond\":300,\"vipLevel\":2,\"zoneId\":7,\"zoneName\":\"Zone 7\"}";

  @Test
  public void jniSetUserInfoReachesTheUserManagerAndTheChannelSdk() throws Exception {
    GameHarness.loggedIn();
    // A preset roleName that setUserInfo must leave alone, while roleLevel and zoneName are
    // overwritten.
    StatUserInfo.userInfo.roleName = "kept";
    JNI.setUserInfo(ROLE);
    GameHarness.await(() -> UserManager.getInstance().getGameData() != null);
    // Level and zoneId reach the channel as strings, and the times as seconds.
    assertTrue(GameHarness.log("GameSdkDelegate").contains("submitExtendData [loginGameRole, {\"roleId\":\"r1001\","
        + "\"roleName\":\"Ayla\",\"roleLevel\":\"12\",\"zoneId\":\"7\",\"zoneName\":\"Zone 7\",\"roleCTime\":1764000000,"
        + "\"roleLevelMTime\":1765000000}]"));
    IXUserGameData data = UserManager.getInstance().getGameData();
    assertEquals("r1001", data.getUserRoleId());
    // ROLE has no party name, so a default value is expected here.
    assertEquals("无", data.getUserPartyName());
    assertEquals("kept", StatUserInfo.userInfo.roleName);
    assertEquals("12", StatUserInfo.userInfo.roleLevel);
    assertEquals("Zone 7", StatUserInfo.userInfo.zoneName);
  }

  @Test
  public void extFuncRoutesRoleDataByType() throws Exception {
    Activity activity = GameHarness.loggedIn();
    // The intent's key is lowercase rolename; roleCTime is put as a long and roleLevelMTime as an
    // int, and both are read back as longs.
    Intent named = new Intent().putExtra("rolename", "Bo").putExtra("roleId", "r2").putExtra("roleLevel", "3")
        .putExtra("zoneId", "9").putExtra("roleCTime", 1700000000L).putExtra("roleLevelMTime", 1700000500);
    // Type 1001 reads the unprefixed keys.
    IXProxy.getInstance().extFunc(activity, null, 1001, named);
    IXUserGameData data = UserManager.getInstance().getGameData();
    assertEquals("Bo", data.getUserRoleName());
    assertEquals(1700000000L, data.getUserRoleCreateTime());
    assertEquals(1700000500L, data.getUserRoleLevelUpTime());
    // The channel gets the name as roleName, even though the intent key was rolename.
    assertTrue(GameHarness.log("GameSdkDelegate").contains("\"roleName\":\"Bo\",\"roleLevel\":\"3\",\"zoneId\":\"9\""));

    // Type 1004 reads the ixbevan_-prefixed keys; the int level is stored as the string "5".
    IXProxy.getInstance().extFunc(activity, null, 1004, new Intent().putExtra("ixbevan_roleName", "Cy")
        .putExtra("ixbevan_roleLevel", 5).putExtra("ixbevan_roleCreateTime", 1600000000L));
    data = UserManager.getInstance().getGameData();
    assertEquals("Cy", data.getUserRoleName());
    assertEquals("5", data.getUserRoleLevel());
    assertEquals(1600000000L, data.getUserRoleCreateTime());

    // Type 1005 with the same intent leaves the stored data unchanged.
    IXProxy.getInstance().extFunc(activity, null, 1005, named);
    assertEquals("Cy", UserManager.getInstance().getGameData().getUserRoleName());
  }

  @Test
  public void roleDataErrors() throws Exception {
    GameHarness.start();
    // Before login, role data is refused with a toast and not stored.
    JNI.setUserInfo(ROLE);
    StartExample.settle();
    assertEquals("您需要先登录！", ShadowToast.getTextOfLatestToast());
    assertNull(UserManager.getInstance().getGameData());

    // A second game is started within the same test, this time logged in.
    GameHarness.loggedIn();
    // Renaming zoneName to zone drops that key, so nothing is stored and nothing is sent to the
    // channel.
    JNI.setUserInfo(ROLE.replace("\"zoneName\"", "\"zone\""));
    StartExample.settle();
    assertNull(UserManager.getInstance().getGameData());
    assertFalse(GameHarness.log("GameSdkDelegate").contains("submitExtendData"));
  }
}
