/*
 * Lets the user pick a section, then a grade inside it, and saves the pair. initData asks the
 * presenter for the sections. showSections fills the section list and takes the id, name and
 * children of the entry already flagged as checked. Tapping a section moves the check flag to it
 * and shows its children. Tapping a child records its grade id. The confirm button sends plateId
 * and gradeId to the presenter. onSaveSuccess then writes them and plateName to the user store,
 * opens the main screen and closes this one.
 */
package com.mitedor.tifen.activity.learning;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.MainActivity;
import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.learning.LearningSectionBean;

import app.adapter.item.LearningChildAdapter;
import app.adapter.item.LearningSectionAdapter;
import app.ui.binding.ActivityLearningSectionBinding;
import app.storage.UserSession;
import app.learning.LearningSectionPresenter;
import base.main.app.util.StorageUtils;
import app.mvp.view.LearningSectionView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 修改年级页面
 */
public class LearningSectionActivity extends BaseActivity<LearningSectionPresenter, LearningSectionView>
		implements LearningSectionView {

	public ActivityLearningSectionBinding binding;
	public LearningSectionAdapter sectionAdapter;
	public List<LearningSectionBean.DataBean> sections;
	/**
	 * Stays "0" until a child is tapped, so confirming without picking a grade sends "0".
	 */
	public String gradeId="0";
	/**
	 * Set either by showSections from the pre-checked entry or by a section tap. Both paths also
	 * set plateName, which onSaveSuccess stores.
	 */
	public String plateId;
	public List<LearningSectionBean.DataBean.ChildrenBean> childList;
	public LearningChildAdapter childAdapter;
	public String plateName;

	@Override
	public LearningSectionPresenter createPresenter() {
		return new LearningSectionPresenter(this);
	}

	@Override
	public View getContentView() {
		binding = ActivityLearningSectionBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void initData() {
		mPresenter.loadSections();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setStatusBarColor(2131099697);
		binding.titleBar.titleText.setText("学段年级");
		binding.titleBar.backButton.setOnClickListener(v -> onBackPressed());
		sectionAdapter = new LearningSectionAdapter();
		binding.sectionList.setAdapter(sectionAdapter);
		childAdapter = new LearningChildAdapter();
		binding.childListView.setAdapter(childAdapter);
		addDebouncingViews(
				binding.confirmButton

		);

		// The list position indexes sections directly. Clearing every flag before setting the
		// tapped one keeps exactly one section checked.
		binding.sectionList.setOnItemClickListener((parent, view, position, id) -> {
			if (sections.size() > 0) {
				Observable.fromIterable(sections).subscribe(section -> section.setCheck(false));
				sections.get(position).setCheck(true);
				plateId = sections.get(position).getId();
				plateName = sections.get(position).getName();
				childList = sections.get(position).getChildren();
				childAdapter.appendItems(childList);
				// The title and the empty view use opposite conditions, so exactly one of them
				// shows. INVISIBLE keeps their layout space.
				binding.childTitleView.setVisibility(childList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
				binding.emptyChildView.setVisibility(childList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
				sectionAdapter.notifyDataSetChanged();
			}
		});
		// Works the same way for children, so only one child stays checked. Only gradeId changes
		// here; plateId keeps the tapped section.
		binding.childListView.setOnItemClickListener((parent, view, position, id) -> {
			if (childList.size() > 0) {
				Observable.fromIterable(childList).subscribe(child -> child.setCheck(false));
				childList.get(position).setCheck(true);
				gradeId = childList.get(position).getGrade_id();
				childAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClickView(View view) {
		if (view.getId() == R.id.confirmButton) {
			mPresenter.savePlate(plateId, gradeId);
		}
	}

	@Override
	public void showSections(List<LearningSectionBean.DataBean> sections) {
		this.sections = sections;
		if (sections.size() > 0) {
			sectionAdapter.appendItems(this.sections);
			// fromIterable runs synchronously, so the fields are set before subscribe returns.
			// Only onNext does work. If several entries are flagged, the id and name of the last
			// one remain.
			Observable.fromIterable(this.sections).subscribe(new Observer<LearningSectionBean.DataBean>() {
				@Override
				public void onNext(LearningSectionBean.DataBean section) {
					if (section.isCheck()) {
						plateId = section.getId();
						plateName = section.getName();
						childList = section.getChildren();
						childAdapter.appendItems(childList);
					}
				}

				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onComplete() {

				}
			});
		}
	}


	@Override
	public void onSaveSuccess(String plateId, String gradeId) {
		// plate_id and grade_id come from the callback's arguments, while plate_name comes from
		// the field set when a section was chosen.
		UserSession.getUserStore().put("plate_id", plateId);
		UserSession.getUserStore().put("grade_id", gradeId);
		UserSession.getUserStore().put("plate_name", plateName);
		// Reads the stored value back. It is mirrored under PLATE_ID only when it is not "0". For
		// example, "3" is saved as the JSON {"value":"3"}. The splash screen treats "0" as no
		// section chosen.
		if (!UserSession.getUserStore().getString("plate_id").equals("0")) {
			HashMap<String, String> param = new HashMap<>();
			param.put("value", UserSession.getUserStore().getString("plate_id"));
			StorageUtils.put("PLATE_ID", GsonUtils.toJson(param));
		}
		ActivityUtils.startActivity(MainActivity.class);
		ActivityUtils.finishActivity(this);
	}

}
