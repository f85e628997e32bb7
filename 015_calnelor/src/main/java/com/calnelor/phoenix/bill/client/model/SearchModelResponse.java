/*
 * Puts a SearchModel inside the shared response envelope, so the code and message fields from
 * BaseResponse travel with it.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.apimodel.BaseResponse;

public class SearchModelResponse extends BaseResponse {
    private SearchModel searchModel;

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }
}
