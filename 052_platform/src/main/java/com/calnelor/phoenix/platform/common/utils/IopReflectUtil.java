/*
 * Calls a method by name on an object through reflection, searching from its runtime class up
 * through its superclasses.
 */
package com.calnelor.phoenix.platform.common.utils;

import java.lang.reflect.Method;

public final class IopReflectUtil {

    private IopReflectUtil() {
    }

    /**
     * 调用对象上的方法（含父类中声明的非public方法），返回其结果
     */
    public static Object invoke(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        // getDeclaredMethod matches parameter types exactly, with no widening or boxing, so the
        // types given must equal the declared ones.
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                // setAccessible lets private and protected methods declared in the class chain be
                // invoked.
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // 到父类中查找
            } catch (ReflectiveOperationException e) {
                // An InvocationTargetException thrown by the invoked method is also a
                // ReflectiveOperationException, so it arrives wrapped here as the cause.
                throw new IllegalStateException("调用方法" + methodName + "失败", e);
            }
        }
        // Reached only when no class up to Object declares a method with that name and those exact
        // parameter types.
        throw new IllegalArgumentException(target.getClass().getName() + "中无方法" + methodName);
    }
}
