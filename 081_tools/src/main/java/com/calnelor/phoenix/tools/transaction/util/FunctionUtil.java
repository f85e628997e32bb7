/*
 * Invokes a handler passed as a plain Object by casting it to the functional interface that fits
 * the argument count: Supplier, Function or BiFunction when a result is wanted, Runnable or
 * Consumer when not. The array overloads wrap the array as a list and pass it to the list
 * overloads, which switch on its size.
 */
package com.calnelor.phoenix.tools.transaction.util;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class FunctionUtil {

    public static Object callFunction(Object handler, Object[] parameters) {
        List<Object> args = covertArrayList(parameters);
        return callFunction(handler, args);
    }

    public static Object callFunction(Object handler, List args) {
        // The handler's type must match the count, or the cast throws ClassCastException. Three or
        // more arguments throw IllegalArgumentException carrying the handler and the list.
        switch (args.size()) {
            case 0:
                Supplier supplier = (Supplier) handler;
                return supplier.get();
            case 1:
                Function function = (Function) handler;
                return function.apply(args.get(0));
            case 2:
                BiFunction biFunction = (BiFunction) handler;
                return biFunction.apply(args.get(0), args.get(1));
            default:
                throw new IllegalArgumentException(handler + ":" + args);
        }
    }

    public static void callConsumer(Object handler, Object[] parameters) {
        List<Object> args = covertArrayList(parameters);
        callConsumer(handler, args);
    }

    public static void callConsumer(Object handler, List args) {
        switch (args.size()) {
            case 0:
                Runnable runnable = (Runnable) handler;
                runnable.run();
                return;
            case 1:
                Consumer consumer = (Consumer) handler;
                consumer.accept(args.get(0));
                return;
            default:
                throw new IllegalArgumentException(handler + ":" + args);
        }
    }

    public static List<Object> covertArrayList(Object[] parameters) {
        // Returns a fixed-size view backed by the array, not a copy.
        return Arrays.asList(parameters);
    }
}
