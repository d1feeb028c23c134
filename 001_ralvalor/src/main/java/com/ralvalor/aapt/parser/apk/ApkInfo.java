/*
 * Plain holder for the badging values, filled field by field by ApkParser in the same package and
 * afterwards only read through the getters.
 */
package com.ralvalor.aapt.parser.apk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * APK信息：aapt dump badging 输出中应用中心所用的各项，由 {@link ApkParser#parseApk(String)} 填充
 */
public class ApkInfo {

    /**
     * Package-private so ApkParser can assign it directly; it stays null when the package line
     * lacks the attribute.
     */
    String packageName;

    String versionCode;

    String versionName;

    String applicationLable;

    /**
     * Insertion ordered, so icons keep the order aapt printed them in; created here so the getter
     * never returns null.
     */
    Map<String, String> applicationIcons = new LinkedHashMap<String, String>();

    List<String> usesPermissions = new ArrayList<String>();

    String launchableActivity;

    /**
     * 包名（package: name）
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 版本号（package: versionCode），原样返回
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * 版本名称（package: versionName）
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * 应用名称：默认语言的 application-label，没有时取中文（zh_CN）的，再没有时取 application: label
     */
    public String getApplicationLable() {
        return applicationLable;
    }

    /**
     * 各密度的图标：键为 application-icon-密度（如 application-icon-320、application-icon-65535），值为图标在APK中的路径
     */
    public Map<String, String> getApplicationIcons() {
        // Returns the live map, not a copy, so a caller's changes show in this instance.
        return applicationIcons;
    }

    /**
     * 申请的权限名（uses-permission），按出现顺序，无重复；没有时为空列表
     */
    public List<String> getUsesPermissions() {
        return usesPermissions;
    }

    /**
     * 启动Activity（launchable-activity: name）；没有桌面图标入口时为null
     */
    public String getLaunchableActivity() {
        return launchableActivity;
    }
}
