/*
 * Exercises the holiday request screen and the supervisor's approval screen with Robolectric; each
 * test logs in its own user and opens its own screen. Dates go in through the real
 * DatePickerDialog. Photos come either from a gallery pick, whose content URI is backed by an
 * in-memory PNG, or from the camera flow that snap prepares. Results are checked through the
 * latest toast, rows in the Store's holidays table and text drawn into panelLayout. The last two
 * tests feed an empty camera result or recreate the activity mid-capture, and check that the photo
 * still lands in its slot.
 */
package com.nornevik.promotermobile.hr;

import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.snap;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import stubserver.Store;

/** Holiday apply (HRMG0010) and approval (HRMG0020). */
@RunWith(RobolectricTestRunner.class)
public class HolidayScreensTest {

	/** Picks a date in the field's date dialog, as the user does. */
	private static void pickDate(HolidayApplyActivity screen, int fieldId, int year, int month, int day) {
		screen.findViewById(fieldId).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so the month argument is lowered by one: month 5 is
		// passed as 4.
		dialog.updateDate(year, month - 1, day);
		// Only the positive button hands the picked date to the dialog's date-set listener, which
		// fills the screen's field.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Takes a picture for the first photo slot from the gallery. */
	private static void pickPhoto(HolidayApplyActivity screen) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 40x30 PNG is encoded so the screen decodes valid image bytes rather than an empty
		// stream.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/1");
		// Registering the stream makes ContentResolver.openInputStream on this URI return the PNG,
		// as a gallery provider would.
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		screen.photoView1.performClick();
		// Item 1 of the source chooser takes the gallery path here; the later tests use item 0,
		// which goes to the camera.
		shadowOf(dialog()).clickOnItem(1);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The result carries the URI as its data, and the screen loads the first slot's picture
		// from it.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void aRequestWithAPhotoIsSubmittedAndListed() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		HolidayApplyActivity screen = open(HolidayApplyActivity.class, null);
		assertTrue(texts(screen.panelLayout).contains("体检"));

		pickDate(screen, R.id.applyDateFrom, 2031, 5, 6);
		pickDate(screen, R.id.applyDateTo, 2031, 5, 7);
		screen.remarkInput.setText("家中有事");
		pickPhoto(screen);
		screen.findViewById(R.id.applyButton).performClick();
		idle();

		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// The Store keeps the dates as yyyyMMdd strings, so the saved row is found by its from
		// date in that form.
		JsonObject saved = row("holidays", "holidayFrom", "20310506");
		assertEquals("20310507", Store.text(saved, "holidayTo"));
		assertEquals("WAIT", Store.text(saved, "holidayApprovalState"));
		// The panel shows the same range as yyyy-MM-dd with a tilde between the two days, so the
		// list was refreshed after the upload.
		assertTrue(texts(screen.panelLayout).contains("2031-05-06~2031-05-07"));
	}

	@Test
	public void wrongDatesNoPhotoAndTakenDaysAreRefused() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		HolidayApplyActivity screen = open(HolidayApplyActivity.class, null);
		pickDate(screen, R.id.applyDateFrom, 2032, 3, 9);
		// The end date is one day before the start date, so the first submit is refused on date
		// order before any photo check.
		pickDate(screen, R.id.applyDateTo, 2032, 3, 8);
		screen.findViewById(R.id.applyButton).performClick();
		assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());

		pickDate(screen, R.id.applyDateTo, 2032, 3, 10);
		screen.findViewById(R.id.applyButton).performClick();
		// With the dates corrected, the next refusal is for having no photo, and the assertNull
		// below confirms that no row was saved.
		assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());
		assertNull(row("holidays", "holidayFrom", "20320309"));

		// The path is put before every press, so each submit has a photo whatever the previous one
		// did with photoPaths; the second submit repeats the same dates, and the latest toast is
		// the duplicate-date refusal.
		for (int i = 0; i < 2; i++) {
			screen.photoPaths.put("PIC_02", "/nonexistent.jpg");
			screen.findViewById(R.id.applyButton).performClick();
			idle();
		}
		assertEquals("该日期已有休假申请，请确认", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void supervisorRefusesAPendingRequest() {
		StubServerSupport.loginWithData("S2001", "super123");
		HolidayApprovalActivity screen = open(HolidayApprovalActivity.class, null);
		// Row tags join the sequence number and the applicant's user id with @, so this click
		// opens request 102 of P1001.
		screen.panelLayout.findViewWithTag("promoterHolidayApplySeq_102@P1001").performClick();
		idle();

		AlertDialog dialog = dialog();
		// The decision dialog names the approval step, and the radio button with view id 2,
		// clicked next, produces the Refuse state asserted below.
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("督导审批"));
		((RadioButton) dialog.findViewById(2)).performClick();
		screen.commentField.setText("旺季人手不足");
		// The comment is entered before the dialog button fires and comes back as dealDescription,
		// so the submit reads commentField at the moment the button is pressed.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);

		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JsonObject holiday = row("holidays", "promoterHolidayApplySeq", "102");
		assertEquals("Refuse", Store.text(holiday, "holidayApprovalState"));
		assertEquals("旺季人手不足", Store.text(holiday, "dealDescription"));
		assertTrue(texts(screen.panelLayout).contains("拒绝"));

		// a request already decided cannot be decided again
		new ApprovalSubmitTask(screen, (byte) 0).execute(new String[] {"L01"});
		// ApprovalSubmitTask is run straight on the screen, without the dialog, to repeat a
		// decision; idle() lets its result reach the UI thread and show the failure toast.
		idle();
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPhotoIsTakenWhenTheCameraAnswersWithAnEmptyIntent() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		HolidayApplyActivity screen = open(HolidayApplyActivity.class, null);
		screen.photoView1.performClick();
		shadowOf(dialog()).clickOnItem(0);
		// The camera answers with an Intent that carries no data URI, so the photo can only come
		// from where the screen told the camera to save it; photoPaths must then hold PIC_01.
		shadowOf(screen).receiveResult(snap(screen, 40, 30).intent, Activity.RESULT_OK, new Intent());
		idle();
		assertTrue(screen.photoPaths.containsKey("PIC_01"));
	}

	@Test
	public void aPhotoTakenWhileTheScreenWasRecreatedIsUploaded() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// The controller is kept so the same screen can be recreated later while its camera
		// request is still open.
		ActivityController<HolidayApplyActivity> controller = Robolectric.buildActivity(HolidayApplyActivity.class).setup();
		idle();
		controller.get().photoView1.performClick();
		shadowOf(dialog()).clickOnItem(0);
		IntentForResult camera = snap(controller.get(), 40, 30);
		// the system ends the screen while the camera is open, and makes it again for the result
		HolidayApplyActivity screen = controller.recreate().get();
		idle();
		// The result reaches the recreated screen with a null Intent and the request code of the
		// first instance's camera call, so the target path of the photo must have survived the
		// recreation.
		shadowOf(screen).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		pickDate(screen, R.id.applyDateFrom, 2033, 4, 14);
		pickDate(screen, R.id.applyDateTo, 2033, 4, 15);
		screen.findViewById(R.id.applyButton).performClick();
		idle();

		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// No gallery pick was made, so the .jpg path in imagePath01 can only have come through the
		// recreated screen's camera result.
		assertTrue(Store.text(row("holidays", "holidayFrom", "20330414"), "imagePath01").endsWith(".jpg"));
	}
}
