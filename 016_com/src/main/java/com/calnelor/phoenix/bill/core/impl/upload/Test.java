/*
 * Prints the value that SalesBillGroupProperty extracts for five sales bill fields. It fills those
 * fields on a sales bill VO and wraps the VO in a detail VO. Each field name is then looked up as
 * an enum constant and applied to the wrapper.
 */
package com.calnelor.phoenix.bill.core.impl.upload;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.SalesBillGroupProperty;

import java.util.List;

public class Test {
    public static void main(String[] args) {
        List<String> DEFAULT_MATCH_SPECIAL_FIELD_LIST = Lists.newArrayList(
                "purchaserName",
                "purchaserTaxNo",
                "sellerName",
                "sellerTaxNo",
                "invoiceType"
        );


        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
        ordSalesbillVO.setPurchaserName("pName");
        ordSalesbillVO.setPurchaserTaxNo("pTaxNo");
        ordSalesbillVO.setSellerName("sName");
        ordSalesbillVO.setSellerTaxNo("sTaxNo");
        ordSalesbillVO.setInvoiceType("s");
        OrdSalesbillDetailVO ordSalesbillDetailVO = new OrdSalesbillDetailVO();
        ordSalesbillDetailVO.setOrdSalesbillVO(ordSalesbillVO);
        for (String field : DEFAULT_MATCH_SPECIAL_FIELD_LIST) {
            String receivedField = String.valueOf(field);
            // valueOf throws IllegalArgumentException unless a constant has exactly this name.
            // toString throws NullPointerException if the extracted value is null.
            String value = SalesBillGroupProperty.valueOf(receivedField).extractValue(ordSalesbillDetailVO).toString();
            System.out.println("args = [" + value + "]");
        }
    }
}
