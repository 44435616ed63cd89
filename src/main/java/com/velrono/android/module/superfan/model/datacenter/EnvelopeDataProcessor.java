package com.velrono.android.module.superfan.model.datacenter;

import android.text.TextUtils;

import com.velrono.android.basicarc.model.DataProcessor;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.RequestWapper;
import com.velrono.android.basicarc.network.http.ResponseWrapper;

import java.net.HttpURLConnection;

/**
 * A processor for an API whose JSON answer is the common envelope: it reads the envelope and builds the
 * result from its data. No protobuf schema is known for these answers.
 */
public abstract class EnvelopeDataProcessor<T> implements DataProcessor<T> {

    /**
     * @throws HttpException always: the protobuf form of this answer cannot be read
     */
    @Override
    public T parseAsPb(ResponseWrapper wrapper, RequestWapper request) throws HttpException {
        throw new FLException(HttpException.MSG_DATA_FORMAT_ERROR);
    }

    /**
     * @return null on a 304 (nothing new) or when the data is empty
     * @throws HttpException when the envelope reports a failure
     */
    @Override
    public T parseAsJson(ResponseWrapper wrapper, RequestWapper request) throws HttpException {
        if (wrapper.getCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return null;
        }
        CommonResponseStruct2 struct = new CommonResponseStruct2(wrapper.getContent());
        if (!struct.isSuccessful()) {
            NetworkUtils.dealApiException(struct);
            return null;
        }
        if (TextUtils.isEmpty(struct.getData())) {
            return null;
        }
        return parseData(struct.getData());
    }

    /** Builds the result from the envelope's non-empty data. */
    protected abstract T parseData(String data);
}
