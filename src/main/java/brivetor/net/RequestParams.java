package brivetor.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a Brivetor API request, in the order they were put.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
