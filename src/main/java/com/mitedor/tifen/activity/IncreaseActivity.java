/*
 * Shows a subject's textbook, and setSubjectBasicBook is the point where all loading branches. The
 * view mode from the server decides the layout: "2" hides the chapter pager and loads the whole
 * book, "3" lists knowledge items and courses for each chapter, and any other mode shows a score
 * list for each chapter. Selecting a pager page updates chapterId and reloads the list, so the
 * lists always follow the shared chapterId, subjectId, gradeId, editionId and bookId fields.
 * Tapping the toolbar's right text starts a chain of calls: loadGradeBook leads to setGradeBook,
 * then loadEditionBook, then setEditionBook, which opens the grade/edition popup. Picking an
 * edition saves the books, and setSubjectsBooksSuccess then reruns initData.
 */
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

import app.adapter.ChapterPagerAdapter;
import app.ui.adapter3.IncreaseCourseAdapter;
import app.ui.adapter3.IncreaseKnowledgeAdapter;
import app.ui.adapter3.MenuAdapter;
import app.ui.adapter3.SubjectScoreAdapter;
import app.binding.IncreaseBinding;
import app.storage.UserSession;
import app.presenter.TextbookPresenter;
import app.main.core.util.DisplayUtils;
import app.util.LogUtils;
import app.mvp.view.IncreaseView;
import app.widget.PageTransformer;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.enums.PopupPosition;

import io.reactivex.Observable;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

public class IncreaseActivity extends BaseActivity<TextbookPresenter, IncreaseView> implements IncreaseView {
    public IncreaseBinding binding;
    public CustomPartPopup mPartPopup;
    public MenuAdapter mTopAdapter;

    public SubjectScoreAdapter mAdapter;

    public ChapterPagerAdapter mChapterAdapter;

    public IncreaseKnowledgeAdapter mKnowledgeAdapter;
    public IncreaseCourseAdapter mVideoAdapter;

    public List<SetEditionGradeBean.DataBean> grades;
    public List<SubjectBasicBooksBean.DataBean.ChaptersBean> chapters;

    public String subjectName;
    public String editionName;
    public String gradeName;
    /**
     * Null until setSubjectBasicBook stores it, so the pager listener and initRecyclerViewAdapter
     * can only run after that.
     */
    public String viewMode;
    /**
     * The empty defaults are replaced in initView by the launch extras, which may be null.
     */
    public String subjectId = "";
    public String gradeId = "";
    public String editionId = "";
    /**
     * Set by initChapterDataBean and by every page selection; the score and detail clicks and the
     * exam URL read it.
     */
    public String chapterId;
    public String chapterName;
    public String bookId;

    /**
     * True only between a grade pick inside the open popup and the next setEditionBook call, which
     * then clears it.
     */
    public boolean isGrade = false;

    /**
     * Posts pager moves 50 ms later, after initPagerAdapter has set the adapter earlier in the
     * same call.
     */
    public final Handler mHandler = new Handler();

    /**
     * Does nothing when chapters are null or empty, so chapterId keeps its previous value. If
     * data.getView() matches no chapter id, chapterId is also left unchanged and the pager is not
     * moved.
     */
    private void initChapterDataBean(SubjectBasicBooksBean.DataBean data) {
        if (data.getChapters() != null && data.getChapters().size() > 0) {
            chapters = data.getChapters();
            initPagerAdapter();
            // 有指定章节时翻到该章节，否则停在第一章
            if (!StringUtils.isEmpty(data.getView())) {
                // The loop has no break: if several chapters share the requested id, the last one
                // wins and each match posts its own pager move.
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).getId().equals(data.getView())) {
                        chapterId = chapters.get(i).getId();
                        chapterName = chapters.get(i).getName();
                        // Copied into a final local so the delayed lambda captures this page's
                        // index.
                        final int position = i;
                        mHandler.postDelayed(() -> binding.chapterPager.setCurrentItem(position), 50);
                    }
                }
            } else {
                chapterId = chapters.get(0).getId();
                chapterName = chapters.get(0).getName();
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
            binding.chapterPager.setPageMargin(DisplayUtils.dp2px(this, 12));
            binding.chapterPager.setPageTransformer(false, new PageTransformer());
        }
        binding.chapterPager.setAdapter(mChapterAdapter);
        mChapterAdapter.setChapters(chapters);
        binding.chapterPager.clearOnPageChangeListeners();
        binding.chapterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mode "3" reloads knowledge and courses for the new chapter; any other mode
                // reloads the score list for the selected chapter id.
                if (chapters != null && chapters.size() > 0) {
                    chapterId = chapters.get(position).getId();
                    chapterName = chapters.get(position).getName();
                    if (viewMode.equals("3")) {
                        mPresenter.loadIncreaseChapter(chapterId, subjectId);
                    } else {
                        mPresenter.loadIncreaseBooks(gradeId, bookId, subjectId, chapters.get(position).getId());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Both clicks use the activity's chapterId from the last selected page, not the callback
        // argument.
        mChapterAdapter.setOnItemClickListener(new ChapterPagerAdapter.OnItemClickListener() {
            @Override
            public void onScoreClick(String clickedChapterId) {
                // The third report argument is always passed as null from this screen.
                ChapterReportActivity.newInstance(subjectId, chapterId, null, chapterName);
            }

            @Override
            public void onDetailClick(String clickedChapterId) {
                mPresenter.loadMakeTest(chapterId, subjectId);
            }
        });
    }

    /**
     * Must run after viewMode is stored. Mode "3" chains the knowledge and course adapters in one
     * list. Other modes use the score adapter, whose next click opens ImproveActivity for that
     * chapter.
     */
    private void initRecyclerViewAdapter() {
        if (viewMode.equals("3")) {
            mKnowledgeAdapter = new IncreaseKnowledgeAdapter();
            mVideoAdapter = new IncreaseCourseAdapter();
            ConcatAdapter adapterList = new ConcatAdapter(mKnowledgeAdapter, mVideoAdapter);
            binding.recycler.setAdapter(adapterList);
            // These clicks use the chapter id carried by the item, not the activity's chapterId,
            // so items from another chapter open under their own chapter.
            mKnowledgeAdapter.setOnItemClickListener((position, knowledgeId, itemChapterId) -> KnowledgeVideoPlayActivity.start(knowledgeId, subjectId, itemChapterId, bookId, false));
            mVideoAdapter.setOnItemClickListener((position, knowledgeId, itemChapterId) -> KnowledgeVideoPlayActivity.start(knowledgeId, subjectId, itemChapterId, bookId, true));
        } else {
            mAdapter = new SubjectScoreAdapter();
            binding.recycler.setAdapter(mAdapter);
            // The score list's next action opens ImproveActivity with the item's chapter id and
            // the current bookId.
            mAdapter.setOnItemNextClickListener(itemChapterId -> ImproveActivity.newInstance(subjectId, itemChapterId, bookId));
        }
    }

    /**
     * Extras keys must match those read in initView.
     */
    public static void newInstance(String subjectId, String gradeId, String editionId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("grade_id", gradeId);
        bundle.putString("edition_id", editionId);
        ActivityUtils.startActivity(bundle, IncreaseActivity.class);
    }

    @Override
    public boolean isNeedReload() {
        return true;
    }

    @Override
    public void setRecyclerTopData(List<MenuBean.DataBean> menus) {
        // Menu items are appended to the top adapter; the click handler in initView resolves each
        // item's uri.
        mTopAdapter.appendItems(menus);
    }

    /**
     * mAdapter exists only when viewMode is not "3".
     */
    @Override
    public void setSubjectsChaptersBook(List<IncreaseBean.DataBean> list) {
        mAdapter.appendItems(list);
    }

    /**
     * Order matters: viewMode must be stored before initRecyclerViewAdapter and
     * initChapterDataBean read it. In the default mode, data.getView() names the requested chapter
     * when set. Otherwise the first chapter is used, or the whole book ("0") when there is none.
     */
    @Override
    public void setSubjectBasicBook(SubjectBasicBooksBean.DataBean data) {
        bookId = data.getId();
        subjectName = data.getSubject_name();
        viewMode = data.getView_mode();
        gradeName = data.getGrade_name();
        editionName = data.getEdition_name();
        binding.toolbar.title.setText(subjectName);
        // Grade and edition names are joined with no separator; for example "Grade 7" and "Edition
        // A" give "Grade 7Edition A".
        binding.toolbar.rightText.setText(gradeName + editionName);
        binding.chapterPager.setVisibility(viewMode.equals("2") ? View.GONE : View.VISIBLE);
        // The same joined text is passed with the menu request.
        mPresenter.loadMenu(subjectId, bookId, editionId, gradeName + editionName);
        // Must come before any list data is loaded, because the load callbacks use the adapters
        // created here.
        initRecyclerViewAdapter();
        if (viewMode.equals("2")) {
            // "0" asks for the whole book rather than one chapter.
            mPresenter.loadIncreaseBooks(gradeId, bookId, subjectId, "0");
        } else if (viewMode.equals("3")) {
            initChapterDataBean(data);
            // Uses the chapterId chosen by initChapterDataBean, or the previous one if no
            // chapters came back.
            mPresenter.loadIncreaseChapter(chapterId, subjectId);
        } else {
            initChapterDataBean(data);
            // Worked cases: view "c5" requests "c5" even if no chapter has that id; view empty
            // with chapters [c1, c2] requests "c1"; view empty with no chapters requests "0".
            mPresenter.loadIncreaseBooks(gradeId, bookId, subjectId, !StringUtils.isEmpty(data.getView()) ? data.getView() : data.getChapters() != null && data.getChapters().size() > 0 ? data.getChapters().get(0).getId() : "0");
        }
    }

    @Override
    public void setSubjectsBooksSuccess() {
        // Runs after the grade and edition choice is saved, and reloads the book with the updated
        // gradeId and editionId.
        initData();
    }

    /**
     * With isGrade true, meaning a grade was just picked inside the popup, only the popup's
     * edition list is updated. Otherwise the current edition is marked checked and a new popup is
     * built from grades and this list, anchored to the toolbar.
     */
    @Override
    public void setEditionBook(List<SetEditionGradeBean.DataBean> editions) {
        // 弹窗中切换年级后，只刷新弹窗里的版本列表
        if (isGrade) {
            mPartPopup.updateSecondList(editions);
            isGrade = false;
        } else {
            // The subscribe runs through the list at once and marks every edition whose id equals
            // editionId, so the popup opens with the current edition checked; a null editionId
            // marks none.
            Observable.fromIterable(editions).subscribe(book -> {
                if (book.getId().equals(editionId)) {
                    book.setCheck(true);
                }
            });
            // A new popup is built on each non-grade call, and the grade list comes from the
            // earlier setGradeBook.
            mPartPopup = new CustomPartPopup(this, grades, editions, new CustomPartPopup.SelectListener() {
                @Override
                public void onFirstSelected(String newGradeId, String name, boolean isGrade) {
                    gradeId = newGradeId;
                    gradeName = name;
                    // Copies the popup's flag into the field so that the edition list loaded next
                    // updates this popup in place.
                    IncreaseActivity.this.isGrade = isGrade;
                    mPresenter.loadEditionBook(subjectId, newGradeId);
                }

                @Override
                public void onSecondSelected(String newEditionId, String name) {
                    editionId = newEditionId;
                    editionName = name;
                    binding.toolbar.rightText.setText(gradeName + name);
                    // When setSubjectsBooksSuccess is called, it reruns initData with these new
                    // ids.
                    mPresenter.saveBooks(subjectId, gradeId, newEditionId);
                }
            });
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.atView(binding.toolbar.getRoot());
            builder.popupPosition(PopupPosition.Bottom);
            builder.asCustom(mPartPopup);
            mPartPopup.show();
        }
    }

    @Override
    public void setGradeBook(List<SetEditionGradeBean.DataBean> grades) {
        // Marks the current grade as checked, the same way setEditionBook marks the edition.
        Observable.fromIterable(grades).subscribe(book -> {
            if (book.getId().equals(gradeId)) {
                book.setCheck(true);
            }
        });
        this.grades = grades;
        // Continues the chain; with isGrade false, the resulting setEditionBook builds and shows
        // the popup.
        mPresenter.loadEditionBook(subjectId, gradeId);
    }

    @Override
    public void assessMakeTestC(String test_id) {
        // chapterId is appended as it is. In mode "2" no chapter is chosen by this class, so it
        // may still be null.
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id=" + test_id + "&subject_id=" + subjectId + "&chapter_id=" + chapterId);
    }

    @Override
    public void setBookChapterViewThree(IncreaseChapterBean.DataBean data) {
        // Only valid in mode "3", the only mode in which these two adapters are created.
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
        // The single entry point for loading; setSubjectBasicBook receives the result and branches
        // from there.
        mPresenter.loadSubjectBasicBooks(subjectId, gradeId, editionId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.colorSurface);
        if (getIntent() != null) {
            // Missing extras make these null instead of the empty-string defaults.
            subjectId = getIntent().getExtras().getString("subject_id");
            gradeId = getIntent().getExtras().getString("grade_id");
            editionId = getIntent().getExtras().getString("edition_id");
        }
        // Only views registered here send their clicks to onClickView.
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
        mTopAdapter.setOnItemClickListener((position, icon, uri) -> {
            // parseUri yields a method name from the item's uri; only "knowledgeFolder" and
            // "bookReview" open a screen, and any other name does nothing.
            ReflexRuleUtils.getInstance().parseUri(uri, (methodName, params) -> {
                LogUtils.log("---methodName = " + methodName);
                switch (methodName) {
                    case "knowledgeFolder":
                        // Plate id and name come from the stored user session, not from this
                        // screen's extras.
                        String plateId = UserSession.getUserStore().getString("plate_id");
                        String plateName = UserSession.getUserStore().getString("plate_name");
                        IncreaseDiagnosisActivity.launch(subjectId, plateId, plateName, subjectName);
                        break;
                    case "bookReview":
                        DiagnoseListActivity.launch(bookId, subjectId, subjectName, gradeName, editionName);
                        break;
                }
            });
        });

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The tip stays visible until the "increase" flag in the "increase" store is true.
        binding.tipView.setVisibility(UserSession.getStore("increase").getBoolean("increase") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClickView(View v) {
        int vid = v.getId();
        if (vid == R.id.right_text) {
            // Starts the grade/edition chain that ends in the popup.
            mPresenter.loadGradeBook(subjectId);
        } else if (vid == R.id.tip_view) { // 关闭后不再显示提示
            // Storing the flag keeps the tip hidden on later visits, because initView checks it.
            UserSession.getStore("increase").put("increase", true);
            binding.tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public TextbookPresenter createPresenter() {
        return new TextbookPresenter(this);
    }

}
