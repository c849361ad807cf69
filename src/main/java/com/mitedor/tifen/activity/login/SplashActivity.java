package com.mitedor.tifen.activity.login;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.mitedor.tifen.MainActivity;
import com.mitedor.tifen.activity.learning.LearningSectionActivity;

import app.storage.UserSession;

import e.c.a.a.a_2;
import e.c.a.a.u;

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
			if (u.b(UserSession.getUserStore().getString("token"))
					|| u.b(UserSession.getUserStore().getString("user_id"))
					|| u.b(UserSession.getUserStore().getString("member_id"))) {
				a_2.m(LoginActivity.class);
			} else {
				if (UserSession.getUserStore().getString("plate_id").equals("0")) {
					a_2.m(LearningSectionActivity.class);
				} else {
					a_2.m(MainActivity.class);
				}
			}
			a_2.a(this);
		}, 1500);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}
}
