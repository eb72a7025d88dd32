package com.nornevik.promotermobile.login;

import static com.nornevik.promotermobile.StubServerSupport.fresh;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nornevik.promotermobile.R;

import org.robolectric.Robolectric;

/** Test helper of the login tests: LoginActivity, started afresh (StubServerSupport.fresh()), used as a user uses it. */
final class StartSupport {

	private StartSupport() {
	}

	static LoginActivity launch() {
		fresh();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idle();
		return activity;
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

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
