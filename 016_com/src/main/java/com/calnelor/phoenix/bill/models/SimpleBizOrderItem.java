/*
 * Holds one order line item as plain strings, each capped by a Hibernate Validator @Length limit
 * whose Chinese message is reported when it is exceeded. The limits only take effect when a Bean
 * Validation validator checks the object, for example through @Valid on a request parameter.
 * Setting a field never rejects a value. @Length counts characters and accepts null, so any of
 * these fields may be left empty.
 */
package com.calnelor.phoenix.bill.models;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all 27 fields, with remark
 * listed first. For example, an itemName of 101 characters fails validation with the 100-character
 * message, while a detailCategory of "12" passes its 2-character limit.
 */
@Data
public class SimpleBizOrderItem {

    /** 备注字段. */
    @Length(max = 200, message = "备注字段长度不能超过200!")
    private String remark;

    /** 货物及服务代码字段. */
    @Length(max = 200, message = "货物及服务代码字段长度不能超过200!")
    private String itemCode;

    /** 货物及服务名称字段. */
    @Length(max = 100, message = "货物及服务名称字段长度不能超过100!")
    private String itemName;

    /** 规格型号字段. */
    @Length(max = 40, message = "规格型号字段长度不能超过40!")
    private String specifications;

    /** 数量单位字段. */
    @Length(max = 22, message = "数量单位字段长度不能超过22!")
    private String unit;

    /** 简称字段. */
    @Length(max = 50, message = "简称字段长度不能超过50!")
    private String itemShortName;

    /** 明细类别字段. */
    @Length(max = 2, message = "明细类别字段长度不能超过2!")
    private String detailCategory;

    /** 扩展属性字段1. */
    @Length(max = 200, message = "扩展属性1字段长度不能超过200!")
    private String ext1;

    /** 扩展属性字段2. */
    @Length(max = 200, message = "扩展属性2字段长度不能超过200!")
    private String ext2;

    /** 扩展属性字段3. */
    @Length(max = 200, message = "扩展属性3字段长度不能超过200!")
    private String ext3;

    /** 扩展属性字段4. */
    @Length(max = 200, message = "扩展属性4字段长度不能超过200!")
    private String ext4;

    /** 扩展属性字段5. */
    @Length(max = 200, message = "扩展属性5字段长度不能超过200!")
    private String ext5;

    /** 扩展属性字段6. */
    @Length(max = 200, message = "扩展属性6字段长度不能超过200!")
    private String ext6;

    /** 扩展属性字段7. */
    @Length(max = 200, message = "扩展属性7字段长度不能超过200!")
    private String ext7;

    /** 扩展属性字段8. */
    @Length(max = 200, message = "扩展属性8字段长度不能超过200!")
    private String ext8;

    /** 扩展属性字段9. */
    @Length(max = 200, message = "扩展属性9字段长度不能超过200!")
    private String ext9;

    /** 扩展属性字段10. */
    @Length(max = 200, message = "扩展属性10字段长度不能超过200!")
    private String ext10;

    /** 扩展属性字段11. */
    @Length(max = 200, message = "扩展属性11字段长度不能超过200!")
    private String ext11;

    /** 扩展属性字段12. */
    @Length(max = 200, message = "扩展属性12字段长度不能超过200!")
    private String ext12;

    /** 扩展属性字段13. */
    @Length(max = 200, message = "扩展属性13字段长度不能超过200!")
    private String ext13;

    /** 扩展属性字段14. */
    @Length(max = 200, message = "扩展属性14字段长度不能超过200!")
    private String ext14;

    /** 扩展属性字段15. */
    @Length(max = 200, message = "扩展属性15字段长度不能超过200!")
    private String ext15;

    /** 扩展属性字段16. */
    @Length(max = 200, message = "扩展属性16字段长度不能超过200!")
    private String ext16;

    /** 扩展属性字段17. */
    @Length(max = 200, message = "扩展属性17字段长度不能超过200!")
    private String ext17;

    /** 扩展属性字段18. */
    @Length(max = 200, message = "扩展属性18字段长度不能超过200!")
    private String ext18;

    /** 扩展属性字段19. */
    @Length(max = 200, message = "扩展属性19字段长度不能超过200!")
    private String ext19;

    /** 扩展属性字段20. */
    @Length(max = 200, message = "扩展属性20字段长度不能超过200!")
    private String ext20;

}
