/*
 * Turns a JSON object of keyed power readings into one Analytic: each member except "$id" is
 * parsed as a PowerAnalytic and added under its own key. ApiModule registers it only for Analytic
 * responses on the power-analytic client.
 */
package com.elmelix.model.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elmelix.model.data.Analytic;
import com.elmelix.model.data.PowerAnalytic;

import java.lang.reflect.Type;
import java.util.Map;

public class AnalyticDeserializer implements JsonDeserializer<Analytic> {
    @Override
    public Analytic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Analytic analytics = new Analytic();
        // An array or primitive value here makes this cast throw ClassCastException.
        JsonObject jsonObject =  (JsonObject) json;
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> element : jsonObject.entrySet()){
            String key = element.getKey();

            // every key except "$id" maps to a PowerAnalytic entry
            if(!key.equals("$id")) {
                // A separate Gson parses each value with default field mapping.
                PowerAnalytic power = gson.fromJson(element.getValue().toString(), PowerAnalytic.class);
                analytics.add(key, power);
            }
        }

        return analytics;
    }
}
