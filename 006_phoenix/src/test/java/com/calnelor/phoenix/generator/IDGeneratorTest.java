/*
 * Checks that 1000 calls in a row to IDGenerator.nextId each give a non-negative id. The ids go
 * into a HashSet, which drops duplicates, so any repeat leaves its size below 1000.
 */
package com.calnelor.phoenix.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IDGeneratorTest {

    @Test
    void nextIdGivesDistinctNonNegativeIds() {
        IDGenerator generator = new IDGenerator();
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            Long id = generator.nextId();
            assertTrue(id >= 0, "id must not be negative: " + id);
            ids.add(id);
        }
        assertEquals(1000, ids.size());
    }
}
