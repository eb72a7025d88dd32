package com.nornevik.promotermobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.login.LoginApi;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.login.entity.MasterDataUpgradeResult;
import com.nornevik.promotermobile.system.MasterDataRepository;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Test helper: the back-end stand-in (stubs/server) started once in-process on a free port, with
 * promoter.server pointed at it; a seed user of stubs/server/data/login.json logged in; and what the
 * tests do on the screens: run what they posted, answer dialogs, find views and read what they show.
 */
public final class StubServerSupport {

	/** The device id LoginTask sends when the phone gives none; bound to every seed user. */
	public static final String IMEI = "999999999999999";

	private static StubServer server;

	private StubServerSupport() {
	}

	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("promoter.server", server.base());
		return server;
	}

	public static Store store() {
		return server().store();
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The stand-in up, AsyncTasks run in place, and no session or menus left from an earlier test. */
	public static void fresh() {
		server();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			// the singletons keep the Context of an earlier test's application
			for (Class<?> single : new Class<?>[] { UserSessionStore.class, MenuRegistry.class }) {
				Field instance = single.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** After fresh(), logs the user in through LoginApi and keeps the session in UserSessionStore, as LoginTask does. */
	public static LoginResult login(String userId, String password) {
		fresh();
		Message msg = new LoginApi(context()).login(userId, password, IMEI, null, "9999999999999999999", IMEI);
		if (msg.what != 1000) {
			throw new IllegalStateException("login " + userId + ": " + msg.obj);
		}
		LoginResult result = (LoginResult) msg.obj;
		UserSessionStore.getInstance(context()).saveLogin(result);
		return result;
	}

	/** login() with what LoginTask keeps on the phone (menus, shops and other lists) and the master data PanelActivity downloads. */
	public static LoginResult loginWithData(String userId, String password) {
		LoginResult login = login(userId, password);
		MenuRegistry.getInstance(context()).updateMenus(login.getDataVersions(), login.getMobileMenus());
		MasterDataRepository repository = new MasterDataRepository(context());
		keep(login.getShops(), repository::saveShops);
		keep(login.getModelGroups(), repository::saveModelGroups);
		keep(login.getCities(), repository::saveCities);
		keep(login.getUserDealers(), repository::saveDealers);
		keep(login.getWapSalesInsert(), repository::saveChnlShops);
		keep(login.getRcmSecList(), repository::saveRcmSecList);
		keep(login.getRcmOfficeList(), repository::saveRcmOfficeList);
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions(login)).obj);
		return login;
	}

	/** LoginTask leaves a null or empty list's stored copy as it was. */
	private static <T> void keep(List<T> list, Consumer<List<T>> save) {
		if (list != null && !list.isEmpty()) {
			save.accept(list);
		}
	}

	/** The master data divisions PanelActivity asks for after a first login ("division:version,..."). */
	public static String divisions(LoginResult login) {
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		return divisions.toString();
	}

	/** Runs what the screens posted (task results, dialogs, location fixes, spinner selections). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen set up, and what it posted run. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Clicks the screen's view with the tag, then runs what it posted. */
	public static void click(Activity screen, String tag) {
		screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
		idle();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the dialog, then runs what follows. */
	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/** Presses the latest dialog's positive button ("确定"). */
	public static void confirm() {
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
	}

	/** The stand-in's first row of a table whose field has the value, or null. */
	public static JsonObject row(String table, String field, String value) {
		return store().first(table, r -> value.equals(Store.text(r, field)));
	}

	public static List<JsonObject> rows(String table, String field, String value) {
		return store().rows(table, r -> value.equals(Store.text(r, field)));
	}

	/** The views of the type under root (itself included) that pass the test, in screen order. */
	public static <T extends View> List<T> views(View root, Class<T> type, Predicate<? super T> test) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root) && test.test(type.cast(root))) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) root).getChildAt(i), type, test));
		}
		return found;
	}

	private static <T> T head(List<T> views) {
		return views.isEmpty() ? null : views.get(0);
	}

	/** The first visible view of the type under root, or null. */
	public static <T extends View> T first(View root, Class<T> type) {
		return head(views(root, type, v -> v.getVisibility() == View.VISIBLE));
	}

	/** The first view under root whose tag starts with the prefix, or null. */
	public static View tagged(View root, String prefix) {
		return head(views(root, View.class, v -> v.getTag() != null && v.getTag().toString().startsWith(prefix)));
	}

	/** The first view under root whose tag or text is the given one, or null. */
	public static View find(View root, String textOrTag) {
		return head(views(root, View.class,
				v -> textOrTag.equals(v.getTag()) || v instanceof TextView && textOrTag.contentEquals(((TextView) v).getText())));
	}

	/** All texts shown under a view, each followed by "|". */
	public static String texts(View view) {
		StringBuilder all = new StringBuilder();
		for (TextView text : views(view, TextView.class, t -> t.getVisibility() == View.VISIBLE)) {
			all.append(text.getText()).append('|');
		}
		return all.toString();
	}

	/** The page the last WebView under the view was given, or null. */
	public static String html(View view) {
		List<WebView> pages = views(view, WebView.class, w -> true);
		return pages.isEmpty() ? null : shadowOf(pages.get(pages.size() - 1)).getLastLoadDataWithBaseURL().data;
	}

	/** A small JPEG file standing for a taken photo; returns its path. */
	public static String photo() throws IOException {
		File file = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 });
		}
		return file.getAbsolutePath();
	}

	/** A day from today as yyyy-MM-dd. */
	public static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/** Answers the camera the screen started last: a real picture (a JPEG, width x height) where it asked, then RESULT_OK. */
	public static void shoot(Activity screen, int width, int height) throws IOException {
		shadowOf(screen).receiveResult(snap(screen, width, height).intent, Activity.RESULT_OK, null);
		idle();
	}

	/** The camera request the screen started last, its real picture (a JPEG, width x height) written where it asked. */
	public static IntentForResult snap(Activity screen, int width, int height) throws IOException {
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return camera;
	}

	/** The size (width x height) of the picture an image view shows, such as 96x72 for the default image shop_default. */
	public static String shown(ImageView view) {
		return view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight();
	}
}
