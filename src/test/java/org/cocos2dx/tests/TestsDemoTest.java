/*
 * Drives TestsDemo against the SDK stubs and the native shadow, and reads every result back from
 * log lines by tag. Static bridge methods post work to the main looper, so tests call idle()
 * before asserting. Native calls that TestsDemo defers to the GL thread show up only after
 * myGlThread. Each test gets a fresh activity from start(), but TestsDemo's static fields carry
 * over, so glFrame flushes them.
 */
package org.cocos2dx.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.sy.framework.platform.SYSDKPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestsDemoTest {
	/**
	 * Kept so the lifecycle test can push the same activity through further states.
	 */
	private ActivityController<TestsDemo> controller;
	private TestsDemo activity;

	@Before
	public void start() {
		// setup() runs create through resume, so TestsDemo's SDK init, whose stub calls back code
		// 1 at once, has run before every test.
		controller = Robolectric.buildActivity(TestsDemo.class).setup();
		activity = controller.get();
	}

	// The flags are static: a last GL frame keeps one test's pending native calls from the next.
	@After
	public void glFrame() {
		activity.myGlThread();
	}

	/**
	 * Messages under one tag in the order they were logged; the SDK stubs, the native shadow and
	 * TestsDemo each use their own tag.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static void idle() {
		// Runs the tasks already queued on the main looper, which is where the bridge methods'
		// work lands.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The payment map that the SDK answered with, read back from TestsDemo's zfootball log.
	private static Map<String, String> lastPayment() {
		// The stub's doPay echoes the payment map back, so the last zfootball line holds the map
		// TestsDemo built.
		List<String> messages = logs("zfootball");
		String last = messages.get(messages.size() - 1);
		assertTrue(last, last.startsWith("msg:支付失败回调"));
		Map<String, String> payment = new HashMap<String, String>();
		// Parses the map's toString between the first '{' and the final character, e.g.
		// "{productPrice=5, productType=0}" gives productPrice→5 and productType→0; a value
		// holding ", " would split wrongly.
		for (String entry : last.substring(last.indexOf('{') + 1, last.length() - 1).split(", ")) {
			payment.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
		}
		return payment;
	}

	private static void pay(String orderId, int money, String product) throws Exception {
		// The bridge takes the order id and product name as UTF-8 bytes, as the native side passes
		// them.
		TestsDemo.openQudaoChongzhi(orderId.getBytes("UTF-8"), money, product.getBytes("UTF-8"));
		idle();
	}

	private static void report(String json) throws Exception {
		byte[] data = json.getBytes("UTF-8");
		// The byte length is passed separately; here it covers the whole array.
		TestsDemo.qudaoTongJi(data, data.length);
		idle();
	}

	/**
	 * Zone 7, level 12, a new role and no level-up: sent as a full role report.
	 */
	private static final String ROLE = "{\"zid\":\"7\",\"zname\":\"Z7\",\"name\":\"Ann\",\"lv\":\"12\",\"viplv\":\"3\","
			+ "\"isnew\":\"yes\",\"islevelup\":\"no\"}";

	@Test
	public void startInitsTheSdk() {
		assertSame(activity, Cocos2dxActivity.g_context);
		assertTrue(logs("SYSDK").contains("init {name=世界波, shortName=sjb, direction=0}"));
		assertTrue(logs("zfootball").contains("msg:初始化成功回调\t result:{}"));
	}

	@Test
	public void loginReachesNativeOnTheNextGlFrame() {
		TestsDemo.openQudaoLoginWindow();
		idle();
		// The stub answers the login at once, but the native login call waits for a GL frame.
		assertTrue(logs("native").isEmpty());
		activity.myGlThread();
		assertTrue(TestsDemo.g_sid.length() > 0);
		// The fourth argument, the channel id, arrives empty, hence the trailing ", )".
		assertEquals("qudaoSdkLoginSuccess(" + TestsDemo.g_sid + ", " + TestsDemo.g_uid + ", "
				+ TestsDemo.g_nick + ", )", logs("native").get(0));
	}

	@Test
	public void loginFailureAsksNativeToLogInAgain() {
		// Code 4 goes straight to TestsDemo's listener, with no posting and no GL frame, so the
		// assertion needs no idle().
		SYSDKPlatform.getInstance().callBack(4, null);
		assertEquals("[setQudaoLoginStateReLogin()]", logs("native").toString());
	}

	@Test
	public void paymentOfDiamondsSendsPriceInCoinsWithTheRole() throws Exception {
		// With no order remembered, openAlipayChongzhi starts no payment, as the next assertion
		// shows.
		TestsDemo.g_orderId = null;
		TestsDemo.openAlipayChongzhi("W0".getBytes("UTF-8"));
		idle();
		assertFalse(logs("zfootball").toString().contains("支付"));
		report(ROLE);
		pay("ORD1", 2500, "钻石");
		Map<String, String> payment = lastPayment();
		// 2500 of the product named 钻石 gives price 5 and type 0, and the name joins the amount
		// with the product.
		assertEquals("5", payment.get("productPrice"));
		assertEquals("0", payment.get("productType"));
		assertEquals("2500钻石", payment.get("productName"));
		// The order id travels as extendInfo, and the role name and zone come from the earlier
		// report.
		assertEquals("ORD1", payment.get("extendInfo"));
		assertEquals("Ann", payment.get("roleName"));
		assertEquals("7", payment.get("zoneId"));

		// With ORD1 remembered, a new wares id repeats the payment for the same order and stores
		// the new id.
		TestsDemo.openAlipayChongzhi("W1".getBytes("UTF-8"));
		idle();
		assertEquals("W1", new String(TestsDemo.g_waresid, "UTF-8"));
		assertEquals("ORD1", lastPayment().get("extendInfo"));
	}

	@Test
	public void paymentOfOtherProductsKeepsMoneyAsPrice() throws Exception {
		pay("ORD2", 30, "月卡");
		// Any other product name keeps the money as the price, with type 1.
		assertEquals("30", lastPayment().get("productPrice"));
		assertEquals("1", lastPayment().get("productType"));
	}

	@Test
	public void cancelledPaymentResultReportsFailureThenFinish() throws Exception {
		pay("ORD1", 2500, "钻石");
		// A cancelled result for request 199 reports the failure with state 2 at once, while the
		// finish call waits for the GL frame. The raw result also reaches the plugin wrapper with
		// RESULT_CANCELED, which is 0.
		activity.onActivityResult(199, Activity.RESULT_CANCELED, null);
		assertEquals("[qudaoSdkQudaoChongzhiState(ORD1, 计费失败, 2)]", logs("native").toString());
		activity.myGlThread();
		assertEquals("qudaoSdkQudaoChongzhiFinish()", logs("native").get(1));
		assertTrue(logs("SPluginWrapper").contains("onActivityResult 199 0"));
	}

	@Test
	public void paidResultWithoutSignOnlyFinishes() throws Exception {
		pay("ORD1", 2500, "钻石");
		// A successful result whose Intent carries no extras sends no state call, only the finish.
		activity.onActivityResult(199, Activity.RESULT_OK, new Intent());
		activity.myGlThread();
		assertEquals("[qudaoSdkQudaoChongzhiFinish()]", logs("native").toString());
	}

	@Test
	public void roleReportSendsRoleOrLevel() throws Exception {
		TestsDemo.openQudaoLoginWindow();
		idle();
		report(ROLE);
		String role = logs("SYSDK").get(logs("SYSDK").size() - 1);
		// After login, the role id is the SDK user id that TestsDemo kept in g_uid, and isnew
		// "yes" becomes isNewRole=1.
		assertTrue(role, role.startsWith("setRoleInfo ") && role.contains("roleId=" + TestsDemo.g_uid));
		assertTrue(role, role.contains("isNewRole=1"));

		// A level-up report sends only the new level, not the role info.
		report("{\"zid\":\"7\",\"zname\":\"Z7\",\"lv\":\"13\",\"islevelup\":\"yes\"}");
		assertTrue(logs("SYSDK").contains("onRoleLevelUpgrade 13"));
	}

	@Test
	public void roleReportSurvivesBadInput() throws Exception {
		// A level that is not a number is sent as 0.
		report("{\"zid\":\"7\",\"zname\":\"Z7\",\"lv\":\"max\",\"islevelup\":\"yes\"}");
		assertTrue(logs("SYSDK").contains("onRoleLevelUpgrade 0"));
		int sent = logs("SYSDK").size();
		// Cut-off JSON sends nothing to the SDK and throws nothing out of the bridge.
		report("{\"zid\":");
		assertEquals(sent, logs("SYSDK").size());
	}

	@Test
	public void accountSwitchAsksNativeToLogInAgain() {
		// Logout goes through the stub's account switch (code 5), which asks native to log in
		// again.
		TestsDemo.doQudaoLogout();
		idle();
		assertEquals("[setQudaoLoginStateReLogin()]", logs("native").toString());
	}

	@Test
	public void exitAsksTheGameQuestionAndYesLeaves() {
		TestsDemo.exit91SDK();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitQuestionNoStaysAndPlatformExitLeavesAtOnce() {
		TestsDemo.exit91SDK();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		// Code 9 from the platform finishes at once, without a question.
		SYSDKPlatform.getInstance().callBack(9, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorMessageShowsTextAndItsButtonLeaves() {
		// Message -4 carries its text as the object and shows a dialog whose only button leaves
		// the game.
		Cocos2dxActivity.handler.obtainMessage(-4, "网络错误").sendToTarget();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络错误", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activityEventsReachThePluginWrapper() {
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		// Flipping the orientation makes the configuration change a real one.
		config.orientation = config.orientation == Configuration.ORIENTATION_PORTRAIT
				? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config).pause().saveInstanceState(new Bundle()).stop().restart()
				.start().resume().newIntent(new Intent("next")).windowFocusChanged(true);
		activity.onActivityResult(5, Activity.RESULT_OK, null);
		activity.onBackPressed();
		// The activity is destroyed here so that onDestroy also reaches the wrapper.
		controller.pause().stop().destroy();
		List<String> events = logs("SPluginWrapper");
		for (String event : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
				"onSaveInstanceState", "onConfigurationChanged", "onBackPressed", "onWindowFocusChanged true",
				"onActivityResult 5 -1"}) {
			assertTrue(event, events.contains(event));
		}
		// The Intent's toString carries more after the action, so only its start is matched.
		assertTrue(events.toString(), events.toString().contains("onNewIntent Intent { act=next"));
	}
}
