package com.velrono.android.basicarc.network.http.body;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body that the HTTP engines write to the connection.
 */
public interface IRequestBody {

    /** The Content-Type header value of this body. */
    String getContentType();

    /** Writes the encoded body. */
    void writeTo(OutputStream out) throws IOException;
}
