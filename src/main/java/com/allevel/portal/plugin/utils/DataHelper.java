/*
 * Holds a shared Gson instance and reindents JSON text with four spaces for display.
 */
package com.allevel.portal.plugin.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataHelper {
    public static Gson gson = new Gson();

    public static String toPrettyJson(String data) {
        try {
            data = data.trim();
            // The first character after trimming picks the parser; anything else, such as a bare
            // number, comes back trimmed but otherwise unchanged.
            if (data.startsWith("{")) {
                data = new JSONObject(data).toString(4);
            } else if (data.startsWith("[")) {
                data = new JSONArray(data).toString(4);
            }
        } catch (JSONException e) {
            // not valid JSON: return the trimmed input as is
        }
        return data;
    }

}
