/*
 * Maps entity class codes from EntityMeta to source objects such as invoices and settlement bills,
 * and also resolves them from their descriptions; both finders scan the constants in declaration
 * order and return UNKNOWN instead of null.
 */
package com.calnelor.phoenix.kylin.service.pojo.enums;

import com.calnelor.ultraman.app.phoenixkylinservice.metadata.meta.EntityMeta;

/**
 * 源对象
 */
public enum SourceClassEnum {
    UNKNOWN("unknown","未知的源对象"),
    _0(EntityMeta.InvSellerInvoice.code(),"发票"),
    _1(EntityMeta.InvSellerPreInvoice.code(),"预制发票"),
    _2(EntityMeta.OrdSalesbill.code(),"结算单")
    ;

    private String classCode;
    private String classDesc;

    SourceClassEnum(String classCode, String classDesc){
        this.classCode = classCode;
        this.classDesc = classDesc;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
    }

    /**
     * Returns the first constant whose current code equals the input; an unmatched code yields
     * UNKNOWN.
     */
    public static SourceClassEnum getSourceClassEnumByClassCode(String classCode){
        for(SourceClassEnum sourceClassEnum : SourceClassEnum.values()){
            if(sourceClassEnum.getClassCode().equals(classCode)){
                return sourceClassEnum;
            }
        }
        return UNKNOWN;
    }

    /**
     * Description lookup needs the exact Chinese text: "结算单" gives _2, while any other text,
     * including one with extra spaces, gives UNKNOWN.
     */
    public static SourceClassEnum getSourceClassEnumByClassDesc(String classDesc){
        for(SourceClassEnum sourceClassEnum : SourceClassEnum.values()){
            if(sourceClassEnum.getClassDesc().equals(classDesc)){
                return sourceClassEnum;
            }
        }
        return UNKNOWN;
    }
}
