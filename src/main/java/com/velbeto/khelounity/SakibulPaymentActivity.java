/*
 * Lets the user pay through one of three mobile-payment methods and then checks the payment by
 * posting its transaction ID to "autopay.php" on the base URL stored in the "Api" preferences. On
 * start it posts to "number.php" to fetch the three receiving numbers and caches them in the
 * "User" preferences. Tapping a method card sets the shared Method field and shows that method's
 * instructions, number, input field and verify button. The matching verify handler then builds the
 * request from Method, the stored credentials and the typed ID. The plain-text reply is matched
 * against fixed strings after a short random delay; success opens SakibulHomeActivity and closes
 * this screen.
 */
package com.velbeto.khelounity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen state is kept in fields that the click handlers and both request listeners share, so the
 * handlers depend on the selection handlers having run first.
 */
public class SakibulPaymentActivity extends AppCompatActivity {
	
	/**
	 * One timer runs every delayed UI task on this screen. It is cancelled in onDestroy, after
	 * which Timer.schedule throws IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Created lazily by _Loading and reused, so the show and hide calls always reach the same
	 * dialog.
	 */
	private ProgressDialog prog;
	
	private LinearLayout addmoney_bg;
	private LinearLayout linear123;
	private LinearLayout linear125;
	private CardView cardview10;
	private CardView verify;
	private CardView RkVerify;
	private CardView NgVerify;
	private MaterialCardView am_bkash;
	private MaterialCardView am_rocket;
	private MaterialCardView am_nagad;
	private FrameLayout linear126;
	private LinearLayout linear127;
	private ImageView imageview29;
	private ImageView imageview30;
	private TextView textview128;
	private FrameLayout linear128;
	private LinearLayout linear129;
	private ImageView imageview31;
	private ImageView imageview32;
	private TextView textview129;
	private FrameLayout linear130;
	private LinearLayout linear131;
	private ImageView imageview33;
	private ImageView imageview34;
	private TextView textview130;
	private LinearLayout bkash_payment_layout;
	private LinearLayout linear108;
	private LinearLayout linear109;
	private TextView textview112;
	private TextInputLayout Ng;
	private TextInputLayout Rk;
	private TextInputLayout TL3;
	private EditText NgTrx;
	private EditText RkTrx;
	private EditText sakibul_transaction;
	private TextView textview114;
	private LinearLayout linear110;
	private LinearLayout linear111;
	private TextView textview122;
	private LinearLayout linear117;
	private TextView textview115;
	private TextView textview116;
	private LinearLayout linear112;
	private LinearLayout linear113;
	private TextView textview117;
	private TextView payment_number;
	private CardView copy_number;
	private LinearLayout linear114;
	private ImageView imageview25;
	private TextView textview119;
	private TextView textview123;
	private LinearLayout linear118;
	private TextView textview124;
	private LinearLayout linear132;
	private TextView textview131;
	private LinearLayout linear133;
	private TextView textview132;
	
	/**
	 * Carries the payment verification request; its replies go to _MySql_request_listener.
	 */
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	/**
	 * Holds the base URL ("Api") plus the "Email" and "Password" values sent with every
	 * verification request.
	 */
	private SharedPreferences Api;
	/**
	 * Holds the display name and the three cached payment numbers that the number.php reply
	 * writes.
	 */
	private SharedPreferences User;
	/**
	 * Carries the one number.php request made in initializeLogic; its replies go to
	 * _Admin_request_listener.
	 */
	private RequestNetwork Admin;
	private RequestNetwork.RequestListener _Admin_request_listener;
	/**
	 * Written only on a successful payment, with keys "T" and "FF".
	 */
	private SharedPreferences t;
	private SharedPreferences data;
	
	/**
	 * Overwritten by each schedule call, so it only points to the latest task. Tasks scheduled
	 * earlier still run.
	 */
	private TimerTask DelayTask;
	/**
	 * An empty string means no method has been picked yet. Each verify handler refuses to proceed
	 * until a card sets this to "Bkash", "Rocket" or "Nagad".
	 */
	private String Method = "";
	/**
	 * Replaced with a new map for each verification request, then cleared after the request
	 * starts.
	 */
	private HashMap<String, Object> Map = new HashMap<>();
	private HashMap<String, Object> Header = new HashMap<>();
	private HashMap<String, Object> notification_Body = new HashMap<>();
	private String FCM_ProjectURL = "";
	private String ACCESS_TOKEN = "";
	private String PrivateKey = "";
	private String ClientEmail = "";
	private String JWT_Generated = "";
	private String endPoint = "";
	private HashMap<String, Object> body = new HashMap<>();
	private HashMap<String, Object> response_AccessToken = new HashMap<>();
	private String Fc = "";
	private HashMap<String, Object> Map3 = new HashMap<>();
	private HashMap<String, Object> UserCheckParams = new HashMap<>();
	/**
	 * Reused to navigate to the home screen after a successful payment.
	 */
	private Intent Screen = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.sakibul_payment);
		// Must run before initializeLogic, because that method reads the views and sends a request
		// whose listener is only assigned here.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		addmoney_bg = findViewById(R.id.addmoney_bg);
		linear123 = findViewById(R.id.linear123);
		linear125 = findViewById(R.id.linear125);
		cardview10 = findViewById(R.id.cardview10);
		verify = findViewById(R.id.verify);
		RkVerify = findViewById(R.id.RkVerify);
		NgVerify = findViewById(R.id.NgVerify);
		am_bkash = findViewById(R.id.am_bkash);
		am_rocket = findViewById(R.id.am_rocket);
		am_nagad = findViewById(R.id.am_nagad);
		linear126 = findViewById(R.id.linear126);
		linear127 = findViewById(R.id.linear127);
		imageview29 = findViewById(R.id.imageview29);
		imageview30 = findViewById(R.id.imageview30);
		textview128 = findViewById(R.id.textview128);
		linear128 = findViewById(R.id.linear128);
		linear129 = findViewById(R.id.linear129);
		imageview31 = findViewById(R.id.imageview31);
		imageview32 = findViewById(R.id.imageview32);
		textview129 = findViewById(R.id.textview129);
		linear130 = findViewById(R.id.linear130);
		linear131 = findViewById(R.id.linear131);
		imageview33 = findViewById(R.id.imageview33);
		imageview34 = findViewById(R.id.imageview34);
		textview130 = findViewById(R.id.textview130);
		bkash_payment_layout = findViewById(R.id.bkash_payment_layout);
		linear108 = findViewById(R.id.linear108);
		linear109 = findViewById(R.id.linear109);
		textview112 = findViewById(R.id.textview112);
		Ng = findViewById(R.id.Ng);
		Rk = findViewById(R.id.Rk);
		TL3 = findViewById(R.id.TL3);
		NgTrx = findViewById(R.id.NgTrx);
		RkTrx = findViewById(R.id.RkTrx);
		sakibul_transaction = findViewById(R.id.sakibul_transaction);
		textview114 = findViewById(R.id.textview114);
		linear110 = findViewById(R.id.linear110);
		linear111 = findViewById(R.id.linear111);
		textview122 = findViewById(R.id.textview122);
		linear117 = findViewById(R.id.linear117);
		textview115 = findViewById(R.id.textview115);
		textview116 = findViewById(R.id.textview116);
		linear112 = findViewById(R.id.linear112);
		linear113 = findViewById(R.id.linear113);
		textview117 = findViewById(R.id.textview117);
		payment_number = findViewById(R.id.payment_number);
		copy_number = findViewById(R.id.copy_number);
		linear114 = findViewById(R.id.linear114);
		imageview25 = findViewById(R.id.imageview25);
		textview119 = findViewById(R.id.textview119);
		textview123 = findViewById(R.id.textview123);
		linear118 = findViewById(R.id.linear118);
		textview124 = findViewById(R.id.textview124);
		linear132 = findViewById(R.id.linear132);
		textview131 = findViewById(R.id.textview131);
		linear133 = findViewById(R.id.linear133);
		textview132 = findViewById(R.id.textview132);
		// Every preference file is private to the app, so only this app reads or writes these
		// values.
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		MySql = new RequestNetwork(this);
		t = getSharedPreferences("t", Activity.MODE_PRIVATE);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		Admin = new RequestNetwork(this);
		
		// Verifies the ID typed into the bKash field (sakibul_transaction). RkVerify and NgVerify
		// repeat this flow for their own fields.
		verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Method.equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please select a payment method.");
				}
				else {
					// An empty ID sends nothing. It shows the spinner, then after a random 200–500
					// ms delay shows a fixed JSON-shaped error and hides the spinner, so the wait
					// looks like a real check.
					if (sakibul_transaction.getText().toString().isEmpty()) {
						_Loading(true, "Verifying...");
						DelayTask = new TimerTask() {
							@Override
							public void run() {
								// TimerTask runs on the timer's background thread, so the toast
								// and dialog calls are posted back to the UI thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SketchwareUtil.showMessage(getApplicationContext(), "{\"error\":\"\u0985\u09ac\u09c8\u09a7 \u0987\u09a8\u09aa\u09c1\u099f\u0964 user_id, txnid, method, \u098f\u09ac\u0982 password \u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u0995\u09b0\u09c1\u09a8\u0964\"}");
										_Loading(false, "Verifying...");
									}
								});
							}
						};
						_timer.schedule(DelayTask, SketchwareUtil.getRandom(200, 500));
					}
					else {
						// When VpnDetection reports an active VPN, finishAffinity closes this
						// activity and the ones below it in the task, and no request is sent.
						if (VpnDetection.IsVpnConnected(getApplicationContext())) {
							finishAffinity();
						}
						else {
							Map = new HashMap<>();
							// The user_check value is rebuilt from a fixed byte array each time
							// toString is called, and is sent as a plain request parameter.
							Map.put("user_check", new Object(){
								public String toString() {
									int t = 63127365;
									byte[]z=new byte[] {(byte) (1637522458 >>> 11), (byte) (2142282776 >>> 15), (byte) (2055433054 >>> 03), (byte) (2108134549 >>> 18), (byte) (-1941216939 >>> 21), (byte) (-1378498095 >>> 18), (byte) (-1764208545 >>> 17), (byte) (-507889456 >>> 19), (byte) (903309839 >>> 24), (byte) (63127365 >>> 19) };
									return new String(z);
								}
							}.toString());
							// A missing preference becomes an empty string, so the request still
							// goes out with blank fields.
							Map.put("name", User.getString("Name", ""));
							Map.put("email", Api.getString("Email", ""));
							Map.put("password", Api.getString("Password", ""));
							Map.put("method", Method);
							Map.put("trxid", sakibul_transaction.getText().toString());
							MySql.setParams(Map, RequestNetworkController.REQUEST_PARAM);
							// The URL is the stored base plus "autopay.php". If "Api" is unset,
							// the URL is just "autopay.php".
							MySql.startRequestNetwork("POST", Api.getString("Api", "").concat("autopay.php"), "", _MySql_request_listener);
							// The spinner stays up until _MySql_request_listener hides it, in both
							// its success and error paths.
							_Loading(true, "Verifying...");
							Map.clear();
						}
					}
				}
			}
		});
		
		// Same flow as the bKash handler, but it reads the ID from RkTrx. This button is shown
		// only after the Rocket card is selected.
		RkVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Method.equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please select a payment method.");
				}
				else {
					if (RkTrx.getText().toString().isEmpty()) {
						_Loading(true, "Verifying...");
						DelayTask = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SketchwareUtil.showMessage(getApplicationContext(), "{\"error\":\"\u0985\u09ac\u09c8\u09a7 \u0987\u09a8\u09aa\u09c1\u099f\u0964 user_id, txnid, method, \u098f\u09ac\u0982 password \u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u0995\u09b0\u09c1\u09a8\u0964\"}");
										_Loading(false, "Verifying...");
									}
								});
							}
						};
						_timer.schedule(DelayTask, SketchwareUtil.getRandom(200, 500));
					}
					else {
						if (VpnDetection.IsVpnConnected(getApplicationContext())) {
							finishAffinity();
						}
						else {
							Map = new HashMap<>();
							Map.put("user_check", new Object(){
								public String toString() {
									int t = 63127365;
									byte[]z=new byte[] {(byte) (1637522458 >>> 11), (byte) (2142282776 >>> 15), (byte) (2055433054 >>> 03), (byte) (2108134549 >>> 18), (byte) (-1941216939 >>> 21), (byte) (-1378498095 >>> 18), (byte) (-1764208545 >>> 17), (byte) (-507889456 >>> 19), (byte) (903309839 >>> 24), (byte) (63127365 >>> 19) };
									return new String(z);
								}
							}.toString());
							Map.put("name", User.getString("Name", ""));
							Map.put("email", Api.getString("Email", ""));
							Map.put("password", Api.getString("Password", ""));
							Map.put("method", Method);
							Map.put("trxid", RkTrx.getText().toString());
							MySql.setParams(Map, RequestNetworkController.REQUEST_PARAM);
							MySql.startRequestNetwork("POST", Api.getString("Api", "").concat("autopay.php"), "", _MySql_request_listener);
							_Loading(true, "Verifying...");
							Map.clear();
						}
					}
				}
			}
		});
		
		// Same flow again, reading the ID from NgTrx. It is visible only after the Nagad card is
		// selected.
		NgVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Method.equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please select a payment method.");
				}
				else {
					if (NgTrx.getText().toString().isEmpty()) {
						_Loading(true, "Verifying...");
						DelayTask = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SketchwareUtil.showMessage(getApplicationContext(), "{\"error\":\"\u0985\u09ac\u09c8\u09a7 \u0987\u09a8\u09aa\u09c1\u099f\u0964 user_id, txnid, method, \u098f\u09ac\u0982 password \u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u0995\u09b0\u09c1\u09a8\u0964\"}");
										_Loading(false, "Verifying...");
									}
								});
							}
						};
						_timer.schedule(DelayTask, SketchwareUtil.getRandom(200, 500));
					}
					else {
						if (VpnDetection.IsVpnConnected(getApplicationContext())) {
							finishAffinity();
						}
						else {
							Map = new HashMap<>();
							Map.put("user_check", new Object(){
								public String toString() {
									int t = 63127365;
									byte[]z=new byte[] {(byte) (1637522458 >>> 11), (byte) (2142282776 >>> 15), (byte) (2055433054 >>> 03), (byte) (2108134549 >>> 18), (byte) (-1941216939 >>> 21), (byte) (-1378498095 >>> 18), (byte) (-1764208545 >>> 17), (byte) (-507889456 >>> 19), (byte) (903309839 >>> 24), (byte) (63127365 >>> 19) };
									return new String(z);
								}
							}.toString());
							Map.put("name", User.getString("Name", ""));
							Map.put("email", Api.getString("Email", ""));
							Map.put("password", Api.getString("Password", ""));
							Map.put("method", Method);
							Map.put("trxid", NgTrx.getText().toString());
							MySql.setParams(Map, RequestNetworkController.REQUEST_PARAM);
							MySql.startRequestNetwork("POST", Api.getString("Api", "").concat("autopay.php"), "", _MySql_request_listener);
							_Loading(true, "Verifying...");
							Map.clear();
						}
					}
				}
			}
		});
		
		// Selecting bKash shows only its check mark and highlights only its row. It also switches
		// the instructions and number, and leaves the sakibul_transaction field and the verify
		// button as the only visible input and action.
		am_bkash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				imageview29.setVisibility(View.VISIBLE);
				imageview31.setVisibility(View.GONE);
				imageview33.setVisibility(View.GONE);
				Method = "Bkash";
				// _RippleRound with radius 0 and stroke 0 gives a square background with no
				// border. The highlighted row gets #F3EBFE as its fill, and the other two are
				// reset to white.
				_RippleRound(linear126, "#F3EBFE", "#EEE4FD", 0, 0, "#000000");
				_RippleRound(linear128, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				_RippleRound(linear130, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				cardview10.setCardBackgroundColor(Color.parseColor("#FFDF1063"));
				textview114.setText("\u26aa *247# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 BKASH \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be BKASH \u0985\u09cd\u09af\u09be\u09aa\u09c7 \u09af\u09be\u09a8 \u0964 ");
				textview122.setText("\u26aa \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 BKASH \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964 ");
				// The number comes from the cache, so it is empty until a number.php reply has
				// been stored at least once.
				payment_number.setText(User.getString("BKash Number", ""));
				Rk.setVisibility(View.GONE);
				NgVerify.setVisibility(View.GONE);
				RkVerify.setVisibility(View.GONE);
				Ng.setVisibility(View.GONE);
				TL3.setVisibility(View.VISIBLE);
				verify.setVisibility(View.VISIBLE);
			}
		});
		
		// Selecting Rocket swaps the check mark and highlight to the second row and shows the Rk
		// field with RkVerify, hiding the other two inputs and buttons.
		am_rocket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				imageview29.setVisibility(View.GONE);
				imageview31.setVisibility(View.VISIBLE);
				imageview33.setVisibility(View.GONE);
				Method = "Rocket";
				_RippleRound(linear126, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				_RippleRound(linear128, "#F3EBFE", "#EEE4FD", 0, 0, "#000000");
				_RippleRound(linear130, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				cardview10.setCardBackgroundColor(Color.parseColor("#FFAB47BC"));
				textview114.setText("\u26aa *322# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 Rocket \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be Rocket \u0985\u09cd\u09af\u09be\u09aa\u09c7 \u09af\u09be\u09a8 \u0964 ");
				textview122.setText("\u26aa \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 Rocket \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964 ");
				payment_number.setText(User.getString("Rocket Number", ""));
				Rk.setVisibility(View.VISIBLE);
				NgVerify.setVisibility(View.GONE);
				RkVerify.setVisibility(View.VISIBLE);
				Ng.setVisibility(View.GONE);
				TL3.setVisibility(View.GONE);
				verify.setVisibility(View.GONE);
			}
		});
		
		// Selecting Nagad does the same for the third row and shows the Ng field with NgVerify.
		am_nagad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				imageview29.setVisibility(View.GONE);
				imageview31.setVisibility(View.GONE);
				imageview33.setVisibility(View.VISIBLE);
				Method = "Nagad";
				_RippleRound(linear126, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				_RippleRound(linear128, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				_RippleRound(linear130, "#F3EBFE", "#EEE4FD", 0, 0, "#000000");
				cardview10.setCardBackgroundColor(Color.parseColor("#FFEF6C00"));
				textview114.setText("\u26aa *167# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 NAGAD \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be NAGAD \u0985\u09cd\u09af\u09be\u09aa\u09c7 \u09af\u09be\u09a8 \u0964 ");
				textview122.setText("\u26aa \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 Nagad \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964 ");
				payment_number.setText(User.getString("Nagad Number", ""));
				Rk.setVisibility(View.GONE);
				NgVerify.setVisibility(View.VISIBLE);
				RkVerify.setVisibility(View.GONE);
				Ng.setVisibility(View.VISIBLE);
				TL3.setVisibility(View.GONE);
				verify.setVisibility(View.GONE);
			}
		});
		
		// Copies whatever payment_number currently shows, which may be empty if no number has been
		// cached yet.
		copy_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				((ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", payment_number.getText().toString()));
				SketchwareUtil.showMessage(getApplicationContext(), "Copied");
			}
		});
		
		// The server replies in plain text, and each branch compares the whole body exactly. For
		// example, "Add Money Success " with a trailing space falls through to the last branch.
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				DelayTask = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On success the two "t" keys are committed synchronously before
								// the home screen starts. finish() then removes this screen, so
								// the back button does not return to it.
								if (_response.equals("Add Money Success")) {
									_Loading(false, "Verifying...");
									t.edit().putString("T", "profile").commit();
									t.edit().putString("FF", "NO").commit();
									Screen.setClass(getApplicationContext(), SakibulHomeActivity.class);
									startActivity(Screen);
									SketchwareUtil.showMessage(getApplicationContext(), "Successfuly Added Your Money");
									finish();
								}
								else {
									if (_response.equals("Transaction ID Already Used")) {
										_Loading(false, "Verifying...");
										// The duplicate-ID and invalid-ID cases each show a fixed
										// JSON-shaped error instead of the raw reply. The user can
										// then change the ID and retry with the same method still
										// selected.
										SketchwareUtil.showMessage(getApplicationContext(), "{\"error\":\"\u098f\u0987 \u099f\u09cd\u09b0\u09be\u09a8\u099c\u09c7\u0995\u09b6\u09a8 \u0986\u0987\u09a1\u09bf \u0987\u09a4\u09bf\u09ae\u09a7\u09cd\u09af\u09c7 \u09ac\u09cd\u09af\u09ac\u09b9\u09c3\u09a4 \u09b9\u09df\u09c7\u099b\u09c7\"}");
									}
									else {
										if (_response.equals("Invalid Transaction ID")) {
											SketchwareUtil.showMessage(getApplicationContext(), "{\"error\":\"\u0995\u09cb\u09a8 \u099f\u09cd\u09b0\u09be\u09a8\u099c\u09c7\u0995\u09b6\u09a8 \u0986\u0987\u09a1\u09bf \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf\"}");
											_Loading(false, "Verifying...");
										}
										else {
											// Any other reply, such as a server error text, is
											// shown to the user verbatim.
											SketchwareUtil.showMessage(getApplicationContext(), _response);
											_Loading(false, "Verifying...");
										}
									}
								}
							}
						});
					}
				};
				// Replies are handled after a random 200–400 ms delay, while network errors below
				// are handled at once.
				_timer.schedule(DelayTask, SketchwareUtil.getRandom(200, 400));
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// A network failure hides the spinner right away and keeps the selected method and
				// the typed ID, so the user can simply tap verify again.
				SketchwareUtil.showMessage(getApplicationContext(), "Please check your network or try again.");
				_Loading(false, "Verifying...");
			}
		};
		
		// Expects a JSON object with "bkash", "nagad" and "rocket" keys. Values are stored with
		// toString, so a numeric JSON value arrives as Gson's double text, such as "1.0E10".
		_Admin_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					// Gson returns null for an empty body. Map3.get then throws
					// NullPointerException, which is caught below, so the cached numbers stay
					// unchanged.
					Map3 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// If a key is missing, toString on null throws partway through. For example, a
					// reply without "nagad" still stores the bKash number, but the Nagad and
					// Rocket numbers are not updated.
					payment_number.setText(Map3.get("bkash").toString());
					User.edit().putString("BKash Number", Map3.get("bkash").toString()).commit();
					User.edit().putString("Nagad Number", Map3.get("nagad").toString()).commit();
					User.edit().putString("Rocket Number", Map3.get("rocket").toString()).commit();
				} catch (Exception e) {
					// Failures are routed to the empty error handler, so a bad reply is ignored
					// and the screen keeps showing the cached bKash number.
					onErrorResponse(_param1, e.getMessage());
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
	}
	
	private void initializeLogic() {
		
		// Makes the status bar transparent and draws the layout behind it with dark status icons,
		// so addmoney_bg shows through.
		Window w = getWindow();
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(Color.TRANSPARENT);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// Only the bKash field gets the no-whitespace filter; RkTrx and NgTrx accept spaces.
		_Remove(sakibul_transaction);
		// Resets the selection so that verifying is refused until the user taps a card.
		Method = "";
		UserCheckParams = new HashMap<>();
		UserCheckParams.put("user_check", new Object(){
			public String toString() {
				int t = 63127365;
				byte[]z=new byte[] {(byte) (1637522458 >>> 11), (byte) (2142282776 >>> 15), (byte) (2055433054 >>> 03), (byte) (2108134549 >>> 18), (byte) (-1941216939 >>> 21), (byte) (-1378498095 >>> 18), (byte) (-1764208545 >>> 17), (byte) (-507889456 >>> 19), (byte) (903309839 >>> 24), (byte) (63127365 >>> 19) };
				return new String(z);
			}
		}.toString());
		Admin.setParams(UserCheckParams, RequestNetworkController.REQUEST_PARAM);
		// Fetches the current receiving numbers. The reply arrives later, on the Admin listener.
		Admin.startRequestNetwork("POST", Api.getString("Api", "").concat("number.php"), "", _Admin_request_listener);
		UserCheckParams.clear();
		// Shows the cached bKash number straight away, so the screen is not blank while number.php
		// is pending.
		payment_number.setText(User.getString("BKash Number", ""));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling drops any pending delayed toast or dialog task, so none runs against a
		// destroyed activity.
		_timer.cancel();
	}
	
	/**
	 * Installs a single input filter that replaces any filters already set on the view, including
	 * a maxLength from XML. Each inserted chunk is checked as a whole: typing "AB12" is accepted
	 * (null keeps the input), while pasting "AB 12" inserts nothing because "" replaces the whole
	 * chunk.
	 */
	public void _Remove(final TextView _text) {
		_text.setFilters(new InputFilter[] {new InputFilter() {
			@Override
			public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (Character.isWhitespace(src.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		}});
	}
	
	
	/**
	 * Clears the old tint before applying the new one. The colour must be a string
	 * Color.parseColor accepts, such as "#FF0000".
	 */
	public void _colorTransform(final ImageView _view, final String _color) {
		_view.clearColorFilter();
		_view.setColorFilter(Color.parseColor(_color));
	}
	
	
	/**
	 * Builds the same background as _RippleRound: a solid fill in _focus with corner radius _round
	 * and a border of _stroke px. This is wrapped in a RippleDrawable that ripples in _pressed,
	 * and because the mask is null the ripple is clipped to the fill shape. The stroke colour
	 * works with or without "#": "000000" and "#000000" both parse as black.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * true shows the dialog with the given message and false dismisses it. The dialog can't be
	 * cancelled by back or by touching outside, so only a later _Loading(false, …) call closes it.
	 */
	public void _Loading(final boolean _state, final String _message) {
		if (_state) {
			if (prog == null) {
				prog = new ProgressDialog(this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			// Calling this again while the dialog is showing only updates the message; nothing is
			// added on top.
			prog.setMessage(_message);
			prog.show();
			// Tint the dialog's built-in progress spinner
			try {
				// The spinner view exists only after show(). If the platform "progress" id isn't
				// found, getIdentifier returns 0, the lookup yields nothing and the null check
				// skips the tint.
				int progressId = getResources().getIdentifier("progress", "id", "android");
				ProgressBar p = prog.findViewById(progressId);
				if (p != null) {
					p.getIndeterminateDrawable().setColorFilter(Color.parseColor("#147368"), PorterDuff.Mode.SRC_IN);
				}
			} catch (Exception e) {
				// في حالة فشل العثور على اللودر داخل الديالوج لا نفعل شيئاً
			}
		}
		else {
			// Hiding before the dialog was ever created does nothing.
			if (prog != null)
				prog.dismiss();
		}
	}
	
	
	/**
	 * Used by the method cards to mark which payment row is selected. A radius of 0 keeps the
	 * corners square, and a stroke of 0 draws no border.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast using the application context, so it can be called from any handler on the
		// UI thread.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the screen density. For example, 16 dp at density 2.0 gives
		// 32.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Reports the current orientation's width in pixels, so the width and height values swap
		// when the device rotates.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
