/*
 * Drives the training screen with Robolectric against data seeded by
 * StubServerSupport.loginWithData. A session number is looked up, a target type chosen and the
 * students listed, then scores are typed into per-row fields tagged like scr01_0 and saved. The
 * saved rows are then read back from the Store. Every helper works on the one screen built in
 * open, so listStudents must run before type or saveScore can find a tagged field. idle() follows
 * each click so queued background work and its UI updates finish before the assertions.
 */
package com.nornevik.promotermobile.hr;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Training (HRMG0050): a session's students by target type, their scores saved, the roster reset. */
@RunWith(RobolectricTestRunner.class)
public class EducationActivityTest {

	private EducationActivity screen;

	@Before
	public void open() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// setup() takes the activity through create, start and resume, so its views and spinners
		// exist before a test touches them; the login above runs first so the screen is built with
		// that user's data already seeded.
		screen = Robolectric.buildActivity(EducationActivity.class).setup().get();
	}

	/** Looks the session up and lists its students of the first target type (事业场). */
	private void listStudents() {
		screen.execNoEdit.setText("E2025001");
		screen.findViewById(R.id.eduExecNoSearch).performClick();
		idle();
		// Index 1 is chosen, which the helper's comment calls the first target type, and idle()
		// lets work started by the selection finish before the student search is pressed.
		screen.targTpSpinner.setSelection(1);
		idle();
		screen.findViewById(R.id.eduStudSearch).performClick();
		idle();
	}

	/** Types a score into a row's field, as the user does. */
	private void type(String tag, String score) {
		EditText field = (EditText) screen.tempLayout.findViewWithTag(tag);
		field.requestFocus();
		// Focus is set both on the view and as the shadow's current focus, so code that reads
		// getCurrentFocus() sees the field being edited, as after a real tap.
		shadowOf(screen).setCurrentFocus(field);
		field.setText(score);
	}

	/** Types a score into a row's field and presses save. */
	private void saveScore(String tag, String score) {
		type(tag, score);
		screen.findViewById(R.id.btnSave).performClick();
		idle();
	}

	@Test
	public void scoresAreSavedAndTheRosterCanBeReset() {
		listStudents();
		assertEquals("Galaxy新品功能培训", ((TextView) screen.findViewById(R.id.guidTitl)).getText().toString());
		assertTrue(texts(screen.tempLayout).contains("陈小明"));

		// Row 1 is typed without saving and then row 0 is saved, so one save must send every typed
		// score (P1002 in row 0, P1003 in row 1), not only the focused one.
		type("scr01_1", "76");
		saveScore("scr01_0", "88");
		// confirm() answers the dialog that save opens, and the Store assertions run only after
		// it.
		confirm();
		assertEquals("88", Store.text(row("eduStuds", "STUD_USER_ID", "P1002"), "SCR_01"));
		assertEquals("76", Store.text(row("eduStuds", "STUD_USER_ID", "P1003"), "SCR_01"));
		// The fields still show the typed values after the save, so the save does not clear the
		// list or reload it empty.
		assertEquals("88", ((EditText) screen.tempLayout.findViewWithTag("scr01_0")).getText().toString());
		assertEquals("76", ((EditText) screen.tempLayout.findViewWithTag("scr01_1")).getText().toString());

		screen.findViewById(R.id.eduExecReset).performClick();
		confirm();
		assertEquals("", ((EditText) screen.tempLayout.findViewWithTag("scr01_0")).getText().toString());
	}

	@Test
	public void aMissingSessionNumberAndAScoreOver100AreRefused() {
		screen.findViewById(R.id.eduExecNoSearch).performClick();
		assertEquals("培训场次编号 必填项", ShadowToast.getTextOfLatestToast());

		listStudents();
		// The dialog from before the bad save is kept so that the later equality shows save opened
		// no new dialog: the score of 120 is refused before any confirmation.
		AlertDialog before = dialog();
		saveScore("scr02_1", "120");
		// The expected toast names the score column and ends in a trailing space, which
		// assertEquals matches exactly.
		assertEquals("R/P演练 成绩需填写0~100的数字 ", ShadowToast.getTextOfLatestToast());
		assertEquals(before, dialog());
	}

	@Test
	public void theResultIsSavedWhenNoFieldHasFocus() {
		listStudents();
		((EditText) screen.findViewById(R.id.rstlContText)).setText("合格率90%");
		screen.findViewById(R.id.btnSave).performClick();
		idle();
		confirm();
		assertEquals("合格率90%", Store.text(row("eduStuds", "STUD_USER_ID", "P1002"), "RSTL_CONT"));
	}
}
