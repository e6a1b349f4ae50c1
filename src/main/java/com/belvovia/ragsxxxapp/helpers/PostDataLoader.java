/*
 * Sends a POST body to a URL in the background as a support AsyncTaskLoader and returns the
 * response text as an Object. Each constructor records the URL and one kind of body (a plain
 * string, a JSONObject or a JSONArray) and sets type so loadInBackground knows which one to
 * serialise. loadInBackground sends the body as UTF-8 with JSON content headers. It then reads the
 * body for 200 or 202, builds a small status object for 204, or reads the error stream for any
 * other code. Exceptions are printed, and whatever ResponseData holds is returned.
 */
package com.belvovia.ragsxxxapp.helpers;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostDataLoader extends AsyncTaskLoader<Object> {
    HttpURLConnection urlConnection;
    InputStream inputStream;
    String ResponseData;
    int type;
    /**
     * Tags held in type. Both JSON constructors use TYPE_JSON, and the string constructor uses
     * TYPE_STRING.
     */
    int TYPE_JSON = 1;
    int TYPE_STRING = 2;
    JSONObject jsonData;
    JSONArray jsonAray;
    String postData;
    Context context;
    String url;

    public PostDataLoader(Context context, String postData, String url) {
        super(context);
        this.postData = postData;
        this.context = context;
        this.url = url;
        type = TYPE_STRING;
    }

    public PostDataLoader(Context context, JSONArray jsonAray, String url) {
        super(context);
        this.url = url;
        this.jsonAray = jsonAray;
        this.type = TYPE_JSON;

    }

    public PostDataLoader(Context context, JSONObject jsonData, String url) {
        super(context);
        this.jsonData = jsonData;
        this.context = context;
        this.url = url;
        type = TYPE_JSON;
    }

    @Override
    public Object loadInBackground() {
        try {
            URL mUrl = new URL(this.url);
            urlConnection = (HttpURLConnection) mUrl.openConnection();
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.connect();

            byte[] outputInBytes;
            // Under TYPE_JSON a non-null jsonData wins. Otherwise the array is sent, which only
            // one of the two JSON constructors sets.
            if (type == TYPE_JSON) {
                if (jsonData != null) {
                    outputInBytes = jsonData.toString().getBytes("UTF-8");
                } else {
                    outputInBytes = jsonAray.toString().getBytes("UTF-8");
                }
            } else {
                outputInBytes = postData.getBytes("UTF-8");
            }
            OutputStream os = urlConnection.getOutputStream();
            os.write(outputInBytes);
            os.close();
            int statusCode = 0;
            try {
                statusCode = urlConnection.getResponseCode();
            } catch (IOException e) {
                statusCode = urlConnection.getResponseCode();
            }
            Debug.e("status code", "" + statusCode);
            // 200 and 202 are treated as success, and their body is read from the normal input
            // stream.
            if ((statusCode == 200 || statusCode == 202)) {
                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                ResponseData = convertStreamToString(inputStream);
            } else if (statusCode == 204) {
                // A 204 response has no body, so a JSON object with status "1" is returned in its
                // place.
                JSONObject msg = new JSONObject();
                msg.put("status", "1");
                ResponseData = msg.toString();
            } else {
                // For other codes, the server's error body is returned as the result instead of
                // null.
                inputStream = new BufferedInputStream(urlConnection.getErrorStream());
                ResponseData = convertStreamToString(inputStream);
                Debug.e("Error", ResponseData);
            }

        } catch (Exception e) {
            // After an exception ResponseData keeps its previous value, which is null on a first
            // load.
            e.printStackTrace();
        } finally {
            // The connection is released whether or not the request succeeded.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return ResponseData;
    }


    /**
     * Reads line by line and appends "\n" after each line. For example, "ab\ncd" becomes
     * "ab\ncd\n". The reader uses the platform default charset, and the stream is closed in
     * finally. A read error yields the text read so far.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
