package com.ralvalor.smcs.translate;

import java.util.HashMap;
import java.util.Map;

/**
 * 字段名翻译器：原始 json 字段名 -> 集中管控中展示的名称。子类在构造方法中用 add 登记各自接口的字段，
 * 上报时由 TranslateNameFilter 据此替换字段名。
 */
public abstract class Translator {

    /** 字段名翻译表 */
    private Map<String, String> library = new HashMap<String, String>();

    /**
     * 登记一个字段名的翻译，同名字段后登记的为准
     *
     * @param name        原始字段名
     * @param translation 集中管控中展示的名称
     */
    protected void add(String name, String translation) {
        library.put(name, translation);
    }

    public Map<String, String> getLibrary() {
        return library;
    }
}
