/*
 * Tests the customer screens as P1001 with data loaded. CRMActivity either asks for a mobile in a
 * dialog, or searches at once when a mobile or email arrives as an extra; found customers are
 * tagged customerId_ plus their id. With a sale's seq extra, tapping a customer and confirming
 * links that customer to the sale. An unknown number leads to CRMBasicActivity, where an SMS code
 * read from crmOtps must be verified before the save. Without a sale, tapping a customer starts
 * the points screen.
 */
package com.nornevik.promotermobile.crm;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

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
		StubServerSupport.loginWithData("P1001", "prmt123");
	}

	@Test
	public void customerFoundBySearchIsLinkedToTheSale() {
		// seq becomes the saleId of the stored link row.
		Intent sale = new Intent().putExtra("seq", "SALE9001").putExtra("imei", "356789012345681");
		CRMActivity screen = Robolectric.buildActivity(CRMActivity.class, sale).setup().get();
		((EditText) dialog().findViewById(R.id.mobileEditText)).setText("13912345678");
		confirm();
		assertTrue(texts(screen.panelLayout).contains("陈晓明"));

		screen.panelLayout.findViewWithTag("customerId_C0001").performClick();
		// Tapping the customer opens a confirmation, and accepting it saves the link.
		confirm();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("C0001", Store.text(row("crmCustomerSales", "saleId", "SALE9001"), "customerId"));
	}

	@Test
	public void shortMobileIsRefused() {
		Robolectric.buildActivity(CRMActivity.class).setup();
		((EditText) dialog().findViewById(R.id.mobileEditText)).setText("13912");
		confirm();

		assertEquals("手机号至少输入7位", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aValidEmailAloneFindsTheCustomer() {
		// The email extra runs the search without the dialog.
		CRMActivity screen = open(CRMActivity.class, new Intent().putExtra("email", "chenxm@example.com"));

		assertTrue(texts(screen.panelLayout).contains("陈晓明"));
	}

	@Test
	public void unknownNumberIsRegisteredAsNewCustomer() {
		CRMActivity search = open(CRMActivity.class, new Intent().putExtra("mobile", "13511112222"));
		// No customer has this mobile, so the search screen starts the new-customer form, carrying
		// the mobile.
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(CRMBasicActivity.class.getName(), next.getComponent().getClassName());

		CRMBasicActivity form = open(CRMBasicActivity.class, next);
		assertEquals("13511112222", form.mobileInput.getText().toString());
		form.sendCodeButton.performClick();
		idle();
		// The send step stored a code for this phone; the test types that same code, so
		// verification succeeds.
		form.codeInput.setText(Store.text(row("crmOtps", "phone", "13511112222"), "otp"));
		form.verifyButton.performClick();
		idle();
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

		// The first EditText in the form is the first name.
		first(form.panelLayout, EditText.class).setText("赵新");
		// The test ticks all three link boxes before saving.
		form.linkCheckX.setChecked(true);
		form.linkCheckY.setChecked(true);
		form.linkCheckZ.setChecked(true);
		// The save button is found by its visible text.
		find(form.panelLayout, "保存").performClick();
		idle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("赵新", Store.text(row("crmCustomers", "mobile", "13511112222"), "firstName"));
	}

	@Test
	public void memberPointsAreUsed() {
		CRMActivity search = open(CRMActivity.class, new Intent().putExtra("mobile", "13912345678"));
		search.panelLayout.findViewWithTag("customerId_C0001").performClick();
		// Without a sale extra, tapping the customer starts the points screen; its intent is
		// reused to build that screen.
		Intent next = shadowOf(search).getNextStartedActivity();

		CRMIntegralActivity screen = Robolectric.buildActivity(CRMIntegralActivity.class, next).setup().get();
		screen.useIntegralEdit.setText("1000");
		screen.integralPwdEdit.setText("888888");
		screen.findViewById(R.id.btn_save_integral).performClick();
		idle();

		assertEquals("积分使用成功", ShadowToast.getTextOfLatestToast());
		// Using 1000 points leaves 4000, so C0001's balance starts at 5000.
		assertEquals(4000, row("crmCustomers", "customerId", "C0001").get("integral").getAsInt());
	}

	@Test
	public void pointsNeedTheirPassword() {
		Intent member = new Intent().putExtra("customerId", "C0002");
		CRMIntegralActivity screen = Robolectric.buildActivity(CRMIntegralActivity.class, member).setup().get();
		screen.useIntegralEdit.setText("100");
		// Without a password the use is refused on the screen, before any request.
		screen.findViewById(R.id.btn_save_integral).performClick();
		assertEquals("积分密码不能为空", ShadowToast.getTextOfLatestToast());

		screen.integralPwdEdit.setText("000000");
		screen.findViewById(R.id.btn_save_integral).performClick();
		idle();
		// A wrong password is refused by the server, and its message arrives with a trailing
		// newline.
		assertEquals("积分密码错误\n", ShadowToast.getTextOfLatestToast());
	}
}
