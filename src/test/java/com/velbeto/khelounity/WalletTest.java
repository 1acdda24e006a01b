/*
 * Checks the launcher wallet screen: its three figures, taken from cache or from the server, and
 * the error toast when the figures can't be fetched. It also covers which screen each button
 * opens, how video links open, and closing when a VPN is connected.
 */
package com.velbeto.khelounity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends ScreenCase {

	@Test
	public void launcherShowsCachedFiguresAndToastsWhenServerIsDown() throws Exception {
		server.stop();
		// Figures are summed and cut, not rounded: a balance of 150.75 plus winning of 40.5 is
		// 191.25, shown as 191. Winning shows as 40, and deposit, the cached balance, as 150.
		prefs("User").edit().putString("Balance", "150.75").putString("Winning", "40.5").commit();
		Activity wallet = Start.launch();
		assertTrue(wallet instanceof SakibulWalletActivity);
		assertEquals("191", text(wallet, R.id.Balance));
		assertEquals("40", text(wallet, R.id.winning));
		assertEquals("150", text(wallet, R.id.deposit));
		assertTrue(Start.idleUntil(() -> "Error fetching wallet data".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void unreadableFiguresAndSettingsRepliesTakeTheErrorPath() throws Exception {
		// The wrong password turns the figures reply into a plain error line, and setup and
		// settings become a bare JSON string. Besides the toast, the test only needs the screen to
		// survive these replies.
		prefs("Api").edit().putString("Password", "wrong").commit();
		server.data.addProperty("setup", "Maintenance");
		server.data.addProperty("settings", "Maintenance");
		Start.launch();
		assertTrue(Start.idleUntil(() -> "Error fetching wallet data".equals(ShadowToast.getTextOfLatestToast())));
		// The two settings replies carry no sign of their own: idle half a second longer for them.
		long settled = System.currentTimeMillis() + 500;
		Start.idleUntil(() -> System.currentTimeMillis() > settled);
	}

	@Test
	public void showsFiguresFromServer() throws Exception {
		user.addProperty("balance", 1000.9);
		user.addProperty("winning", 99.99);
		Activity wallet = Start.launch();
		// 1000.9 plus 99.99 is 1100.89, which is shown as 1100.
		waitForText("1100", wallet.findViewById(R.id.Balance));
		assertEquals("99", text(wallet, R.id.winning));
		assertEquals("1000", text(wallet, R.id.deposit));
	}

	@Test
	public void historyAndWithdrawOpenTheirScreens() throws Exception {
		openFromWallet(R.id.Bg16, SakibulHistoryActivity.class);
		openFromWallet(R.id.Withdraw, SakibulWithdrawActivity.class);
	}

	@Test
	public void addMoneyOpensManualScreenOnlyWhenAutopayIsOff() throws Exception {
		server.data.getAsJsonObject("setup").addProperty("autopay", "OFF");
		ActivityController<SakibulWalletActivity> controller = Robolectric.buildActivity(SakibulWalletActivity.class).setup();
		assertTrue(Start.idleUntil(() -> opensOnClick(controller.get(), R.id.Addmoney, SakibulManualActivity.class)));
		server.data.getAsJsonObject("setup").addProperty("autopay", "ON");
		// The restart cycle lets the screen fetch setup again after the switch to ON. idleUntil
		// keeps tapping until the reply has set the target.
		controller.pause().stop().restart().start().resume();
		assertTrue(Start.idleUntil(() -> opensOnClick(controller.get(), R.id.Addmoney, SakibulPaymentActivity.class)));
	}

	private static boolean opensOnClick(Activity wallet, int id, Class<?> type) {
		wallet.findViewById(id).performClick();
		Intent intent = shadowOf(wallet).getNextStartedActivity();
		return intent.getComponent().getClassName().equals(type.getName());
	}

	@Test
	public void videoLinksOpenInBrowserOnlyOverHttps() throws Exception {
		server.data.getAsJsonObject("settings").addProperty("joinmatch", "http://example.com/videos/join-match");
		Activity wallet = Start.launch();
		// Video1 is tapped until the settings reply has arrived and a tap starts something; that
		// must be a view intent for the https address asserted below.
		assertTrue(Start.idleUntil(() -> {
			wallet.findViewById(R.id.Video1).performClick();
			return shadowOf(wallet).peekNextStartedActivity() != null;
		}));
		Intent browser = shadowOf(wallet).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/videos/add-money", browser.getDataString());
		// With joinmatch set to an http address, a tap on Video3 must start no activity.
		wallet.findViewById(R.id.Video3).performClick();
		assertNull(shadowOf(wallet).getNextStartedActivity());
	}

	@Test
	public void connectedVpnClosesAppOnStart() throws Exception {
		connectVpn();
		assertTrue(Start.launch().isFinishing());
	}
}
