package app.http;

import app.storage.UserSession;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Observable;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit for ApiService. Requests run on the io scheduler and answer on the main thread.
 * When the system property tifen.api.base (e.g. http://127.0.0.1:8080) is set, calls to the API
 * host go to that address instead. Calls to the API host carry the stored login token.
 */
public class HttpManager {

    public static final String API_HOST = "api.learning.example";
    public static HttpManager instance;
    public Retrofit retrofit;
    // 在主线程取得：utilcode 首次使用不能在工作线程
    public final SPUtils userStore = UserSession.getUserStore();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            if (!API_HOST.equals(request.url().host())) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder();
            String base = System.getProperty("tifen.api.base");
            if (base != null) {
                HttpUrl to = HttpUrl.get(base);
                builder.url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build());
            }
            String token = userStore.getString("token");
            if (token != null && !token.isEmpty()) {
                builder.header("token", token);
            }
            return chain.proceed(builder.build());
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://" + API_HOST + "/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * An exception thrown by onSuccess is not turned into a failure; it surfaces on the main
     * thread.
     */
    public <T> void request(Observable<T> observable, HttpCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
