// Stand-in for the platform SDK's account, billing and exit calls. Sign-in is a local player,
// billing always answers unpaid, and the platform's server is not rebuilt: role reports are logged.
package com.sy.framework.platform;

import android.util.Log;

import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SYSDKPlatform {
	private static final SYSDKPlatform instance = new SYSDKPlatform();
	private final String userId = UUID.randomUUID().toString();
	private SYSDKListener listener;

	public static SYSDKPlatform getInstance() {
		return instance;
	}

	public void setListener(SYSDKListener listener) {
		this.listener = listener;
	}

	public void callBack(int code, Map<String, String> params) {
		if (listener != null) {
			listener.onCallBack(code, params);
		}
	}

	public void doLogin() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("token", UUID.randomUUID().toString());
		callBack(3, params);
	}

	public void doAccountSwitch() {
		callBack(5, new HashMap<String, String>());
	}

	public void doPay(Map<String, String> paymentInfo) {
		callBack(8, paymentInfo);
	}

	public void doExit() {
		callBack(10, new HashMap<String, String>());
	}

	public void setRoleInfo(Map<String, String> roleInfo) {
		Log.d("SYSDK", "setRoleInfo " + roleInfo);
	}

	public void onRoleLevelUpgrade(int level) {
		Log.d("SYSDK", "onRoleLevelUpgrade " + level);
	}
}
