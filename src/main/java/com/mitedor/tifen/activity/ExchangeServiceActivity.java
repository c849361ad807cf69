/*
 * Confirms the redemption of an exchange code for the subjects of one stage. initView reads the
 * code and a serialized DataBean from the intent and wires up the buttons. initData lays out the
 * screen from that bean: a single subject is selected at once, and more than one gives a checkable
 * list whose clicks keep selectedSubjectIds in step with each subject's check flag. The confirm
 * button sends the code, the stage id and the chosen ids through SubmitPresenter, and the
 * onCardRedeemed callback then returns to MainActivity.
 */
package com.mitedor.tifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.MainActivity;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.ExchangeBean;

import app.adapter.item.ExchangeSubjectAdapter;
import app.mvp.view.BaseActionView;
import app.presenter.SubmitPresenter;
import app.core.main.databinding.ActivityExchangeServiceBinding;

import com.blankj.utilcode.util.ToastUtils;
import app.util.PhoneUtils;

import java.util.ArrayList;
import com.blankj.utilcode.util.ActivityUtils;

public class ExchangeServiceActivity
        extends BaseActivity<SubmitPresenter, BaseActionView>
        implements BaseActionView {

    /**
     * 兑换码
     */
    public String code;
    /**
     * Read from the "data" extra in initView; when it is null, initData leaves the inflated layout
     * as it is.
     */
    public ExchangeBean.DataBean data;
    /**
     * Created only when the bean has more than one subject.
     */
    public ExchangeSubjectAdapter subjectAdapter;
    /**
     * 用户选择的科目IDS
     */
    public ArrayList<String> selectedSubjectIds = new ArrayList<>();


    /**
     * Waits 1500 ms on the main looper so the toast stays readable. It then starts MainActivity
     * with FLAG_ACTIVITY_CLEAR_TOP and finishes both this activity and any ExchangeActivity.
     */
    @Override
    public void onCardRedeemed() {
        ToastUtils.showShort("兑换成功");
        new Handler(getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent(ExchangeServiceActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtils.startActivity(intent);
            ActivityUtils.finishActivity(ExchangeServiceActivity.this);
            ActivityUtils.finishActivity(ExchangeActivity.class);
        }, 1500);

    }

    /**
     * Joins the selected ids, each followed by a comma, so ["3","7"] becomes "3,7,". That string
     * goes through PhoneUtils.removeLastChar before authCard. With nothing selected, the string is
     * empty.
     */
    public final void submitExchange() {
        String ids = "";
        for (int i = 0; i < selectedSubjectIds.size(); i++) {
            ids = ids + selectedSubjectIds.get(i) + ",";
        }
        mPresenter.authCard(code, String.valueOf(data.getStage_id()),
                PhoneUtils.removeLastChar(ids));
    }


    public ActivityExchangeServiceBinding binding;

    @Override
    public View getContentView() {
        binding = ActivityExchangeServiceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initData() {
        if (data != null) {
            // A single subject needs no choice, so its id is selected up front and confirming
            // submits it directly.
            if (data.getSubjects().size() == 1) {
                binding.tvHeader.setText("确认兑换服务");
                binding.tvDescription.setText("您兑换的服务是" + data.getStage_name() + "/" + data.getSubjects().get(0).getName());
                binding.tvConfirm.setText("确定");
                selectedSubjectIds.add(data.getSubjects().get(0).getId());
            }
            // With zero subjects the list stays visible, but it gets no adapter and no id is
            // selected.
            binding.lvSubjects.setVisibility(data.getSubjects().size() == 1 ? View.GONE : View.VISIBLE);
            if (data.getSubjects().size() > 1) {
                subjectAdapter = new ExchangeSubjectAdapter();
                binding.lvSubjects.setAdapter(subjectAdapter);
                subjectAdapter.appendItems(data.getSubjects());
                binding.tvHeader.setText("请选择兑换的服务");
                binding.tvDescription.setText("您" +
                        data.getStage_name());
                binding.tvConfirm.setText("确定");
                // Each SpanUtils colour applies to the text appended just before it, so the stage
                // text, the allowed count and the trailing word each get their own colour.
                // create() writes the result into tvDescription and replaces the plain text set
                // just above.
                SpanUtils.with(binding.tvDescription)
                        .append("您可以选择" + data.getStage_name() + "下的")
                        .setForegroundColor(getResources().getColor(2131099747))
                        .append(data.getSubjects_num())
                        .setForegroundColor(getResources().getColor(2131100007))
                        .append("个科目")
                        .setForegroundColor(getResources().getColor(2131099747))
                        .create();
            }
            // The validity line is built for every non-null bean, whatever the subject count.
            SpanUtils.with(binding.tvValidity)
                    .append("有效期")
                    .setForegroundColor(getResources().getColor(2131099741))
                    .append(data.getDays())
                    .setForegroundColor(getResources().getColor(2131100007))
                    .append("天")
                    .setForegroundColor(getResources().getColor(2131099741))
                    .create();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            code = getIntent().getStringExtra("code");
            data = (ExchangeBean.DataBean) getIntent().getSerializableExtra("data");
        }
        setStatusBarColor(2131099697);
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        binding.titleBar.title.setText("兑换服务");
        binding.tvConfirm.setOnClickListener(v -> submitExchange());
        // Toggles the tapped subject's flag and its id together. If the selection then exceeds
        // subjects_num, the tap is undone: with a limit of 2 and two subjects already chosen, a
        // third tap adds one, finds 3 > 2, unchecks and removes it, and shows a toast. remove
        // receives the id String, so it deletes the first equal element rather than removing by
        // index.
        binding.lvSubjects.setOnItemClickListener((parent, view, position, id) -> {
            if (data.getSubjects().size() > 1) {
                if (data.getSubjects().get(position).isCheck()) {
                    data.getSubjects().get(position).setCheck(false);
                    selectedSubjectIds.remove(data.getSubjects().get(position).getId());
                } else {
                    data.getSubjects().get(position).setCheck(true);
                    selectedSubjectIds.add(data.getSubjects().get(position).getId());
                }
                // Integer.parseInt throws NumberFormatException if subjects_num is not a whole
                // number.
                if (selectedSubjectIds.size() > Integer.parseInt(data.getSubjects_num())) {
                    data.getSubjects().get(position).setCheck(false);
                    selectedSubjectIds.remove(data.getSubjects().get(position).getId());
                    ToastUtils.showShort("您只能选择" + data.getSubjects_num() + "个科目");
                }
                subjectAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public SubmitPresenter createPresenter() {
        return new SubmitPresenter(this);
    }

}
