/*
 * Renames properties during fastjson serialization through the Translator's name map, which is
 * fetched once at construction; names missing from the map are written unchanged.
 */
package com.ralvalor.smcs.translate.jsonFilter;

import com.alibaba.fastjson.serializer.PascalNameFilter;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.smcs.translate.Translator;

import java.util.Map;

/**
 *  本类的设计目的在于在序列化过程中，将java对象字段替换成需要的字段名称，当字段名称的翻译失败时，使用当时的命名规则
 */
public class TranslateNameFilter extends PascalNameFilter {
    private Map<String, String> library;

    public TranslateNameFilter(Translator translator) {
        library = translator.getLibrary();
    }


    @Override
    public String process(Object source, String name, Object value) {
        if (StringUtil.isEmp(name)) {
            super.process(source, name, value);
        }
        // Example: with userId mapped to UserID, userId is written as UserID.
        if (library.containsKey(name)) {
            return library.get(name);
        }
        return name;
	}
}
