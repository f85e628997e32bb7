/*
 * Extends the OrdSalesbillVO bill view with a list of OrdSalesbillItemVO lines, held by reference
 * and null until set.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class MergeOrderVo extends OrdSalesbillVO {

    public void setItemVos(final List<OrdSalesbillItemVO> itemVos) {
        this.itemVos = itemVos;
    }

    private List<OrdSalesbillItemVO> itemVos;

    public List<OrdSalesbillItemVO> getItemVos() {
        return itemVos;
    }
}
