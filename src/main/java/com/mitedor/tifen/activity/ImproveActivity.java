/*
 * Shows the improvement resources for one chapter: a name header, a question section, and one list
 * of knowledge items followed by courses. newInstance passes subject, chapter and book ids as
 * extras, and initView reads them and builds the adapters. initData then asks ImprovePresenter for
 * the chapter, and the data arrives through showImprove. The test button goes through
 * loadAssessTest, and assessMakeTestC opens the returned test id in the bundled exam page.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.ConcatAdapter;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.increase.ImproveBean;

import app.ui.adapter3.CourseAdapter;
import app.ui.adapter3.KnowledgeAdapter;
import app.binding.ImproveBinding;
import app.presenter.ImprovePresenter;
import app.mvp.view.ImproveView;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;

public class ImproveActivity extends BaseActivity<ImprovePresenter, ImproveView> implements ImproveView {

    public ImproveBinding binding;
    public String subjectId;
    public String chapterId;
    public String bookId;
    public KnowledgeAdapter knowledgeAdapter;
    public CourseAdapter courseAdapter;
    public List<ImproveBean.DataBean.KnowledgesBean> knowledges;
    public List<ImproveBean.DataBean.CoursesBean> courses;

    /**
     * The three keys must match the ones initView reads; a key that was never put reads back as
     * null.
     */
    public static void newInstance(String subjectId, String chapterId, String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("chapter_id", chapterId);
        bundle.putString("book_id", bookId);
        ActivityUtils.startActivity(bundle, ImproveActivity.class);
    }

    @Override
    public void showImprove(ImproveBean.DataBean data) {
        binding.nameText.setText(data.getName());
        knowledges = data.getKnowledges();
        courses = data.getCourses();
        knowledgeAdapter.appendItems(knowledges);
        courseAdapter.appendItems(courses);
        // question_num is compared as a string, so only the exact text "0" hides the question
        // section; any other value, such as "5", shows it.
        binding.questionLayout.setVisibility(data.getQuestion_num().equals("0") ? View.GONE : View.VISIBLE);
        // The empty message and its prompt to start a test appear only when both lists are empty;
        // if either has items, the empty layout is hidden.
        if (knowledges.size() == 0 && courses.size() == 0) {
            binding.emptyLayout.emptyText.setText("暂无学习资源\n点击下面按钮开始测评");
            binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void assessMakeTestC(String test_id) {
        // test_id and subjectId are joined into the hash route as they are, for example
        // "#/exam/paper?test_id=7&subject_id=3".
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id=" + test_id + "&subject_id=" + subjectId);
    }

    @Override
    public View getContentView() {
        binding = ImproveBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Requests the chapter using chapterId and subjectId from the launch extras.
        mPresenter.loadImprove(chapterId, subjectId);
    }

    /**
     * Both adapters share one RecyclerView through ConcatAdapter, knowledge adapter passed first. The last
     * launch argument is false for knowledge items and true for courses.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.colorSurface);
        if (getIntent() != null) {
            subjectId = getIntent().getExtras().getString("subject_id");
            chapterId = getIntent().getExtras().getString("chapter_id");
            bookId = getIntent().getExtras().getString("book_id");
        }
        binding.toolbar.title.setText("提分");
        binding.toolbar.back.setOnClickListener(v -> onBackPressed());
        knowledgeAdapter = new KnowledgeAdapter();
        courseAdapter = new CourseAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        ConcatAdapter adapterList = new ConcatAdapter(knowledgeAdapter, courseAdapter);
        binding.recycler.setAdapter(adapterList);
        // Registering the button here is what makes its clicks reach onClickView.
        addDebouncingViews(binding.testButton);

        knowledgeAdapter.setOnItemClickListener((position, knowledgeId, knowledgeName) -> KnowledgeVideoPlayActivity.start(knowledgeId, subjectId, chapterId, bookId, false));

        courseAdapter.setOnItemClickListener((position, knowledgeId, knowledgeName) -> KnowledgeVideoPlayActivity.start(knowledgeId, subjectId, chapterId, bookId, true));
    }

    @Override
    public void onClickView(View v) {
        int vid = v.getId();
        if (vid == R.id.test_button) {
            // Asks for an assessment test for this chapter; assessMakeTestC is the callback that
            // opens a test id.
            mPresenter.loadAssessTest(chapterId, subjectId);
        }
    }

    @Override
    public ImprovePresenter createPresenter() {
        return new ImprovePresenter(this);
    }
}
