/*
 * Shows the details of one match and the players who joined it, and keeps the player list hidden
 * from users who are not in it. onCreate binds the views and builds two network listeners in
 * initialize, then initializeLogic fills the match fields from Intent extras and styles the
 * screen. It then sends a POST for the joiners and a GET for the rules text, both to a base URL
 * stored in the "Api" preferences. The joiners response is matched against the identity saved in
 * the "Userr" preferences: a match gets the list adapter, and any other user gets a modal dialog.
 * onStart closes the screen whenever the "Finish" preferences hold a "Join" key.
 */
package com.telnorel.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MehediRulesActivity extends AppCompatActivity {
	
	private SmoothNestedScrollView Scroll;
	
	private LinearLayout Bg1, TopBar, linear2, Dev1, Dev2, Bg2,
	Bg3, Bg4, Bg5, Bg6, Bg7, Bg8, Bg9, Bg10, Bg11, Bg12, Bg13, Bg14;
	
	private TextView Margin2, Margin3, TOLBAR, Title, Tv1, Type, Tv2, Version, Tv3, Map, Tv4, Entry,
	Tv5, Fee, Tv6, Time, Tv7, Rules, Tv9, Tv11, Tv12, Prize, Tv13, Kill, Tv14;
	
	private ImageView imageview1;
	private RecyclerView DxM_Joiners;
	
	/**
	 * Finish is only checked in onStart for a "Join" key; Api supplies the base URL that both
	 * request paths are appended to.
	 */
	private SharedPreferences Finish, Api;
	
	private double Num = 0;
	private HashMap<String, Object> Params = new HashMap<>();
	private HashMap<String, Object> Header = new HashMap<>();
	private String FORMAT = "";
	private HashMap<String, Object> DxM_Rules = new HashMap<>();
	/**
	 * Holds the parsed joiners; the response listener replaces this reference with a new list
	 * instead of filling the old one.
	 */
	private ArrayList<HashMap<String, Object>> Joiners = new ArrayList<>();
	private Intent Screen = new Intent();
	
	private RequestNetwork Joiners_Get;
	private RequestNetwork Rules_Get;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mehedi_rules);
		initialize(savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle savedInstanceState) {
		Bg1 = findViewById(R.id.Bg1);
		TopBar = findViewById(R.id.TopBar);
		Scroll = findViewById(R.id.Scroll);
		linear2 = findViewById(R.id.linear2);
		Dev1 = findViewById(R.id.Dev1);
		TOLBAR = findViewById(R.id.TOLBAR);
		Dev2 = findViewById(R.id.Dev2);
		imageview1 = findViewById(R.id.imageview1);
		Bg2 = findViewById(R.id.Bg2);
		Title = findViewById(R.id.Title);
		Bg3 = findViewById(R.id.Bg3);
		Bg9 = findViewById(R.id.Bg9);
		Bg10 = findViewById(R.id.Bg10);
		Tv7 = findViewById(R.id.Tv7);
		Bg11 = findViewById(R.id.Bg11);
		Bg12 = findViewById(R.id.Bg12);
		Margin3 = findViewById(R.id.Margin3);
		Tv9 = findViewById(R.id.Tv9);
		Rules = findViewById(R.id.Rules);
		Margin2 = findViewById(R.id.Margin2);
		Tv11 = findViewById(R.id.Tv11);
		DxM_Joiners = findViewById(R.id.DxM_Joiners);
		Bg4 = findViewById(R.id.Bg4);
		Bg5 = findViewById(R.id.Bg5);
		Bg6 = findViewById(R.id.Bg6);
		Tv1 = findViewById(R.id.Tv1);
		Type = findViewById(R.id.Type);
		Tv2 = findViewById(R.id.Tv2);
		Version = findViewById(R.id.Version);
		Tv3 = findViewById(R.id.Tv3);
		Map = findViewById(R.id.Map);
		Bg7 = findViewById(R.id.Bg7);
		Bg8 = findViewById(R.id.Bg8);
		Tv4 = findViewById(R.id.Tv4);
		Entry = findViewById(R.id.Entry);
		Tv5 = findViewById(R.id.Tv5);
		Fee = findViewById(R.id.Fee);
		Tv6 = findViewById(R.id.Tv6);
		Time = findViewById(R.id.Time);
		Bg13 = findViewById(R.id.Bg13);
		Bg14 = findViewById(R.id.Bg14);
		Tv12 = findViewById(R.id.Tv12);
		Prize = findViewById(R.id.Prize);
		Tv13 = findViewById(R.id.Tv13);
		Kill = findViewById(R.id.Kill);
		Tv14 = findViewById(R.id.Tv14);
		Joiners_Get = new RequestNetwork(this);
		Finish = getSharedPreferences("Finish", Activity.MODE_PRIVATE);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		Rules_Get = new RequestNetwork(this);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		});
		
		// Only the exact body "No Joiner Found" is treated as "no players"; any other body is
		// parsed as a JSON array of objects. A body that fails to parse lands in the catch below
		// and is shown as an "Error: " toast.
		_Joiners_Get_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				if (_response.equals("No Joiner Found")) {
					SketchwareUtil.showMessage(getApplicationContext(), "No Players Are Registered Yet");
				} else {
					try {
						Joiners = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
						}.getType());
						
						// Stored identity of the current user
						SharedPreferences prefs = getSharedPreferences("Userr", android.content.Context.MODE_PRIVATE);
						String userEmail = prefs.getString("Emaill", "");
						String userName = prefs.getString("named", "");
						String userNameAlt = prefs.getString("username", "");
						
						boolean isAuthorized = false;
						
						// Check whether the current user is among the joiners
						for (int i = 0; i < Joiners.size(); i++) {
							HashMap<String, Object> player = Joiners.get(i);
							if ((player.containsKey("email") && !userEmail.isEmpty() && player.get("email").toString().trim().equalsIgnoreCase(userEmail.trim())) ||
							(player.containsKey("name") && !userName.isEmpty() && player.get("name").toString().trim().equalsIgnoreCase(userName.trim())) ||
							(player.containsKey("username") && !userNameAlt.isEmpty() && player.get("username").toString().trim().equalsIgnoreCase(userNameAlt.trim()))) {
								isAuthorized = true;
								break;
							}
						}
						
						// Only a matched user gets a new adapter over the parsed list. Otherwise
						// the adapter set in initializeLogic stays in place, and it wraps the list
						// that Joiners referenced when that adapter was built.
						if (isAuthorized) {
							// Joined already, show the list
							DxM_Joiners.setAdapter(new DxM_JoinersAdapter(Joiners));
						} else {
							// Not joined: show a dialog instead of the list
							final Dialog restrictedDialog = new Dialog(MehediRulesActivity.this);
							restrictedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							
							LinearLayout layout = new LinearLayout(MehediRulesActivity.this);
							layout.setOrientation(LinearLayout.VERTICAL);
							// Padding, margins and the 150 by 150 icon size are raw pixels, not
							// dp, so they look smaller on denser screens.
							layout.setPadding(60, 80, 60, 80);
							layout.setGravity(Gravity.CENTER);
							
							{
								GradientDrawable bgShape = new GradientDrawable();
								bgShape.setColor(Color.parseColor("#FFFFFF"));
								bgShape.setCornerRadius(40f);
								layout.setBackground(bgShape);
							}
							
							// Lock icon
							final TextView iconView = new TextView(MehediRulesActivity.this);
							iconView.setText("🔒");
							iconView.setTextSize(35f);
							iconView.setGravity(Gravity.CENTER);
							{
								GradientDrawable circle = new GradientDrawable();
								circle.setColor(Color.parseColor("#FFF0F5"));
								circle.setShape(GradientDrawable.OVAL);
								iconView.setBackground(circle);
							}
							LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(150, 150);
							iParams.bottomMargin = 40;
							iconView.setLayoutParams(iParams);
							
							// Title
							final TextView titleView = new TextView(MehediRulesActivity.this);
							titleView.setText("Match Access\nRestricted");
							titleView.setTextSize(22f);
							titleView.setTextColor(Color.parseColor("#000000"));
							titleView.setTypeface(null, Typeface.BOLD);
							titleView.setGravity(Gravity.CENTER);
							LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							tParams.bottomMargin = 30;
							titleView.setLayoutParams(tParams);
							
							// Explanation in Bengali
							final TextView textMsg = new TextView(MehediRulesActivity.this);
							textMsg.setText("\u0986\u09aa\u09a8\u09bf \u098f\u0996\u09a8\u09cb \u098f\u0987 \u09ae\u09cd\u09af\u09be\u099a\u09c7 \u099c\u09df\u09c7\u09a8 \u0995\u09b0\u09c7\u09a8\u09a8\u09bf\u0964\n\u09b8\u09bf\u0995\u09bf\u0989\u09b0\u09bf\u099f\u09bf\u09b0 \u0995\u09be\u09b0\u09a3\u09c7 \u09af\u09be\u09b0\u09be \u099c\u09df\u09c7\u09a8 \u0995\u09b0\u09c7\u09a8\u09bf,\n\u09a4\u09be\u09b0\u09be \u09b2\u09bf\u09b8\u09cd\u099f \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964");
							textMsg.setTextSize(16f);
							textMsg.setTextColor(Color.parseColor("#555555"));
							textMsg.setGravity(Gravity.CENTER);
							LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							mParams.bottomMargin = 60;
							textMsg.setLayoutParams(mParams);
							
							// Dismiss button
							final Button btnAction = new Button(MehediRulesActivity.this);
							btnAction.setText("ঠিক আছে");
							btnAction.setTextColor(Color.parseColor("#FFFFFF"));
							btnAction.setTextSize(16f);
							btnAction.setTypeface(null, Typeface.BOLD);
							{
								GradientDrawable bgButton = new GradientDrawable();
								bgButton.setColor(Color.parseColor("#1877F2"));
								bgButton.setCornerRadius(20f);
								btnAction.setBackground(bgButton);
							}
							// Fixed 130 px button height with full width.
							btnAction.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 130));
							
							btnAction.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									restrictedDialog.dismiss();
								}
							});
							
							layout.addView(iconView);
							layout.addView(titleView);
							layout.addView(textMsg);
							layout.addView(btnAction);
							
							restrictedDialog.setContentView(layout);
							// With cancelling turned off, neither back nor a tap outside closes
							// the dialog; the button's dismiss call is the only way out.
							restrictedDialog.setCancelable(false);
							
							if (restrictedDialog.getWindow() != null) {
								// The transparent window background lets the rounded white shape
								// of the layout show its corners. The width is 85 percent of the
								// screen, so a 1080 px wide display gives a 918 px dialog.
								restrictedDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
								int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
								restrictedDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
							}
							restrictedDialog.show();
						}
						
					} catch(Exception e) {
						SketchwareUtil.showMessage(getApplicationContext(), "Error: " + e.getMessage());
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
			}
		};
		
		_Rules_Get_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					DxM_Rules = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// Rules are applied only when "status" is "success". The "Match Type" extra
					// picks the key, for example "CLASH SQUAD" selects "Rules2". A type outside
					// these six leaves the Rules text unchanged. A missing extra, status or rules
					// key throws a NullPointerException, which the catch turns into an error
					// toast.
					if (DxM_Rules.get("status").toString().equals("success")) {
						if (getIntent().getStringExtra("Match Type").equals("BR MATCH")) {
							Rules.setText(DxM_Rules.get("Rules1").toString());
						}
						if (getIntent().getStringExtra("Match Type").equals("CLASH SQUAD")) {
							Rules.setText(DxM_Rules.get("Rules2").toString());
						}
						if (getIntent().getStringExtra("Match Type").equals("LONE WOLF")) {
							Rules.setText(DxM_Rules.get("Rules3").toString());
						}
						if (getIntent().getStringExtra("Match Type").equals("CS 2V2")) {
							Rules.setText(DxM_Rules.get("Rules4").toString());
						}
						if (getIntent().getStringExtra("Match Type").equals("SOLO SURVIVAL")) {
							Rules.setText(DxM_Rules.get("Rules5").toString());
						}
						if (getIntent().getStringExtra("Match Type").equals("FREE MATCH")) {
							Rules.setText(DxM_Rules.get("Rules6").toString());
						}
					}
				} catch(Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), "Error: " + e.getMessage());
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
			}
		};
	}
	
	private void initializeLogic() {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.parseColor("#F2F2F7"));
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// Forces the light theme for the app, to match the light status bar colour set just above.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		View mainView = findViewById(R.id.Bg1);
		if (mainView != null) {
			mainView.setAlpha(0f);
			mainView.setTranslationY(150f);
			// Bg1 starts invisible and 150 px lower, then fades in and slides up over 700 ms. The
			// overshoot makes it pass its final position slightly before settling.
			mainView.animate().alpha(1f).translationY(0f).setDuration(700).setInterpolator(new OvershootInterpolator(1.2f)).start();
		}
		TOLBAR.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		// Fills the match fields from the Intent before any request is sent, because these values
		// do not depend on the network.
		_GetMatchesDetails();
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			SketchwareUtil.showMessage(getApplicationContext(), "No Internet Connection");
			// When VpnDetection reports true, the whole task is closed and neither request is
			// started. The styling below still runs because it sits outside this branch.
			finishAffinity();
		} else {
			Header = new HashMap<>();
			Header.put("User-Agent", new Object() {
				int key = (int)-1202953852;
				public String toString() {
					byte[] buf = new byte[11];
					buf[0] = (byte)(-862198971 >>> 17);
					buf[1] = (byte)(-627316949 >>> 14);
					buf[2] = (byte)(774598121 >>> 2);
					buf[3] = (byte)(-1925923003 >>> 15);
					buf[4] = (byte)(227345074 >>> 21);
					buf[5] = (byte)(407195037 >>> 5);
					buf[6] = (byte)(-1022501365 >>> 19);
					buf[7] = (byte)(1766575504 >>> 14);
					buf[8] = (byte)(554951513 >>> 4);
					buf[9] = (byte)(779385521 >>> 24);
					buf[10] = (byte)(-1202953852 >>> 3);
					return new String(buf);
				}
			}.toString());
			// The User-Agent header is attached only to the joiners request; Rules_Get gets no
			// setHeaders call here.
			Joiners_Get.setHeaders(Header);
			Params = new HashMap<>();
			Params.put("type", "getdata");
			Params.put("id", getIntent().getStringExtra("Id"));
			Params.put("match_type", "freefire");
			Joiners_Get.setParams(Params, 0);
			// Sent to the stored base URL plus "joiners.php". If no base URL is stored, the
			// default empty string leaves just the relative path.
			Joiners_Get.startRequestNetwork("POST", Api.getString("Api", "").concat("joiners.php"), "", _Joiners_Get_request_listener);
			Header.clear();
			Params.clear();
			Rules_Get.startRequestNetwork("GET", Api.getString("Api", "").concat("rules.php"), "", _Rules_Get_request_listener);
		}
		Scroll.setVerticalScrollBarEnabled(false);
		DxM_Joiners.setVerticalScrollBarEnabled(false);
		// Sets an adapter over the list held right now, so the RecyclerView has data and a layout
		// manager before any response arrives.
		DxM_Joiners.setAdapter(new DxM_JoinersAdapter(Joiners));
		DxM_Joiners.setLayoutManager(new LinearLayoutManager(this));
		// One drawable instance is shared by the eight cards, so all of them get the same white
		// 20-radius rounded background.
		GradientDrawable viewBackground = new GradientDrawable();
		viewBackground.setColor(Color.parseColor("#FFFFFF"));
		viewBackground.setCornerRadius(20f);
		Bg4.setBackground(viewBackground);
		Bg5.setBackground(viewBackground);
		Bg6.setBackground(viewBackground);
		Bg7.setBackground(viewBackground);
		Bg8.setBackground(viewBackground);
		Bg10.setBackground(viewBackground);
		Bg13.setBackground(viewBackground);
		Bg14.setBackground(viewBackground);
		GradientDrawable actionBackground = new GradientDrawable();
		actionBackground.setColor(Color.parseColor("#007AFF"));
		actionBackground.setCornerRadius(24f);
		Bg12.setBackground(actionBackground);
		Num = 15;
		Title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv7.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv14.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv9.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Rules.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv11.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Type.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv4.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Version.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Map.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv4.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Entry.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv5.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Fee.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv6.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Time.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv12.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Prize.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Tv13.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		Kill.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		// Fill the divider views with dashes up to the screen width
		Margin2.setTextSize(8);
		Margin3.setTextSize(8);
		android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidthPx = dm.widthPixels;
		
		TextView[] dashTextViews = new TextView[] { Margin2, Margin3 };
		for (TextView tvDash : dashTextViews) {
			if (tvDash != null) {
				StringBuilder sbDash = new StringBuilder();
				// Each pass appends the 6-character chunk "- - - " and measures with measure(0,
				// 0), which is an unspecified spec, so the result is the text's natural width. The
				// do-while adds at least one chunk, and the loop stops at the first width that
				// reaches or passes the screen width.
				do {
					sbDash.append("- - - ");
					tvDash.setText(sbDash.toString());
					tvDash.measure(0, 0);
				} while (tvDash.getMeasuredWidth() < screenWidthPx);
				// Single-line mode keeps the dash text that slightly overflows the screen from
				// wrapping onto a second line.
				tvDash.setSingleLine(true);
				
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	@Override
	public void onStart() {
		// This also runs right after onCreate, so if the "Join" key already exists the screen
		// closes as soon as it opens. Nothing here removes the key.
		super.onStart();
		if (Finish.contains("Join")) {
			finish();
			overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
		}
	}
	
	/**
	 * Reads the match data only from Intent extras. Missing "Entry Fee", "Match Time", "Total
	 * Prize" or "Per Kill" extras throw, because the code calls concat, replace or parseDouble on
	 * them.
	 */
	public void _GetMatchesDetails() {
		Title.setText(getIntent().getStringExtra("Match Title"));
		Type.setText(getIntent().getStringExtra("Entry Type"));
		Version.setText(getIntent().getStringExtra("Version"));
		Map.setText(getIntent().getStringExtra("Play Map"));
		Fee.setText("৳".concat(getIntent().getStringExtra("Entry Fee")));
		// Strips the label, so "Time: 8:00 PM" becomes "8:00 PM".
		Time.setText(getIntent().getStringExtra("Match Time").replace("Time: ", ""));
		// The fee is compared numerically, so "0" and "0.00" both show "Free". A fee that is not a
		// number throws a NumberFormatException that nothing here catches.
		if (Double.parseDouble(getIntent().getStringExtra("Entry Fee")) == 0) {
			Entry.setText("Free");
		} else {
			Entry.setText("Paid");
		}
		Prize.setText("৳".concat(getIntent().getStringExtra("Total Prize")));
		Kill.setText("৳".concat(getIntent().getStringExtra("Per Kill")));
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
		Random random = new Random();
		// Both bounds are inclusive: min 1 and max 6 gives nextInt(6), which is 0 to 5, plus 1, so
		// 1 to 6. If max is less than min, the bound is not positive and Random.nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold entries whose value is false, so only keys with a true value
		// are returned, each as a double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx)) {
				_result.add((double)_arr.keyAt(_iIdx));
			}
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels for the current density, so 10 dp on a 3.0 density screen returns
		// 30.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Binds each joiner map to a "joiners" row. The adapter keeps the list reference it was given,
	 * so it does not see later reassignments of the Joiners field.
	 */
	public class DxM_JoinersAdapter extends RecyclerView.Adapter<DxM_JoinersAdapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		
		public DxM_JoinersAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public DxM_JoinersAdapter.ViewHolder onCreateViewHolder(ViewGroup _parent, int _type) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflated without a parent, so the row's XML layout params are lost; the params set
			// next make each row full width and as tall as its content.
			View _v = _inflater.inflate(R.layout.joiners, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(DxM_JoinersAdapter.ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			TextView Position = _view.findViewById(R.id.Position);
			TextView Name = _view.findViewById(R.id.Name);
			Position.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			Name.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			
			// Rows are numbered from one: adapter position 0 shows "1".
			Position.setText(String.valueOf(_position + 1));
			// Each joiner map must have a non-null "name" value, or binding that row throws.
			Name.setText(_data.get(_position).get("name").toString());
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Assigned in initialize and passed to startRequestNetwork in initializeLogic, so they must be
	 * set before initializeLogic runs.
	 */
	private RequestNetwork.RequestListener _Joiners_Get_request_listener;
	private RequestNetwork.RequestListener _Rules_Get_request_listener;
}
