/*
 * Checks the withdraw screen opened from the wallet. It shows the minimum from settings and the
 * winning figure, marks the chosen method, and refuses bad input before any request is sent. A
 * valid request lowers winning on the server. Each test sets minimumwithdraw before opening the
 * screen, then waits for both texts to arrive.
 */
package com.velbeto.khelounity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends ScreenCase {

	private SakibulWithdrawActivity withdraw;

	/** Opens the screen from the wallet and waits for its figures and minimum. */
	private void open(String minimum) throws Exception {
		server.data.getAsJsonObject("settings").addProperty("minimumwithdraw", minimum);
		withdraw = openFromWallet(R.id.Withdraw, SakibulWithdrawActivity.class);
		waitForText("* Minimum Withdrawal amount is \u09f3" + minimum, withdraw.findViewById(R.id.MinimumWD));
		// Winning is shown cut to a whole number, so 40.5 appears as BDT 40.
		waitForText("BDT " + (long) user.get("winning").getAsDouble(), withdraw.findViewById(R.id.withdrawbale_amount));
	}

	private String request(int method, String number, String amount) throws InterruptedException {
		// Passing 0 keeps whichever method was chosen before, so later calls reuse it.
		if (method != 0) {
			withdraw.findViewById(method).performClick();
		}
		((EditText) withdraw.findViewById(R.id.Number)).setText(number);
		((EditText) withdraw.findViewById(R.id.Amount)).setText(amount);
		return toastAfterClick(withdraw.findViewById(R.id.withdraw_button));
	}

	@Test
	public void showsWinningAndMinimum() throws Exception {
		open("50");
	}

	@Test
	public void methodCardMarksItself() throws Exception {
		open("100");
		int[] cards = {R.id.bkash_wd, R.id.nagad_wd, R.id.rocket_wd};
		int[] ticks = {R.id.wd_tick_bkash, R.id.wd_tick_nagad, R.id.wd_tick_rocket};
		for (int card = 0; card < 3; card++) {
			withdraw.findViewById(cards[card]).performClick();
			for (int tick = 0; tick < 3; tick++) {
				assertEquals(tick == card, withdraw.findViewById(ticks[tick]).getVisibility() == View.VISIBLE);
			}
		}
	}

	@Test
	public void requestLowersWinning() throws Exception {
		user.addProperty("winning", 500.5);
		open("100");
		String toast = request(R.id.nagad_wd, "01812345678", "120");
		// The toast ends in an 8-character id, which the server keeps as trxid next to the method,
		// number and amount as sent.
		assertTrue(toast, toast.matches("Withdrawal successful TNXID: [A-Z0-9]{8}"));
		// 500.5 less 120 is 380.5, which is shown as BDT 380.
		assertEquals("BDT 380", text(withdraw, R.id.withdrawbale_amount));
		assertEquals(380.5, user.get("winning").getAsDouble(), 0.001);
		JsonObject kept = server.data.getAsJsonArray("requests").get(0).getAsJsonObject();
		assertEquals("Nagad 01812345678 120 " + toast.substring(toast.length() - 8),
				kept.get("method").getAsString() + " " + kept.get("number").getAsString() + " "
				+ kept.get("amount").getAsString() + " " + kept.get("trxid").getAsString());
	}

	@Test
	public void refusalsBeforeTheRequest() throws Exception {
		open("120");
		// From the second call on, the rocket card stays chosen. A 10-digit number and an amount
		// of 119, below the minimum of 120, are refused. The requests list stays empty, so no call
		// reached the server.
		assertEquals("Please select a payment method", request(0, "01812345678", "150"));
		assertEquals("Please fill all fields", request(R.id.rocket_wd, "", "150"));
		assertEquals("Please fill all fields", request(0, "01812345678", ""));
		assertEquals("Mobile number must be 11 digit", request(0, "0181234567", "150"));
		assertEquals("Minimum Withdraw \u09f3120", request(0, "01812345678", "119"));
		assertEquals(0, server.data.getAsJsonArray("requests").size());
	}

	@Test
	public void serverRefusalsAndNetworkError() throws Exception {
		open("10");
		// Winning starts at 40.5: 41 exceeds it, and the server's insufficient reply becomes a
		// toast naming 40. Changing the password on the server makes the stored one wrong, and
		// that reply is toasted as Volley Error!. Neither refusal lowers winning.
		assertEquals("Insufficient funds. Available balance: 40", request(R.id.bkash_wd, "01712345678", "41"));
		user.addProperty("password", "changed");
		assertEquals("Volley Error!", request(0, "01712345678", "20"));
		server.stop();
		assertEquals("Please check your network or try again.", request(0, "01712345678", "20"));
		assertEquals(40.5, user.get("winning").getAsDouble(), 0.001);
	}

	@Test
	public void unreadableFiguresAndSettingsKeepCachedWinning() throws Exception {
		// With unreadable figures and settings, the screen falls back to the cached winning of
		// 40.5, shown as BDT 40, and the request fails on the wrong password.
		prefs("Api").edit().putString("Password", "wrong").commit();
		prefs("User").edit().putString("Winning", "40.5").commit();
		server.data.addProperty("settings", "Maintenance");
		Activity wallet = Start.launch();
		Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		withdraw = open(wallet, R.id.Withdraw, SakibulWithdrawActivity.class);
		assertEquals("Volley Error!", request(R.id.bkash_wd, "01712345678", "100"));
		assertEquals("BDT 40", text(withdraw, R.id.withdrawbale_amount));
	}

	@Test
	public void connectedVpnClosesAppOnStart() throws Exception {
		Activity wallet = Start.launch();
		connectVpn();
		// The VPN is connected only after the wallet has opened, so the check must run again on
		// the withdraw screen.
		assertTrue(open(wallet, R.id.Withdraw, SakibulWithdrawActivity.class).isFinishing());
	}
}
