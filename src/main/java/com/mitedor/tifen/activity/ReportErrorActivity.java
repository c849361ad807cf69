/*
 * Lets the user report a problem with a question: pick one or more error types from a three-column
 * grid, type a description and submit. start passes the question id, original test id, title and
 * test type; initView reads them and sets up the grid, and initData asks the presenter for the
 * error types, which arrive in showSubmitErrors. Selection lives in the adapter's int array, one
 * 0/1 slot per type, indexed the same way as errorList. Submitting first runs checkInput, then
 * sends the chosen type ids joined by commas together with the extras and the description.
 */
package com.mitedor.tifen.activity;

import com.mitedor.tifen.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.error.SubmitErrorBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.view.SubmitErrorView;
import app.presenter.SubmitErrorPresenter;
import core.main.app.binding.ActivityReportErrorBinding;
import core.main.app.binding.ItemReportErrorBinding;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.main.core.util.DisplayUtils;
import app.main.core.widget.GridSpacingItemDecoration;

import java.util.ArrayList;

public class ReportErrorActivity extends BaseActivity<SubmitErrorPresenter, SubmitErrorView> implements SubmitErrorView {

    private ActivityReportErrorBinding binding;
    /**
     * The title extra travels under the key "titile"; start and initView must spell it the same
     * way.
     */
    private String questionId, testId, title, testType;
    private ErrorAdapter adapter;
    /**
     * Error types from the presenter; entry i corresponds to adapter.selected[i].
     */
    private ArrayList<SubmitErrorBean> errorList;

    /**
     * 题目报错
     *
     * @param questionId 报错题目id
     * @param testId     原试题id
     * @param title      标题
     * @param testType   试题类型
     */
    public static void start(String questionId, String testId, String title, String testType) {
        Bundle bundle = new Bundle();
        bundle.putString("id", questionId);
        bundle.putString("test_id", testId);
        bundle.putString("titile", title);
        bundle.putString("test_type", testType);
        ActivityUtils.startActivity(bundle, ReportErrorActivity.class);
    }

    @Override
    public SubmitErrorPresenter createPresenter() {
        return new SubmitErrorPresenter(this);
    }

    @Override
    public void showSubmitErrors(ArrayList<SubmitErrorBean> errorBeans) {
        errorList = errorBeans;
        // A fresh int array is all zeros, so every type starts unselected; it is set before
        // appendItems because bindItem reads selected[position] for each row.
        adapter.setSelected(new int[errorBeans.size()]);
        adapter.appendItems(errorBeans);
    }

    @Override
    public View getContentView() {
        binding = ActivityReportErrorBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        mPresenter.initErrorList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        if (getIntent() != null) {
            questionId = getIntent().getExtras().getString("id");
            testId = getIntent().getExtras().getString("test_id");
            title = getIntent().getExtras().getString("titile");
            testType = getIntent().getExtras().getString("test_type");
        }
        binding.titleBar.tvTitle.setText("题目报错");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        adapter = new ErrorAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Three columns; the spacing decoration below is given the same span count and a 10 dp
        // gap.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dp2px(this, 10), false));

        addDebouncingViews(binding.tvMistakeList, binding.tvSubmit);
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case 2131296757:
                X5WebViewActivity.open("file:///android_asset/www/index.html#/mistake");
                break;
            case R.id.tv_submit:
                if (!checkInput()) {
                    return;
                }
                // Ids are collected in list order, e.g. selected {1, 0, 1} over ids 4, 7, 9 builds
                // "4,9," and the trailing comma is then removed.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < errorList.size(); i++) {
                    if (adapter.selected[i] == 1) {
                        sb.append(errorList.get(i).getId()).append(",");
                    }
                }
                // Guards deleteCharAt, which would throw on an empty builder.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                // Arguments are positional: an empty string first, then the question id, test id,
                // test type and title from the extras, the comma-joined type ids and the
                // description text.
                mPresenter.submitError("", questionId, testId, testType, title, sb.toString(), binding.etDescription.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Counts the set slots and stops at the first failing rule with a toast: no type chosen, then
     * an empty description; only when both pass does it return true.
     */
    private boolean checkInput() {
        int checkedCount = 0;
        for (int i = 0; i < adapter.selected.length; i++) {
            if (adapter.selected[i] == 1) {
                checkedCount++;
            }
        }
        if (checkedCount == 0) {
            ToastUtils.showShort("请选择至少一个错误类型");
            return false;
        }
        // TextUtils.isEmpty rejects only a zero-length string, so a description of spaces passes.
        if (TextUtils.isEmpty(binding.etDescription.getText().toString())) {
            ToastUtils.showShort("请输入问题描述");
            return false;
        }
        return true;
    }

    class ErrorAdapter extends BaseRecyclerAdapter<SubmitErrorBean, ErrorViewHolder> {

        /**
         * One slot per item, 1 for chosen and 0 for not; null until showSubmitErrors sets it.
         */
        private int[] selected;

        @Override
        public void bindItem(ErrorViewHolder holder, int position, SubmitErrorBean item) {
            holder.binding.tvError.setText(item.getErrortext());
            // The same slot drives both the text's selected state and the check icon, so the two
            // always agree.
            holder.binding.tvError.setSelected(selected[position] == 1);
            holder.binding.ivCheck.setVisibility(selected[position] == 1 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // Flips the slot between 0 and 1 and redraws every row so the new state is shown.
                selected[position] = selected[position] == 1 ? 0 : 1;
                notifyDataSetChanged();
            });
        }

        @Override
        public ErrorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemReportErrorBinding binding = ItemReportErrorBinding.inflate(getLayoutInflater());
            return new ErrorViewHolder(binding);
        }

        public void setSelected(int[] selected) {
            this.selected = selected;
        }
    }

    /**
     * Holds the inflated item binding so bindItem can reach its views.
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder {
        private ItemReportErrorBinding binding;

        public ErrorViewHolder(ItemReportErrorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
