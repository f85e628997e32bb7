/*
 * Holds one order's invoice data as a plain bean. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString, so the class has no logic of its own. Each annotated string field
 * has a Hibernate Validator @Length upper bound. That bound is checked only when a Bean Validation
 * validator runs over the object; a setter accepts any value. A field that breaks its bound
 * reports the message written in its annotation.
 */
package com.calnelor.phoenix.bill.models;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

/**
*
* 订单数据
*
**/
@Data
public class SimpleBizOrderBill {

    /**
     * No minimum is set, so null and the empty string both pass; only the upper bound of 2
     * characters is enforced, so a value such as "123" fails with this message.
     */
    @Length(max = 2, message = "发票类型字段长度不能超过2!")
    private String invoiceType;

    /**
     * Length counts characters as String.length does, not bytes, so a 32-character Chinese channel
     * name passes even though it needs more bytes in UTF-8.
     */
    @Length(max =32, message = "渠道字段长度不能超过32!")
    private String channel;

    //国税发票来源
    @Length(max =4, message = "国税发票来源字段长度不能超过4!")
    private String taxInvoiceSource;

    @Length(max =10, message = "发票类型长度不能超过10!")
    private String invoiceKind;

    @Length(max =30, message = "销方编号字段长度不能超过30!")
    private String sellerNo;

    @Length(max =100, message = "销方名称字段长度不能超过100!")
    private String sellerName;

    @Length(max =30, message = "销方税号字段长度不能超过30!")
    private String sellerTaxNo;

    /**
     * Only length is constrained: a 15-character telephone string passes and a 16-character one
     * fails, whether or not the characters are digits.
     */
    @Length(max =15, message = "销方电话字段长度不能超过15!")
    private String sellerTel;

    @Length(max =200, message = "销方地址字段长度不能超过200!")
    private String sellerAddress;

    @Length(max =200, message = "销方银行名称字段长度不能超过200!")
    private String sellerBankName;

    @Length(max =20, message = "销方银行账号字段长度不能超过20!")
    private String sellerBankAccount;

    @Length(max =30, message = "购方编号字段长度不能超过30!")
    private String buyerNo;

    @Length(max =100, message = "购方名称字段长度不能超过100!")
    private String buyerName;

    /**
     * The limit of 30 matches sellerTaxNo, so any seller tax number that passes also fits here.
     */
    @Length(max =30, message = "购方税号字段长度不能超过30")
    private String buyerTaxNo;

    @Length(max =15, message = "购方电话字段长度不能超过15!")
    private String buyerTel;

    @Length(max =200, message = "购方地址字段长度不能超过200!")
    private String buyerAddress;

    @Length(max =200, message = "购方银行名称字段长度不能超过200!")
    private String buyerBankName;

    @Length(max =20, message = "购方银行账号字段长度不能超过20!")
    private String buyerBankAccount;

    @Length(max =200, message = "备注字段长度不能超过200!")
    private String remark;

    ///// 红票会使用的数据
    // 原始发票号码
    @Length(max =20, message = "原始发票号码长度不能超过20!")
    private String originalInvoiceNo;
    // 原始发票代码
    @Length(max =12, message = "原始发票代码字段长度不能超过12!")
    private String originalInvoiceCode;

    /**
     * 原发票类型
     */
    @Length(max =2, message = "原发票类型字段长度不能超过2!")
     private String originalInvoiceType;
     /**
      * 原蓝票开票日期
      */
     @Length(max =8, message = "原蓝票开票日期字段长度不能超过8!")
     private String originalDateIssued;
    /**
     * 红字信息编号
     */
     @Length(max =20, message = "红字信息编号字段长度不能超过20!")
     private String redLetterNumber;



     /**
      * 使用状态
      */
     private Integer usingStatus;

     // 接收方邮箱
     @Length(max =32, message = "接收方邮箱字段长度不能超过32!")
     private String receiverEmail;
     // 接收方电话
     @Length(max =15, message = "接收方电话字段长度不能超过15!")
     private String receiverTel;
     // 客户数据编号
     @Length(max =100, message = "客户数据编号字段长度不能超过100!")
     private String customerNo;
     /**
      * The 25 extension fields share one 200-character limit. Each is checked on its own, so one
      * oversize field gives a single violation carrying that field's message, and the others still
      * pass.
      */
     @Length(max =200, message = "扩展属性1字段长度不能超过200!")
     private String ext1;
     @Length(max =200, message = "扩展属性2字段长度不能超过200!")
     private String ext2;
     @Length(max =200, message = "扩展属性3字段长度不能超过200!")
     private String ext3;
     @Length(max =200, message = "扩展属性4字段长度不能超过200!")
     private String ext4;
     @Length(max =200, message = "扩展属性5字段长度不能超过200!")
     private String ext5;
     @Length(max =200, message = "扩展属性6字段长度不能超过200!")
     private String ext6;
     @Length(max =200, message = "扩展属性7字段长度不能超过200!")
     private String ext7;
     @Length(max =200, message = "扩展属性8字段长度不能超过200!")
     private String ext8;
     @Length(max =200, message = "扩展属性9字段长度不能超过200!")
     private String ext9;
     @Length(max =200, message = "扩展属性10字段长度不能超过200!")
     private String ext10;
     @Length(max =200, message = "扩展属性11字段长度不能超过200!")
     private String ext11;
     @Length(max =200, message = "扩展属性12字段长度不能超过200!")
     private String ext12;
     @Length(max =200, message = "扩展属性13字段长度不能超过200!")
     private String ext13;
     @Length(max =200, message = "扩展属性14字段长度不能超过200!")
     private String ext14;
     @Length(max =200, message = "扩展属性15字段长度不能超过200!")
     private String ext15;
     @Length(max =200, message = "扩展属性16字段长度不能超过200!")
     private String ext16;
     @Length(max =200, message = "扩展属性17字段长度不能超过200!")
     private String ext17;
     @Length(max =200, message = "扩展属性18字段长度不能超过200!")
     private String ext18;
     @Length(max =200, message = "扩展属性19字段长度不能超过200!")
     private String ext19;
     @Length(max =200, message = "扩展属性20字段长度不能超过200!")
     private String ext20;
     @Length(max =200, message = "扩展属性21字段长度不能超过200!")
     private String ext21;
     @Length(max =200, message = "扩展属性22字段长度不能超过200!")
     private String ext22;
     @Length(max =200, message = "扩展属性23字段长度不能超过200!")
     private String ext23;
     @Length(max =200, message = "扩展属性24字段长度不能超过200!")
     private String ext24;
     /**
      * Like the other extension fields, ext25 accepts null, so extension data can be left unset
      * without failing validation.
      */
     @Length(max =200, message = "扩展属性25字段长度不能超过200!")
     private String ext25;

}
