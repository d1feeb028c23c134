/*
 * Decides during fastjson serialization which properties are written: null values are dropped, and
 * other values are kept only if their JSON text fits the smcs.maxLength setting, which is read on
 * every call.
 */
package com.ralvalor.smcs.translate.jsonFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.ralvalor.common.tools.MdpPropertiesUtil;

/**
 *   websocket 传输数据时，如果一个类中有一个大的字段，该字段会占用大量内存，转换乘json之后，
 *  更是会扩大字段的内存占用量。此类用于在序列化数据到json时，响应数据元素大小。
 *  NOTE: 本filter仅对对象class中属于直接字段有效，如果字段是某个属性的属，该属性较大，会导致内存溢出。
 */
public class MaxJsonValueLimitFilter implements PropertyFilter{
    @Override
    public boolean apply(Object object, String name, Object value) {
        if (null == value) {
            return false;
        }

        int maxAllowLength;
        try {
            maxAllowLength = Integer.parseInt(MdpPropertiesUtil.getString("smcs.maxLength"));
            if (0 == maxAllowLength) {
                return true;
            }
        } catch (NumberFormatException e) {
            // 未知异常导致字符内容大小为写入配置文件或配置文件不合法，默认允许序列化
            return true;
        }
        // Example: with limit 5, "abc" becomes five characters with its quotes and is kept, while
        // "abcd" needs six and is dropped.
        return JSON.toJSONString(value).length() <= maxAllowLength;
    }

}
