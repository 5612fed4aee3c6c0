/*
 * A static registry and dispatcher. A call runs on the caller's thread and returns nothing, so any
 * answer to Lua comes from the invoked method.
 */
package com.lansabex;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Keeps the LuaFunc objects that Liblyt registers. Lua reaches their public methods through call,
 * in the same form as SDK.call: the method name, a JSON array of the leading arguments, and the
 * callback handle appended last. The first registered object that has the method answers.
 */
public class LuaCall {
    private static final String LOG = "com.lansabex.LuaCall";
    /**
     * Registration order decides which object answers when two define the same method name,
     * because call stops at the first match.
     */
    private static ArrayList<LuaFunc> funcList = new ArrayList<LuaFunc>();

    public static void add(LuaFunc func) {
        funcList.add(func);
    }

    public static void call(final String methodName, final String param, final int rhand) {
        for (LuaFunc func : funcList) {
            // getMethods also lists public inherited methods, so a public method declared on
            // LuaFunc matches on every registered object.
            for (Method method : func.getClass().getMethods()) {
                if (method.getName().equals(methodName)) {
                    try {
                        ArrayList<Object> paramList = new ArrayList<Object>();
                        // Each element is passed in the form the JSON library gives it, so 1.5
                        // arrives boxed as a Double and reflection unboxes it for a double
                        // parameter. The element count plus one must equal the method's parameter
                        // count.
                        JSONArray jsonArr = new JSONArray(param);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            paramList.add(jsonArr.get(i));
                        }
                        paramList.add(rhand);
                        method.invoke(func, paramList.toArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns after the first name match even when invoke threw, so later objects
                    // and other overloads are never tried.
                    return;
                }
            }
        }
        Log.e(LOG, methodName + " not find");
    }
}
