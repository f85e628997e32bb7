// Stand-in for the seller invoice service's client (not served): model MsSplitAndMakeOutRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import com.calnelor.phoenix.esutils.bean.SearchSort;
import java.util.List;
import lombok.Data;

@Data
public class MsSplitAndMakeOutRequest {

    private List<MsSplitAndMakeOutParams> paramList;
    private SearchSort sort;
    private String terminalCode;
}
