/*
 * Builds a Retrofit client for the endpoint saved in preferences, or for the demo URL when the
 * demo flag is set. Each request passes through an interceptor that adds the access token, a JSON
 * content type and a User-Agent built from the installed package's version. A 401 from any URL
 * without "authenticate" in it clears the token, expires the session and opens the login screen on
 * a fresh task. The token lives in a static field shared by every client built here, and each call
 * replaces the static retrofit with a new instance.
 */
package com.torvino.littlehotelier.networking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvino.littlehotelier.activity.LoginActivity;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;
    private static String accessToken;

    /**
     * Build the retrofit client for the configured end point
     *
     * @param context context used for preferences, package info and the login screen
     * @return the client, or null if no end point is configured
     */
    public static Retrofit getClient(final Context context) {
        // Preferences must be initialised with the context before any read below.
        PreferenceUtils.init(context);
        String endPointURL;
        endPointURL = PreferenceUtils.getBoolean(PrefsKey.KEY_USE_DEMO_URL, false)
                ? "https://demo.api-host.example/api/v2/" : PreferenceUtils.getString(PrefsKey.KEY_END_POINT, "");
        // Retrofit's baseUrl would throw on an empty URL, so callers get null and must handle it.
        if (TextUtils.isEmpty(endPointURL))
            return null;

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

        // Re-read on each call. The interceptor reads this static field on every request, so a
        // later call or a 401 changes it for all clients.
        accessToken = PreferenceUtils.getString(PrefsKey.KEY_ACCESS_TOKEN, null);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();

                // No Access-Token header is sent while no token is stored, as before login.
                if (!TextUtils.isEmpty(accessToken)) {
                    requestBuilder.header("Access-Token", accessToken);
                }

                // addHeader appends rather than replaces, and setting the method again with the
                // original body keeps the verb and payload.
                requestBuilder.addHeader("Content-Type", "application/json")
                        .method(original.method(), original.body());

                PackageManager manager = context.getPackageManager();
                String appVersionName = "";
                String appVersionCode = "";
                // If the package lookup fails, the version parts stay empty and the request still
                // goes out.
                try {
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    appVersionName += info.versionName;
                    appVersionCode = "" + info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The result looks like "Little Hotelier/<versionName>
                // (com.torvino.littlehotelier; build:<versionCode>; Android <SDK_INT>)
                // Retrofit/2.1.0".
                String userAgent = "Little Hotelier/" + appVersionName + " (com.torvino.littlehotelier;" +
                        " build:" +appVersionCode +
                        "; Android " + Build.VERSION.SDK_INT +
                        ") Retrofit/2.1.0";

                requestBuilder.addHeader("User-Agent", userAgent.toString());

                Request request = requestBuilder.build();
                Response response = chain.proceed(request);

                // Unauthorized outside of authentication: the session has expired
                String urlRequest = request.url().toString();
                // Login, logout and password reset all use paths containing "authenticate", so a
                // rejected password reaches the caller as a 401 instead of triggering this
                // redirect.
                if (response.code() == 401 && urlRequest != null && !urlRequest.contains("authenticate")) {
                    /**
                     * clear session login
                     */
                    accessToken = null;
                    PreferenceUtils.sessionExpire();

                    //go to login screen and clear stack task for back can not go to old state with data in stack
                    Intent i = new Intent(context, LoginActivity.class);
                    // NEW_TASK is needed to start an activity from a non-activity context, and
                    // CLEAR_TASK drops the old back stack; the 401 response is still returned to
                    // the caller.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);

                }
                return response;
            }
        });

        // Each phase may take up to 60 seconds before the call fails with a timeout.
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        // Scalars comes first so that Call<String> methods get the raw body; typed responses fall
        // through to the Gson factories.
        retrofit = new Retrofit.Builder()
                .baseUrl(endPointURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build();

        return retrofit;
    }
}
