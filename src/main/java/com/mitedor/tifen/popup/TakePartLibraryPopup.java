/*
 * Side drawer that filters a list by subject, grade, question type and answered state, and reports
 * the choice on confirm. Three grids show the matching lists of the FilterBean. A tap toggles the
 * check flags on the bean's items and copies the chosen item's id and name into this popup's
 * fields. The answered and unanswered labels are handled in onClick, where two booleans and
 * answerStatus keep at most one of them lit. Nothing reaches the caller until confirm, which
 * passes the current names and ids to the listener and closes. Cancel only closes.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitedor.tifen.bean.FilterBean;
import com.mitedor.tifen.view.MyGridView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.tencent.liteav.demo.play.R;

import app.adapter.item.FilterAdapter;

/**
 * 作业筛选弹窗。
 * <p>提供科目、年级、题目类型的单选筛选，以及“已答/未答”的状态选择，
 * 选择结果通过 {@link FilterListener} 回传。</p>
 */
public class TakePartLibraryPopup extends DrawerPopupView implements View.OnClickListener {
    @Override
    public int getImplLayoutId() {
        // This layout must contain every id looked up in initViews, because each view found there
        // is used at once without a null check.
        return R.layout.pop_task_paper_list_library_filter;
    }

    /**
     * Check flags are written into this bean's items, so they stay on the bean, while the id and
     * name fields below start empty for each new popup.
     */
    public FilterBean filterBean;
    /**
     * Kept so onClick can read colors when it restyles the answered and unanswered labels.
     */
    public Context context;
    public FilterListener filterListener;
    /**
     * These views stay null until initViews runs from onCreate.
     */
    public MyGridView subjectGrid;
    public MyGridView gradeGrid;
    public MyGridView typeGrid;
    public TextView confirmView;
    public TextView cancelView;

    public TextView answeredView;
    public TextView unansweredView;

    /**
     * One adapter per grid. After a click handler changes the check flags, it calls
     * notifyDataSetChanged on the matching adapter so the grid shows the new state.
     */
    public FilterAdapter<FilterBean.SubjectsBean> subjectAdapter;
    public FilterAdapter<FilterBean.GradesBean> gradeAdapter;
    public FilterAdapter<FilterBean.TypeBean> typeAdapter;

    // 名称
    public String subjectName = "";
    public String gradeName = "";
    public String typeName = "";
    /**
     * Each name pairs with the id below. An empty string means nothing is chosen in that group,
     * and confirm passes it on as is.
     */
    public String answerStatusText = "";

    // id
    public String subjectId = "";
    public String gradeId = "";
    public String typeId = "";
    public int answerStatus = 0; //0：默认，1：已答，2：未答


    /**
     * 构造：注入筛选数据与回调。
     * @param context  上下文
     * @param bean     筛选数据
     * @param listener 名称/ID 回调
     */
    public TakePartLibraryPopup(Context context, FilterBean bean, FilterListener listener) {
        // Only stores references and does not copy the bean. Views, adapters and click handlers
        // are set up in initViews once onCreate runs.
        super(context);
        this.context = context;
        filterBean = bean;
        filterListener = listener;
    }

    /**
     * 初始化视图与数据：
     * <ul>
     *   <li>科目/年级/类型三列网格单选</li>
     *   <li>已答/未答选择</li>
     *   <li>确定按钮回传当前选择的名称与ID</li>
     * </ul>
     */
    public final void initViews() {
        subjectGrid = findViewById(R.id.subject_grid);
        gradeGrid = findViewById(R.id.grade_grid);
        typeGrid = findViewById(R.id.type_grid);
        confirmView = findViewById(R.id.confirm_btn);
        cancelView = findViewById(R.id.cancel_btn);
        answeredView = findViewById(R.id.answered_text_view);
        unansweredView = findViewById(R.id.unanswered_text_view);

        // All four clicks go to this popup's onClick, which tells them apart by view id.
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        answeredView.setOnClickListener(this);
        unansweredView.setOnClickListener(this);

        // One adapter per grid, each typed to the item class of its list in FilterBean.
        subjectAdapter = new FilterAdapter<>(1);
        gradeAdapter = new FilterAdapter<>(2);
        typeAdapter = new FilterAdapter<>(3);
        subjectGrid.setAdapter(subjectAdapter);
        gradeGrid.setAdapter(gradeAdapter);
        typeGrid.setAdapter(typeAdapter);

        // The grids are filled from the bean's lists. The click handlers below read and change
        // those lists directly, not the adapters.
        subjectAdapter.appendItems(filterBean.getSubjects());
        gradeAdapter.appendItems(filterBean.getGrades());
        typeAdapter.appendItems(filterBean.getType());

        // Single choice with toggle. Tapping the checked subject clears it and empties subjectId
        // and subjectName. Tapping another one first unchecks every item, so at most one stays
        // checked. The position indexes filterBean.getSubjects() directly, so the grid must list
        // items in that order.
        subjectGrid.setOnItemClickListener((parent, view, position, id) -> {
            // A null or empty list ignores the click and leaves the current choice unchanged.
            if (null == filterBean.getSubjects() || filterBean.getSubjects().size() <= 0) return;
            // Example: with subjects A and B and A checked, tapping B unchecks both, checks B, and
            // sets subjectId and subjectName to B's. Tapping B again unchecks it and empties both
            // fields.
            if (filterBean.getSubjects().get(position).isCheck()) {
                filterBean.getSubjects().get(position).setCheck(false);
                subjectId = "";
                subjectName = "";
            } else {
                // 先全部取消
                for (int i = 0; i < filterBean.getSubjects().size(); i++) {
                    filterBean.getSubjects().get(i).setCheck(false);
                }
                filterBean.getSubjects().get(position).setCheck(true);
                subjectId = filterBean.getSubjects().get(position).getId();
                subjectName = filterBean.getSubjects().get(position).getName();
            }
            // Lets the grid redraw with the check flags just changed.
            subjectAdapter.notifyDataSetChanged();
        });
        // Same toggle rule as subjects, applied to grades.
        gradeGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Grades have their own fields, so a choice here never changes the subject or type
            // choice.
            if (null == filterBean.getGrades() || filterBean.getGrades().size() <= 0) return;
            if (filterBean.getGrades().get(position).isCheck()) {
                filterBean.getGrades().get(position).setCheck(false);
                gradeId = "";
                gradeName = "";
            } else {
                // 先全部取消
                for (int i = 0; i < filterBean.getGrades().size(); i++) {
                    filterBean.getGrades().get(i).setCheck(false);
                }
                filterBean.getGrades().get(position).setCheck(true);
                gradeId = filterBean.getGrades().get(position).getId();
                gradeName = filterBean.getGrades().get(position).getName();
            }
            gradeAdapter.notifyDataSetChanged();
        });
        // Same toggle rule as subjects, applied to types.
        typeGrid.setOnItemClickListener((parent, view, position, id) -> {
            // The type grid likewise leaves any subject and grade choice in place.
            if (null == filterBean.getType() || filterBean.getType().size() <= 0) return;
            if (filterBean.getType().get(position).isCheck()) {
                filterBean.getType().get(position).setCheck(false);
                typeName = "";
                typeId = "";
            } else {
                // 先全部取消
                for (int i = 0; i < filterBean.getType().size(); i++) {
                    filterBean.getType().get(i).setCheck(false);
                }
                filterBean.getType().get(position).setCheck(true);
                typeName = filterBean.getType().get(position).getName();
                typeId = filterBean.getType().get(position).getId();
            }
            typeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        /**
         * 点击事件：
         * <ul>
         *   <li>取消：关闭弹窗</li>
         *   <li>确定：向监听器传回名称与ID</li>
         *   <li>已答/未答：互斥选择</li>
         * </ul>
         */
        switch (v.getId()) {
            // Cancel sends nothing, and the choices made so far stay in the fields.
            case R.id.cancel_btn:
                dismiss();
                break;
            // Names are sent before ids, and both only when a listener is set. With nothing
            // chosen, every string is empty and answerStatus is 0.
            case R.id.confirm_btn:
                if (null != filterListener) {
                    // Example: with only 已答 picked, this sends ("", "", "", "已答") and then ("",
                    // "", "", 1).
                    filterListener.onFilterNames(subjectName, gradeName, typeName, answerStatusText);
                    filterListener.onFilterIds(subjectId, gradeId, typeId, answerStatus);
                }
                // dismiss runs whether or not a listener is set. The fields keep their values, so
                // a later confirm on this instance sends the same choice.
                dismiss();
                break;
            case R.id.answered_text_view:
                // answeredChecked holds the state before this tap and is flipped only after the
                // branch. Tapping the lit option resets both views to the white style and status
                // 0. Otherwise status becomes 1, unanswered is unlit and its flag is cleared, so
                // its next tap selects instead of clearing.
                if (answeredChecked) {
                    answerStatusText = "";
                    answerStatus = 0;
                    // Both labels are reset, not just this one, so the view matches status 0
                    // whatever was lit before.
                    answeredView.setBackgroundResource(R.drawable.shape_service_bg_white);
                    answeredView.setTextColor(context.getResources().getColor(R.color.black_333333));
                    unansweredView.setBackgroundResource(R.drawable.shape_service_bg_white);
                    unansweredView.setTextColor(context.getResources().getColor(R.color.black_333333));
                } else {
                    answerStatusText = "已答";
                    // Status 1 and text 已答 go together. onFilterIds receives the number and
                    // onFilterNames receives the text.
                    answerStatus = 1;
                    answeredView.setBackgroundResource(R.drawable.shape_service_bg);
                    answeredView.setTextColor(context.getResources().getColor(R.color.white));
                    unansweredView.setBackgroundResource(R.drawable.shape_service_bg_white);
                    unansweredView.setTextColor(context.getResources().getColor(R.color.black_333333));
                    unansweredChecked = false;
                }
                // Example: tapping answered, then unanswered, then answered gives status 1, 2, 1.
                // Each tap selects, because the other option's tap cleared this flag.
                answeredChecked = !answeredChecked;
                break;
            case R.id.unanswered_text_view:
                // Mirror of the answered case with status 2. Clearing answeredChecked keeps the
                // two options mutually exclusive.
                if (unansweredChecked) {
                    answerStatusText = "";
                    answerStatus = 0;
                    answeredView.setBackgroundResource(R.drawable.shape_service_bg_white);
                    answeredView.setTextColor(context.getResources().getColor(R.color.black_333333));
                    unansweredView.setBackgroundResource(R.drawable.shape_service_bg_white);
                    unansweredView.setTextColor(context.getResources().getColor(R.color.black_333333));
                } else {
                    answerStatusText = "未答";
                    answerStatus = 2;
                    answeredView.setBackgroundResource(R.drawable.shape_service_bg_white);
                    answeredView.setTextColor(context.getResources().getColor(R.color.black_333333));
                    unansweredView.setBackgroundResource(R.drawable.shape_service_bg);
                    unansweredView.setTextColor(context.getResources().getColor(R.color.white));
                    answeredChecked = false;
                }
                // Tapping unanswered twice gives status 2 and then 0, with both labels back in the
                // white style.
                unansweredChecked = !unansweredChecked;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initViews runs right after super.onCreate(), and every view and listener is bound there.
        initViews();
    }

    /**
     * Both start false, matching answerStatus 0, and at most one is true after any tap.
     */
    public boolean answeredChecked;
    public boolean unansweredChecked;


    /**
     * 监听器：分别回传名称与ID。
     */
    public interface FilterListener {
        /**
         * 回调名称
         */
        void onFilterNames(String subjectName, String gradeName, String typeName, String answerStatusText);

        /**
         * 回调 id
         */
        void onFilterIds(String subjectId, String gradeId, String typeId, int answerStatus);
    }
}
