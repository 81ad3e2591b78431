package com.allevel.portal.adapter.Holders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allevel.portal.activities.NewsdetailActivity;
import com.allevel.portal.beans.News;
import com.allevel.portal.util.SpManager;

/**
 * Doing the work in the constructor means creating this object opens news detail and records the
 * id as clicked.
 */
public class HolderClickListener {

    public HolderClickListener(News news, Context context) {
        if (news != null) {
            String id = news.getNewsId();
            Intent intent = new Intent(context, NewsdetailActivity.class);
            // An empty or null id is passed on as an empty string.
            intent.putExtra("cnpcNewsID", TextUtils.isEmpty(id) ? "" : id);
            context.startActivity(intent);

            markClicked(context, id);
        }

    }

    /**
     * Adds id to the comma-joined clickedNewsId list unless it stands there already; an empty or
     * null id is not stored.
     */
    public static void markClicked(Context context, String id) {
        String newsIDs = SpManager.getInstance(context).getString("clickedNewsId", "");
        if (!TextUtils.isEmpty(id) && !isClicked(newsIDs, id)) {
            newsIDs = newsIDs + id + ",";
            SpManager.getInstance(context).putString("clickedNewsId", newsIDs);
        }
    }

    /**
     * Whether id stands in the comma-joined clickedNewsId list as a whole entry, so "12" is not
     * found in "123,". Storing a tap and showing a title as read both go by this rule.
     */
    public static boolean isClicked(String newsIDs, String id) {
        return ("," + newsIDs).contains("," + id + ",");
    }

}
