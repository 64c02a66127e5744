// Stand-in for the platform SDK's entry point: init reports success to the platform listener.
package com.sy.framework;

import android.app.Activity;
import android.util.Log;

import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

public class SYSDK {
	private static final SYSDK instance = new SYSDK();

	public static SYSDK getInstance() {
		return instance;
	}

	public void setDebug(boolean debug) {
		Log.d("SYSDK", "setDebug " + debug);
	}

	public void init(Activity activity, Map<String, String> params) {
		Log.d("SYSDK", "init " + params);
		SYSDKPlatform.getInstance().callBack(1, new HashMap<String, String>());
	}
}
