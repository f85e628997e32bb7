/*
 * Carries a source, an account type, a keep-pre-invoice flag and an order list, with Lombok @Data
 * generating the accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class UploadViewRequest {


    @ApiModelProperty(value = "单据来源")
    private String source;

    @ApiModelProperty(value = "账户类型")
    private String accountType;

    Boolean keepPreInvoice;

    List<BizOrderUploadData> bizOrderUploadData;

}
