/*
 * Describes one recommended tax code for API output: validity dates, code and names,
 * special-management and mixed-issue flags, allowed rates and preferential-policy groups. Lombok
 * @Data generates accessors, equals, hashCode and toString here and in the nested group type.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel("税编信息")
@Data
public class RestTaxCodeRecommendedInfo {

    @ApiModelProperty("生效时间")
    private String effectiveDate;
    @ApiModelProperty("过期时间")
    private String expirationDate;
    @ApiModelProperty("商品税编")
    private String goodsTaxNo;
    @ApiModelProperty("是否是末级税编，false 否，true 是")
    private Boolean isNode;
    @ApiModelProperty("商品名称")
    private String itemName;
    @ApiModelProperty("税编简称")
    private String itemShortName;
    @ApiModelProperty("成品油 机动车标识: CPY jdc '' ")
    private String itemTypeCode;
    @ApiModelProperty("税编说明")
    private String remark;
    @ApiModelProperty("")
    private Double score;
    @ApiModelProperty("增值税特殊管理")
    private String specialManagement;
    @ApiModelProperty("是否混开 false 否，true 是")
    private Boolean splitCode;
    @ApiModelProperty("税编版本")
    private String taxCodeVersion;
    @ApiModelProperty("税编名称")
    private String taxName;
    @ApiModelProperty("优惠政策分组列表")
    private List<PolicyGroupsBean> policyGroups;
    @ApiModelProperty("税率列表,税率均为 0.xx/0.xxx  形式，")
    private List<String> taxRateList;


    @Data
    public static class PolicyGroupsBean {

        @ApiModelProperty("是否享受优惠政策 true是 false 否")
        private Boolean hasPromotion;
        @ApiModelProperty("优惠政策")
        private String taxPolicy;
        @ApiModelProperty("税率 为 0.xx/0.xxx  形式")
        private String taxRate;
        /**
         * A string code from the label's list, not a number.
         */
        @ApiModelProperty("零税率标识： 1 免税 ；2 不征税 ；3 普通0税率 ；0 出口退税")
        private String zeroTax;
    }
}
