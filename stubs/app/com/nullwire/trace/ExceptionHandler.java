package com.nullwire.trace;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the android-remote-stacktrace library, which no registry here serves. register()
 * installs an uncaught-exception handler that posts the stack trace to the given url as a form and
 * then hands the exception on to the handler that was installed before it.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;
    private final String packageName;
    private final String packageVersion;
    private volatile String url;

    private ExceptionHandler(Thread.UncaughtExceptionHandler previous, Context context, String url) {
        this.previous = previous;
        this.packageName = context.getPackageName();
        String version = "unknown";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keeps "unknown"
        }
        this.packageVersion = version;
        this.url = url;
    }

    /**
     * Installs the handler once per process; a later call only changes the url the traces go to.
     * Returns true when the handler was installed by this call.
     */
    public static boolean register(Context context, String url) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof ExceptionHandler) {
            ((ExceptionHandler) current).url = url;
            return false;
        }
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(current, context, url));
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        final String body = "package_name=" + encode(packageName)
                + "&package_version=" + encode(packageVersion)
                + "&phone_model=" + encode(Build.MODEL)
                + "&android_version=" + encode(Build.VERSION.RELEASE)
                + "&stacktrace=" + encode(trace.toString());
        Thread sender = new Thread(new Runnable() {
            public void run() {
                post(body);
            }
        });
        sender.start();
        try {
            sender.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void post(String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(4000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            // a report that cannot be delivered is dropped
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
