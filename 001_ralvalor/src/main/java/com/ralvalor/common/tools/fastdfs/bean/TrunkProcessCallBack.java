/*
 * Single-method callback that receives an ack code and an offset while a chunked upload runs.
 */
package com.ralvalor.common.tools.fastdfs.bean;

/**
 * 按帧上传进程接口
 */
public interface TrunkProcessCallBack {
    void process(int ack, int offset);
}
