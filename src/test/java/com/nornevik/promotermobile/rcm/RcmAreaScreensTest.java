/*
 * Runs the area screens (RCMAreaActivity, RCMAreaInfoActivity) and the circle screens
 * (RCMCircleActivity, RCMCircleInfoActivity) as user S2001 and checks the rows they write into the
 * store behind StubServerSupport. Screens hand over to the next one through started intents. A
 * test reads shadowOf(screen).getNextStartedActivity() and passes that intent to open() for the
 * next screen, which is how the city and manager searches return their choice to the circle form.
 * Saves are checked with row() on the mktAreas table after idle(). Before each test a location is
 * put in the promoter.location system property, and it is cleared afterwards.
 */
package com.nornevik.promotermobile.rcm;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.rcm.entity.RCMCircleInfoForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RcmAreaScreensTest {

	@Before
	public void login() {
		// Logged in before each test as S2001, the user whose sections and areas the assertions
		// expect.
		StubServerSupport.loginWithData("S2001", "super123");
		// a fix for the screens that wait for one before saving
		System.setProperty("promoter.location", "23.1291,113.2644");
	}

	@After
	public void noFix() {
		// Cleared because system properties are JVM-wide, so a test outside this class would
		// otherwise see the location.
		System.clearProperty("promoter.location");
	}

	@Test
	public void areaListShowsSurveyedAndOpenAreasAndOpensOne() {
		RCMAreaActivity activity = open(RCMAreaActivity.class, null);
		assertTrue(texts(activity.uploadedLayout).contains("天河路商圈"));
		// TAB_1 switches to the not-uploaded list, which is read from unuploadedLayout after
		// idle().
		find(activity.panelLayout, "TAB_1").performClick();
		idle();
		assertTrue(texts(activity.unuploadedLayout).contains("北京路商圈"));
		// Area keys join the area id and the baseYh value with ':', here MA002 and 202501.
		find(activity.unuploadedLayout, "MKT_AREA_KEY_MA002:202501").performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RCMAreaInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("MA002", started.getStringExtra("mktAreaId"));
	}

	@Test
	public void areaInfoUploadsTheSurvey() {
		RCMAreaInfoActivity activity = open(RCMAreaInfoActivity.class, area("MA004"));
		// The form is prefilled from the stored area: MA004's name is shown before anything is
		// typed.
		assertEquals("江南西商圈", ((EditText) activity.findViewById(R.id.areanm)).getText().toString());
		((EditText) activity.findViewById(R.id.trffCustCnt)).setText("42000");
		activity.findViewById(R.id.rcmUploadBtn).performClick();
		idle();
		// row() looks the saved area up by MKT_AREA_ID; UPLD_YN turns Y and the typed traffic is
		// stored as text.
		JsonObject saved = row("mktAreas", "MKT_AREA_ID", "MA004");
		assertEquals("Y", saved.get("UPLD_YN").getAsString());
		assertEquals("42000", saved.get("TRFF_CUST_CNT").getAsString());
	}

	@Test
	public void unsurveyedAreaAddsUpTheBrandCountsAndAsksForCountA() {
		RCMAreaActivity list = open(RCMAreaActivity.class, null);
		find(list.panelLayout, "TAB_1").performClick();
		idle();
		find(list.unuploadedLayout, "MKT_AREA_KEY_MA005:202501").performClick();
		RCMAreaInfoActivity activity = open(RCMAreaInfoActivity.class, shadowOf(list).getNextStartedActivity());
		for (EditText count : new EditText[] { activity.adbCnt1Input, activity.adbCnt2Input }) {
			count.setText("2");
			// The listener is called by hand with hasFocus false, as when the field loses focus;
			// that is the point at which the screen totals the brand counts.
			count.getOnFocusChangeListener().onFocusChange(count, false);
		}
		// 2 + 2 from the two brand fields gives 4 in the total field.
		assertEquals("4", activity.adbCntTtlInput.getText().toString());
		activity.trffCustCntInput.setText("20000");
		activity.envDescInput.setText("老城步行街");
		activity.allShopCntInput.setText("6");
		activity.saleShopCntInput.setText("5");
		activity.samShopCntInput.setText("3");
		activity.sesShopCntInput.setText("1");
		activity.mallYnSpinner.setSelection(1);
		activity.findViewById(R.id.rcmUploadBtn).performClick();
		// Everything except the retail terminal count and the all-brand count is filled, so the
		// upload is refused with the terminal count's required-field message and nothing is saved
		// yet.
		assertEquals("商圈内零售终端 数量 必填项", ShadowToast.getTextOfLatestToast());

		// With both missing counts filled, the same upload goes through.
		activity.shopCntTtlInput.setText("9");
		activity.allAdbCntInput.setText("6");
		activity.findViewById(R.id.rcmUploadBtn).performClick();
		idle();
		JsonObject saved = row("mktAreas", "MKT_AREA_ID", "MA005");
		assertEquals("Y", saved.get("UPLD_YN").getAsString());
		assertEquals("2", saved.get("ADB_CNT2").getAsString());
		// ADB_CNT3 was never typed and is saved as 0, while the typed ADB_CNT2 keeps its 2.
		assertEquals("0", saved.get("ADB_CNT3").getAsString());
	}

	@Test
	public void areaInfoRefusesAnEmptyTraffic() {
		RCMAreaInfoActivity activity = open(RCMAreaInfoActivity.class, area("MA002"));
		((EditText) activity.findViewById(R.id.trffCustCnt)).setText("");
		activity.findViewById(R.id.rcmUploadBtn).performClick();
		idle();
		assertEquals("周末traffic(人/日) 必填项", ShadowToast.getTextOfLatestToast());
		// MA002 keeps UPLD_YN N, so the refused upload wrote nothing.
		assertEquals("N", row("mktAreas", "MKT_AREA_ID", "MA002").get("UPLD_YN").getAsString());
	}

	@Test
	public void circleAddedThroughTheCityAndManagerSearchesIsSavedInUseWithItsCity() {
		RCMCircleActivity list = open(RCMCircleActivity.class, null);
		assertTrue(texts(list.panelLayout).contains("北京路商圈"));
		// BTN_ADD sits outside panelLayout, so it is looked up from the window's decor view.
		find(list.getWindow().getDecorView(), "BTN_ADD").performClick();
		RCMCircleInfoActivity activity = open(RCMCircleInfoActivity.class, shadowOf(list).getNextStartedActivity());
		// A new circle starts on the logged-in user's section, 华南分公司 for S2001.
		assertEquals("华南分公司", activity.secDivSpinner.getSelectedItem().toString());
		activity.circleNmInput.setText("珠江新城商圈");
		activity.findViewById(R.id.CitySearch).performClick();
		RCMCityListActivity cities = open(RCMCityListActivity.class, shadowOf(activity).getNextStartedActivity());
		// confirm() runs the city search before a row is picked.
		confirm();
		// sortOrd_1 is the first city row. Its choice comes back through the started intent to a
		// new RCMCircleInfoActivity, which is then used for the manager search.
		find(cities.panelLayout, "sortOrd_1").performClick();
		activity = open(RCMCircleInfoActivity.class, shadowOf(cities).getNextStartedActivity());
		activity.findViewById(R.id.circleChargeSearch).performClick();
		RCMMgrListActivity managers = open(RCMMgrListActivity.class, shadowOf(activity).getNextStartedActivity());
		confirm();
		find(managers.panelLayout, "NO_1").performClick();
		activity = open(RCMCircleInfoActivity.class, shadowOf(managers).getNextStartedActivity());
		activity.saveButton.performClick();
		idle();
		JsonObject saved = row("mktAreas", "MKT_AREA_NM", "珠江新城商圈");
		// The saved circle is in use, with the city from sortOrd_1 and the manager id from NO_1.
		assertEquals("Y", saved.get("USE_YN").getAsString());
		assertEquals("广州", saved.get("CITY_NM").getAsString());
		assertEquals("U1001", saved.get("SMAL_AREA_MNG_ID").getAsString());
	}

	@Test
	public void circleCitySearchOpensForASectionWithoutOffices() {
		JsonObject section = new JsonObject();
		section.addProperty("codeDiv", "RCM_SEC");
		section.addProperty("codeCd", "D009");
		section.addProperty("codeNm", "新设分公司");
		// Adds a section that has no offices to the stored section list, for this test only.
		store().add("rcmSecList", section);
		try {
			// The login is repeated after the section is added, because the login in login() ran
			// before the section existed.
			StubServerSupport.loginWithData("S2001", "super123");
			RCMCircleInfoActivity activity = open(RCMCircleInfoActivity.class, new Intent().putExtra("gbn", "ADD"));
			// Finds the spinner position of D009 and selects it. With no match the selection stays
			// unchanged and the assertions below fail.
			for (int i = 0; i < activity.secDivSpinner.getCount(); i++) {
				if ("D009".equals(((RCMCdListForm) activity.secDivSpinner.getItemAtPosition(i)).getCodeCd())) {
					activity.secDivSpinner.setSelection(i);
				}
			}
			idle();
			// D009 has no offices, yet the city search must still open, carrying SEC_ID D009 in
			// the form extra.
			assertEquals(0, activity.officeSpinner.getCount());
			activity.findViewById(R.id.CitySearch).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(RCMCityListActivity.class.getName(), started.getComponent().getClassName());
			assertEquals("D009", ((RCMCircleInfoForm) started.getSerializableExtra("rcmCircleInfoForm")).getSEC_ID());
		} finally {
			// Removal matches by identity, so only the object added above is removed, even if
			// another D009 row is stored.
			store().remove("rcmSecList", r -> r == section);
		}
	}

	@Test
	public void circleWithoutANameIsRefused() {
		// The row count before saving, so the refusal can be checked as adding no row.
		int areas = store().table("mktAreas").size();
		// The form extra carries everything except the circle name, so the name check is what
		// refuses the save.
		RCMCircleInfoActivity activity = Robolectric.buildActivity(RCMCircleInfoActivity.class,
				new Intent().putExtra("gbn", "ADD").putExtra("CircleInfoForm", picked())).setup().get();
		activity.saveButton.performClick();
		idle();
		assertEquals("请输入商圈名称！", ShadowToast.getTextOfLatestToast());
		assertEquals(areas, store().table("mktAreas").size());
	}

	@Test
	public void cityAndManagerSearchesFillTheCircle() {
		RCMCityListActivity cities = Robolectric.buildActivity(RCMCityListActivity.class, search()).setup().get();
		confirm();
		assertTrue(texts(cities.panelLayout).contains("佛山"));
		// The second city row is 佛山, handed back with CITY_ID FS.
		find(cities.panelLayout, "sortOrd_2").performClick();
		RCMCircleInfoForm city = (RCMCircleInfoForm) shadowOf(cities).getNextStartedActivity().getSerializableExtra("CircleInfoForm");
		assertEquals("FS", city.getCITY_ID());

		RCMMgrListActivity managers = Robolectric.buildActivity(RCMMgrListActivity.class, search()).setup().get();
		confirm();
		// NO_2 picks the second manager row, whose name is returned in SMAL_AREA_MNG_NM.
		find(managers.panelLayout, "NO_2").performClick();
		RCMCircleInfoForm manager = (RCMCircleInfoForm) shadowOf(managers).getNextStartedActivity().getSerializableExtra("CircleInfoForm");
		assertEquals("林商圈", manager.getSMAL_AREA_MNG_NM());
	}

	private static Intent area(String id) {
		// The intent the area list uses to start the info screen: the area id, baseYh 202501
		// matching the list keys, and mappingYn N.
		return new Intent().putExtra("mktAreaId", id).putExtra("baseYh", "202501").putExtra("mappingYn", "N");
	}

	/** The circle as the city and manager searches hand it back. */
	private static RCMCircleInfoForm picked() {
		RCMCircleInfoForm form = new RCMCircleInfoForm();
		form.setSEC_ID("D001");
		form.setOFFC_ID("GZ01");
		form.setCITY_ID("GZ");
		form.setCITY_NM("广州");
		form.setSMAL_AREA_MNG_ID("U1001");
		form.setSMAL_AREA_MNG_NM("陈商圈");
		form.setUSE_YN("Y");
		return form;
	}

	private static Intent search() {
		// Both search screens read the form under rcmCircleInfoForm and hand their result back
		// under CircleInfoForm, which is where the tests above read it.
		return new Intent().putExtra("gbn", "ADD").putExtra("rcmCircleInfoForm", picked());
	}
}
