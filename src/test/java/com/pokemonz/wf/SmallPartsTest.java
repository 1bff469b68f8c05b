/*
 * Small Robolectric checks for helper classes: a service's bind log, a view built from code, a
 * context-free toast, reflection helpers that call methods or read fields by class name, and
 * number parsers that fall back to defaults. Reflection successes and failures are kept in
 * separate tests because the failure test counts every error line under its log tag.
 */
package com.pokemonz.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.copyutils.ReflectUtils;
import com.google.copyutils.TaskUtils;
import com.google.utils.NumberUtils;
import com.tordaro.layoutcls.PubnatlveLinearCountDownView;
import com.tordaro.services.MyService;

import java.util.ArrayList;
import java.util.List;

import app.notice.NoticeToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void boundServiceLogsIntentAndGivesNoBinder() {
        Intent intent = new Intent(app, MyService.class);
        // A non-null resolve shows the service is declared in the manifest, not only that the
        // class exists.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        assertNull(Robolectric.buildService(MyService.class, intent).create().get().onBind(intent));
        // The log text is "onBind " followed by the intent's toString, so it must be built from
        // the same intent object.
        assertEquals("onBind " + intent, ShadowLog.getLogsForTag("MyService_xyz").get(0).msg);
    }

    @Test
    public void countDownViewIsCreatedFromCode() {
        assertSame(app, new PubnatlveLinearCountDownView(app).getContext());
    }

    @Test
    public void noticeToastNeedsNoContext() {
        // show() takes no context, yet the shadow toast records its text.
        NoticeToast.show();
        assertEquals("QQ群123456789制作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reflectionCallsByName() throws InterruptedException {
        // The padded class name must still resolve; the boxed result 7 is compared by equals.
        assertEquals(7, ReflectUtils.invoke_static_object_method(" java.lang.Integer ", "valueOf",
            new Class[] { String.class }, new Object[] { "7" }, null));
        assertTrue(ReflectUtils.invoke_static_bool_method("java.lang.Boolean", "parseBoolean",
            new Class[] { String.class }, new Object[] { "true" }, false));
        // Reading a public static field by name returns its boxed value.
        assertEquals(Integer.MAX_VALUE, ReflectUtils.get_static_field_val("java.lang.Integer", "MAX_VALUE"));

        List<Object> list = new ArrayList<>();
        // TaskUtils is a Runnable that calls an instance method on the given object; join() makes
        // the list change visible before the assertion.
        Thread thread = new Thread(new TaskUtils(list, "add", new Class[] { Object.class }, new Object[] { "x" }));
        thread.start();
        thread.join();
        // Passing a Class as target calls a static method, here run directly on the test thread.
        new TaskUtils(System.class, "setProperty", new Class[] { String.class, String.class },
            new Object[] { "task.utils", "ran" }).run();
        assertEquals("[x]", list.toString());
        assertEquals("ran", System.getProperty("task.utils"));
    }

    @Test
    public void reflectionFailuresAreLoggedAndGiveDefaults() {
        assertEquals("def", ReflectUtils.invoke_static_object_method("no.Such", "m", new Class[] {}, new Object[] {}, "def"));
        // gc returns no boolean, so the given default true comes back.
        assertTrue(ReflectUtils.invoke_static_bool_method("java.lang.System", "gc", new Class[] {}, new Object[] {}, true));
        // Integer's value field is an instance field, so a static read yields null.
        assertNull(ReflectUtils.get_static_field_val("java.lang.Integer", "value"));
        assertNull(ReflectUtils.get_static_field_val("no.Such", "f"));
        assertFalse(ReflectUtils.InvokeVoidMethod(null, "m", new Class[] {}, new Object[] {}));
        assertFalse(ReflectUtils.invoke_static_void_method("no.Such", "m", new Class[] {}, new Object[] {}));
        assertFalse(ReflectUtils.invoke_static_void_method(Integer.class, "intValue", new Class[] {}, new Object[] {}));
        assertTrue(ShadowLog.getLogsForTag("ReflectUtils_xyz").stream().allMatch(l -> l.type == Log.ERROR));
        // The count is checked exactly: seven failing calls give eight error lines, so adding or
        // removing a log line on these paths breaks this test.
        assertEquals(8, ShadowLog.getLogsForTag("ReflectUtils_xyz").size());
    }

    @Test
    public void numbersParseOrFallBack() {
        assertEquals(12, NumberUtils.parse_int("12"));
        assertEquals(0, NumberUtils.parse_int("x"));
        assertEquals(5, NumberUtils.parse_int(null, 5));
        // One above Long.MAX_VALUE overflows, so the default 0 comes back.
        assertEquals(0L, NumberUtils.parse_long("9223372036854775808"));
        assertEquals(7L, NumberUtils.parse_long("", 7L));
        // A value beyond int range parses fully, so the long path does not narrow through int.
        assertEquals(9000000000L, NumberUtils.parse_long("9000000000", 7L));
    }
}
