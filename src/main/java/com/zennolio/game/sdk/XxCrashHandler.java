/*
 * Installs one process-wide uncaught-exception handler. It logs the thread name and stack trace,
 * then passes the exception to whichever default handler was set when init ran. Any handler set
 * after init replaces this one instead of being chained behind it.
 */
package com.zennolio.game.sdk;

import android.content.Context;
import android.util.Log;

public class XxCrashHandler implements Thread.UncaughtExceptionHandler {

    private static XxCrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private XxCrashHandler() {
    }

    public static XxCrashHandler getInstance() {
        if (instance == null) {
            instance = new XxCrashHandler();
        }
        return instance;
    }

    /**
     * Keeps the handler installed before this one, and hands each uncaught exception on to it.
     */
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i("xinxin", "uncaught exception in " + thread.getName() + "\n" + Log.getStackTraceString(ex));
        // With no earlier handler, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
