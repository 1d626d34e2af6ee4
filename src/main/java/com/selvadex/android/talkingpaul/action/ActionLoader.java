/*
 * Builds a map from group id to ActionGroup by reading an XML resource of action-group elements,
 * each holding action elements, which in turn hold audio elements, and keeps the result in a
 * static cache. Before parsing, it reads a raw text index that maps each action name to a start
 * frame and a duration, and parseAction copies those numbers into each clip. All parse methods
 * share one pull parser and move it forward. parseActionGroup and parseAction each read up to
 * their own closing tag, so when they return the parser sits on that end tag and the caller's
 * next() steps past it.
 */
package com.selvadex.android.talkingpaul.action;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selvadex.android.talkingpaul.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionLoader {

    /**
     * Static cache shared by every caller; it is assigned only when parseActionGroups returns
     * without throwing.
     */
    private static SparseArray actionGroups;

    public static SparseArray loadActionGroups(Context context, int resId) {
        SparseArray ret = null;
        // A non-empty cache is returned as it is, even when a different resId is passed; an empty
        // result is parsed again on the next call, and a null context with no cache gives null.
        if (actionGroups != null && actionGroups.size() > 0) {
            ret = actionGroups;
        } else if (context != null) {
            // loadIndex throws RuntimeException for a missing or malformed index, and nothing here
            // catches it.
            HashMap index = loadIndex(context, R.raw.index);
            Resources res = context.getResources();
            XmlResourceParser xmlres = res.getXml(resId);
            try {
                // On XmlPullParserException or IOException the cache keeps its old value and null
                // is returned; RuntimeExceptions from the helpers propagate after the finally
                // block closes the parser.
                actionGroups = parseActionGroups(xmlres, index);
                ret = actionGroups;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                xmlres.close();
            }
        }
        return ret;
    }

    private static SparseArray parseActionGroups(XmlResourceParser xpp, HashMap index) throws IOException, XmlPullParserException {
        SparseArray ret = new SparseArray();
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();
                    if (name.equals("action-group")) {
                        ActionGroup group = parseActionGroup(xpp, index);
                        // append is quickest when ids arrive in ascending order, and a repeated id
                        // replaces the group stored earlier.
                        ret.append(group.getGroupId(), group);
                    }
                    break;
            }
            eventType = xpp.next();
        }
        return ret;
    }

    private static SoundGroup parseAudio(XmlResourceParser xpp) throws IOException, XmlPullParserException {
        SoundGroup ret = new SoundGroup();
        ret.setRandomEnabled(xpp.getAttributeBooleanValue(null, "looping", false));
        String clips = xpp.nextText();
        if (TextUtils.isEmpty(clips)) {
            ret = null;
        } else {
            ArrayList sounds = new ArrayList();
            // For example "a.ogg;b.ogg" gives two sounds; split drops trailing empty strings, so
            // "a.ogg;" gives one.
            if (clips.contains(";")) {
                String[] items = clips.split(";");
                for (int i = 0; i < items.length; i++) {
                    sounds.add(items[i]);
                }
            } else {
                sounds.add(clips);
            }
            int tag = xpp.getEventType();
            // Any event other than the closing audio tag aborts the load with the parser's line
            // number.
            if (tag != XmlPullParser.END_TAG || !xpp.getName().equals("audio")) {
                throw new RuntimeException("the line " + xpp.getLineNumber() + " is error, unspecific tag " + xpp.getName());
            } else {
                ret.setSounds(sounds);
            }
        }
        return ret;
    }

    private static ActionGroup parseActionGroup(XmlResourceParser xpp, HashMap index) throws IOException, XmlPullParserException {
        String name = xpp.getAttributeValue(null, "name");
        // The concrete group subclass comes from ActionGroupFactory for the name attribute; if
        // either flag attribute is missing, the defaults are true and false.
        ActionGroup ret = ActionGroupFactory.createActionGroup(name);
        ret.setReady(xpp.getAttributeBooleanValue(null, "canInterrupt", true));
        ret.setInterruptible(xpp.getAttributeBooleanValue(null, "hasTouchEvent", false));
        int next = xpp.next();
        while (!xpp.getName().equals("action-group")) {
            // parseAction returns on the action's end tag, so the following next() continues with
            // the next sibling.
            if (next == XmlPullParser.START_TAG && xpp.getName().equals("action")) {
                ActionClip clip = parseAction(xpp, index);
                ret.addClip(clip);
            }
            next = xpp.next();
        }
        if (next != XmlPullParser.END_TAG) {
            throw new RuntimeException("the line " + xpp.getLineNumber() + " is error, unspecific tag " + xpp.getName());
        }
        return ret;
    }

    private static HashMap loadIndex(Context context, int index) {
        // A resource id of zero or below is rejected before any stream is opened.
        if (context == null || index <= 0) {
            throw new RuntimeException("can not load  index file");
        }
        Resources res = context.getResources();
        InputStream input = res.openRawResource(index);
        if (input == null) {
            throw new RuntimeException("can not find  index file");
        }
        HashMap map = new HashMap();
        // The reader decodes with the platform default charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(input));
        String line;
        try {
            // each line: name:start:duration
            while ((line = br.readLine()) != null) {
                // For example "walk:120:48" maps "walk" to {120, 48}; a blank line or any other
                // field count aborts, and a non-numeric field throws NumberFormatException.
                String[] items = line.split(":");
                if (items.length != 3) {
                    throw new RuntimeException("the format of the index file is error!");
                }
                int start = Integer.parseInt(items[1]);
                int duration = Integer.parseInt(items[2]);
                // A repeated name replaces the earlier entry.
                map.put(items[0], new int[]{start, duration});
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Every action name must appear in the index, because moment is dereferenced without a check.
     * Empty audio elements are dropped, and sounds are set only when at least one remains. Other
     * child elements are skipped.
     */
    private static ActionClip parseAction(XmlResourceParser xpp, HashMap index) throws IOException, XmlPullParserException {
        String name = xpp.getAttributeValue(null, "name");
        ActionClip ret = new ActionClip(name);
        // A missing looping-times attribute means the clip plays once.
        ret.setRepeatTimes(xpp.getAttributeIntValue(null, "looping-times", 1));
        // The entry is {start frame, duration}, as built by loadIndex.
        int[] moment = (int[]) index.get(name);
        ret.setStartFrame(moment[0]);
        ret.setDuration(moment[1]);
        int next = xpp.next();
        ArrayList sounds = null;
        // The loop runs until the action's end tag; each audio child goes to parseAudio, which
        // returns on the audio end tag.
        while (!xpp.getName().equals("action")) {
            if (next == XmlPullParser.START_TAG && xpp.getName().equals("audio")) {
                SoundGroup sound = parseAudio(xpp);
                if (sound != null) {
                    if (sounds == null) {
                        sounds = new ArrayList();
                    }
                    sounds.add(sound);
                }
            }
            next = xpp.next();
        }
        // A close on any event other than END_TAG for action is rejected with its line number.
        if (next != XmlPullParser.END_TAG) {
            throw new RuntimeException("the line " + xpp.getLineNumber() + " is error, unspecific tag " + xpp.getName());
        } else if (sounds != null && sounds.size() > 0) {
            ret.setSounds(sounds);
        }
        return ret;
    }

}
