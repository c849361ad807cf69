/*
 * Shows the user's classes in a list topped by a latest-notice header, and fills each class row
 * with the last message, unread count and time of its JMessage group conversation. initView builds
 * the views and asks the presenter for classes. showClasses stores the list and runs
 * loadLastMessages, which walks every class synchronously and then hands the whole list to the
 * adapter. New JMessage messages arrive in onEvent(MessageEvent) and are posted to MessageHandler,
 * which reruns loadLastMessages while the fragment is still reachable. DraftEvent updates and the
 * header data from the presenter go straight to the adapter and the header views.
 */
package app.course.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.CommentsActivity;
import com.mitedor.tifen.bean.cls.ClassBean;
import com.mitedor.tifen.bean.cls.LastMsgBean;
import com.mitedor.tifen.bean.login.LoginBean;
import com.mitedor.tifen.popup.SwitchingSchoolPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import app.ui.adapter3.ClassAdapter;
import app.mvp.base.BaseMvpFragment;
import app.mvp.view.ClassListView;
import app.presenter.ClassPresenter;
import app.login.SchoolPresenter;
import app.storage.UserSession;
import app.ui.binding.ClassListBinding;
import app.ui.binding.ClassListHeaderBinding;
import app.main.core.util.DisplayUtils;
import app.util.SpCacheUtil;
import app.widget.util.DraftEvent;
import app.widget.util.TimeFormatter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 班级列表 Fragment。
 *  - MessageHandler 以弱引用持有 Fragment；onEvent(MessageEvent) 收到新消息 → loadLastMessages
 *  - onEvent(DraftEvent) 草稿事件 → 更新会话的草稿
 *  - 学校切换：SwitchingSchoolPopup 选择后交给 SchoolPresenter
 *  - 扫码：打开 CaptureActivity
 *  - 评论入口：跳 CommentsActivity */
public class ClassListFragment extends BaseMvpFragment<ClassPresenter, ClassListView> implements ClassListView {

    /**
     * Created together with the fragment, so it posts to the looper of the thread that builds the
     * fragment; onEvent(MessageEvent) uses it to move list reloads onto that thread.
     */
    public final MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Created in initView; loadData and the school popup both call it, so both need initView to
     * have run first.
     */
    public SchoolPresenter schoolHelper;
    public LinearLayout emptyView;
    public ClassAdapter classAdapter;
    public ClassListHeaderBinding headerBinding;

    /**
     * Cached school list, read once in initView; the switch popup opens only when it holds more
     * than one entry.
     */
    public List<LoginBean.DataBean.SchoolIdBean> schools;
    /**
     * Last list passed to showClasses; loadLastMessages writes the preview fields into these same
     * objects before appending them to the adapter.
     */
    public List<ClassBean.DataBean> classes;

    public ClassListBinding binding;

    /**
     * Holds the fragment only weakly, so a pending message does not keep a destroyed fragment
     * alive; once the fragment is collected, messages are dropped.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<ClassListFragment> fragmentRef;

        public MessageHandler(ClassListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ClassListFragment fragment = fragmentRef.get();
            // Only the what code sent by onEvent(MessageEvent) triggers a reload; the chat message
            // attached to it is not read.
            if (fragment != null && msg.what == 4135) {
                fragment.loadLastMessages();
            }
        }
    }

    @Override
    public View createView() {
        binding = ClassListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        // Fills in the school name, then requests the classes and the header's last message; their
        // results come back through showClasses and showLastMsg.
        schoolHelper.bindSchoolName(binding.schoolName);
        presenter.loadClass();
        presenter.loadLastMsg();
    }

    @Override
    public ClassPresenter createPresenter() {
        return new ClassPresenter(getActivity());
    }

    // region 加载逻辑
    public final void loadLastMessages() {
        // With a null or empty class list nothing is read and the adapter is left untouched.
        if (classes != null && classes.size() > 0) {
            // No scheduler is given, so every onNext and then onComplete run on the calling thread
            // before subscribe returns; the items are fully filled in by the time appendItems sees
            // them.
            Observable.fromIterable(classes).subscribe(new Observer<ClassBean.DataBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ClassBean.DataBean item) {
                    // Classes without a group id get no conversation and keep the preview fields
                    // they came with.
                    if (!StringUtils.isEmpty(item.getJpush_gid())) {
                        long gid = Long.parseLong(item.getJpush_gid());
                        // Returns null when no local conversation exists for the group yet; the
                        // else branch then creates one, so the adapter still gets a conversation
                        // for this gid.
                        Conversation conversation = JMessageClient.getGroupConversation(gid);
                        if (conversation != null) {
                            classAdapter.addConversation(conversation);
                            Message msg = conversation.getLatestMessage();
                            if (msg != null) {
                                // Time, unread count and preview are set only when the
                                // conversation has a latest message; otherwise the item keeps its
                                // earlier values.
                                TimeFormatter formatter = new TimeFormatter(context, msg.getCreateTime());
                                item.setLast_msg_time(formatter.format());
                                item.setMsg_num(conversation.getUnReadMsgCnt());
                                String content;
                                // Text and prompt messages show their own text; every other type
                                // shows a fixed string resource, and the custom and file types
                                // each choose between two resources.
                                switch (msg.getContentType()) {
                                    case text:
                                        TextContent textContent = (TextContent) msg.getContent();
                                        content = textContent.getText();
                                        break;
                                    case image:
                                        content = context.getString(R.string.default_image);
                                        break;
                                    case voice:
                                        content = context.getString(R.string.default_voice);
                                        break;
                                    case custom:
                                        CustomContent customContent = (CustomContent) msg.getContent();
                                        // The boxed value is checked for null before it is
                                        // unboxed, so a custom message without a blackList key
                                        // falls back to the generic text instead of throwing.
                                        Boolean blackList = customContent.getBooleanValue("blackList");
                                        if (blackList != null && blackList) {
                                            content = context.getString(R.string.default_blacklist);
                                        } else {
                                            content = context.getString(R.string.default_msg);
                                        }
                                        break;
                                    case file:
                                        // A file whose content carries a non-empty "video" extra
                                        // is labelled as a video file: an extra of "abc.mp4" picks
                                        // default_file_video, and an absent extra picks
                                        // default_file.
                                        if (!TextUtils.isEmpty(msg.getContent().getStringExtra("video"))) {
                                            content = context.getString(R.string.default_file_video);
                                        } else {
                                            content = context.getString(R.string.default_file);
                                        }
                                        break;
                                    case prompt:
                                        PromptContent promptContent = (PromptContent) msg.getContent();
                                        content = promptContent.getPromptText();
                                        break;
                                    case video:
                                        content = context.getString(R.string.default_video);
                                        break;
                                    case location:
                                        content = context.getString(R.string.default_location);
                                        break;
                                    default:
                                        content = context.getString(R.string.default_msg);
                                        break;
                                }
                                item.setLast_msg(content);
                            }
                        } else {
                            classAdapter.addConversation(Conversation.createGroupConversation(gid));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // Runs once, after every class has been processed, so the adapter receives the
                    // list with all previews already in place.
                    classAdapter.appendItems(classes);
                }
            });
        }
    }
    // endregion

    @Override
    public void showClasses(List<ClassBean.DataBean> list) {
        classes = list;
        // The empty state is shown only for a zero-size list; any non-empty list hides it.
        emptyView.setVisibility(classes.size() > 0 ? View.GONE : View.VISIBLE);
        loadLastMessages();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLazyLoad(false);
        // Gives the statusBar view the system status bar height, so the content starts below the
        // status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(getActivity()));
        binding.statusBar.setLayoutParams(params);
        emptyView = binding.emptyState.emptyView;
        schoolHelper = new SchoolPresenter(getActivity());
        schools = SpCacheUtil.getList(getActivity(), "school_id", LoginBean.DataBean.SchoolIdBean.class);

        classAdapter = new ClassAdapter();
        binding.classRecycler.setAdapter(classAdapter);
        binding.classRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerBinding = ClassListHeaderBinding.inflate(getLayoutInflater());
        // The header holding the last-message summary sits above the class rows inside the same
        // recycler.
        binding.classRecycler.addHeaderView(headerBinding.getRoot());

        binding.refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads only the classes; the spinner closes after 500 ms whether or not
        // the request has finished.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.loadClass();
            binding.refreshLayout.finishRefresh(500);
        });
        setOnClickListeners(binding.schoolName, binding.emptyState.emptyView, headerBinding.lastMsgContainer);
        presenter.loadClass();
    }

    @Override
    public void registerEventBus() {
        // EventBus rejects a second registration of the same subscriber, so this check makes
        // repeated calls harmless; the JMessage receiver is registered without a check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void onDestroy() {
        // Both buses are released here, so neither keeps calling into a destroyed fragment.
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * JMessage delivers events to a method with this name. The work is posted to messageHandler
     * rather than touching views here, and every new message causes a full reload of the previews.
     */
    public void onEvent(MessageEvent event) {
        Message msg = event.getMessage();
        messageHandler.sendMessage(messageHandler.obtainMessage(4135, msg));
    }

    // region item 点击
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // Starts the scanner from the host activity with request code 6, so the result
                // goes to that activity's onActivityResult.
                ActivityUtils.startActivityForResult(getActivity(), CaptureActivity.class, 6);
                break;
            case R.id.ll_root:
                // Opens comments for the plate_id currently saved in the user store.
                CommentsActivity.startComments(UserSession.getUserStore().getString("plate_id"));
                break;
            case R.id.school_name:
                // With one school or none there is nothing to switch to, so the tap is ignored.
                if (schools != null && schools.size() > 1) {
                    XPopup.Builder builder = new XPopup.Builder(getActivity());
                    // The popup callback passes the chosen school id to schoolHelper.switchSchool.
                    BasePopupView schoolPopup = new SwitchingSchoolPopup(getActivity(), "请选择学校", schools, (schoolId, schoolName) -> schoolHelper.switchSchool(schoolId));
                    builder.asCustom(schoolPopup);
                    schoolPopup.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLastMsg(LastMsgBean.DataBean last) {
        headerBinding.lastMsgTime.setText(last.getTime());
        headerBinding.unreadCount.setText(last.getCount());
        // The badge is hidden for an empty count or one that parses to 0: "" and "0" hide it, "3"
        // shows it. The empty check runs first, so parseInt never sees an empty string.
        headerBinding.unreadCount.setVisibility(StringUtils.isEmpty(last.getCount()) || Integer.parseInt(last.getCount()) == 0 ? View.INVISIBLE : View.VISIBLE);
        // Empty content leaves the previous text in place rather than blanking it.
        if (!StringUtils.isEmpty(last.getContent())) {
            headerBinding.lastMsgContent.setText(last.getContent());
        }
    }

    /**
     * Runs on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftEvent event) {
        switch (event.getType()) {
            case draft:
                Conversation conv = event.getConversation();
                String draft = event.getDraft();
                // A non-empty draft is stored for the conversation and an empty one removes it;
                // notifyDataSetChanged then redraws every row.
                if (!StringUtils.isEmpty(draft)) {
                    classAdapter.putDraft(conv, draft);
                } else {
                    classAdapter.removeDraft(conv);
                }
                classAdapter.notifyDataSetChanged();
                break;
            // Event types other than draft are ignored.
            default:
                break;
        }
    }
    // endregion

    @Override
    public boolean isLazyLoad() {
        return true;
    }
}
