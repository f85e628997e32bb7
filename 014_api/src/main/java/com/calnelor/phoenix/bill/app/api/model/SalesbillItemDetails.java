package com.calnelor.phoenix.bill.app.api.model;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;

/**
 * @ClassName:SalesbillItemDetails
 * @Description:明细信息
 */

public class SalesbillItemDetails extends OrdSalesbillItemVO {
}
