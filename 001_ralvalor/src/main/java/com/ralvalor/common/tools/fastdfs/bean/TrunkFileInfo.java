package com.ralvalor.common.tools.fastdfs.bean;

/**
 * 按帧上传完成后文件服务返回的文件信息
 */
public class TrunkFileInfo extends FileInfo {
}
