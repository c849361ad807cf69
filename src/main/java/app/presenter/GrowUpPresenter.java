/*
 * Fills a screen backed by FragmentGrowUpBinding. It inflates that binding and fetches four
 * results from the server: the getGrowUpRecord data, a knowledge list, a subject list and the
 * getUserCredits data, which becomes the title. Each result goes to a GrowUpView. None of these
 * requests shows or dismisses a loading view. A non-zero server code always ends in
 * ToastUtils.showShort with the server message. The methods share only activity, manager and view,
 * and none needs another to have run first.
 */
package app.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.ScanUrlBean;
import com.mitedor.tifen.bean.learning.GrowUpBean;
import com.mitedor.tifen.bean.learning.GrowUpKnowledgeBean;
import com.mitedor.tifen.bean.learning.SubjectBean;

import com.blankj.utilcode.util.ToastUtils;
import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.learning.GrowUpView;
import app.ui.binding.FragmentGrowUpBinding;
import app.http.HttpManager;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.network.ApiService;
import app.http.HttpCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.lxj.xpopup.XPopup;

public class GrowUpPresenter extends BasePresenter<GrowUpView> implements MvpPresenter {
    /**
     * Used only as the context for the retry dialogs built in onFailure.
     */
    public Activity activity;
    /**
     * Taken from HttpManager.getInstance() in the constructor and used for every request below.
     */
    public HttpManager manager;

    public GrowUpPresenter(Activity activity) {
        this.activity = activity;
        this.manager = HttpManager.getInstance();
    }

    /**
     * With no subscribeOn, inflation runs on whichever thread calls this method. observeOn only
     * moves delivery to the main thread, so onViewBound runs afterwards as a separate main-thread
     * task even when called from the main thread. The emitter sends one binding and never
     * completes, so onComplete is not reached.
     */
    public void loadView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // inflates the layout binding and hands it to the view
        Observable.create(new ObservableOnSubscribe<FragmentGrowUpBinding>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentGrowUpBinding> e) throws Exception {
                FragmentGrowUpBinding binding = FragmentGrowUpBinding.inflate(inflater);
                e.onNext(binding);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FragmentGrowUpBinding>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FragmentGrowUpBinding binding) {
                        view.onViewBound(binding);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by inflate reaches onError through Observable.create
                        // and is only logged. In that case onViewBound is never called.
                        LogUtils.log("---onError = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * No loading view is involved, so the retry dialog is the only visible sign of a network
     * error. Confirming it sends the same request again.
     */
    public void loadGrowUp() {
        manager.request(manager.create(ApiService.class).getGrowUpRecord(),
                new HttpCallback<GrowUpBean>() {
                    @Override
                    public void onFailure(String msg) {
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> loadGrowUp()).show();
                    }

                    @Override
                    public void onSuccess(GrowUpBean data) {
                        // On code 0 only data.getData() is forwarded, never the wrapper bean.
                        if (data.getCode() == 0) {
                            view.showGrowUpData(data.getData());
                        } else
                            ToastUtils.showShort(data.getMsg());
                    }
                });
    }

    /**
     * The middle argument to getGrowUpKnowledge is fixed in this call. Only subjectId and
     * limit vary, and a retry re-sends them unchanged.
     */
    public void loadKnowledge(String subjectId, String limit) {
        manager.request(manager.create(ApiService.class)
                        .getGrowUpKnowledge(subjectId, "", limit),
                new HttpCallback<GrowUpKnowledgeBean>() {

                    @Override
                    public void onFailure(String msg) {
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> loadKnowledge(subjectId, limit)).show();
                    }

                    @Override
                    public void onSuccess(GrowUpKnowledgeBean data) {
                        if (data.getCode() == 0) {
                            // The list arrives in one call; this presenter keeps no paging state
                            // of its own between calls.
                            view.showKnowledgeList(data.getData());
                        } else
                            ToastUtils.showShort(data.getMsg());
                    }
                });
    }

    /**
     * isRefresh is not sent to the server. It is passed back to chooseSubject with the result and
     * captured for a retry.
     */
    public void loadSubjects(boolean isRefresh) {
        manager.request(manager.create(ApiService.class).getGrowUpSubjectId(),
                new HttpCallback<SubjectBean>() {
                    @Override
                    public void onFailure(String msg) {
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> loadSubjects(isRefresh)).show();
                    }

                    @Override
                    public void onSuccess(SubjectBean data) {
                        if (data.getCode() == 0) {
                            // For example, loadSubjects(true) that succeeds calls
                            // chooseSubject(list, true). If it fails, confirming the dialog calls
                            // loadSubjects(true) again.
                            view.chooseSubject(data.getData(), isRefresh);
                        } else
                            ToastUtils.showShort(data.getMsg());
                    }
                });
    }

    public void loadUserCredits() {
        manager.request(manager.create(ApiService.class).getUserCredits(),
                new HttpCallback<ScanUrlBean>() {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(ScanUrlBean data) {
                        // On code 0 the ScanUrlBean's data is used as the title through setTitle.
                        if (data.getCode() == 0)
                            view.setTitle(data.getData());
                        else
                            ToastUtils.showShort(data.getMsg());
                    }
                });
    }
}
