package unnamed;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Shares cookies between OkHttp and the WebView: cookies a response sets are stored in the
 * WebView's CookieManager, and each request sends the cookies the WebView holds for its URL.
 */
public class ApiCookieJar implements CookieJar {
    public final ApiClient client;

    public ApiCookieJar(ApiClient client) {
        this.client = client;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            cookieManager.setCookie(url.toString(), cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String cookie = CookieManager.getInstance().getCookie(url.toString());
        if (cookie != null) {
            // The WebView gives "name=value; name2=value2".
            for (String part : cookie.split(";")) {
                Cookie parsed = Cookie.parse(url, part.trim());
                if (parsed != null) {
                    cookies.add(parsed);
                }
            }
        }
        return cookies;
    }
}
