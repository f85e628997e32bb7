/*
 * Describes one outside company linked to a tenant and a user, with its name, tax number and
 * creation time.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import java.util.Date

/**
 * The three ids are written as JSON strings rather than numbers.
 */
data class OutsideCompanyModel(@JsonFormat(shape = JsonFormat.Shape.STRING) val id: Long?,
                               @JsonFormat(shape = JsonFormat.Shape.STRING) val tenantId: Long?,
                               @JsonFormat(shape = JsonFormat.Shape.STRING) val userId: Long?,
                               val companyName: String?,
                               val taxNum: String?,
                               val createTime: Date?) {
    /**
     * Produces an instance whose fields are all null.
     */
    constructor() : this(null, null, null, null, null, null)
}
