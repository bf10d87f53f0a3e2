/*
 * Fetches ServerURLs.rssFeed through UrltoValue, parses the whole body as one XML document, and
 * turns every item element, in document order, into a JSONObject holding its title and description
 * text.
 */
package com.miravik.footballapp.helpers;

import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RssReader {

	/**
	 * Reads the news feed (RSS 2.0) into one object per item, with its title and description.
	 */
	public static List<JSONObject> getLatestRssFeed() throws Exception {
		String feed = UrltoValue.getValuefromUrl(ServerURLs.rssFeed);
		NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(feed))).getElementsByTagName("item");
		List<JSONObject> jobs = new ArrayList<JSONObject>();
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			JSONObject job = new JSONObject();
			// item(0) is null when an item has no such child, so that item ends the method with a
			// NullPointerException instead of being skipped.
			job.put("title", item.getElementsByTagName("title").item(0).getTextContent());
			job.put("description", item.getElementsByTagName("description").item(0).getTextContent());
			jobs.add(job);
		}
		return jobs;
	}
}
