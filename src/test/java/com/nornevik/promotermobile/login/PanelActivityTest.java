/*
 * Logs in as each seeded user through StartSupport.panel and clicks every division icon, and every
 * item of any list dialog an icon opens. Each click's result goes into opened: either the screens
 * it started or the message dialog it showed. The registry's private activityClasses map is then
 * read by reflection, and every menu code in it must appear in opened, in the form its kind of
 * entry produces. The other tests follow a notification's tap Intent into the MD confirmation
 * screen, and hold AsyncTask work in a list to show that the study-app address is fetched off the
 * main thread.
 */
package com.nornevik.promotermobile.login;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.day;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.conf.EdiConfMdActivity;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MenuDivision;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class PanelActivityTest {

	/** What the panel opened: "MENU_ID/MENU_DIV_CD class", or "MENU_DIV_CD class" for a division that opens its own screen. */
	private final Set<String> opened = new TreeSet<String>();

	@Test
	public void everyRegisteredMenuCodeOpensItsScreenFromThePanel() throws Exception {
		String[][] users = { { "P1001", "prmt123" }, { "S2001", "super123" }, { "C3001", "chnl123" } };
		for (String[] user : users) {
			PanelActivity panel = StartSupport.panel(user[0], user[1]);
			for (View icon : views(panel.panelLayout, View.class, v -> v.getTag() instanceof String)) {
				// The dialog from before the click is kept so that a dialog the click did not open
				// is not taken for a menu list.
				AlertDialog before = dialog();
				icon.performClick();
				record(panel, icon.getTag());
				AlertDialog shown = dialog();
				// The loop runs only for a new dialog that has a list, and it clicks and records
				// each item separately, so a division's menu list is covered item by item.
				for (int i = 0; shown != before && shown.getListView() != null && i < shown.getListView().getCount(); i++) {
					shadowOf(shown).clickOnItem(i);
					record(panel, icon.getTag());
				}
			}
			// settings and user info are in the panel's action menu
			shadowOf(panel).clickMenuItem(R.id.menu_setting);
			// record() uses the given key only when the started Intent has neither MENU_ID nor
			// MENU_DIV_CD.
			record(panel, "SETT0001/SETT");
			shadowOf(panel).clickMenuItem(R.id.menu_passwd);
			record(panel, "SETT0002/SETT");
		}

		MenuRegistry registry = MenuRegistry.getInstance(null);
		// activityClasses is private, so it is read by reflection, and renaming that field breaks
		// this test.
		Field field = MenuRegistry.class.getDeclaredField("activityClasses");
		field.setAccessible(true);
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) field.get(registry)).entrySet()) {
			String code = (String) entry.getKey();
			MenuDivision division = registry.getMenuDivision(code.substring(0, 4));
			String expected;
			// A null class means no screen is started; the expected entry is then the division
			// code plus the message of the dialog that record() captured.
			if (entry.getValue() == null) {
				expected = code.substring(0, 4) + " 你还没有安装该应用，是否下载安装?";
			} else if (division != null && division.getActivityClass() != null) {
				expected = division.getDivisionId() + " " + division.getActivityClass().getName();
			} else {
				// Otherwise the Intent carries MENU_ID, and the key is the full code, a slash,
				// then its first four characters, as in SETT0001/SETT.
				expected = code + "/" + code.substring(0, 4) + " " + ((Class<?>) entry.getValue()).getName();
			}
			// SETT0003 (FAQActivity) has no way in: SETT is no panel division (its other menus are in the
			// action menu), and the panel's menu dialog sends SETT0003 to the web FAQ. See FAQActivityTest.
			assertTrue(expected + " in " + opened, "SETT0003".equals(code) || opened.contains(expected));
		}
	}

	@Test
	public void theMdConfirmationNoticeOpensTheMdsPendingConfirmations() {
		PanelActivity panel = StartSupport.panel("S2001", "super123");
		NotificationManager notifications = (NotificationManager) panel.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is found by its id, and its PendingIntent is unwrapped to the Intent a
		// tap would start.
		Intent tap = shadowOf(shadowOf(notifications).getNotification(R.id.mcs_notification_md_conf).contentIntent).getSavedIntent();
		assertEquals(EdiConfMdActivity.class.getName(), tap.getComponent().getClassName());

		EdiConfMdActivity screen = open(EdiConfMdActivity.class, tap);
		((EditText) dialog().findViewById(R.id.noticeDialogDateFrom)).setText(day(-7));
		// The dialog's start date was set a week back with day(-7) before confirming, so the
		// pending confirmations fall inside the search.
		confirm();

		assertTrue(texts(screen.panelLayout).contains("SM-G9910"));
		assertTrue(texts(screen.panelLayout).contains("SM-S9180"));
	}

	@Test
	public void theStudyAppsDownloadAddressIsFetchedOffTheUiThread() {
		PanelActivity panel = StartSupport.panel("P1001", "prmt123");
		List<Runnable> background = new ArrayList<Runnable>();
		// AsyncTask work is queued in the list instead of run, so nothing in the background starts
		// until the list is run.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		try {
			tagged(panel.panelLayout, "LERN").performClick();
			press(dialog(), DialogInterface.BUTTON_POSITIVE);
			// No Intent has been started yet, which shows that the address is not fetched during
			// the click and confirm on the main thread.
			assertNull(StartSupport.started(panel));

			// The queued tasks are run, and idle() then runs their post-execute step on the main
			// looper, which starts the view Intent with the fetched address.
			background.forEach(Runnable::run);
			idle();
			assertEquals("http://school.example/resource/mobile/productstudy_v2.apk", StartSupport.started(panel).getDataString());
		} finally {
			// The executor is set back to run inline, so later tests are not left with a queue
			// that nothing drains.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		}
	}

	private void record(PanelActivity panel, Object tag) {
		// Every Intent the click started is drained, so a click that opens several screens records
		// each of them.
		for (Intent next; (next = StartSupport.started(panel)) != null;) {
			String division = next.getStringExtra("MENU_DIV_CD");
			String key = next.hasExtra("MENU_ID") ? next.getStringExtra("MENU_ID") + "/" + division : division;
			// When the Intent has neither menu extra, the passed tag is used as the key instead.
			opened.add((key == null ? tag : key) + " " + next.getComponent().getClassName());
		}
		AlertDialog shown = dialog();
		// Only a showing dialog with a message is recorded and dismissed; list dialogs have no
		// message and stay open for the item loop.
		if (shown != null && shown.isShowing() && !TextUtils.isEmpty(shadowOf(shown).getMessage())) {
			opened.add(tag + " " + shadowOf(shown).getMessage());
			shown.dismiss();
		}
	}
}
