/*
 * Shows the check-in calendar and a ranking list, and lets the user check in. initData calls
 * loadCheckSignin, and showCheckSignin fills both adapters, the status image, the counters and a
 * header row for the current user. Tapping the image calls loadSignin. showSignin then marks the
 * user as signed, updates the day count and opens a popup with the points earned and the streak.
 */
package com.mitedor.tifen.activity.learning;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.signin.CheckSigninBean;
import com.mitedor.tifen.bean.signin.SigninBean;
import com.mitedor.tifen.popup.SigninPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.adapter.item.SignInAdapter;
import app.ui.adapter.CheckinRankAdapter;
import app.ui.binding.ActivitySigninBinding;
import app.ui.binding.ItemCheckinRankBinding;
import app.storage.UserSession;
import app.presenter.SigninPresenter;
import app.util.LogUtils;
import app.mvp.view.SigninView;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;

public class SigninActivity extends BaseActivity<SigninPresenter, SigninView> implements SigninView {

	public ActivitySigninBinding binding;
	public SignInAdapter signAdapter;
	public CheckinRankAdapter rankingAdapter;
	/**
	 * Keeps the header added last, so a repeated showCheckSignin replaces it instead of stacking
	 * another row.
	 */
	public View userRow;

	@Override
	public View getContentView() {
		binding = ActivitySigninBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setStatusBarColor(binding.statusBarColor, false);
		binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());

		signAdapter = new SignInAdapter();
		binding.signList.setAdapter(signAdapter);
		rankingAdapter = new CheckinRankAdapter();
		binding.rankRecycler.setAdapter(rankingAdapter);

		binding.signImage.setOnClickListener(v -> {
			mPresenter.loadSignin();
		});
	}


	@Override
	public void initData() {
		mPresenter.loadCheckSignin();
	}

	@Override
	public SigninPresenter createPresenter() {
		return new SigninPresenter(this);
	}

	@Override
	public void showCheckSignin(CheckSigninBean.DataBean dataBean) {
		// The signed-day count arrives as a string. Integer.parseInt throws NumberFormatException
		// if it is not a plain integer.
		signAdapter.setSignedDays(Integer.parseInt(dataBean.getSignView()));
		signAdapter.appendItems(dataBean.getSignNum());
		rankingAdapter.appendItems(dataBean.getCheckRanking());

		// The image depends on today's status. showSignin always sets the first of the two ids
		// after a successful check-in.
		binding.signImage.setImageResource(
				dataBean.isSignInStatus()
						? 2131231414 : 2131231413);

		binding.signDaysText.setText("累计签到" + dataBean.getSign_times() + "天");
		binding.rankText.setText("今日全国第" + dataBean.getRanking_array() + "人签到");

		//添加当前用户签到信息
		ItemCheckinRankBinding headerBinding = ItemCheckinRankBinding.inflate(getLayoutInflater());
		UserSession.showUserName(headerBinding.userNameView);
		headerBinding.signDaysView.setText("累计签到" + dataBean.getSign_times() + "天");
		Glide.with(this).load(UserSession.getUserStore().getString("user_photo"))
				.placeholder(2131230981).into(headerBinding.avatarView);
		headerBinding.hintView.setVisibility(View.GONE);
		headerBinding.signTipView.setVisibility(View.VISIBLE);

		// Removing the previous header first means the list holds only one current-user row.
		binding.rankRecycler.removeHeaderView(userRow);
		binding.rankRecycler.addHeaderView(userRow = headerBinding.getRoot());
	}

	@Override
	public void showSignin(SigninBean.DataBean dataBean) {
		binding.signImage.setImageResource(2131231414);
		binding.signDaysText.setText("累计签到" + dataBean.getSign_day() + "天");
		signAdapter.setSignedDays(Integer.parseInt(dataBean.getSign_day()));
		// Only the count changes and no items are added, so a full redraw is enough for the
		// calendar.
		signAdapter.notifyDataSetChanged();

		//弹出分享
		XPopup.Builder builder = new XPopup.Builder(this);
		// The popup receives the points as text and a streak label. Its callback only logs.
		BasePopupView signPopup = new SigninPopup(this,
				String.valueOf(dataBean.getPoint_num()), "连续" + dataBean.getSign_day() + "天",
				() -> {
					LogUtils.log("---弹出分享");
				}
		);
		builder.asCustom(signPopup);
		signPopup.show();
	}
}
