// Stand-in for the platform SDK's activity event relay: each event is logged.
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

/**
 * Each relay only logs its event name; onSaveInstanceState and onConfigurationChanged ignore their
 * arguments, and onActivityResult drops data.
 */
public class SPluginWrapper {
	private static void event(String name) {
		Log.d("SPluginWrapper", name);
	}

	public static void onStart() { event("onStart"); }
	public static void onResume() { event("onResume"); }
	public static void onPause() { event("onPause"); }
	public static void onStop() { event("onStop"); }
	public static void onRestart() { event("onRestart"); }
	public static void onDestroy() { event("onDestroy"); }
	public static void onBackPressed() { event("onBackPressed"); }
	public static void onSaveInstanceState(Bundle outState) { event("onSaveInstanceState"); }
	public static void onNewIntent(Intent intent) { event("onNewIntent " + intent); }
	public static void onWindowFocusChanged(boolean hasFocus) { event("onWindowFocusChanged " + hasFocus); }
	public static void onConfigurationChanged(Configuration config) { event("onConfigurationChanged"); }

	public static void onActivityResult(int request, int result, Intent data) {
		event("onActivityResult " + request + " " + result);
	}
}
