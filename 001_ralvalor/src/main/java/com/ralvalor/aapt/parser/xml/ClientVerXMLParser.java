/*
 * Reads a small XML document into a ClientVer by building a DOM with DOCTYPE declarations refused,
 * then scanning only the root element's direct children by name.
 */
package com.ralvalor.aapt.parser.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ClientVer.xml 解析，文件形如：
 * <pre>
 * &lt;ClientVer&gt;
 *     &lt;factory&gt;xdja&lt;/factory&gt;
 *     &lt;mod&gt;ACTOM&lt;/mod&gt;
 *     &lt;os&gt;android&lt;/os&gt;
 * &lt;/ClientVer&gt;
 * </pre>
 * 根元素下的 factory、mod、os 子元素（名称不区分大小写），缺少的项为null
 */
public class ClientVerXMLParser {

    /**
     * 解析 ClientVer.xml
     *
     * @param in ClientVer.xml 的内容，读完后关闭
     * @return 适用终端信息
     * @throws ParserConfigurationException XML解析器不可用
     * @throws SAXException                 不是有效的XML（不接受DOCTYPE）
     * @throws IOException                  读取失败
     */
    public static ClientVer parseClientVerObject(InputStream in) throws ParserConfigurationException, SAXException, IOException {
        // setFeature below throws ParserConfigurationException when the underlying parser lacks
        // that feature, so that failure surfaces before any input is read.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 文件来自开发者上传的APK：不解析DTD与外部实体
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setExpandEntityReferences(false);
        Element root;
        try {
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            // Closed in finally, so malformed XML still releases the stream.
            in.close();
        }
        ClientVer clientVer = new ClientVer();
        NodeList children = root.getChildNodes();
        // Only direct children are matched by name; text of deeper elements still joins the
        // parent's getTextContent.
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Skips text, comments and the whitespace between elements.
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String name = child.getNodeName();
            // Trimmed, so an element written across several lines gives its bare text; an empty
            // element gives an empty string, not null.
            String value = child.getTextContent().trim();
            // A repeated element overwrites the earlier one; unknown names are ignored.
            if ("factory".equalsIgnoreCase(name)) {
                clientVer.factory = value;
            } else if ("mod".equalsIgnoreCase(name)) {
                clientVer.mod = value;
            } else if ("os".equalsIgnoreCase(name)) {
                clientVer.os = value;
            }
        }
        return clientVer;
    }
}
