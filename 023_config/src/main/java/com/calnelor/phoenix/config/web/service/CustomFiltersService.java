/*
 * Declares reading and saving of custom filters, each call taking the acting UserInfo alongside
 * the request; saving returns a raw framework Response with no type argument.
 */
package com.calnelor.phoenix.config.web.service;

import com.calnelor.phoenix.config.app.model.QueryCustomFiltersRequest;
import com.calnelor.phoenix.config.app.model.QueryCustomFiltersResponse;
import com.calnelor.phoenix.config.app.model.SaveCustomFiltersRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

public interface CustomFiltersService {

    QueryCustomFiltersResponse queryCustomFilters(UserInfo userInfo, QueryCustomFiltersRequest customFiltersInfo);

    Response saveCustomFilters(UserInfo userInfo, SaveCustomFiltersRequest customFiltersInfo);

}
