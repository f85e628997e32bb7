/*
 * Holds one registered listener: the object to call, its reflected Method and that method's
 * parameter types, each set through a setter after the object is created.
 */
package com.calnelor.phoenix.messagebus.model;

import java.lang.reflect.Method;

/**
 * A registered listener: the bean to call and its listener method.
 */
public class MethodData {

    private Object target;

    private Method method;

    private Class<?>[] parameterTypes;

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setParameterTypes(Class<?>[] parameterTypes) {
        this.parameterTypes = parameterTypes;
    }
}
