/*
 * Plain holder for one request's URL, content type, parameters and headers.
 */
package backoff;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 针对网络请求的包装类
 *
 */
public final class RequestHeaders {
    /**
     * 请求地址
     */
    public String url;
    /**
     * 请求数据格式
     */
    public String contentType;
    /**
     * 请求参数
     */
    public Map params;
    /**
     * 请求HEADER
     */
    public HashMap headers;

    // JSON 请求体类型
    static {
        // Parses the JSON media type at class load and discards the result.
        MediaType.get("application/json; charset=utf-8");
    }
}
