/*
 * Company search request: keyword, int search combination and search type.
 */
package com.calnelor.phoenix.bill.app.api.model;

import lombok.Data;

@Data
public class CommonQueryCompanyRequest {
    private String keyWord;
    private int searchCombination;
    private String searchType;
}
