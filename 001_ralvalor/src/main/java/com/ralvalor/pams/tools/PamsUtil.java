package com.ralvalor.pams.tools;

/**
 * 根据配置获取完成的url
 */
public interface PamsUtil {

    /**
     * 根据数据库配置的ApiId获取完成API的URL
     * @param apiApiUrl url
     * @return 完整的Url
     */
    String getFullAPIUrl(String apiApiUrl);

}
