/*
 * Feeds a paper library screen. loadFilter fetches the filter options, and loadLibrary fetches one
 * page of papers for the chosen filters. Both show the loading view, then on code 0 hand the
 * result to LibraryFilterView, and otherwise toast the server message. The success callbacks check
 * view for null before each use, so a result that arrives while view is null skips the view calls,
 * though the toast still shows. A failure reopens the same request through a retry dialog.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.FilterBean;
import com.mitedor.tifen.bean.LibraryBean;

import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.LibraryFilterView;
import app.network.ApiService;
import com.lxj.xpopup.XPopup;

public class LibraryPresenter extends BasePresenter<LibraryFilterView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpManager;

    public LibraryPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }

    public void loadFilter() {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getPaperFilter(), new HttpCallback<FilterBean>() {
            @Override
            public void onSuccess(FilterBean bean) {
                // The whole FilterBean goes to showFilter, not just getData() as in the other
                // presenters here.
                if (bean.getCode() == 0) {
                    if (view != null) {
                        view.showFilter(bean);
                    }
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadFilter())
                        .show();

            }
        });
    }

    /**
     * isRefresh is not sent to the server; it is only forwarded to showLibrary.
     */
    public void loadLibrary(String typeId,String title,String gradeId,String subjectId,int done,int pn,int pg,boolean isRefresh) {
        view.showLoadView();
        // done, pn and pg are sent unchanged, so the caller chooses the page. isRefresh is
        // captured by both the callback and the retry lambda, so a retried page keeps its refresh
        // flag.
        httpManager.request(httpManager.create(ApiService.class).getStudentPapers(typeId,title,gradeId,subjectId,done,pn,pg), new HttpCallback<LibraryBean>() {
            @Override
            public void onSuccess(LibraryBean listBean) {
                if (listBean.getCode() == 0) {
                    if (view != null) {
                        view.showLibrary(listBean.getList(),isRefresh);
                    }
                } else {
                    ToastUtils.showShort(listBean.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadLibrary(typeId,title,gradeId,subjectId,done,pn,pg,isRefresh))
                        .show();

            }
        });
    }


}
