/*
 * Wraps org.json key lookup and one shared Gson instance for list, bean and string conversion,
 * turning Gson parse errors into null.
 */
package com.allevel.portal.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON工具：按键取值用org.json，列表、对象的转换用Gson
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so a single one serves all calls.
     */
    private static final Gson gson = new Gson();

    /**
     * 取JSON对象中key对应的值
     */
    public static Object getValueFromJson(String json, String key) throws JSONException {
        // Throws JSONException when the text is not a JSON object or the key is missing.
        return new JSONObject(json).get(key);
    }

    /**
     * JSON数组转列表，解析失败返回null
     */
    public static <T> List<T> jsonToList(String json, TypeToken<List<T>> typeToken) {
        try {
            // The TypeToken carries the element type that the List's erasure would otherwise lose.
            return gson.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * JSON转对象，解析失败返回null
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
