/*
 * Shows a class's settings: its name, a grid previewing up to 12 members, and entry points to the
 * class's other screens. startClassSet packs six values into the launch bundle and initView reads
 * them back and builds the member grid. initData then asks ClassMemberPresenter to load members
 * for classId, which arrive through showClassMembers. classId is set only in initView, so initData
 * depends on initView having run first. A rename goes from ClassNamePopup to updateClassName on
 * the presenter and comes back through showClassRenamed, the only place the name label changes
 * after start-up.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.ClassMembersBean;
import com.mitedor.tifen.popup.ClassNamePopup;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.main.core.util.DisplayUtils;
import app.main.core.widget.GridSpacingItemDecoration;
import app.ui.adapter3.MemberAdapter;
import app.mvp.view.ClassMembersStatusView;
import app.ui.binding.ActivityClassSetBinding;
import app.presenter.ClassMemberPresenter;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import com.lxj.xpopup.XPopup;

/**
 * 班级设置
 */
public class ClassSetActivity extends BaseActivity<ClassMemberPresenter, ClassMembersStatusView> implements ClassMembersStatusView {

    public ActivityClassSetBinding binding;
    public String className;
    public String classId;
    public String plateId;
    public String jpushGid;
    /**
     * qrUrl and logoUrl are not shown on this screen; they are only passed on to
     * ClassCodeActivity.
     */
    public String qrUrl;
    public String logoUrl;

    public MemberAdapter adapter;

    public static void startClassSet(String className, String classId, String plateId, String qrUrl, String logoUrl, String jpushGid) {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", className);
        bundle.putString("class_id", classId);
        bundle.putString("plate_id", plateId);
        bundle.putString("qr_url", qrUrl);
        bundle.putString("logo_url", logoUrl);
        bundle.putString("jpush_gid", jpushGid);
        ActivityUtils.startActivity(bundle, ClassSetActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityClassSetBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {


        // Results come back asynchronously through showClassMembers, not as a return value.
        mPresenter.loadClassMembers(classId);

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setStatusBarColor(2131099697);

        if (getIntent() != null) {
            className = getIntent().getExtras().getString("class_name");
            classId = getIntent().getExtras().getString("class_id");
            plateId = getIntent().getExtras().getString("plate_id");
            qrUrl = getIntent().getExtras().getString("qr_url");
            logoUrl = getIntent().getExtras().getString("logo_url");
            jpushGid = getIntent().getExtras().getString("jpush_gid");
        }

        // Each of these views is dispatched by id in onClickView; a new entry here needs a
        // matching case there.
        addDebouncingViews(binding.itemHomework, binding.itemClassFile, binding.itemPicture, binding.itemComments, binding.itemSpecialCourse,
                binding.itemAllMember, binding.itemClassName, binding.itemClassCode, binding.itemChatSearch);

        binding.titleBar.ivBack.setOnClickListener(view -> onBackPressed());
        binding.titleBar.tvTitle.setText("班级设置");

        binding.tvClassName.setText(className);

        //创建并设置Adapter
        adapter = new MemberAdapter();
        binding.rvMember.setAdapter(adapter);
        // Six columns with at most 12 members shown gives at most two rows.
        binding.rvMember.setLayoutManager(new GridLayoutManager(this, 6));
        binding.rvMember.addItemDecoration(new GridSpacingItemDecoration(6, DisplayUtils.dp2px(this, 15.0F), false));

        // Position and userName are ignored; the tapped userId is sent together with this class's
        // ids.
        adapter.setOnItemClickListener((position, userId, userName) -> PersonalDataActivity.start(classId, userId, jpushGid, plateId));
    }

    @Override
    public ClassMemberPresenter createPresenter() {
        return new ClassMemberPresenter(this);
    }

    /**
     * This is the success callback for a rename sent through updateClassName.
     * It redraws the name label from className and shows a toast.
     */
    @Override
    public void showClassRenamed(String newName) {
        //设置班级名称成功
        className = newName;
        binding.tvClassName.setText(className);
        ToastUtils.showShort("修改成功");
    }

    @Override
    public void showClassMembers(List<ClassMembersBean.DataBean> data) {
        // Clearing first stops a repeated load from duplicating members.
        adapter.clearItems();
        //只显示12个成员
        if (data.size() > 12) {
            for (int index = 0; index < 12; index++) {
                adapter.appendItem(data.get(index));
            }
        } else {
            adapter.appendItems(data);
        }
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case 2131296890: {//修改班级名称
                AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
                XPopup.Builder builder = new XPopup.Builder(this);
                // The popup callback only sends the request; the label stays unchanged until
                // showClassRenamed is called back.
                BasePopupView popupView = new ClassNamePopup(this, null, null, content -> {
                    // The text entered in the popup is sent to updateClassName together with classId.
                    mPresenter.updateClassName(classId, content);
                });
                builder.asCustom(popupView);
                popupView.show();
                break;
            }
            case 2131297442://全部成员
                // The final false is the flag that ClassSearchActivity passes as true to the same
                // screen.
                AllStudentActivity.start(jpushGid, classId, plateId, false);
                break;
            case 2131297237://批改留言
                CommentsActivity.startComments(plateId);
                break;
            case 2131297229://看点视频
                SpecialCourseActivity.start("2");
                break;
            case 2131296889://班级二维码
                ClassCodeActivity.newInstance(className, qrUrl, logoUrl);
                break;
            case 2131297238://作业设置
                HomeworkActivity.launch(classId, plateId, true);
                break;
            case 2131297236://图片
                PictureActivity.start(classId);
                break;
            case 2131297230://班级文件
                ClassFileActivity.start(classId);
                break;
            case 2131296891://聊天记录
                // Opens the chat search with this class's ids, which that screen reads back from
                // its bundle.
                ClassSearchActivity.newInstance(classId, jpushGid, plateId);
                break;
        }
    }
}
