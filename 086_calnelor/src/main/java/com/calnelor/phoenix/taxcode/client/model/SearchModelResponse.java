/*
 * Extends the platform's base response with one search-model payload, read and written through
 * plain accessors; the payload stays null until setSearchModel is called.
 */
package com.calnelor.phoenix.taxcode.client.model;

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
