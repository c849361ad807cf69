package com.mitedor.tifen.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.ConcatAdapter;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.IncreaseChapterBean;
import com.mitedor.tifen.bean.increase.MenuBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;
import com.mitedor.tifen.popup.CustomPartPopup;
import com.mitedor.tifen.utils.ReflexRuleUtils;
import com.lxj.xpopup.core.BasePopupView;

import app.adapter.ChapterPagerAdapter;
import app.adapter.ChapterRecyclerAdapter;
import app.ui.adapter3.CourseAdapter2;
import app.ui.adapter3.KnowledgeAdapter2;
import app.ui.adapter3.MenuAdapter;
import app.ui.adapter3.SubjectScoreAdapter;
import app.binding.IncreaseBinding;
import app.storage.UserSession;
import app.presenter.TextbookPresenter;
import app.main.core.util.DensityUtils2;
import app.util.LogUtils;
import app.mvp.view.IncreaseView;
import app.widget.PageTransformer;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.enums.PopupPosition;

import io.reactivex.Observable;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * Improvement screen for one subject, grade and edition. The server's view_mode picks the layout.
 * "2" hides the chapter pager and loads books with chapter "0". "3" shows knowledge and course
 * lists per chapter. Any other value shows per-chapter score items.
 */
public class IncreaseActivity extends BaseActivity<TextbookPresenter, IncreaseView> implements IncreaseView {
    public IncreaseBinding binding;
    public CustomPartPopup mPartPopup;
    public MenuAdapter mTopAdapter;

    public SubjectScoreAdapter mAdapter;

    public ChapterPagerAdapter mChapterAdapter;
    public ChapterRecyclerAdapter mChaptersAdapter;

    public KnowledgeAdapter2 mKnowledgeAdapter;
    public CourseAdapter2 mVideoAdapter;

    public List<IncreaseBean.DataBean> mDataBean;
    public List<SetEditionGradeBean.DataBean> mGradeBean;
    public List<SubjectBasicBooksBean.DataBean.ChaptersBean> mChaptersBean;

    public ViewPager mViewPager;

    public String subject_name;
    public String edition_name;
    public String grade_name;
    public String view_mode;
    /**
     * These start as "", but initView overwrites them with the intent extras.
     */
    public String subject_id = "";
    public String grade_id = "";
    public String edition_id = "";
    public String chapter_id;
    public String chapter_name;
    public String book_id;

    public boolean isGrade = false;
    public LinearLayoutManager layoutManager;

    public final Handler mHandler = new Handler();

    /**
     * Does nothing when chapters are null or empty, so chapter_id keeps its previous value. If
     * data.getView() matches no chapter id, chapter_id is also left unchanged and the pager is not
     * moved.
     */
    private void initChapterDataBean(SubjectBasicBooksBean.DataBean data) {
        if (data.getChapters() != null && data.getChapters().size() > 0) {
            mChaptersBean = data.getChapters();
            initPagerAdapter();
            // 有指定章节时翻到该章节，否则停在第一章
            if (!StringUtils.isEmpty(data.getView())) {
                for (int i = 0; i < mChaptersBean.size(); i++) {
                    if (mChaptersBean.get(i).getId().equals(data.getView())) {
                        chapter_id = mChaptersBean.get(i).getId();
                        chapter_name = mChaptersBean.get(i).getName();
                        final int position = i;
                        // position is copied into a final local for the lambda, and the page
                        // switch runs 50 ms later on the main thread.
                        mHandler.postDelayed(() -> binding.chapterPager.setCurrentItem(position), 50);
                    }
                }
            } else {
                chapter_id = mChaptersBean.get(0).getId();
                chapter_name = mChaptersBean.get(0).getName();
                mHandler.postDelayed(() -> binding.chapterPager.setCurrentItem(0), 50);
            }
        }

    }

    /**
     * The adapter, its 12 dp page margin and its transformer are created once. The chapter list
     * and adapter are set again on every call, and the page listener replaces the previous one.
     */
    private void initPagerAdapter() {
        if (mChapterAdapter == null) {
            mChapterAdapter = new ChapterPagerAdapter();
            binding.chapterPager.setPageMargin(DensityUtils2.dp2px(this, 12));
            binding.chapterPager.setPageTransformer(false, new PageTransformer());
        }
        binding.chapterPager.setAdapter(mChapterAdapter);
        mChapterAdapter.setChapters(mChaptersBean);
        binding.chapterPager.clearOnPageChangeListeners();
        binding.chapterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mChaptersBean != null && mChaptersBean.size() > 0) {
                    chapter_id = mChaptersBean.get(position).getId();
                    chapter_name = mChaptersBean.get(position).getName();
                    if (view_mode.equals("3")) {
                        mPresenter.loadIncreaseChapter(chapter_id, subject_id);
                    } else {
                        mPresenter.loadIncreaseBooks(grade_id, book_id, subject_id, mChaptersBean.get(position).getId());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Both clicks use the activity's chapter_id from the last selected page, not the callback
        // argument.
        mChapterAdapter.setOnItemClickListener(new ChapterPagerAdapter.OnItemClickListener() {
            @Override
            public void onScoreClick(String chapter_id) {
                ChapterReportActivity.newInstance(subject_id, IncreaseActivity.this.chapter_id, null, chapter_name);
            }

            @Override
            public void onDetailClick(String chapter_id) {
                mPresenter.loadMakeTest(IncreaseActivity.this.chapter_id, subject_id);
            }
        });
    }

    /**
     * Must run after view_mode is stored. Mode "3" chains the knowledge and course adapters in one
     * list. Other modes use the score adapter, whose next click opens ImproveActivity for that
     * chapter.
     */
    private void initRecyclerViewAdapter() {
        if (view_mode.equals("3")) {
            mKnowledgeAdapter = new KnowledgeAdapter2();
            mVideoAdapter = new CourseAdapter2();
            ConcatAdapter adapterList = new ConcatAdapter(mKnowledgeAdapter, mVideoAdapter);
            binding.recycler.setAdapter(adapterList);
            mKnowledgeAdapter.setOnItemClickListener((position, knowledge_id, chapterId) -> KnowledgeVideoPlayActivity.launch(knowledge_id, subject_id, chapterId, book_id, false));
            mVideoAdapter.setOnItemClickListener((position, knowledge_id, chapterId) -> KnowledgeVideoPlayActivity.launch(knowledge_id, subject_id, chapterId, book_id, true));
        } else {
            mAdapter = new SubjectScoreAdapter();
            binding.recycler.setAdapter(mAdapter);
            mAdapter.setOnItemNextClickListener(chapter_id -> ImproveActivity.newInstance(subject_id, chapter_id, book_id));
        }
    }

    public static void newInstance(String subject_id, String grade_id, String edition_id) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subject_id);
        bundle.putString("grade_id", grade_id);
        bundle.putString("edition_id", edition_id);
        ActivityUtils.startActivity(bundle, IncreaseActivity.class);
    }

    @Override
    public boolean isNeedReload() {
        return true;
    }

    @Override
    public void setRecyclerTopData(List<MenuBean.DataBean> the) {
        mTopAdapter.appendItems(the);
    }

    /**
     * mAdapter exists only when view_mode is not "3".
     */
    @Override
    public void setSubjectsChaptersBook(List<IncreaseBean.DataBean> list) {
        mDataBean = list;
        mAdapter.appendItems(mDataBean);
    }

    /**
     * Order matters: view_mode must be stored before initRecyclerViewAdapter and
     * initChapterDataBean read it. In the default mode, data.getView() names the requested chapter
     * when set. Otherwise the first chapter is used, or the whole book ("0") when there is none.
     */
    @Override
    public void setSubjectBasicBook(SubjectBasicBooksBean.DataBean data) {
        book_id = data.getId();
        subject_name = data.getSubject_name();
        view_mode = data.getView_mode();
        grade_name = data.getGrade_name();
        edition_name = data.getEdition_name();
        binding.toolbar.title.setText(subject_name);
        binding.toolbar.rightText.setText(grade_name + edition_name);
        binding.chapterPager.setVisibility(view_mode.equals("2") ? View.GONE : View.VISIBLE);
        mPresenter.loadMenu(subject_id, book_id, edition_id, grade_name + edition_name);
        initRecyclerViewAdapter();
        if (view_mode.equals("2")) {
            mPresenter.loadIncreaseBooks(grade_id, book_id, subject_id, "0");
        } else if (view_mode.equals("3")) {
            initChapterDataBean(data);
            // Uses the chapter_id chosen by initChapterDataBean, or the previous one if no
            // chapters came back.
            mPresenter.loadIncreaseChapter(chapter_id, subject_id);
        } else {
            initChapterDataBean(data);
            mPresenter.loadIncreaseBooks(grade_id, book_id, subject_id, !StringUtils.isEmpty(data.getView()) ? data.getView() : data.getChapters() != null && data.getChapters().size() > 0 ? data.getChapters().get(0).getId() : "0");
        }
    }

    @Override
    public void setSubjectsBooksSuccess() {
        // After an edition switch, the whole screen reloads from the basic book request.
        initData();
    }

    /**
     * With isGrade true, meaning a grade was just picked inside the popup, only the popup's
     * edition list is updated. Otherwise the current edition is marked checked and a new popup is
     * built from mGradeBean and this list, anchored to the toolbar.
     */
    @Override
    public void setEditionBook(List<SetEditionGradeBean.DataBean> the) {
        // 弹窗中切换年级后，只刷新弹窗里的版本列表
        if (isGrade) {
            mPartPopup.updateSecondList(the);
            isGrade = false;
        } else {
            Observable.fromIterable(the).subscribe(book -> {
                if (book.getId().equals(edition_id)) {
                    book.setCheck(true);
                }
            });
            mPartPopup = new CustomPartPopup(this, mGradeBean, the, new CustomPartPopup.SelectListener() {
                @Override
                public void onFirstSelected(String grade_id, String name, boolean isGrade) {
                    IncreaseActivity.this.grade_id = grade_id;
                    grade_name = name;
                    IncreaseActivity.this.isGrade = isGrade;
                    mPresenter.loadEditionBook(subject_id, grade_id);
                }

                @Override
                public void onSecondSelected(String edition_id, String name) {
                    // Only an edition pick changes the toolbar text and triggers the book status
                    // request. A grade pick alone just refreshes the editions.
                    IncreaseActivity.this.edition_id = edition_id;
                    edition_name = name;
                    binding.toolbar.rightText.setText(grade_name + name);
                    mPresenter.saveBooks(subject_id, grade_id, edition_id);
                }
            });
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.atView(binding.toolbar.getRoot());
            builder.popupPosition(PopupPosition.Bottom);
            BasePopupView popupView = mPartPopup;
            builder.asCustom(popupView);
            popupView.show();
        }
    }

    @Override
    public void setGradeBook(List<SetEditionGradeBean.DataBean> the) {
        Observable.fromIterable(the).subscribe(book -> {
            if (book.getId().equals(grade_id)) {
                book.setCheck(true);
            }
        });
        mGradeBean = the;
        mPresenter.loadEditionBook(subject_id, grade_id);
    }

    @Override
    public void assessMakeTestC(String test_id) {
        // chapter_id is appended as it is. In mode "2" no chapter is chosen by this class, so it
        // may still be null.
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id=" + test_id + "&subject_id=" + subject_id + "&chapter_id=" + chapter_id);
    }

    /**
     * Only valid in mode "3", where mKnowledgeAdapter and mVideoAdapter exist.
     */
    @Override
    public void setBookChapterViewThree(IncreaseChapterBean.DataBean data) {
        mKnowledgeAdapter.appendItems(data.getKnowledge());
        mVideoAdapter.appendItems(data.getCourse());
    }

    @Override
    public View getContentView() {
        binding = IncreaseBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        mPresenter.loadSubjectBasicBooks(subject_id, grade_id, edition_id);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.colorSurface);
        if (getIntent() != null) {
            // Expects the extras set by newInstance. getExtras() is dereferenced directly.
            subject_id = getIntent().getExtras().getString("subject_id");
            grade_id = getIntent().getExtras().getString("grade_id");
            edition_id = getIntent().getExtras().getString("edition_id");
        }
        addDebouncingViews(binding.toolbar.rightText, binding.tipView);
        binding.toolbar.back.setOnClickListener(view -> onBackPressed());

        Drawable drawable = getResources().getDrawable(R.drawable.common_title_bar_arrow_white);
        binding.toolbar.rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        binding.toolbar.rightText.setCompoundDrawablePadding(15);
        binding.toolbar.rightText.setVisibility(View.VISIBLE);

        mTopAdapter = new MenuAdapter();
        binding.topRecycler.setAdapter(mTopAdapter);
        binding.topRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // 菜单项的 uri 解析出要打开的页面
        mTopAdapter.setOnItemClickListener((postion, icon, uri) -> {
            ReflexRuleUtils.getInstance().parseUri(uri, (methodName, params) -> {
                LogUtils.debug("---methodName = " + methodName);
                switch (methodName) {
                    case "knowledgeFolder":
                        String plate_id = UserSession.getUserStore().getString("plate_id");
                        String plate_name = UserSession.getUserStore().getString("plate_name");
                        IncreaseDiagnosisActivity.launch(subject_id, plate_id, plate_name, subject_name);
                        break;
                    case "bookReview":
                        DiagnoseListActivity.launch(book_id, subject_id, subject_name, grade_name, edition_name);
                        break;
                }
            });
        });

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The tip shows until it is closed once. The flag persists in the "increase" store.
        binding.tipView.setVisibility(UserSession.getStore("increase").getBoolean("increase") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClickView(View v) {
        int vid = v.getId();
        if (vid == R.id.right_text) {
            mPresenter.loadGradeBook(subject_id);
        } else if (vid == R.id.tip_view) { // 关闭后不再显示提示
            UserSession.getStore("increase").put("increase", true);
            binding.tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public TextbookPresenter createPresenter() {
        return new TextbookPresenter(this);
    }

}
