/*
 * Lists the help content for one course. The course id travels in the arguments under cid,
 * initViews reads it and sets up a vertical list, and loadData fetches help entries through
 * ApiService and appends them to the adapter.
 */
package app.course.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.bean.HelpBean;

import app.ui.adapter3.HelpAdapter;
import app.network.ApiService;
import app.mvp.base.BaseMvpFragment;
import app.ui.binding.FragmentHelpBinding;
import app.ui.dialog.LoadingHelper;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class HelpListFragment extends BaseMvpFragment {

    public FragmentHelpBinding binding;
    public String courseId;

    public HelpAdapter helpAdapter;

    public static HelpListFragment newInstance(String courseId) {
        HelpListFragment fragment = new HelpListFragment();
        Bundle arguments = new Bundle();
        // Stored under cid, the key initViews reads back.
        arguments.putString("cid",courseId );
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View createView() {
        binding = FragmentHelpBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews(Bundle arguments) {
        setLoadingEnabled(false, false);

        // Without arguments courseId stays null and is sent in the request as it is.
        if (arguments != null) {
            courseId = arguments.getString("cid");
        }

        helpAdapter = new HelpAdapter();
        binding.helpRecycler.setAdapter(helpAdapter);
        binding.helpRecycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void loadData() {
        loadHelpList();
    }

    /**
     * A loading dialog is shown first and dismissed with a delay on both the failure and the
     * success path.
     */
    public final void loadHelpList(){
        LoadingHelper.getInstance().show(context);
        HttpManager.getInstance().request(HttpManager.getInstance().create(ApiService.class).getHelpContent(courseId), new HttpCallback<HelpBean>() {
            @Override
            public void onFailure(String msg) {

                LoadingHelper.getInstance().dismissDelayed();

                new XPopup.Builder(context)
                        .asConfirm(null, "网络不太好， 请重试", () -> {
                    loadHelpList();
                }).show();
            }

            @Override
            public void onSuccess(HelpBean response) {
                // Code 0 means success and the items are appended; any other code shows the
                // server's message in a toast.
                if (response.getCode() == 0) {

                    helpAdapter.appendItems(response.getData());

                } else {
                    ToastUtils.showShort(response.getMsg());
                }

                LoadingHelper.getInstance().dismissDelayed();
            }
        });
    }
}
