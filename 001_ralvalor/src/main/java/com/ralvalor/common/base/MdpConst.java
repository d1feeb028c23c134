/*
 * Names of entries read from mdp.properties, with their defaults, and the keys used for sessions,
 * cookies and redis. The class cannot be instantiated; it holds only constants.
 */
package com.ralvalor.common.base;

/**
 * 系统常量：mdp.properties 中的配置项名称及其默认值、会话与缓存的键
 */
public final class MdpConst {

	private MdpConst() {
	}

	/** 缓存类型配置项（ehcache / redis） */
	public static final String CACHE_TYPE = "cache.type";
	/**
	 * Values accepted by the cache.type entry.
	 */
	public static final String CACHE_TYPE_EHCACHE = "ehcache";
	public static final String CACHE_TYPE_REDIS = "redis";
	/** 缓存块配置项前缀：cache.block.缓存块.配置项 */
	public static final String CACHE_BLOCK_PREFIX = "cache.block.";
	/** 缓存块最大元素个数 */
	public static final String CACHE_BLOCK_MAX_MEMBER = "maxMember";
	/** 缓存块存活秒数，0 为永久 */
	public static final String CACHE_BLOCK_LIVE_SECONDS = "liveSeconds";
	/**
	 * Defaults for a cache block: at most 10000 elements, each living 3600 seconds, which is one
	 * hour.
	 */
	public static final int DEFAULT_CACHE_BLOCK_MAX_MEMBER = 10000;
	public static final int DEFAULT_CACHE_BLOCK_LIVE_SECONDS = 3600;

	/** 分布式部署开关配置项，1 为分布式（会话存于redis） */
	public static final String DISTRIBUTED_SWITCH = "distributed.switch";
	/** 分布式会话存活秒数配置项 */
	public static final String DISTRIBUTED_TTL = "distributed.ttl";
	/** 分布式会话ticket的cookie名 */
	public static final String DISTRIBUTED_TICKET = "MDP_TICKET";
	/** CAS认证信息：CAS客户端在session中的属性名，分布式部署时也作cookie名 */
	public static final String DISTRIBUTED_ASSERTION = "_const_cas_assertion_";

	/** redis中登录用户的键前缀 */
	public static final String REDIS_USER = "mdp:session:user:";
	/** redis中终端登录用户的键前缀 */
	public static final String REDIS_UASUSER = "mdp:session:uasuser:";
	/** redis中双因素登录人员ID的键前缀 */
	public static final String REDIS_KEY_REGISTER_PID = "mdp:session:keyregister:pid:";

	/** 本应用中心所属行政区划代码、名称配置项 */
	public static final String MDP_DIVISION_CODE = "mdp.division.code";
	/**
	 * Entry names only; the division code and name come from the configuration.
	 */
	public static final String MDP_DIVISION_NAME = "mdp.division.name";

	/** 应用使用情况服务（AS）地址配置项及其接口 */
	public static final String AS_URL_KEY = "as.url";
	/**
	 * Relative paths of the usage service's endpoints, meant to follow the address read under
	 * as.url.
	 */
	public static final String AS_USE_URL = "/appUse/getAppUse.do";
	public static final String AS_CHECK_HEALTH_URL = "/healthCheck.do";

	/** 文件服务链接默认有效秒数 */
	public static final int LINK_DEFAULT_TTL = 3600;
	/** 文件服务中临时文件默认有效时长（秒） */
	public static final long FASTDFS_FILE_DEFAULT_INVALID_TIME = 24 * 60 * 60;

	/** 自检结果 */
	public static final int SYSTEM_HEALTH_UP_STATUS = 1;
	/**
	 * Values a self check reports: 1 when the system is up, 0 when it is down.
	 */
	public static final int SYSTEM_HEALTH_DOWN_STATUS = 0;
}
