package json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's reply envelope: {"ret":200,"msg":..,"data":{"code":0,"msg":..,"info":[..]}}.
 */
public class JsonParser {
    /**
     * The data.info array of a successful reply. Null when the text is not such a reply, ret is
     * not 200, data.code is present and not 0, or info is not an array.
     */
    public static JSONArray toJsonArray(String response) {
        try {
            JSONObject root = new JSONObject(response);
            if (root.getInt("ret") != 200) {
                return null;
            }
            JSONObject data = root.getJSONObject("data");
            if (data.has("code") && data.getInt("code") != 0) {
                return null;
            }
            return data.optJSONArray("info");
        } catch (Exception e) {
            return null;
        }
    }
}
