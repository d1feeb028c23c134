/*
 * Names system configuration parameters as code strings. The value of each field is exactly its
 * own name, so a stored code must match spellings such as SYS_VERSIOIN character for character.
 * The codes take the form of the code argument to MdpSystemConfigService's getByCode and
 * getValueByCode.
 */
package com.ralvalor.common.base;

public final class MdpSystemConfigCode {
	/**
	 * 参数配置：系统版权信息
	 */
	public static final String SYS_COPYRIGHT = "SYS_COPYRIGHT";
	/**
	 * 参数配置：系统版本信息
	 */
	public static final String SYS_VERSIOIN = "SYS_VERSIOIN";
	/**
	 * 参数配置：索引重置之后热词查询时间间隔(单位为秒)
	 */
	public static final String FTR_RESET_HOTWORD_SEARCHTIME = "FTR_RESET_HOTWORD_SEARCHTIME";
	
	/**
	 * 参数配置：索引文件路径
	 */
	public static final String FTR_INDEXPATH_FTRDOC = "FTR_INDEXPATH_FTRDOC";
	/**
	 * 参数配置：索引文件路径
	 */
	public static final String FTR_INDEXPATH_SEARCHTEXT = "FTR_INDEXPATH_SEARCHTEXT";
	
	/**
	 * 参数配置：搜索前缀
	 */
	public static final String FTR_HIGHLIGHTER_PREFIX = "FTR_HIGHLIGHTER_PREFIX";
	
	/**
	 * 参数配置：搜索后缀
	 */
	public static final String FTR_HIGHLIGHTER_SUFFIX = "FTR_HIGHLIGHTER_SUFFIX";
	
	/**
	 * 参数配置：高亮显示长度
	 */
	public static final String FTR_HIGHLIGHTER_LENGTH = "FTR_HIGHLIGHTER_LENGTH";
	
	/**
	 * 参数配置：热词显示个数
	 */
	public static final String FTR_HOTWORD_SIZE = "FTR_HOTWORD_SIZE";

	/**
	 * 参数配置：资源管理文件保存路径
	 */
	public static final String RES_RESOURCE_SAVE_PATH = "RES_RESOURCE_SAVE_PATH";

	/**
	 * 参数配置：apk文件大小限制
	 */
	public static final String APP_APK_FILE_SIZE_LIMITED = "APP_APK_FILE_SIZE_LIMITED";
	/**
	 * 参数配置：apk文件下载路径
	 */
	public static final String APP_APK_FILE_DOWNLOAD_URL = "APP_APK_FILE_DOWNLOAD_URL";
	/**
	 * 参数配置：apk文件保存路径
	 */
	public static final String APP_APK_FILE_PATH = "APP_APK_FILE_PATH";
	/**
	 * 参数配置：应用logo保存路径
	 */
	public static final String APP_LOGO_FILE_PATH = "APP_LOGO_FILE_PATH";
	/**
	 * 参数配置：应用图片保存路径
	 */
	public static final String APP_PICTURE_FILE_PATH = "APP_PICTURE_FILE_PATH";
	/**
	 * 参数配置：应用图片最大上传数
	 */
	public static final String APP_PICTURE_FILE_COUNT = "APP_PICTURE_FILE_COUNT";
	/**
	 * 参数配置：应用类型图标保存路径
	 */
	public static final String APP_TYPE_PICTURE_FILE_PATH = "APP_TYPE_PICTURE_FILE_PATH";

    /**
     * MAM 配置信息，是否支持h5应用子模块 开关
     */
    public static final String MDP_CONFIG_MAM_H5 = "MDP_CONFIG_MAM_H5";

    /**
     * MDP 配置信息,是否开启移动办公接口
     */
	public static final String MDP_CONFIG_MAM_ROAM = "MDP_CONFIG_MAM_ROAM";

	/**
	 * 推送配置信息
	 */
	public static final String PN_WSDL_LOCATION = "PN_WSDL_LOCATION";
	/**
	 * Push configuration keys, grouped under the push comment above together with
	 * PN_WSDL_LOCATION.
	 */
	public static final String PN_SERVER_URL = "PN_SERVER_URL";
	public static final String PN_THIRD_ID = "PN_THIRD_ID";

	/**
	 * banner图片的上传路径 (图片存储在本地)
	 */
	public static final String APP_BANNER_PATH = "APP_BANNER_PATH";

	/**
	 * mdp地址
	 */
	public static final String MDP_SERVER_URL = "MDP_SERVER_URL";

	/**
	 * fastdfs服务器的地址
	 */
	@Deprecated
	public static final String FASTDFS_SERVER_ADDRESS = "FASTDFS_SERVER_ADDRESS";

	/**
	 * 控制应用平台是否对应用授权数据进行二次校验
	 */
	public static final String MDP_APPLICATION_AUTHORIZATION = "MDP_APPLICATION_AUTHORIZATION";

	/**
	 * pams服务器地址
	 */
	public static final String PAMS_SERVER_URL = "PAMS_SERVER_URL";

	/**
	 * 厂商logo上传路径
	 */
	public static final String PMAG_VENDORSLOGO_UPLOAD_DIR = "PMAG_VENDORSLOGO_UPLOAD_DIR";

    /**
     * 开关：登录校验流程
     */
    public static final String KEY_LOGIN_CHECK_PROCESS_SWITCH = "KEY_LOGIN_CHECK_PROCESS_SWITCH";

    /**
     * prs服务地址：组织人员
     */
    public static final String PRS_SERVER_ADDRESS = "PRS_SERVER_ADDRESS";

	/**
	 * 更新服务器用户名
	 */
	public static final String UPDATE_USER_NAME = "UPDATE_USER_NAME";

	/**
	 * 更新服务器密码
	 */
	public static final String UPDATE_PWD = "UPDATE_PWD";

	/**
	 * 版本服务器地址
	 */
	public static final String UPDATE_SERVER_URL = "UPDATE_SERVER_URL";

	/**
	 * 版本文件浏览服务器地址
	 */
	public static final String UPDATE_CLIENT_URL = "UPDATE_CLIENT_URL";

	/**
	 * Grouped with the update server keys; like every key here, its value repeats the field name
	 * exactly.
	 */
	public static final String UPDATE_MANYOU_URL = "UPDATE_MANYOU_URL";

	/**
	 * 统一账户管理服务地址
	 */
	public static final String UAS_SERVER_URL = "UAS_SERVER_URL";
}
