/*
 * Builds a Gson whose String and number adapters accept mismatched JSON token types. newGson
 * registers one LooseString for String. For each of int, long, double and float it registers one
 * LooseNumber, shared by the primitive and boxed class, that parses through BigDecimal and narrows
 * with the given conversion. Each newGson call builds a separate Gson with no shared state.
 */
package com.beldevel.eduWp.common.util.lib_mgson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.function.Function;

/**
 * Gson that tolerates the server's loose JSON: an object or array read into a String field keeps
 * its JSON text, numbers may come as strings, an empty or non-numeric string reads as no value
 * (0 for primitives, null for boxed numbers), and null stays null.
 */
public class MGson {

    public static Gson newGson() {
        GsonBuilder builder = new GsonBuilder().registerTypeAdapter(String.class, new LooseString());
        // intValue truncates and keeps only the low 32 bits: "3.9" reads as 3, and 4294967297
        // reads as 1. longValue behaves the same at 64 bits.
        number(builder, int.class, Integer.class, BigDecimal::intValue);
        number(builder, long.class, Long.class, BigDecimal::longValue);
        number(builder, double.class, Double.class, BigDecimal::doubleValue);
        number(builder, float.class, Float.class, BigDecimal::floatValue);
        return builder.create();
    }

    private static void number(GsonBuilder builder, Class<?> primitive, Class<?> boxed, Function<BigDecimal, Number> convert) {
        LooseNumber adapter = new LooseNumber(convert);
        builder.registerTypeAdapter(primitive, adapter).registerTypeAdapter(boxed, adapter);
    }

    private static class LooseString extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Picks the reading by token type, so a field declared String accepts any JSON value.
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                case BEGIN_OBJECT:
                case BEGIN_ARRAY:
                    // parseReader consumes the whole nested value, which keeps the reader aligned.
                    // The tree is written back out as compact JSON text, for example {"a":1}.
                    return JsonParser.parseReader(in).toString();
                case BOOLEAN:
                    return String.valueOf(in.nextBoolean());
                default:
                    // Covers STRING and NUMBER tokens; nextString returns a number's literal text,
                    // so 12 becomes "12".
                    return in.nextString();
            }
        }
    }

    private static class LooseNumber extends TypeAdapter<Number> {
        private final Function<BigDecimal, Number> convert;

        LooseNumber(Function<BigDecimal, Number> convert) {
            this.convert = convert;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.BOOLEAN) {
                // true maps to 1 and false to 0 before narrowing.
                return convert.apply(in.nextBoolean() ? BigDecimal.ONE : BigDecimal.ZERO);
            }
            if (token != JsonToken.NUMBER && token != JsonToken.STRING) {
                // Objects, arrays and null are consumed with skipValue so the next field still
                // parses; the result is null.
                in.skipValue();
                return null;
            }
            // Trimmed so " 5 " parses, and whitespace-only text counts as empty.
            String text = in.nextString().trim();
            try {
                // BigDecimal accepts exponents, so "1e2" reads as 100. Text such as "abc" throws
                // NumberFormatException and reads as null.
                return text.isEmpty() ? null : convert.apply(new BigDecimal(text));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
