/*
 * Client for a signed HTTP file service. init copies fastdfs.properties entries into static
 * FastDFSConf fields and calls time() to store the gap between the service's clock and this
 * machine's; link() adds that gap when computing expiry times. Every request URL is built by
 * link(), which appends the appid, an optional fileid, group and perm, the expiry and an
 * HMAC-SHA256 signature over those values. trunkUpload posts a stream in 512 KB frames and checks
 * each frame against the byte count the service acknowledges. Failures from the service, from I/O
 * and from signing all surface as ErrorMsgException.
 */
package com.ralvalor.common.tools.fastdfs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.common.tools.FastdfsPropertiesUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.bean.RenewalFile;
import com.ralvalor.common.tools.fastdfs.bean.TrunkFileInfo;
import com.ralvalor.common.tools.fastdfs.bean.TrunkProcessCallBack;
import com.ralvalor.common.tools.fastdfs.conf.FastDFSConf;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.common.tools.fastdfs.util.StringUtil;
import com.ralvalor.common.tools.web.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 文件服务（FastDFS）客户端：上传、按帧上传、文件信息、下载链接、续期。
 * <p>
 * 访问文件服务的链接均带签名：appid、fileid（指向某个文件时）、group、perm、expire（服务器时间秒数 + 有效秒数，0 为长期有效），
 * 签名 sign 为以应用密钥对 "appid=..&amp;fileid=..&amp;group=..&amp;perm=..&amp;expire=.." 做 HMAC-SHA256 的十六进制串，
 * 文件服务重算签名，拒绝签名不符或已过期的链接。
 */
@Component
public class FastDFSUtil {

    private static final Logger log = LoggerFactory.getLogger(FastDFSUtil.class);

    /** 按帧上传每帧字节数 */
    private static final int TRUNK_SIZE = 512 * 1024;

    /** 本客户端直接调用文件服务（上传、查询、续期）时链接的有效秒数 */
    private static final int CALL_TTL = 60;

    /**
     * Used only for frame posts and shared by every upload; Apache's CloseableHttpClient is
     * thread-safe, so concurrent uploads may use it. Other calls go through HttpUtil.
     */
    private static final CloseableHttpClient CLIENT = HttpClients.createDefault();

    /**
     * 从 fastdfs.properties 读取文件服务配置，并取得与文件服务的时间差
     */
    @PostConstruct
    public void init() {
        // These are static fields, so every instance, and any other code reading FastDFSConf, sees
        // the values written here.
        FastDFSConf.appId = FastdfsPropertiesUtil.getString("fastdfs.appId");
        FastDFSConf.appSecret = FastdfsPropertiesUtil.getString("fastdfs.appSecret");
        FastDFSConf.timeUrl = FastdfsPropertiesUtil.getString("fastdfs.timeUrl");
        FastDFSConf.uploadUrl = FastdfsPropertiesUtil.getString("fastdfs.uploadUrl");
        FastDFSConf.trunkuploadUrl = FastdfsPropertiesUtil.getString("fastdfs.trunkuploadUrl");
        FastDFSConf.infoUrl = FastdfsPropertiesUtil.getString("fastdfs.infoUrl");
        FastDFSConf.downloadUrl = FastdfsPropertiesUtil.getString("fastdfs.downloadUrl");
        FastDFSConf.thumbnailUrl = FastdfsPropertiesUtil.getString("fastdfs.thumbnailUrl");
        FastDFSConf.renewalUrl = FastdfsPropertiesUtil.getString("fastdfs.renewalUrl");
        // If the lookup fails, serverTimediff keeps its previous value, so expiries are computed
        // from local time, shifted by any clock difference.
        try {
            time();
        } catch (ErrorMsgException e) {
            log.warn("获取文件服务时间失败，暂以本机时间签名：{}", e.getMessage());
        }
    }

    /**
     * 获取文件服务当前时间，同时更新服务器时间差
     *
     * @return 文件服务当前时间（秒）
     */
    public Long time() throws ErrorMsgException {
        if (StringUtils.isBlank(FastDFSConf.timeUrl)) {
            throw new ErrorMsgException(500, "文件服务未配置");
        }
        JSONObject answer = JSON.parseObject(get(FastDFSConf.timeUrl));
        long serverTime = answer.getLongValue("time");
        // Example: if the service reports 5000 while local seconds are 4900, serverTimediff
        // becomes 100, and every later expiry moves 100 seconds ahead.
        FastDFSConf.serverTimediff = serverTime - System.currentTimeMillis() / 1000;
        return serverTime;
    }

    /**
     * 获取单文件上传地址（multipart 表单，文件字段 file），上传的文件为公开文件
     *
     * @param ttl   地址有效秒数
     * @param group 分组
     */
    public String getUploadUrl(int ttl, String group) throws ErrorMsgException {
        // The public perm value is signed whatever the caller wants; no fileid is signed because
        // the file has no id yet.
        return link(FastDFSConf.uploadUrl, null, FileInfo.Perm.PUBLIC.value, ttl, group);
    }

    /**
     * 获取按帧上传地址（请求体为帧内容，参数 name、offset、last，续传帧带 fileid），上传的文件为公开文件
     *
     * @param ttl   地址有效秒数
     * @param group 分组
     */
    public String getTrunkUploadUrl(int ttl, String group) throws ErrorMsgException {
        return link(FastDFSConf.trunkuploadUrl, null, FileInfo.Perm.PUBLIC.value, ttl, group);
    }

    /**
     * 按帧上传字节内容
     */
    public TrunkFileInfo trunkUpload(byte[] bytes, String fileName, int perm, String group) throws ErrorMsgException {
        // Wraps the bytes in a stream, with no progress callback.
        return trunkUpload(new ByteArrayInputStream(bytes), fileName, perm, group, null);
    }

    /**
     * 按帧上传文件流（上传后关闭该流）
     */
    public TrunkFileInfo trunkUpload(InputStream in, String fileName, int perm, String group) throws ErrorMsgException {
        return trunkUpload(in, fileName, perm, group, null);
    }

    /**
     * 按帧上传文件流（上传后关闭该流），每帧得到文件服务确认后回调进度
     *
     * @param in       文件流
     * @param fileName 原始文件名
     * @param perm     权限 {@link FileInfo.Perm}
     * @param group    分组
     * @param callBack 进度回调：ack 为文件服务已确认的字节数，offset 为文件总字节数（已确认字节数加流中剩余字节数），可为null
     * @return 上传完成的文件信息
     */
    public TrunkFileInfo trunkUpload(InputStream in, String fileName, int perm, String group,
                                     TrunkProcessCallBack callBack) throws ErrorMsgException {
        // One buffer is reused for every frame; Arrays.copyOf later sends only its filled part.
        byte[] buffer = new byte[TRUNK_SIZE];
        String fileId = null;
        long offset = 0;
        // The one-byte pushback lets isEnd peek past a full frame. try-with-resources closes the
        // wrapper, which also closes in.
        try (PushbackInputStream input = new PushbackInputStream(in, 1)) {
            while (true) {
                int length = fill(input, buffer);
                // A short frame means the stream has ended. A full frame needs the one-byte peek,
                // so a file of exactly 524288 bytes goes as one frame marked last, not followed by
                // an empty one. A 1200000-byte file goes as 524288, 524288 and 151424 bytes, and
                // the third frame is last. An empty stream sends one empty frame marked last.
                boolean last = length < buffer.length || isEnd(input);
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("name", StringUtil.null2default(fileName, "")));
                params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
                params.add(new BasicNameValuePair("last", last ? "1" : "0"));
                // The first frame carries no fileid; the id the service returns must accompany
                // every later frame.
                if (fileId != null) {
                    params.add(new BasicNameValuePair("fileid", fileId));
                }
                // Each frame is signed afresh with a 60-second link, so a long upload never posts
                // under an expired signature. The frame parameters follow the signed ones and are
                // not covered by the signature.
                String url = link(FastDFSConf.trunkuploadUrl, null, perm, CALL_TTL, group)
                        + "&" + URLEncodedUtils.format(params, StandardCharsets.UTF_8);
                JSONObject answer = JSON.parseObject(post(url, Arrays.copyOf(buffer, length)));
                fileId = answer.getString("fileid");
                long ack = answer.getLongValue("ack");
                // The acknowledged count must equal everything sent so far; after the second full
                // frame that is 1048576. A mismatch aborts the upload with no retry.
                if (ack != offset + length) {
                    throw new ErrorMsgException(500, "文件服务确认的字节数" + ack + "与已发送的" + (offset + length) + "不符");
                }
                offset = ack;
                if (callBack != null) {
                    // available() is what the stream can give without blocking: exact for a byte
                    // array, possibly less for other streams. The casts to int wrap for files
                    // larger than 2147483647 bytes.
                    callBack.process((int) ack, (int) (ack + input.available()));
                }
                if (last) {
                    return answer.toJavaObject(TrunkFileInfo.class);
                }
            }
        } catch (IOException e) {
            // Wraps read and close failures; ErrorMsgException from link or post passes through
            // unchanged.
            throw new ErrorMsgException(500, "读取上传文件失败：" + e.getMessage());
        }
    }

    /**
     * 查询文件信息
     *
     * @param fileId 文件id
     * @param perm   权限 {@link FileInfo.Perm}，私有文件须以私有权限查询
     * @param group  分组
     * @return 文件信息，文件不存在（或临时文件已过期）时返回null
     */
    public FileInfo info(String fileId, int perm, String group) throws ErrorMsgException {
        try {
            HttpUtil.ResponseWrap response = HttpUtil.createGet(link(FastDFSConf.infoUrl, fileId, perm, CALL_TTL, group)).execute();
            // A 404 means the file does not exist and is checked before answer(), so it gives null
            // instead of an exception; any other non-200 status throws.
            if (response.statusCode() == 404) {
                return null;
            }
            return JSON.parseObject(answer(response.statusCode(), response.getString()), FileInfo.class);
        } catch (IOException e) {
            throw new ErrorMsgException(500, "调用文件服务失败：" + e.getMessage());
        }
    }

    /**
     * 获取文件下载链接
     *
     * @param fileId 文件id
     * @param perm   权限 {@link FileInfo.Perm}，私有文件须以私有权限下载
     * @param ttl    链接有效秒数，不大于0时长期有效
     * @param group  分组
     * @return 带签名的下载链接
     */
    public String download(String fileId, int perm, int ttl, String group) throws ErrorMsgException {
        // Rejected before signing, since a blank id cannot name a file to download.
        if (StringUtils.isBlank(fileId)) {
            throw new ErrorMsgException(500, "fileId不能为空");
        }
        // ttl of 0 or less signs expire=0, the long-lived form.
        return link(FastDFSConf.downloadUrl, fileId, perm, ttl, group);
    }

    /**
     * 设置文件过期时间（续期）
     *
     * @param renewalFiles 文件及其新过期时间（服务器时间秒数，0 为永久保存）
     * @return 续期成功的文件id
     */
    public List<String> setRenewal(List<RenewalFile> renewalFiles) throws ErrorMsgException {
        try {
            // Signed with no fileid, perm or group. The signed text still contains group= and
            // perm= with empty values, as in appid=A&group=&perm=&expire=E, while neither
            // parameter is sent.
            HttpUtil.ResponseWrap response = HttpUtil.createPost(link(FastDFSConf.renewalUrl, null, null, CALL_TTL, null))
                    .addJsonBody(renewalFiles).execute();
            // A successful reply is a JSON array of file ids.
            return JSON.parseArray(answer(response.statusCode(), response.getString()), String.class);
        } catch (IOException e) {
            throw new ErrorMsgException(500, "调用文件服务失败：" + e.getMessage());
        }
    }

    /**
     * 带签名的链接
     */
    private String link(String url, String fileId, Integer perm, int ttl, String group) throws ErrorMsgException {
        if (StringUtils.isAnyBlank(url, FastDFSConf.appId, FastDFSConf.appSecret)) {
            throw new ErrorMsgException(500, "文件服务未配置");
        }
        // Example: local 4900, serverTimediff 100 and ttl 60 give expire 5060; a ttl of 0 or less
        // gives 0.
        long expire = ttl > 0 ? System.currentTimeMillis() / 1000 + FastDFSConf.serverTimediff + ttl : 0;
        String permValue = perm == null ? "" : String.valueOf(perm);
        // The signed text always contains group= and perm=, empty when null, in the fixed order
        // appid, fileid, group, perm, expire, such as appid=A&fileid=F&group=G&perm=P&expire=5060.
        // The service must rebuild exactly this string, so the order and the empty-value rule
        // cannot change on one side alone.
        String content = "appid=" + FastDFSConf.appId + (fileId == null ? "" : "&fileid=" + fileId)
                + "&group=" + StringUtil.null2default(group, "") + "&perm=" + permValue + "&expire=" + expire;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appid", FastDFSConf.appId));
        if (fileId != null) {
            params.add(new BasicNameValuePair("fileid", fileId));
        }
        if (group != null) {
            params.add(new BasicNameValuePair("group", group));
        }
        if (perm != null) {
            params.add(new BasicNameValuePair("perm", permValue));
        }
        params.add(new BasicNameValuePair("expire", String.valueOf(expire)));
        // The signature covers the raw values, while format URL-encodes the query values that are
        // actually sent.
        params.add(new BasicNameValuePair("sign", sign(content)));
        return url + "?" + URLEncodedUtils.format(params, StandardCharsets.UTF_8);
    }

    private static String sign(String content) throws ErrorMsgException {
        try {
            // A new Mac is created on each call because Mac instances are not thread-safe.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(FastDFSConf.appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Hex.encodeHexString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new ErrorMsgException(500, "链接签名失败：" + e.getMessage());
        }
    }

    private static String get(String url) throws ErrorMsgException {
        try {
            HttpUtil.ResponseWrap response = HttpUtil.createGet(url).execute();
            return answer(response.statusCode(), response.getString());
        } catch (IOException e) {
            throw new ErrorMsgException(500, "调用文件服务失败：" + e.getMessage());
        }
    }

    private static String post(String url, byte[] body) throws ErrorMsgException {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(new ByteArrayEntity(body));
        // try-with-resources releases the connection back to the shared client even when answer()
        // throws; a reply with no entity reads as empty text.
        try (CloseableHttpResponse response = CLIENT.execute(httpPost)) {
            String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            return answer(response.getStatusLine().getStatusCode(), text);
        } catch (IOException e) {
            throw new ErrorMsgException(500, "调用文件服务失败：" + e.getMessage());
        }
    }

    /**
     * 文件服务的应答：成功时返回应答内容，失败时（应答 {"code":..,"msg":..}）抛出异常
     */
    private static String answer(int statusCode, String body) throws ErrorMsgException {
        // Only 200 counts as success; any other status, including other 2xx codes, becomes an
        // error.
        if (statusCode == 200) {
            return body;
        }
        String msg = body;
        try {
            // A JSON body without msg leaves msg null. A body that is not JSON makes fastjson
            // throw a RuntimeException, so the raw body stays as the message.
            msg = JSON.parseObject(body).getString("msg");
        } catch (RuntimeException e) {
            // 非JSON应答，原样作为错误信息
        }
        throw new ErrorMsgException(statusCode, "文件服务返回错误：" + msg);
    }

    /** 读满缓冲区或读到流末尾，返回读到的字节数 */
    private static int fill(InputStream in, byte[] buffer) throws IOException {
        int length = 0;
        // read may return fewer bytes than asked, such as a network chunk, so the loop repeats
        // until the buffer is full or read returns -1 at the end of the stream.
        for (int n; length < buffer.length && (n = in.read(buffer, length, buffer.length - length)) > 0; ) {
            length += n;
        }
        return length;
    }

    private static boolean isEnd(PushbackInputStream in) throws IOException {
        int next = in.read();
        if (next < 0) {
            return true;
        }
        // Pushes the peeked byte back so the next fill starts with it; this needs the pushback
        // capacity of one set in trunkUpload.
        in.unread(next);
        return false;
    }
}
