/*
 * Drives a three-step bottom sheet for choosing a semester, then an edition, then a chapter and
 * its level. Each step hands the picked id to a PopupActionListener, and the caller replies by
 * calling setEditionData, setChapterData or setLevelData. Those setters store the list and show
 * the next panel. editionList, chapterList and levelList record which steps have data: resetFrom
 * empties and nulls them from a given step onward, and validateAndShow reads them to decide
 * whether a tab may open. The views exist only after onCreate has run initViews, so the setters
 * must not be called before then.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.liteav.demo.play.R;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.ui.adapter.EditionGradeCheckAdapter;
import app.ui.adapter3.ChapterAdapter;
import app.mvp.base.PickerItem;

import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.Observable;

/**
 * 上传错题底部弹窗
 */
public class UpLoadErrorBottomPopup extends BottomPopupView {
    @Override
    public int getImplLayoutId() {
        // BottomPopupView inflates this layout, and initViews then looks up its views by id.
        return R.layout.pop_upload_error;
    }

    public Context context;

    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * The position of each title is the tab index used by showPanel and validateAndShow: 0 is
     * semester, 1 is edition and 2 is chapter.
     */
    public String[] tabTitles = {"学期", "版本", "章节"};
    public CommonTabLayout tabLayout;
    public ListView semesterListView;
    public ListView editionListView;
    public RecyclerView chapterRecyclerView;
    public ImageView closeView;
    public EditionGradeCheckAdapter semesterAdapter;
    public EditionGradeCheckAdapter editionAdapter;
    public ChapterAdapter chapterAdapter;

    /**
     * The caller supplies this list, and the check flags on its items are rewritten whenever a
     * semester is tapped.
     */
    public List<SetEditionGradeBean.DataBean> gradeList;
    public List<SubjectBasicBooksBean.DataBean.ChaptersBean> chapterList;
    public List<IncreaseBean.DataBean> levelList;

    /**
     * A null value here means no editions are loaded yet, and validateAndShow treats an empty list
     * the same way.
     */
    public List<SetEditionGradeBean.DataBean> editionList;

    /**
     * Holds the path of the last tapped chapter, which onPathChanged joins in front of the level
     * path.
     */
    public String selectedChapter;

    /**
     * Holds the id of the tapped semester. It is sent as the semesterId argument of
     * onEditionSelected and onChapterSelected.
     */
    public String selectedSemesterId;

    /**
     * Views are not inflated yet at this point, so only references are stored here. Wiring happens
     * in onCreate.
     */
    public UpLoadErrorBottomPopup(Context context, List<SetEditionGradeBean.DataBean> gradeList, PopupActionListener listener) {
        super(context);
        this.context = context;
        this.gradeList = gradeList;
        this.listener = listener;
    }

    /**
     * 初始化视图与适配器，并设置默认显示与监听。
     */
    public final void initViews() {
            // findViewById returns views only after the layout has been inflated, which is why
            // onCreate calls this method.
            tabLayout = findViewById(R.id.tl_normal_tab);
            semesterListView = findViewById(R.id.edition_list_view);
            editionListView = findViewById(R.id.chapter_list_view);
            chapterRecyclerView = findViewById(R.id.level_list_view);
            closeView = findViewById(R.id.close_image_view);

        // 初始化适配器
        semesterAdapter = new EditionGradeCheckAdapter();
        editionAdapter = new EditionGradeCheckAdapter();
        chapterAdapter = new ChapterAdapter();

        // 绑定数据
        semesterListView.setAdapter(semesterAdapter);
        editionListView.setAdapter(editionAdapter);
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        chapterRecyclerView.setAdapter(chapterAdapter);
        // gradeList must be non-null here, since its items fill the first panel directly.
        semesterAdapter.appendItems(gradeList);
        // Start on the semester panel. Later panels appear once setEditionData and setChapterData
        // deliver their data.
        showPanel(0);

        // One PickerItem is created per title, which gives three tabs whose order matches the
        // panel indexes.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new PickerItem(tabTitles[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 先验证，再切换
                validateAndShow(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 关闭
        closeView.setOnClickListener(v -> dismiss());
        // 选择学期
        semesterListView.setOnItemClickListener((parent, view, position, id) -> {
            // Clearing every flag before setting the tapped one keeps exactly one semester
            // checked. The edition and chapter handlers use the same pattern.
            Observable.fromIterable(gradeList).subscribe(bean -> bean.setCheck(false));
            gradeList.get(position).setCheck(true);
            if (listener != null) {
                selectedSemesterId = gradeList.get(position).getId();
                listener.onSemesterSelected(gradeList.get(position).getId(), gradeList.get(position).getName());
            }
            semesterAdapter.notifyDataSetChanged();
            // 重置刷新界面数据
            resetFrom(1);
            // Editions have just been nulled by resetFrom(1). The edition panel is filled again
            // only when the caller answers through setEditionData.
            tabLayout.setCurrentTab(1);
        });

        // 选择版本
        editionListView.setOnItemClickListener((parent, view, position, id) -> {
            // editionList must already hold the list stored by setEditionData. The semester id
            // sent here is the one saved on the last semester tap.
            Observable.fromIterable(editionList).subscribe(bean -> bean.setCheck(false));
            editionList.get(position).setCheck(true);
            if (listener != null) {
                listener.onEditionSelected(selectedSemesterId, editionList.get(position).getId(), editionList.get(position).getName());
            }
            editionAdapter.notifyDataSetChanged();
            // Picking a version keeps editions but drops chapter and level data until
            // setChapterData refills them.
            resetFrom(2);
        tabLayout.setCurrentTab(2);
});

chapterAdapter.setChapterListener(new ChapterAdapter.ChapterListener() {
    @Override
    public void onPathChanged(String path) {
        if (listener != null) {
            // For example, a selectedChapter of "Ch1" and a path of "L2" report "Ch1/L2". The
            // popup then closes.
            listener.onLevelSelected(selectedChapter + "/" + path);
        }
        dismiss();
    }

    @Override
    public List<IncreaseBean.DataBean> getItems() {
            // This is null until setLevelData runs, and null again after clearLevels.
            return levelList;
    }

    @Override
    public void onChapterClick(int position, String path) {
        // When no chapters are loaded, the tap changes no check flag and only records the path
        // below.
        if (!(null == chapterList || chapterList.size() <= 0)) {
            // Tapping the chapter that is already checked unchecks it. This branch calls no
            // listener and clears no levels.
            if (chapterList.get(position).isCheck()) {
                chapterList.get(position).setCheck(false);
                chapterAdapter.notifyDataSetChanged();
            } else {
                Observable.fromIterable(chapterList).subscribe(bean -> bean.setCheck(false));
                chapterList.get(position).setCheck(true);
                if (listener != null) {
                    listener.onChapterSelected(selectedSemesterId, chapterList.get(position).getId(), chapterList.get(position).getName());
                }
                // Choosing a different chapter drops only the level data. The chapter list stays
                // as it is.
                resetFrom(3);
            }
        }
        // Runs after every tap, including an uncheck, so selectedChapter always holds the most
        // recently tapped path.
        selectedChapter = path;
    }
});
}

    /**
     * 当前层级及之后所有级别的数据清空
     * 1-先清空版本，再清空章节，再清空知识点
     * 2-先清空章节，再清空知识点
     * 3-清空知识点
     *
     * @param tab 起始层级
     */
    public final void resetFrom(int tab) {
        // Cases 1 and 2 have no break, so each falls through to the cases below it. resetFrom(1)
        // clears editions, chapters and levels, resetFrom(2) clears chapters and levels, and any
        // value other than 1, 2 or 3 clears nothing.
        switch (tab) {
            case 1:
                clearEditions();
            case 2:
                clearChapters();
            case 3:
                clearLevels();
                break;
        }
    }

    public final void clearLevels() {
        // clear() empties the list object itself before the reference is dropped. Any other holder
        // of the same instance, such as the caller that passed it to setLevelData, sees it empty.
        if (levelList != null) {
            levelList.clear();
            levelList = null;
        }
    }

    public final void clearChapters() {
        if (chapterList != null) {
            chapterList.clear();
            chapterList = null;
        }
    }

    public final void clearEditions() {
        if (editionList != null) {
            editionList.clear();
            editionList = null;
        }
    }

    public final void showPanel(int index) {
        // Each case leaves exactly one panel visible. An index outside 0 to 2 changes nothing.
        switch (index) {
            case 0:
                semesterListView.setVisibility(View.VISIBLE);
                editionListView.setVisibility(View.GONE);
                chapterRecyclerView.setVisibility(View.GONE);
                break;
            case 1:
                semesterListView.setVisibility(View.GONE);
                editionListView.setVisibility(View.VISIBLE);
                chapterRecyclerView.setVisibility(View.GONE);
                break;
            case 2:
                semesterListView.setVisibility(View.GONE);
                editionListView.setVisibility(View.GONE);
                chapterRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 验证选择完整性后再切换显示对应面板。
     * @param index 目标tab
     */
    public final void validateAndShow(int index) {
        // Readiness is judged by loaded data, not by checked items. Tab 1 needs editions, and tab
        // 2 needs both editions and chapters. On failure a message goes to ToastUtils.showShort, the tab
        // moves back and the panel stays as it was.
        switch (index) {
            case 0:
                break;
            case 1:
                if (editionList == null || editionList.isEmpty()) {
                    ToastUtils.showShort("请选择学期");
                    tabLayout.setCurrentTab(0);
                    return;
                }
                break;
            case 2:
                // For example, opening tab 2 with editions loaded but chapterList null fails the
                // second check. The message about version is shown and the tab goes back to 1.
                if (editionList == null || editionList.isEmpty()) {
                    ToastUtils.showShort("请选择学期");
                    tabLayout.setCurrentTab(0);
                    return;
                }
                if (chapterList == null || chapterList.isEmpty()) {
                    ToastUtils.showShort("请选择版本");
                    tabLayout.setCurrentTab(1);
                    return;
                }
                break;
        }
        // Reached only when the target tab's checks pass, or always for tab 0.
        showPanel(index);
    }

    public void setCurrentTab(int index) {
        // Only the tab strip's selection is changed here. This method does not call showPanel
        // itself.
        tabLayout.setCurrentTab(index);
    }


    /**
     * 设置版本数据
     */
    public void setEditionData(List<SetEditionGradeBean.DataBean> dataList) {
        // Keeps the caller's list instance, which a later resetFrom(1) clears in place.
        this.editionList = dataList;
        editionAdapter.appendItems(dataList);
        showPanel(1);
    }

    /**
     * 设置章节数据
     */
    public void setChapterData(List<SubjectBasicBooksBean.DataBean.ChaptersBean> chapters) {
        // Keeps the caller's list instance. A later resetFrom(1) or resetFrom(2) clears it in
        // place and nulls the field.
        this.chapterList = chapters;
        chapterAdapter.appendItems(chapters);
        showPanel(2);
    }

    /**
     * 设置知识点数据
     */
    public void setLevelData(List<IncreaseBean.DataBean> dataList) {
        // The chapter adapter reads this list through getItems, so only a refresh is needed.
        this.levelList = dataList;
        // No panel switch is needed because the levels are shown inside the chapter panel.
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * 选择回调：
     * <ol>
     *   <li>学期ID/名称</li>
     *   <li>版本ID/名称</li>
     *   <li>章节ID/名称</li>
     *   <li>知识点路径</li>
     * </ol>
     */
    public PopupActionListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Views and handlers are wired here once the base class has built the popup content.
        initViews();
    }

    /**
     * The popup calls these methods in step order: semester, edition, chapter, then level. Each of
     * the first three is expected to prompt the matching setter.
     */
    public interface PopupActionListener {
        /**
         * 返回选中的id和名称
         */
        void onSemesterSelected(String semesterId, String semesterName);

        void onEditionSelected(String semesterId, String editionId, String editionName);

        /**
         * The first argument is the stored semester id, not the edition id.
         */
        void onChapterSelected(String semesterId, String chapterId, String chapterName);

        void onLevelSelected(String path);
    }
}
