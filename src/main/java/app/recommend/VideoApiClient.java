package app.recommend;

import android.content.Context;

import api.VideoApi;

import callback.ResultCallback2;
import app.core.UserAgentInterceptor;
import app.db.reward.CategoryVideoDao;

import app.util.AppPaths;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.SslHelper;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.UrlManager;
import app.util.VideoFileUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.CategoryVideoDatabase;
import com.android.dmbz.xiu.model.entity.CategorySimpleCount;
import com.android.dmbz.xiu.model.entity.CategoryVideo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.RecommendVideoReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.http.GlobalHttpHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import wallpaper.download.DownloadCallback;
import wallpaper.download.DownloadHelper;

/**
 * Retrofit 客户端封装
 * 处理视频 API 请求
 */
public class VideoApiClient {

    /**
     * Allows one re-request of the category URL after a base-URL switch. Once it is cleared it is
     * never set back to true.
     */
    private boolean retryEnabled = true;
    private Retrofit retrofit;
    /**
     * Set by RecommendVideoHelper.loadTopRecommend. It is null until that runs, or when its query
     * returns null.
     */
    public static List<CategorySimpleCount> topCategoryCounts;

    private static class InstanceHolder {
        private static VideoApiClient instance = new VideoApiClient();

        static VideoApiClient get() {
            return instance;
        }
    }

    public static VideoApiClient getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The Retrofit client is built once per instance, using the application context.
     */
    public VideoApiClient() {
        initRetrofit(GlobalApp.getAppContext());
    }

    private <T> T createService(Class<T> cls) {
        return retrofit.create(cls);
    }

    private VideoApiClient initRetrofit(Context context) {
        SSLSocketFactory sSLSocketFactory = SslHelper.createSocketFactory(0);
        HostnameVerifier hostnameVerifier = SslHelper.hostnameVerifier();
        GlobalHttpHandler requestInterceptor = new UserAgentInterceptor(context);
        // OkHttp does not retry failed connections and does not follow SSL redirects. Both proxy
        // and proxySelector yield NO_PROXY, so system proxies are bypassed. Timeouts are 15 s to
        // connect, 10 s to write and 30 s to read.
        OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(sSLSocketFactory).hostnameVerifier(hostnameVerifier).connectTimeout(15, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(false).followSslRedirects(false).proxy(Proxy.NO_PROXY).proxySelector(new ProxySelector() {
            @Override
            public void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
            }

            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }
        }).addInterceptor(chain -> intercept(requestInterceptor, chain)).addInterceptor(new app.network.BackendRedirect()).build();
        retrofit = new Retrofit.Builder().client(client).baseUrl("https://api.example:4432").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        return this;
    }

    private static Response intercept(GlobalHttpHandler userAgentInterceptor, Interceptor.Chain chain) throws IOException {
        // Whatever request the handler returns is the one sent.
        return chain.proceed(userAgentInterceptor.onHttpRequestBefore(chain, chain.request()));
    }

    private static void onStartCategoryRequest(Disposable disposable) throws Exception {
    }

    private static void onStartVideoRequest(Disposable disposable) throws Exception {
    }

    private void handleResponse(BaseResp baseResp) {
        handleResponseCode(baseResp, null);
    }

    /**
     * A response code of "9999" makes UrlManager switch the base URL and receive the callback,
     * which may be null. Exceptions from the switch are only printed.
     */
    private void handleResponseCode(BaseResp baseResp, ResultCallback2<String> resultCallback2) {
        try {
            if (baseResp != null && "9999".equals(baseResp.getCode())) {
                UrlManager.switchUrl(resultCallback2);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void loadInitCategories() {
        // The request runs on the io scheduler and its callbacks arrive on the main thread. Errors
        // are only printed.
        try {
            createService(VideoApi.class).queryInitCateUrl(new BaseReq()).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onStartCategoryRequest(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp<String>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(BaseResp<String> response) {
                    // Runs before the flag check, so a switch can happen even when the same
                    // response carries usable data.
                    handleResponseCode(response, (url) -> {
                        // 切换地址后只重试一次
                        if (retryEnabled) {
                            // The new request answers asynchronously on the main thread, so the
                            // flag is already false by then and a second switch does not
                            // re-request.
                            loadInitCategories();
                            retryEnabled = false;
                        }
                    });
                    if (response != null && response.isFlag()) {
                        String data = response.getData();
                        if (StringUtils.isNonBlank(data)) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Every call uses the same fixed file path.
                            String savePath = AppPaths.getBaseDir(GlobalApp.getAppContext()) + ".recommend.json";
                            LogUtils.logLocated("dev", " -> query_init_cate_url -> jsonUrl: " + data);
                            // The appended parameter is the current millis, e.g. "?t=<millis>", so
                            // each download URL is distinct.
                            DownloadHelper.getInstance().download(data + "?t=" + currentTimeMillis, savePath, new DownloadCallback() {
                                @Override
                                public void onSuccess(long fileSize) {
                                    // Reading, parsing and the database insert are moved to the
                                    // pool.
                                    ThreadUtils.executeOnPool(() -> saveRecommendList(savePath));
                                }

                                @Override
                                public void onProgress(int progress) {
                                }

                                @Override
                                public void onError2(Exception exception) {
                                }

                                private void saveRecommendList(String filePath) {
                                    try {
                                        String contents = FileUtils.readTextFromPath(filePath);
                                        if (StringUtils.isNonBlank(contents)) {
                                            List<CategoryVideo> arrayList = (ArrayList<CategoryVideo>) StringUtils.fromJsonType(contents, new TypeToken<ArrayList<CategoryVideo>>() {
                                            }.getType());
                                            LogUtils.logLocated("666666", "recommendList:" + arrayList);
                                            if (arrayList != null && !arrayList.isEmpty()) {
                                                // Only a non-empty parsed list is inserted. An empty
                                                // file or an empty list leaves the table unchanged.
                                                CategoryVideoDatabase.getInstance().categoryVideoDao().insertAll(arrayList);
                                            }
                                        }
                                        // Reached only when reading and parsing succeed; an
                                        // exception leaves the file on disk.
                                        VideoFileUtils.deleteFileByPath(filePath);
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(Throwable th) {
                    th.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * category is captured and later updated in place with the merged list, then saved through the
     * dao.
     */
    public void loadMoreRecommend(int categoryId, CategoryVideo category) {
        try {
            createService(VideoApi.class).byCategoryId(new RecommendVideoReq(categoryId)).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onStartVideoRequest(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryVideoResp>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(QueryVideoResp response) {
                    // Passes no callback, so a URL switch here never re-requests.
                    handleResponse(response);
                    if (response != null && response.isFlag()) {
                        List<Video> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            LogUtils.logLocated("666666", "请求更多推荐视频:" + data);
                            // onNext runs on the main thread, so the merge and the database update
                            // are moved to the pool.
                            ThreadUtils.executeOnPool(() -> mergeVideos(category, data));
                        }
                    }
                }

                // Appends only videos whose ids are not already cached, keeping the existing
                // order. Example: cached ids [1,2] and response ids [2,3] give [1,2,3]. Duplicates
                // within the response itself are kept.
                private void mergeVideos(CategoryVideo category, List<Video> responseVideos) {
                    try {
                        CategoryVideoDao dao;
                        List<Video> arrayList;
                        List<Video> videoList = category.getVideo_list();
                        // A missing or empty cached list is replaced by the response as is.
                        if (videoList == null || videoList.isEmpty()) {
                            arrayList = new ArrayList<>();
                        } else {
                            // 去掉本地列表中已有的视频
                            List<Video> arrayList2 = new ArrayList<>();
                            for (Video responseVideo : responseVideos) {
                                int c = 0;
                                while (true) {
                                    if (c >= videoList.size()) {
                                        break;
                                    } else if (videoList.get(c).getId() == responseVideo.getId()) {
                                        arrayList2.add(responseVideo);
                                        break;
                                    } else {
                                        c++;
                                    }
                                }
                            }
                            // This changes the response list passed in. arrayList is the cached
                            // list itself, so category's list grows in place.
                            responseVideos.removeAll(arrayList2);
                            arrayList = videoList;
                        }
                        arrayList.addAll(responseVideos);
                        category.setVideo_list(arrayList);
                        dao = CategoryVideoDatabase.getInstance().categoryVideoDao();
                        dao.update(category);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable th) {
                    th.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void release() {
    }

}
