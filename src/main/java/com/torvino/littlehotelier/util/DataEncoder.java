package com.torvino.littlehotelier.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Writes a model object as the JSON that DataParser reads back.
 */
public class DataEncoder {

    public static String getJsonFromObject(Object object) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        return gson.toJson(object);
    }
}
