/*
 * Robolectric tests of SalesInputCancelActivity for promoter P1001, opened with no intent. The
 * tests save a sale with and without a focused field, refuse an empty price, temp-save and then
 * batch-upload from TAB_1, cancel a sold serial, and call SalesInputManager.insertAllWapSales
 * directly. Results are read from the "sales" rows, the latest toast and the latest dialog's
 * title.
 */
package com.nornevik.promotermobile.salesinput;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SalesInputCancelActivityTest {

	private SalesInputCancelActivity activity;

	@Before
	public void open() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// A null intent is passed, so the screen starts with no extras.
		activity = StubServerSupport.open(SalesInputCancelActivity.class, null);
	}

	@Test
	public void saveSendsTheSaleWithItsSecurityCode() {
		shadowOf(activity).setCurrentFocus(activity.imeiEdit);
		activity.imeiEdit.setText("356100000000011");
		activity.priceEdit.setText("2999");
		activity.saveButton.performClick();
		idle();

		assertEquals("P1001", row("sales", "serialNo", "356100000000011").get("userId").getAsString());
		// A successful save is followed by a dialog titled 顾客信息确认, and the test checks that title.
		assertEquals("顾客信息确认", shadowOf(dialog()).getTitle());
	}

	@Test
	public void saveWithNoFieldFocusedStillAsksForTheCustomer() {
		// Unlike the previous test, no field is given focus, and the save must still store the row
		// and show the same dialog.
		activity.imeiEdit.setText("356100000000014");
		activity.priceEdit.setText("2999");
		activity.saveButton.performClick();
		idle();

		assertNotNull(row("sales", "serialNo", "356100000000014"));
		assertEquals("顾客信息确认", shadowOf(dialog()).getTitle());
	}

	@Test
	public void emptyPriceIsRefused() {
		activity.imeiEdit.setText("356100000000012");
		activity.saveButton.performClick();
		idle();

		assertEquals("请输入产品价格", ShadowToast.getTextOfLatestToast());
		// The refused sale leaves no row under its serial.
		assertNull(row("sales", "serialNo", "356100000000012"));
	}

	@Test
	public void tempSaveThenBatchUploadReachesTheStandIn() {
		shadowOf(activity).setCurrentFocus(activity.imeiEdit);
		activity.imeiEdit.setText("356100000000013");
		activity.priceEdit.setText("1999");
		activity.tempButton.performClick();
		idle();
		// A temp save stores nothing in the "sales" rows, and the row only appears after the batch
		// upload below.
		assertNull(row("sales", "serialNo", "356100000000013"));

		View root = activity.getWindow().getDecorView();
		find(root, "TAB_1").performClick();
		// The upload button is searched for only inside the view tagged FLIP_1, by its label with
		// an ideographic space on each side.
		find(find(root, "FLIP_1"), "　批量上报　").performClick();
		confirm();

		assertNotNull(row("sales", "serialNo", "356100000000013"));
		// The toast counts 1 uploaded and 0 failed, for the single temp-saved sale.
		assertEquals("上传成功1条，失败0条", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelDeletesTheSoldSerial() {
		// The IMEI field is taken from the delete button's grandparent layout, so the cancel
		// form's own field is filled in.
		View delete = activity.findViewById(R.id.deletebutton);
		EditText imei = (EditText) ((View) delete.getParent().getParent()).findViewById(R.id.serialNoDialogIMEI);
		shadowOf(activity).setCurrentFocus(imei);
		imei.setText("356000000000001");
		delete.performClick();
		idle();

		assertEquals("销售取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(row("sales", "serialNo", "356000000000001"));
	}

	@Test
	public void uploadWithAWrongSecurityCodeIsRefused() throws Exception {
		SalesInputManager manager = new SalesInputManager(activity);
		// The manager is called without the screen, with an empty list and the security code
		// "000000". The test expects the returned message's what to be 9000.
		assertEquals(9000, manager.insertAllWapSales(Collections.emptyList(), "000000").what);
	}
}
