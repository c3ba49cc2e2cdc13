package com.lornemex.neebssms.utilities;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonParser {

    /**
     * Parses a response body holding a JSON array.
     */
    public static JSONArray getJSONFromFile(String json) throws JSONException {
        return new JSONArray(json);
    }
}
