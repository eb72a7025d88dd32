package com.nornevik.promotermobile.visit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Test helper for the retail job, terminal info and stock screens (login, idle, texts: PlanTestSupport). */
final class RetailJobTestSupport {

	private RetailJobTestSupport() {
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		PlanTestSupport.idle();
		return activity;
	}

	/** Clicks the screen's view with the tag, then runs what it posted. */
	static void click(Activity screen, String tag) {
		screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
		PlanTestSupport.idle();
	}

	/** The latest dialog's message. */
	static CharSequence dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	/** Presses the latest dialog's "确定". */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PlanTestSupport.idle();
	}

	/** Clicks the view with the tag in the latest dialog. */
	static void clickInDialog(String tag) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().getDecorView().findViewWithTag(tag).performClick();
		PlanTestSupport.idle();
	}

	/** The first view of the type under a view, or null. */
	static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The number fields under a view, in screen order. */
	static List<EditText> numberInputs(View view, List<EditText> found) {
		if (view instanceof EditText && ((EditText) view).getInputType() == InputType.TYPE_CLASS_NUMBER) {
			found.add((EditText) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			numberInputs(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}

	static List<EditText> numberInputs(View view) {
		return numberInputs(view, new ArrayList<EditText>());
	}
}
