/*
 * Pairs one bill item with its bill header; Lombok generates accessors, equality over both fields,
 * and the no-args and all-args constructors.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A bill item together with its bill.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrdSalesBillDetailDto {

    private OrdSalesbillEntity main;

    private OrdSalesbillItemEntity item;
}
