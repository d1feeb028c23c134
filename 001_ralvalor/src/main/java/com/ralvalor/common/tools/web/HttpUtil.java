/*
 * Sends HTTP requests through one pooled Apache HttpClient shared by every call. The static
 * factories return builders: RequestUtil for GET or POST with form or JSON bodies, and FormUtil
 * for multipart forms. Each builder's execute() assembles an HttpRequestBase and hands it to the
 * private static execute. That method applies the timeouts, logs the method and the path without
 * its query, and reads the whole body before the response is closed. It returns the status and
 * bytes as a ResponseWrap. Non-2xx statuses come back as results; only transport failures throw
 * IOException.
 */
package com.ralvalor.common.tools.web;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP请求工具类（基于httpclient），用法：
 * <pre>
 * HttpUtil.createPost(url).addParameter("k", "v").execute().getString();
 * HttpUtil.createGet(url).setSocketTimeout(4000).execute().statusCode();
 * </pre>
 */
public class HttpUtil {

    private static final Logger log = LoggerFactory.getLogger(HttpUtil.class);

    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    /** 连接超时（毫秒） */
    private static final int CONNECT_TIMEOUT = 10000;

    /** 默认读取超时（毫秒） */
    private static final int SOCKET_TIMEOUT = 60000;

    /**
     * Lives for the whole process and is never closed here; the pool holds at most 200
     * connections, 50 of them to any one route.
     */
    private static final CloseableHttpClient CLIENT = HttpClients.custom()
            .setMaxConnTotal(200)
            .setMaxConnPerRoute(50)
            .build();

    /**
     * 创建POST请求，请求体默认为 application/json
     */
    public static RequestUtil createPost(String url) {
        // The JSON type applies only if addJsonBody is called; with parameters alone the body is
        // sent form-encoded.
        return new RequestUtil(url, true, ContentType.APPLICATION_JSON);
    }

    /**
     * 创建POST请求，并指定请求体（addJsonBody）的类型
     */
    public static RequestUtil createPost(String url, ContentType contentType) {
        // A type without a charset gets UTF-8 added at execute time; for example, text/plain
        // becomes text/plain; charset=UTF-8.
        return new RequestUtil(url, true, contentType);
    }

    /**
     * 创建GET请求，参数拼接在url中
     */
    public static RequestUtil createGet(String url) {
        // A null content type is fine because a GET can never get a body: addJsonBody throws for
        // GET.
        return new RequestUtil(url, false, null);
    }

    /**
     * 创建 multipart/form-data 表单POST请求
     */
    public static FormUtil createForm(String url) {
        return new FormUtil(url);
    }

    /**
     * The config is set per request because builders may change the socket timeout; connecting and
     * leasing a pooled connection both wait up to 10 seconds.
     */
    private static ResponseWrap execute(HttpRequestBase request, int socketTimeout) throws IOException {
        request.setConfig(RequestConfig.custom()
                .setConnectTimeout(CONNECT_TIMEOUT)
                .setConnectionRequestTimeout(CONNECT_TIMEOUT)
                .setSocketTimeout(socketTimeout)
                .build());
        // 只记录不带查询参数的地址，参数中可能含有密码
        URI uri = request.getURI();
        String target = uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath();
        if (log.isDebugEnabled()) {
            log.debug("HTTP请求：{} {}", request.getMethod(), target);
        }
        // Closing the response returns the connection to the pool, so the body must be read fully
        // inside this block.
        try (CloseableHttpResponse response = CLIENT.execute(request)) {
            HttpEntity entity = response.getEntity();
            // A response without an entity yields an empty array, so getString returns an empty
            // string instead of failing.
            byte[] body = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
            int statusCode = response.getStatusLine().getStatusCode();
            if (log.isDebugEnabled()) {
                log.debug("HTTP响应：{} {}，状态码：{}", request.getMethod(), target, statusCode);
            }
            return new ResponseWrap(statusCode, body);
        }
    }

    /**
     * GET/POST 请求
     */
    public static class RequestUtil {

        private final String url;

        private final boolean post;

        private final ContentType contentType;

        /**
         * An ArrayList keeps insertion order and allows duplicates, so a repeated name is sent
         * once per add.
         */
        private final List<NameValuePair> parameters = new ArrayList<>();

        private final List<NameValuePair> headers = new ArrayList<>();

        /**
         * Null means no JSON body, and parameters or no entity are used instead.
         */
        private String body;

        /**
         * Each builder starts at the 60-second default.
         */
        private int socketTimeout = SOCKET_TIMEOUT;

        private RequestUtil(String url, boolean post, ContentType contentType) {
            this.url = url;
            this.post = post;
            this.contentType = contentType;
        }

        /**
         * 添加请求头
         */
        public RequestUtil addHeader(String name, String value) {
            // Headers are not deduplicated; adding the same name twice sends it twice.
            headers.add(new BasicNameValuePair(name, value));
            return this;
        }

        /**
         * 添加参数：POST以表单（UTF-8）提交，GET拼接在url中；值为null时忽略
         */
        public RequestUtil addParameter(String name, String value) {
            // Skipping null lets optional fields be chained without checks; an empty string is
            // still sent.
            if (value != null) {
                parameters.add(new BasicNameValuePair(name, value));
            }
            return this;
        }

        /**
         * 批量添加参数，同 addParameter
         */
        public RequestUtil addParameters(Map<String, String> params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addParameter(entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * 设置JSON请求体（仅POST），字符串原样发送，其他对象转换为JSON
         */
        public RequestUtil addJsonBody(Object obj) {
            // Fails at once on a GET rather than silently dropping the body.
            if (!post) {
                throw new IllegalStateException("GET请求不支持请求体");
            }
            // A String is sent unchanged, so already-serialized JSON like {"a":1} is not quoted
            // again, while a Map or bean goes through fastjson.
            this.body = obj instanceof String ? (String) obj : JSON.toJSONString(obj);
            return this;
        }

        /**
         * 设置读取超时（毫秒）
         */
        public RequestUtil setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        /**
         * 执行请求
         *
         * @return 响应
         * @throws IOException 请求失败
         */
        public ResponseWrap execute() throws IOException {
            HttpRequestBase request;
            if (post) {
                HttpPost httpPost = new HttpPost(url);
                if (body != null) {
                    // Mixing a JSON body with parameters is rejected only here, at execute time,
                    // not when either is added.
                    if (!parameters.isEmpty()) {
                        throw new IllegalStateException("不能同时设置表单参数和JSON请求体");
                    }
                    ContentType type = contentType.getCharset() == null ? contentType.withCharset(UTF_8) : contentType;
                    httpPost.setEntity(new StringEntity(body, type));
                } else if (!parameters.isEmpty()) {
                    // A POST with neither a body nor parameters is sent without an entity.
                    httpPost.setEntity(new UrlEncodedFormEntity(parameters, UTF_8));
                }
                request = httpPost;
            } else {
                request = new HttpGet(buildGetUri());
            }
            // Headers are applied the same way to GET and POST.
            for (NameValuePair header : headers) {
                request.addHeader(header.getName(), header.getValue());
            }
            return HttpUtil.execute(request, socketTimeout);
        }

        private URI buildGetUri() {
            try {
                // Without parameters the URL is used verbatim, with no re-encoding.
                if (parameters.isEmpty()) {
                    return new URI(url);
                }
                // Parameters are UTF-8 encoded and appended after any query already in the url.
                return new URIBuilder(url).setCharset(UTF_8).addParameters(parameters).build();
            } catch (URISyntaxException e) {
                // Thrown unchecked, so a bad url surfaces as IllegalArgumentException, while
                // IOException stays reserved for transport failures.
                throw new IllegalArgumentException("无效的url：" + url, e);
            }
        }
    }

    /**
     * multipart/form-data 表单请求
     */
    public static class FormUtil {

        private final String url;

        /**
         * UTF-8 here covers multipart header text such as field names.
         */
        private final MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(UTF_8);

        private FormUtil(String url) {
            this.url = url;
        }

        /**
         * 添加文本字段（UTF-8），值为null时忽略
         */
        public FormUtil addParameter(String name, String value) {
            if (value != null) {
                // Each text part is tagged text/plain with UTF-8, so non-ASCII values survive.
                builder.addTextBody(name, value, ContentType.create("text/plain", UTF_8));
            }
            return this;
        }

        /**
         * 执行请求
         *
         * @return 响应
         * @throws IOException 请求失败
         */
        public ResponseWrap execute() throws IOException {
            // The builder is never reset, so calling execute twice sends the same fields again;
            // form requests always use the default timeout and carry no custom headers.
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(builder.build());
            return HttpUtil.execute(httpPost, SOCKET_TIMEOUT);
        }
    }

    /**
     * 响应（响应体已完整读取）
     */
    public static class ResponseWrap {

        private final int statusCode;

        /**
         * Fully read before the connection was released, so the body can be decoded any number of
         * times.
         */
        private final byte[] body;

        private ResponseWrap(int statusCode, byte[] body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        /**
         * HTTP状态码
         */
        public int statusCode() {
            return statusCode;
        }

        /**
         * 响应体（UTF-8）
         */
        public String getString() {
            // Always decodes as UTF-8, whatever charset the server declared.
            return new String(body, UTF_8);
        }
    }
}
