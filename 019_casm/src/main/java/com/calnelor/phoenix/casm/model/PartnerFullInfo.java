/*
 * Plain data holder for one business partner's company, tax, bank and contact details, plus
 * optional extension fields. Lombok generates its accessors, equals, hashCode, toString and
 * constructors, and Jackson annotations decide which fields appear in JSON.
 */
package com.calnelor.phoenix.casm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes every field in declaration order, so adding, removing or
 * reordering fields changes its signature for every caller.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PartnerFullInfo {
    private String partnerType; //: 伙伴类型
    private String companyName; //: 供应商名称
    private String companyTaxNo; //: 供应商税号
    private String remark; //: 供应商备注信息
    private String partnerLabel; //: 供应商标签
    private String email; //: 供应商邮件
    private String partnerNo; //: 供应商编号
    private String bankName; //: 开户行
    private String bankAccount; //: 开户账号
    private String address; //: 供应商地址
    private String tel; //: 供应商座机
    private String partnerEmail; //: 供应商邮箱
    /**
     * NON_NULL leaves this field out of serialized JSON while it is null.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String invoiceFlag;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String partnerName; //: 主体名称
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext1;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext2;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext3;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext4;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext5;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext6;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext7;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext8;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext9;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext10;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext11;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String ext12;
    /**
     * These two fields, like the contact fields above, have no NON_NULL setting, so they follow
     * the mapper's default inclusion, unlike invoiceFlag, partnerName and ext1 to ext12.
     */
    private String mobileNumber; //电话
    private String casIdMobileNumber; //cas接口电话
}
