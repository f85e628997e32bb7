/*
 * Holds the fields of a red-letter confirmation update: lists of confirmation numbers and ids,
 * issue and delivery status, bill references, seller, issuer and buyer ids, and twenty-five
 * extension strings. Lombok generates the accessors, equals, hashCode, toString and both
 * constructors, and Swagger uses the annotations for the API docs.
 */
package com.calnelor.phoenix.redletter.models;

import com.calnelor.phoenix.redletter.enums.RedConfirmationIssueStatus;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * The all-arguments constructor takes every field in declaration order, so adding, removing or
 * reordering fields changes its signature.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(value="红字确认单更新")
public class RedConfirmationUpdateRequest {



    @ApiModelProperty(value = "红字确认单编号")
    private List<String> redLetterNumberList;

    @ApiModelProperty(value = "红字确认单id集合")
    private List<String> idList;

    @ApiModelProperty(value = "开票状态")
    private RedConfirmationIssueStatus issueStatusEnum;

    @ApiModelProperty(value = "业务单类型")
    private String billType;

    @ApiModelProperty(value = "业务单号")
    private String billNo ;

    @ApiModelProperty(value = "下发状态")
    private Integer deliveryStatus ;

    @ApiModelProperty(value = "下发结果备注")
    private String deliveryRemark ;

    @ApiModelProperty(value = "下发失败错误码")
    private String deliveryFailedCode ;

    @ApiModelProperty(value = "销方租户id")
    private Long sellerGroupId ;

    @ApiModelProperty(value = "销方id")
    private Long sellerId ;

    @ApiModelProperty(value = "销方组织id")
    private Long sellerOrgId ;

    private Long issuerGroupId ;

    private Long issuerId ;

    private Long issuerOrgId ;

    private Long buyerGroupId ;

    private Long buyerId ;

    private Long buyerOrgId ;

    /**
     * Only the no-arguments constructor keeps this FALSE default; the all-arguments constructor
     * stores whatever is passed, null included. Because the type is the Boolean wrapper, Lombok
     * names the accessors getIsDirectlyInvoice and setIsDirectlyInvoice.
     */
    @ApiModelProperty(value = "直连开票标识")
    private Boolean isDirectlyInvoice = Boolean.FALSE;

    /**
     * Starts as null rather than an empty list, so code reading it must allow for null.
     */
    @ApiModelProperty(value = "原业务单号")
    private List<String> originalBillNos = null ;

    /**
     * The extension fields have no annotations, so the generated API docs list them without
     * descriptions.
     */
    private String ext1 ;

    private String ext2 ;

    private String ext3 ;

    private String ext4 ;

    private String ext5 ;

    private String ext6 ;

    private String ext7 ;

    private String ext8 ;

    private String ext9 ;

    private String ext10 ;

    private String ext11 ;

    private String ext12 ;

    private String ext13 ;

    private String ext14 ;

    private String ext15 ;

    private String ext16 ;

    private String ext17 ;

    private String ext18 ;

    private String ext19 ;

    private String ext20 ;

    private String ext21 ;

    private String ext22;

    private String ext23 ;

    private String ext24 ;

    private String ext25 ;

}
