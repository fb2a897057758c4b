// Stand-in for the foundation RPC SDK's gson serializer: an object as a JSON stream.
package com.didichuxing.foundation.gson;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GsonSerializer<T> {
    private final Gson gson = new Gson();

    public InputStream serialize(T value) {
        return new ByteArrayInputStream(gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
