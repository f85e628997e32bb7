/*
 * Lombok-generated request carrying a search model, field list and caller context for an export
 * count query.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.SearchModel;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QueryBillExportCountRequest implements Serializable {

    private SearchModel searchModel;
    /**
     * Defaults to false rather than null.
     */
    private Boolean queryItemCount = false;
    private List<String> fields;
    private Long sellerGroupId;
    private Integer userRole;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int originGroupsSize;

}
