/*
 * Serves invoice inventory queries: a paged listing, per-status summary counts, an export by
 * condition and the count for that export, each wrapped in a code-and-message response. The paged
 * listing goes through the inventory manager, while the summary, export and export count go
 * straight to the extended DAO. Export and export count share one validation step,
 * checkParamRequest, which returns null when the request may proceed or a failed Response
 * otherwise. The count endpoint rebuilds its input as an export request, so both paths validate
 * and filter the same way. A separate method posts a stock request to the tax-device client and
 * logs the reply.
 */
package com.calnelor.phoenix.invoice.inventory.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.micro.tax.device.contract.client.InvoiceStockManagementApi;
import com.calnelor.micro.tax.device.contract.model.InvoiceStockRequest;
import com.calnelor.micro.tax.device.contract.model.InvoiceStockResponse;
import com.calnelor.micro.tax.device.contract.model.RequestHead;
import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryCountByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.InventoryFilterCondition;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryInfo;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryModel;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryModel;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummaryRequest;
import com.calnelor.phoenix.invoice.inventory.constant.InvoiceInventoryStatusEnum;
import com.calnelor.phoenix.invoice.inventory.core.service.InvoiceInventoryService;
import com.calnelor.phoenix.invoice.inventory.manager.InvoiceInventoryManager;
import com.calnelor.phoenix.invoice.inventory.manager.domian.PageData;
import com.calnelor.phoenix.invoice.inventory.repository.dao.InvInvoiceInventoryDao;
import com.calnelor.phoenix.invoice.inventory.repository.daoext.InvInvoiceInventoryExtDao;
import com.calnelor.phoenix.invoice.inventory.repository.model.InvInvoiceInventoryEntity;
import com.calnelor.phoenix.invoice.inventory.repository.modelext.InventoryCategory;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Spring service bean whose collaborators are field-injected; no per-request state is kept, so
 * each method works only on its argument and the injected beans.
 */
@Service
public class InvoiceInventoryServiceImpl implements InvoiceInventoryService {

    private static final Logger logger = LoggerFactory.getLogger(InvoiceInventoryServiceImpl.class);

    /**
     * Client for the tax-device stock service; in this class only
     * syncInvoiceInventoryFromTaxDevice calls it.
     */
    @Autowired
    private InvoiceStockManagementApi invoiceStockManagementApi;

    /**
     * Holder for the current user; in this class it is read only to be logged at the start of the
     * sync.
     */
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Supplies paged entity data together with a total match count; used by
     * queryInvoiceInventoryByPage.
     */
    @Autowired
    InvoiceInventoryManager invoiceInventoryManager;

    @Autowired
    InvInvoiceInventoryDao invInvoiceInventoryDao;

    /**
     * Extended DAO behind the summary, export and export-count queries; it receives the client
     * request objects directly as filters.
     */
    @Autowired
    InvInvoiceInventoryExtDao invInvoiceInventoryExtDao;

    /**
     * Returns one page of inventory plus the total matching count. A null request fails at once
     * with Fail and a message. Otherwise the filter, page number and page size are passed
     * unchanged to the manager, so the paging rules live there.
     */
    @Override
    public InvoiceInventoryResponse queryInvoiceInventoryByPage(QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest) {
        InvoiceInventoryResponse invoiceInventoryResponse = new InvoiceInventoryResponse();
        if (Objects.isNull(queryInvoiceInventoryByPageRequest)) {
            invoiceInventoryResponse.setCode(Response.Fail);
            invoiceInventoryResponse.setMessage("参数传递错误!");
            return invoiceInventoryResponse;
        }
        InventoryFilterCondition inventoryFilterCondition = queryInvoiceInventoryByPageRequest.getConditions();
        Integer pageNo = queryInvoiceInventoryByPageRequest.getPageNo();
        Integer pageSize = queryInvoiceInventoryByPageRequest.getPageSize();
        PageData<List<InvInvoiceInventoryEntity>> invoiceInventoryPageInfo = invoiceInventoryManager.queryInvInvoiceInventoryByPage(inventoryFilterCondition, pageNo, pageSize);
        InvoiceInventoryInfo invoiceInventoryInfo = new InvoiceInventoryInfo();
        // The total is the manager's overall match count, not the size of this page; for 45
        // matches with page size 20, page 3 carries 5 models while the total stays 45.
        invoiceInventoryInfo.setInventoryTotalCount((int) invoiceInventoryPageInfo.getCount());
        List<InvInvoiceInventoryEntity> invInvoiceInventoryEntityList = invoiceInventoryPageInfo.getData();
        List<InvoiceInventoryModel> invoiceInventoryModelList = Lists.newArrayList();
        // An empty or null page still yields an OK response, with an empty model list rather than
        // a null one.
        if (!CollectionUtils.isEmpty(invInvoiceInventoryEntityList)) {
            invInvoiceInventoryEntityList.forEach(item -> {
                InvoiceInventoryModel invoiceInventoryModel = new InvoiceInventoryModel();
                // Spring copies each readable entity property onto the writable model property
                // with the same name and a compatible type; properties with no counterpart are
                // left unset.
                BeanUtils.copyProperties(item, invoiceInventoryModel);
                invoiceInventoryModelList.add(invoiceInventoryModel);
            });
        }
        invoiceInventoryInfo.setInvoiceInventoryModelList(invoiceInventoryModelList);
        invoiceInventoryResponse.setCode(Response.OK);
        invoiceInventoryResponse.setMessage("获取成功!");
        invoiceInventoryResponse.setResult(invoiceInventoryInfo);
        return invoiceInventoryResponse;
    }

    /**
     * Builds one summary row per status group returned by the ext DAO, in the DAO's order. Each
     * row keeps the raw status and count, and takes its display name from the status enum looked
     * up by that status value.
     */
    @Override
    public InvoiceInventorySummaryResponse queryInvoiceInventorySummary(QueryInvoiceInventorySummaryRequest queryInvoiceInventorySummaryRequest) {
        List<InvoiceInventorySummaryModel> invoiceInventorySummaryModelList = Lists.newArrayList();
        List<InventoryCategory> inventoryCategoryList = invInvoiceInventoryExtDao.queryInventoryCategorySummary(queryInvoiceInventorySummaryRequest);
        // When the DAO returns no groups, the response is still OK, with an empty list.
        if (!CollectionUtils.isEmpty(inventoryCategoryList)) {
            inventoryCategoryList.forEach(item -> {
                InvoiceInventorySummaryModel invoiceInventorySummaryModel = new InvoiceInventorySummaryModel();
                invoiceInventorySummaryModel.setStatus(item.getStatus());
                invoiceInventorySummaryModel.setTotalCount(item.getTotalCount());
                InvoiceInventoryStatusEnum invoiceInventoryStatusEnum = InvoiceInventoryStatusEnum.fromValue(item.getStatus());
                invoiceInventorySummaryModel.setName(invoiceInventoryStatusEnum.getName());
                invoiceInventorySummaryModelList.add(invoiceInventorySummaryModel);
            });
        }
        InvoiceInventorySummaryResponse invoiceInventorySummaryResponse = new InvoiceInventorySummaryResponse();
        invoiceInventorySummaryResponse.setCode(Response.OK);
        invoiceInventorySummaryResponse.setMessage("获取成功.");
        invoiceInventorySummaryResponse.setResult(invoiceInventorySummaryModelList);
        return invoiceInventorySummaryResponse;
    }

    /**
     * Exports every inventory record matching the request, without paging. Validation runs first,
     * and on failure its code and message are copied into this method's response.
     */
    @Override
    public InvoiceInventoryResponse exportInvoiceInventoryByCondition(ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest) {
        InvoiceInventoryResponse invoiceInventoryResponse = new InvoiceInventoryResponse();
        Response response = checkParamRequest(exportInvoiceInventoryByConditionRequest);
        if (Objects.nonNull(response)) {
            invoiceInventoryResponse.setCode(response.getCode());
            invoiceInventoryResponse.setMessage(response.getMessage());
            return invoiceInventoryResponse;
        } else {
            List<InvInvoiceInventoryEntity> invInvoiceInventoryEntityList = invInvoiceInventoryExtDao.queryInvoiceInventoryByCondition(exportInvoiceInventoryByConditionRequest);
            if (!CollectionUtils.isEmpty(invInvoiceInventoryEntityList)) {
                InvoiceInventoryInfo invoiceInventoryInfo = new InvoiceInventoryInfo();
                List<InvoiceInventoryModel> invoiceInventoryModelList = Lists.newArrayList();
                invInvoiceInventoryEntityList.forEach(item -> {
                    InvoiceInventoryModel invoiceInventoryModel = new InvoiceInventoryModel();
                    BeanUtils.copyProperties(item, invoiceInventoryModel);
                    invoiceInventoryModelList.add(invoiceInventoryModel);
                });
                // The total here is the full list size, since nothing is paged.
                invoiceInventoryInfo.setInventoryTotalCount(invInvoiceInventoryEntityList.size());
                invoiceInventoryInfo.setInvoiceInventoryModelList(invoiceInventoryModelList);
                invoiceInventoryResponse.setResult(invoiceInventoryInfo);
                invoiceInventoryResponse.setCode(Response.OK);
                return invoiceInventoryResponse;
            }
        }
        // Reached only when validation passed but nothing matched; the response then carries Fail
        // with no message and no result.
        invoiceInventoryResponse.setCode(Response.Fail);
        return invoiceInventoryResponse;
    }

    @Override
    public Response exportInvoiceInventoryCountByCondition(@ApiParam("查询待导出发票库存数量")
                                                           @RequestBody ExportInvoiceInventoryCountByConditionRequest exportInvoiceInventoryCountByConditionRequest) {
        //userRole conditions includeIdList/excludeIdList
        ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest = new ExportInvoiceInventoryByConditionRequest();
        // The count request's selection fields are copied into an export request, so that
        // checkParamRequest and the DAO filter treat both endpoints the same way.
        exportInvoiceInventoryByConditionRequest.setUserRole(exportInvoiceInventoryCountByConditionRequest.getUserRole());
        exportInvoiceInventoryByConditionRequest.setIsAllSelected(exportInvoiceInventoryCountByConditionRequest.getIsAllSelected());
        exportInvoiceInventoryByConditionRequest.setConditions(exportInvoiceInventoryCountByConditionRequest.getConditions());
        exportInvoiceInventoryByConditionRequest.setExcludeIdList(exportInvoiceInventoryCountByConditionRequest.getExcludeIdList());
        exportInvoiceInventoryByConditionRequest.setIncludeIdList(exportInvoiceInventoryCountByConditionRequest.getIncludeIdList());
        Response response = checkParamRequest(exportInvoiceInventoryByConditionRequest);
        if (Objects.nonNull(response)) {
            return response;
        }
        // The count is returned as the data of Response.ok, alongside the message.
        long exportInvoiceInventoryCount = invInvoiceInventoryExtDao.queryInvoiceInventoryCountByCondition(exportInvoiceInventoryByConditionRequest);
        return Response.ok("获取成功.", exportInvoiceInventoryCount);
    }

    /**
     * Returns null when the request may proceed, or a failed Response for the caller to hand back.
     * A null request fails outright. When isAllSelected is null or false, the caller must have
     * ticked rows, so a non-empty includeIdList is required; when it is true, neither list is
     * checked here. Example: isAllSelected=false with includeIdList=[] fails, while
     * isAllSelected=true with both lists empty passes.
     */
    private Response checkParamRequest(ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest) {
        if (Objects.isNull(exportInvoiceInventoryByConditionRequest)) {
            return Response.failed("参数不能为空.");
        }
        if (Objects.isNull(exportInvoiceInventoryByConditionRequest.getIsAllSelected()) || !exportInvoiceInventoryByConditionRequest.getIsAllSelected()) {
            if (CollectionUtils.isEmpty(exportInvoiceInventoryByConditionRequest.getIncludeIdList())) {
                return Response.failed("请正确勾选要导出的发票库存.");
            }
        }
        return null;
    }

    /**
     * Builds a stock request from the constant values set below, posts it through the tax-device
     * client and logs the reply as JSON. The reply is not stored or returned, so callers get no
     * result.
     */
    @Override
    public void syncInvoiceInventoryFromTaxDevice() {
        logger.info("userInfoHolder--->:{}", JsonUtils.writeObjectToFastJson(userInfoHolder));
        InvoiceStockRequest invoiceStockRequest = new InvoiceStockRequest();
        RequestHead head = new RequestHead();
        String invoiceType = "c";
        String requestSerialNo = "";
        String taxNo = "440001999999181";
        invoiceStockRequest.setHead(head);
        invoiceStockRequest.setInvoiceType(invoiceType);
        invoiceStockRequest.setRequestSerialNo(requestSerialNo);
        invoiceStockRequest.setTaxNo(taxNo);
        // A synchronous call; if the client throws, the exception propagates out of this method
        // and the reply log below is skipped.
        InvoiceStockResponse invoiceStockResponse = invoiceStockManagementApi.invoiceStockManagementInvoiceStockPost(invoiceStockRequest);
        logger.info("invoiceStockResponse---->:{}", JsonUtils.writeObjectToFastJson(invoiceStockResponse));
    }

}
