/*
 * Drives MehediRulesActivity under Robolectric against a local MockWebServer. Before each test the
 * server's address goes into the "Api" preferences and a user email into "Userr", and open builds
 * the activity from fixed match extras. The dispatcher answers paths ending in joiners.php with
 * the joiners field and every other path with the rules field, so a test changes these fields
 * before opening a new activity. Replies arrive on background threads and are posted to the main
 * looper, so tests poll with waitFor or wait with settle.
 */
package com.telnorel.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MehediRulesActivityTest {

	/**
	 * showsRulesOfTheMatchType expects LONE WOLF to show the Rules3 value, r3.
	 */
	private static final String RULES = "{\"status\":\"success\",\"Rules1\":\"r1\",\"Rules2\":\"r2\",\"Rules3\":\"r3\","
			+ "\"Rules4\":\"r4\",\"Rules5\":\"r5\",\"Rules6\":\"r6\"}";
	private static final String PLAYERS = "[{\"name\":\"Rafi\",\"email\":\"rafi@x.bd\"},{\"name\":\"Sumi\",\"username\":\"sumi7\"}]";

	private final MockWebServer server = new MockWebServer();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * These fields are volatile because the dispatcher reads and writes them on the server's
	 * threads while tests use them on the test thread.
	 */
	private volatile String rules = RULES;
	private volatile String joiners = PLAYERS;
	private volatile RecordedRequest joinersRequest;

	@Before
	public void startServer() throws Exception {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				if (request.getPath().endsWith("joiners.php")) {
					joinersRequest = request;
					return new MockResponse().setBody(joiners);
				}
				return new MockResponse().setBody(rules);
			}
		});
		server.start();
		// The activity reads the API base address from here, so every request goes to the mock
		// server.
		prefs("Api").putString("Api", server.url("/").toString()).commit();
		prefs("Userr").putString("Emaill", " RAFI@x.bd ").commit();
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	private android.content.SharedPreferences.Editor prefs(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
	}

	/**
	 * setup() runs the activity through create, start and resume, so its requests start before
	 * this returns. "Match Time" carries a "Time: " prefix, which showsMatchDetails expects the
	 * screen to drop.
	 */
	private MehediRulesActivity open(String matchType, String fee) {
		Intent intent = new Intent(context, MehediRulesActivity.class)
				.putExtra("Id", "7").putExtra("Match Title", "Evening Cup").putExtra("Entry Type", "Solo")
				.putExtra("Version", "TPP").putExtra("Play Map", "Bermuda").putExtra("Entry Fee", fee)
				.putExtra("Match Time", "Time: 10:00 PM").putExtra("Total Prize", "500")
				.putExtra("Per Kill", "10").putExtra("Match Type", matchType);
		return Robolectric.buildActivity(MehediRulesActivity.class, intent).setup().get();
	}

	/**
	 * Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each round so that
	 * posted callbacks run, then fails if the condition still does not hold.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/**
	 * Used where success means that nothing changes: a fixed 300 ms wait, then one pass of posted
	 * callbacks.
	 */
	private static void settle() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
	}

	private static String text(MehediRulesActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMatchDetails() {
		MehediRulesActivity activity = open("BR MATCH", "0");
		assertEquals("Evening Cup", text(activity, R.id.Title));
		assertEquals("Solo", text(activity, R.id.Type));
		assertEquals("TPP", text(activity, R.id.Version));
		assertEquals("Bermuda", text(activity, R.id.Map));
		// Fee "0" shows as "৳0" and makes the entry "Free"; a fee of 25.5 makes it "Paid".
		assertEquals("৳0", text(activity, R.id.Fee));
		assertEquals("10:00 PM", text(activity, R.id.Time));
		assertEquals("Free", text(activity, R.id.Entry));
		assertEquals("৳500", text(activity, R.id.Prize));
		assertEquals("৳10", text(activity, R.id.Kill));
		assertTrue(text(activity, R.id.Margin2).startsWith("- - - "));
		assertTrue(text(activity, R.id.Margin3).startsWith("- - - "));
		assertEquals("Paid", text(open("BR MATCH", "25.5"), R.id.Entry));
	}

	@Test
	public void showsRulesOfTheMatchType() throws Exception {
		MehediRulesActivity activity = open("LONE WOLF", "0");
		waitFor(() -> text(activity, R.id.Rules).equals("r3"));
		rules = "{\"status\":\"failed\",\"Rules6\":\"r6\"}";
		MehediRulesActivity other = open("FREE MATCH", "0");
		// Two activities with one rules request and one joiners request each give four requests,
		// so the failed rules reply has been served before the check.
		waitFor(() -> server.getRequestCount() == 4);
		settle();
		assertEquals("", text(other, R.id.Rules));
		// A reply that is not JSON and one without a status are both expected to toast "Error: "
		// and leave the rules empty. The toast record is reset each round so that the previous
		// round's toast cannot satisfy the wait.
		for (String bad : new String[] {"<html>502 Bad Gateway</html>", "{\"Rules1\":\"r1\"}"}) {
			ShadowToast.reset();
			rules = bad;
			MehediRulesActivity page = open("BR MATCH", "0");
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
			assertEquals("", text(page, R.id.Rules));
		}
	}

	@Test
	public void listsPlayersToARegisteredUser() throws Exception {
		MehediRulesActivity activity = open("BR MATCH", "0");
		RecyclerView list = activity.findViewById(R.id.DxM_Joiners);
		waitFor(() -> list.getAdapter().getItemCount() == 2);
		assertEquals("POST", joinersRequest.getMethod());
		String form = joinersRequest.getBody().readUtf8();
		// The form is compared as a set of pairs because parameter order follows a HashMap. BR
		// MATCH is expected to go out as match_type=freefire.
		assertTrue(form, Arrays.asList(form.split("&")).containsAll(Arrays.asList("type=getdata", "id=7", "match_type=freefire")));
		String agent = joinersRequest.getHeader("User-Agent");
		// HttpURLConnection's default agent starts with "Java/", so the screen must set its own.
		assertFalse(agent == null || agent.isEmpty() || agent.startsWith("Java/"));
		// RecyclerView creates row views only after measure and layout; a height spec of 0 means
		// UNSPECIFIED.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		list.layout(0, 0, 480, 1000);
		ViewGroup second = (ViewGroup) list.getChildAt(1);
		// Positions are shown 1-based: the second row shows "2".
		assertEquals("2", ((TextView) second.findViewById(R.id.Position)).getText().toString());
		assertEquals("Sumi", ((TextView) second.findViewById(R.id.Name)).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void restrictsAUserWhoDidNotJoin() throws Exception {
		// This email appears nowhere in PLAYERS.
		prefs("Userr").putString("Emaill", "other@x.bd").putString("named", "Other").commit();
		MehediRulesActivity activity = open("BR MATCH", "0");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's content view holds one box, with the title as its second child and the
		// closing control as its fourth.
		ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
		ViewGroup box = (ViewGroup) layout.getChildAt(0);
		assertEquals("Match Access\nRestricted", ((TextView) box.getChildAt(1)).getText().toString());
		assertEquals(0, ((RecyclerView) activity.findViewById(R.id.DxM_Joiners)).getAdapter().getItemCount());
		box.getChildAt(3).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void reportsNoPlayersAndBadAnswers() throws Exception {
		// A plain-text "No Joiner Found" reply must become a toast, while a JSON error becomes an
		// "Error: " toast.
		joiners = "No Joiner Found";
		open("BR MATCH", "0");
		waitFor(() -> "No Players Are Registered Yet".equals(ShadowToast.getTextOfLatestToast()));
		joiners = "{\"error\":\"bad id\"}";
		open("BR MATCH", "0");
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
	}

	@Test
	public void keepsTheScreenOpenWhenTheServerIsDown() throws Exception {
		// With the server stopped, both requests fail; the screen must stay open with empty rules.
		server.shutdown();
		MehediRulesActivity activity = open("BR MATCH", "0");
		settle();
		assertFalse(activity.isFinishing());
		assertEquals("", text(activity, R.id.Rules));
	}

	@Test
	public void backArrowAndBackKeyCloseWithReverseSlide() {
		MehediRulesActivity activity = open("BR MATCH", "0");
		activity.findViewById(R.id.imageview1).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_in_reverse, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_reverse, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		MehediRulesActivity other = open("BR MATCH", "0");
		// Both the down and the up event are sent so that the back press completes.
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}

	@Test
	public void closesItselfOnceJoined() {
		// A stored Join value of "true" makes the screen finish as soon as it opens.
		prefs("Finish").putString("Join", "true").commit();
		assertTrue(open("BR MATCH", "0").isFinishing());
	}

	@Test
	public void blocksAVpnWithoutRequests() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
		shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		// The VPN capabilities are set for the active network before the activity is built, so its
		// VPN check sees them.
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
		MehediRulesActivity activity = open("BR MATCH", "0");
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		settle();
		// settle gives any request time to start; a count of zero shows that none was sent.
		assertEquals(0, server.getRequestCount());
	}

	@Test
	public void listsCheckedRowPositions() {
		MehediRulesActivity activity = open("BR MATCH", "0");
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		list.setItemChecked(2, true);
		list.setItemChecked(1, false);
		// Only positions still checked are kept, as Doubles: row 1 was unchecked, leaving 0.0 and
		// 2.0.
		assertEquals(Arrays.asList(0.0, 2.0), activity.getCheckedItemPositionsToArray(list));
	}
}
