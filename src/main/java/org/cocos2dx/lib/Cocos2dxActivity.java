package org.cocos2dx.lib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base activity of the game: holds the running activity, the main-thread handler that the static
 * bridge methods post to, and the GL view whose renderer calls myGlThread on every frame.
 */
public class Cocos2dxActivity extends Activity {
	public static Cocos2dxActivity g_context = null;
	public static Handler handler = null;
	protected GLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		g_context = this;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				myhandleMessage(msg);
			}
		};
		mGLView = new GLSurfaceView(this);
		// The engine's renderer draws the frame; here each frame only gives the GL thread hook.
		mGLView.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
			}

			public void onDrawFrame(GL10 gl) {
				myGlThread();
			}
		});
		setContentView(mGLView);
	}

	@Override
	protected void onDestroy() {
		myDestroy();
		super.onDestroy();
	}

	// Called on the GL thread once a frame.
	public void myGlThread() {
	}

	// Called on the main thread for each message sent to handler.
	protected void myhandleMessage(Message msg) {
	}

	protected void myDestroy() {
	}

	public void quitWindow(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exitMyApp();
					}
				}).show();
	}

	// The game's own exit question.
	public void quitWindow2() {
		new AlertDialog.Builder(this).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exitMyApp();
					}
				}).setNegativeButton("取消", null).show();
	}

	public void exitMyApp() {
		finish();
	}
}
