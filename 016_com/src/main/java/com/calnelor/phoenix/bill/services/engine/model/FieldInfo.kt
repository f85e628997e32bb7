/*
 * Annotation kept at runtime for properties and their backing fields, so reflection can read each
 * field's name, ordinal, data type, size limits and required, editable, visible and hidden flags.
 */
package com.calnelor.phoenix.bill.services.engine.model

import com.calnelor.bizorder.common.settings.FieldDataType

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * When an annotation leaves them out, length, precision and scale default to -1 and dataType
 * defaults to NOT_SET.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldInfo(
    val name: String,
    val ordinal: Int,
    val dataType: FieldDataType = FieldDataType.NOT_SET,
    val length: Int = -1,
    val precision: Int = -1,
    val scale: Int = -1,
    val required: Boolean = false,
    val editable: Boolean = true,
    val visible: Boolean = true,
    val hidden: Boolean = false
)
