/*
 * Holds global settings for a file service client in public static fields: app and user
 * credentials, endpoint URLs and a server time difference. Every string starts as null and
 * serverTimediff as 0, so readers see those values until something assigns them. All callers share
 * the same values and can overwrite them.
 */
package com.ralvalor.common.tools.fastdfs.conf;

/**
 * FastDFS配置参数
 */
public class FastDFSConf {

    // 应用id
    public static String appId   = null;
    // 应用密钥
    public static String appSecret = null;

    // 启动分组用户
    public static String userId  = null;
    public static String userSecret = null;

    // 获取时间接口
    public static String timeUrl   = null;
    // 创建用户接口
    public static String addUserUrl  = null;
    // 单文件上传
    public static String uploadUrl   = null;
    // 按帧上传
    public static String trunkuploadUrl = null;
    // 获取文件信息
    public static String infoUrl = null;
    // 文件下载接口
    public static String downloadUrl = null;
    // 缩略图读取接口
    public static String thumbnailUrl = null;
    // 文件续期
    public static String renewalUrl = null;
    // 服务器时间差
    public static long   serverTimediff = 0;

}
