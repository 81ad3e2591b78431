// Stand-in for Download Manager Pro (com.golshadi.majid, not served here): one-connection download into external storage
// through OkHttpUtils' client. Progress is reported on the download thread; the other callbacks on the main thread.
package com.golshadi.majid.core;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.golshadi.majid.report.ReportStructure;
import com.golshadi.majid.report.listener.DownloadManagerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManagerPro {

    /** SinoDownLoad adds tasks on the WebView's JavaScript thread and reads them on the main thread. */
    private final Map<Integer, ReportStructure> tasks = new ConcurrentHashMap<Integer, ReportStructure>();
    private int nextToken = 1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String folder;
    private DownloadManagerListener listener;

    /**
     * The context is not kept, and tasks live only in the map below, so tokens start again at 1
     * for each new manager and nothing carries over between runs.
     */
    public DownloadManagerPro(Context context) {
    }

    /** chunks is not used: every file comes over one connection. */
    public void init(String folder, int chunks, DownloadManagerListener listener) {
        this.folder = folder;
        this.listener = listener;
    }

    /** The file is always written anew (every caller asks for overwrite); priority is not used. */
    public int addTask(String saveName, String url, boolean overwrite, boolean priority) {
        ReportStructure task = new ReportStructure();
        task.url = url;
        String name = url;
        int cut = name.indexOf('?');
        name = name.substring(0, cut < 0 ? name.length() : cut);
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot);
        task.saveAddress = new File(new File(Environment.getExternalStorageDirectory(), folder), saveName + extension).getPath();
        int token = nextToken++;
        tasks.put(token, task);
        return token;
    }

    public ReportStructure singleDownloadStatus(int token) {
        return tasks.get(token);
    }

    public void startDownload(final int token) throws IOException {
        final ReportStructure task = tasks.get(token);
        final File file = new File(task.saveAddress);
        file.getParentFile().mkdirs();
        final DownloadManagerListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.OnDownloadStarted(token);
                    }
                });
                try {
                    download(l, token, task.url, file);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With one connection there are no parts to rebuild, so the finished,
                            // rebuild and completed callbacks all arrive together in one posted
                            // run.
                            l.OnDownloadFinished(token);
                            l.OnDownloadRebuildStart(token);
                            l.OnDownloadRebuildFinished(token);
                            l.OnDownloadCompleted(token);
                        }
                    });
                } catch (Exception e) {
                    // The partial file is removed, and any failure, including an HTTP error
                    // status, is reported as connectionLost.
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            l.connectionLost(token);
                        }
                    });
                }
            }
        }, "DownloadManagerPro-" + token).start();
    }

    private void download(DownloadManagerListener l, int token, String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file, false);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Progress is reported only when the server gives a length and the
                    // whole-number percent changes, so there are at most 101 calls; without a
                    // length, nothing is reported.
                    if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        l.onDownloadProcess(token, done * 100.0 / total, done);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
