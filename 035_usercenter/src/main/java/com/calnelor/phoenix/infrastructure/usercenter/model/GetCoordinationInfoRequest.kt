/*
 * Request body for the coordination lookup, identifying seller and purchaser by company and group,
 * plus business and coordination type strings.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel

@ApiModel("获取协同信息请求")
data class GetCoordinationInfoRequest(var rid: String?
                                        , var appId: String?
                                        , @JsonFormat(shape = JsonFormat.Shape.STRING) var sellerCompanyId: Long?
                                        , @JsonFormat(shape = JsonFormat.Shape.STRING) var sellerGroupId: Long?
                                        , @JsonFormat(shape = JsonFormat.Shape.STRING) var purchaserCompanyId: Long?
                                        , @JsonFormat(shape = JsonFormat.Shape.STRING) var purchaserGroupId: Long?
                                        , var businessUploadPartType: String?
                                        , var businessType: String?
                                        , var coordinationType: String?) {

    /**
     * Every field starts as null, so callers fill in only the criteria they need.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null)

}
