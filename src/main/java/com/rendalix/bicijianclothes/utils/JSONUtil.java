package com.rendalix.bicijianclothes.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JSONUtil {
    private static final Gson gson = new Gson();

    public static String toJSON(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
