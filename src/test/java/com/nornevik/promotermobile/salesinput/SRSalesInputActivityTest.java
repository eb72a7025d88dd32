package com.nornevik.promotermobile.salesinput;

import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SRSalesInputActivityTest {

	private SRSalesInputActivity activity;

	@Before
	public void open() {
		StubServerSupport.loginWithData("S2001", "super123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SRSalesInputActivity.class).putExtra("SHOP_CD", "S0001");
		activity = StubServerSupport.open(SRSalesInputActivity.class, intent);
	}

	@Test
	public void saleIsSentWithTheSecurityCode() {
		shadowOf(activity).setCurrentFocus(activity.imeiInput);
		activity.imeiInput.setText("356400000000041");
		activity.priceInput.setText("2599");
		activity.saveButton.performClick();
		idle();

		assertEquals("销售信息录入成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("S2001", row("sales", "serialNo", "356400000000041").get("userId").getAsString());
	}

	@Test
	public void missingPriceIsRefused() {
		activity.imeiInput.setText("356400000000042");
		activity.saveButton.performClick();

		assertEquals("请输入付款价格", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelDeletesTheSale() {
		View delete = activity.findViewById(R.id.srdeletebutton);
		EditText imei = (EditText) ((View) delete.getParent().getParent()).findViewById(R.id.srserialNoDialogIMEI);
		shadowOf(activity).setCurrentFocus(imei);
		imei.setText("R52W000000003");
		delete.performClick();
		idle();

		assertEquals("销售取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(row("sales", "serialNo", "R52W000000003"));
	}
}
