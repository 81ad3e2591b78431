/*
 * Shows a splash advert image and counts down before moving on to HomeActivity. A Timer task
 * lowers a shared counter once a second and posts it to a Handler that rewrites the skip button
 * text. When the counter reaches 1, the task opens HomeActivity and finishes. The skip button and
 * a tap on the image both cancel the timer first, so the countdown cannot open HomeActivity a
 * second time. A tap on the image reads the stored advert JSON and, by its Type, opens a detail
 * screen stacked over HomeActivity.
 */
package com.allevel.portal.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.SpManager;
import com.allevel.portal.util.StatusBarUtil;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AdverActivity extends AppCompatActivity {

    /**
     * The handler writes the remaining seconds into this button's text; the timer is scheduled
     * only after this field is assigned, near the end of onCreate.
     */
    private Button button;
    /**
     * One Timer per activity, cancelled on skip, on an image tap with stored JSON, and in
     * onDestroy; a cancelled Timer cannot be scheduled again.
     */
    private Timer timer = new Timer();

    /**
     * Created during construction on the main thread, so it binds to the main looper and
     * handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the boxed counter from the timer task; for example, the first tick
            // sends 3 and the button reads 跳过3s.
            int time = (int) msg.obj;
            button.setText("跳过" + time + "s");
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adver);

        // The image and its click handler are set up only while external storage is mounted;
        // otherwise the screen shows just the countdown and the skip button.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // If decoding fails, decodeFile returns null and the view is left without a bitmap.
            String picName = SpManager.getInstance(this).getString("adverPicName", "");
            ImageView imageView = (ImageView) findViewById(R.id.ggy);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half the width and half the height, a quarter of the pixels, to save
            // memory.
            options.inSampleSize = 2;
            Bitmap bm = BitmapFactory.decodeFile(picName, options);
            imageView.setImageBitmap(bm);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no stored advert JSON, the tap is ignored and the countdown keeps
                    // running.
                    String advJsonStr = SpManager.getInstance(AdverActivity.this).getString("adverJson", "");
                    if (!TextUtils.isEmpty(advJsonStr)) {
                        timer.cancel();
                        Logger.json(advJsonStr);
                        try {
                            // Each value is turned into text with toString; the JSON built below
                            // uses the key names that CappDetailActivity reads.
                            String NewsId = JsonUtils.getValueFromJson(advJsonStr, "NewsId").toString();
                            String NewsTitle = JsonUtils.getValueFromJson(advJsonStr, "NewsTitle").toString();
                            String LinkUrl = JsonUtils.getValueFromJson(advJsonStr, "LinkUrl").toString();
                            String AdvertiseMentTitle = JsonUtils.getValueFromJson(advJsonStr, "AdvertiseMentTitle").toString();
                            String Type = JsonUtils.getValueFromJson(advJsonStr, "Type").toString();

                            // These keys and fixed values feed CappDetailActivity: navigationType
                            // 2 shows only its top bar, navigationColor red picks the red bar, and
                            // shareState 1 keeps the share icon.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("newsId", NewsId);
                            jsonObject.put("title", AdvertiseMentTitle);
                            jsonObject.put("httpurl", LinkUrl);
                            jsonObject.put("shareNot", "");
                            jsonObject.put("shareImgUrl", "");
                            jsonObject.put("animationID", "");
                            jsonObject.put("animDuration", "");
                            jsonObject.put("statusBarStyle", "light");
                            jsonObject.put("statusBarHidden", "false");
                            jsonObject.put("navigationColor", "red");
                            jsonObject.put("navigationType", "2");
                            jsonObject.put("likeState", "0");
                            jsonObject.put("collectState", "0");
                            jsonObject.put("shareState", "1");
                            // Type 0 opens the advert link in CappDetailActivity, Type 1 opens
                            // NewsdetailActivity by news id, and any other value goes straight to
                            // HomeActivity.
                            if (Type.contentEquals("0")) {
                                Intent intentMain = new Intent();
                                intentMain.setClass(AdverActivity.this, HomeActivity.class);
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("jsonStr", jsonObject.toString());
                                intent.putExtras(bundle);
                                intent.setClass(AdverActivity.this, CappDetailActivity.class);
                                // HomeActivity goes first in the array, so it sits under the
                                // detail screen and Back from the detail returns to it.
                                Intent[] intents = new Intent[2];
                                intents[0] = intentMain;
                                intents[1] = intent;
                                startActivities(intents);
                            } else if (Type.contentEquals("1")) {
                                Intent intentMain = new Intent();
                                intentMain.setClass(AdverActivity.this, HomeActivity.class);

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // Only the news id is passed; NewsdetailActivity gets none of the
                                // JSON built above.
                                bundle.putString("cnpcNewsID", NewsId);
                                intent.putExtras(bundle);
                                intent.setClass(AdverActivity.this, NewsdetailActivity.class);
                                Intent[] intents = new Intent[2];
                                intents[0] = intentMain;
                                intents[1] = intent;
                                startActivities(intents);
                            } else {
                                startActivity(new Intent(AdverActivity.this, HomeActivity.class));
                            }

                            // 覆写动画
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            // Finishing removes the advert from the back stack; the cancel in
                            // onDestroy then has no further effect.
                            AdverActivity.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
// 设置颜色透明
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#00000000"));

        //状态栏字体颜色修改
        StatusBarUtil.StatusBarLightMode(this);

        button = (Button) findViewById(R.id.btn_skip);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled before leaving so that no later tick starts HomeActivity again.
                timer.cancel();
                Intent intent = new Intent(AdverActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // 定时计划
        final int[] time = {4};
        // The counter lives in a one-element array so the anonymous task can change it; it starts
        // at 4, and the first tick makes it 3.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                time[0]--;
                Message message = new Message();
                message.obj = time[0];
                handler.sendMessage(message);
                // Ticks at 0 s, 1 s and 2 s give 3, 2 and 1, so HomeActivity opens about two
                // seconds in, right after the button is sent 1.
                if (time[0] == 1) {
                    Intent intent = new Intent(AdverActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // A zero delay runs the first tick at once, then every 1000 ms on the Timer's own thread.
        timer.schedule(timerTask, 0, 1000);
    }


    @Override
    protected void onDestroy() {
        // Stops the task when the activity closes some other way, such as Back, so it cannot open
        // HomeActivity afterwards.
        timer.cancel();
        super.onDestroy();
    }

}
