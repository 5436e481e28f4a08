/*
 * Reads a named asset's text with AssetTextUtils and parses it with Gson into an ArrayList of
 * Scmodel; loadScmodels only delegates.
 */
package tai.mengzhu.circle.util;

import java.util.ArrayList;

import tai.mengzhu.circle.entity.Scmodel;

public final class ScmodelLoader {
    public static final ArrayList<Scmodel> loadScmodels(String name) {
        return parseScmodels(name);
    }

    public static ArrayList<Scmodel> parseScmodels(String name) {
        return new com.google.gson.Gson().fromJson(AssetTextUtils.readAsset(name), new ScmodelTypeToken().getType());
    }
}
