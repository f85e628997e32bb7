/*
 * Extends the tax code interface entity with one extra company tax number column, so a query
 * result can carry that company field next to the inherited tax code fields.
 */
package com.calnelor.phoenix.taxcode.repository.model.modelext;

import com.calnelor.phoenix.taxcode.repository.model.TaxCodeInterfaceEntity;

/**
 * 根据税收编码获取公司表冗余字段
 */
public class TaxCodeInterfaceExtEntity extends TaxCodeInterfaceEntity {

    private String companyTaxNo;

    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = companyTaxNo;
    }

    @Override
    public String toString() {
        // Only companyTaxNo is printed; none of the inherited fields appear in this string.
        return "TaxCodeInterfaceExtEntity{" +
                "companyTaxNo='" + companyTaxNo + '\'' +
                '}';
    }
}
