package tai.mengzhu.circle.util;

import f.b.b.z.a;

import java.util.ArrayList;

import tai.mengzhu.circle.entity.Scmodel;

/**
 * Subclassed so the generic type argument is available to the parser at runtime.
 */
public final class ScmodelTypeToken extends a<ArrayList<Scmodel>> {
    ScmodelTypeToken() {
    }
}
