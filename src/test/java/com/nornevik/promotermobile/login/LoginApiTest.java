/*
 * Calls the login directly, without the screen: it checks the LoginResult and the session left in
 * UserSessionStore for a right password, and the Message returned for a wrong one.
 */
package com.nornevik.promotermobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Message;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.system.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

	@Test
	public void rightPasswordGivesSessionUserAndMenus() {
		LoginResult result = StubServerSupport.login("S2001", "super123");

		assertEquals("S2001", result.getUser().getUserId());
		assertFalse(result.getMobileMenus().isEmpty());
		// Login also fills the shared UserSessionStore, whose user info must carry the super type
		// and the same session id as the result.
		assertEquals(Constant.SYS_SUPER, UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().getSysType());
		assertEquals(result.getSessionId(), UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().getSessionId());
	}

	@Test
	public void wrongPasswordGivesTheStandInsMessage() {
		// server() is called first because this test builds LoginApi itself instead of going
		// through StubServerSupport.login.
		StubServerSupport.server();
		Message msg = new LoginApi(RuntimeEnvironment.getApplication()).login("P1001", "wrong", StubServerSupport.IMEI, null, "", StubServerSupport.IMEI);

		// A wrong password comes back as what 9000 with the server's message text in obj, not as
		// an exception.
		assertEquals(9000, msg.what);
		assertEquals("用户名或密码错误，请重新输入\n", msg.obj);
	}
}
