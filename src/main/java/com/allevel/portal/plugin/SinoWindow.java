/*
 * Exposes a JavaScript bridge that lets pages inside WebViews drive native screens. open maps a
 * page file name to an activity class by reflection and starts it. The openHttpShare overloads
 * pick a detail activity and pass page values as intent extras. evaluateScript hands a script to
 * another screen's static WebView and Handler, and the local-data methods read and write key/value
 * pairs through SpManager. The Context given at construction is cast to Activity by every method
 * that starts, finishes or animates a screen.
 */
package com.allevel.portal.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.CappDetailActivity;
import com.allevel.portal.activities.CappDetailCameraActivity;
import com.allevel.portal.activities.CappDetailNoBottomActivity;
import com.allevel.portal.activities.CappDetailTopBarActivity;
import com.allevel.portal.activities.CappindexActivity;
import com.allevel.portal.activities.DepartmentselectActivity;
import com.allevel.portal.activities.SystemsettingsActivity;
import com.allevel.portal.activities.UserLoginselectActivity;
import com.allevel.portal.activities.UserauthenticateActivity;
import com.allevel.portal.activities.UserauthenticateemailActivity;
import com.allevel.portal.activities.UserinfoActivity;
import com.allevel.portal.activities.testActivity;
import com.allevel.portal.fragment.FragmentCategory;
import com.allevel.portal.fragment.FragmentEnterprize;
import com.allevel.portal.fragment.FragmentUser;
import com.allevel.portal.util.CommonUtility;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.LogUtils;
import com.allevel.portal.util.SpManager;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;

public class SinoWindow {
    public static final String tagName = "sinoWindow";
    /**
     * Cast to Activity by open, both close overloads and the openHttpShare overloads; openBrowser,
     * the local-data methods and cutPic use it only as a plain Context.
     */
    private Context mContext;

    public SinoWindow(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void open(final String windName, final int loadUrlType, final String data, final int animationID,
                     final int animDuration, final int isImmediatelySchedule, final int dataType,
                     final String EnableSafeAreaVarExpression) throws ClassNotFoundException {
        // The reflection lookup, activity start and transition run later on the main thread, so
        // the bridge call returns first; the declared ClassNotFoundException never reaches the
        // page because run catches it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String classPath = null;
                    // Only this page's activity lives in the wxapi package: "WXPayEntry.html"
                    // splits at the dot to "WXPayEntry", giving
                    // com.allevel.portal.wxapi.WXPayEntryActivity.
                    if ("WXPayEntry.html".equals(data)) {
                        Class<?> activityClass;
                        String[] fileNames = data.split("\\.");
                        classPath = "com.allevel.portal.wxapi." + fileNames[0] + "Activity";
                        activityClass = Class.forName(classPath);
                        Intent intent = new Intent(mContext, activityClass);
                        ((Activity) mContext).startActivityForResult(intent,
                                CommonUtility.SINO_WEBVIEW_CODE);
                    } else {
                        // Hyphens are stripped before captureName, e.g. "user-info.html" is passed
                        // as "userinfo.html", and the first dot-separated piece of the result
                        // becomes the class stem.
                        String[] fileNames = CommonUtility.captureName(data.replaceAll("-", ""))
                                .split("\\.");
                        if (fileNames != null && fileNames.length > 0) {
                            Class<?> activityClass;
                            // A query string survives the dot split when no dot comes before it,
                            // e.g. "Userinfo?id=3"; only the text before the first "?" is kept.
                            if (fileNames[0].contains("?")) {
                                String[] tempFileArr = fileNames[0].split("\\?");
                                if (tempFileArr != null && tempFileArr.length > 0) {
                                    fileNames[0] = tempFileArr[0];
                                }
                            }
                            // The stem plus "Activity" in the activities package names the target;
                            // a stem with no such class throws, the error is only printed, and no
                            // screen or transition follows.
                            classPath = "com.allevel.portal.activities." + fileNames[0] + "Activity";
                            activityClass = Class.forName(classPath);
                            Intent intent = new Intent(mContext, activityClass);
                            ((Activity) mContext).startActivityForResult(intent,
                                    CommonUtility.SINO_WEBVIEW_CODE);
                        }
                    }
                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * animId is ignored; the hosting activity finishes with no custom transition.
     */
    @JavascriptInterface
    public void close(String animId) {
        ((Activity) mContext).finish();
    }

    /**
     * Behaves like the one-argument close; both arguments are ignored.
     */
    @JavascriptInterface
    public void close(String isMota, final String windName) {
        ((Activity) mContext).finish();
    }

    /**
     * @param pageName 窗区名称
     * @param script   JavaScript脚本
     */
    @JavascriptInterface
    public void evaluateScript(final String pageName, int type, final String script) {
        // pageName selects which screen's static WebView and Handler get the script; "page1" and
        // "service" both reach FragmentCategory, an unmatched name drops the script silently, and
        // type is never read.
        switch (pageName) {
            case "page1":
                DoScript(FragmentCategory.webview, FragmentCategory.handler, script);
                break;
            case "personalcenter":
                DoScript(FragmentUser.webview, FragmentUser.handler, script);
                break;
            case "systemsettings":
                DoScript(SystemsettingsActivity.webview, SystemsettingsActivity.handler, script);
                break;
            case "userauthenticate":
                DoScript(UserauthenticateActivity.webview, UserauthenticateActivity.handler, script);
                break;
            case "capp-index":
                DoScript(CappindexActivity.webview, CappindexActivity.handler, script);
                break;
            case "service":
                DoScript(FragmentCategory.webview, FragmentCategory.handler, script);
                break;
            case "user-info":
                DoScript(UserinfoActivity.webview, UserinfoActivity.handler, script);
                break;
            case "capp":
                DoScript(FragmentEnterprize.webview, FragmentEnterprize.handler, script);
                break;
            case "userauthenticate-email":
                DoScript(UserauthenticateemailActivity.webview, UserauthenticateemailActivity.handler, script);
                break;
            case "userLogin-select":
                DoScript(UserLoginselectActivity.webview, UserLoginselectActivity.handler, script);
                break;
            case "department-select":
                DoScript(DepartmentselectActivity.webview, DepartmentselectActivity.handler, script);
                break;
        }
    }

    /**
     * Runs loadUrl on the target screen's own handler rather than on the calling thread; when that
     * screen has no WebView nothing is posted.
     */
    public void DoScript(final WebView webview, Handler handler, final String script) {
        if(webview != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(webview != null){
                        // The "javascript:" prefix makes loadUrl run the script in the page
                        // already loaded instead of navigating, and any return value is discarded.
                        webview.loadUrl("javascript:" + script);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void putLocalData(String key, String value) {
        // Stored through the shared SpManager instance, so any page can read it back with
        // getLocalData under the same key.
        SpManager.getInstance(mContext).putString(key, value);
    }

    @JavascriptInterface
    public String getLocalData(String key) {
        // A missing key comes back as the empty string, so a page cannot tell an unset key from
        // one stored as empty.
        return SpManager.getInstance(mContext).getString(key, "");
    }

    @JavascriptInterface
    public void clearLocVal(String key) {
        // After removal getLocalData returns the empty default for this key.
        SpManager.getInstance(mContext).remove(key);
    }

    @JavascriptInterface
    public void openHttpShare(String jsonStr) {
        LogUtils.i("openHttpShare", jsonStr);
        // The text "undefined" and the empty string start nothing; any other payload opens a
        // screen.
        if (!jsonStr.contentEquals("undefined") && jsonStr.length() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The whole JSON text travels as one extra under "jsonStr" for the target activity to
            // parse.
            bundle.putString("jsonStr", jsonStr);
            intent.putExtras(bundle);
            try {
                // A title value containing 拍 selects the camera variant; any other title gets the
                // plain detail activity.
                if (TextUtils.indexOf(JsonUtils.getValueFromJson(jsonStr, "title")
                        .toString(), "拍") != -1) {
                    intent.setClass(mContext, CappDetailCameraActivity.class);
                } else {
                    intent.setClass(mContext, CappDetailActivity.class);
                }
            } catch (JSONException e) {
                // Unreadable JSON still opens a screen, using the plain detail activity.
                intent.setClass(mContext, CappDetailActivity.class);
            }
            ((Activity) mContext).startActivityForResult(intent, CommonUtility.SINO_WEBVIEW_CODE);
            ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }

    @JavascriptInterface
    public void openHttpShare(String newsId, String title, String url, String content,
                              String imgUrl, String animationID, String animDuration) {
        // Fills status bar colour, status bar hidden flag and toolbar colour with empty strings,
        // so the target receives those keys with empty values.
        openHttpShare(newsId, title, url, content, imgUrl, animationID, animDuration, "", "",
                "");
    }

    //newsId 整型表达的新闻的编号
    //title 标题
    //url 链接地址
    //content 内容
    //imgUrl 图片路径
    @JavascriptInterface
    public void openHttpShare(String newsId, String title, String url, String content,
                              String imgUrl, String animationID, String animDuration, String statuBarColor,
                              String isStatusBarHidden, String toolBarColor) {
        Intent intent = new Intent();
        // The first match wins: newsId "1" gives the no-bottom screen, "2" the top-bar screen,
        // otherwise a title containing 拍 the camera screen, else the plain one; e.g. newsId "2"
        // with such a title still gets the top-bar screen.
        if (newsId.contentEquals("1")) {
            intent.setClass(mContext, CappDetailNoBottomActivity.class);
        } else if (newsId.contentEquals("2")) {
            intent.setClass(mContext, CappDetailTopBarActivity.class);
        } else if (TextUtils.indexOf(title, "拍") != -1) {
            intent.setClass(mContext, CappDetailCameraActivity.class);
        } else {
            intent.setClass(mContext, CappDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putString("title", title);
        bundle.putString("url", url);
        // content is stored under "shareNot" and imgUrl under "shareImgUrl", so receiving
        // activities must read these keys, not the parameter names.
        bundle.putString("shareNot", content);
        bundle.putString("shareImgUrl", imgUrl);
        bundle.putString("animationID", animationID);
        bundle.putString("animDuration", animDuration);
        bundle.putString("statuBarColor", statuBarColor);
        bundle.putString("isStatusBarHidden", isStatusBarHidden);
        bundle.putString("toolBarColor", toolBarColor);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, CommonUtility.SINO_WEBVIEW_CODE);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        Intent intent = new Intent();
        // An implicit VIEW intent on the parsed URI lets the system choose which installed app
        // shows it.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void cutPic() {
        // The page calls in on the bridge thread; the WebView is read on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters cutPic on the main thread and returns at once, so the page gets no result
            // and only the toast reports the outcome.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cutPic();
                }
            });
            return;
        }
        // Only testActivity's static WebView is captured, whichever page made the call; with none
        // present the save-failed toast shows.
        if (testActivity.webview == null) {
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // capturePicture records the whole page content, not just the visible area, so the bitmap
        // can be far larger than the screen.
        Picture picture = testActivity.webview.capturePicture();

        // ARGB_8888 takes 4 bytes per pixel, e.g. a 1080×5000 capture needs about 21.6 MB before
        // compression.
        Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        picture.draw(c);

        // The file name is the same every time in the external storage root, so each capture
        // replaces the previous one after it is deleted.
        File file = new File(Environment.getExternalStorageDirectory(), "page.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
            if (fos != null) {
                // JPEG at quality 90 drops the alpha channel; the success toast shows only once
                // the stream closes without an exception.
                b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or writing the file ends here with the save-failed toast.
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

}
