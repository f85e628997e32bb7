package com.calnelor.phoenix.contract.module.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 导入的业务单主信息(合同单据校验用), 按属性名从 UploadBillMain 复制.
 * ext1 业务类型名称, ext2 合同类型, ext5 申请人, ext6 申请部门, ext7 申请人Id, ext8 合同号(;分隔),
 * ext9 合同金额(;分隔), ext13 申请原因, ext14 开票事由, ext17 税率
 */
@Data
public class OrdSalesbillInterfaceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String salesbillNo;

    private String sellerNo;

    private String sellerName;

    private String purchaserNo;

    private String invoiceType;

    private String ext1;

    private String ext2;

    private String ext5;

    private String ext6;

    private String ext7;

    private String ext8;

    private String ext9;

    private String ext13;

    private String ext14;

    private String ext17;
}
