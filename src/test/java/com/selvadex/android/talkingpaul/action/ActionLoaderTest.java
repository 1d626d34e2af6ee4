/*
 * Tests ActionLoader against fake resources. withIndex wraps the app context so that raw resources
 * read as a given text and, when asked, XML resources come from a string parser; each test can
 * then feed a small or malformed config. loadActionGroups returns a cached SparseArray, so each
 * test first clears it through the real context and the next call parses again. One test checks
 * the fields each index line needs. The other checks that an action skips child elements it does
 * not know instead of getting stuck on them.
 */
package com.selvadex.android.talkingpaul.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import com.selvadex.android.talkingpaul.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ActionLoaderTest {

	/** The app's context, with raw/index reading as the given text and, unless null, every XML resource as xml. */
	private static Context withIndex(final String index, final String xml) {
		Context app = RuntimeEnvironment.getApplication();
		Resources real = app.getResources();
		// A Resources subclass that shares the real assets, metrics and configuration. Every
		// openRawResource id, not only the index, returns the given text.
		final Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				return new ByteArrayInputStream(index.getBytes());
			}

			@Override
			public XmlResourceParser getXml(int id) {
				// With a null xml the real compiled actions_config is parsed, so only the index
				// changes.
				return xml == null ? super.getXml(id) : parserOf(xml);
			}
		};
		// Only getResources is overridden; every other call goes to the application context.
		return new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
	}

	/** A resource parser over the text, which must hold no white space between tags, as compiled XML has none. */
	private static XmlResourceParser parserOf(String xml) {
		final XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(xml));
		} catch (XmlPullParserException e) {
			throw new RuntimeException(e);
		}
		final AttributeSet attributes = Xml.asAttributeSet(parser);
		// XmlResourceParser combines XmlPullParser and AttributeSet. Methods from a type the pull
		// parser implements go to that parser, and the rest go to its attribute view, so attribute
		// reads follow the parser's current position.
		return (XmlResourceParser) Proxy.newProxyInstance(ActionLoaderTest.class.getClassLoader(),
				new Class[] {XmlResourceParser.class}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// close is answered with null because neither delegate declares it.
						if (method.getName().equals("close")) {
							return null;
						}
						return method.invoke(method.getDeclaringClass().isInstance(parser) ? parser : attributes, args);
					}
				});
	}

	@Test
	public void indexLinesNeedANameAStartAndADuration() {
		// drop the cached groups so that the index is read again
		ActionLoader.loadActionGroups(RuntimeEnvironment.getApplication(), R.xml.actions_config).clear();
		try {
			// The first line has all three fields, and the second has only two, so the format
			// error comes from the second line.
			ActionLoader.loadActionGroups(withIndex("talk:0:16\nfirst:16\n", null), R.xml.actions_config);
			fail();
		} catch (RuntimeException e) {
			assertEquals("the format of the index file is error!", e.getMessage());
		}
		try {
			// A duration that is not a number shows up as the NumberFormatException from integer
			// parsing, not as the format message.
			ActionLoader.loadActionGroups(withIndex("talk:0:sixteen\n", null), R.xml.actions_config);
			fail();
		} catch (NumberFormatException e) {
			assertEquals("For input string: \"sixteen\"", e.getMessage());
		}
	}

	@Test
	public void actionsSkipChildElementsOtherThanAudio() throws Exception {
		ActionLoader.loadActionGroups(RuntimeEnvironment.getApplication(), R.xml.actions_config).clear();
		// A single group whose action holds an unknown mouth element before its audio; the index
		// line gives first a start of 16 and a duration of 20.
		final Context context = withIndex("first:16:20\n", "<action-groups><action-group name=\"first\">"
				+ "<action name=\"first\"><mouth/><audio>sounds/hello.ogg</audio></action></action-group></action-groups>");
		final SparseArray[] groups = new SparseArray[1];
		// on a thread of its own, so that a loader stuck on the unknown element fails the test
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				groups[0] = ActionLoader.loadActionGroups(context, R.xml.actions_config);
			}
		});
		// A daemon thread, so a loader that hangs cannot keep the JVM alive. join waits at most 5
		// seconds, and after that the null result fails the test.
		loader.setDaemon(true);
		loader.start();
		loader.join(5000);
		assertNotNull(groups[0]);
		ActionGroup first = (ActionGroup) groups[0].get(ActionGroupFactory.getActionId("first"));
		// Clearing here keeps groups built from the fake resources out of the cache for later
		// tests.
		groups[0].clear();
		assertEquals(0, first.advanceFrame());
		assertEquals("first", first.getCurrentClipName());
		// The audio text that follows the skipped element is still read as the clip's sound.
		assertEquals("sounds/hello.ogg", first.nextSoundName());
	}
}
