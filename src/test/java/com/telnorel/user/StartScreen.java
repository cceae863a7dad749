/*
 * Takes every input from -D system properties with defaults and builds the activity. It then polls
 * until players are listed, a dialog shows or a toast appears, at most about 5 seconds, and waits
 * a further 200 ms. Then it prints each label with its value, the player rows, any showing
 * dialog's title, the latest toast and whether the screen is closing. Nothing is asserted; the
 * printed text is the result.
 */
package com.telnorel.user;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the host app's part (the API address and the user in SharedPreferences, the match
 * in the intent extras), opens the screen under Robolectric and prints what it shows.
 * Run with {@code mvn -q test -Dtest=StartScreen}; inputs are -D properties, see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	private static String in(String name, String fallback) {
		// An unset property gives the fallback; a property set to an empty value stays empty.
		return System.getProperty(name, fallback);
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("Api", Context.MODE_PRIVATE).edit()
				.putString("Api", in("api", "http://127.0.0.1:8080/")).commit();
		context.getSharedPreferences("Userr", Context.MODE_PRIVATE).edit()
				.putString("Emaill", in("email", "rafi@example.com")).putString("named", in("name", ""))
				.putString("username", in("username", "")).commit();
		Intent intent = new Intent(context, MehediRulesActivity.class)
				.putExtra("Id", in("id", "7")).putExtra("Match Title", in("title", "Friday Night Cup"))
				.putExtra("Entry Type", in("entry", "Squad")).putExtra("Version", in("version", "TPP"))
				.putExtra("Play Map", in("map", "Bermuda")).putExtra("Entry Fee", in("fee", "20"))
				.putExtra("Match Time", "Time: " + in("time", "10:00 PM")).putExtra("Total Prize", in("prize", "500"))
				.putExtra("Per Kill", in("kill", "10")).putExtra("Match Type", in("type", "BR MATCH"));
		MehediRulesActivity screen = Robolectric.buildActivity(MehediRulesActivity.class, intent).setup().get();
		RecyclerView players = screen.findViewById(R.id.DxM_Joiners);
		// Up to 100 rounds of 50 ms; the first sign of a reply ends the loop.
		for (int i = 0; i < 100 && players.getAdapter().getItemCount() == 0 && ShadowDialog.getLatestDialog() == null
				&& ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		// Gives a reply still in flight, such as the other of the two requests, time to reach the
		// UI before printing.
		Thread.sleep(200);
		shadowOf(getMainLooper()).idle();

		View root = screen.findViewById(R.id.Bg1);
		StringBuilder out = new StringBuilder("\n" + show(root, R.id.TOLBAR) + ": " + show(root, R.id.Title) + "\n");
		// Label and value ids alternate, so the loop below steps by two and needs an even count;
		// there are 18 ids, giving nine lines.
		int[] fields = {R.id.Tv1, R.id.Type, R.id.Tv2, R.id.Version, R.id.Tv3, R.id.Map, R.id.Tv4, R.id.Entry,
				R.id.Tv5, R.id.Fee, R.id.Tv6, R.id.Time, R.id.Tv12, R.id.Prize, R.id.Tv13, R.id.Kill, R.id.Tv9, R.id.Rules};
		for (int i = 0; i < fields.length; i += 2) {
			out.append(show(root, fields[i])).append(": ").append(show(root, fields[i + 1])).append('\n');
		}
		out.append(show(root, R.id.Tv11)).append(":\n");
		// Measured at 1080 px wide with an unspecified height and laid out at that measured
		// height, so that the rows exist as children to read.
		players.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
		players.layout(0, 0, 1080, players.getMeasuredHeight());
		for (int i = 0; i < players.getChildCount(); i++) {
			View row = players.getChildAt(i);
			out.append("  ").append(show(row, R.id.Position)).append(". ").append(show(row, R.id.Name)).append('\n');
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			// The dialog's content view holds one box, with the title as its second child.
			ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			// The title's line break becomes a space, so "Match Access\nRestricted" prints on one
			// line.
			out.append("Dialog: ").append(((TextView) box.getChildAt(1)).getText().toString().replace('\n', ' ')).append('\n');
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			out.append("Message: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		if (screen.isFinishing()) {
			out.append("(the screen closed)\n");
		}
		System.out.println(out);
	}

	private static String show(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
