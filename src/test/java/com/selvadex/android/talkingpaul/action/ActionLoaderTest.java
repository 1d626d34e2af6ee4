package com.selvadex.android.talkingpaul.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.selvadex.android.talkingpaul.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionLoaderTest {

	/** The app's context, with raw/index reading as the given text. */
	private static Context withIndex(final String index) {
		Context app = RuntimeEnvironment.getApplication();
		Resources real = app.getResources();
		final Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				return new ByteArrayInputStream(index.getBytes());
			}
		};
		return new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
	}

	@Test
	public void indexLinesNeedANameAStartAndADuration() {
		// drop the cached groups so that the index is read again
		ActionLoader.loadActionGroups(RuntimeEnvironment.getApplication(), R.xml.actions_config).clear();
		try {
			ActionLoader.loadActionGroups(withIndex("talk:0:16\nfirst:16\n"), R.xml.actions_config);
			fail();
		} catch (RuntimeException e) {
			assertEquals("the format of the index file is error!", e.getMessage());
		}
		try {
			ActionLoader.loadActionGroups(withIndex("talk:0:sixteen\n"), R.xml.actions_config);
			fail();
		} catch (NumberFormatException e) {
			assertEquals("For input string: \"sixteen\"", e.getMessage());
		}
	}
}
