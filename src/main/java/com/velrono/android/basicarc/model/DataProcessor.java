package com.velrono.android.basicarc.model;

import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.RequestWapper;
import com.velrono.android.basicarc.network.http.ResponseWrapper;

/**
 * Turns a response into a data object, either from its protobuf body or from its JSON body.
 * The request may be null.
 */
public interface DataProcessor<T> {

    T parseAsPb(ResponseWrapper wrapper, RequestWapper request) throws HttpException;

    T parseAsJson(ResponseWrapper wrapper, RequestWapper request) throws HttpException;
}
