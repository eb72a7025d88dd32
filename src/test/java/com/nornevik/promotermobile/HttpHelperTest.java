/*
 * Robolectric tests of HttpHelper.requestStringData. Each test points the promoter.server system
 * property at a local address and checks the Message returned. A running stub server gives code
 * 1000 with its JSON reply as text, while a closed port gives 9000 with a non-empty message.
 */
package com.nornevik.promotermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	/**
	 * Read when the test object is built, before any test changes it, so restore can put the old
	 * value back or clear it.
	 */
	private final String previous = System.getProperty("promoter.server");
	private StubServer server;

	@After
	public void restore() {
		if (server != null) {
			server.stop();
		}
		if (previous == null) {
			System.clearProperty("promoter.server");
		} else {
			System.setProperty("promoter.server", previous);
		}
	}

	@Test
	public void requestGoesToTheServerSetting() throws Exception {
		server = StubServer.start(0);
		System.setProperty("promoter.server", server.base());

		// The URL names another host, so the test passes only if the request goes to the address
		// in promoter.server.
		Message msg = new HttpHelper().requestStringData("https://m.promoter.example/promotermobile.do", "m=noSuchMethod&x=1");

		assertEquals(1000, msg.what);
		String reply = (String) msg.obj;
		assertTrue(reply, reply.contains("\"result\":false"));
		assertTrue(reply, reply.contains("noSuchMethod"));
	}

	@Test
	public void noServerGivesTheFailureCode() throws Exception {
		int port;
		// Opening and closing a socket on port 0 yields a free port that nothing listens on
		// afterwards, so the request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("promoter.server", "http://127.0.0.1:" + port);

		Message msg = new HttpHelper().requestStringData("https://m.promoter.example/promotermobile.do", "m=login");

		assertEquals(9000, msg.what);
		assertTrue(((String) msg.obj).length() > 0);
	}
}
