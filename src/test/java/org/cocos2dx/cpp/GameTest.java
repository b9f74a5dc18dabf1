/*
 * Before each test, launch() starts AppActivity through Start.launch, which also empties the
 * recorded native calls. idle() runs the main looper's posted work, tap() clicks a dialog button
 * and then idles, and logged() is true when any log line of the tag contains the text.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvatro.IdleFantasy.ShadowNativeCall;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each test starts the app as the start does; ShadowNativeCall tells what reached the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    AppActivity activity;

    @Before
    public void launch() {
        activity = Start.launch();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> calls() {
        return ShadowNativeCall.calls;
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    static void tap(String text) {
        Start.tap(text);
        idle();
    }
}
