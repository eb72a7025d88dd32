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
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Store;

/** Visit plans (VIST0001) and their approval (NOTC0010), as the supervisor S2001. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanScreensTest {

	/** Adds a plan for today's first shop through the add button and its dialog. */
	private static void addPlan(VisitProgressActivity screen, String description) {
		screen.panelLayout.findViewWithTag("BTN_NEWPLAN_" + DateUtil.now("yyyyMMdd")).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.visitPlanDesc)).setText(description);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Chooses an entry of the menu of the plan's S0001 row. */
	private static void planMenu(VisitProgressActivity screen, String entry) {
		PlanTestSupport.tagged(screen.panelLayout,
				t -> t instanceof VisitPlanShop && "S0001".equals(((VisitPlanShop) t).getShop().getShopId())).performClick();
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf(entry));
		idle();
	}

	@Test
	public void aPlannedShopIsSavedDeletedSubmittedAndVisited() {
		PlanTestSupport.login("S2001", "super123");
		VisitProgressActivity screen = Robolectric.buildActivity(VisitProgressActivity.class).setup().get();
		idle();
		addPlan(screen, "临时");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		planMenu(screen, "删除");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(screen.panelLayout).contains("天河城数码店"));

		addPlan(screen, "新品陈列检查");
		assertTrue(texts(screen.panelLayout).contains("说明：新品陈列检查"));
		screen.panelLayout.findViewWithTag("BTN_UPLOAD").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("周计划提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0001", Store.text(PlanTestSupport.weekPlan("S2001", DateUtil.now("yyyyww")), "planStatus"));

		planMenu(screen, "拜访过程");
		Intent visit = shadowOf(screen).getNextStartedActivity();
		assertEquals(VisitCheckActivity.class.getName(), visit.getComponent().getClassName());
		assertEquals("S0001", visit.getStringExtra("SHOP_CD"));
	}

	@Test
	public void aSubmittedWeekShowsItsApprovalLine() {
		PlanTestSupport.login("S2001", "super123");
		String week = Store.text(PlanTestSupport.row("visitProgresses", "planYMD", PlanTestSupport.plan(7, "S0002", true)), "planYW");
		VisitPlanApprovalActivity list = Robolectric.buildActivity(VisitPlanApprovalActivity.class).setup().get();
		idle();
		String seq = Store.text(PlanTestSupport.weekPlan("S2001", week), "approvalSeq");
		list.panelLayout.findViewWithTag("approvalSeq_" + seq).performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();

		VisitPlanApprovalLineActivity line = Robolectric.buildActivity(VisitPlanApprovalLineActivity.class, opened).setup().get();
		idle();
		assertTrue(texts(list.panelLayout).contains(week + "|审批中|"));
		assertTrue(texts(line.panelLayout).contains("S2001|王督导|审批|待审批|"));
	}

	@Test
	public void theApprovalLineNeedsItsDocument() {
		PlanTestSupport.login("S2001", "super123");
		VisitPlanApprovalLineActivity line = Robolectric.buildActivity(VisitPlanApprovalLineActivity.class).setup().get();

		assertEquals("无禀义信息 或 参数错误", ShadowToast.getTextOfLatestToast());
		assertTrue(line.isFinishing());
	}
}
