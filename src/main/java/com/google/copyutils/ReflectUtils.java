/*
 * Reflection helpers that find public methods and fields by name and call them. Exceptions become
 * a log entry and a fallback return instead of being thrown: false, null, or the caller's default
 * value. Instance calls go through InvokeVoidMethod. Static calls find the class with
 * Class.forName and invoke with a null receiver. The String overload of invoke_static_void_method
 * hands off to the Class overload, and no state is shared apart from the log tag.
 */
package com.google.copyutils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    private final static String TAG = "ReflectUtils_xyz";
    public ReflectUtils() {

    }

    /**
     * getMethod finds only public methods, inherited ones included, and searches the runtime class
     * of this_obj. A null this_obj throws NullPointerException inside the try and yields false.
     * The return value of the target is discarded, so true only means invoke did not throw. An
     * exception thrown by the target arrives wrapped in InvocationTargetException and is logged
     * like a lookup failure.
     */
    public static boolean InvokeVoidMethod(Object this_obj, String method_name, Class[] types, Object[] args) {
        try {
            Class cls = this_obj.getClass();
            Method method = cls.getMethod(method_name, types);
            method.invoke(this_obj, args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.InvokeVoidMethod error : method_name ===> " + method_name + "; reason ===> " + e.toString());
            return false;
        }
    }

    /**
     * The name is trimmed first, so " a.B " resolves like "a.B". A null name throws inside the try
     * and returns null like a missing class, so callers must check for null.
     */
    public static Class get_class_by_cls_name(String str_cls_name) {
        try {
            str_cls_name = str_cls_name.trim();
            return Class.forName(str_cls_name);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.get_class_by_cls_name error : cls_name ===> " + str_cls_name + "; reason ===> " + e.toString());
        }
        return null;
    }

    /**
     * 获取一个 类的 域的值
     * @param str_cls_name 类的名字
     * @param str_field 属性的名字
     * @return  域的值
     */
    public static Object get_static_field_val(String str_cls_name, String str_field) {
        Class cls = get_class_by_cls_name(str_cls_name);
        if (null != cls) {
            try {
                // getField sees only public fields, inherited ones included, so setAccessible does
                // not widen what can be found. For a static field the receiver passed to get is
                // ignored, which is why the Class object works here.
                Field field = cls.getField(str_field);
                field.setAccessible(true);
                return field.get(cls);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "获取 " + str_cls_name + "=>" + str_field + " 的值出错: " + e.toString());
                return null;
            }
        } else {
            Log.e(TAG, "不存在 : " + str_cls_name + " 这个类");
            return null;
        }
    }

    /**
     * The outer catch handles failures before the inner try, such as trim on a null name, and also
     * returns default_val.
     */
    public static boolean invoke_static_bool_method(String str_class_name, String method_name, Class[] types, Object[] args, boolean default_val) {
        try {
            str_class_name = str_class_name.trim();
            method_name = method_name.trim();
            try {
                Class cls = Class.forName(str_class_name);
                Method method = cls.getMethod(method_name, types);
                // The receiver is null, so only static methods succeed. A non-Boolean result fails
                // the cast and returns default_val. A null result, as from a void method, throws
                // when unboxed and also returns default_val.
                return (Boolean) method.invoke(null, args);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "ReflectUtils.invoke_static_bool_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
                return default_val;
            }
        }  catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.invoke_static_bool_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
            return default_val;
        }
    }

    /**
     * Unlike the bool variant, the raw result is returned unchecked. A target that returns null,
     * or a void method, gives null rather than default_val. default_val appears only when the
     * lookup or the call throws.
     */
    public static Object invoke_static_object_method(String str_class_name, String method_name, Class[] types, Object[] args, Object default_val) {
        try {
            str_class_name = str_class_name.trim();
            method_name = method_name.trim();
            try {
                Class cls = Class.forName(str_class_name);
                Method method = cls.getMethod(method_name, types);
                return method.invoke(null, args);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "ReflectUtils.invoke_static_object_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
                return default_val;
            }
        }  catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.invoke_static_object_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
            return default_val;
        }

    }

    /**
     * The name is used untrimmed here. A null cls throws inside the try and returns false.
     */
    public static boolean invoke_static_void_method(Class cls , String method_name, Class[] types, Object[] args) {
        try {
            Method method = cls.getMethod(method_name, types);
            method.invoke(null, args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
            return false;
        }
    }
    /**
     * No trimming happens, so "a.B " fails Class.forName and returns false. Once the class
     * resolves, any later failure is logged by the Class overload, and its false is passed
     * straight through.
     */
    public static boolean invoke_static_void_method(String cls_name, String method_name, Class[] types, Object[] args) {
        try {
            Class cls = Class.forName(cls_name);
            return invoke_static_void_method(cls,method_name,types, args);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
            return false;
        }
    }
}
