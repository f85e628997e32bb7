package com.calnelor.bizorder.common

/**
 * The constant of enum T whose code equals this byte, or null: T's constants carry `val code: Byte`.
 */
inline fun <reified T : Enum<T>> Byte.toTypeEnum(): T? =
    enumValues<T>().firstOrNull { it.javaClass.getMethod("getCode").invoke(it) == this }
