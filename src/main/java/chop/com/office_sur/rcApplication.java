/*
 * Holds app-wide state and services for the process: a static instance, a login flag, task status
 * filters, a permission list, a user id and a session cookie jar. It also builds the shared
 * preferences, SysPrefs, the repository and the Retrofit client lazily. Base URL, token and
 * credentials are read and written through SysPrefs, so getURL feeds initRetrofit, whose
 * OkHttpClient (cookie jar plus auth interceptor) serves both the JSON API and Fresco image
 * loading. Login in rfLogin is a chain of two requests: a GET that must leave a token behind, then
 * a credential POST through getJSONApi, reported to the listener as a NetResult. The remaining
 * methods are dialog and toast helpers for UI code.
 */
package chop.com.office_sur;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import chop.com.office_sur.itm.FilterTaskStatus;
import chop.com.office_sur.itm.NetResult;
import chop.com.office_sur.log.ULog;
import chop.com.office_sur.rf.API;
import chop.com.office_sur.rf.AddAuthInterceptor;
import chop.com.office_sur.rf.RFLogin;
import chop.com.office_sur.rf.RFRegion;
import chop.com.office_sur.rf.Region;
import chop.com.office_sur.rf.SessionCookieJar;
import chop.com.office_sur.rf.rfInterface;
import chop.com.office_sur.ui.w_tasks.WTasksPage;
import chop.com.office_sur.ui.w_tasks.WTasksViewModel;

import com.calrotor.addon_net.RFAnswer;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;

import es.dmoral.toasty.Toasty;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class rcApplication extends Application {
    private final String TAG = "App";
    /**
     * Set in onCreate; getInstance returns null if called before the Application has been created.
     */
    private static rcApplication instance;
    public boolean loggedIn;
    /**
     * Four task status filters, each starting unselected; rebuilt on every onCreate.
     */
    public ArrayList<FilterTaskStatus> filterTaskStatus;
    /**
     * Starts empty in onCreate; hasPermission matches names against it.
     */
    public ArrayList<String> permissions;
    public Integer userId = null;
    public SessionCookieJar cookieJar = null;
    private SharedPreferences prefs;
    private SysPrefs sysPrefs;
    private UraganRepository repository;
    /**
     * Built by initRetrofit with the base URL current at that moment, and reused by getJSONApi
     * afterwards.
     */
    private Retrofit mRetrofit = null;

    public static rcApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ULog.INSTANCE.d(TAG, "Start");

        // Set first so that getInstance works for any code reached later in start-up.
        instance = this;
        loggedIn = false;

        prefs = getSharedPreferences("MY_PREF", MODE_PRIVATE);

        filterTaskStatus = new ArrayList<>();
        filterTaskStatus.add(new FilterTaskStatus("new", "Новые", false));
        filterTaskStatus.add(new FilterTaskStatus("today", "Сегодня", false));
        filterTaskStatus.add(new FilterTaskStatus("done", "Выполненные", false));
        filterTaskStatus.add(new FilterTaskStatus("expired", "Просроченные", false));

        permissions = new ArrayList<>();

        // Created here, so initRetrofit, rfLogin and clearCookieJar, which hand the jar to OkHttp
        // or call clearAll on it, need onCreate to have run first.
        cookieJar = new SessionCookieJar(this);
    }

    public UraganRepository getRepository(){
        // Built on first use and then kept for the life of the process.
        if (repository == null) {
            repository = new UraganRepository();
        }
        return repository;
    }

    public SharedPreferences getPrefs() {
        // Covers a call made before onCreate has set the field; uses the same "MY_PREF" file name
        // that rcFragment opens.
        if (prefs == null) {
            prefs = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * getToken, setToken, getURL, setURL, getAuthEmail and getAuthPassword read the prefs through
     * this, so the field is set before any of them.
     */
    public SysPrefs getSysPrefs() {
        if (sysPrefs == null) {
            sysPrefs = new SysPrefs(getPrefs());
        }
        return sysPrefs;
    }

    /**
     * Exact, case-sensitive match against the permissions list; a null name or a null list gives
     * false, and the loop stops at the first hit, so duplicate entries change nothing. Every
     * check, passed or failed, is passed to Utils.l together with the name.
     */
    public boolean hasPermission(String permission) {
        boolean has_perm = false;
        if (permissions != null && permission != null) {
            for (String perm : permissions) {
                if (permission.equals(perm)) {
                    has_perm = true;
                    break;
                }
            }
        }
        if (has_perm) {
            Utils.l("Checking permission "+permission+" - SUCCESS");
        } else {
            Utils.l("Checking permission "+permission+" - FAIL");
        }

        return has_perm;
    }

    public String getVersion() {
        // Hard-coded display string, not read from the package info.
        return "3.1.7 (24)";
    }

    public boolean hasCookies() {
        // False when no cookie jar exists, otherwise whatever the jar reports.
        boolean has = false;
        if(cookieJar!=null) {
            has = cookieJar.hasCookies();
        }
        return has;
    }

    /**
     * Builds a cancelable Yes/No question dialog but does not show it; the caller must call
     * show(). A null listener leaves that button only closing the dialog.
     */
    public AlertDialog.Builder getQB(Context context, String title, String message,
                                     DialogInterface.OnClickListener listener1,
                                     DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Да", listener1);
        builder.setNegativeButton("Нет", listener2);
        builder.setCancelable(true);

        return builder;
    }

    /**
     * Both shorter overloads pass null for what they omit, so the title falls back to the default
     * and the OK button only closes the dialog.
     */
    public void showModalError(Activity activity, String message) {
        showModalError(activity, null, message, null);
    }

    public void showModalError(Activity activity, String title, String message) {
        showModalError(activity, title, message, null);
    }

    public void showModalError(Activity activity, String title, String message,
                               DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // When the title is empty after Utils.ns, the standard error title is used instead.
        if (Utils.ns(title).isEmpty()) {
            title="Ошибка";
        }
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("ОК", listener);
        builder.setCancelable(true);
        // Shown immediately, so the caller must be on the UI thread with a live activity.
        builder.show();
    }

    /**
     * These forms use the application context; the overloads taking a Context use the caller's
     * instead.
     */
    public void showError(String str) {
        Toasty.error(this, str, Toast.LENGTH_LONG).show();
    }

    public void showInfo(String str) {
        Toasty.info(this, str, Toast.LENGTH_LONG).show();
    }

    public void showError(Context context, String str) {
        Toasty.error(context, str, Toast.LENGTH_LONG).show();
    }

    public void showInfo(Context context, String str) {
        Toasty.info(context, str, Toast.LENGTH_LONG).show();
    }

    public void showInfoShort(String str) {
        Toasty.info(this, str, Toast.LENGTH_SHORT).show();
    }

    public void showSuccess(Context context, String str) {
        Toasty.success(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * The answer to a new work task (WTasksUI): on success back to the list, reloaded; otherwise
     * the reason is shown and the form keeps what was typed.
     */
    public void onWTaskCreated(Context context, WTasksViewModel model, RFAnswer answer) {
        if (answer != null && answer.isSuccess()) {
            showSuccess(context, "Задача создана");
            model.setPage(WTasksPage.LIST);
            model.loadTasks();
        } else {
            // A null answer gets a generic message; a failed answer shows both of its error texts
            // joined by a space.
            showError(context, answer == null ? "Ошибка при создании задачи"
                    : "Ошибка: " + answer.getError() + " " + answer.getErrorRu());
        }
    }

    public void noNetwork() {
        showError("Проверьте соединение!");
    }

    public void noNetwork(Context context) {
        showError(context, "Проверьте соединение!");
    }

    public void noLocation() {
        showError("Не удалось определить местоположение!");
    }

    public void initRetrofit() {
        // One client, with 30 s connect and 60 s read limits, the shared cookie jar and
        // AddAuthInterceptor, serves both Retrofit and Fresco, so images are fetched with the same
        // session cookies.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .addInterceptor(new AddAuthInterceptor())

                .build();

        // Scalars is added before Gson because Retrofit tries converters in order: String and
        // primitive bodies go to Scalars, and everything else falls through to Gson. The base URL
        // is read only once, here.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(getURL())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // Fresco is initialized again every time this method runs, always with the client built
        // just above.
        Fresco.initialize(this,
                OkHttpImagePipelineConfigFactory
                        .newBuilder(this, client)
                        .setDiskCacheEnabled(true)
                        .setDownsampleEnabled(true)
                        .setResizeAndRotateEnabledForNetwork(true)
                        .build());
    }

    public API getJSONApi() {
        // The first call builds the client; later calls reuse mRetrofit but return a new API proxy
        // each time.
        if (mRetrofit == null) {
            initRetrofit();
        }
        return mRetrofit.create(API.class);
    }

    public String getToken() {
        return getSysPrefs().getToken();
    }

    public void clearCookieJar() {
        cookieJar.clearAll();
    }

    public void setToken(String token) {
        getSysPrefs().setToken(Utils.ns(token));
    }

    public String getAuthEmail() {
        return getSysPrefs().getLogin();
    }

    public String getAuthPassword() {
        return getSysPrefs().getPassword();
    }

    /**
     * Nothing runs until the Single is subscribed. It tries a TCP connection to SysPrefs' probe
     * host and port (by default a public DNS server on port 53) with a 1.5 s limit. Any
     * IOException, including a timeout, counts as offline. The result comes on the main thread.
     */
    public Single<Boolean> hasInternetConnection() {
        return Single.fromCallable(() -> {
            try {
                Socket sock = new Socket();
                InetSocketAddress socketAddress = new InetSocketAddress(getSysPrefs().getProbeHost(), getSysPrefs().getProbePort());
                sock.connect(socketAddress, 1500);
                sock.close();
                return true;
            } catch(IOException e){
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public String getURL() {
        return getSysPrefs().getUrl();
    }

    /**
     * Retrofit only picks up the new URL when initRetrofit runs again, because mRetrofit keeps the
     * URL it was built with; rfLogin, by contrast, reads the URL afresh on each call.
     */
    public void setURL(String url) {
        getSysPrefs().setUrl(Utils.ns(url));
    }

    public void rfLogin(String login, String password,
                        rfInterface.OnLoginListener listener) {
        Utils.l("RF/Login/Start");
        // Token and cookies are cleared first, so the token check after the GET passes only if
        // something stored a new token during that GET.
        this.setToken("");
        this.cookieJar.clearAll();
        // Client for step 1: same timeouts and cookie jar, but no auth interceptor, and its
        // Retrofit has only the scalars converter, so the GET body arrives as a plain String.
        OkHttpClient.Builder cookieClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .cookieJar(cookieJar);
        Retrofit retroCookie = new Retrofit.Builder()
                .baseUrl(this.getURL())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(cookieClient.build())
                .build();
        API apiCookie = retroCookie.create(API.class);
        OkHttpClient.Builder postClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .cookieJar(cookieJar);

        // Step 1: fetch the session cookie/token, step 2: post the credentials
        Call<String> callCookie = apiCookie.getLoginCookie();
        callCookie.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Utils.l("RF/Login/HTTP GET Code="+ response.raw().code());
                // The GET's status code is only logged; whether login continues depends solely on
                // a token being present afterwards.
                if (getToken().isEmpty()) {
                    Utils.l("RF/Login/GET Token ERROR");
                    listener.onLogin(new NetResult(false,
                            "Ошибка авторизации\n" +
                                    "Не удалось получить токен"));
                } else {
                    Utils.l("RF/Login/GET Token OK");
                    // Step 2 uses the shared client from getJSONApi, which adds AddAuthInterceptor
                    // and sends the cookies step 1 put in the same jar; if mRetrofit does not
                    // exist yet, it is built here.
                    Call<RFLogin> doLogin = getJSONApi().postLogin(login, password);
                    doLogin.enqueue(new Callback<RFLogin>() {
                        @Override
                        public void onResponse(Call<RFLogin> call, Response<RFLogin> response) {
                            int resCode = response.raw().code();
                            Utils.l("RF/Login/HTTP POST Code="+ response.raw().code());
                            RFLogin res = response.body();
                            // Outcome by status: 200 with a body whose isOK is true means success;
                            // 200 with a null or failing body, and 403, both mean wrong
                            // credentials; any other code, for example 500, yields "Ошибка 500 при
                            // проверке пароля!".
                            switch (resCode) {
                                case 200:
                                    if ((res==null)||(!res.isOK())) {
                                        Utils.l("RF/Login/Login FAILED, answer="+(res == null ? null : res.getAnswer()));
                                        if (listener != null) {
                                            listener.onLogin(new NetResult(false,
                                                    "Неправильный пароль или имя пользователя!"));
                                        }
                                    } else {
                                        Utils.l("RF/Login/Login OK");
                                        if (listener != null) {
                                            listener.onLogin(new NetResult(true, "OK"));
                                        }
                                    }
                                    break;
                                case 403:
                                    Utils.l("RF/Login/Login ERROR " + resCode);
                                    if (listener != null) {
                                        listener.onLogin(new NetResult(false,
                                                "Неправильный пароль или имя пользователя!"));
                                    }
                                    break;
                                default:
                                    Utils.l("RF/Login/Login ERROR " + resCode);
                                    if (listener != null) {
                                        listener.onLogin(new NetResult(false,
                                                "Ошибка "+resCode+" при проверке пароля!"));
                                    }
                            }
                        }

                        @Override
                        public void onFailure(Call<RFLogin> call, Throwable t) {
                            String errMsg = Utils.ss(t.getMessage(), 100);
                            Utils.l("RF/Login/Login POST Fail "+t.getMessage());
                            if (listener != null) {
                                listener.onLogin(new NetResult(false,
                                        "Ошибка авторизации (этап 2)\n"+errMsg));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                String errMsg = Utils.ss(t.getMessage(), 100);
                Utils.l("RF/Login/Login GET Fail "+t.getMessage());
                if (listener != null) {
                    listener.onLogin(new NetResult(false,
                            "Ошибка авторизации (этап 1)\n"+errMsg));
                }
            }
        });
    }

    public void getRegions() {
        Call<RFRegion> doRegions = getJSONApi().getAllRegions();
        doRegions.enqueue(new Callback<RFRegion>() {
            @Override
            public void onResponse(Call<RFRegion> call, Response<RFRegion> response) {
                Utils.l("RF/Region/Got answer HTTP "+ response.raw().code());
                RFRegion object = response.body();
                if (object != null) {

                    String errMsg = object.getError();
                    if ((errMsg != null) && (!errMsg.isEmpty())) {
                        Utils.l("RF/Region Error message="+errMsg);
                    } else {
                        List<Region> regions = object.getRegion();
                        if ((regions==null) || (regions.size()==0)) {
                            Utils.l("RF/Region Got empty list");

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RFRegion> call, Throwable t) {
                Utils.l("RF/Region/Error occurred while getting request!");
                Utils.l(t.getMessage());
                t.printStackTrace();
            }
        });
    }

}
