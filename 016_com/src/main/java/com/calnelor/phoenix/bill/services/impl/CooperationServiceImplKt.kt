/*
 * Parses a fixed JSON array into the erased JVM class of getSpecialAdditions' return type and
 * prints the result.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.xplatframework.utils.JsonUtils
import kotlin.reflect.jvm.jvmErasure

fun main() {
    println(JsonUtils.writeJsonToObject("[{\"qqqq\":\"11111\"}]", OrdSalesbillItemVO::getSpecialAdditions.returnType.jvmErasure.java))
}
