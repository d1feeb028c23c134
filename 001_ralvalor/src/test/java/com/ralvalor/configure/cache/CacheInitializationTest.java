/*
 * Verifies that CacheInitialization picks the cache backend from the cache.type setting. The
 * context's own CacheManager is Ehcache, with mdp_config_cache limited to 600 seconds and 10000
 * heap entries. Switching the setting to redis yields a RedisCacheManager whose entries expire
 * within that same 600-second lifetime.
 */
package com.ralvalor.configure.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.MdpWebTestBase;
import com.ralvalor.mdp.syms.bean.SystemConfigBean;


import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.core.RedisTemplate;

public class CacheInitializationTest extends MdpWebTestBase {

	@Autowired
	private CacheManager cacheManager;

	@Autowired
	private RedisTemplate<String, String> redisTemplate;

	@Test
	public void ehcacheTypeBuildsTheConfiguredBlocks() {
		assertTrue(cacheManager instanceof EhCacheCacheManager);
		net.sf.ehcache.Cache block = ((EhCacheCacheManager) cacheManager).getCacheManager().getCache("mdp_config_cache");
		assertEquals(600, block.getCacheConfiguration().getTimeToLiveSeconds());
		assertEquals(10000, block.getCacheConfiguration().getMaxEntriesLocalHeap());
	}

	@Test
	public void redisTypeKeepsBeansInRedisWithTheBlocksLifetime() throws Exception {
		// The previous cache.type is kept in was and restored in finally, even if construction
		// throws. The switch to redis therefore affects only the building of this one manager.
		String was = mdpProperty("cache.type", "redis");
		CacheManager manager;
		try {
			CacheInitialization initialization = new CacheInitialization();
			initialization.setApplicationContext(wac);
			manager = initialization.getCacheManager();
		} finally {
			mdpProperty("cache.type", was);
		}
		assertTrue(manager instanceof RedisCacheManager);

		String key = unique("mdp:test:");
		SystemConfigBean bean = new SystemConfigBean();
		bean.setCode("SYS_VERSIOIN");
		bean.setValue("2.0");
		Cache cache = manager.getCache("mdp_config_cache");
		cache.put(key, bean);

		SystemConfigBean cached = (SystemConfigBean) cache.get(key).get();
		assertEquals("2.0", cached.getValue());
		// getExpire gives the remaining seconds on the same key the cache was given. A value from
		// 1 to 600 shows the entry sits under that plain key with the block's time-to-live; Redis
		// answers -1 for no expiry and -2 for a missing key. The entry is evicted afterwards.
		long ttl = redisTemplate.getExpire(key);
		assertTrue("ttl " + ttl, ttl > 0 && ttl <= 600);
		cache.evict(key);
	}
}
