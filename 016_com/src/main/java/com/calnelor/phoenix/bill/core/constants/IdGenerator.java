/*
 * Exposes an IDGenerator bean through the static generate method. The nested Spring component
 * Setup receives the bean by autowiring and stores it in the static field. generate works only
 * after Spring has created Setup; before then the field is null and the call throws
 * NullPointerException.
 */
package com.calnelor.phoenix.bill.core.constants;

import com.calnelor.phoenix.generator.IDGenerator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

public final class IdGenerator {
    private static IDGenerator idGenerator;

    public static Long generate() {
        return idGenerator.nextId();
    }

    private IdGenerator() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    private static void setIdGenerator(final IDGenerator idGenerator) {
        IdGenerator.idGenerator = idGenerator;
    }

    // 由Spring注入IDGenerator到静态字段
    @Component
    private static class Setup {
        @Autowired
        private void setIDGenerator(IDGenerator idGenerator) {
            setIdGenerator(idGenerator);
        }
    }
}
