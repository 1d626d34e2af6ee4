/*
 * Reads a recommendations XML document into a list of RecommendPage objects, each holding the
 * RecommendApp entries of one page element. parseFile opens the file and passes the stream to
 * parse, which walks the document with a pull parser and calls parsePage at each page start tag.
 * parsePage calls parseApp at each app start tag in the same way. Each of these leaves the parser
 * on its own closing tag, so the caller's next call moves on. Both public methods return null
 * rather than an empty list when no page was read.
 */
package com.selvadex.android.talkingpaul.recommend;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.selvadex.android.talkingpaul.recommend.data.RecommendApp;
import com.selvadex.android.talkingpaul.recommend.data.RecommendPage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommendationsParser {
	public static ArrayList parseFile(String fileName) {
		ArrayList pages = null;
		// A null or empty file name, or a file that cannot be found, yields null.
		if (!TextUtils.isEmpty(fileName)) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(fileName);
				pages = parse(stream);
			} catch (FileNotFoundException e) {
				Log.e("RecommendationsParser", "can not find " + fileName);
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return pages;
	}

	public static ArrayList parse(InputStream stream) {
		ArrayList pages = null;
		if (stream != null) {
			XmlPullParser parser = Xml.newPullParser();
			ArrayList data = new ArrayList();
			try {
				parser.setInput(stream, "utf-8");
				int type = parser.getEventType();
				String tag = parser.getName();
				RecommendPage page = null;
				while (type != XmlPullParser.END_DOCUMENT) {
					if (type == XmlPullParser.START_TAG && "page".equals(tag)) {
						page = parsePage(parser);
						if (page != null) {
							data.add(page);
						}
					}
					type = parser.next();
					tag = parser.getName();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Pages read before an XML or I/O error are still returned. Only an empty result
			// becomes null.
			if (data.size() != 0) {
				pages = data;
			}
		}
		return pages;
	}

	private static RecommendPage parsePage(XmlPullParser parser) throws IOException, XmlPullParserException {
		RecommendPage page = null;
		// Returns null unless the current tag is named page.
		if (parser == null || !"page".equals(parser.getName())) {
			return page;
		}

		page = new RecommendPage();
		page.setCategoryName(parser.getAttributeValue(null, "categoryName"));

		int type = parser.next();
		String tag = parser.getName();
		ArrayList data = new ArrayList();
		// Loops until the next event whose name is page. Text events have a null name, so they
		// pass through. A nested page start tag also stops the loop, and it then reaches the
		// exception below because its type is not END_TAG.
		while (!"page".equals(tag)) {
			if (type == XmlPullParser.START_TAG) {
				if ("app".equals(tag)) {
					RecommendApp app = parseApp(parser);
					if (app != null) {
						data.add(app);
					}
				}
			}

			type = parser.next();
			tag = parser.getName();
		}
		if (type == XmlPullParser.END_TAG) {
			// A page with no apps keeps a null app list, which the grid adapter shows as zero
			// cells.
			if (data.size() > 0) {
				page.setApps(data);
			}
		} else {
			throw new RuntimeException("error tag " + tag + ", line " + parser.getLineNumber());
		}

		return page;
	}

	private static RecommendApp parseApp(XmlPullParser parser) throws IOException, XmlPullParserException {
		RecommendApp app = null;

		// Returns null unless the current tag is named app.
		if (parser == null || !"app".equals(parser.getName())) {
			return app;
		}
		app = new RecommendApp();
		app.setName(parser.getAttributeValue(null, "name"));

		int type = parser.next();
		String tag = parser.getName();
		while (!"app".equals(tag)) {
			if (type == XmlPullParser.START_TAG) {
				// nextText reads the element's text and leaves the parser on that element's end
				// tag, so the next call moves past it. Unknown child elements are read and
				// dropped.
				String text = parser.nextText();
				if ("icon".equals(tag)) {
					app.setIcon(text);
				} else if ("addressInStore".equals(tag)) {
					app.setAddressInStore(text);
				} else if ("useAsButtonIcon".equals(tag)) {
					// Boolean.valueOf yields true only for the text "true", in any case. Anything
					// else, including a missing value, gives false.
					app.setUseAsButtonIcon(Boolean.valueOf(text).booleanValue());
				}
			}
			type = parser.next();
			tag = parser.getName();
		}
		if (type == XmlPullParser.END_TAG) {
			// do nothing, only tag "app"
		} else {
			throw new RuntimeException("error tag " + tag + ", line " + parser.getLineNumber());
		}
		return app;
	}
}
