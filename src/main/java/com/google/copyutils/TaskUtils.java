/*
 * Stores one reflective void call so it can run later, for example on a thread, since the class is
 * a Runnable. The constructor chosen sets is_static_method and fills either cls or this_obj. run()
 * then sends the call to the matching ReflectUtils helper. Results are discarded and failures only
 * logged, so the caller gets no success signal.
 */
package com.google.copyutils;

/**
 *
 *  使用时需要新增一个线程，因为 此对象本身就实现的接口 Runnable
 */
public class TaskUtils implements Runnable  {
    private boolean is_static_method = true;
    private String cls_name = "";
    private String method_name = "";
    private Class[] cls_types = null;
    private Object[] args = null;
    private Class cls = null;
    private Object this_obj = null;
    /**
     * Static form: run() calls method_name on cls with a null receiver. The arrays are stored by
     * reference, so later changes to them reach run().
     */
    public TaskUtils(Class cls, String method_name, Class[] cls_types, Object[] args) {
        this.is_static_method = true;
        this.cls = cls;
        this.method_name = method_name;
        this.cls_types = cls_types;
        this.args = args;
    }
    /**
     * Instance form: run() calls method_name on this_obj. The result is discarded and any failure is
     * only logged.
     */
    public TaskUtils(Object this_obj, String method_name, Class[] cls_types, Object[] args) {
        this.is_static_method = false;
        this.this_obj = this_obj;
        this.method_name = method_name;
        this.cls_types = cls_types;
        this.args = args;
    }

    @Override
    public void run() {
        if (is_static_method) {
            ReflectUtils.invoke_static_void_method(cls, method_name, cls_types, args);
        } else {
            ReflectUtils.InvokeVoidMethod(this_obj, method_name, cls_types, args);
        }
    }
}
