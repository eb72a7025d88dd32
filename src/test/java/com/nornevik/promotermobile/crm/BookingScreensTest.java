/*
 * Tests the booking screens as P1001 with data loaded. CRMBookSaleActivity shows a search dialog
 * as it starts. Confirming a name with a mobile either lists matching customers, tagged
 * customerInfo_ followed by id@name, or starts CRMBasicActivity prefilled with what was typed.
 * BookBasicActivity takes the customer through extras, needs a province and city picked through
 * chained spinners, and saves into crmBookSales. CRMBookReportActivity lists the bookings between
 * two dates.
 */
package com.nornevik.promotermobile.crm;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.UserSessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Bookings (BKSL0001, BKSL0002): find the customer, book a campaign, list the shop's bookings. */
@RunWith(RobolectricTestRunner.class)
public class BookingScreensTest {

	/**
	 * Customer extras shared by the tests that open BookBasicActivity directly.
	 */
	private final Intent customer = new Intent().putExtra("customId", "C0001").putExtra("customName", "陈晓明");

	@Before
	public void login() {
		StubServerSupport.loginWithData("P1001", "prmt123");
	}

	@Test
	public void customerFoundOpensTheBookingForm() {
		CRMBookSaleActivity screen = Robolectric.buildActivity(CRMBookSaleActivity.class).setup().get();
		((EditText) dialog().findViewById(R.id.firstNameEditText)).setText("陈晓明");
		((EditText) dialog().findViewById(R.id.mobileEditText)).setText("13912345678");
		// The search dialog is showing by the time setup() returns, so dialog() returns it and
		// confirm() runs the search.
		confirm();

		// The row tag joins the customer id and name after the customerInfo_ prefix; tapping the
		// row starts the booking form for that id.
		screen.panelLayout.findViewWithTag("customerInfo_C0001@陈晓明").performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(BookBasicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("C0001", next.getStringExtra("customId"));
	}

	@Test
	public void noCustomerFoundOpensTheNewCustomerFormWithTheTypedNameAndMobile() {
		CRMBookSaleActivity screen = open(CRMBookSaleActivity.class, new Intent().putExtra("MENU_DIV_CD", "BKSL").putExtra("MENU_ID", "BKSL0001"));
		((EditText) dialog().findViewById(R.id.firstNameEditText)).setText("吴晓东");
		((EditText) dialog().findViewById(R.id.mobileEditText)).setText("13812340000");
		// This name and mobile match no customer, so the screen starts the new-customer form
		// instead of listing rows.
		confirm();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CRMBasicActivity.class.getName(), next.getComponent().getClassName());
		CRMBasicActivity form = open(CRMBasicActivity.class, next);
		// The first EditText in the form's panel holds the first name.
		assertEquals("吴晓东", StubServerSupport.first(form.panelLayout, EditText.class).getText().toString());
		assertEquals("13812340000", form.mobileInput.getText().toString());
	}

	@Test
	public void nameWithoutMobileIsRefused() {
		Robolectric.buildActivity(CRMBookSaleActivity.class).setup();
		((EditText) dialog().findViewById(R.id.firstNameEditText)).setText("陈晓明");
		// A name without a mobile is refused by the screen itself, so no idle() is needed before
		// reading the toast.
		confirm();

		assertEquals("姓名和手机号必须同时输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void campaignIsBookedForTheCustomer() {
		BookBasicActivity screen = open(BookBasicActivity.class, customer);
		assertTrue(texts(screen.panelLayout).contains("陈晓明(C0001)"));
		// select() fires the province listener, which loads the cities, so citySpinner has a row
		// at position 1 to pick.
		select(screen.provinceSpinner, 1);
		screen.citySpinner.setSelection(1);
		screen.saveButton.performClick();
		// Lets the save request finish before the toast and the stored row are checked.
		idle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject booked = row("crmBookSales", "MCS_CUST_ID", "C0001");
		// The campaign, the chosen city and the session's shop S0001 end up on the saved row.
		assertEquals("CAM240901001", Store.text(booked, "CAMN_ID"));
		assertEquals("440100", Store.text(booked, "CRM_CITY_ID"));
		assertEquals("S0001", Store.text(booked, "SHOP_ID"));
	}

	@Test
	public void bookingWithAnExpiredSessionShowsTheRefusal() {
		BookBasicActivity screen = open(BookBasicActivity.class, customer);
		select(screen.provinceSpinner, 1);
		screen.citySpinner.setSelection(1);
		// An unknown session id makes the save fail with the refusal toast, which ends in a
		// newline.
		UserSessionStore.getInstance(screen).getUserInfo().setSessionId("expired");
		screen.saveButton.performClick();
		idle();

		assertEquals("会话已失效，请重新登录\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOrdinaryCampaignAfterTheSpecialOneOffersEveryStandard() {
		BookBasicActivity screen = open(BookBasicActivity.class, customer);
		// The full number of standards offered with the campaign at position 0.
		int all = screen.standardSpinner.getCount();
		select(screen.bookSaleSpinner, 1);
		// Choosing the campaign at position 1 narrows the standards to one. Switching back to
		// position 0 must restore the full list rather than keep the narrowed one.
		assertEquals(1, screen.standardSpinner.getCount());

		select(screen.bookSaleSpinner, 0);
		assertEquals(all, screen.standardSpinner.getCount());
	}

	@Test
	public void bookingWithoutCityIsRefused() {
		BookBasicActivity screen = open(BookBasicActivity.class, customer);
		// No province was picked, so the city is empty and the save is refused before any request.
		screen.saveButton.performClick();

		assertEquals("城市不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportListsTheBookingsOfTheRange() {
		CRMBookReportActivity screen = Robolectric.buildActivity(CRMBookReportActivity.class).setup().get();
		screen.dateFromField.setText("2024-09-01");
		screen.dateToField.setText("2024-09-30");
		// Confirming the date dialog runs the report for the typed range.
		confirm();

		String shown = texts(screen.panelLayout);
		assertTrue(shown, shown.contains("林小芳") && shown.contains("新品预约") && shown.contains("20240915"));
	}

	/** Picks a province as the user does: the spinner's listener runs with it selected. */
	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
		idle();
	}
}
