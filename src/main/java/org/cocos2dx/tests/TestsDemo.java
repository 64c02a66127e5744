/*
 * Game activity that bridges native game code and a platform SDK for login, payment, role
 * statistics, account switching and exit. Static entry points store their arguments in static
 * fields and post a negative message code through handler. myhandleMessage switches on the same
 * codes and calls SYSDKPlatform. Results come back through the SDK listener registered in onCreate
 * and through onActivityResult; some of them become boolean flags that myGlThread consumes by
 * calling the native methods declared here. Every lifecycle callback is also forwarded to
 * SPluginWrapper after the superclass call.
 */
package org.cocos2dx.tests;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class TestsDemo extends Cocos2dxActivity{
	static {
        // Runs once when the class is initialized, so the three native libraries are loaded before
        // any native method below can be called.
        System.out.println("==========find library===============");
        System.loadLibrary("cocos2d");
        System.out.println("==========find cocos2d===============");
        System.loadLibrary("cocosdenshion");
        System.out.println("==========find cocosdenshion===============");
        System.loadLibrary("tests");
        System.out.println("==========find test===============");
    }

    /**
     * Message codes shared by the static posting methods and the switch in myhandleMessage.
     */
    private static final int HANDLE_CHECK_CLIENT_VERSION				= -1;
    private static final int HANDLE_openQudaoLoginWindow			= -2;
    private static final int HANDLE_openQudaoChongzhi				= -3;
    private static final int HANDLE_openQudaoError					= -4;
    private static final int HANDLE_openQudaoLogout					= -5;
    private static final int HANDLE_openQudaoExitPage				= -8;
    private static final int HANDLE_openGM							= -9;
    private static final int HANDLE_sendTongji						= -10; 
    private static final int HANDLE_sendLevelup						= -11; 
    private static final int HANDLE_switch							= -12; 
    
    /**
     * Built by qudaoTongJi and handed to setRoleInfo when HANDLE_sendTongji is handled; each
     * non-levelup role report replaces the previous map.
     */
    static Map<String, String> roleInfo;

    static int g_appId = 0;
    static String g_appKey = "YOUR_APP_KEY";
    static String APP_RESP_PKEY = "YOUR_APP_RESP_PKEY";
    static String APP_MOD_KEY = "YOUR_APP_MOD_KEY";

    /**
     * Set by the login-success callback and cleared by myGlThread, which then passes g_sid, g_uid,
     * g_nick and g_channelid to the native side.
     */
    private static volatile boolean isNeedqudaoSdkLoginSuccess = false;
    private static boolean isNeedqudaoSdkSwitchAccount = false;
    private static boolean isNeedqudaoSdkNotShow = false;
    private static boolean isQudaoLoginSuccessResponse = false;
    private static boolean isNeedqudaoSdkQudaoChongzhiFinish = false;
    
    /**
     * Native callbacks into the game library: login success and payment finished are invoked from
     * myGlThread, the relogin state is also set directly from the SDK listener, and the payment
     * state comes from onActivityResult.
     */
    private static native void qudaoSdkLoginSuccess(String sid, String uid, String nick, String channelId);
	private static native void qudaoSdkQudaoChongzhiState(String exOrderNo, String responseText, int state);
	
	private static native void qudaoSdkQudaoChongzhiFinish();
	private static native void setQudaoLoginStateReLogin();
    
	static byte[] g_waresid = null;
	String strWaresid = "10021700000002100217";
	static byte[] g_chargePoint = null;
	static byte[] g_quantity = null;
	/**
	 * Second copy of the order id, which onActivityResult decodes when it reports a failed
	 * payment.
	 */
	static byte[] g_exOrderNo = null;
	static byte[] g_produceName = null;
	static byte[] g_orderId = null;
	static int g_money = 0;
	/**
	 * Session values: g_uid and g_sid come from the login callback and the role fields from
	 * qudaoTongJi; the payment handler copies them into the payment map.
	 */
	static String g_sid="";
	static String g_uid="";
	static String g_nick="";
	static String g_channelid="";
	static String g_zid="";
    static String g_zname="";
    static String g_isNew = "";
    static String g_vipLevel = "";
    static String g_level = "";
	// 切换帐号
	static void doQudaoLogout(){
		// Posts HANDLE_switch, which makes myhandleMessage ask the platform to switch accounts.
		Message msg = new Message(); 
        msg.what = HANDLE_switch; 
		handler.sendMessage(msg);
	}
	// 游戏退出
	public static void exit91SDK(){
        // Exit is routed through the handler, where HANDLE_openQudaoExitPage calls doExit on the
        // platform.
        Message msg = new Message();
        msg.what = HANDLE_openQudaoExitPage;
        handler.sendMessage(msg);
		System.out.println("---------exit91SDK----------");
	}
	// Stores the wares id and posts the payment message
	static void openAlipayChongzhi(byte[] wares_id){
	    // Only the wares id is stored here. The payment case in myhandleMessage reads g_orderId,
	    // g_produceName and g_money instead, so nothing is posted before openQudaoChongzhi.
	    g_waresid = wares_id;
	    if (g_orderId==null)return;
	    Message msg = new Message(); 
        msg.what = HANDLE_openQudaoChongzhi; 
        handler.sendMessage(msg);
    	System.out.println("openQudaoChongzhi[-----JAVA---]");        
	}
	// no-op
    static void talkingdataTongjiPay(byte[] orderId,byte[] chargePoint,int money,byte[] produceName){
    	
    }
    // no-op
    static void talkingdataTongjiRegister(byte[] userId){
    	
    }
	
	// 对外接口：游戏支付
	static void openQudaoChongzhi(byte[] orderId,int money, byte[] produceName){
	    // Returns without storing anything if g_context is null. The order id is saved twice:
	    // g_orderId feeds the payment map and g_exOrderNo is read by onActivityResult.
	    if (g_context==null)return;
	    g_orderId = orderId;
	    g_exOrderNo = orderId;
	    g_money = money;
	    g_produceName = produceName;
	    Message msg = new Message(); 
        msg.what = HANDLE_openQudaoChongzhi; 
        handler.sendMessage(msg);
	};
	
	// 角色信息统计
	static void qudaoTongJi(byte[] data, int len) {
		try {
	        // Expects a UTF-8 JSON object. zid and zname are read before the branch, so a missing
	        // zid, zname or lv, or malformed JSON, throws; the exception is caught below and no
	        // message is posted.
	        String param = new String(data, "UTF-8");
	        JSONObject jData = new JSONObject(param);
            String zid= jData.getString("zid");
            String zname= jData.getString("zname");
            System.out.println(">>> tongji zoneid:"+zid+"   zname:"+zname);
	        // A level-up report only updates g_level and triggers onRoleLevelUpgrade; any other
	        // islevelup value rebuilds the full role info.
	        if (jData.getString("islevelup").equals("yes")){
		        g_level = jData.getString("lv");
		        Message msg = new Message(); 
		        msg.what = HANDLE_sendLevelup; 
		        handler.sendMessage(msg);
	        } else {
                roleInfo = new HashMap<String, String>();
                // roleId reuses g_uid from the login callback, which is still the empty string
                // before login.
                roleInfo.put("roleId", g_uid);
                roleInfo.put("roleName", jData.getString("name"));
                roleInfo.put("zoneId", jData.getString("zid"));
                roleInfo.put("zoneName", jData.getString("zname"));
                roleInfo.put("partyName", "");
                roleInfo.put("roleLevel", jData.getString("lv"));
                roleInfo.put("roleVipLevel", jData.getString("viplv"));
                roleInfo.put("balance", "0");
                // isnew is mapped to "1" for "yes" and to "0" for any other value.
                roleInfo.put("isNewRole", jData.getString("isnew").equals("yes")?"1":"0");
                g_vipLevel = jData.getString("viplv");
                g_zid = jData.getString("zid");
                g_nick = jData.getString("name");
                g_level = jData.getString("lv");
                g_zname = jData.getString("zname");
                g_isNew = jData.getString("isnew");
    	        Message msg = new Message(); 
                msg.what = HANDLE_sendTongji; 
                handler.sendMessage(msg);
	        }

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	// 对外接口：
	static void openQudaoLoginWindow() {
	    // Returns without posting when g_context is null; otherwise it clears
	    // isQudaoLoginSuccessResponse after posting the login request.
	    if (g_context==null)return;
		Message msg = new Message(); 
        msg.what = HANDLE_openQudaoLoginWindow; 
        handler.sendMessage(msg);
        isQudaoLoginSuccessResponse = false; // 重新设置未登录成功
	}

	@Override
	public void myGlThread() {
		// Each flag is cleared before its native call, so one setting of the flag produces one
		// call.
		if (isNeedqudaoSdkLoginSuccess){
			isNeedqudaoSdkLoginSuccess = false;
			qudaoSdkLoginSuccess(g_sid,g_uid,g_nick,g_channelid);
			System.out.println("[myGlThread]g_uid="+g_uid+" nick="+g_nick);
		}
		if (isNeedqudaoSdkQudaoChongzhiFinish){
			isNeedqudaoSdkQudaoChongzhiFinish = false;
			qudaoSdkQudaoChongzhiFinish();
		}
		if (isNeedqudaoSdkSwitchAccount){
			isNeedqudaoSdkSwitchAccount = false;
			setQudaoLoginStateReLogin();
			isNeedqudaoSdkNotShow = true;
		}

	}

	@Override
	protected void myhandleMessage(Message msg) {
        String productName = "";
        String orderId = "";
		switch (msg.what) {

        case HANDLE_switch: 
            SYSDKPlatform.getInstance().doAccountSwitch(); 
            break;

        case HANDLE_sendLevelup: 
        	// g_level is a string from the JSON report; an empty or non-numeric value, such as the
        	// initial empty string, falls back to level 0.
        	int levellv = 0;
            try {
                levellv = Integer.valueOf(g_level);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
             SYSDKPlatform.getInstance().onRoleLevelUpgrade(levellv); 
             break;
        case HANDLE_sendTongji: 
            // Sends the map built by the most recent non-levelup qudaoTongJi call.
            SYSDKPlatform.getInstance().setRoleInfo(roleInfo); 
            break;
        case HANDLE_openQudaoExitPage:
            SYSDKPlatform.getInstance().doExit(); 
            break;
        case HANDLE_openQudaoError: 
    	    // Expects msg.obj to hold the error text as a String.
    	    g_context.quitWindow("", (String) msg.obj); 
            break;
            
        case HANDLE_openQudaoChongzhi:
            try {
                // Decodes the byte arrays stored by openQudaoChongzhi; if decoding throws, the
                // names stay at their empty defaults.
                orderId = new String(g_orderId, "UTF-8");
                productName = new String(g_produceName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
  	        System.out.println(">>> HANDLE_openQudaoChongzhi money="+g_money+"  pdn:"+productName+"  order:"+orderId+"  g_uid:"+g_uid);
  	        
    		Map<String, String> paymentInfo = new HashMap<String, String>();
  	        paymentInfo.put("productId",  "1");
  	        // The product name is prefixed with the amount: money 60 and product name X give
  	        // "60X".
  	        paymentInfo.put("productName", g_money+productName);
  	        paymentInfo.put("productDesc", "购买"+g_money+productName);
  	        paymentInfo.put("productCount", "1");
  	        // When the product name equals the string also used as coinName, the price is money
  	        // divided by the coin rate 500 with integer division, so 3000 gives 6 and 700 gives 1;
  	        // every other product uses money unchanged.
  	        if (productName.equals("钻石")){
  	  	        paymentInfo.put("productType", "0");
  	  	        paymentInfo.put("productPrice",g_money/500+"");
  	        } else {
  	  	        paymentInfo.put("productPrice", g_money+"");
  	  	        paymentInfo.put("productType", "1");
  	        }
  	        paymentInfo.put("coinName", "钻石");
  	        paymentInfo.put("coinRate", "500");
  	        // The decoded order id goes into extendInfo; the role fields come from the last role
  	        // report and from the login callback.
  	        paymentInfo.put("extendInfo", orderId);
            paymentInfo.put("roleId",  g_uid);
            paymentInfo.put("roleName",  g_nick);
            paymentInfo.put("zoneId",  g_zid);
            paymentInfo.put("zoneName",  g_zname);
            paymentInfo.put("partyName",  "");
            paymentInfo.put("roleLevel",  g_level);
            paymentInfo.put("roleVipLevel",  g_vipLevel);
            paymentInfo.put("balance",  "0");
  	        SYSDKPlatform.getInstance().doPay(paymentInfo);	            
  	        
  	        
            break;
        case HANDLE_openQudaoLoginWindow:   // 打开登陆窗口
            System.out.println("================TestsDemo::HANDLE_openQudaoLoginWindow =============");
            SYSDKPlatform.getInstance().doLogin();
            break;
            
        case HANDLE_CHECK_CLIENT_VERSION:
            System.out.println("================TestsDemo::HANDLE_CHECK_CLIENT_VERSION =============");
            break;
            
            
            
        default:
            break;

		}
	}
	
	@Override
	protected void myDestroy(){
		super.myDestroy();		
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data) {

		String sign;

		// Any result other than RESULT_OK, or null data, marks payment
		// finished and reports state 2 with a fixed message. On success, only a missing signvalue
		// marks it finished.
		if(request == 199){
			String resultInfo;
            String strExOrderNo;
			if( RESULT_OK == result && data != null)
			{
                sign = data.getStringExtra("signvalue");
                resultInfo = data.getStringExtra("resultinfo");
                System.out.println("[onActivityResult]resultInfo=" + resultInfo);
				if(sign == null)
				{
					isNeedqudaoSdkQudaoChongzhiFinish = true;
				}
				try {
                    strExOrderNo = new String(g_exOrderNo, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                
			}
			else
			{
                resultInfo = "计费失败";
                isNeedqudaoSdkQudaoChongzhiFinish = true;
                try {
                    strExOrderNo = new String(g_exOrderNo, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    strExOrderNo = "";
                }
                // State 2 is reported at once, with the decoded order number or, if decoding
                // fails, an empty string.
                qudaoSdkQudaoChongzhiState(strExOrderNo, resultInfo, 2);
			}
		}
		// Every result, including request 199, is then forwarded to the superclass and to
		// SPluginWrapper.
		super.onActivityResult(request, result, data);
        //透传所有Activity事件
        SPluginWrapper.onActivityResult(request, result, data);
            
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//透传所有Activity事件
		SPluginWrapper.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//透传所有Activity事件
		SPluginWrapper.onConfigurationChanged(newConfig);
	}

	    @Override
	    protected void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
            System.out.println("================TestsDemo::onCreate() 0000 =============");

            /*
             * Platform callbacks (init, login, logout, payment, exit, ...), registered before SDK init
             */
            SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
                @Override
                public void onCallBack(int paramInt, Map<String, String> paramMap) {
                    // msg stays null for codes 11, 12 and unknown codes, and it is only used in
                    // the log line after the switch.
                    String msg = null;
                    switch (paramInt) {
                    case 1:
                        msg = "初始化成功回调";
                        break;
                    case 2:
                        msg = "初始化失败回调";
                        break;
                    case 3:
                        msg = "登录成功回调";
                        // Stores the user id and token, then defers the native login callback to
                        // myGlThread through the volatile flag.
                        g_uid = paramMap.get("userId");
                        g_sid = paramMap.get("token");
                        isNeedqudaoSdkLoginSuccess = true;
                        break;
                    case 4:
                        msg = "登录失败回调";
                        // Login failure and logout both call the native relogin setter directly
                        // from this callback rather than through a flag.
                        setQudaoLoginStateReLogin();
                        break;
                    case 5:
                        setQudaoLoginStateReLogin();
                        msg = "账号注销成功回调";
                        break;
                    case 6:
                        msg = "帐号切换失败回调";
                        break;

                    case 7:
                        msg = "支付成功回调";
                        break;
                    case 8:
                        msg = "支付失败回调";
                        break;
                    case 9:
                        msg = "第三方平台退出，请直接退出游戏";
                        // Code 9 leaves the app through exitMyApp, while code 10 shows the game's
                        // own quit window through quitWindow2.
                        exitMyApp();
                        break;
                    case 10:
                        msg = "游戏自己退出，请调起自己的退出框";
                        		quitWindow2();
                        break;
                    case 11:
                        break;
                    case 12:
                        break;
                    case 13:
                        msg = "防沉迷查询成功回调";
                        break;
                    case 14:
                        msg = "防沉迷查询失败回调";
                        break;
                    default:
                        break;
                    }
                    // paramMap may be null, so it is printed only when present.
                    Log.d("zfootball", "msg:" + msg + "\t result:"
                             + (paramMap != null ? paramMap.toString() : null));
                }
            });


            /*
             * Share callbacks
             */
            SYSDKShare.getInstance().setListener(new SYSDKListener() {
                @Override
                public void onCallBack(int paramInt, Map<String, String> paramMap) {
                    switch (paramInt) {
                    case 0:
                        // Code 0 parses socialId as an int for this log line, so it expects a
                        // numeric socialId in paramMap.
                        Log.d("zfootball",
                                "分享成功，socialId:" + Integer.parseInt(paramMap.get("socialId")) + "\t"
                                        + paramMap.toString());
                        break;
                    case 1:
                        Log.e("zfootball", paramMap.toString());
                        break;
                    default:
                        break;
                    }
                }
            });


            /*
             * SDK init with game name, short name and orientation
             */
            Map<String, String> sysdkInitMap = new HashMap<String, String>();
            // The init map carries the game name, the short name and direction 0; debug output is
            // turned off before init is called.
            sysdkInitMap.put("name", "世界波");
            sysdkInitMap.put("shortName", "sjb");
            sysdkInitMap.put("direction", "0");
            SYSDK.getInstance().setDebug(false);
            SYSDK.getInstance().init(this, sysdkInitMap);
	        
	    }

	    
	    @Override
	    protected void onStart(){ 
	        super.onStart();
	        SPluginWrapper.onStart();
	        System.out.println("================TestsDemo::onStart() =============");
	        //透传所有Activity事件  
	    }
	    @Override
	    protected void onResume(){ 
	        // Besides forwarding to SPluginWrapper, resume and pause also resume and pause
	        // mGLView.
	        super.onResume();
	        //透传所有Activity事件  
	        mGLView.onResume();
	        SPluginWrapper.onResume();
	        System.out.println("================TestsDemo::onResume() =============");
	        
	    }
	    @Override
		protected void onPause() {
	    	super.onPause();
			mGLView.onPause();
			SPluginWrapper.onPause();
            System.out.println("================TestsDemo::onPause() =============");
		}
	    
	    @Override
	    protected void onDestroy(){ 
	        super.onDestroy();  
	        SPluginWrapper.onDestroy();
	        //透传所有Activity事件
	    }
	    @Override
	    protected void onRestart(){ 
	        super.onRestart();
	        SPluginWrapper.onRestart();
	        System.out.println("================TestsDemo::onRestart() =============");
	        //透传所有Activity事件
	    }
	    @Override
	    protected void onStop(){ 
	        super.onStop();
	        SPluginWrapper.onStop();
	        System.out.println("================TestsDemo::onStop() =============");
	        //透传所有Activity事件
	    }
	    @Override
	    protected void onSaveInstanceState(Bundle outState){ 
	        super.onSaveInstanceState(outState); 
	        SPluginWrapper.onSaveInstanceState(outState);
	        //透传所有Activity事件
	    }
	    @Override
	    protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        SPluginWrapper.onNewIntent(intent);
	    }
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        SPluginWrapper.onWindowFocusChanged(hasFocus);
	        //透传所有Activity事件
	    }

}
