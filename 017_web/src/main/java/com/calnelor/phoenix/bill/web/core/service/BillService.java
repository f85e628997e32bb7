/*
 * Looks up sales bills by number. Each match comes back as a map of field names to values, wrapped
 * in a Response.
 */
package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

public interface BillService {

    Response<List<Map<String,Object>>> queryBysalesBillNo(QueryBIllByNoRequest queryBIllByNoRequest);
}
