/*
 * Extends the sales-bill view with a list of line-item views, so one object carries a bill
 * together with its detail lines.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "单据主信息")
public class OrdSalesbillStautsVO extends OrdSalesbillVO implements Serializable {
    private List<OrdSalesbillItemVO> details;

    /**
     * Both accessors override the parent's and use this class's own field, so details set here
     * live in this subclass.
     */
    @Override
    public List<OrdSalesbillItemVO> getDetails() {
        return details;
    }

    @Override
    public void setDetails(List<OrdSalesbillItemVO> details) {
        this.details = details;
    }


}
