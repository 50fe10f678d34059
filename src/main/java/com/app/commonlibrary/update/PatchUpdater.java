package com.app.commonlibrary.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.commonlibrary.log.LogPrinter;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * App updates and hot patches. startUpdate asks the user about a new version, downloads the apk
 * with its progress, checks its MD5 and opens the installer; a forced update cannot be declined.
 * loadPatch downloads a Tinker patch on the calling thread and hands its path to the listener,
 * or straight to Tinker when there is none.
 */
public class PatchUpdater {

    public interface PatchUpdateListener {
        void downloadSuccess(String path);

        void downloadError(String message);
    }

    public interface UpdateCallback {
        void onUpdateDone();
    }

    private interface Progress {
        void onProgress(int percent);
    }

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final PatchUpdater instance = new PatchUpdater();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PatchUpdater getInstance() {
        return instance;
    }

    public void checkUpdate(Context context, boolean force, String changeDesc, int versionCode, String versionName, String url, String md5, UpdateCallback callback) {
        startUpdate(context, force, changeDesc, versionCode, versionName, url, md5, callback);
    }

    /**
     * Shows the update dialog; callback (may be null) hears when it closes.
     */
    public void startUpdate(final Context context, final boolean force, String changeDesc, final int versionCode, String versionName,
                            final String url, final String md5, final UpdateCallback callback) {
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);
        TextView message = new TextView(context);
        message.setText(changeDesc);
        content.addView(message);
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding);
        barParams.topMargin = padding / 2;
        content.addView(progressBar, barParams);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (versionName == null ? "" : versionName))
                .setView(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", null);
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onUpdateDone();
                }
            }
        });
        dialog.show();
        final View updateButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                final File apk = new File(downloadDir(context), "update_" + versionCode + ".apk");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean ok = download(url, apk, md5, new Progress() {
                            @Override
                            public void onProgress(final int percent) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(percent);
                                    }
                                });
                            }
                        });
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ok) {
                                    install(context, apk);
                                    if (force) {
                                        updateButton.setEnabled(true);
                                    } else if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showPrimary("下载失败，请稍后重试");
                                    updateButton.setEnabled(true);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Downloads the patch at url into the app's files; encryption, when it is an MD5 digest, must
     * match the file. Runs on the calling thread; the listener hears the result on the main thread.
     */
    public void loadPatch(final Activity activity, String url, String encryption, final PatchUpdateListener listener) {
        if (activity == null) {
            return;
        }
        File dir = new File(activity.getFilesDir(), "patch");
        dir.mkdirs();
        final File patch = new File(dir, "patch_" + Math.abs(url.hashCode()) + ".apk");
        String md5 = encryption != null && encryption.matches("[0-9a-fA-F]{32}") ? encryption : null;
        final boolean ok = download(url, patch, md5, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    if (listener != null) {
                        listener.downloadError("patch download failed");
                    }
                } else if (listener != null) {
                    listener.downloadSuccess(patch.getAbsolutePath());
                } else {
                    TinkerInstaller.onReceiveUpgradePatch(activity.getApplicationContext(), patch.getAbsolutePath());
                }
            }
        });
    }

    private static File downloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Saves url to file; false when the download fails or the file's MD5 is not md5 (if given).
     */
    private static boolean download(String url, File file, String md5, Progress progress) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null && total > 0) {
                    progress.onProgress((int) (done * 100 / total));
                }
            }
            out.close();
            in.close();
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(file))) {
                file.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            LogPrinter.print("download " + url + " failed: " + e);
            file.delete();
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            digest.update(buffer, 0, n);
        }
        in.close();
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Opens the system installer; from Android 7 the file is handed over as a content uri through
     * the download manager, as file uris may no longer leave the app.
     */
    private static void install(Context context, File apk) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = manager.addCompletedDownload(apk.getName(), apk.getName(), false, APK_TYPE, apk.getAbsolutePath(), apk.length(), false);
            uri = manager.getUriForDownloadedFile(id);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogPrinter.print("install failed: " + e);
        }
    }
}
