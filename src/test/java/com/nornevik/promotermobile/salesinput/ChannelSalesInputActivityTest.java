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
public class ChannelSalesInputActivityTest {

	private ChannelSalesInputActivity activity;

	@Before
	public void open() {
		StubServerSupport.loginWithData("C3001", "chnl123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelSalesInputActivity.class)
				.putExtra("SHOP_CD", "S0004").putExtra("SHOP_NM", "苏宁天河店");
		activity = StubServerSupport.open(ChannelSalesInputActivity.class, intent);
	}

	@Test
	public void saleIsSavedForTheShop() {
		shadowOf(activity).setCurrentFocus(activity.imeiInput);
		activity.imeiInput.setText("356200000000021");
		activity.priceInput.setText("3999");
		activity.saveButton.performClick();
		idle();

		assertEquals("销售信息录入成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("S0004", row("sales", "serialNo", "356200000000021").get("shopId").getAsString());
	}

	@Test
	public void missingImeiIsRefused() {
		activity.priceInput.setText("3999");
		activity.saveButton.performClick();

		assertEquals("请输入IMEI", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelDeletesTheSale() {
		View delete = activity.findViewById(R.id.deletebutton);
		EditText imei = (EditText) ((View) delete.getParent().getParent()).findViewById(R.id.serialNoDialogIMEI);
		shadowOf(activity).setCurrentFocus(imei);
		imei.setText("356000000000002");
		delete.performClick();
		idle();

		assertEquals("销售取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(row("sales", "serialNo", "356000000000002"));
	}
}
