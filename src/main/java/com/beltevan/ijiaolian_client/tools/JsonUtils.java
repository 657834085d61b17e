package com.beltevan.ijiaolian_client.tools;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * The objects of the array under key, in order; null when the key is absent.
     */
    public static List<JSONObject> getListFromFastJson(JSONObject object, String key) {
        JSONArray array = object.getJSONArray(key);
        if (array == null) {
            return null;
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
