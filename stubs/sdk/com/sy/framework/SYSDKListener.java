// Stand-in for the platform SDK's callback type (the real SDK is served by no registry).
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {
	void onCallBack(int code, Map<String, String> params);
}
