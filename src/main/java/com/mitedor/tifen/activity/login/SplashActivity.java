/*
 * Portrait splash screen that waits 1.5 seconds, then routes the user. It opens login if the
 * token, user_id or member_id is empty. Otherwise it opens the section picker if plate_id is "0",
 * or the main screen. It finishes itself after starting the next screen. onDestroy cancels the
 * pending routing if the activity goes away first.
 */
package com.mitedor.tifen.activity.login;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.mitedor.tifen.MainActivity;
import com.mitedor.tifen.activity.learning.LearningSectionActivity;

import app.storage.UserSession;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 闪屏页
 */
public class SplashActivity extends Activity {
	public Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(2131492979);
		handler = new Handler();
		handler.postDelayed(() -> {
			// All three values must be non-empty to count as logged in.
			if (StringUtils.isEmpty(UserSession.getUserStore().getString("token"))
					|| StringUtils.isEmpty(UserSession.getUserStore().getString("user_id"))
					|| StringUtils.isEmpty(UserSession.getUserStore().getString("member_id"))) {
				ActivityUtils.startActivity(LoginActivity.class);
			} else {
				// "0" means no section has been chosen yet. The section screen skips its PLATE_ID
				// mirror for the same value.
				if (UserSession.getUserStore().getString("plate_id").equals("0")) {
					ActivityUtils.startActivity(LearningSectionActivity.class);
				} else {
					ActivityUtils.startActivity(MainActivity.class);
				}
			}
			ActivityUtils.finishActivity(this);
		}, 1500);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// A null token removes every pending callback and message on this handler.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}
}
