/*
 * Reports whether any network the system knows of has VPN transport.
 */
package com.velbeto.khelounity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class VpnDetection {
	
	/** True while any network of the device runs over a VPN. */
	public static boolean IsVpnConnected(Context _context) {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (Network network : cm.getAllNetworks()) {
			NetworkCapabilities caps = cm.getNetworkCapabilities(network);
			// Networks whose capabilities come back null are skipped, and the loop stops at the
			// first VPN it finds.
			if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
				return true;
			}
		}
		return false;
	}
}
