/*
 * Holds one shared instance of each of three Translator subclasses in public static fields,
 * created when the class first loads, so every report can reuse them.
 */
package com.ralvalor.smcs.translate;

import com.ralvalor.smcs.translate.impl.TerminalLoginTranslator;
import com.ralvalor.smcs.translate.impl.TerminalQueryAppCommentsTranslator;
import com.ralvalor.smcs.translate.impl.TerminalQueryAppListTranslator;

public class TranslateFactory {

    // 登陆翻译
    public static TerminalLoginTranslator terminalLoginTranslation = new TerminalLoginTranslator();
    // 查询应用翻译
    public static TerminalQueryAppListTranslator terminalQueryAppListTranslation = new TerminalQueryAppListTranslator();

    /**
     * Unlike the two fields above, this one has no comment; it holds the
     * TerminalQueryAppCommentsTranslator instance.
     */
    public static TerminalQueryAppCommentsTranslator terminalQueryAppCommentsTranslation = new TerminalQueryAppCommentsTranslator();
}
