/*
 * Runs the login screen end to end: StartSupport launches LoginActivity, logs a user in and
 * returns the next started Intent. That Intent is then built into PanelActivity to check the first
 * sync and the division icons. Users come from the Store, and the consent test changes its user's
 * row in place and restores it in finally, so later tests see the seeded state. Refusals are
 * checked by the latest toast and by no Intent having been started.
 */
package com.nornevik.promotermobile.login;

import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void seedUserLogsInAndReachesThePanelWithTheirDivisions() {
		LoginActivity login = StartSupport.launch();
		// the stand-in's system status is empty: no dialog at the start
		assertNull(ShadowDialog.getLatestDialog());

		StartSupport.logIn(login, "S2001", "super123");
		Intent next = StartSupport.started(login);
		// A successful login starts PanelActivity and finishes the login screen, so Back does not
		// return to it.
		assertEquals(PanelActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());

		PanelActivity panel = Robolectric.buildActivity(PanelActivity.class, next).setup().get();
		idle();
		// the first sync: the master data (its versions kept), then the business data
		assertEquals(1, panel.getSharedPreferences("MCS", 0).getInt("SL_MA_SHOP", 0));
		assertTrue(UserSessionStore.getInstance(panel).getLastSyncTime().length() > 0);
		// the notices of the supervisor's subsidiary, none read yet
		assertTrue(panel.noticeCountsCache.get("NOTC0001") > 0);
		Set<Object> divisions = new TreeSet<Object>();
		// Each panel icon carries its division code as a String tag, and the TreeSet drops repeats
		// and orders them for the set comparison.
		for (View icon : views(panel.panelLayout, View.class, v -> v.getTag() instanceof String)) {
			divisions.add(icon.getTag());
		}
		// the divisions of the supervisor's menus, but SETT: settings are in the action menu
		Set<Object> expected = new TreeSet<Object>();
		JsonObject role = store().first("roleMenus", r -> "SUPER".equals(Store.text(r, "userType")));
		for (JsonElement menuId : role.getAsJsonArray("menuIds")) {
			// A division is the first four characters of a menu id; for example, SETT0001 gives
			// SETT.
			expected.add(menuId.getAsString().substring(0, 4));
		}
		expected.remove("SETT");
		assertEquals(expected, divisions);
	}

	@Test
	public void aSecondUserLoggingInInTheSameProcessSeesTheirOwnDivisions() {
		PanelActivity first = StartSupport.panel("P1001", "prmt123");
		// The promoter's panel shows a SURV icon and the supervisor's panel below must not, which
		// fails if divisions from the first user were kept.
		assertTrue(first.panelLayout.findViewWithTag("SURV") != null);
		first.finish();

		// the launcher opens the login screen again; the process and its singletons stay
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idle();
		StartSupport.logIn(login, "S2001", "super123");
		PanelActivity panel = Robolectric.buildActivity(PanelActivity.class, StartSupport.started(login)).setup().get();
		idle();
		assertNull(panel.panelLayout.findViewWithTag("SURV"));
		assertTrue(panel.panelLayout.findViewWithTag("VIST") != null);
	}

	@Test
	public void firstLoginAsksForConsentAndTheBoardAgreementThenReachesThePanel() {
		JsonObject user = store().first("users", u -> "C3001".equals(Store.text(u, "userId")));
		// Clearing both flags on the live Store row makes the server ask this user for consent and
		// the board agreement at login.
		user.addProperty("persInfoAgreYn", "N");
		user.addProperty("boardAgreYn", "N");
		try {
			LoginActivity login = StartSupport.launch();
			StartSupport.logIn(login, "C3001", "chnl123");
			AlertDialog notice = dialog();
			login.mainCheck1.setChecked(true);
			login.mainCheck2.setChecked(true);
			// the third box is ticked by agreeing in the consent details
			notice.findViewById(R.id.userAgreTextMain3).performClick();
			// Clicking the notice's third line opens a second dialog over it, which dialog() now
			// returns.
			AlertDialog consent = dialog();
			((CheckBox) consent.findViewById(R.id.userAgreChkAll)).setChecked(true);
			// Agreeing in the details ticks the notice's third box, so the notice can be accepted
			// with all three boxes checked.
			consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			press(notice, AlertDialog.BUTTON_POSITIVE);
			// Each of the three consents is saved as one Y, so all three together give YYY.
			assertEquals("YYY", Store.text(user, "persInfoAgreYn"));

			AlertDialog board = dialog();
			((CheckBox) board.findViewById(R.id.userAgreeChkBoard)).setChecked(true);
			press(board, AlertDialog.BUTTON_POSITIVE);
			assertEquals("Y", Store.text(user, "boardAgreYn"));
			assertEquals(PanelActivity.class.getName(), StartSupport.started(login).getComponent().getClassName());
		} finally {
			// The seeded flags are put back even when an assertion fails, since the Store row is
			// shared with the other tests.
			user.addProperty("persInfoAgreYn", "Y");
			user.addProperty("boardAgreYn", "Y");
		}
	}

	@Test
	public void wrongPasswordIsRefusedWithTheStandInsMessage() {
		LoginActivity login = StartSupport.launch();
		StartSupport.logIn(login, "P1001", "wrong");

		// The expected toast ends in a newline, and assertEquals needs it to match exactly.
		assertEquals("用户名或密码错误，请重新输入\n", ShadowToast.getTextOfLatestToast());
		assertNull(StartSupport.started(login));
		// The button stays clickable after a refusal, so the user can try again.
		assertTrue(login.loginButton.isClickable());
	}

	@Test
	public void aLoginWithNothingFocusedReachesThePanel() {
		LoginActivity login = StartSupport.launch();
		login.usernameField.setText("P1001");
		login.passwordField.setText("prmt123");
		// The fields are set directly and the button is clicked with no field focused, and the
		// login must still go through.
		login.findViewById(R.id.loginbutton).performClick();
		idle();

		assertEquals(PanelActivity.class.getName(), StartSupport.started(login).getComponent().getClassName());
	}

	@Test
	public void emptyPasswordIsAskedFor() {
		LoginActivity login = StartSupport.launch();
		// A single space counts as an empty password, so the password is trimmed before the empty
		// check.
		StartSupport.logIn(login, "P1001", " ");

		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		assertNull(StartSupport.started(login));
	}
}
