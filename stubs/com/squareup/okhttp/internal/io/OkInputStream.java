// Stand-in for OkHttp 2.x's internal OkInputStream (not on Maven Central): an InputStream wrapper.
package com.squareup.okhttp.internal.io;

import java.io.FilterInputStream;
import java.io.InputStream;

public class OkInputStream extends FilterInputStream {
    public OkInputStream(InputStream in) {
        super(in);
    }
}
