package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.visit.PlanTestSupport.idle;
import static com.nornevik.promotermobile.visit.PlanTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.visit.entity.VisitProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.Store;

/** Visit execution (VisitCheckActivity, started from a plan of VIST0001) for today's plan of P1001 at S0001. */
@RunWith(RobolectricTestRunner.class)
public class VisitCheckScreensTest {

	@Test
	public void aVisitIsCheckedInAndItsLacksKept() {
		PlanTestSupport.login("P1001", "prmt123");
		PlanTestSupport.today();
		System.setProperty("promoter.location", "23.1317,113.3259");
		Intent intent = PlanTestSupport.visit("S0001").putExtra("SHOP_NM", "天河城数码店");
		VisitCheckActivity screen = Robolectric.buildActivity(VisitCheckActivity.class, intent).setup().get();
		idle();
		Calendar ten = Calendar.getInstance();
		ten.set(Calendar.HOUR_OF_DAY, 10);
		screen.currentTime = ten.getTime();

		screen.baiduMap.getOnMyLocationClickListener().onMyLocationClick();
		((CheckBox) screen.dialogContent.findViewWithTag("checkBox_HHP_D01")).setChecked(true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("CheckIn成功", ShadowToast.getTextOfLatestToast());
		assertFalse(Store.text(PlanTestSupport.row("visitProgresses", "checkinLantitude", "23.1317"), "checkInDate").isEmpty());

		View window = screen.getWindow().getDecorView();
		window.findViewWithTag("TAB_3").performClick();
		idle();
		View add = plus(window);
		add.performClick();
		AlertDialog lack = ShadowAlertDialog.getLatestAlertDialog();
		lack.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());
		add.performClick();
		lack = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) lack.findViewById(R.id.addLackAmount)).setText("3");
		lack.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(texts(window).contains("手机|A系列|3|"));

		window.findViewWithTag("TAB_5").performClick();
		idle();
		window.findViewWithTag("CHECKOUT_BTN").performClick();
		idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Check In与Check Out时间间隔必须大于20分钟"));
		// no visit is left open for the other tests of P1001
		new VisitQuery(screen).uploadCheckOut(screen.visitProgress);
	}

	/** The add button beside the lack tab's product choice. */
	private static View plus(View view) {
		if (view instanceof Spinner && ((Spinner) view).getSelectedItem() instanceof VisitProduct) {
			return ((ViewGroup) view.getParent()).getChildAt(1);
		}
		View found = null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = plus(((ViewGroup) view).getChildAt(i));
		}
		return found;
	}
}
