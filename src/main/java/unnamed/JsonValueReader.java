/*
 * Converts JSON text into plain Java values with Gson's streaming JsonReader. Objects become
 * unmodifiable maps in insertion order, arrays become unmodifiable lists, numbers become Doubles
 * and JSON null becomes Java null. readValue dispatches on the next token, and readObject and
 * readArray call back into it for each element, so nesting is handled by recursion.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class JsonValueReader {

    public static final Logger LOGGER = Logger.getLogger(JsonValueReader.class.getName());

    /**
     * Reads one top-level value without checking for trailing text. A failure to close is only
     * logged, so it does not replace the result or an exception thrown by the parse.
     */
    public static Object parse(String jsonText) throws IOException {
        JsonReader jr = new JsonReader(new StringReader(jsonText));
        try {
            return readValue(jr);
        } finally {
            try {
                jr.close();
            } catch (IOException e2) {
                LOGGER.log(Level.WARNING, "Failed to close", e2);
            }
        }
    }

    public static Object readValue(JsonReader jr) throws IOException {
        // hasNext is false at the end of input, so an empty document fails here with
        // IllegalStateException.
        Preconditions.checkState(jr.hasNext(), "unexpected end of JSON");
        switch (jr.peek()) {
            case BEGIN_ARRAY:
                return readArray(jr);
            case BEGIN_OBJECT:
                return readObject(jr);
            case STRING:
                return jr.nextString();
            case NUMBER:
                // Integers come back as Double too, e.g. 42 becomes 42.0.
                return jr.nextDouble();
            case BOOLEAN:
                return jr.nextBoolean();
            case NULL:
                return readNull(jr);
            default:
                throw new IllegalStateException("Bad token: " + jr.getPath());
        }
    }

    public static Map<String, Object> readObject(JsonReader jr) throws IOException {
        jr.beginObject();
        Map<String, Object> obj = new LinkedHashMap<>();
        while (jr.hasNext()) {
            // A repeated name overwrites the earlier value but keeps the position where that name
            // first appeared.
            obj.put(jr.nextName(), readValue(jr));
        }
        Preconditions.checkState(jr.peek() == JsonToken.END_OBJECT, "Bad token: " + jr.getPath());
        jr.endObject();
        return Collections.unmodifiableMap(obj);
    }

    public static List<Object> readArray(JsonReader jr) throws IOException {
        jr.beginArray();
        List<Object> list = new ArrayList<>();
        while (jr.hasNext()) {
            list.add(readValue(jr));
        }
        Preconditions.checkState(jr.peek() == JsonToken.END_ARRAY, "Bad token: " + jr.getPath());
        jr.endArray();
        return Collections.unmodifiableList(list);
    }

    /**
     * Typed Void so that the only possible return is null, which readValue passes on for the JSON
     * null.
     */
    public static Void readNull(JsonReader jr) throws IOException {
        jr.nextNull();
        return null;
    }
}
