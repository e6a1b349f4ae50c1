package com.belvovia.ragsxxxapp.webservice.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.webservice.model.CommonViewInfo;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls one web service: the constructor POSTs to WSConstants.SERVER_MAIN_URL + service on a
 * background thread and hands the reply, parsed into a ResponseObject, to the listener on the
 * main thread. The body is the JSON of the RequestObject, or multipart form data when the request
 * has arrayParams or arrayFiles (params as form fields, files as file parts). On a transport or
 * parse error the listener gets a null response and the exception.
 */
public class WebserviceWrapper {

    private static final String TAG = "WebserviceWrapper";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private static final OkHttpClient client = new OkHttpClient();

    public interface WebserviceResponse {
        void onResponse(String serviceName, Object response, Exception error);
    }

    /**
     * @param requestObject may be null, which sends an empty JSON object
     */
    public WebserviceWrapper(Context context, final RequestObject requestObject, final WebserviceResponse listener, final String serviceName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseObject responseObject = null;
                Exception error = null;
                try {
                    Request request = new Request.Builder()
                            .url(WSConstants.SERVER_MAIN_URL + serviceName)
                            .post(buildBody(requestObject))
                            .build();
                    Response response = client.newCall(request).execute();
                    String body = response.body().string();
                    Debug.v(TAG, serviceName + " : " + body);
                    responseObject = ConstantMethod.getMapper().readValue(body, ResponseObject.class);
                } catch (Exception e) {
                    Debug.e(TAG, serviceName + " : " + e);
                    error = e;
                }
                final ResponseObject result = responseObject;
                final Exception failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(serviceName, result, failure);
                    }
                });
            }
        }).start();
    }

    private static RequestBody buildBody(RequestObject requestObject) throws Exception {
        if (requestObject == null) {
            return RequestBody.create(JSON, "{}");
        }
        if (requestObject.getArrayParams() == null && requestObject.getArrayFiles() == null) {
            return RequestBody.create(JSON, ConstantMethod.getMapper().writeValueAsString(requestObject));
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (requestObject.getArrayParams() != null) {
            for (CommonViewInfo param : requestObject.getArrayParams()) {
                builder.addFormDataPart(param.getItem_head(), ConstantMethod.validateString(param.getItem_val()));
            }
        }
        if (requestObject.getArrayFiles() != null) {
            for (CommonViewInfo file : requestObject.getArrayFiles()) {
                File local = new File(file.getItem_val());
                builder.addFormDataPart(file.getItem_head(), local.getName(), RequestBody.create(FILE, local));
            }
        }
        return builder.build();
    }
}
