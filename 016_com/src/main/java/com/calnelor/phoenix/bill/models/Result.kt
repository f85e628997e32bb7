/*
 * Mutable holder for a nullable string list and a nullable string-to-string map.
 */
package com.calnelor.phoenix.bill.models

data class Result (
        var invalidList : List<String>?,
        var replaceableMap : Map<String, String>?
)
