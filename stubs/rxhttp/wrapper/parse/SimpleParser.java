// Stand-in for RxHttp's SimpleParser (rxhttp.wrapper.parse): turns a response body into T with Gson.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleParser<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    /** T is read from the anonymous subclass, as in {@code object : SimpleParser<Model>() {}}. */
    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected SimpleParser(Type type) {
        this.type = type;
    }

    /** The body itself when T is String, else the body's JSON as T. */
    @SuppressWarnings("unchecked")
    public T onParse(String body) {
        if (type == String.class) return (T) body;
        T result = GSON.fromJson(body, type);
        if (result == null) throw new IllegalStateException("Empty response body");
        return result;
    }
}
