/*
 * Redis serializer for cached values, using fastjson with class names written into the JSON.
 * Serializing applies the configured filters. Deserializing parses into the given class through a
 * parser config that accepts autotype only for the com.ralvalor. package prefix. Null and empty
 * inputs map to each other.
 */
package com.ralvalor.configure.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.Charset;

import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.SerializationException;

/**
 * @description：缓存值的 redis 序列化：fastJson 带类型名的json，反序列化只接受本系统的类
 */
public class FastJsonCacheRedisSerializer<T> implements RedisSerializer<T> {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static final ParserConfig PARSER_CONFIG = new ParserConfig();

	static {
		// Types named in the JSON outside this prefix are not accepted for autotype.
		PARSER_CONFIG.addAccept("com.ralvalor.");
	}

	private final Class<T> clazz;

	/**
	 * The default is no filters; a filter such as LazyEntityIgnorePropertyFilter can be supplied
	 * through the setter.
	 */
	private SerializeFilter[] serializeFilters = new SerializeFilter[0];

	public FastJsonCacheRedisSerializer(Class<T> clazz) {
		this.clazz = clazz;
	}

	public void setSerializeFilters(SerializeFilter[] serializeFilters) {
		this.serializeFilters = serializeFilters;
	}

	@Override
	public byte[] serialize(T t) throws SerializationException {
		if (t == null) {
			// Null is stored as zero bytes, which deserialize turns back into null.
			return new byte[0];
		}
		return JSON.toJSONString(t, serializeFilters, SerializerFeature.WriteClassName).getBytes(UTF_8);
	}

	@Override
	public T deserialize(byte[] bytes) throws SerializationException {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		return JSON.parseObject(new String(bytes, UTF_8), clazz, PARSER_CONFIG);
	}
}
