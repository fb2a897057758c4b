package hybrid.web;

import java.io.InputStream;
import java.util.Map;

/**
 * A resource response of the web container. Implementers name the wrapped value and the status
 * setter in one of two ways; each pair defaults to the other.
 */
public interface HybridResourceResponse extends ValueResult {
    InputStream getData();

    void setData(InputStream data);

    int getStatusCode();

    String getReasonPhrase();

    String getEncoding();

    void setEncoding(String encoding);

    String getMimeType();

    void setMimeType(String mimeType);

    Map<String, String> getResponseHeaders();

    void setResponseHeaders(Map<String, String> headers);

    default void setStatusAndReason(int statusCode, String reasonPhrase) {
        setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
    }

    default void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        setStatusAndReason(statusCode, reasonPhrase);
    }

    default Object getValue() {
        return getResponse();
    }

    default Object getResponse() {
        return getValue();
    }
}
