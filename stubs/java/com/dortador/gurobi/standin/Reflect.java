/*
 * Part of the stand-in for the maker's JNI library: what a JNI library does with SetField and
 * CallVoidMethod on the library's objects, done by name. Not part of the library.
 */
package com.dortador.gurobi.standin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class Reflect {
  static void set(Object o, String field, Object value) {
    try {
      Field f = o.getClass().getDeclaredField(field);
      f.setAccessible(true);
      f.set(o, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Calls a private no-argument method; returns what it threw, or null. */
  static Throwable call(Object o, String method) {
    try {
      Method m = o.getClass().getDeclaredMethod(method);
      m.setAccessible(true);
      m.invoke(o);
      return null;
    } catch (InvocationTargetException e) {
      return e.getCause();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
