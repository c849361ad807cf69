/*
 * Sets the term and textbook edition for a subject and saves them. Each picker shows its cached
 * list when it can. Otherwise it asks the presenter, whose callback (setGradeBook or
 * setEditionBook) stores the list and calls the picker again to open the popup. Picking a term
 * clears the edition and sets editionsMatchTerm to false, so the next edition pick refetches for
 * the new term. Saving needs both ids, and on success IncreaseActivity opens with all three ids
 * and this screen finishes.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.popup.SetEditionPopup;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.mvp.view.SubjectBooksView;
import app.presenter.EditionPresenter;
import app.main.core.databinding.ActivitySetEditionBinding;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * 文件描述：设置教材版本页面
 */
public class SetEditionActivity extends BaseActivity<EditionPresenter, SubjectBooksView> implements SubjectBooksView {

    public String subjectId, termId, editionId;
    public List<SetEditionGradeBean.DataBean> gradeList, editionList;
    public ActivitySetEditionBinding binding;
    /**
     * True only while editionList was fetched for the current termId. It gates reuse of the cached
     * editions.
     */
    public boolean editionsMatchTerm = false;

    @Override
    public EditionPresenter createPresenter() {
        return new EditionPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivitySetEditionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Nothing is loaded up front, because grade and edition lists are fetched on the first tap of
     * each picker.
     */
    @Override
    public void initData() {
    }

    public static void start(String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        ActivityUtils.startActivity(bundle, SetEditionActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        binding.titleBar.backButton.setOnClickListener(v -> onBackPressed());
        binding.titleBar.titleText.setText("设置教材版本");

        addDebouncingViews(binding.termPicker, binding.editionPicker, binding.saveButton);

        if (getIntent() != null) {
            // Reads the key written by start. subjectId is passed to every presenter call.
            subjectId = getIntent().getExtras().getString("subject_id");
        }
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.term_picker:
                showTermPicker();
                break;
            case R.id.edition_picker:
                showEditionPicker();
                break;
            case R.id.save_button:
                // StringUtils.isEmpty treats null and "" alike. Before any pick, or after a term
                // change resets editionId to "", the toast is shown instead of saving.
                if (!StringUtils.isEmpty(termId) && !StringUtils.isEmpty(editionId)) {
                    binding.saveButton.setBackgroundColor(getResources().getColor(2131099697));
                    // The presenter reports success through setSubjectsBooksSuccess.
                    mPresenter.saveBooks(subjectId, termId, editionId);
                } else {
                    ToastUtils.showShort("您还没有选择学期或版本！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * One colour is used while either id is missing and another once both are set. Each picker
     * callback calls this after changing an id.
     */
    public final void updateSaveButton() {
        if (StringUtils.isEmpty(termId) || StringUtils.isEmpty(editionId)) {
            binding.saveButton.setBackgroundColor(getResources().getColor(2131099752));
        } else {
            binding.saveButton.setBackgroundColor(getResources().getColor(2131099697));
        }
    }

    // 进行版本列表的弹框
    public final void showEditionPicker() {
        // The cached editions are shown only while editionsMatchTerm holds. Otherwise they are
        // fetched for the current subject and term, and setEditionBook calls back here with the
        // flag set so the popup opens.
        if (editionList != null && editionList.size() > 0 && editionsMatchTerm) {
            XPopup.Builder builder = new XPopup.Builder(this);
            // 调用自定义弹窗类
            BasePopupView basePopupView = new SetEditionPopup(this, "请选择教材版本", editionList, (id, position) -> {
                editionId = id;
                binding.editionText.setText(editionList.get(position).getName());
                editionsMatchTerm = true;
                updateSaveButton();
            });
            builder.asCustom(basePopupView);
            basePopupView.show();
        } else {
            // termId is passed as it stands, so it is still null if no term was picked yet.
            mPresenter.getEditions(this.subjectId, this.termId);
        }
    }

    // 进行学期列表的弹框
    public final void showTermPicker() {
        if (gradeList != null && gradeList.size() > 0) {
            XPopup.Builder builder = new XPopup.Builder(SetEditionActivity.this);
            // 调用自定义弹窗类
            BasePopupView basePopupView = new SetEditionPopup(this, "请选择学期", gradeList, (id, position) -> {
                termId = id;
                // Clears the edition so one chosen for the previous term cannot be saved with the
                // new term.
                editionId = "";
                binding.termText.setText(gradeList.get(position).getName());
                binding.editionText.setText("请选择教材版本");
                // Marks cached editions stale so showEditionPicker fetches them again for this
                // term.
                editionsMatchTerm = false;
                updateSaveButton();
            });
            builder.asCustom(basePopupView);
            basePopupView.show();
        } else {
            // setGradeBook stores the result and calls this method again, which then opens the
            // popup.
            mPresenter.getGrades(this.subjectId);
        }
    }

    @Override
    public void setGradeBook(List<SetEditionGradeBean.DataBean> list) {
        gradeList = list;
        // With gradeList now cached, showTermPicker opens the popup instead of fetching.
        showTermPicker();
    }

    @Override
    public void setEditionBook(List<SetEditionGradeBean.DataBean> list) {
        editionList = list;
        // The flag is set before the call so showEditionPicker opens the popup rather than
        // fetching again.
        editionsMatchTerm = true;
        showEditionPicker();
    }

    @Override
    public void setSubjectsBooksSuccess() {
        // All three ids are non-empty here, because save is only sent after the check in
        // onClickView.
        IncreaseActivity.newInstance(subjectId, termId, editionId);
        ActivityUtils.finishActivity(this);
    }

}
