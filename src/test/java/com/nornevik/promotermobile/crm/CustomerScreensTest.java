package com.nornevik.promotermobile.crm;

import static com.nornevik.promotermobile.crm.CrmTestSupport.clickPositive;
import static com.nornevik.promotermobile.crm.CrmTestSupport.dialog;
import static com.nornevik.promotermobile.crm.CrmTestSupport.idle;
import static com.nornevik.promotermobile.crm.CrmTestSupport.row;
import static com.nornevik.promotermobile.crm.CrmTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.nornevik.promotermobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Customers (SCRM0010): search, link to a sale, register a new one with an SMS code, use points. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {

	@Before
	public void login() {
		CrmTestSupport.login();
	}

	@Test
	public void customerFoundBySearchIsLinkedToTheSale() {
		Intent sale = new Intent().putExtra("seq", "SALE9001").putExtra("imei", "356789012345681");
		CRMActivity screen = Robolectric.buildActivity(CRMActivity.class, sale).setup().get();
		((EditText) dialog().findViewById(R.id.mobileEditText)).setText("13912345678");
		clickPositive();
		assertTrue(texts(screen.panelLayout).contains("陈晓明"));

		screen.panelLayout.findViewWithTag("customerId_C0001").performClick();
		clickPositive();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("C0001", Store.text(row("crmCustomerSales", "saleId", "SALE9001"), "customerId"));
	}

	@Test
	public void shortMobileIsRefused() {
		Robolectric.buildActivity(CRMActivity.class).setup();
		((EditText) dialog().findViewById(R.id.mobileEditText)).setText("13912");
		clickPositive();

		assertEquals("手机号至少输入7位", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownNumberIsRegisteredAsNewCustomer() {
		CRMActivity search = Robolectric.buildActivity(CRMActivity.class, new Intent().putExtra("mobile", "13511112222")).setup().get();
		idle();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(CRMBasicActivity.class.getName(), next.getComponent().getClassName());

		CRMBasicActivity form = Robolectric.buildActivity(CRMBasicActivity.class, next).setup().get();
		idle();
		assertEquals("13511112222", form.mobileInput.getText().toString());
		form.sendCodeButton.performClick();
		idle();
		form.codeInput.setText(Store.text(row("crmOtps", "phone", "13511112222"), "otp"));
		form.verifyButton.performClick();
		idle();
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

		CrmTestSupport.first(form.panelLayout, EditText.class).setText("赵新");
		form.linkCheckX.setChecked(true);
		form.linkCheckY.setChecked(true);
		form.linkCheckZ.setChecked(true);
		CrmTestSupport.button(form.panelLayout, "保存").performClick();
		idle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("赵新", Store.text(row("crmCustomers", "mobile", "13511112222"), "firstName"));
	}

	@Test
	public void memberPointsAreUsed() {
		CRMActivity search = Robolectric.buildActivity(CRMActivity.class, new Intent().putExtra("mobile", "13912345678")).setup().get();
		idle();
		search.panelLayout.findViewWithTag("customerId_C0001").performClick();
		Intent next = shadowOf(search).getNextStartedActivity();

		CRMIntegralActivity screen = Robolectric.buildActivity(CRMIntegralActivity.class, next).setup().get();
		screen.useIntegralEdit.setText("1000");
		screen.integralPwdEdit.setText("888888");
		screen.findViewById(R.id.btn_save_integral).performClick();
		idle();

		assertEquals("积分使用成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4000, row("crmCustomers", "customerId", "C0001").get("integral").getAsInt());
	}

	@Test
	public void pointsNeedTheirPassword() {
		Intent member = new Intent().putExtra("customerId", "C0002");
		CRMIntegralActivity screen = Robolectric.buildActivity(CRMIntegralActivity.class, member).setup().get();
		screen.useIntegralEdit.setText("100");
		screen.findViewById(R.id.btn_save_integral).performClick();
		assertEquals("积分密码不能为空", ShadowToast.getTextOfLatestToast());

		screen.integralPwdEdit.setText("000000");
		screen.findViewById(R.id.btn_save_integral).performClick();
		idle();
		assertEquals("积分密码错误\n", ShadowToast.getTextOfLatestToast());
	}
}
