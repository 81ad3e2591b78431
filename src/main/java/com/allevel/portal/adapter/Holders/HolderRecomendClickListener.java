/*
 * Turns a tap on a recommendation into navigation plus a read mark. The constructor takes the id
 * from clickedId and switches on the type to start one detail screen. The id goes to that screen
 * either as an intent extra or through an SpManager key written just before startActivity. The
 * same id is then passed to HolderClickListener.markClicked. For example, type 4 with question id
 * q7 writes onlineTPID as q7, opens ZaixiantoupiaoActivity and appends "q7," to clickedNewsId.
 */
package com.allevel.portal.adapter.Holders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allevel.portal.activities.AppdetailActivity;
import com.allevel.portal.activities.NewsdetailActivity;
import com.allevel.portal.activities.ServiceproductdetailActivity;
import com.allevel.portal.activities.ZaixiantoupiaoActivity;
import com.allevel.portal.beans.RecommendBean;
import com.allevel.portal.util.SpManager;

public class HolderRecomendClickListener {

    public HolderRecomendClickListener(RecommendBean recommendBean, Context context) {
        // recommendBean must not be null, since clickedId reads its type first.
        String id = clickedId(recommendBean);
        int recommendType = recommendBean.getType();
        // Types 0 to 5 are handled; any other type opens nothing and leaves id as "", which is
        // not stored.
        switch (recommendType) {
            case 0:
                Intent newsIntent = new Intent(context, NewsdetailActivity.class);
                // This is the getter clickedId used for type 0, so the extra is id itself, or ""
                // when id is empty.
                newsIntent.putExtra("cnpcNewsID", TextUtils.isEmpty(id) ? "" : recommendBean.getNewsId());
                context.startActivity(newsIntent);
                break;
            case 1:
                SpManager.getInstance(context).putString("appID", TextUtils.isEmpty(id) ? "" : recommendBean.getAppId());
                context.startActivity(new Intent(context, AppdetailActivity.class));
                break;
            case 2:
            // Types 2 and 3 share one branch and send the id under WeiXinId.
            case 3:
                Intent weiXinIntent = new Intent(context, NewsdetailActivity.class);
                weiXinIntent.putExtra("WeiXinId", TextUtils.isEmpty(id) ? "" : recommendBean.getWeiXinId());
                context.startActivity(weiXinIntent);
                break;
            case 4:
                //在线投票
                SpManager.getInstance(context).putString("onlineTPID", TextUtils.isEmpty(id) ? "" : recommendBean.getQuestionInfoId());
                context.startActivity(new Intent(context, ZaixiantoupiaoActivity.class));
                break;
            case 5:
                //服务产品
                SpManager.getInstance(context).putString("productID", TextUtils.isEmpty(id) ? "" : recommendBean.getProductId());
                context.startActivity(new Intent(context, ServiceproductdetailActivity.class));
                break;
        }
        // Runs for every type after the switch; markClicked skips an empty id, so unhandled types
        // record nothing.
        HolderClickListener.markClicked(context, id);
    }

    /**
     * The id that a tap on this recommendation records in clickedNewsId, by type: "" for a type
     * that opens nothing.
     */
    public static String clickedId(RecommendBean recommendBean) {
        // Each case must use the same getter as the constructor's branch for that type, or the
        // read mark and the opened item would differ.
        switch (recommendBean.getType()) {
            case 0:
                return recommendBean.getNewsId();
            case 1:
                return recommendBean.getAppId();
            case 2:
            case 3:
                return recommendBean.getWeiXinId();
            case 4:
                return recommendBean.getQuestionInfoId();
            case 5:
                return recommendBean.getProductId();
            default:
                return "";
        }
    }
}
