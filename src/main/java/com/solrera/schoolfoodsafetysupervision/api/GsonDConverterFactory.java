/*
 * Retrofit converter factory: request bodies are written with the given Gson as UTF-8 JSON, and
 * every response type goes to GsonResponseBodyConverter with the same Gson. create rejects a null
 * Gson, so the failure shows when the factory is built rather than on the first request.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Bodies go out as JSON; replies are checked for code "200" by GsonResponseBodyConverter.
 */
public class GsonDConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    public static GsonDConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonDConverterFactory(gson);
    }

    private GsonDConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once per call to requestBodyConverter and reused for every body
        // that converter writes.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            @SuppressWarnings("unchecked")
            public RequestBody convert(Object value) throws IOException {
                Buffer buffer = new Buffer();
                // The writer takes Gson's own settings, such as null handling and HTML escaping,
                // and writes UTF-8 bytes into an in-memory buffer.
                JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8")));
                ((TypeAdapter<Object>) adapter).write(writer, value);
                // Closing flushes the writer into the buffer; reading the buffer before that would
                // lose output still held in the writer.
                writer.close();
                return RequestBody.create(JSON, buffer.readByteString());
            }
        };
    }
}
