package chop.com.office_sur.rf;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import chop.com.office_sur.rcApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the CSRF token back as the X-CSRFToken header, as the server's POSTs need. The token is
 * the one SessionCookieJar stored from the "csrftoken" cookie; an empty one adds no header.
 */
public class AddAuthInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        rcApplication app = rcApplication.getInstance();
        String token = app == null ? "" : app.getToken();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder()
                    .header("X-CSRFToken", token)
                    .build();
        }
        return chain.proceed(request);
    }
}
