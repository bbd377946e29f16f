/*
 * Sends ad-event records as form-encoded HTTP POSTs to MyApplication.mLogServerUrl, and reads the
 * installed versionName. Each post runs on a new thread, so a caller on the main thread never
 * waits on the network. Posts that start close together may also arrive in any order. The two
 * public post methods differ only in whether a version field is sent. Both go through post, which
 * builds the body and logs, rather than throws, any failure or non-200 answer.
 */
package com.priviro.android.huahua;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts each ad event to the game's log server, and reads the installed version.
 */
public class NebulaPlay {
    private static NebulaPlay mInstance;

    public static NebulaPlay getInstance() {
        if (mInstance == null) {
            mInstance = new NebulaPlay();
        }
        return mInstance;
    }

    /**
     * Returns an empty string when the package manager cannot find this package, so callers always
     * get a String.
     */
    public String getAPPLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void UserVideoLogPost(int type, ATAdInfo info) {
        post(type, info, null);
    }

    public void UserVideoLogPost2(int type, ATAdInfo info, String version) {
        post(type, info, version);
    }

    /**
     * Posts one form-encoded record (type, placementId when info is given, version when given) on
     * a background thread. A failed post is only logged.
     */
    private void post(final int type, final ATAdInfo info, final String version) {
        // Read on the calling thread, so changing the URL after this call does not redirect a post
        // already started.
        final String url = MyApplication.mLogServerUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fields are appended in a fixed order. For example, type 9 with placement "a
                    // b" gives type=9&placementId=a+b, since URLEncoder sends a space as +. Type 6
                    // with no info and version 2.0 gives type=6&version=2.0.
                    String record = "type=" + type;
                    if (info != null) {
                        record += "&placementId=" + URLEncoder.encode(info.getTopOnPlacementId(), "UTF-8");
                    }
                    if (version != null) {
                        record += "&version=" + URLEncoder.encode(version, "UTF-8");
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(record.getBytes("UTF-8"));
                    }
                    // Reading the code waits for the server's answer. Any status other than 200,
                    // including other 2xx codes, is only logged.
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.e("NebulaPlay", "log server answered " + code + " to " + record);
                    }
                } catch (IOException e) {
                    // Catches connect, write and read failures, such as a stopped server, and the
                    // encoder's UnsupportedEncodingException. The thread then ends after this one
                    // log line.
                    Log.e("NebulaPlay", "log post failed", e);
                }
            }
        }).start();
    }
}
