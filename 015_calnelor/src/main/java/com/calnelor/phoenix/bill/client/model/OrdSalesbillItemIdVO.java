package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A bill item named by its bill id and its own id.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrdSalesbillItemIdVO {

    private Long salesbillId;

    private Long salesbillItemId;
}
