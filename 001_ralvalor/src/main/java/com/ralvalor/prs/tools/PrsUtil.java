package com.ralvalor.prs.tools;

/**
 * 根据配置获取完成的url
 */
public interface PrsUtil {

    /**
     * 根据数据库配置的PRS服务地址获取完整API的URL
     * @param apiApiUrl api路径
     * @return 完整的Url
     */
    String getFullAPIUrl(String apiApiUrl);

}
