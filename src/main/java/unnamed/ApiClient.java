/*
 * Sends blocking HTTP requests with OkHttp and returns each response body as a String, or null
 * when the URL is null or the call throws. Each method builds its own client with 15-second
 * connect, write and read timeouts, so calls share no connection pool or cookie store. The two
 * CSRF posts copy the WebView cookies stored for a referring URL into a Cookie header. fetchPage
 * instead gives its client an ApiCookieJar built on this instance, and on any exception it repeats
 * the GET through getHtml, which reads the reply with readStream. Every call blocks, so callers
 * run them off the main thread.
 */
package unnamed;

import android.util.Log;
import android.webkit.CookieManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Holds no instance fields, so every method can run on the one shared instance.
 */
public class ApiClient {
    public static final String TAG;
    public static ApiClient instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    static {
        TAG = "_f";
    }

    /**
     * Sends episode and title as multipart form fields with the CSRF header. Returns the body
     * text, or null when str is null, there is no body, or any exception is logged.
     */
    public String postEpisodeTitle(String str, String csrfToken, String episode, String title, String referUrl) {
        if (str != null) {
            try {
                // Reads from the WebView cookie store, so whatever the app's WebViews saved for
                // referUrl goes out with this post.
                String cookie = CookieManager.getInstance().getCookie(referUrl);
                // With retryOnConnectionFailure, OkHttp may retry some failed connections on its
                // own, so one call can open more than one connection.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("episode", episode)
                        .addFormDataPart("title", title)
                        .build();


                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(str);
                // getCookie gives null when nothing is stored for referUrl; the post then goes
                // without a Cookie header.
                if (cookie != null) {
                    requestBuilder.addHeader("Cookie", cookie);
                }
                // OkHttp rejects a null header value, so a null csrfToken throws here and the
                // method returns null through the catch.
                requestBuilder.addHeader("X-CSRF-TOKEN", csrfToken);

                requestBuilder.post(body);
                // An HTTP error status does not throw; its body comes back like any other.
                // string() reads the body fully and closes it, so no separate close is needed.
                ResponseBody responseBody = client.newCall(requestBuilder.build()).execute().body();
                if (responseBody != null) {
                    return responseBody.string();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception_postDataToServer9 " + e.getMessage());
            }
        }
        return null;
    }


    /**
     * GETs str with an optional Referer. If anything throws, it returns whatever getHtml gives for
     * the same two arguments, which may itself be null.
     */
    public String fetchPage(String str, String fallbackUrl) {
        if (str != null) {
            try {
                // Unlike the POST methods, cookies here go through ApiCookieJar and not the
                // WebView store.
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .cookieJar(new ApiCookieJar(this))
                        .build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(str);
                // fallbackUrl is used only as the Referer value, both here and in getHtml.
                if (fallbackUrl != null) {
                    requestBuilder.addHeader("Referer", fallbackUrl);
                }
                ResponseBody responseBody = httpClient.newCall(requestBuilder.build()).execute().body();
                if (responseBody != null) {
                    return responseBody.string();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception_getResponseFromServer: " + e.getMessage());
                // Retry the same request over HttpURLConnection
                return getHtml(str, fallbackUrl);
            }
        }
        // Reached when str is null or the body is null; the getHtml retry runs only after an
        // exception.
        return null;
    }


    /**
     * Works the same way as postEpisodeTitle, but sends the form fields type and page.
     */
    public String postTypePage(String str, String csrfToken, String type, String page, String referUrl) {
        if (str != null) {
            try {
                String cookie = CookieManager.getInstance().getCookie(referUrl);
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();

                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("type", type)
                        .addFormDataPart("page", page)
                        .build();

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(str);
                // getCookie gives null when nothing is stored for referUrl; the post then goes
                // without a Cookie header.
                if (cookie != null) {
                    requestBuilder.addHeader("Cookie", cookie);
                }
                requestBuilder.addHeader("X-CSRF-TOKEN", csrfToken);

                requestBuilder.post(body);

                ResponseBody responseBody = client.newCall(requestBuilder.build()).execute().body();
                if (responseBody != null) {
                    return responseBody.string();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception_postDataToServer: " + e.getMessage());
            }
        }
        return null;
    }


    /**
     * Adds every header entry, then posts formFields as multipart parts. HashMap order is
     * unspecified, so the order of headers and parts can vary between runs.
     */
    public String postWithHeaders(String str, HashMap<String, String> headers, HashMap<String, String> formFields) {
        if (str != null) {
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();

                Request.Builder requestBuilder = new Request.Builder();

                requestBuilder.url(str);
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        requestBuilder.addHeader(key, headers.get(key));
                    }
                }
                // OkHttp refuses a POST without a body, so a null formFields sends a zero-length
                // body with no media type.
                if (formFields == null) {
                    RequestBody body = RequestBody.create(null, new byte[0]);
                    requestBuilder.post(body);
                } else {
                    // An empty but non-null map also reaches here. MultipartBody.Builder.build()
                    // throws when no part was added, so that call ends in the catch and returns
                    // null.
                    MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                    bodyBuilder.setType(MultipartBody.FORM);
                    for (String key : formFields.keySet()) {
                        bodyBuilder.addFormDataPart(key, formFields.get(key));
                    }
                    requestBuilder.post(bodyBuilder.build());
                }

                ResponseBody responseBody = client.newCall(requestBuilder.build()).execute().body();
                if (responseBody != null) {
                    return responseBody.string();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception_getResponseFromServer: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Posts one multipart field with no headers or cookies. Note the order: the value comes before
     * the name.
     */
    public String postFormField(String str, String formFieldValue, String formFieldName) {
        if (str != null) {
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();

                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(formFieldName, formFieldValue)
                        .build();



                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(str);

                requestBuilder.post(body);
                ResponseBody responseBody = client.newCall(requestBuilder.build()).execute().body();
                if (responseBody != null) {
                    return responseBody.string();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception_postDataToServer: " + e.getMessage());
            }
        }
        return null;
    }



    /**
     * Sets no timeouts of its own. A null or malformed str is caught as MalformedURLException.
     * getInputStream throws for a status of 400 or above, so error pages give null here, while the
     * OkHttp methods return their body.
     */
    public String getHtml(String str, String fallbackUrl) {
        try {
            URL url = new URL(str);
            HttpURLConnection connection =  (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            if (fallbackUrl != null) {
                connection.setRequestProperty("Referer", fallbackUrl);
            }
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            return readStream(inputStream);
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        return null;
    }


    /**
     * Despite the name, params are sent as request headers, not as query parameters; fields are
     * the query parameters added to the URL.
     */
    public String getWithParams(String str, HashMap<String, String> params, HashMap<String, String> fields) {

        if (str != null) {
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(str);
                if (params != null) {
                    for (String key : params.keySet()) {
                        requestBuilder.addHeader(key, params.get(key));
                    }
                }
                if (fields != null) {

                    // HttpUrl.get throws for a URL OkHttp can't parse, which ends in the catch.
                    // New pairs are appended after any query already in str: for example, ?a=1
                    // with fields {b=2} becomes ?a=1&b=2.
                    HttpUrl.Builder urlBuilder = HttpUrl.get(str).newBuilder();
                    for (String key : fields.keySet()) {
                        urlBuilder.addQueryParameter(key, fields.get(key));
                    }
                    // A GET carries no body, so fields go in the query string.
                    requestBuilder.url(urlBuilder.build());
                }
                ResponseBody responseBody = client.newCall(requestBuilder.build()).execute().body();
                if (responseBody != null) {
                    return responseBody.string();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception_getResponseFromServer: " + e.getMessage());
            }
        }
        return null;
    }


    /**
     * Joins lines and ends each with '\n', so "\r\n" becomes "\n" and a last line without a
     * newline gains one. Decodes with the default charset, UTF-8 on Android. After an IOException
     * part-way through, it returns the text read up to that point.
     */
    public final String readStream(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The close is in finally, so the stream is closed even when reading fails.
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return sb.toString();
    }

}
