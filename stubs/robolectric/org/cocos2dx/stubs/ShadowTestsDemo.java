// Stand-in for the game's native libraries (cocos2d, cocosdenshion, tests) under Robolectric: takes
// TestsDemo's native calls and logs each with its arguments.
package org.cocos2dx.stubs;

import android.util.Log;

import org.cocos2dx.tests.TestsDemo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric runs these bodies in place of TestsDemo's methods, so each call only logs its
 * arguments.
 */
@Implements(TestsDemo.class)
public class ShadowTestsDemo extends ShadowActivity {
	@Implementation
	protected static void qudaoSdkLoginSuccess(String sid, String uid, String nick, String channelId) {
		Log.d("native", "qudaoSdkLoginSuccess(" + sid + ", " + uid + ", " + nick + ", " + channelId + ")");
	}

	@Implementation
	protected static void qudaoSdkQudaoChongzhiState(String orderNo, String text, int state) {
		Log.d("native", "qudaoSdkQudaoChongzhiState(" + orderNo + ", " + text + ", " + state + ")");
	}

	@Implementation
	protected static void qudaoSdkQudaoChongzhiFinish() {
		Log.d("native", "qudaoSdkQudaoChongzhiFinish()");
	}

	@Implementation
	protected static void setQudaoLoginStateReLogin() {
		Log.d("native", "setQudaoLoginStateReLogin()");
	}
}
