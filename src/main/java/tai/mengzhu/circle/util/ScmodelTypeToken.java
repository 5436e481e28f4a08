/*
 * Subclass of Gson's TypeToken that captures ArrayList<Scmodel>, so the element type survives
 * erasure during parsing.
 */
package tai.mengzhu.circle.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tai.mengzhu.circle.entity.Scmodel;

public final class ScmodelTypeToken extends TypeToken<ArrayList<Scmodel>> {
    ScmodelTypeToken() {
    }
}
