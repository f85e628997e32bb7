/*
 * Holds field checks that return true when a value is invalid. A value is invalid when it is
 * longer than a GBK byte limit or when no part of it matches a regex. Null or empty fields always
 * return false, so optional fields pass.
 */
@file:JvmName("BizorderUploadValidatorKt")

package com.calnelor.bizorder.data.validation

import com.calnelor.bizorder.data.getGBKEncodedLength

/**
 * 最大长度校验
 *
 * @param maxLength 最大长度
 * @return 布尔
 */
fun validMaxLength(field: String?, maxLength: Int): Boolean {
    if (!field.isNullOrEmpty()) {
        try {
            return field.getGBKEncodedLength() > maxLength
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return false
}

/**
 * The extension and the top-level function have the same JVM signature (String, int), so the
 * JvmName keeps them apart.
 */
@JvmName("validMaxLengthOf")
fun String?.validMaxLength(maxLength: Int): Boolean = validMaxLength(this, maxLength)

const val emailRegex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"

const val mobileRegex = "^[1][3-9][0-9]{9}$"

const val taxNumberRegex = "^[0-9A-Z]+$"

fun validByRegex(field: String?, regex: String): Boolean {
    if (!field.isNullOrEmpty()) {
        return !regex.toRegex().containsMatchIn(field)
    }
    return false
}

@JvmName("validByRegexOf")
fun String?.validByRegex(regex: String): Boolean = validByRegex(this, regex)
