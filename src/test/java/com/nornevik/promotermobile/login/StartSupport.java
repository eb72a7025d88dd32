package com.nornevik.promotermobile.login;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.UserSessionStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * Test helper: the app started afresh against the stand-in (the singletons an earlier test left
 * dropped, AsyncTasks run in place, their results delivered by idle()) and LoginActivity used as a
 * user uses it.
 */
public final class StartSupport {

	private StartSupport() {
	}

	static LoginActivity launch() {
		fresh();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idle();
		return activity;
	}

	/** The stand-in up, AsyncTasks run in place, and no session or menus left from an earlier test. */
	public static void fresh() {
		StubServerSupport.server();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			for (Class<?> single : new Class<?>[] { UserSessionStore.class, MenuRegistry.class }) {
				java.lang.reflect.Field instance = single.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types the user id and password, clicks login and lets the login task finish. */
	static void logIn(LoginActivity activity, String userId, String password) {
		activity.usernameField.setText(userId);
		activity.passwordField.setText(password);
		// the field typed in last keeps the focus (Robolectric's getCurrentFocus reads it from the shadow)
		shadowOf(activity).setCurrentFocus(activity.passwordField);
		activity.findViewById(R.id.loginbutton).performClick();
		idle();
	}

	/** A seed user logged in through LoginActivity, and the panel it starts. */
	static PanelActivity panel(String userId, String password) {
		LoginActivity login = launch();
		logIn(login, userId, password);
		PanelActivity panel = Robolectric.buildActivity(PanelActivity.class, started(login)).setup().get();
		idle();
		return panel;
	}

	static Intent started(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views under root that carry a String tag (the panel's division icons), in screen order. */
	static void taggedViews(View root, List<View> into) {
		if (root.getTag() instanceof String) {
			into.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				taggedViews(((ViewGroup) root).getChildAt(i), into);
			}
		}
	}
}
