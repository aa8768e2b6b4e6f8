package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import com.google.gson.Gson;

import java.io.IOException;

public class JsonUtil {

    /**
     * JSON 字符串转对象
     */
    public static <T> T toObjectByJson(String json, Class<T> clazz) throws IOException {
        return new Gson().fromJson(json, clazz);
    }
}
