package com.ralvalor.update.service;

import com.ralvalor.update.bean.HttpUploadResult;
import com.ralvalor.update.bean.RequestBean;
import com.ralvalor.update.bean.ResponseBean;
import com.ralvalor.update.bean.UploadApkParameterBean;
import com.ralvalor.update.bean.VersionInfo;

import java.util.List;

/**
 * @Description: Update服务端提供的接口
 */
public interface UpdateInterfaceService {

    /**
     * 查询客户端最新版本
     * @Param  : [versionInfos]
     * @Return : java.util.List<com.ralvalor.update.bean.VersionInfo>
     */
    public List<VersionInfo> checkVersionList(List<VersionInfo> versionInfos);

    /**
     * 接口：上传升级包
     * @Param  : [updateParameterBean]
     * @Return : com.ralvalor.update.bean.HttpUploadResult
     */
    public HttpUploadResult uploadBean(UploadApkParameterBean updateParameterBean) throws Exception ;

    /**
     * 回退版本入口
     * @param requestBean 回退版本参数
     * @return 返回结果
     */
    public ResponseBean rollBackVersion(RequestBean requestBean);
}
