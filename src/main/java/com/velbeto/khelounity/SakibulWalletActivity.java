/*
 * Shows the user's wallet. On every start it closes the app if a VPN is connected; otherwise it
 * sends three POST requests whose JSON replies fill in the balance figures, choose the add-money
 * screen and set three video links. Until the wallet reply arrives, the figures come from the
 * "User" preferences cache read in initializeLogic. The listeners built in initialize only write
 * fields such as AutoPay and the video links, and the click handlers read those fields later. So
 * what a tap does depends on which replies have already arrived.
 */
package com.velbeto.khelounity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SakibulWalletActivity extends AppCompatActivity {
	
	private LinearLayout BG;
	private LinearLayout L1;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private LinearLayout Bg6;
	private LinearLayout Bg8;
	private LinearLayout bg9;
	private LinearLayout Bg10;
	private LinearLayout Bg11;
	private LinearLayout Bg13;
	private LinearLayout Bg14;
	private TextView Tv1;
	private LinearLayout Bg15;
	private TextView Tv2;
	private TextView Balance;
	private LinearLayout Bg16;
	private TextView Tv3;
	private ImageView Img1;
	private LinearLayout Bg17;
	private LinearLayout Bg18;
	private LinearLayout Bg19;
	private LinearLayout Bg20;
	private ImageView Img2;
	private TextView Tv4;
	private ImageView Img3;
	private TextView Tv5;
	private TextView winning;
	private LinearLayout Withdraw;
	private ImageView Img4;
	private TextView Tv6;
	private LinearLayout Bg21;
	private LinearLayout Bg22;
	private LinearLayout Bg23;
	private LinearLayout Bg24;
	private ImageView Img5;
	private TextView Tv7;
	private ImageView Img6;
	private TextView Tv8;
	private TextView deposit;
	private LinearLayout Addmoney;
	private ImageView Img7;
	private TextView Tv9;
	private LinearLayout Bg28;
	private LinearLayout Bg29;
	private LinearLayout Bg30;
	private TextView Tv12;
	private ImageView Img11;
	private TextView Tv13;
	private LinearLayout Video1;
	private ImageView Img12;
	private TextView Tv14;
	private LinearLayout Bg31;
	private LinearLayout Bg32;
	private LinearLayout Bg33;
	private TextView Tv15;
	private ImageView Img13;
	private TextView Tv16;
	private LinearLayout Video2;
	private ImageView Img14;
	private TextView Tv17;
	private LinearLayout Bg34;
	private LinearLayout Bg35;
	private LinearLayout Bg36;
	private TextView Tv18;
	private ImageView Img15;
	private TextView Tv19;
	private LinearLayout Video3;
	private ImageView Img16;
	private TextView Tv21;
	
	/**
	 * There are three separate RequestNetwork clients, one per endpoint. onStart gives each one
	 * its own listener.
	 */
	private RequestNetwork MySql;
	/**
	 * Api holds the server base URL and the login Email and Password, which onStart reads. User
	 * holds the cached Balance and Winning strings, which initializeLogic reads.
	 */
	private SharedPreferences Api;
	private SharedPreferences User;
	private RequestNetwork Setting;
	private RequestNetwork Admin;
	
	/**
	 * Both the wallet listener and the setup.php listener replace this map. Each one reads it only
	 * inside its own callback.
	 */
	private HashMap<String, Object> Map2 = new HashMap<>();
	/**
	 * onStart first uses this map as the wallet request parameters. Later the setting.php reply
	 * overwrites it.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	private String Video1Link = "";
	private String Video2Link = "";
	private String Video3Link = "";
	/**
	 * This stays empty until setup.php answers. Only the exact value "OFF" sends Add Money to the
	 * manual screen. A tap before the reply, or after a reply without an autopay key, opens the
	 * payment screen.
	 */
	private String AutoPay = "";
	private HashMap<String, Object> UserCheckParams = new HashMap<>();
	/**
	 * One instance serves every navigation target. setClass replaces the target class before each
	 * startActivity.
	 */
	private Intent Screen = new Intent();
	private Intent Website = new Intent();
	
	private RequestNetwork.RequestListener _MySql_request_listener;
	private RequestNetwork.RequestListener _Setting_request_listener;
	private RequestNetwork.RequestListener _Admin_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.sakibul_wallet);
		// Views must be bound before initializeLogic tints them and writes the cached figures into
		// them.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = (LinearLayout) findViewById(R.id.BG);
		L1 = (LinearLayout) findViewById(R.id.L1);
		Bg1 = (LinearLayout) findViewById(R.id.Bg1);
		Bg2 = (LinearLayout) findViewById(R.id.Bg2);
		Bg3 = (LinearLayout) findViewById(R.id.Bg3);
		Bg4 = (LinearLayout) findViewById(R.id.Bg4);
		Bg5 = (LinearLayout) findViewById(R.id.Bg5);
		Bg6 = (LinearLayout) findViewById(R.id.Bg6);
		Bg8 = (LinearLayout) findViewById(R.id.Bg8);
		bg9 = (LinearLayout) findViewById(R.id.bg9);
		Bg10 = (LinearLayout) findViewById(R.id.Bg10);
		Bg11 = (LinearLayout) findViewById(R.id.Bg11);
		Bg13 = (LinearLayout) findViewById(R.id.Bg13);
		Bg14 = (LinearLayout) findViewById(R.id.Bg14);
		Tv1 = (TextView) findViewById(R.id.Tv1);
		Bg15 = (LinearLayout) findViewById(R.id.Bg15);
		Tv2 = (TextView) findViewById(R.id.Tv2);
		Balance = (TextView) findViewById(R.id.Balance);
		Bg16 = (LinearLayout) findViewById(R.id.Bg16);
		Tv3 = (TextView) findViewById(R.id.Tv3);
		Img1 = (ImageView) findViewById(R.id.Img1);
		Bg17 = (LinearLayout) findViewById(R.id.Bg17);
		Bg18 = (LinearLayout) findViewById(R.id.Bg18);
		Bg19 = (LinearLayout) findViewById(R.id.Bg19);
		Bg20 = (LinearLayout) findViewById(R.id.Bg20);
		Img2 = (ImageView) findViewById(R.id.Img2);
		Tv4 = (TextView) findViewById(R.id.Tv4);
		Img3 = (ImageView) findViewById(R.id.Img3);
		Tv5 = (TextView) findViewById(R.id.Tv5);
		winning = (TextView) findViewById(R.id.winning);
		Withdraw = (LinearLayout) findViewById(R.id.Withdraw);
		Img4 = (ImageView) findViewById(R.id.Img4);
		Tv6 = (TextView) findViewById(R.id.Tv6);
		Bg21 = (LinearLayout) findViewById(R.id.Bg21);
		Bg22 = (LinearLayout) findViewById(R.id.Bg22);
		Bg23 = (LinearLayout) findViewById(R.id.Bg23);
		Bg24 = (LinearLayout) findViewById(R.id.Bg24);
		Img5 = (ImageView) findViewById(R.id.Img5);
		Tv7 = (TextView) findViewById(R.id.Tv7);
		Img6 = (ImageView) findViewById(R.id.Img6);
		Tv8 = (TextView) findViewById(R.id.Tv8);
		deposit = (TextView) findViewById(R.id.deposit);
		Addmoney = (LinearLayout) findViewById(R.id.Addmoney);
		Img7 = (ImageView) findViewById(R.id.Img7);
		Tv9 = (TextView) findViewById(R.id.Tv9);
		Bg28 = (LinearLayout) findViewById(R.id.Bg28);
		Bg29 = (LinearLayout) findViewById(R.id.Bg29);
		Bg30 = (LinearLayout) findViewById(R.id.Bg30);
		Tv12 = (TextView) findViewById(R.id.Tv12);
		Img11 = (ImageView) findViewById(R.id.Img11);
		Tv13 = (TextView) findViewById(R.id.Tv13);
		Video1 = (LinearLayout) findViewById(R.id.Video1);
		Img12 = (ImageView) findViewById(R.id.Img12);
		Tv14 = (TextView) findViewById(R.id.Tv14);
		Bg31 = (LinearLayout) findViewById(R.id.Bg31);
		Bg32 = (LinearLayout) findViewById(R.id.Bg32);
		Bg33 = (LinearLayout) findViewById(R.id.Bg33);
		Tv15 = (TextView) findViewById(R.id.Tv15);
		Img13 = (ImageView) findViewById(R.id.Img13);
		Tv16 = (TextView) findViewById(R.id.Tv16);
		Video2 = (LinearLayout) findViewById(R.id.Video2);
		Img14 = (ImageView) findViewById(R.id.Img14);
		Tv17 = (TextView) findViewById(R.id.Tv17);
		Bg34 = (LinearLayout) findViewById(R.id.Bg34);
		Bg35 = (LinearLayout) findViewById(R.id.Bg35);
		Bg36 = (LinearLayout) findViewById(R.id.Bg36);
		Tv18 = (TextView) findViewById(R.id.Tv18);
		Img15 = (ImageView) findViewById(R.id.Img15);
		Tv19 = (TextView) findViewById(R.id.Tv19);
		Video3 = (LinearLayout) findViewById(R.id.Video3);
		Img16 = (ImageView) findViewById(R.id.Img16);
		Tv21 = (TextView) findViewById(R.id.Tv21);
		MySql = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		Setting = new RequestNetwork(this);
		Admin = new RequestNetwork(this);

		Bg16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), SakibulHistoryActivity.class);
				startActivity(Screen);
			}
		});

		Withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), SakibulWithdrawActivity.class);
				startActivity(Screen);
			}
		});

		Addmoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (AutoPay.equals("OFF")) {
					Screen.setClass(getApplicationContext(), SakibulManualActivity.class);
					startActivity(Screen);
				}
				else {
					Screen.setClass(getApplicationContext(), SakibulPaymentActivity.class);
					startActivity(Screen);
				}
			}
		});

		Video1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Video1Link.startsWith("https://")) {
					// All three video handlers share the Website intent. Each tap sets its data to
					// the current link before launching a viewer.
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Video1Link));
					startActivity(Website);
				}
			}
		});

		Video2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Video2Link.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Video2Link));
					startActivity(Website);
				}
			}
		});

		Video3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Video3Link.startsWith("https://")) {
					Website.setAction(Intent.ACTION_VIEW);
					Website.setData(Uri.parse(Video3Link));
					startActivity(Website);
				}
			}
		});
		
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					// With an Object value type, Gson returns numbers as Double and strings as
					// String. A reply of 150.75 therefore gives "150.75" through toString, and
					// parseDouble accepts either form.
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>() {}.getType());

					// The reply must carry both "balance" and "winning" as numeric text, or it takes the
					// error path. The sum is cut to a whole number: 150.75 + 40.5 = 191.25 shows "191".
					Balance.setText(String.valueOf((long)(Double.parseDouble(Map2.get("balance").toString())+Double.parseDouble(Map2.get("winning").toString()))));
					// Each figure is truncated separately, so the shown total can differ from the
					// sum of the other two. For example, 150.75 and 40.5 show a total of 191 but
					// deposit 150 and winning 40, which add up to 190.
					winning.setText(String.valueOf((long)(Double.parseDouble(Map2.get("winning").toString()))));
					deposit.setText(String.valueOf((long)(Double.parseDouble(Map2.get("balance").toString()))));
				} catch (Exception e) {
					// Invalid JSON, a missing key (null from get) or non-numeric text all land
					// here and show the toast. The first setText already needs both keys, so a
					// failure leaves all three figures unchanged.
					onErrorResponse(_param1, e.getMessage());
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), "Error fetching wallet data");
			}
		};
		
		_Setting_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					Map2 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>() {}.getType());

					// A missing autopay key leaves AutoPay as it was. Any value other than exactly
					// "ON", such as "on", becomes "OFF".
					if (Map2.containsKey("autopay")) {
						if (Map2.get("autopay").toString().equals("ON")) {
							AutoPay = "ON";
						}
						else {
							AutoPay = "OFF";
						}
					}
				} catch (Exception e) {
					onErrorResponse(_param1, e.getMessage());
				}
			}
			
			// Errors are dropped silently, so AutoPay keeps its last value, which is empty before
			// any reply.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
		
		_Admin_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					Map1 = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>() {}.getType());
					// Each key is copied only when present, so a reply that lacks one keeps the
					// earlier link for that slot. A key whose JSON value is null makes toString
					// throw, which skips the keys after it.
					if (Map1.containsKey("addmoney")) {
						Video1Link = Map1.get("addmoney").toString();
					}
					if (Map1.containsKey("collectroom")) {
						Video2Link = Map1.get("collectroom").toString();
					}
					if (Map1.containsKey("joinmatch")) {
						Video3Link = Map1.get("joinmatch").toString();
					}
				} catch (Exception e) {
					onErrorResponse(_param1, e.getMessage());
				}
			}
			
			// A failed request or parse leaves the three links unchanged.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
	}
	
	private void initializeLogic() {
		// This makes the status bar transparent, lets the layout draw beneath it, and requests
		// dark status-bar icons.
		Window w = getWindow(); w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); w.setStatusBarColor(Color.TRANSPARENT); getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); 
		_colorTransform(Img2, "#fb8c00");
		_rippleRoundStroke(Bg16, "#FFFFFF", "#bdbdbd", 0, 0, "#ffffff");
		_colorTransform(Img1, "#9e9e9e");
		_colorTransform(Img4, "#FFFFFF");
		_colorTransform(Img11, "#990000");
		_colorTransform(Img13, "#990000");
		_colorTransform(Img15, "#990000");
		_colorTransform(Img12, "#990000");
		_colorTransform(Img14, "#990000");
		_colorTransform(Img16, "#990000");
		_colorTransform(Img3, "#9e9e9e");
		_colorTransform(Img6, "#9e9e9e");
		// The anonymous subclass only adds a chaining helper. The radius of 20 is in pixels, not
		// dp.
		L1.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(20, Color.WHITE));
		Tv3.setTextSize(16);
		Tv12.setTextSize(13);
		Tv15.setTextSize(13);
		Tv18.setTextSize(13);
		try{
			// getString defaults to "", which parseDouble rejects, so with no cache the catch
			// leaves the layout's own text. With cached "100.9" and "20", the screen shows 120, 20
			// and 100. The first line needs both values, so either all three figures are set or
			// none are.
			Balance.setText(String.valueOf((long)(Double.parseDouble(User.getString("Balance", ""))+Double.parseDouble(User.getString("Winning", "")))));
			winning.setText(String.valueOf((long)(Double.parseDouble(User.getString("Winning", "")))));
			deposit.setText(String.valueOf((long)(Double.parseDouble(User.getString("Balance", "")))));
		}catch(Exception e){
			// Ignore missing or malformed cached values
		}
	}
	
	@Override
	public void onStart() {
		// onStart runs every time this screen becomes visible, for example after returning from
		// Withdraw. The wallet and settings are therefore fetched again on each return.
		super.onStart();

		// Close the app while a VPN is connected
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			// finishAffinity finishes this activity and those below it in the same task. No
			// request is sent in that case.
			finishAffinity();
		}
		else {
			// The wallet request parameters are a fixed user_check value built at runtime, type
			// "one", and the stored login. A missing Email or Password is sent as an empty string.
			Map1 = new HashMap<>();
			Map1.put("user_check", new Object() { int t; public String toString() { t = 63127365;  byte[] buf = new byte[10];  buf[0]=(byte)(1637522458>>>11);  buf[1]=(byte)(2142282776>>>15);  buf[2]=(byte)(2055433054>>>3);  buf[3]=(byte)(2108134549>>>18);  buf[4]=(byte)(-1941216939>>>21);  buf[5]=(byte)(-1378498095>>>18);  buf[6]=(byte)(-1764208545>>>17);  buf[7]=(byte)(-507889456>>>19);  buf[8]=(byte)(903309839>>>24);  buf[9]=(byte)(t>>>19);  return new String(buf);  }}.toString());
			Map1.put("type", "one");
			Map1.put("email", Api.getString("Email", ""));
			Map1.put("password", Api.getString("Password", ""));
			MySql.setParams(Map1, RequestNetworkController.REQUEST_PARAM);
			// The path appended to the stored base URL is also assembled at runtime. If no base is
			// stored, that path alone becomes the URL.
			MySql.startRequestNetwork("POST", Api.getString("Api", "").concat(new Object() { int Ds; public String toString() { Ds = -1017370062;  byte[] buf = new byte[9];  buf[0]=(byte)(910783991>>>8);  buf[1]=(byte)(1117580665>>>14);  buf[2]=(byte)(-1120396941>>>6);  buf[3]=(byte)(-1525634614>>>2);  buf[4]=(byte)(658190804>>>20);  buf[5]=(byte)(-189220657>>>18);  buf[6]=(byte)(560865161>>>13);  buf[7]=(byte)(-923339357>>>2);  buf[8]=(byte)(Ds>>>14);  return new String(buf);  }}.toString()), "", _MySql_request_listener);
			Map1.clear();
			// The setup.php and setting.php requests both receive this single map, which holds
			// only user_check.
			UserCheckParams = new HashMap<>();
			UserCheckParams.put("user_check", new Object() { int t; public String toString() { t = 63127365;  byte[] buf = new byte[10];  buf[0]=(byte)(1637522458>>>11);  buf[1]=(byte)(2142282776>>>15);  buf[2]=(byte)(2055433054>>>3);  buf[3]=(byte)(2108134549>>>18);  buf[4]=(byte)(-1941216939>>>21);  buf[5]=(byte)(-1378498095>>>18);  buf[6]=(byte)(-1764208545>>>17);  buf[7]=(byte)(-507889456>>>19);  buf[8]=(byte)(903309839>>>24);  buf[9]=(byte)(t>>>19);  return new String(buf);  }}.toString());
			Admin.setParams(UserCheckParams, RequestNetworkController.REQUEST_PARAM);
			Setting.setParams(UserCheckParams, RequestNetworkController.REQUEST_PARAM);
			// The setup.php reply feeds AutoPay through _Setting_request_listener. The setting.php
			// reply feeds the video links through _Admin_request_listener.
			Setting.startRequestNetwork("POST", Api.getString("Api", "").concat("setup.php"), "", _Setting_request_listener);
			Admin.startRequestNetwork("POST", Api.getString("Api", "").concat("setting.php"), "", _Admin_request_listener);
			UserCheckParams.clear();
		}
	}
	public void _colorTransform (final ImageView _img, final String _color) {
		_img.clearColorFilter();
		// parseColor throws IllegalArgumentException for text it cannot read, such as a hex colour
		// written without '#'.
		_img.setColorFilter(Color.parseColor(_color));
	}
	
	
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// Every '#' is stripped from the stroke colour and one is put back, so both "ffffff" and
		// "#ffffff" parse.
		GG.setStroke((int) _stroke,
		Color.parseColor("#"+_strokeColor.replace("#", "")));
		// The colour state list has a single empty state set, which matches every state, so the
		// ripple always uses the pressed colour. GG is the resting background drawn beneath it.
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// The coordinates are relative to the window, not the whole screen.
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
		// Both bounds are inclusive. For 1 and 6 this calls nextInt(6) and adds 1, giving 1 to 6.
		// If _max is below _min the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only entries whose value is true are kept, so positions the array holds as unchecked are
		// skipped. Positions come back as doubles, so 3 becomes 3.0.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// This converts dp to pixels using the screen density. An input of 10 on a density-2.0
		// screen gives 20.0.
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
