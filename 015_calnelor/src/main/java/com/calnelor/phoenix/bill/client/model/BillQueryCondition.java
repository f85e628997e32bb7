/*
 * Lombok @Data bean that groups bill query criteria. It takes batches of bill numbers or ids, plus
 * single-valued seller, purchaser, type, role and status fields, and Swagger annotations describe
 * several fields.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class BillQueryCondition {

    private List<String> billNos;

    private List<Long> billIds;

    private String billType;

    @ApiModelProperty(value = "销方租户id")
    private Long sellerGroupId;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;

    @ApiModelProperty(value = "购方租户id")
    private Long purchaserGroupId;

    @ApiModelProperty(value = "购方税号")
    private String purchaserTaxNo;

    @ApiModelProperty(value = "角色")
    private String businessBillType;

    /**
     * Boxed Integer, so an unset flag stays null and is distinct from zero.
     */
    @ApiModelProperty()
    private Integer uploadConfirmFlag;

    private Integer status;

}
