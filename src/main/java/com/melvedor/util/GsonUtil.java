/*
 * Converts objects to and from JSON through one lazily created shared Gson, configured with the
 * project's own adapters for Integer, Double and Long in both boxed and primitive form.
 * getInstance must run before any conversion method, because the static Gson field is filled only
 * by the constructor. All three conversion methods then delegate directly to that Gson.
 */
package com.melvedor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melvedor.util.gson.DoubleTypeAdapter;
import com.melvedor.util.gson.IntegerTypeAdapter;
import com.melvedor.util.gson.LongTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 采用单例模式的Json转换类
 */
public class GsonUtil {


    //Gson对象
    private static Gson gson;

    /**
     * The constructor is public and writes the static field, so each direct call builds a new Gson
     * and replaces the one used by every instance.
     */
    public GsonUtil() {
        //配置Gson
        gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .create();
    }


    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference before construction has finished.
     */
    private static volatile GsonUtil instance = null;


    public static GsonUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                if (instance == null) {
                    instance = new GsonUtil();
                }
            }
        }
        return instance;
    }


    /**
     * With a non-null type, Gson parses straight to it, so it must describe a list that can be
     * assigned to ArrayList. With null, the token is built from the type variable T rather than a
     * concrete element class.
     */
    public <T> ArrayList<T> fromJsonList(String json, Type clz) {
        ArrayList<T> arrayList;
        if (clz != null) {
            arrayList = gson.fromJson(json, clz);

        } else {
            Type type = new TypeToken<List<T>>() {
            }.getType();
            arrayList = gson.fromJson(json, type);

        }
        return arrayList;
    }

    public <T> T fromJson(String json, Type clz) {
        return gson.fromJson(json, clz);

    }


    public <T> String toJson(T clz) {
        return gson.toJson(clz);
    }


}
