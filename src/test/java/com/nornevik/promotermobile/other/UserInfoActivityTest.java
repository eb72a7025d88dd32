/*
 * Changes promoter P1001's password on the settings screen: it first asks the stub server for an
 * SMS code, then saves the old, new and confirmed passwords. The helpers run in order. open() sets
 * the screen field, requestCode() reads the code back from the server's SMS outbox, and save()
 * fills the remaining boxes and presses save. Checks made on the phone show their toast at once,
 * while the server's checks need the confirmation dialog accepted first. @After writes the
 * original password back into the store row so later tests can log in as before.
 */
package com.nornevik.promotermobile.other;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** Password change (SETT0002) with an SMS verify code. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	/**
	 * Set by open(); every helper reads it, so none may run before open().
	 */
	private UserInfoActivity screen;

	@After
	public void restorePassword() {
		// The stored row is edited in place, undoing a change that a test made succeed.
		rows("users", "userId", "P1001").get(0).addProperty("passwd", "prmt123");
	}

	/** The input in the row below the phone row (0) or further down. */
	private EditText input(int rowsBelowPhone) {
		// Rows are found relative to the SMS button. Its row holds the phone input, and the row
		// rowsBelowPhone further down holds the wanted input as child 1, so input(1) is the verify
		// code box.
		TableRow phoneRow = (TableRow) screen.smsButton.getParent();
		TableLayout table = (TableLayout) phoneRow.getParent();
		return (EditText) ((TableRow) table.getChildAt(table.indexOfChild(phoneRow) + rowsBelowPhone)).getChildAt(1);
	}

	/** Asks for a code for the phone number and returns the one the stand-in sent, or null. */
	private String requestCode(String phone) {
		input(0).setText(phone);
		screen.smsButton.performClick();
		idle();
		// The newest outbox row for P1001 is taken, so a second request in one test returns its
		// own code rather than the first.
		List<JsonObject> sent = rows("smsOutbox", "userId", "P1001");
		return sent.isEmpty() ? null : Store.text(sent.get(sent.size() - 1), "verifyCode");
	}

	private void save(String code, String oldPassword, String newPassword, String confirm) {
		input(1).setText(code);
		screen.oldPasswordInput.setText(oldPassword);
		screen.newPasswordInput.setText(newPassword);
		screen.confirmPasswordInput.setText(confirm);
		// Save is found by its tag in the panel, and idle() lets queued work finish before the
		// toast is read.
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();
		idle();
	}

	private void open() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		assertEquals(UserInfoActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("SETT0002"));
		// The activity is built directly here rather than through StubServerSupport.open.
		screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	@Test
	public void thePasswordIsChangedWithTheSmsCode() {
		open();
		String code = requestCode("13800000001");
		assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
		// Once a code is sent, the SMS button stops taking clicks.
		assertFalse(screen.smsButton.isClickable());

		save(code, "prmt123", "Prmt2468ab", "Prmt2468ab");
		// Accepting the confirmation dialog is what sends the change to the server.
		confirm();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Prmt2468ab", Store.text(rows("users", "userId", "P1001").get(0), "passwd"));
		// A successful change empties the old password box and starts the panel screen.
		assertEquals("", screen.oldPasswordInput.getText().toString());
		assertEquals(PanelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongEntriesAreRefused() {
		open();
		// A ten-digit number is refused as not the registered phone, so no code is stored.
		requestCode("1380000000");
		assertEquals("请输入注册时的手机号", ShadowToast.getTextOfLatestToast());
		save("", "prmt123", "Prmt2468ab", "Prmt2468ab");
		assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
		// Code "1" passes the phone's own check, so the password rules are reached: "1234" is a
		// run of more than three consecutive characters.
		save("1", "prmt123", "Prmt1234ab", "Prmt1234ab");
		assertEquals("不能连续使用3位以上字段(如abc，123)", ShadowToast.getTextOfLatestToast());
		// This password has no such run but holds the user id P1001.
		save("1", "prmt123", "xP1001yz97", "xP1001yz97");
		assertEquals("用户密码不能包含id", ShadowToast.getTextOfLatestToast());

		// the stand-in checks the code and the old password
		String code = requestCode("13800000001");
		// A code with an extra digit passes on the phone and is refused only by the server, after
		// confirmation.
		save(code + "9", "prmt123", "Prmt2468ab", "Prmt2468ab");
		confirm();
		assertEquals("验证码有误或已失效\n", ShadowToast.getTextOfLatestToast());
		save(code, "prmt124", "Prmt2468ab", "Prmt2468ab");
		confirm();
		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
		// Neither server refusal changed the stored password.
		assertEquals("prmt123", Store.text(rows("users", "userId", "P1001").get(0), "passwd"));
	}
}
