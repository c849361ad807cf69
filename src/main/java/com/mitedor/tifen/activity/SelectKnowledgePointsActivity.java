/*
 * Lets the user tick knowledge points for a subject and chapter, then hands the picks back to the
 * caller as JSON. start opens the screen for a result and may pass earlier picks as JSON under
 * "para". initView decodes those picks into selectedPoints, and initData loads the chapter's
 * points through the presenter. showSearchKnowledge marks each loaded point whose id is already
 * selected. Check toggles keep loadedPoints and selectedPoints in step. The select_all button
 * returns selectedPoints under the same "para" key.
 */
package com.mitedor.tifen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.error.SearchKnowledgeBean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import app.main.core.adapter.list.KnowledgePointAdapter;
import app.mvp.view.SearchKnowledgeView;
import app.main.core.databinding.ActivitySelectKnowledgePointsBinding;
import app.presenter.SearchKnowledgePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;

public class SelectKnowledgePointsActivity extends BaseActivity<SearchKnowledgePresenter, SearchKnowledgeView>
        implements SearchKnowledgeView {

    public String subjectId, chapterId;
    /**
     * selectedPoints holds picks across searches, matched by id, and may be replaced by the
     * decoded list from the intent. loadedPoints is the list currently shown, and adapter
     * positions index into it.
     */
    public List<SearchKnowledgeBean.DataBean> selectedPoints = new ArrayList<>();
    public List<SearchKnowledgeBean.DataBean> loadedPoints;
    public KnowledgePointAdapter adapter;
    public ActivitySelectKnowledgePointsBinding binding;

    public static void start(Activity activity, String subjectId, String chapterId, String selectedPoints) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("chapter_id", chapterId);
        bundle.putString("para", selectedPoints);
        // Request code 5 is what the caller receives in its result callback.
        ActivityUtils.startActivityForResult(bundle, activity, SelectKnowledgePointsActivity.class, 5);
    }

    @Override
    public SearchKnowledgePresenter createPresenter() {
        return new SearchKnowledgePresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivitySelectKnowledgePointsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // An empty keyword loads every point of the given chapter.
        mPresenter.searchKnowledge(subjectId, chapterId, "");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        if (getIntent() != null) {
            subjectId = getIntent().getExtras().getString("subject_id");
            chapterId = getIntent().getExtras().getString("chapter_id");
            if (!StringUtils.isEmpty(getIntent().getExtras().getString("para"))) {
                // The TypeToken makes Gson build DataBean elements instead of generic maps.
                selectedPoints = GsonUtils.fromJson(getIntent().getExtras().getString("para"), new TypeToken<List<SearchKnowledgeBean.DataBean>>() {
                }.getType());
            }
        }
        binding.titleBar.backButton.setOnClickListener(v -> onBackPressed());
        binding.titleBar.titleText.setText("所属知识点");

        adapter = new KnowledgePointAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        addDebouncingViews(binding.selectAll, binding.search);
        adapter.setOnCheckListener((position, checkBox) -> {
            // Toggles are ignored until a non-empty list has been loaded, because position indexes
            // loadedPoints.
            if (loadedPoints != null && loadedPoints.size() > 0) {
                if (checkBox.isChecked()) {
                    loadedPoints.get(position).setCheck(true);
                } else {
                    loadedPoints.get(position).setCheck(false);
                }
                // Adding below needs a list even if selectedPoints ended up null.
                if (selectedPoints == null) {
                    selectedPoints = new ArrayList<>();
                }
                // Any entry with the same id is removed first, so a point is listed at most once.
                // For example, unchecking point X removes it, and checking X again removes the old
                // entry and then re-adds X.
                for (int i = 0; i < selectedPoints.size(); i++) {
                    if (selectedPoints.get(i).getId().equals(loadedPoints.get(position).getId())) {
                        selectedPoints.remove(i);
                        break;
                    }
                }
                if (loadedPoints.get(position).isCheck()) {
                    this.selectedPoints.add(loadedPoints.get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.search:
                // chapterId is passed empty here, so a keyword search is not limited to the
                // chapter used at startup.
                mPresenter.searchKnowledge(subjectId, "", binding.searchInput.getText().toString());
                break;
            case R.id.select_all:
                Intent intent = new Intent();
                // The picks are serialized under "para", the key start uses, so the caller can
                // feed them back next time.
                intent.putExtra("para", GsonUtils.toJson(selectedPoints));
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSearchKnowledge(List<SearchKnowledgeBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            if (selectedPoints != null && selectedPoints.size() > 0) {
                // fromIterable with a plain subscribe walks the list synchronously. Each point
                // whose id matches any selected id is checked, and other points keep the check
                // state they arrived with.
                Observable.fromIterable(list).subscribe(point -> {
                    for (int i = 0; i < selectedPoints.size(); i++) {
                        if (point.getId().equals(selectedPoints.get(i).getId())) {
                            point.setCheck(true);
                        }
                    }
                });
            }
            // loadedPoints is replaced here, so later check positions refer to this list.
            loadedPoints = list;
            adapter.setData(list);
        } else {
            // An empty or null result clears the adapter.
            adapter.clear();
        }
    }
}
