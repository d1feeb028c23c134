/*
 * Local file helpers. uploadSingleFile creates any missing parent directories through makeDir and
 * then copies a stream over any existing file. deleteFile and makeDir report failure by returning
 * false and logging a warning instead of throwing.
 */
package com.ralvalor.common.tools.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地文件工具类
 */
public class FileUtils {

    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);

    /**
     * 把输入流保存为本地文件（已存在则覆盖），保存后关闭输入流
     *
     * @param in       输入流，如上传文件的流
     * @param filePath 保存的文件路径
     * @return 保存后的文件
     * @throws IOException 保存失败
     */
    public static File uploadSingleFile(InputStream in, String filePath) throws IOException {
        File file = new File(filePath);
        try {
            // A bare file name has no parent directory and is written relative to the working
            // directory.
            File parent = file.getParentFile();
            if (parent != null) {
                // makeDir's result is not checked; if the directory is still missing, Files.copy
                // throws an IOException instead.
                makeDir(parent.getPath());
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // The stream is closed even when the copy fails, so callers must not reuse it.
            in.close();
        }
        return file;
    }

    /**
     * 删除文件，文件不存在时忽略
     *
     * @param filePath 文件路径
     * @return 删除成功返回true
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false for a missing path and for a directory alike, so directories are never
        // deleted here.
        if (!file.isFile()) {
            return false;
        }
        boolean deleted = file.delete();
        if (!deleted) {
            log.warn("删除文件失败：{}", filePath);
        }
        return deleted;
    }

    /**
     * 创建目录（含上级目录），目录已存在时忽略
     *
     * @param dirPath 目录路径
     * @return 目录存在或创建成功返回true
     */
    public static boolean makeDir(String dirPath) {
        File dir = new File(dirPath);
        // An existing directory counts as success; mkdirs alone would return false for it.
        if (dir.isDirectory()) {
            return true;
        }
        boolean created = dir.mkdirs();
        if (!created) {
            log.warn("创建目录失败：{}", dirPath);
        }
        return created;
    }
}
