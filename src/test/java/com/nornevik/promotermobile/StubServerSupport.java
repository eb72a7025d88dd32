package com.nornevik.promotermobile;

import android.content.Context;
import android.os.Message;

import com.nornevik.promotermobile.login.LoginApi;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.system.UserSessionStore;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Test helper: the back-end stand-in (stubs/server) started once in-process on a free port, with
 * promoter.server pointed at it, and a seed user of stubs/server/data/login.json logged in.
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

	/** Logs the user in through LoginApi and keeps the session in UserSessionStore, as LoginTask does. */
	public static LoginResult login(String userId, String password) {
		server();
		Context context = RuntimeEnvironment.getApplication();
		Message msg = new LoginApi(context).login(userId, password, IMEI, null, "9999999999999999999", IMEI);
		if (msg.what != 1000) {
			throw new IllegalStateException("login " + userId + ": " + msg.obj);
		}
		LoginResult result = (LoginResult) msg.obj;
		try {
			// the singleton keeps the Context of an earlier test's application
			Field instance = UserSessionStore.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		UserSessionStore.getInstance(context).saveLogin(result);
		return result;
	}
}
