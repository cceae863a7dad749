/*
 * Asks ConnectivityManager for the active network's capabilities and reports whether they include
 * the VPN transport.
 */
package com.telnorel.user;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class VpnDetection {

	/** True when the active network runs through a VPN. */
	public static boolean IsVpnConnected(Context _context) {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
		// Null capabilities count as no VPN.
		return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
	}
}
