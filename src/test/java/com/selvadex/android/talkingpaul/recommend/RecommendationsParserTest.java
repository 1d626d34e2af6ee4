/*
 * Tests how RecommendationsParser copes with broken or empty input. A document cut short keeps the
 * pages finished before the break. A page opened inside another page throws, with the tag and line
 * in the message. A list with no pages, and a file path that does not exist, both give null.
 */
package com.selvadex.android.talkingpaul.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selvadex.android.talkingpaul.recommend.data.RecommendApp;
import com.selvadex.android.talkingpaul.recommend.data.RecommendPage;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsParserTest {

	/**
	 * The string is turned into bytes with the platform default charset, and the parser returns a
	 * raw ArrayList.
	 */
	private static ArrayList parse(String xml) {
		return RecommendationsParser.parse(new ByteArrayInputStream(xml.getBytes()));
	}

	@Test
	public void malformedPagesKeepWhatWasReadBeforeOrFail() {
		// a document cut short keeps the pages read before the break
		ArrayList pages = parse("<list><page categoryName=\"Games\"><app name=\"Jump\"><icon>jump.png</icon>"
				+ "<addressInStore>market://details?id=jump</addressInStore></app></page>"
				+ "<page categoryName=\"Tools\"><app name=\"Cut");
		// Only "Games" was closed before the input stops, so the unfinished "Tools" page is not
		// kept.
		assertEquals(1, pages.size());
		RecommendPage page = (RecommendPage) pages.get(0);
		assertEquals("Games", page.getCategoryName());
		assertEquals("market://details?id=jump", ((RecommendApp) page.getApps().get(0)).getAddressInStore());

		// a page that is not closed before the next one starts is an error
		try {
			parse("<list><page categoryName=\"Games\"><page categoryName=\"Tools\"></page></page></list>");
			fail();
		} catch (RuntimeException e) {
			assertEquals("error tag page, line 1", e.getMessage());
		}

		// An empty list gives null rather than an empty ArrayList.
		assertNull(parse("<list></list>"));
		assertNull(RecommendationsParser.parseFile("/no/such/recommendation.xml"));
	}
}
