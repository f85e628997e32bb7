/*
 * Holds the condition list of one group. params replaces the list with the given one, while
 * addParamsItem appends a single item to it.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 一组查询条件（组内为且，组间为或）
 */
@Data
public class MsPimInvoiceParamGroup {

    private List<MsPimInvoiceParam> params;

    public MsPimInvoiceParamGroup params(List<MsPimInvoiceParam> params) {
        this.params = params;
        return this;
    }

    public MsPimInvoiceParamGroup addParamsItem(MsPimInvoiceParam item) {
        // A null list is created on the first add. A list passed to params is kept as is, so it
        // must support add.
        if (this.params == null) {
            this.params = new ArrayList<>();
        }
        this.params.add(item);
        return this;
    }
}
