// Stand-in for the Umeng share SDK (not reachable here): network platforms report onError; SMS and e-mail hand the
// text to the system's own compose app and report the share done. Callbacks come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final ShareContent content = new ShareContent();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private final List<SnsPlatform> buttons = new ArrayList<SnsPlatform>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    /**
     * The image is dropped here, unlike the share SDK, which attaches it; only the text from
     * withText reaches SMS or e-mail.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /**
     * The link is dropped, as the image is; its title and description never reach the shared text.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    /** showword is the name of a string resource (shown as is when there is none); icons are not drawn. */
    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showword;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareContent getShareContent() {
        return content;
    }

    /** Shows the share board: the display list, then the added buttons. */
    public void open() {
        final List<SnsPlatform> items = new ArrayList<SnsPlatform>();
        List<String> labels = new ArrayList<String>();
        for (SHARE_MEDIA media : displayList) {
            SnsPlatform item = new SnsPlatform();
            item.mShowWord = media.label;
            item.mPlatform = media;
            items.add(item);
            labels.add(media.label);
        }
        for (SnsPlatform button : buttons) {
            int id = activity.getResources().getIdentifier(button.mShowWord, "string", activity.getPackageName());
            items.add(button);
            labels.add(id != 0 ? activity.getString(id) : button.mShowWord);
        }
        // The board is a plain list dialog of names, not the SDK's grid of platform icons.
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boardListener.onclick(items.get(which), items.get(which).mPlatform);
                    }
                })
                .show();
    }

    public void share() {
        final SHARE_MEDIA media = platform;
        final UMShareListener l = listener;
        Throwable error = null;
        if (media == SHARE_MEDIA.SMS || media == SHARE_MEDIA.EMAIL) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(media == SHARE_MEDIA.SMS ? "smsto:" : "mailto:"));
            intent.putExtra(media == SHARE_MEDIA.SMS ? "sms_body" : Intent.EXTRA_TEXT, content.mText);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        } else {
            error = new Throwable(media + " share service is not reachable");
        }
        if (l == null) {
            return;
        }
        final Throwable t = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(media);
                if (t == null) {
                    l.onResult(media);
                } else {
                    l.onError(media, t);
                }
            }
        });
    }
}
