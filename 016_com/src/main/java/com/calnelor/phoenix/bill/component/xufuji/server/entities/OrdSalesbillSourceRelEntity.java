package com.calnelor.phoenix.bill.component.xufuji.server.entities;

import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import lombok.Data;

/**
 * A merged item's source line: the source bill and item, the target bill and item, the relation
 * status, and the source line's amounts in extendJson.
 */
@Data
public class OrdSalesbillSourceRelEntity {

    private Long id;
    private Long sourceBillId;
    private Long sourceItemId;
    private Long targetBillId;
    private String targetBillNo;
    private Long targetItemId;
    private Integer relStatus;
    private BillExtendMap extendJson;
}
