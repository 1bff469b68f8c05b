package app.notice;

import android.content.Context;

import com.google.copyutils.ReflectUtils;

/**
 * The application's context, found without any set-up call: the running ActivityThread knows it.
 */
public class ContextProvider {
    public static Context getContext() {
        return (Context) ReflectUtils.invoke_static_object_method("android.app.ActivityThread", "currentApplication",
            new Class[] {}, new Object[] {}, null);
    }
}
