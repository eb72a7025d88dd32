package com.nornevik.promotermobile.conf;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.Predicate;

/** Test helper for the conf, sipaprv and simulation screens: a seed user logged in, tasks run inline. */
public final class ConfTestSupport {

	private ConfTestSupport() {
	}

	public static void login(String userId, String password) {
		StubServerSupport.login(userId, password);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the screen posted (task results, dialogs). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the latest dialog with its positive button. */
	public static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The stand-in's first row of a table that the filter takes, or null. */
	public static JsonObject row(String table, Predicate<JsonObject> filter) {
		return StubServerSupport.server().store().first(table, filter);
	}

	/** A day from today as yyyy-MM-dd. */
	public static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/** All texts shown under a view, joined by "|". */
	public static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			all.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
