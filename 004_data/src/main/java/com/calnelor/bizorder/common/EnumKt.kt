package com.calnelor.bizorder.common

/**
 * The constant of enum T whose code equals this byte: T's constants carry `val code: Byte`. No such
 * constant is an error.
 */
inline fun <reified T : Enum<T>> Byte.toTypeEnum(): T =
    enumValues<T>().firstOrNull { it.javaClass.getMethod("getCode").invoke(it) == this }
        ?: error("No enum constant ${T::class.simpleName}(code = $this).")
