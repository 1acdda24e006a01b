/*
 * Runs the withdrawal screen: the user picks one of three payment-method cards, enters an 11-digit
 * mobile number and an amount, and the screen posts a withdrawal request to a server whose base
 * URL is stored in the "Api" preferences. Each time the activity starts it checks for an active
 * VPN and closes the task's activities if one is found. Otherwise it sends two POSTs: one returns
 * the user's "winning" balance, and one to setting.php may replace the default minimum of 100. The
 * withdrawal reply is handled after a random delay with bounds 200 and 500 ms, on the UI thread.
 * On success the screen requests the balance again and shows the generated transaction id. The
 * click handlers and the three response listeners share the fields Method, Minimum,
 * AvailableBalance and Map1.
 */
package com.velbeto.khelounity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SakibulWithdrawActivity extends AppCompatActivity {
	
	/**
	 * Single timer that runs the delayed handling of withdrawal replies off the UI thread before
	 * each one is passed back to it.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout TopBar;
	private LinearLayout WithdrawBG;
	private CardView cardview11;
	private LinearLayout linear119;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private TextView MinimumWD;
	private Button withdraw_button;
	private LinearLayout linear17;
	private TextView textview17;
	private LinearLayout linear18;
	private ImageView imageview5;
	private TextView withdrawbale_amount;
	private MaterialCardView bkash_wd;
	private MaterialCardView nagad_wd;
	private MaterialCardView rocket_wd;
	private FrameLayout frame_layout10;
	private LinearLayout linear120;
	private ImageView wd_tick_bkash;
	private ImageView imageview26;
	private TextView textview125;
	private FrameLayout frame_layout11;
	private LinearLayout linear121;
	private ImageView wd_tick_nagad;
	private ImageView imageview27;
	private TextView textview126;
	private FrameLayout frame_layout12;
	private LinearLayout linear122;
	private ImageView wd_tick_rocket;
	private ImageView imageview28;
	private TextView textview127;
	private TextInputLayout TL1;
	private EditText Number;
	private TextView Tv6;
	private TextInputLayout TL2;
	private EditText Amount;
	
	private SharedPreferences Api;
	private SharedPreferences User;
	private RequestNetwork Request;
	private ProgressDialog prog;
	private RequestNetwork MySql;
	private SharedPreferences data;
	private SharedPreferences t;
	private RequestNetwork Setting;
	
	private TimerTask DelayTask;
	/**
	 * Scratch parameter map shared by the withdrawal request, the balance requests and the
	 * settings parser; each use replaces it with a new map before reading or filling it.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	private String PrivateKey = "";
	private String ClientEmail = "";
	private String Fcm = "";
	private HashMap<String, Object> body = new HashMap<>();
	private String endPoint = "";
	private String JWT_Generated = "";
	private HashMap<String, Object> Map2 = new HashMap<>();
	private HashMap<String, Object> Header = new HashMap<>();
	private HashMap<String, Object> notification_Body = new HashMap<>();
	private String FCM_ProjectURL = "";
	private String ACCESS_TOKEN = "";
	private HashMap<String, Object> response_AccessToken = new HashMap<>();
	/**
	 * Lowest amount the withdraw button accepts; set to 100 in initializeLogic and replaced by the
	 * server's minimumwithdraw value when the settings reply carries one.
	 */
	private double Minimum = 0;
	/**
	 * Whole-number balance as a string, filled from the balance reply; it stays empty until one
	 * arrives, and while empty the success handler skips its local subtraction.
	 */
	private String AvailableBalance = "";
	/**
	 * Chosen payment method, set by the three card listeners and reset to empty in
	 * initializeLogic; empty means none is picked, which blocks the withdraw button.
	 */
	private String Method = "";
	/**
	 * Eight-character id generated for each withdrawal attempt, sent as trxid and repeated in the
	 * success message.
	 */
	private String TrxId = "";
	private HashMap<String, Object> UserCheckParams = new HashMap<>();
	
	private Intent Screen = new Intent();
	private RequestNetwork.RequestListener _Request_request_listener;
	private RequestNetwork.RequestListener _MySql_request_listener;
	private RequestNetwork.RequestListener _Setting_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.sakibul_withdraw);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// Runs after initialize because it writes to withdrawbale_amount, which is looked up
		// there.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		TopBar = findViewById(R.id.TopBar);
		WithdrawBG = findViewById(R.id.WithdrawBG);
		cardview11 = findViewById(R.id.cardview11);
		linear119 = findViewById(R.id.linear119);
		Bg4 = findViewById(R.id.Bg4);
		Bg5 = findViewById(R.id.Bg5);
		MinimumWD = findViewById(R.id.MinimumWD);
		withdraw_button = findViewById(R.id.withdraw_button);
		linear17 = findViewById(R.id.linear17);
		textview17 = findViewById(R.id.textview17);
		linear18 = findViewById(R.id.linear18);
		imageview5 = findViewById(R.id.imageview5);
		withdrawbale_amount = findViewById(R.id.withdrawbale_amount);
		bkash_wd = findViewById(R.id.bkash_wd);
		nagad_wd = findViewById(R.id.nagad_wd);
		rocket_wd = findViewById(R.id.rocket_wd);
		frame_layout10 = findViewById(R.id.frame_layout10);
		linear120 = findViewById(R.id.linear120);
		wd_tick_bkash = findViewById(R.id.wd_tick_bkash);
		imageview26 = findViewById(R.id.imageview26);
		textview125 = findViewById(R.id.textview125);
		frame_layout11 = findViewById(R.id.frame_layout11);
		linear121 = findViewById(R.id.linear121);
		wd_tick_nagad = findViewById(R.id.wd_tick_nagad);
		imageview27 = findViewById(R.id.imageview27);
		textview126 = findViewById(R.id.textview126);
		frame_layout12 = findViewById(R.id.frame_layout12);
		linear122 = findViewById(R.id.linear122);
		wd_tick_rocket = findViewById(R.id.wd_tick_rocket);
		imageview28 = findViewById(R.id.imageview28);
		textview127 = findViewById(R.id.textview127);
		TL1 = findViewById(R.id.TL1);
		Number = findViewById(R.id.Number);
		Tv6 = findViewById(R.id.Tv6);
		TL2 = findViewById(R.id.TL2);
		Amount = findViewById(R.id.Amount);
		// Api holds the server base URL plus the Email and Password sent with the withdrawal and
		// balance requests; User holds Name, FcmId and the cached Winning balance.
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		Request = new RequestNetwork(this);
		MySql = new RequestNetwork(this);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		t = getSharedPreferences("t", Activity.MODE_PRIVATE);
		Setting = new RequestNetwork(this);
		
		withdraw_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Checks run in order: VPN, method, number, amount, a number length of exactly 11,
				// then the amount against Minimum; the first check that fails shows its message
				// and stops.
				if (VpnDetection.IsVpnConnected(getApplicationContext())) {
					finishAffinity();
				} else {
					if (Method.equals("")) {
						SketchwareUtil.showMessage(getApplicationContext(), "Please select a payment method");
					} else {
						if (Number.getText().toString().equals("")) {
							SketchwareUtil.showMessage(getApplicationContext(), "Please fill all fields");
						} else {
							if (Amount.getText().toString().equals("")) {
								SketchwareUtil.showMessage(getApplicationContext(), "Please fill all fields");
							} else {
								if (Number.getText().toString().length() == 11) {
									if (Method.isEmpty()) {
										SketchwareUtil.showMessage(getApplicationContext(), "Select Payment Method!");
									} else {
										if (Number.getText().toString().isEmpty() || Amount.getText().toString().isEmpty()) {
											SketchwareUtil.showMessage(getApplicationContext(), "Please Fill All The Fields");
										} else {
											// Example: with Minimum 100, an amount of 99.5 falls
											// through to the message "Minimum Withdraw ৳100",
											// while 100 goes ahead.
											if (Double.parseDouble(Amount.getText().toString()) >= Minimum) {
												_Loading(true, "Proccessing Withdraw...");
												
												// Random 8-character transaction id
												StringBuilder builder = new StringBuilder();
												String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
												// Each character is one of 36 symbols, giving 36^8
												// (about 2.8 × 10^12) possible ids, drawn from
												// SecureRandom.
												SecureRandom random = new SecureRandom();
												for (int y = 0; y < 8; y++) {
													builder.append(chars.charAt(random.nextInt(chars.length())));
												}
												TrxId = builder.toString();
												Map1 = new HashMap<>();
												// user_check carries a constant computed at runtime
												// from shifted integer literals; the same expression
												// is sent with the balance and settings requests.
												Map1.put("user_check", new Object() {
													int t;
													public String toString() {
														t = 63127365;
														return new String(new byte[]{(byte) (1637522458 >>> 11), (byte) (2142282776 >>> 15), (byte) (2055433054 >>> 3), (byte) (2108134549 >>> 18), (byte) (-1941216939 >>> 21), (byte) (-1378498095 >>> 18), (byte) (-1764208545 >>> 17), (byte) (-507889456 >>> 19), (byte) (903309839 >>> 24), (byte) (t >>> 19) });}}.toString());
												// Type "request" marks this POST as a withdrawal;
												// the balance lookups send type "one" instead.
												Map1.put("type", "request");
												Map1.put("name", User.getString("Name", ""));
												Map1.put("fcm", User.getString("FcmId", ""));
												Map1.put("email", Api.getString("Email", ""));
												Map1.put("password", Api.getString("Password", ""));
												Map1.put("method", Method);
												Map1.put("number", Number.getText().toString());
												Map1.put("amount", Amount.getText().toString());
												Map1.put("trxid", TrxId);
												Request.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
												// The endpoint path, built at runtime, is appended
												// to the base URL from the Api preferences, and the
												// reply goes to _Request_request_listener.
												Request.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat((new Object() {
													int Ds;

													public String toString() {
														Ds = -533169899;
														return new String(new byte[]{(byte) (-923876809 >>> 17), (byte) (1765976828 >>> 24), (byte) (-1032577984 >>> 16), (byte) (265840842 >>> 8), (byte) (1032878075 >>> 18), (byte) (-46535094 >>> 5), (byte) (1277635661 >>> 21), (byte) (2121277917 >>> 2), (byte) (1977852654 >>> 4), (byte) (2040276886 >>> 14), (byte) (-1382644268 >>> 12), (byte) (Ds >>> 15) });
													}
												}.toString())), "", _Request_request_listener);
												Map1.clear();
												// Returning here skips the minimum-amount message
												// below, so that message is reached only when the
												// amount is under Minimum.
												return;
											}
											SketchwareUtil.showMessage(getApplicationContext(), "Minimum Withdraw ৳".concat(String.valueOf((long) (Minimum))));
										}
									}
								} else {
									// A number whose length is not 11 ends here; _Loading(false)
									// dismisses only if a dialog has been created.
									_Loading(false, "Proccessing Withdraw...");
									SketchwareUtil.showMessage(getApplicationContext(), "Mobile number must be 11 digit");
								}
							}
						}
					}
				}
			}
		});
		
		bkash_wd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each card listener shows only its own tick, records its method name and gives
				// its own frame the light highlight while resetting the other two to white; round
				// and stroke of 0 give square, borderless backgrounds.
				wd_tick_bkash.setVisibility(View.VISIBLE);
				wd_tick_nagad.setVisibility(View.GONE);
				wd_tick_rocket.setVisibility(View.GONE);
				Method = "Bkash";
				_RippleRound(frame_layout10, "#F3EBFE", "#EEE4FD", 0, 0, "#000000");
				_RippleRound(frame_layout11, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				_RippleRound(frame_layout12, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
			}
		});
		
		nagad_wd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				wd_tick_bkash.setVisibility(View.GONE);
				wd_tick_nagad.setVisibility(View.VISIBLE);
				wd_tick_rocket.setVisibility(View.GONE);
				Method = "Nagad";
				_RippleRound(frame_layout11, "#F3EBFE", "#EEE4FD", 0, 0, "#000000");
				_RippleRound(frame_layout10, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				_RippleRound(frame_layout12, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
			}
		});
		
		rocket_wd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				wd_tick_bkash.setVisibility(View.GONE);
				wd_tick_nagad.setVisibility(View.GONE);
				wd_tick_rocket.setVisibility(View.VISIBLE);
				Method = "Rocket";
				_RippleRound(frame_layout12, "#F3EBFE", "#EEE4FD", 0, 0, "#000000");
				_RippleRound(frame_layout11, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
				_RippleRound(frame_layout10, "#FFFFFF", "#FFFFFF", 0, 0, "#000000");
			}
		});
		
		_Request_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// _param2 carries the reply body; it is captured as final so the delayed task can
				// read it.
				final String _response = _param2;
				// Handling is deferred on the shared timer and then moved to the UI thread,
				// because the views and the dialog may only be touched there.
				DelayTask = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								_Loading(false, "Proccessing Withdraw...");
								// Any body containing "Error" is treated as a failure; this check
								// comes before the exact success and insufficient-balance matches.
								if (_response.contains("Error")) {
									
									SketchwareUtil.showMessage(getApplicationContext(), "Volley Error!");
									
								} else {
									if (_response.equals("Request Successfully")) {
										if (VpnDetection.IsVpnConnected(getApplicationContext())) {
											finishAffinity();
										} else {
											// On success a fresh balance request is sent, so the
											// server's figure replaces the local estimate below
											// once its reply arrives.
											Map1 = new HashMap<>();
											Map1.put("user_check", new Object() {
												int t;
												public String toString() {
													t = 63127365;
													return new String(new byte[]{(byte) (1637522458 >>> 11), (byte) (2142282776 >>> 15), (byte) (2055433054 >>> 3), (byte) (2108134549 >>> 18), (byte) (-1941216939 >>> 21), (byte) (-1378498095 >>> 18), (byte) (-1764208545 >>> 17), (byte) (-507889456 >>> 19), (byte) (903309839 >>> 24), (byte) (t >>> 19) });}}.toString());
											Map1.put("type", "one");
											Map1.put("email", Api.getString("Email", ""));
											Map1.put("password", Api.getString("Password", ""));
											MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
											MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat((new Object() {
												int Ds;

												public String toString() {
													Ds = -1017370062;
													return new String(new byte[]{(byte) (910783991 >>> 8), (byte) (1117580665 >>> 14), (byte) (-1120396941 >>> 6), (byte) (-1525634614 >>> 2), (byte) (658190804 >>> 20), (byte) (-189220657 >>> 18), (byte) (560865161 >>> 13), (byte) (-923339357 >>> 2), (byte) (Ds >>> 14) });
												}
											}.toString())), "", _MySql_request_listener);
											Map1.clear();
										}
										// Local estimate: AvailableBalance 500 and amount 150 show
										// BDT 350; a fractional result such as 349.5 is cut to 349
										// by the long cast.
										if (!AvailableBalance.equals("")) {
											withdrawbale_amount.setText("BDT ".concat(String.valueOf((long)(Double.parseDouble(AvailableBalance) - Double.parseDouble(Amount.getText().toString())))));
										}
										SketchwareUtil.showMessage(getApplicationContext(), "Withdrawal successful TNXID: ".concat(TrxId));
									} else {
										// Exact-match server messages get friendlier text; any
										// other body is shown as it is.
										if (_response.equals("Withdraw Amount Is Insufficient")) {
											SketchwareUtil.showMessage(getApplicationContext(), "Insufficient funds. Available balance: ".concat(AvailableBalance));
										} else {
											_Loading(false, "Proccessing Withdraw...");
											SketchwareUtil.showMessage(getApplicationContext(), _response);
										}
									}
									
								}
							}
						});
					}
				};
				_timer.schedule(DelayTask, SketchwareUtil.getRandom(200, 500));
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// A transport failure closes the dialog at once, without the delay used for normal
				// replies.
				SketchwareUtil.showMessage(getApplicationContext(), "Please check your network or try again.");
				_Loading(false, "Proccessing Withdraw...");
			}
		};
		
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				
				try {
					// Gson maps JSON numbers to Double and strings to String, so toString followed
					// by parseDouble accepts either; example: winning 742.5 shows BDT 742 and
					// stores "742".
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					withdrawbale_amount.setText("BDT ".concat(String.valueOf((long)(Double.parseDouble(Map2.get("winning").toString())))));
					AvailableBalance = String.valueOf((long)(Double.parseDouble(Map2.get("winning").toString())));
				} catch (Exception e) {
					// Parse failures, including a missing winning key, go to the empty
					// onErrorResponse, so the shown balance stays as it was.
					onErrorResponse(_param1, e.getMessage());
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		_Setting_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				
				try {
					// Reuses the shared Map1 field; if the key is absent, Minimum keeps its
					// previous value, which is 100 unless an earlier reply changed it.
					Map1 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					if (Map1.containsKey("minimumwithdraw")) {
						Minimum = Double.parseDouble(Map1.get("minimumwithdraw").toString());
						// The label shows the server's raw text, while Minimum holds the parsed
						// number used by the withdraw check.
						MinimumWD.setText("* Minimum Withdrawal amount is ৳".concat(Map1.get("minimumwithdraw").toString()));
					}
				} catch (Exception e) {
					onErrorResponse(_param1, e.getMessage());
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Makes the status bar transparent with dark icons and lets the layout extend beneath it.
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// Resetting Method forces a fresh card choice; 100 is the fallback minimum until the
		// settings reply arrives.
		Method = "";
		Minimum = 100;
		try {
			// Shows the cached Winning balance truncated to a whole number, e.g. 1234.75 becomes
			// BDT 1234; a missing or non-numeric value throws and is ignored, leaving the layout's
			// text.
			withdrawbale_amount.setText("BDT ".concat(String.valueOf((long)(Double.parseDouble(User.getString("Winning", ""))))));
		} catch(Exception e) {
			
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning to the screen re-checks the VPN and refreshes the
		// balance and the minimum; with a VPN up, this activity and those beneath it in the task
		// are finished before any request is made.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		} else {
			Map1 = new HashMap<>();
			Map1.put("user_check", new Object() {
				int t;
				public String toString() {
					t = 63127365;
					return new String(new byte[]{(byte) (1637522458 >>> 11), (byte) (2142282776 >>> 15), (byte) (2055433054 >>> 3), (byte) (2108134549 >>> 18), (byte) (-1941216939 >>> 21), (byte) (-1378498095 >>> 18), (byte) (-1764208545 >>> 17), (byte) (-507889456 >>> 19), (byte) (903309839 >>> 24), (byte) (t >>> 19) });}}.toString());
			Map1.put("type", "one");
			Map1.put("email", Api.getString("Email", ""));
			Map1.put("password", Api.getString("Password", ""));
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			MySql.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat((new Object() {
				int Ds;

				public String toString() {
					Ds = -1017370062;
					return new String(new byte[]{(byte) (910783991 >>> 8), (byte) (1117580665 >>> 14), (byte) (-1120396941 >>> 6), (byte) (-1525634614 >>> 2), (byte) (658190804 >>> 20), (byte) (-189220657 >>> 18), (byte) (560865161 >>> 13), (byte) (-923339357 >>> 2), (byte) (Ds >>> 14) });
				}
			}.toString())), "", _MySql_request_listener);
			Map1.clear();
			// The settings request uses its own map holding only the user_check value; its reply
			// goes to _Setting_request_listener.
			UserCheckParams = new HashMap<>();
			UserCheckParams.put("user_check", new Object() {
				int t;
				public String toString() {
					t = 63127365;
					return new String(new byte[]{(byte) (1637522458 >>> 11), (byte) (2142282776 >>> 15), (byte) (2055433054 >>> 3), (byte) (2108134549 >>> 18), (byte) (-1941216939 >>> 21), (byte) (-1378498095 >>> 18), (byte) (-1764208545 >>> 17), (byte) (-507889456 >>> 19), (byte) (903309839 >>> 24), (byte) (t >>> 19) });}}.toString());
			Setting.setParams(UserCheckParams, RequestNetworkController.REQUEST_PARAM);
			Setting.startRequestNetwork(RequestNetworkController.POST, Api.getString("Api", "").concat("setting.php"), "", _Setting_request_listener);
			UserCheckParams.clear();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer thread, so a delayed reply task that has not yet run is dropped.
		_timer.cancel();
	}
	
	/**
	 * Replaces any previous tint with one solid color; _colorCode must be a form that
	 * Color.parseColor accepts, such as #RRGGBB, or it throws.
	 */
	public void _colorTransform (final ImageView _imgV, final String _colorCode) {
		_imgV.clearColorFilter();
		_imgV.setColorFilter(Color.parseColor(_colorCode));
	}
	
	
	/**
	 * Builds a rounded, stroked background and wraps it in a ripple of color _pressed; the stroke
	 * color is accepted with or without a leading #, so "000000" and "#000000" both give black.
	 */
	public void _rippleRoundStroke (final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable rippleRoundStroke = new android.graphics.drawable.GradientDrawable();
		rippleRoundStroke.setCornerRadius((float)_round);
		rippleRoundStroke.setColor(Color.parseColor(_focus));
		rippleRoundStroke.setStroke((int)_stroke, Color.parseColor("#" + _strokeColor.replace("#","")));
		
		android.content.res.ColorStateList clr = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}); android.graphics.drawable.RippleDrawable ripdr = new android.graphics.drawable.RippleDrawable(clr, rippleRoundStroke, null); _view.setBackground(ripdr);
	}
	
	
	/**
	 * Keeps one lazily created, non-cancellable dialog; later calls only change its message and
	 * show it again, and hiding does nothing before the first show.
	 */
	public void _Loading (final boolean _visible, final String _message) {
		if (_visible) {
			if (prog == null) {
				prog = new ProgressDialog(this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			prog.setMessage(_message);
			prog.show();
			
			try {
				// Looks up the platform's progress bar id to tint the spinner; any failure is
				// swallowed, so the dialog still shows, just untinted.
				int resId = getResources().getIdentifier("progress", "id", "android");
				ProgressBar _p = prog.findViewById(resId);
				if (_p != null) {
					_p.getIndeterminateDrawable()
					.setColorFilter(
					Color.parseColor("#147368"),
					PorterDuff.Mode.SRC_IN
					);
				}
			} catch (Exception e) {
				
			}
		} else {
			if (prog != null) prog.dismiss();
		}
	}
	
	
	/**
	 * Builds the same ripple background as _rippleRoundStroke and is the variant the payment cards
	 * use; with _round 0 and _stroke 0 the frame gets a plain square fill.
	 */
	public void _RippleRound (final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable RD = new android.graphics.drawable.GradientDrawable();
		RD.setColor(Color.parseColor(_focus));
		RD.setCornerRadius((float)_round);
		RD.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		
		android.content.res.ColorStateList rippleColors = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}); android.graphics.drawable.RippleDrawable ripple = new android.graphics.drawable.RippleDrawable(rippleColors, RD, null); _view.setBackground(ripple);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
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
		// Bounds are inclusive: getRandom(200, 500) calls nextInt(301) and adds 200, giving 200 to
		// 500; _max below _min makes nextInt throw.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		// Only positions whose checked flag is true are added, converted to double, in ascending
		// position order.
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using the screen density, e.g. 16 on a density-2.0 screen returns
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
