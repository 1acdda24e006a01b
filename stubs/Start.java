/*
 * Stand-in for the app's host, Android: runs the app in Robolectric against the server's stand-in
 * (WalletServer). It stores in the "Api" preferences what the sign-in screen, outside these files,
 * would leave, opens the package's launcher activity through Android's launch intent and prints
 * what the wallet screen shows once the replies are in. Run: see the README.
 */
package com.velbeto.khelounity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Starts the stand-in on a free loopback port and signs in as its first user. */
	public static WalletServer signIn() throws Exception {
		WalletServer server = new WalletServer(Paths.get("stubs/data.json"), 0);
		JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
		RuntimeEnvironment.getApplication().getSharedPreferences("Api", Context.MODE_PRIVATE).edit()
				.putString("Api", server.base())
				.putString("Email", user.get("email").getAsString())
				.putString("Password", user.get("password").getAsString())
				.commit();
		return server;
	}

	/** Opens the package's launcher activity as Android's launcher does. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper's work until the condition holds, ten seconds at most. */
	public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	@Test
	public void start() throws Exception {
		WalletServer server = signIn();
		try {
			Activity wallet = launch();
			TextView total = wallet.findViewById(R.id.Balance);
			idleUntil(() -> !total.getText().toString().equals("0"));
			int[][] rows = {{R.id.Tv2, R.id.Balance}, {R.id.Tv4, R.id.winning}, {R.id.Tv7, R.id.deposit}};
			for (int[] row : rows) {
				TextView label = wallet.findViewById(row[0]);
				TextView value = wallet.findViewById(row[1]);
				System.out.println(label.getText().toString().trim() + ": " + value.getText());
			}
		}
		finally {
			server.stop();
		}
	}
}
