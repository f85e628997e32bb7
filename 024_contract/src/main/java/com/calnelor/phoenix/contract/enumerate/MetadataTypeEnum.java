/*
 * Numeric codes 1 to 5 for metadata categories. Only the code is readable, through getCodeType,
 * while codeName is stored but never read within the enum.
 */
package com.calnelor.phoenix.contract.enumerate;

public enum MetadataTypeEnum {

    /**
     * 元数据管理
     */
    BILL_TYPE("单据类型",1),
    CONTRACT_TYPE("合同类型",2),
    BUSINESS_TYPE("业务类型",3),
    DEPARTMENT_TYPE("办事处",4),
    APPLY_REASON("申请原因",5);


    private int codeType;
    private String codeName;

    MetadataTypeEnum(String codeName, int codeType) {
        this.codeName = codeName;
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }
}
