/*
 * Holds twenty-five optional string slots, ext1 to ext25, plus an optional unIssuanceReason, so a
 * caller can set any subset by name and leave the rest null.
 */
package com.calnelor.phoenix.bill.services.adapter.model

/**
 * As a data class it gets value equality, hashCode, toString and copy over all twenty-six
 * properties, and building it with no arguments leaves every field null.
 */
data class CustomPropertiesData(
        val ext1: String? = null,
        val ext2: String? = null,
        val ext3: String? = null,
        val ext4: String? = null,
        val ext5: String? = null,
        val ext6: String? = null,
        val ext7: String? = null,
        val ext8: String? = null,
        val ext9: String? = null,
        val ext10: String? = null,
        val ext11: String? = null,
        val ext12: String? = null,
        val ext13: String? = null,
        val ext14: String? = null,
        val ext15: String? = null,
        val ext16: String? = null,
        val ext17: String? = null,
        val ext18: String? = null,
        val ext19: String? = null,
        val ext20: String? = null,
        val ext21: String? = null,
        val ext22: String? = null,
        val ext23: String? = null,
        val ext24: String? = null,
        val ext25: String? = null,
        val unIssuanceReason: String? = null
)
