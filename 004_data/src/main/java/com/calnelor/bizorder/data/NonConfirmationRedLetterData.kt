/*
 * Holds one red-letter record tied to a bizorder: the red invoice's identifiers, its gross, net
 * and tax amounts, its status and audit fields, and the blue invoice it refers to. Every property
 * is a nullable var that defaults to null. An instance can therefore be created empty and filled
 * in step by step, and kotlinx.serialization can decode input that leaves out any field.
 */
package com.calnelor.bizorder.data

import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * Long ids are written as JSON strings through LongAsStringSerializer, while amounts and
 * timestamps go through DecimalSerializer and DateTimeSerializer. As a plain class rather than a
 * data class, instances compare by identity and get no generated copy or toString.
 */
@Serializable
class NonConfirmationRedLetterData(
    @Serializable(LongAsStringSerializer::class)
    var id: Long? = null,

    /**
     * 租户ID
     */
    @Serializable(LongAsStringSerializer::class)
    var tenantId: Long? = null,

    /**
     * 分区标识
     */
    var partitionId: Short? = null,

    @Serializable(LongAsStringSerializer::class)
    var bizorderId: Long? = null,

    /**
     * 红字单号
     */
    var redLetterNumber: String? = null,

    /**
     * 红字发票id
     */
    @Serializable(LongAsStringSerializer::class)
    var redInvoiceId: Long? = null,

    /**
     * 红字发票代码
     */
    var redInvoiceCode: String? = null,

    /**
     * 红字发票号码
     */
    var redInvoiceNumber: String? = null,

    /**
     * 红字发票总金额
     */
    @Serializable(DecimalSerializer::class)
    var grossAmount: BigDecimal? = null,

    /**
     * 红字发票总不含税金额
     */
    @Serializable(DecimalSerializer::class)
    var netAmount: BigDecimal? = null,

    /**
     * 红字发票总税额
     */
    @Serializable(DecimalSerializer::class)
    var taxAmount: BigDecimal? = null,

    /**
     * 红字发票开票原因
     */
    var invoiceIssuanceReason: Byte? = null,

    /**
     * 状态
     */
    var status: Short? = null,

    /**
     * 创建人
     */
    @Serializable(LongAsStringSerializer::class)
    var createdBy: Long? = null,

    /**
     * 创建时间
     */
    @Serializable(DateTimeSerializer::class)
    var createdAt: LocalDateTime? = null,

    /**
     * 变更人
     */
    @Serializable(LongAsStringSerializer::class)
    var modifiedBy: Long? = null,

    /**
     * 变更时间
     */
    @Serializable(DateTimeSerializer::class)
    var modifiedAt: LocalDateTime? = null,

    /**
     * 蓝票发票号码
     */
    var blueInvoiceNumber: String? = null,

    /**
     * 蓝票发票代码
     */
    var blueInvoiceCode: String? = null,

    /**
     * 蓝票开票日期
     */
    @Serializable(DateTimeSerializer::class)
    var blueInvoiceDate: LocalDateTime? = null,

    /**
     * 蓝票票种
     */
    var blueInvoiceType: Byte? = null,

    /**
     * 蓝票id
     */
    @Serializable(LongAsStringSerializer::class)
    var blueInvoiceId: Long? = null
)
