/*
 * Static helpers that read and write fields and call methods by class name through Java
 * reflection, plus converters that turn an untyped result into a String, boolean, int or long with
 * a fixed fallback. The field and method helpers load the class with Class.forName, look up the
 * member, call setAccessible(true), then read, write or invoke it. Any exception along the way is
 * logged and swallowed, so getters and invokers return null and setters just return. Plain
 * variants use getField or getMethod, and Declared variants use getDeclaredField or
 * getDeclaredMethod.
 */
package com.example.sdklibrary.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    /**
     * Anything that is not a String, null included, yields ""; values are not converted, so an
     * Integer 5 gives "" rather than "5".
     */
    public static String objectToString(Object obj) {
        if (null != obj && obj instanceof String) {
            return (String) obj;
        } else {
            return "";
        }
    }

    /**
     * Only a real Boolean passes through; the string "true" yields false.
     */
    public static boolean objectToBoolean(Object obj) {
        if (null != obj && obj instanceof Boolean) {
            return (Boolean) obj;
        } else {
            return false;
        }
    }

    /**
     * Integer.MIN_VALUE marks a missing or mistyped value, and an Integer that really holds that
     * value looks the same. A Long such as 5L also falls back, because no widening or narrowing is
     * attempted.
     */
    public static int objectToInt(Object obj) {
        if (null != obj && obj instanceof Integer) {
            return (Integer) obj;
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The same rule applies with Long.MIN_VALUE as the fallback: an Integer 5 gives
     * Long.MIN_VALUE, not 5.
     */
    public static long objectToLong(Object obj) {
        if (null != obj && obj instanceof Long) {
            return (Long) obj;
        } else {
            return Long.MIN_VALUE;
        }
    }

    public static Object getEnumValue(String classPath, String enumKey) {
        Log.i(TAG, "getEnumValue => " + classPath + "." + enumKey);
        try {
            //获取类
            Class.forName(classPath);
        } catch (Exception e) {
            Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取静态字段值
     *
     * @param classPath 类全路径
     * @param fieldName 属性字段名称
     */
    public static Object getStaticFieldObject(String classPath, String fieldName) {
        Log.i(TAG, "getStaticFieldObject => " + classPath + "." + fieldName);
        try {
            Class<?> clz = Class.forName(classPath);
            // getField finds only public fields, though it also searches superclasses and
            // interfaces. A private or protected name throws NoSuchFieldException, and the method
            // returns null.
            Field f = clz.getField(fieldName);
            f.setAccessible(true);
            // For a static field the argument to get is ignored, so passing the Class works; an
            // instance field reached this way throws, and the result is null.
            return f.get(clz);
        } catch (Exception e) {
            Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取私有静态字段值
     *
     * @param classPath 类全路径
     * @param fieldName 属性字段名称
     */
    public static Object getStaticDeclaredFieldObject(String classPath, String fieldName) {
        Log.i(TAG, "getStaticDeclaredFieldObject => " + classPath + "." + fieldName);
        try {
            //获取类
            Class<?> clz = Class.forName(classPath);
            //获取字段
            Field f = clz.getDeclaredField(fieldName);
            // setAccessible is what lets a private field be read. getDeclaredField looks only at
            // this exact class, so a field inherited from a superclass is not found.
            f.setAccessible(true);
            return f.get(clz);
        } catch (Exception e) {
            Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取字段值
     *
     * @param classPath 类全路径
     * @param obj       目标任务对象
     * @param fieldName 属性字段名称
     */
    public static Object getFieldObject(String classPath, Object obj, String fieldName) {
        Log.i(TAG, "getFieldObject => " + classPath + "." + fieldName);
        try {
            //获取类
            Class<?> clz = Class.forName(classPath);
            //获取字段
            Field f = clz.getField(fieldName);
            f.setAccessible(true);

            // For an instance field, obj must be an instance of the named class or get throws and
            // null comes back; a null obj works only when the field is static.
            return f.get(obj);
        } catch (Exception e) {
            Log.e("r2", "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取指定类的私有成员字段值
     *
     * @param classPath 类全路径
     * @param obj       目标任务对象
     * @param fieldName 属性字段名称
     */
    public static Object getDeclaredFieldObject(String classPath, Object obj, String fieldName) {
        Log.i(TAG, "getDeclaredFieldObject => " + classPath + "." + fieldName);
        try {
            //获取类
            Class<?> clz = Class.forName(classPath);
            //获取字段
            Field f = clz.getDeclaredField(fieldName);
            f.setAccessible(true);

            return f.get(obj);
        } catch (Exception e) {
            Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 设置字段值
     *
     * @param classPath 类全路径
     * @param fieldName 属性字段名称
     * @param writeObj  需要设置的值
     */
    public static void setStaticFieldObject(String classPath, String fieldName, Object writeObj) {
        Log.i(TAG, "setStaticFieldObject => " + classPath + "." + fieldName + " = " + writeObj);
        try {
            //获取类
            Class<?> clz = Class.forName(classPath);
            //获取字段
            Field f = clz.getField(fieldName);
            f.setAccessible(true);
            // A null receiver works only for static fields. The value must be assignable to the
            // field's type, with unboxing for primitives: an Integer can go into an int field, but
            // a String cannot.
            f.set(null, writeObj);
        } catch (Exception e) {
            Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置私有静态字段值
     *
     * @param classPath 类全路径
     * @param fieldName 属性字段名称
     * @param writeObj  需要设置的值
     */
    public static void setStaticDeclaredFieldObject(String classPath, String fieldName, Object writeObj) {
        Log.i(TAG, "setStaticDeclaredFieldObject => " + classPath + "." + fieldName + " = " + writeObj);
        try {
            //获取类
            Class<?> clz = Class.forName(classPath);
            //获取字段
            Field f = clz.getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(null, writeObj);
        } catch (Exception e) {
            Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置字段值
     *
     * @param classPath 类全路径
     * @param obj       目标任务对象
     * @param fieldName 属性字段名称
     * @param writeObj  需要设置的值
     */
    public static void setFieldObject(String classPath, String fieldName, Object obj, Object writeObj) {
        // The argument order differs from the getters: the field name comes before the target
        // object, and setDeclaredFieldObject uses the same order.
        Log.i(TAG, "setFieldObject => " + classPath + "." + fieldName + " = " + writeObj);
        try {
            //获取类
            Class<?> clz = Class.forName(classPath);
            //获取字段
            Field f = clz.getField(fieldName);
            f.setAccessible(true);
            f.set(obj, writeObj);
        } catch (Exception e) {
            Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * @param classPath  类全路径
     * @param fieldName  私有属性字段名称
     * @param obj        目标任务对象
     * @param writeObj   需要设置的值
     */
    public static void setDeclaredFieldObject(String classPath, String fieldName, Object obj, Object writeObj) {
        Log.i(TAG, "setDeclaredFieldObject => " + classPath + "." + fieldName + " = " + writeObj);
        try {
            //获取类
            Class<?> clz = Class.forName(classPath);
            //获取字段
            Field f = clz.getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(obj, writeObj);
        } catch (Exception e) {
            Log.e(TAG, "ReflectHelper Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 反射类方法
     *
     * @param classPath  类全路径
     * @param methodName 方法名称
     * @param instance   目标任务对象
     * @param types      参数类型数组
     * @param parameters 参数值数组
     */
    public static Object invokeMethod(String classPath, String methodName, Object instance, Class<?>[] types, Object[] parameters) {
        Log.i(TAG, "invokeMethod => " + classPath + "." + methodName);
        // A null instance returns null before any lookup, so static methods cannot be called
        // through this overload; invokeStaticMethod covers them.
        if(null == instance ){
            Log.e(TAG, "obj is null");
            return null;
        }
        try {
            Class<?> clz = Class.forName(classPath);
            // types must match the declared parameter types exactly, e.g. int.class for an int
            // parameter, not Integer.class. A mismatch throws NoSuchMethodException and yields
            // null.
            Method m = clz.getMethod(methodName, types);
            m.setAccessible(true);
            // A null result can mean a void method, a method that returned null, or a caught
            // failure. An exception thrown by the target method arrives wrapped and is swallowed
            // too.
            return m.invoke(instance, parameters);
        } catch (Exception e) {
            Log.e(TAG, "invokeMethod exception");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反射类方法
     *
     * @param cls        目标类对象
     * @param methodName 方法名称
     * @param instance   任务对象
     * @param types      参数类型数组
     * @param parameters 参数值数组
     */
    public static Object invokeMethod(Class<?> cls, String methodName, Object instance, Class<?>[] types, Object[] parameters) {
        Log.i(TAG, "invokeMethod => " + methodName);

        if(null == cls || null == instance ){
            Log.e(TAG, "null errors");
            return null;
        }
        try {
            // The caller supplies the Class here, so no loading by name takes place, and the class
            // can come from any class loader the caller holds.
            Method m = cls.getMethod(methodName, types);
            m.setAccessible(true);
            return m.invoke(instance, parameters);
        } catch (Exception e) {
            Log.e(TAG, "invokeMethod exception");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反射私有方法
     *
     * @param classPath  类全路径
     * @param methodName 方法名称
     * @param instance   目标任务对象
     * @param types      参数类型数组
     * @param parameters 参数值数组
     */
    public static Object invokeDeclaredMethod(String classPath, String methodName, Object instance, Class<?>[] types, Object[] parameters) {
        Log.i(TAG, "invokeDeclaredMethod => " + classPath + "." + methodName);

        if(null == instance){
            Log.e(TAG, "obj is null");
            return null;
        }

        try {
            Class<?> clz = Class.forName(classPath);
            // getDeclaredMethod reaches private methods, but only those declared on this exact
            // class, not inherited ones.
            Method m = clz.getDeclaredMethod(methodName, types);
            m.setAccessible(true);
            return m.invoke(instance, parameters);
        } catch (Exception e) {
            Log.e(TAG, "invokeDeclaredMethod exception");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反射静态方法
     *
     * @param classPath  类全路径
     * @param methodName 方法名称
     * @param types      参数类型数组
     * @param parameters 参数值数组
     */
    public static Object invokeStaticMethod(String classPath, String methodName, Class<?>[] types, Object[] parameters) {
        Log.i(TAG, "invokeStaticMethod => " + classPath + "." + methodName);

        try {
            Class<?> clz = Class.forName(classPath);
            Method m = clz.getMethod(methodName, types);
            m.setAccessible(true);
            // The receiver argument is ignored for a static method. If the matched method is an
            // instance method, the Class object passed as receiver does not normally match, invoke
            // fails, and null is returned.
            return m.invoke(clz, parameters);
        } catch (Exception e) {
            Log.e(TAG, "invokeStaticMethod exception");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反射静态私有方法
     *
     * @param classPath  类全路径
     * @param methodName 方法名称
     * @param types      参数类型数组
     * @param parameters 参数值数组
     */
    public static Object invokeStaticDeclaredMethod(String classPath, String methodName, Class<?>[] types, Object[] parameters) {
        Log.i(TAG, "invokeStaticDeclaredMethod => " + classPath + "." + methodName);

        try {
            Class<?> clz = Class.forName(classPath);
            Method m = clz.getDeclaredMethod(methodName, types);
            m.setAccessible(true);
            return m.invoke(clz, parameters);
        } catch (Exception e) {
            Log.e(TAG, "invokeStaticDeclaredMethod exception");
            e.printStackTrace();
        }
        return null;
    }

}
