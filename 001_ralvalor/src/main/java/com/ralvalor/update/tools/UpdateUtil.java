package com.ralvalor.update.tools;

/**
 * @Description: update远程调用服务端接口需要使用的工具类
 */
public interface UpdateUtil {

    /**
     * 根据数据库配置的计算update服务端完整地址
     * @param apiUrl 接口地址
     * @return update服务端完整接口地址
     */
    String getServerFullAPIUrl(String apiUrl);

    /**
     * 根据数据库配置的计算update前端客户端完整地址
     * @param apiUrl 接口地址
     * @return update前端客户端完整接口地址
     */
    String getClientFullAPIUrl(String apiUrl);

    /**
     * 根据数据库配置的计算漫游完整地址
     * @param apiUrl 接口地址
     * @return update前端漫游客户端完整接口地址
     */
    String getManyouFullAPIUrl(String apiUrl);

    /**
     * 获取对应的配置
     * @param configCode 配置名
     * @return 配置值
     */
    String getValueByConfigCode(String configCode);
}
