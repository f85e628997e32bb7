/*
 * Extends the sales bill view object with a list of line items. The items are held in this class's
 * own field, which the overridden getDetails and setDetails read and write.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "单据主信息")
public class OrdSalesbillWithDetailVO extends OrdSalesbillVO implements Serializable {

    public OrdSalesbillWithDetailVO() {

    }

    /**
     * Null until set; the setter stores the given list without copying it.
     */
    private List<OrdSalesbillItemVO> details;

    @Override
    public List<OrdSalesbillItemVO> getDetails() {
        return details;
    }

    @Override
    public void setDetails(final List<OrdSalesbillItemVO> details) {
        this.details = details;
    }
}
