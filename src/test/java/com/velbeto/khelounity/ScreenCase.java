/*
 * Shared base for the screen tests under Robolectric. Each test gets a fresh server loaded from
 * the data file plus signed-in preferences, and the server is stopped afterwards. The helpers tap
 * views and idle the main looper until asynchronous replies show up, so assertions see the settled
 * screen.
 */
package com.velbeto.khelounity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Signs in against a fresh server stand-in before each test, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenCase {

	protected WalletServer server;
	/**
	 * The first user's object inside the server's live data: edits here change what the server
	 * answers, and the server's writes show up here.
	 */
	protected JsonObject user;

	@Before
	public void signIn() throws Exception {
		server = Start.signIn();
		user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the view and waits for the toast that follows. */
	protected static String toastAfterClick(View view) throws InterruptedException {
		// Cleared first so that an older toast isn't taken for this tap's. Returns null if no
		// toast comes within ten seconds.
		ShadowToast.reset();
		view.performClick();
		Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForText(String expected, TextView view) throws InterruptedException {
		Start.idleUntil(() -> view.getText().toString().equals(expected));
		// Asserts after waiting, so a timeout fails showing the text actually displayed.
		assertEquals(expected, view.getText().toString());
	}

	/** Opens, as Android would, the screen that the tap on the wallet's view starts. */
	protected static <T extends Activity> T openFromWallet(int viewId, Class<T> type) throws Exception {
		// Launches a new wallet on each call.
		return open(Start.launch(), viewId, type);
	}

	protected static <T extends Activity> T open(Activity wallet, int viewId, Class<T> type) {
		wallet.findViewById(viewId).performClick();
		Intent intent = shadowOf(wallet).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the wallet's own intent, so any extras the wallet put in reach the screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void connectVpn() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
		shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		// Marks the active network as VPN transport, which VpnDetection's loop over all networks
		// then finds.
		shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
	}
}
