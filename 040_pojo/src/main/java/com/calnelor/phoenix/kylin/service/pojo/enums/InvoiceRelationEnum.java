/*
 * Maps entity class codes from EntityMeta to invoice detail objects, each with a Chinese
 * description; the static finder scans the constants in declaration order and returns UNKNOWN, not
 * null, when no code matches.
 */
package com.calnelor.phoenix.kylin.service.pojo.enums;

import com.calnelor.ultraman.app.phoenixkylinservice.metadata.meta.EntityMeta;

/**
 * 发票关联对象
 */
public enum InvoiceRelationEnum {
    UNKNOWN("unknown","未知发票关系对象"),
    _01(EntityMeta.InvoiceFreightageItem.code(),"货物运输服务附加明细-发票"),
    _02(EntityMeta.ConstructionSalesInvoiceItem.code(),"建筑服务-销项发票明细信息"),
    _03(EntityMeta.RealEstateSalesInvoiceItem.code(),"不动产销售-销项发票明细信息"),
    _04(EntityMeta.RealLeaseholdInvoiceItem.code(),"不动产租赁-销项发票明细信息")
    ;

    private String classCode;
    private String classDesc;

    InvoiceRelationEnum(String classCode, String classDesc){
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
     * Compares each constant's current code with equals, so a code changed through setClassCode is
     * matched by its new value, and the input "unknown" returns UNKNOWN itself.
     */
    public static InvoiceRelationEnum getInvoiceRelationEnumByClassCode(String classCode){
        for(InvoiceRelationEnum invoiceRelationEnum : InvoiceRelationEnum.values()){
            if(invoiceRelationEnum.getClassCode().equals(classCode)){
                return invoiceRelationEnum;
            }
        }
        return UNKNOWN;
    }
}
