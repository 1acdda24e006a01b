/*
 * Checks the add-money screen opened from the wallet's Addmoney view. It caches the three payment
 * numbers, shows one method's number, field and button at a time, copies the number, and verifies
 * a transaction id so that a received payment is credited once. Each test starts from a fresh
 * sign-in. Setup waits until the am_bkash number has loaded, since that reply arrives on a
 * background thread.
 */
package com.velbeto.khelounity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

public class PaymentTest extends ScreenCase {

	/**
	 * These are the exact toast texts expected when the server answers that the id was already
	 * used, and when no payment matches it; they are compared verbatim.
	 */
	private static final String ALREADY_USED = "{\"error\":\"\u098f\u0987 \u099f\u09cd\u09b0\u09be\u09a8\u099c\u09c7\u0995\u09b6\u09a8 \u0986\u0987\u09a1\u09bf \u0987\u09a4\u09bf\u09ae\u09a7\u09cd\u09af\u09c7 \u09ac\u09cd\u09af\u09ac\u09b9\u09c3\u09a4 \u09b9\u09df\u09c7\u099b\u09c7\"}";
	private static final String INVALID = "{\"error\":\"\u0995\u09cb\u09a8 \u099f\u09cd\u09b0\u09be\u09a8\u099c\u09c7\u0995\u09b6\u09a8 \u0986\u0987\u09a1\u09bf \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf\"}";

	private SakibulPaymentActivity payment;
	private TextView number;

	@Before
	public void openFromWallet() throws Exception {
		payment = openFromWallet(R.id.Addmoney, SakibulPaymentActivity.class);
		number = payment.findViewById(R.id.payment_number);
		waitForText("01711000001", number);
	}

	private boolean shown(int id) {
		return payment.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void keepsNumbersAndShowsBkash() throws Exception {
		assertEquals("01711000001", prefs("User").getString("BKash Number", ""));
		assertEquals("01811000002", prefs("User").getString("Nagad Number", ""));
		assertEquals("019110000033", prefs("User").getString("Rocket Number", ""));
		JsonObject numbers = server.data.getAsJsonObject("numbers");
		numbers.addProperty("bkash", "01711000009");
		// Dropping the rocket key shows that a missing number leaves its cached preference as it
		// was, while a changed number replaces it.
		numbers.remove("rocket");
		SakibulPaymentActivity reopened = openFromWallet(R.id.Addmoney, SakibulPaymentActivity.class);
		waitForText("01711000009", reopened.findViewById(R.id.payment_number));
		assertEquals("019110000033", prefs("User").getString("Rocket Number", ""));
	}

	@Test
	public void eachMethodShowsItsOwnNumberFieldAndButton() {
		// One row per method: the selector, then three views that must be visible only while that
		// method is chosen. Index 0 is skipped by the inner loop.
		int[][] methods = {
			{R.id.am_bkash, R.id.imageview29, R.id.TL3, R.id.verify},
			{R.id.am_rocket, R.id.imageview31, R.id.Rk, R.id.RkVerify},
			{R.id.am_nagad, R.id.imageview33, R.id.Ng, R.id.NgVerify}};
		String[][] expected = {{"01711000001", "BKASH"}, {"019110000033", "Rocket"}, {"01811000002", "NAGAD"}};
		for (int m = 0; m < 3; m++) {
			payment.findViewById(methods[m][0]).performClick();
			for (int other = 0; other < 3; other++) {
				for (int view = 1; view < 4; view++) {
					assertEquals(other == m, shown(methods[other][view]));
				}
			}
			// The shared number field switches to the chosen method's number.
			assertEquals(expected[m][0], number.getText().toString());
			assertTrue(text(payment, R.id.textview114).contains(expected[m][1]));
		}
	}

	@Test
	public void copyPutsNumberOnClipboard() throws Exception {
		payment.findViewById(R.id.am_nagad).performClick();
		assertEquals("Copied", toastAfterClick(payment.findViewById(R.id.copy_number)));
		ClipboardManager clipboard = (ClipboardManager) payment.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("01811000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void receivedPaymentIsCreditedOnce() throws Exception {
		payment.findViewById(R.id.am_rocket).performClick();
		((EditText) payment.findViewById(R.id.RkTrx)).setText("RK55012345");
		// The server adds the matching payment's amount to the balance: 150.75 before, which
		// verifyRefusals shows untouched, and 400.75 after. Success also finishes the screen,
		// starts the home screen and writes the two t preferences.
		assertEquals("Successfuly Added Your Money", toastAfterClick(payment.findViewById(R.id.RkVerify)));
		assertEquals(400.75, user.get("balance").getAsDouble(), 0.001);
		assertTrue(payment.isFinishing());
		assertEquals(SakibulHomeActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
		assertEquals("profile", prefs("t").getString("T", ""));
		assertEquals("NO", prefs("t").getString("FF", ""));
	}

	@Test
	public void verifyRefusals() throws Exception {
		View verify = payment.findViewById(R.id.verify);
		EditText id = payment.findViewById(R.id.sakibul_transaction);
		// Refusals come in this order: no method, an empty id, an unknown id, an id already marked
		// used, and a wrong stored password, whose server reply is toasted unchanged. None of them
		// may move the balance.
		assertEquals("Please select a payment method.", toastAfterClick(verify));
		payment.findViewById(R.id.am_bkash).performClick();
		assertTrue(toastAfterClick(verify).contains("user_id, txnid, method"));
		id.setText("XX00000000");
		assertEquals(INVALID, toastAfterClick(verify));
		// The first received payment is marked used in the server's live data, so its own id must
		// now be refused.
		JsonObject received = server.data.getAsJsonArray("payments").get(0).getAsJsonObject();
		received.addProperty("used", true);
		id.setText(received.get("trxid").getAsString());
		assertEquals(ALREADY_USED, toastAfterClick(verify));
		prefs("Api").edit().putString("Password", "wrong").commit();
		assertEquals("Error: wrong email or password", toastAfterClick(verify));
		assertEquals(150.75, user.get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void networkErrorToasts() throws Exception {
		// With the server down the connection fails, and the generic network message is shown.
		server.stop();
		payment.findViewById(R.id.am_nagad).performClick();
		((EditText) payment.findViewById(R.id.NgTrx)).setText("NG8H3K2L0P");
		assertEquals("Please check your network or try again.", toastAfterClick(payment.findViewById(R.id.NgVerify)));
	}

	@Test
	public void bkashIdFieldDropsWhiteSpace() {
		EditText id = payment.findViewById(R.id.sakibul_transaction);
		// The pieces are appended as typing would add them; the space and the tab never reach the
		// text.
		for (String typed : new String[] {"BK", " ", "7Q", "\t", "2M"}) {
			id.append(typed);
		}
		assertEquals("BK7Q2M", id.getText().toString());
	}
}
