/*
 * Package-private fields set directly by ClientVerXMLParser; any value stays null when its element
 * was not found.
 */
package com.ralvalor.aapt.parser.xml;

/**
 * APK中 ClientVer.xml 所声明的适用终端：厂商、型号、操作系统；没有该文件时各项为null
 */
public class ClientVer {

    String factory;

    String mod;

    String os;

    /**
     * 厂商
     */
    public String getFactory() {
        return factory;
    }

    /**
     * 型号
     */
    public String getMod() {
        return mod;
    }

    /**
     * 操作系统
     */
    public String getOs() {
        return os;
    }
}
