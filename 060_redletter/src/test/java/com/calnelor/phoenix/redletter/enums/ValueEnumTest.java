/*
 * Tests that ValueEnum lookups match on the declared value.
 */
package com.calnelor.phoenix.redletter.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ValueEnumTest {

    @Test
    void findsTheConstantByItsValueNotItsOrdinal() {
        // Integer 4 equals INVOICE's value through Objects.equals.
        assertEquals(RedLetterOrigin.INVOICE, ValueEnum.getEnumByValue(RedLetterOrigin.class, 4).get());
        // The String "4" matches nothing, because equals also compares types.
        assertFalse(ValueEnum.getEnumByValue(RedLetterOrigin.class, "4").isPresent());
        // 1 is SUCCESS's value; 9 belongs to no constant.
        assertTrue(ValueEnum.isValid(RedConfirmationReceiveStatus.class, 1));
        assertFalse(ValueEnum.isValid(RedConfirmationReceiveStatus.class, 9));
    }
}
