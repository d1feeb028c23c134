/*
 * Builds the application's single Spring "cacheManager" bean, choosing Ehcache or Redis from the
 * configured cache type. Both branches take their named cache blocks from
 * getCachesFromMdpProperties, which groups prefixed properties by block name. The Ehcache branch
 * creates one in-memory cache per block. The Redis branch sets a default expiry and then one
 * expiry per block, and it needs the ApplicationContext saved by setApplicationContext to fetch
 * the connection factory and the string serializer.
 */
package com.ralvalor.configure.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.tools.MdpPropertiesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.sf.ehcache.Cache;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.cache.CacheManager;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * @description：JavaConfig 动态生成缓存
 */
@Configuration
public class CacheInitialization  implements ApplicationContextAware {

    private static Logger logger = LoggerFactory.getLogger(CacheInitialization.class);
    /**
     * Set by Spring through ApplicationContextAware. getCacheRedisTemplate reads it, so the Redis
     * branch depends on it already being set.
     */
    private  ApplicationContext applicationContext ;

    @Bean(name = "cacheManager")
    public CacheManager getCacheManager(){
        String cacheType = MdpPropertiesUtil.getString(MdpConst.CACHE_TYPE);
        Map< String ,Map<String,String>> cacheConfigs = getCachesFromMdpProperties();
        logger.info("缓存配置：缓存类型：{}，缓存块配置：{}",cacheType,JSON.toJSONString(cacheConfigs));
        /*-------------- ehcache---------------*/
        if(MdpConst.CACHE_TYPE_EHCACHE.equals(cacheType)){
            EhCacheCacheManager cacheManager = new EhCacheCacheManager() ;
            net.sf.ehcache.config.Configuration configuration = new net.sf.ehcache.config.Configuration();
            configuration.setName("spring cache ehcache");
            net.sf.ehcache.CacheManager ehcacheManager	= new net.sf.ehcache.CacheManager(configuration) ;
            if(!cacheConfigs.isEmpty()){
                //添加具体的自定义缓存到 ehcacheManager
                Set<Map.Entry< String ,Map<String,String>>> cacheConfigEntries =   cacheConfigs.entrySet();
                for(Map.Entry< String ,Map<String,String>> cacheConfigEntry : cacheConfigEntries){
                    String cacheName = cacheConfigEntry.getKey() ;
                    Map<String,String> cacheConfig = cacheConfigEntry.getValue() ;
                    // A blank or missing value falls back to the default. A value that is not an
                    // integer makes Integer.valueOf throw NumberFormatException and stops the bean
                    // from being built.
                    int maxElementsInMemory = StringUtils.isBlank(cacheConfig.get(MdpConst.CACHE_BLOCK_MAX_MEMBER))?
                            MdpConst.DEFAULT_CACHE_BLOCK_MAX_MEMBER:Integer.valueOf(cacheConfig.get(MdpConst.CACHE_BLOCK_MAX_MEMBER)) ;
                    int liveSeconds = StringUtils.isBlank(cacheConfig.get(MdpConst.CACHE_BLOCK_LIVE_SECONDS))?
                            MdpConst.DEFAULT_CACHE_BLOCK_LIVE_SECONDS:Integer.valueOf(cacheConfig.get(MdpConst.CACHE_BLOCK_LIVE_SECONDS)) ;
                    // A live time of 0 marks the cache eternal, so its entries never expire.
                    boolean isEternal = liveSeconds == 0 ;
                    // The false disables overflow to disk. The same live time is used for both
                    // time-to-live and time-to-idle; for example, 600 expires an entry 600 seconds
                    // after it was created and also after 600 seconds without access.
                    Cache cache =	new Cache(cacheName, maxElementsInMemory, false, isEternal,
                            liveSeconds, liveSeconds);
                    ehcacheManager.addCache(cache) ;
                }
            }

            cacheManager.setCacheManager(ehcacheManager);
            return cacheManager ;
        }

        /*-------------- redis---------------*/
        if(MdpConst.CACHE_TYPE_REDIS.equals(cacheType)){
            RedisTemplate redisTemplate = getCacheRedisTemplate() ;
            RedisCacheManager cacheManager = new RedisCacheManager(redisTemplate) ;
            // 设置缓存默认超时时间
            cacheManager.setDefaultExpiration(MdpConst.DEFAULT_CACHE_BLOCK_LIVE_SECONDS);
            if(!cacheConfigs.isEmpty()){
                Map<String, Long> expires = new HashMap<String, Long>() ;
                Set<Map.Entry< String ,Map<String,String>>> cacheConfigEntries =   cacheConfigs.entrySet();
                for(Map.Entry< String ,Map<String,String>> cacheConfigEntry : cacheConfigEntries){
                    String cacheName = cacheConfigEntry.getKey() ;
                    Map<String,String> cacheConfig = cacheConfigEntry.getValue() ;
                    // Only the live time is used here; a block's maximum member setting has no
                    // effect under Redis.
                    int liveSeconds = StringUtils.isBlank(cacheConfig.get(MdpConst.CACHE_BLOCK_LIVE_SECONDS))?
                            MdpConst.DEFAULT_CACHE_BLOCK_LIVE_SECONDS:Integer.valueOf(cacheConfig.get(MdpConst.CACHE_BLOCK_LIVE_SECONDS)) ;
                    expires.put(cacheName, (long)liveSeconds);
                }
                cacheManager.setExpires(expires);
            }

            return cacheManager ;
        }
        // Reached for any other value, including a missing cache type.
        throw new IllegalArgumentException("请填写正确的缓存类型") ;
    }



    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext ;
    }


    /**
     *
     * 从 MdpPropertiesUtil 配置中获取 自定义配置的缓存块
     *
     * Map< 缓存块名称，缓存块配置>
     * @return
     */
    private Map< String ,Map<String,String>> getCachesFromMdpProperties(){
        // The result maps a block name to its items, for example {"dict": {"x": "10"}}.
        Map< String ,Map<String,String>> result = new HashMap<String, Map<String,String>>() ;
        Properties cacheBlocks = MdpPropertiesUtil.getSubPropertiesByPrefix(MdpConst.CACHE_BLOCK_PREFIX);
        Set<Map.Entry<Object, Object>> entries = cacheBlocks.entrySet() ;
        if(!entries.isEmpty()){
            for(Map.Entry<Object, Object> entry : entries){
                String key = (String)entry.getKey() ;
                // Removes the prefix by its length, so keys are expected to still start with it.
                key = key.substring(MdpConst.CACHE_BLOCK_PREFIX.length()) ;
                String value = (String)entry.getValue() ;
                String[] keySplice = key.split("\\.") ;
                // A key like "dict.x" splits into block "dict" and item "x". A key such as "dict"
                // or "a.b.c" does not give exactly two parts, so it is logged and skipped.
                if(keySplice.length != 2){
                    logger.warn("无效缓存块配置{},缓存块属性格式：{}缓存块.配置项",key,MdpConst.CACHE_BLOCK_PREFIX);
                    continue;
                }
                // The first item seen for a block creates its map. A later duplicate item
                // overwrites the earlier value.
                if(!result.containsKey(keySplice[0])){
                    result.put(keySplice[0], new HashMap<String, String>()) ;
                }
                result.get(keySplice[0]).put(keySplice[1], value);
            }
        }
        return result ;
    }

    /**
     * 缓存模块的RedisTemplate
     * @return
     */
    private RedisTemplate getCacheRedisTemplate(){
        // Both beans are looked up by type, so each must exist in the context as a single bean, or
        // getBean throws.
        JedisConnectionFactory jedisConnectionFactory = applicationContext.getBean(JedisConnectionFactory.class);
        StringRedisSerializer stringRedisSerializer = applicationContext.getBean(StringRedisSerializer.class) ;

        // Keys and hash keys are written as strings. Values are written as JSON through
        // FastJsonCacheRedisSerializer, with LazyEntityIgnorePropertyFilter applied during
        // serialization.
        RedisTemplate redisTemplate = new RedisTemplate();
        redisTemplate.setConnectionFactory(jedisConnectionFactory);
        redisTemplate.setKeySerializer((RedisSerializer) stringRedisSerializer);
        redisTemplate.setHashKeySerializer((RedisSerializer) stringRedisSerializer);

        FastJsonCacheRedisSerializer redisSerializer = new FastJsonCacheRedisSerializer(Object.class);
        redisSerializer.setSerializeFilters(new SerializeFilter[]{new LazyEntityIgnorePropertyFilter()});
        redisTemplate.setValueSerializer(redisSerializer);
        // The template is created with new, not as a bean, so Spring will not initialize it; this
        // call does that by hand.
        redisTemplate.afterPropertiesSet();

        return redisTemplate ;
    }


}
