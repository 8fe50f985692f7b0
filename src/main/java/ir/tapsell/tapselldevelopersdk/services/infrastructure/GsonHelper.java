package ir.tapsell.tapselldevelopersdk.services.infrastructure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the SDK reads server answers with and writes request bodies with.
 */
public class GsonHelper {
    private static Gson gson;

    public static Gson getCustomGson() {
        if (gson == null)
            gson = new GsonBuilder().create();
        return gson;
    }
}
