/*
 * Sets up a stage diagnosis for one book. The presenter loads the book's modes and chapters into
 * two lists, and choose keeps at most one checked item in each. The start button sends the two
 * checked ids to the presenter. The answer comes back through the DiagnoseExamView callbacks:
 * either a failure popup or the created diagnosis, whose route opens in the web view. The book and
 * subject ids arrive as extras from start and are read in initView before initData uses them.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.DiagnoseExamBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;

import app.mvp.view.DiagnoseExamView;
import app.presenter.DiagnosePresenter;
import app.ui.adapter.EditionGradeAdapter;
import app.ui.binding.ActivityDiagnoseExamBinding;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * Setup of a stage diagnosis of one textbook: one of the modes and one of the chapters that the
 * server offers are chosen, the start button creates the diagnosis and its paper opens in the web
 * page.
 */
public class DiagnoseExamActivity extends BaseActivity<DiagnosePresenter, DiagnoseExamView> implements DiagnoseExamView {

    /**
     * Both come from the launching extras; bookId is the only argument of loadDiagnoseExam, and
     * both ids go into startCreate.
     */
    public String bookId, subjectId;
    public ActivityDiagnoseExamBinding binding;
    /**
     * Two instances of the same adapter type, one per list; the check flag on their items is the
     * only record of what the user picked.
     */
    public EditionGradeAdapter modeAdapter, chapterAdapter;

    public static void start(String bookId, String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putString("subject_id", subjectId);
        ActivityUtils.startActivity(bundle, DiagnoseExamActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityDiagnoseExamBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        bookId = getIntent().getExtras().getString("book_id");
        subjectId = getIntent().getExtras().getString("subject_id");
        binding.titleBar.title.setText("阶段诊断");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        modeAdapter = new EditionGradeAdapter();
        chapterAdapter = new EditionGradeAdapter();
        binding.modeList.setAdapter(modeAdapter);
        binding.chapterList.setAdapter(chapterAdapter);
        // Both lists use the same choose method on their own adapter, so a tap in one list never
        // changes the selection in the other.
        binding.modeList.setOnItemClickListener((parent, view, position, id) -> choose(modeAdapter, position));
        binding.chapterList.setOnItemClickListener((parent, view, position, id) -> choose(chapterAdapter, position));
        addDebouncingViews(binding.startButton);
    }

    @Override
    public void initData() {
        mPresenter.loadDiagnoseExam(bookId);
    }

    /**
     * Clears every item's check before setting the tapped one, so at most one item per list is
     * checked; notifyDataSetChanged redraws every row because any of them may have lost its mark.
     */
    public void choose(EditionGradeAdapter adapter, int position) {
        for (SetEditionGradeBean.DataBean item : adapter.items) item.setCheck(false);
        adapter.items.get(position).setCheck(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first checked item, or null when none is checked, as when nothing has been
     * tapped and no item arrived checked.
     */
    public static SetEditionGradeBean.DataBean chosen(EditionGradeAdapter adapter) {
        for (SetEditionGradeBean.DataBean item : adapter.items) {
            if (item.isCheck()) return item;
        }
        return null;
    }

    @Override
    public void onClickView(View v) {
        SetEditionGradeBean.DataBean mode = chosen(modeAdapter), chapter = chosen(chapterAdapter);
        // Both choices are required; the failure popup names what is missing and no request is
        // made.
        if (mode == null || chapter == null) {
            showDiagnoseFailure("无法开始诊断", "请选择诊断方式和章节");
            return;
        }
        // The two trailing arguments are always empty from this screen.
        mPresenter.startCreate(subjectId, bookId, mode.getId(), chapter.getId(), "", "");
    }

    @Override
    public void showDiagnoseExam(DiagnoseExamBean.DataBean dataBean) {
        // Items are appended rather than replaced, so each list also keeps whatever earlier loads
        // added.
        modeAdapter.appendItems(dataBean.getModes());
        chapterAdapter.appendItems(dataBean.getChapters());
    }

    @Override
    public void showDiagnoseFailure(String title, String message) {
        new XPopup.Builder(this).asConfirm(title, message, null).show();
    }

    /**
     * The diagnosis was created: its paper opens, and the list is what the back key returns to.
     */
    @Override
    public void onDiagnoseCreated(String id, String url) {
        // The url becomes the fragment after the bundled page's '#', so it must be a route of that
        // page; finish removes this setup screen from the back stack.
        X5WebViewActivity.open("file:///android_asset/www/index.html#" + url);
        finish();
    }

    @Override
    public DiagnosePresenter createPresenter() {
        return new DiagnosePresenter(this);
    }
}
