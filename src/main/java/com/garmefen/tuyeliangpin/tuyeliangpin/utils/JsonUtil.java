/*
 * Wraps Gson parsing so that malformed JSON surfaces as a checked IOException.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class JsonUtil {

    /**
     * JSON 字符串转对象；不是该对象的 JSON 时抛出 IOException
     */
    public static <T> T toObjectByJson(String json, Class<T> clazz) throws IOException {
        try {
            // Uses a new Gson on each call; null or empty input yields null rather than an
            // exception.
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            throw new IOException(e);
        }
    }
}
