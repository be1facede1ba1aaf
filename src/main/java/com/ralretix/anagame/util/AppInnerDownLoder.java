/*
 * downLoadApk shows a horizontal progress dialog that can't be cancelled, then downloads on a new
 * thread through downloadFile, which sends every UI change back to the main thread through one
 * Handler. When the worker finishes, one main-thread post dismisses the dialog and either passes
 * the saved file to installApk or shows a failure toast. The Context is used on both threads: on
 * the worker for file paths, and on the main thread for UI and the install intent.
 */
package com.ralretix.anagame.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new APK on a worker thread, showing its progress, then hands it to the installer.
 */
public class AppInnerDownLoder {

    public static void downLoadApk(final Context mContext, final String downURL, final String appName) {
        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("正在下载更新");
        // The numbers shown are kilobytes, matching the KB values that downloadFile passes to
        // setMax and setProgress.
        pd.setProgressNumberFormat("%1d/%2d KB");
        pd.show();
        // Bound to the main looper so that posts from the worker thread run where the dialog may
        // be touched.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final File file = downloadFile(mContext, downURL, appName, pd, handler);
                // Posted after downloadFile returns, so it is queued behind every progress update
                // already posted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // null covers both a non-200 response and an I/O error.
                        if (file != null) {
                            installApk(mContext, file);
                        } else {
                            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Saves the APK as appName.apk in the app's external files (or else cache) directory, or
     * returns null when the download fails.
     */
    private static File downloadFile(Context context, String path, String appName,
                                     final ProgressDialog pd, Handler handler) {
        // This directory needs no storage permission; when external storage is unavailable the
        // call gives null and the cache directory is used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // If the directory can't be made, opening the output stream below throws, and the method
        // returns null.
        dir.mkdirs();
        // Any existing file with this name is overwritten.
        File file = new File(dir, appName + ".apk");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 returns null before the file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength gives -1 when the length is unknown, so total becomes 0; 5,242,880
            // bytes gives 5120.
            final int total = conn.getContentLength() / 1024;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // At least 1, so an unknown or sub-kilobyte length still gives a usable
                    // maximum.
                    pd.setMax(Math.max(total, 1));
                }
            });
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                long done = 0;
                int shown = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    done += len;
                    // Whole kilobytes received so far; after 10,000 bytes this is 9.
                    final int kb = (int) (done / 1024);
                    // Skips reads that don't complete a new kilobyte, so no identical update is
                    // posted.
                    if (kb != shown) {
                        shown = kb;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                pd.setProgress(kb);
                            }
                        });
                    }
                }
            } finally {
                // Closed in finally so a failing read or write still releases both streams; the
                // IOException still reaches the catch below.
                fos.close();
                is.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes any partial file so a failed download leaves nothing behind to install.
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required when the Context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
