/*
 * Tests confirming EDI sales quantities against the stub server on three screens: the promoter's
 * confirmation screen, the MD's own confirmation screen, and the MD's approval of promoter
 * confirmations. Helpers log in, open a screen, fill its date range and run the search. Rows are
 * then found by model code in the screen's list, and each row's quantity field is found by the tag
 * no_ plus the row's number. Results are checked in toasts and in the Store's ediConfs table, read
 * by model and user through conf().
 */
package com.nornevik.promotermobile.conf;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.day;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.conf.entity.EdiConfInfo;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stubserver.Store;

/** CE EDI sales confirmation: by the promoter (CONF0010), by the MD (CONF0020), the MD's approval (CONF0030). */
@RunWith(RobolectricTestRunner.class)
public class EdiConfScreensTest {

	@Test
	public void thePromoterConfirmsASale() {
		// P1001 searches the last seven days, and that range lists model SM-G9910.
		EdiConfPrmtActivity screen = promoterSearch(day(-7), day(0));
		assertTrue(texts(screen.panelLayout).contains("SM-G9910"));

		quantity(screen, screen.confInfoList, "SM-G9910").setText("3");
		// BTN_SAVE is looked up in the window's decor view rather than in panelLayout.
		screen.getWindow().getDecorView().findViewWithTag("BTN_SAVE").performClick();
		idle();

		assertEquals("数据保存成功!", ShadowToast.getTextOfLatestToast());
		JsonObject conf = conf("SM-G9910", "P1001");
		assertEquals("3", Store.text(conf, "confQty"));
		// The saved quantity is stored with the waiting-for-approval status name.
		assertEquals("待审批", Store.text(conf, "mdConfStNm"));
	}

	@Test
	public void aQuantityAboveTheUnconfirmedIsRefused() {
		EdiConfPrmtActivity screen = promoterSearch(day(-7), day(0));
		// The row is kept as text so that any change made by the failed save shows up in the
		// comparison below.
		String before = String.valueOf(conf("SM-G9910", "P1001"));

		quantity(screen, screen.confInfoList, "SM-G9910").setText("9");
		// Typing 9 is refused with a toast at once, before any save.
		assertEquals("不能大于未确认数量, 请刷新页面确认", ShadowToast.getTextOfLatestToast());
		screen.getWindow().getDecorView().findViewWithTag("BTN_SAVE").performClick();
		idle();

		// The save then reports the same message after its own prefix, and the stored row is left
		// as it was.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("报错信息：不能大于未确认数量, 请刷新页面确认"));
		assertEquals(before, String.valueOf(conf("SM-G9910", "P1001")));
	}

	@Test
	public void aStartAfterTheEndIsRefused() {
		// A start of today after an end of yesterday is refused, and no row is listed.
		EdiConfPrmtActivity screen = promoterSearch(day(0), day(-1));

		assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.confInfoList.isEmpty());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theMdConfirmsASaleFromItsMenu() {
		StubServerSupport.login("S2001", "super123");
		// The screen class is looked up by menu code CONF0020, so the menu mapping is exercised
		// too. The unchecked cast lets buildActivity take that class.
		Class<?> menu = MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("CONF0020");
		EdiConfMdActivity screen = (EdiConfMdActivity) Robolectric.buildActivity((Class<Activity>) menu).setup().get();
		// Only the start date is set, to seven days back, and the end keeps the value the screen
		// filled in.
		screen.dateFromInput.setText(day(-7));
		confirm();

		quantity(screen, screen.confInfos, "SM-S9180").setText("4");
		screen.panelLayout.findViewWithTag("COMMIT").performClick();
		idle();

		assertEquals("数据保存成功!", ShadowToast.getTextOfLatestToast());
		// The MD's own confirmation is stored with S2001 as prmtId and comes out approved. It also
		// leaves the row's unconfirmed quantity at 0.
		assertEquals("APRV", Store.text(conf("SM-S9180", "S2001"), "mdConfSt"));
		assertEquals("0", screen.confInfos.get(index(screen.confInfos, "SM-S9180")).getNotConfQty());
	}

	@Test
	public void theMdApprovesAPromotersConfirmation() {
		StubServerSupport.login("S2001", "super123");
		EdiMdAprvActivity screen = Robolectric.buildActivity(EdiMdAprvActivity.class).setup().get();
		// The search starts six days back, a range that lists 李小红's confirmations.
		screen.fromDateField.setText(day(-6));
		confirm();
		assertTrue(texts(screen.panelLayout).contains("李小红"));

		screen.getWindow().getDecorView().findViewWithTag("APRV").performClick();
		// APRV with no box ticked saves nothing and shows a toast.
		assertEquals("没有要保存的数据", ShadowToast.getTextOfLatestToast());

		int index = index(screen.ediConfInfos, "SM-A5360");
		// The loop treats a checkbox's id as its row index plus one, so row 0 is box 1. Only the
		// box of SM-A5360 is left ticked.
		for (CheckBox box : screen.checkBoxes) {
			box.setChecked(box.getId() == index + 1);
		}
		screen.getWindow().getDecorView().findViewWithTag("APRV").performClick();
		idle();

		assertEquals("数据保存成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("审批", Store.text(conf("SM-A5360", "P1001"), "mdConfStNm"));
		// An approved row drops out of the listing.
		assertFalse(texts(screen.panelLayout).contains("SM-A5360"));
	}

	@Test
	public void theMdApprovalSearchRefusesAReversedAndATooLongRange() {
		EdiMdAprvActivity screen = mdApprovalFromMenu();
		screen.fromDateField.setText(day(0));
		screen.toDateField.setText(day(-1));
		// Today to yesterday is refused as a reversed range.
		confirm();
		assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());

		// A range from forty days back to today is over the limit and lists nothing.
		screen.fromDateField.setText(day(-40));
		screen.toDateField.setText(day(0));
		confirm();
		assertEquals("最长能查询30天", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(screen.panelLayout).contains("李小红"));

		// Six days back is within the limit, so the rows appear.
		screen.fromDateField.setText(day(-6));
		confirm();
		assertTrue(texts(screen.panelLayout).contains("李小红"));
	}

	@Test
	public void theMdApprovalEndDateIsCheckedAgainstThePickedDatesWeek() {
		EdiMdAprvActivity screen = mdApprovalFromMenu();
		AlertDialog search = dialog();
		// An end of November 8 picked before a start of November 9 is refused, and the end field
		// keeps the earlier date day(0).
		pick(screen.fromDateField, 9);
		pick(screen.toDateField, 8);
		assertEquals("开始日期小日结束日期", ShadowToast.getTextOfLatestToast());
		assertEquals(day(0), screen.toDateField.getText().toString());

		pick(screen.fromDateField, 16);
		// From a start of November 16, an end of November 26 is accepted. The search then shows
		// that exact range in the header.
		pick(screen.toDateField, 26);
		assertEquals("2026-11-26", screen.toDateField.getText().toString());
		press(search, DialogInterface.BUTTON_POSITIVE);
		assertTrue(texts(screen.panelLayout).contains("导购员确认日期（2026-11-16~2026-11-26）"));
	}

	/** S2001's MD approval screen opened by its menu code, its search dialog showing. */
	@SuppressWarnings("unchecked")
	private static EdiMdAprvActivity mdApprovalFromMenu() {
		StubServerSupport.login("S2001", "super123");
		// Same lookup by menu code as the MD confirmation test, here with CONF0030.
		Class<?> menu = MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("CONF0030");
		return (EdiMdAprvActivity) Robolectric.buildActivity((Class<Activity>) menu).setup().get();
	}

	/** Picks a day of November 2026 in the field's date picker, as the user does. */
	private static void pick(EditText field, int day) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.NOVEMBER is 10, because DatePicker months count from zero.
		picker.updateDate(2026, Calendar.NOVEMBER, day);
		press(picker, DialogInterface.BUTTON_POSITIVE);
	}

	/** P1001's confirmation screen searched over the range (yyyy-MM-dd). */
	private static EdiConfPrmtActivity promoterSearch(String from, String to) {
		StubServerSupport.login("P1001", "prmt123");
		EdiConfPrmtActivity screen = Robolectric.buildActivity(EdiConfPrmtActivity.class).setup().get();
		screen.fromDateEdit.setText(from);
		screen.toDateEdit.setText(to);
		confirm();
		return screen;
	}

	private static int index(List<EdiConfInfo> rows, String model) {
		for (int i = 0; i < rows.size(); i++) {
			if (model.equals(rows.get(i).getModlCd())) {
				return i;
			}
		}
		// A missing model fails the test with its code instead of returning an index.
		throw new AssertionError(model + " not listed");
	}

	/** The quantity field of the model's row. */
	private static EditText quantity(com.nornevik.promotermobile.BaseActivity screen, List<EdiConfInfo> rows, String model) {
		// Each row's quantity field is tagged no_ plus the row's number.
		return (EditText) screen.panelLayout.findViewWithTag("no_" + rows.get(index(rows, model)).getNo());
	}

	private static JsonObject conf(String model, String userId) {
		// Returns the first ediConfs row whose model code and prmtId both match. The MD's own rows
		// are also keyed by prmtId.
		return store().first("ediConfs", c -> model.equals(Store.text(c, "modlCd")) && userId.equals(Store.text(c, "prmtId")));
	}
}
