/*
 * Parses an XML stream eagerly into a two-level lookup: category name to Category, and inside each
 * Category item name to value string. The constructor does all DOM work up front, so getCategory
 * and getItem are later only map lookups. Any parse or read failure is wrapped in CsfException.
 * The caller supplies and owns the stream.
 */
package com.ai.aif.csf.common.config.parser;

import com.ai.aif.csf.common.exception.CsfException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 主配置文件解析器: &lt;csf&gt; holds &lt;category name="..."&gt; elements, each holding
 * &lt;item name="..." value="..."/&gt; elements.
 */
public class CsfConfigParser {

    /**
     * Filled only by the constructor and never changed afterwards.
     */
    private final Map<String, Category> categories = new HashMap<String, Category>();

    public CsfConfigParser(InputStream in) throws CsfException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new CsfException("Cannot parse the main configuration file", e);
        }
        // getElementsByTagName searches all descendants, not just direct children of the root, so
        // a category element at any depth is picked up.
        NodeList categoryNodes = root.getElementsByTagName("category");
        for (int i = 0; i < categoryNodes.getLength(); i++) {
            Element categoryElement = (Element) categoryNodes.item(i);
            Category category = new Category();
            // This also matches items at any depth under this category. An item inside a nested
            // category is therefore stored in both the outer and the inner category.
            NodeList itemNodes = categoryElement.getElementsByTagName("item");
            for (int j = 0; j < itemNodes.getLength(); j++) {
                Element item = (Element) itemNodes.item(j);
                // When two items share a name, the later one in document order overwrites the
                // earlier value.
                category.items.put(item.getAttribute("name"), item.getAttribute("value"));
            }
            // A repeated category name replaces the earlier Category as a whole; the items of the
            // two are not merged.
            categories.put(categoryElement.getAttribute("name"), category);
        }
    }

    /**
     * Returns the named category, or null where the file has none.
     */
    public Category getCategory(String name) {
        return categories.get(name);
    }

    /**
     * 配置分类
     */
    public static class Category {

        /**
         * Written directly by the enclosing parser's constructor, since an outer class can reach a
         * nested class's private field.
         */
        private final Map<String, String> items = new HashMap<String, String>();

        /**
         * Returns the item's value, or null where the category has no such item.
         */
        public String getItem(String name) {
            return items.get(name);
        }
    }
}
