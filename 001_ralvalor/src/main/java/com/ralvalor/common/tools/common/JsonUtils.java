package com.ralvalor.common.tools.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.ser.CustomSerializerFactory;
import org.hibernate.collection.PersistentCollection;
import org.codehaus.jackson.type.JavaType;

/**
 * JSON工具类（基于jackson）
 */
public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        // a bean copied from an entity carries its Hibernate collections: one that was never loaded is written as
        // null (its session is closed by the time the answer is written), a loaded one as a plain list
        CustomSerializerFactory serializers = new CustomSerializerFactory();
        serializers.addGenericMapping(PersistentCollection.class, new JsonSerializer<PersistentCollection>() {
            @Override
            public void serialize(PersistentCollection value, JsonGenerator jgen, SerializerProvider provider)
                    throws IOException {
                if (!value.wasInitialized() || !(value instanceof java.util.Collection)) {
                    jgen.writeNull();
                    return;
                }
                List<Object> plain = new ArrayList<Object>((java.util.Collection<?>) value);
                provider.findValueSerializer(ArrayList.class, null).serialize(plain, jgen, provider);
            }
        });
        MAPPER.setSerializerFactory(serializers);
    }

    /**
     * 对象转换为JSON字符串
     *
     * @param obj 对象
     * @return JSON字符串
     */
    public static String toJsonStr(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (IOException e) {
            throw new IllegalStateException("对象转换JSON失败：" + e.getMessage(), e);
        }
    }

    /**
     * JSON字符串转换为对象
     *
     * @param json  JSON字符串
     * @param clazz 对象类型
     * @return 对象，JSON为空时返回null
     */
    public static <T> T readValue(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            throw new IllegalArgumentException("JSON转换对象失败：" + e.getMessage(), e);
        }
    }

    /**
     * JSON字符串转换为泛型对象，如 SynRst&lt;MDPAndPolice&gt;
     *
     * @param json              JSON字符串
     * @param parametrized      对象类型
     * @param parameterClasses  泛型参数类型
     * @return 对象，JSON为空时返回null
     */
    public static <T> T readValue(String json, Class<?> parametrized, Class<?>... parameterClasses) {
        JavaType type = MAPPER.getTypeFactory().constructParametricType(parametrized, parameterClasses);
        return readValue(json, type);
    }

    /**
     * JSON数组字符串转换为对象集合
     *
     * @param json          JSON字符串
     * @param listClass     集合类型
     * @param elementClass  集合元素类型
     * @return 对象集合，JSON为空时返回null
     */
    @SuppressWarnings("rawtypes")
    public static <T> List<T> readMapListObjectValue(String json, Class<? extends List> listClass, Class<T> elementClass) {
        JavaType type = MAPPER.getTypeFactory().constructCollectionType(listClass, elementClass);
        return readValue(json, type);
    }

    private static <T> T readValue(String json, JavaType type) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("JSON转换对象失败：" + e.getMessage(), e);
        }
    }
}
