/*
 * Finds a payment method's display name in the app's string resources and loads its form schema
 * from a JSON asset. A null id gives "" for the name and null for the schema. Resource names use
 * the lower-cased id; the asset path uses the id as given.
 */
package brivetor.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import brivetor.data.FormItem;
import brivetor.data.FormSchema;

/**
 * Texts and schemas of the payment methods: the name from the string "brivetor_method_<id>"
 * (else the id), the schema from the asset "brivetor/<id>.json" ({"items":[{"name","value"}]},
 * null when there is none).
 */
public class ResourceUtils {

    public static String getMethodName(Context context, String methodId) {
        if (methodId == null) {
            return "";
        }
        // Locale.ROOT makes the lower-casing independent of the device language. For example, id
        // "Card" looks up "brivetor_method_card", and a missing resource gives 0.
        int id = context.getResources().getIdentifier("brivetor_method_" + methodId.toLowerCase(Locale.ROOT), "string",
                context.getPackageName());
        return id == 0 ? methodId : context.getString(id);
    }

    public static FormSchema getFormSchema(Context context, String methodId) {
        if (methodId == null) {
            return null;
        }
        // try-with-resources closes the stream on every path. A missing asset throws IOException,
        // which yields null.
        try (InputStream in = context.getAssets().open("brivetor/" + methodId + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, so the whole file is collected before
            // parsing.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Invalid JSON or a missing "items" array throws JSONException, so the schema is null
            // rather than partial.
            JSONArray items = new JSONObject(out.toString("UTF-8")).getJSONArray("items");
            FormSchema schema = new FormSchema();
            for (int i = 0; i < items.length(); i++) {
                FormItem item = new FormItem();
                // optString gives "" for a missing name or value, so such an item still enters the
                // schema.
                item.name = items.getJSONObject(i).optString("name");
                item.value = items.getJSONObject(i).optString("value");
                schema.getItems().add(item);
            }
            return schema;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
