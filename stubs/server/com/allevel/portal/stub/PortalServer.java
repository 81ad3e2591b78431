// Stand-in for the portal server (https://portal.example), test classpath only: answers the app's GETs from stubs/server/portal-data.json.
package com.allevel.portal.stub;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * 门户服务器（https://portal.example）的替身：本机回环上的 MockWebServer，按请求参数从
 * stubs/server/portal-data.json 取数据作答，图片取自 stubs/server/img/。
 * 应用请求的路径带双斜杠（portal.example//AdvertiseMent/...），所以按路径的最后一段分派。
 */
public class PortalServer extends Dispatcher {

    private static final File DIR = new File("stubs/server");
    /** MockWebServer 每个请求都记一行 INFO 日志：只留警告 */
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    private final JsonObject data;

    private PortalServer(JsonObject data) {
        this.data = data;
    }

    /** 读数据文件并在回环地址上启动替身 */
    public static MockWebServer start() throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(DIR, "portal-data.json")), StandardCharsets.UTF_8)) {
            QUIET.setLevel(java.util.logging.Level.WARNING);
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new PortalServer(JsonParser.parseReader(reader).getAsJsonObject()));
            server.start();
            return server;
        }
    }

    /**
     * 让 OkHttpUtils 的客户端把 portal.example 的请求改发到替身（须在 MyApplication.onCreate 之后调用）；
     * Picasso 自己联网取列表图片，也让它经由这个客户端（同一进程里只设一次，之后一直用 OkHttpUtils 当前的客户端）。
     */
    public static void route(final MockWebServer server, Context context) {
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            if (request.url().host().equals("portal.example")) {
                HttpUrl url = request.url().newBuilder().scheme("http")
                        .host(server.getHostName()).port(server.getPort()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }).build());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    okhttp3.Response response = OkHttpUtils.getInstance().getOkHttpClient()
                            .newCall(new Request.Builder().url(uri.toString()).build()).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code() + " " + uri);
                    }
                    return new Response(response.body().byteStream(), false, response.body().contentLength());
                }

                @Override
                public void shutdown() {
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // 先前已设过：那个下载器同样取 OkHttpUtils 当前的客户端
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String name = segments.get(segments.size() - 1);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        switch (name) {
            case "GetAdvertiseMentListbyCode": {
                JsonElement adverts = data.getAsJsonObject("adverts").get(url.queryParameter("code"));
                body.add("guanggao", adverts == null ? new JsonArray() : adverts);
                break;
            }
            case "MainAppUpdate": {
                JsonObject version = new JsonObject();
                version.add("version", data.get("version"));
                body.add("data", version);
                break;
            }
            case "GetNewsCategory":
                body.addProperty("code", 0);
                body.add("data", data.get("categories"));
                break;
            case "GetNewsListByCid":
                body.add("data", newsPage(data.getAsJsonObject("news").getAsJsonArray(url.queryParameter("cid")),
                        data.getAsJsonObject("newsAdverts").getAsJsonArray(url.queryParameter("cid")),
                        url.queryParameter("pageIndex"), url.queryParameter("pageSize")));
                break;
            case "GetNewsListByUserId": {
                JsonArray news = data.getAsJsonObject("subscriptions").getAsJsonArray(url.queryParameter("token"));
                if (news == null) {
                    body.addProperty("success", false);
                    body.addProperty("msg", "用户未登录");
                } else {
                    body.add("data", newsPage(news, null, url.queryParameter("pageIndex"), url.queryParameter("pageSize")));
                }
                break;
            }
            case "GetMobileRecommendList":
                body.add("data", page(data.getAsJsonArray("recommend"),
                        url.queryParameter("pageIndex"), url.queryParameter("pageSize")));
                break;
            case "WeiXin_GroupMessageListPhone": {
                JsonArray rows = data.getAsJsonArray("weixin");
                body.addProperty("code", 0);
                body.addProperty("total", rows.size());
                body.add("rows", page(rows, url.queryParameter("page"), url.queryParameter("rows")));
                break;
            }
            default:
                return file(new File(DIR, "img/" + name));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    /** {xinwen:[本页新闻], guanggao:[广告]}：广告只随第一页下发，没有广告时不带 guanggao */
    private static JsonObject newsPage(JsonArray news, JsonArray adverts, String pageIndex, String pageSize) {
        JsonObject result = new JsonObject();
        result.add("xinwen", page(news == null ? new JsonArray() : news, pageIndex, pageSize));
        if (adverts != null && Integer.parseInt(pageIndex) == 1) {
            result.add("guanggao", adverts);
        }
        return result;
    }

    /** 第 index 页（从 1 起），每页 size 条；超出末尾为空 */
    private static JsonArray page(JsonArray all, String index, String size) {
        int n = Integer.parseInt(size);
        JsonArray result = new JsonArray();
        for (int i = (Integer.parseInt(index) - 1) * n; i < all.size() && result.size() < n; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static MockResponse file(File file) {
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
