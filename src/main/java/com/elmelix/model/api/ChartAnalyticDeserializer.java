package com.elmelix.model.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.elmelix.model.data.ChartAnalytic;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Turns an analytics object keyed by number into a ChartAnalytic, one Integer per key.
 */
public class ChartAnalyticDeserializer implements JsonDeserializer<ChartAnalytic> {
    @Override
    public ChartAnalytic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ChartAnalytic analytic = new ChartAnalytic();
        for (Map.Entry<String, JsonElement> element : json.getAsJsonObject().entrySet()) {
            if (!element.getKey().equals("$id")) {
                analytic.add(element.getKey(), element.getValue().getAsInt());
            }
        }
        return analytic;
    }
}
