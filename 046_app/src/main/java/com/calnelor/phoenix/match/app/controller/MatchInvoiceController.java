/*
 * Serves invoice list statistics and invoice detail queries. Each app request is converted into
 * its service form, scoped to the caller's tenant and organisations, and passed to
 * MatchInvoiceService. Both methods read the current user from UserInfoHolder and ask
 * UserCenterService for that user's organisation ids before the service call.
 */
package com.calnelor.phoenix.match.app.controller;

import com.calnelor.phoenix.match.app.api.MatchInvoiceApi;
import com.calnelor.phoenix.match.app.config.annotation.ApiV1Match;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceDetailRequest;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceDetailResponse;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceListRequest;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceListStatResponse;
import com.calnelor.phoenix.match.app.service.MatchInvoiceService;
import com.calnelor.phoenix.match.app.service.impl.UserCenterService;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <pre>
 * 匹配发票查询Controller
 * </pre>
 */
@ApiV1Match
public class MatchInvoiceController implements MatchInvoiceApi {
    @Autowired
    private MatchInvoiceService invoiceService;
    @Autowired
    private UserCenterService userCenterService;

    @Override
    public InvoiceListStatResponse getListStat(@RequestBody InvoiceListRequest request) {
        MsInvoiceListRequest msRequest = new MsInvoiceListRequest();
        // Spring's copyProperties copies properties that match by name and type. The tenant and
        // org ids set next replace any values that copy put in those fields.
        BeanUtils.copyProperties(request,msRequest);
        IAuthorizedUser user = UserInfoHolder.get();
        msRequest.setGroupId(user.getTenantId());
        msRequest.setOrgIds(userCenterService.getOrgIds(user));
        return invoiceService.getListStat(msRequest);
    }

    @Override
    public InvoiceDetailResponse getDetail(@RequestBody InvoiceDetailRequest request) {
        MsInvoiceDetailRequest msRequest = new MsInvoiceDetailRequest();
        BeanUtils.copyProperties(request,msRequest);
        IAuthorizedUser user = UserInfoHolder.get();
        msRequest.setGroupId(user.getTenantId());
        msRequest.setOrgIds(userCenterService.getOrgIds(user));
        // Both the sort field and the direction must be non-empty. If either is empty, no sort is
        // appended and msRequest keeps whatever copyProperties gave it.
        if(StringUtils.isNotEmpty(request.getSortField()) && StringUtils.isNotEmpty(request.getSortOrder())){
        	// A non-empty orders list from the request is reused and appended to in place. The new
        	// field and its direction share an index only if orders and orderSort were equally
        	// long beforehand. For example, orders [a], orderSort [asc], sortField b and sortOrder
        	// DESC give [a, b] and [asc, desc].
        	List<String> orders = CollectionUtils.isEmpty(request.getOrders())?new ArrayList<>():request.getOrders();
        	orders.add(request.getSortField());
        	msRequest.setOrders(orders);
        	List<String> orderSort = CollectionUtils.isEmpty(request.getOrderSort())?new ArrayList<>():request.getOrderSort();
        	orderSort.add(request.getSortOrder().toLowerCase());
        	msRequest.setOrderSort(orderSort);
        }
        return invoiceService.getDetail(msRequest);
    }
}
