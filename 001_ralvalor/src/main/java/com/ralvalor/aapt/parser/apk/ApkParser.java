/*
 * Turns an APK into an ApkInfo by running aapt dump badging as a child process and picking values
 * out of its text lines, and separately reads single entries out of the APK as a zip. parseApk
 * calls dumpBadging, which hands back the stdout lines only after aapt exits with code 0. Each
 * unindented key:rest line is then routed by key to attributes or value, and both pass quoted text
 * through unescape. Labels and permissions are gathered in local collections and moved into the
 * result after the loop, so the label fallback sees every line.
 */
package com.ralvalor.aapt.parser.apk;

import com.ralvalor.aapt.exception.AaptException;
import com.ralvalor.common.tools.MdpPropertiesUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.springframework.util.StreamUtils;

/**
 * APK解析：运行 aapt dump badging 读取包名、版本、名称、图标、权限与启动Activity，并从APK（zip）中读取文件。
 * aapt程序的路径为 mdp.properties 的 aapt.path。
 */
public class ApkParser {

    /**
     * aapt程序路径的配置项
     */
    private static final String AAPT_PATH = "aapt.path";

    /**
     * 一行中的各属性 name='value'：值到其后跟着下一个属性或行尾的单引号为止（aapt不转义值中的单引号）
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)='(.*?)'(?=\\s+[\\w-]+='|\\s*$)");

    /**
     * 解析APK
     *
     * @param apkPath APK文件路径
     * @return APK信息
     * @throws AaptException aapt无法运行，或文件不是有效的APK
     */
    public static ApkInfo parseApk(String apkPath) throws AaptException {
        // Throws before any parsing when aapt fails, so a partly filled ApkInfo is never returned.
        List<String> lines = dumpBadging(apkPath);
        ApkInfo apkInfo = new ApkInfo();
        // Keyed by the full line key; a repeated key keeps its last value.
        Map<String, String> labels = new HashMap<String, String>();
        // Drops repeats and keeps first-seen order, so a permission listed under both
        // uses-permission and uses-permission-sdk-23 appears once.
        Set<String> permissions = new LinkedHashSet<String>();
        for (String line : lines) {
            int colon = line.indexOf(':');
            // Skips lines with no colon, lines that start with one, and indented lines, which are
            // nested detail under an earlier line rather than top-level keys.
            if (colon <= 0 || Character.isWhitespace(line.charAt(0))) {
                continue;
            }
            // For package: name='com.a' versionCode='3' the key is package and rest is the text
            // after the colon, leading space included, which the attribute scan skips over.
            String key = line.substring(0, colon);
            String rest = line.substring(colon + 1);
            if ("package".equals(key)) {
                Map<String, String> attributes = attributes(rest);
                // A missing attribute leaves the field null rather than empty.
                apkInfo.packageName = attributes.get("name");
                apkInfo.versionCode = attributes.get("versionCode");
                apkInfo.versionName = attributes.get("versionName");
            } else if (key.startsWith("application-label")) {
                // Matches application-label and every locale form such as application-label-zh_CN;
                // all are kept so the fallback below can choose among them.
                labels.put(key, value(rest));
            } else if ("application".equals(key)) {
                labels.put(key, attributes(rest).get("label"));
            } else if (key.startsWith("application-icon-")) {
                // The key keeps its density suffix; a line without a quoted value stores an empty
                // path.
                apkInfo.applicationIcons.put(key, value(rest));
            } else if ("uses-permission".equals(key) || "uses-permission-sdk-23".equals(key)) {
                // 新版aapt：uses-permission: name='...'；旧版：uses-permission:'...'
                String name = rest.trim().startsWith("'") ? value(rest) : attributes(rest).get("name");
                // Skips lines where no name was found, which value reports as empty and attributes
                // as null.
                if (name != null && !name.isEmpty()) {
                    permissions.add(name);
                }
            } else if ("launchable-activity".equals(key)) {
                // Only the name attribute is kept; a later launchable-activity line replaces an
                // earlier one.
                apkInfo.launchableActivity = attributes(rest).get("name");
            }
        }
        // Copied only after the loop, so repeats are already removed.
        apkInfo.usesPermissions.addAll(permissions);
        // First non-empty wins: default label, then zh_CN, then zh-CN, then the label attribute of
        // the application line; null when all are missing or empty.
        apkInfo.applicationLable = firstNotEmpty(labels.get("application-label"), labels.get("application-label-zh_CN"),
                labels.get("application-label-zh-CN"), labels.get("application"));
        return apkInfo;
    }

    /**
     * 读取APK中的文件
     *
     * @param apkPath      APK文件路径
     * @param resourceName 文件在APK中的路径，如 res/drawable-xhdpi-v4/icon.png、ClientVer.xml
     * @return 文件内容（已读入内存，APK随即关闭）
     * @throws IOException 无法读取APK，或APK中没有该文件（FileNotFoundException）
     */
    public static InputStream getApkResource(String apkPath, String resourceName) throws IOException {
        // try-with-resources closes the zip on every path, including the not-found throw.
        try (ZipFile zip = new ZipFile(apkPath)) {
            ZipEntry entry = zip.getEntry(resourceName);
            // A directory entry is treated as missing, the same as an absent name.
            if (entry == null || entry.isDirectory()) {
                throw new FileNotFoundException("APK中没有" + resourceName);
            }
            try (InputStream in = zip.getInputStream(entry)) {
                // The entry is read fully into memory before the zip closes, so the returned
                // stream stays readable afterwards; a large entry costs its full size in heap.
                return new ByteArrayInputStream(StreamUtils.copyToByteArray(in));
            }
        }
    }

    /**
     * 运行 aapt dump badging，返回其标准输出的各行
     */
    private static List<String> dumpBadging(String apkPath) throws AaptException {
        String aapt = MdpPropertiesUtil.getString(AAPT_PATH);
        Process process;
        try {
            // The program and each argument are passed separately, so no shell parses the APK
            // path.
            process = new ProcessBuilder(aapt, "dump", "badging", apkPath).start();
        } catch (IOException e) {
            // Start fails when the program is missing or not executable; the message names the
            // config key and its value to check.
            throw new AaptException("无法运行aapt（" + AAPT_PATH + "=" + aapt + "）：" + e.getMessage(), e);
        }
        try {
            // aapt reads nothing, so its input is closed at once.
            process.getOutputStream().close();
            final InputStream errorStream = process.getErrorStream();
            final ByteArrayOutputStream error = new ByteArrayOutputStream();
            // stderr is drained on its own thread while this thread reads stdout; reading them one
            // after the other could stall if aapt fills the pipe nobody is reading.
            Thread errorReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        error.write(StreamUtils.copyToByteArray(errorStream));
                    } catch (IOException e) {
                        // aapt已结束，错误输出不全时仍以退出码为准
                    }
                }
            }, "aapt-stderr");
            errorReader.start();
            List<String> lines = new ArrayList<String>();
            // Decoded as UTF-8 so non-ASCII labels survive; lines are collected whole before any
            // parsing.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    lines.add(line);
                }
            }
            // Waited for only after stdout has reached end of stream.
            int exitCode = process.waitFor();
            // Joining makes the error buffer complete before it is read below.
            errorReader.join();
            if (exitCode != 0) {
                // 只取aapt的 ERROR 行作为原因，其余行（含文件路径）不带给用户
                StringBuilder reason = new StringBuilder();
                // Example: the stderr line ERROR: dump failed adds dump failed; several ERROR
                // lines are joined with no separator.
                for (String line : new String(error.toByteArray(), StandardCharsets.UTF_8).split("\\r?\\n")) {
                    if (line.startsWith("ERROR:")) {
                        reason.append(line.substring(6).trim());
                    }
                }
                // The message carries only the exit code when stderr had no ERROR line.
                throw new AaptException("APK解析失败（aapt退出码" + exitCode + "）" + (reason.length() == 0 ? "" : "：" + reason));
            }
            return lines;
        } catch (IOException e) {
            throw new AaptException("读取aapt输出失败：" + e.getMessage(), e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the wait cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new AaptException("APK解析被中断", e);
        } finally {
            // Runs on every path; after a normal exit there is nothing left to stop, and on an
            // exception it ends an aapt that may still be running.
            process.destroy();
        }
    }

    /**
     * 一行中的各属性（name='value'），值已还原转义
     */
    private static Map<String, String> attributes(String text) {
        // A repeated attribute name keeps its last value.
        Map<String, String> attributes = new HashMap<String, String>();
        Matcher matcher = ATTRIBUTE.matcher(text);
        // find scans the whole text, so spaces and unmatched fragments between pairs are skipped.
        // Example: in name='a'b' versionCode='3' the lazy value stops only at the quote followed
        // by versionCode=', giving a'b and 3.
        while (matcher.find()) {
            attributes.put(matcher.group(1), unescape(matcher.group(2)));
        }
        return attributes;
    }

    /**
     * 形如 '...' 的单个值：第一个与最后一个单引号之间的内容，已还原转义
     */
    private static String value(String text) {
        int start = text.indexOf('\'');
        int end = text.lastIndexOf('\'');
        // Empty when there is no quote or only one; text outside the outer quotes is ignored, so
        // 'My App' gives My App.
        return start < 0 || end <= start ? "" : unescape(text.substring(start + 1, end));
    }

    /**
     * 还原aapt输出中的转义：\\、\n、\"
     */
    private static String unescape(String text) {
        // Text with no backslash is returned as the same string, without building a copy.
        if (text.indexOf('\\') < 0) {
            return text;
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A backslash takes the next character as it is, except n, which becomes a newline, so
            // a backslash before a quote yields the quote alone; a backslash at the very end is
            // kept.
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                result.append(next == 'n' ? '\n' : next);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Returns the first argument that is neither null nor empty, or null when none is;
     * whitespace-only still counts as non-empty.
     */
    private static String firstNotEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
