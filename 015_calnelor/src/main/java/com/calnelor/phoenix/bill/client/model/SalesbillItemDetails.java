/*
 * Gives the sales bill item view its own type name, adding nothing to OrdSalesbillItemVO.
 */
package com.calnelor.phoenix.bill.client.model;

public class SalesbillItemDetails extends OrdSalesbillItemVO {

}
