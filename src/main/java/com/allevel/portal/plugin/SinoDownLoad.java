/*
 * Lets page script download a file into the "CNOPCFIlE/" folder on the SD card root and open it.
 * download checks the name and URL and percent-encodes the URL's file name. If a file already
 * exists at the target path, it opens that file; otherwise it starts a DownloadManagerPro task
 * with this object as its listener. Progress callbacks update one shared ProgressDialog through
 * the handler, and completion closes the dialog and opens the saved file.
 */
package com.allevel.portal.plugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.allevel.portal.util.BUtility;
import com.allevel.portal.util.CommonUtility;
import com.allevel.portal.util.LogUtils;
import com.golshadi.majid.core.DownloadManagerPro;
import com.golshadi.majid.report.listener.DownloadManagerListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * 下载通信桥梁
 */
public class SinoDownLoad extends SinoBase implements DownloadManagerListener{

    private DownloadManagerPro dm;

    /**
     * The constructor replaces this with the handler it is given, so progress posts and the base
     * class's script posts share one handler.
     */
    private Handler handler = new Handler();

    private Context context;

    private ProgressDialog dialog;

    public static final String tagName = "sinoDownLoad";

    /**
     * 下载构造方法
     */
    public SinoDownLoad(Context context, WebView webView, Handler handler) {
        super(webView, handler);
        this.handler = handler;
        this.context = context;
        dm = new DownloadManagerPro(context);
        dialog = new ProgressDialog(context);
    }

    /**
     * Page script calls this through the WebView bridge; each invalid input below returns without
     * any message.
     */
    @JavascriptInterface
    public void download(String fileName,String fileUrl) throws IOException {

        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }

        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The URL's last segment needs a dot followed by text: "report.pdf" splits into 2 parts
        // and continues, while "file." (trailing empty part dropped) or "report" gives 1 part and
        // returns.
        if (fileUrl.substring(fileUrl.lastIndexOf("/") + 1).split("\\.").length <= 1) {
            return;
        }
        File saveBase = new File(BUtility.getSdCardRootPath() + "CNOPCFIlE/");
        // Rejects a name that resolves outside the save folder, such as "../x".
        if (fileName != null && !isInsideDir(saveBase, new File(saveBase, fileName))) {
            return;
        }
        String fileNewUrl = "";
        String filePath = "";
        try {
            String[] fileArr = fileUrl.split("/");
            String urlFileName = fileArr[fileArr.length - 1];
            String[] urlNameParts = urlFileName.split("\\.");
            // Everything before the last dot is the name; URLEncoder writes a space as "+", which a
            // path reads as a plus sign, so it becomes %20.
            String encodedBaseName = URLEncoder.encode(urlFileName.substring(0, urlFileName.lastIndexOf(".")),"UTF-8").replace("+", "%20");

            int lastIndex = fileUrl.lastIndexOf("/");
            String fileUrlDir = fileUrl.substring(0,lastIndex);
            fileNewUrl = fileUrlDir +File.separator+encodedBaseName+"."+urlNameParts[urlNameParts.length-1];

            // The local name is the caller's fileName plus the suffix CommonUtility takes from the
            // URL, not the URL's own file name.
            filePath = BUtility.getSdCardRootPath() + "CNOPCFIlE/" + fileName + "." + CommonUtility.getFileSuffix(fileUrl);
        }catch (Exception e){
            Toast.makeText(context, "文件下载地址异常", Toast.LENGTH_LONG).show();
            return;
        }
        // Checked again because the added suffix is part of the final path.
        if (!TextUtils.isEmpty(filePath) && !isInsideDir(saveBase, new File(filePath))) {
            return;
        }
        if (!CommonUtility.isFileExist(filePath)) {
            String saveDir = "CNOPCFIlE/";
            // The manager is initialised for each new download with this object as listener, so
            // the progress and completion callbacks below fire here.
            dm.init(saveDir, 1, this);

            // addTask returns a token, and startDownload uses it to start that task.
            int taskToken = dm.addTask(fileName,fileNewUrl, true, false);
            dm.startDownload(taskToken);
        }else{
            SinoDocumentReader reader = new SinoDocumentReader(context,null);
            File file = new File(filePath);
            reader.openDocumentByThird(file);
        }

    }

    /**
     * Canonical paths resolve ".." and links, and the trailing separator keeps a sibling such as
     * "CNOPCFIlEx/a" from matching "CNOPCFIlE"; the folder itself does not count as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public void OnDownloadStarted(long taskId) {
        Logger.d("OnDownloadStarted");
    }

    @Override
    public void OnDownloadPaused(long taskId) {
        Logger.d("OnDownloadPaused");
    }

    @Override
    public void onDownloadProcess(long taskId, double percent, long downloadedLength) {
        LogUtils.d("downLoad",percent+"");
        final double tempPercent = percent;
        // The dialog is updated only inside the posted runnable, on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Casting truncates, so 45.9 percent shows as 45%.
                int intPercent = (int) tempPercent;
                //这里在进行UI操作
                dialog.setTitle("友情提示");
                dialog.setMessage("已下载"+intPercent+"%，请稍后。。。");
                dialog.setIndeterminate(false);
                dialog.setCancelable(true);
                dialog.show();
            }
        });
    }

    @Override
    public void OnDownloadFinished(long taskId) {
        LogUtils.d("downLoad",taskId+"");
    }

    @Override
    public void OnDownloadRebuildStart(long taskId) {
        Logger.d("OnDownloadRebuildStart");
    }

    @Override
    public void OnDownloadRebuildFinished(long taskId) {
        Logger.d("OnDownloadRebuildFinished");
    }

    @Override
    public void OnDownloadCompleted(long taskId) {
        LogUtils.d("downLoad",taskId+"");
        // Closes the progress dialog before the downloaded file is opened.
        dialog.cancel();
        SinoDocumentReader reader = new SinoDocumentReader(context,null);
        // The long task id is narrowed to int to look up the task's status, whose saveAddress is
        // the file to open.
        File file = new File(dm.singleDownloadStatus((int) taskId).saveAddress);
        reader.openDocumentByThird(file);
    }

    @Override
    public void connectionLost(long taskId) {
        Logger.d("connectionLost");
    }
}
