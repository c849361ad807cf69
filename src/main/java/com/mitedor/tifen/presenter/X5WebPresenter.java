/*
 * Bridges a web page shown in X5WebViewActivity to native screens and services. JavaScript calls
 * the @JavascriptInterface methods, and navigation URLs go through ReflexRuleUtils and reflection
 * to a public route method that takes a Uri. Work that touches views or popups is posted as a
 * numbered Message to MessageHandler. Network calls go through HttpManager, and results return to
 * the page through MessageView.callJs with a page-supplied callback name, or through
 * X5WebViewActivity methods, which is why several paths cast mActivity to that activity.
 */
package com.mitedor.tifen.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mitedor.tifen.activity.AddClassActivity;
import com.mitedor.tifen.activity.ChapterCResultActivity;
import com.mitedor.tifen.activity.CheckVideoActivity;
import com.mitedor.tifen.activity.CourseIntroduceActivity;
import com.mitedor.tifen.activity.CutTheResultActivity;
import com.mitedor.tifen.activity.DiagnoseListActivity;
import com.mitedor.tifen.activity.ErrorBookActivity;
import com.mitedor.tifen.activity.ExerciseXResultsActivity;
import com.mitedor.tifen.activity.HomeworkActivity;
import com.mitedor.tifen.activity.IncreaseActivity;
import com.mitedor.tifen.activity.IncreaseDiagnosisActivity;
import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.ReportErrorActivity;
import com.mitedor.tifen.activity.RevisionActivity;
import com.mitedor.tifen.activity.SetEditionActivity;
import com.mitedor.tifen.activity.SpecialCourseActivity;
import com.mitedor.tifen.activity.TaskResultActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.activity.login.LoginActivity;
import com.mitedor.tifen.bean.ScanUrlBean;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.WidgetBean;
import com.mitedor.tifen.popup.PermissionPopup;
import com.mitedor.tifen.utils.ReflexRuleUtils;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.storage.UserSession;
import app.mvp.view.MessageView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.util.download.FileDownloader;
import base.main.app.util.StorageUtils;
import app.util.CacheDirHelper;
import app.util.LogUtils;
import com.lxj.xpopup.XPopup;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class X5WebPresenter {

    public Activity mActivity;
    public MessageView mView;
    public HttpManager httpManager;
    public Handler mHandler;

    public X5WebPresenter(Activity activity, MessageView view) {
        this.mActivity = activity;
        this.mView = view;
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // the presenter must be created on a thread that has one, and every posted message runs
        // there.
        mHandler = new MessageHandler();
        httpManager = HttpManager.getInstance();
    }

    /**
     * Opens the page the URL routes to and leaves the current web page open underneath.
     */
    @JavascriptInterface
    public void navigateTo(final String url) {
        parseUri(url);
    }

    /**
     * Starts the routed page first, then finishes X5WebViewActivity through ActivityUtils, so the
     * web screen is replaced rather than kept under the new page.
     */
    @JavascriptInterface
    public void redirectTo(final String url) {
        parseUri(url);
        ActivityUtils.finishActivity(X5WebViewActivity.class);
    }

    /**
     * ReflexRuleUtils resolves the URL to a method name and a Uri and calls back. The name is
     * looked up with getMethod, which finds only public methods of this class with a single Uri
     * parameter, so a new route must be public and take exactly one Uri.
     */
    public void parseUri(String url) {
        ReflexRuleUtils.getInstance().parseUri(url, (methodName, uri) -> {
            try {
                Method route = X5WebPresenter.this.getClass().getMethod(methodName, Uri.class);

                route.invoke(X5WebPresenter.this, uri);
                LogUtils.log("---回调回来methodName = " + methodName);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        });
    }

    public void bookIndex(Uri uri) {
        String subjectId = uri.getQueryParameter("subject_id");
        String gradeId = uri.getQueryParameter("grade_id");
        String editionId = uri.getQueryParameter("edition_id");
        String auth = uri.getQueryParameter("auth");

        // A missing, empty or "0" auth shows the permission popup and opens nothing else.
        if (StringUtils.isEmpty(auth) || auth.equals("0")) {
            showPermissionPopup();
        } else {
            // A grade or edition that is missing or "0" counts as not chosen, so
            // SetEditionActivity opens instead. For example, grade_id=7 with edition_id=0 goes
            // there, while grade_id=7 with edition_id=3 opens IncreaseActivity.
            if (StringUtils.isEmpty(gradeId) || StringUtils.isEmpty(editionId) || gradeId.equals("0") || editionId.equals("0"))
                SetEditionActivity.start(subjectId);
            else
                IncreaseActivity.newInstance(subjectId, gradeId, editionId);
        }
    }

    // 显示权限弹窗
    private void showPermissionPopup() {
        // Posts code 2 so the popup is built on the handler's thread, because this route can be
        // reached from a bridge call.
        mHandler.sendEmptyMessage(2);
    }


    /**
     * The link's id identifies a question, which must be resolved to a course on the server before
     * any page opens.
     */
    public void questionCourse(Uri uri) {
        String id = uri.getQueryParameter("id");
        String subjectId = uri.getQueryParameter("subject_id");

        getSubjectsBookCourseID(id, subjectId);
    }

    /**
     * 查询课程后打开视频播放页
     *
     * @param id        链接参数id
     * @param subjectId 链接参数subject_id
     */
    public void getSubjectsBookCourseID(String id, String subjectId) {
        // Response code 0 opens the video page with data as the course id, empty chapter and book
        // ids, and true as the last flag. Other codes toast the server message.
        httpManager.request(httpManager.create(ApiService.class).getCourseIdByQuestion(id), new HttpCallback<ScanUrlBean>() {
            @Override
            public void onSuccess(ScanUrlBean scanUrlBean) {
                if (scanUrlBean.getCode() == 0) {
                    KnowledgeVideoPlayActivity.start(scanUrlBean.getData(), subjectId, "", "", true);
                } else
                    ToastUtils.showShort(scanUrlBean.getMsg());
            }

            @Override
            public void onFailure(String errorMsg) {
                // Each failure shows a confirm popup whose confirm action repeats the same request
                // with the same ids, so repeated failures keep offering a retry.
                new XPopup.Builder(mActivity).asConfirm(null, "网络不太好， 请重试", () -> {
                    getSubjectsBookCourseID(id, subjectId);
                }).show();
            }
        });
    }

    // 以下路由打开链接所指的页面，参数取自链接里与页面参数同名的 query
    public void webviewPage(Uri uri) {
        // Only the URL fragment is kept, and it becomes the hash route of the bundled index.html.
        // For example, fragment /exam/list becomes route #/exam/list.
        X5WebViewActivity.open("file:///android_asset/www/index.html#" + uri.getFragment());
    }

    public void userLogin(Uri uri) {
        ActivityUtils.startActivity(LoginActivity.class);
    }

    public void playVideo(Uri uri) {
        CheckVideoActivity.start(uri.getQueryParameter("url"));
    }

    public void questionError(Uri uri) {
        ReportErrorActivity.start(uri.getQueryParameter("id"), uri.getQueryParameter("test_id"), uri.getQueryParameter("title"), uri.getQueryParameter("test_type"));
    }

    public void examKnowledge(Uri uri) {
        ExerciseXResultsActivity.start(uri.getQueryParameter("subject_id"), uri.getQueryParameter("test_id"));
    }

    public void examFolder(Uri uri) {
        examChapter(uri);
    }

    public void examChapter(Uri uri) {
        ChapterCResultActivity.newInstance(uri.getQueryParameter("test_id"), uri.getQueryParameter("subject_id"), uri.getQueryParameter("chapter_id"));
    }

    public void examHomework(Uri uri) {
        TaskResultActivity.newInstance(uri.getQueryParameter("test_id"), uri.getQueryParameter("subject_id"), uri.getQueryParameter("plate_id"));
    }

    public void examNote(Uri uri) {
        CutTheResultActivity.startCutTheResult(uri.getQueryParameter("subject_id"), uri.getQueryParameter("test_id"));
    }

    public void examPaper(Uri uri) {
        // Unlike webviewPage, this route passes the query on still encoded, so the web page
        // decodes it. For example, test_id=5&subject_id=2 becomes route
        // #/exam/paper?test_id=5&subject_id=2.
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?" + uri.getEncodedQuery());
    }

    public void knowledgeCourse(Uri uri) {
        KnowledgeVideoPlayActivity.start(uri.getQueryParameter("id"), uri.getQueryParameter("subject_id"), uri.getQueryParameter("chapter_id"), uri.getQueryParameter("book_id"), false);
    }

    public void homeworkList(Uri uri) {
        // class_id comes from the link, but plate_id comes from the stored user session.
        HomeworkActivity.launch(uri.getQueryParameter("class_id"), UserSession.getUserStore().getString("plate_id"), false);
    }

    public void chapterList(Uri uri) {
        IncreaseActivity.newInstance(uri.getQueryParameter("subject_id"), uri.getQueryParameter("grade_id"), uri.getQueryParameter("edition_id"));
    }

    public void courseTopic(Uri uri) {
        SpecialCourseActivity.start(uri.getQueryParameter("id"));
    }

    public void courseInfo(Uri uri) {
        CourseIntroduceActivity.startCourseIntroduce(uri.getQueryParameter("id"));
    }

    public void knowledgeFolder(Uri uri) {
        // Plate id and plate name come from the user session, while the subject fields come from
        // the link.
        IncreaseDiagnosisActivity.launch(uri.getQueryParameter("subject_id"), UserSession.getUserStore().getString("plate_id"),
                UserSession.getUserStore().getString("plate_name"), uri.getQueryParameter("subject_name"));
    }

    public void bookReview(Uri uri) {
        DiagnoseListActivity.launch(uri.getQueryParameter("book_id"), uri.getQueryParameter("subject_id"), uri.getQueryParameter("subject_name"),
                uri.getQueryParameter("grade_name"), uri.getQueryParameter("edition_name"));
    }

    public void plateReview(Uri uri) {
        RevisionActivity.start(uri.getQueryParameter("subject_id"), uri.getQueryParameter("edition_id"));
    }

    public void wrongnoteSubject(Uri uri) {
        ErrorBookActivity.launch(uri.getQueryParameter("subject_id"));
    }

    public void schoolclassJoin(Uri uri) {
        AddClassActivity.launch(uri.getQueryParameter("class_id"));
    }

    public void widget(Uri uri) {
        String id = uri.getQueryParameter("id");

        // Posts code 5 so that the loading view and any retry popup in widgetIndex are handled on
        // the handler's thread.
        mHandler.sendMessage(mHandler.obtainMessage(5, id));
    }

    /**
     * Shows the loading view for the request and hides it on both success and failure. On failure,
     * the retry popup calls this method again, which shows the loader anew.
     */
    private void widgetIndex(final String id) {
        mView.showLoadView();

        httpManager.request(httpManager.create(ApiService.class).getWidget(id), new HttpCallback<WidgetBean>() {
            @Override
            public void onSuccess(WidgetBean widgetBean) {
                if (widgetBean.getCode() == 0) {
                    // Code 0 launches the mini program whose appid the server returned. Other
                    // codes toast the server message.
                    startApp(widgetBean.getData().getAppid());
                } else
                    ToastUtils.showShort(widgetBean.getMsg());

                mView.dismissLoadView();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.dismissLoadView();
                new XPopup.Builder(mActivity).asConfirm(null, "网络不太好， 请重试", () -> {
                    widgetIndex(id);
                }).show();
            }
        });
    }

    /**
     * The launch arguments pass the session token and a fixed appName to DCUniMPSDK. Any exception
     * from building the JSON or from the SDK call is caught, logged and shown as a toast.
     */
    private void startApp(String appId) {
        LogUtils.log("---11name = " + appId);
        // 启动其他应用的方法
        try {
            JSONObject json = new JSONObject();
            json.put("token", UserSession.getUserStore().getString("token"));
            json.put("appName", "mitedor");
            LogUtils.log("---jsonObject appName = " + json.optString("appName"));
            DCUniMPSDK.getInstance().startApp(mActivity, appId, json);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("---e = " + e.getMessage());
            ToastUtils.showShort("小程序打开失败");
        }
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        // Posts code 1 so the title is shown on the handler's thread instead of the calling
        // thread.
        mHandler.sendMessage(mHandler.obtainMessage(1, title));
    }


    /**
     * Both sizes must be decimal integer strings, because case 3 parses them with
     * Integer.parseInt. The callback name is stored under the key "callback", which is the
     * spelling case 3 reads back.
     */
    @JavascriptInterface
    public void getCropedImage(String maxWidth, String maxHeight, String eventCallback) {
        Message msg = mHandler.obtainMessage();
        msg.what = 3;
        Bundle bundle = new Bundle();    // 将数据包装到Bunddle中
        bundle.putString("maxWidth", maxWidth);
        bundle.putString("maxHeight", maxHeight);
        bundle.putString("callback", eventCallback);
        msg.setData(bundle);

        mHandler.sendMessage(msg);
    }

    /**
     * These storage calls run directly on the calling thread and are not posted to the handler.
     */
    @JavascriptInterface
    public void setStorage(String key, String data) {
        StorageUtils.put(key, data);
    }

    @JavascriptInterface
    public void removeStorage(String key) {
        StorageUtils.remove(key);
    }

    @JavascriptInterface
    public void clearStorage() {
        StorageUtils.clear();
    }

    /**
     * Reading is posted as code 6. The callback name is stored under "callBack", a different
     * spelling from getCropedImage's key, and case 6 must read the same spelling.
     */
    @JavascriptInterface
    public void getStorage(String key, String callback) {
        Message msg = mHandler.obtainMessage();
        msg.what = 6;
        Bundle bundle = new Bundle();    // 将数据包装到Bunddle中
        bundle.putString("key", key);
        bundle.putString("callBack", callback);
        msg.setData(bundle);

        mHandler.sendMessage(msg);
    }

    // 链接路径到方法名的映射，未配置的路径返回空字符串
    public static String getMethodName(String url) {
        Map<String, String> methodMap = new HashMap<>();
        methodMap.put("/book/index", "bookIndex");
        methodMap.put("/wrongnote/subject", "wrongnoteSubject");
        methodMap.put("/user/login", "userLogin");
        methodMap.put("/playvideo", "playVideo");
        methodMap.put("/webview", "webviewPage");
        methodMap.put("/question/errorfound", "questionError");
        methodMap.put("/exam/knowledge", "examKnowledge");
        methodMap.put("/exam/folder", "examFolder");
        methodMap.put("/exam/chapter", "examChapter");
        methodMap.put("/exam/homework", "examHomework");
        methodMap.put("/exam/note", "examNote");
        methodMap.put("/question/course", "questionCourse");
        methodMap.put("/knowledge/course", "knowledgeCourse");
        methodMap.put("/homework/list", "homeworkList");
        methodMap.put("/chapter/list", "chapterList");
        methodMap.put("/widget", "widget");
        methodMap.put("/schoolclass/join", "schoolclassJoin");
        methodMap.put("/exam/paper", "examPaper");
        methodMap.put("/course/topic", "courseTopic");
        methodMap.put("/course/info", "courseInfo");
        methodMap.put("/knowledge/folder", "knowledgeFolder");
        methodMap.put("/book/review", "bookReview");
        methodMap.put("/plate/review", "plateReview");

        if (methodMap.containsKey(url)) return methodMap.get(url);

        return "";
    }

    @JavascriptInterface
    public void getAudioUrl(String eventCallback) {
        // Posts code 4 so that the activity's recordAudio receives the page's callback name on the
        // handler's thread.
        mHandler.sendMessage(mHandler.obtainMessage(4, eventCallback));
    }

    /**
     * params must be a JSON object of string values, such as {"page":"1"}. It is parsed into a Map
     * and sent with url through the overload below.
     */
    @JavascriptInterface
    public void loadData(String url, String params, String eventCallback) {
        LogUtils.log("---loadData url = " + url);
        LogUtils.log("---loadData param = " + params);

        Map<String, String> data = GsonUtils.fromJson(params, new TypeToken<Map<String, String>>() {
        }.getType());

        loadData(url, data, eventCallback);
    }

    /**
     * On success the page's callback receives a JSON object whose status is the string "200" and
     * whose data is the parsed body. For example, body {"list":[]} gives status "200" with data
     * {"list":[]}.
     */
    public void loadData(String url, Map<String, String> data, String eventCallback) {
        httpManager.request(httpManager.create(ApiService.class).getDynamicUrl(url, data), new HttpCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                try {
                    Map<String, Object> responseMap = new HashMap<>();
                    JsonObject respData = GsonUtils.fromJson(resp, JsonObject.class);
                    responseMap.put("status", "200");
                    responseMap.put("data", respData);

                    mView.callJs(eventCallback, GsonUtils.toJson(responseMap));
                } catch (Exception e) {
                    // A body that Gson cannot parse as a JsonObject, or an exception from callJs,
                    // ends up here.
                    e.printStackTrace();
                    LogUtils.log("---e = " + e.getMessage());
                    ToastUtils.showShort("请检查网络状态！");
                    // 页面仍要收到回调，按失败回给它
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failure sends status "500" with the error message as a plain string in data,
                // so the page sees the same two keys on both paths.
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("status", "500");
                resultMap.put("data", errorMsg);
                LogUtils.log("---onError = " + GsonUtils.toJson(resultMap));
                mView.callJs(eventCallback, GsonUtils.toJson(resultMap));
            }
        });
    }

    @JavascriptInterface
    public void goBackConfirm() {
        LogUtils.log("----goBackConfirm = " + X5WebViewActivity.confirmExitOnBack);
        // Only ever sets the static flag to true; nothing in this class resets it.
        X5WebViewActivity.confirmExitOnBack = true;
    }

    /**
     * Uploads the recording through the same uploadImage endpoint used for images, with the
     * loading view shown. Code 0 hands the result and the page's callback name to
     * notifyAudioUploaded.
     */
    public void updateAudioFile(File audioFile, String callback) {
        mView.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).uploadImage(CacheDirHelper.createFilePart(audioFile)), new HttpCallback<UpdateFileBean>() {
            @Override
            public void onSuccess(UpdateFileBean updateFileBean) {
                if (updateFileBean.getCode() == 0) {
                    ((X5WebViewActivity) mActivity).notifyAudioUploaded(updateFileBean, callback);
                } else {
                    ToastUtils.showShort(updateFileBean.getMsg());
                }
                mView.dismissLoadView();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.dismissLoadView();
                // The loader is hidden before the retry popup appears, and a retry shows it again.
                new XPopup.Builder(mActivity).asConfirm(null, "网络不太好， 请重试", () -> {
                    updateAudioFile(audioFile, callback);
                }).show();
            }
        });
    }

    /**
     * Performs the same upload with no loading view and no callback name. Code 0 goes to
     * notifyImageUploaded, and a failure offers a retry popup that repeats the upload.
     */
    public void updateFileImage(File imageFile) {
        httpManager.request(httpManager.create(ApiService.class).uploadImage(CacheDirHelper.createFilePart(imageFile)), new HttpCallback<UpdateFileBean>() {
            @Override
            public void onSuccess(UpdateFileBean updateFileBean) {
                if (updateFileBean.getCode() == 0) {
                    ((X5WebViewActivity) mActivity).notifyImageUploaded(updateFileBean);
                } else {
                    ToastUtils.showShort(updateFileBean.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                new XPopup.Builder(mActivity).asConfirm(null, "网络不太好， 请重试", () -> {
                    updateFileImage(imageFile);
                }).show();
            }
        });
    }

    /**
     * Downloads the widget package into the cache directory, where handleWidgetFile looks for it
     * by name. On success the file's name, which is the appId, is passed to startApp, while the
     * failure and image callbacks only log.
     */
    private void downloadFile(WidgetBean.DataBean widget) {
        FileDownloader downloader = FileDownloader.create(mActivity, CacheDirHelper.getCacheDir(mActivity));
        downloader.setCallback(new FileDownloader.FileViewerCallback() {

            @Override
            public void onFailure() {
                LogUtils.log("----11displayError");
            }

            @Override
            public void onImage(String path) {
                LogUtils.log("----11displayImage");
            }

            @Override
            public void onSuccess(File file, String path) {
                startApp(file.getName());
            }
        });

        // 小程序包以 appId 为文件名
        downloader.setFileName(widget.getAppid());
        downloader.setFileUrl(widget.getFile_url());
        downloader.start();
    }

    /**
     * Looks in the cache directory for a package named after the appId. If the file's digest from
     * CacheDirHelper.getMd5(file, 16) equals file_md5, it is launched directly, and if not, it is
     * downloaded again. A null or empty listing triggers a download.
     */
    private void handleWidgetFile(WidgetBean.DataBean widget) {
        List<File> files = FileUtils.listFilesInDir(CacheDirHelper.getCacheDir(mActivity));
        if (files != null && files.size() > 0) {
            for (File file : files) {
                if (file.getName().equals(widget.getAppid())) {
                    if (widget.getFile_md5().equals(CacheDirHelper.getMd5(file, 16)))
                        startApp(file.getName());
                    else downloadFile(widget);
                }
            }
        } else downloadFile(widget);
    }

    /**
     * Runs each message on the handler's Looper, so view updates, popups and activity calls all
     * happen there. Codes: 1 title, 2 permission popup, 3 image pick, 4 audio recording, 5 widget
     * lookup, 6 storage read; any other code is ignored.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mView.showTitle(String.valueOf(msg.obj));
                    break;
                case 2:
                    XPopup.Builder builder = new XPopup.Builder(mActivity);
                    BasePopupView popup = new PermissionPopup(mActivity);
                    // asCustom applies the builder's settings to the popup before it is shown.
                    builder.asCustom(popup);
                    popup.show();
                    break;
                // Cases 3 and 4 cast mActivity to X5WebViewActivity, so they work only when the
                // presenter was built with that activity.
                case 3:
                    Bundle bundle = msg.getData();
                    String maxWidth = bundle.getString("maxWidth");
                    String maxHeight = bundle.getString("maxHeight");
                    String eventCallback = bundle.getString("callback");

                    ((X5WebViewActivity) mActivity).pickImages(Integer.parseInt(maxWidth), Integer.parseInt(maxHeight), eventCallback);
                    break;
                case 4:
                    ((X5WebViewActivity) mActivity).recordAudio(String.valueOf(msg.obj));
                    break;
                case 5:
                    widgetIndex(String.valueOf(msg.obj));
                    break;
                case 6:
                    String key = msg.getData().getString("key");
                    String callBack = msg.getData().getString("callBack");
                    LogUtils.log("---1111toJson = " + StorageUtils.get(key));
                    // The stored value is passed to callJs unchanged, under the callBack name the
                    // page supplied.
                    mView.callJs(callBack, StorageUtils.get(key));
                    break;
            }
        }
    }
}
