/*
 * Carries a customer's number, name and tax number plus paging details for a request; Lombok
 * generates accessors and constructors.
 */
package com.calnelor.phoenix.casm.model.relation;

import com.calnelor.phoenix.casm.model.PageInfo;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes the fields in declaration order: customerNo, customerName,
 * customerTaxNo, pageInfo.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class UserCasmRelatioonRequest {

    private String customerNo;

    private String customerName;

    private String customerTaxNo;

    private PageInfo pageInfo;

}
