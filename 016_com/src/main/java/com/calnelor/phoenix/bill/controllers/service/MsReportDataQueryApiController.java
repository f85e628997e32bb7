/*
 * Answers a report query that finds sales bills by their accounting voucher numbers in
 * Elasticsearch. It checks the request, builds one page query that filters the ext3 field by the
 * given numbers, runs it across the bill indices from BaseElasticExtService, and copies each
 * matching OrdSalesbillEntity into an InvoiceBillMain. Errors come back as a BillOperationResponse
 * code rather than as an exception.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.report.MsReportDataQueryApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.report.BillReportRequest;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@MsPhoenixBillApi
@RestController
public class MsReportDataQueryApiController implements MsReportDataQueryApi {

    private static final Logger logger = LoggerFactory.getLogger(BillSplitLogApiController.class);

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Override
    public BillOperationResponse queryBillByAccountNoList(@ApiParam("根据记账凭证号查询业务单") @RequestBody BillReportRequest billReportRequest) {
        BillOperationResponse billOperationResponse = new BillOperationResponse();
        // A null request or an empty voucher list returns Fail with a message at once, so
        // Elasticsearch is never queried.
        if (Objects.isNull(billReportRequest) || CollectionUtils.isEmpty(billReportRequest.getAccountantNoList())) {
            billOperationResponse.setCode(Response.Fail);
            billOperationResponse.setMessage("参数传递错误.");
            return billOperationResponse;
        }
        logger.info("billReportRequest {}", JsonUtils.writeObjectToFastJson(billReportRequest));
        SearchModel searchModel = new SearchModel();
        // A single group holding a single filter: the ext3 field is matched against the whole
        // voucher list using the checkbox operator.
        searchModel.setGroups(Lists.<List<SearchFilter>>newArrayList(Lists.newArrayList(new SearchFilter("ext3", billReportRequest.getAccountantNoList(), Operator.checkbox))));
        searchModel.setType("ord_salesbill");
        searchModel.setPageNo(1);
        // Asks for the first page of up to 10000 hits; whether more are fetched depends on the
        // circulating search below.
        searchModel.setPageSize(10000);
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, null);
        // Gets the bill index names to search, passing null for the first three arguments and true
        // for the last.
        List<String> indexList = baseElasticExtService.getBillIndexList(null, null, null, true);
        // Runs the same query over every listed index and maps the hits to OrdSalesbillEntity.
        List<OrdSalesbillEntity> ordSalesbillEntityList = baseElasticExtService.searchWithMultiIndexInCirculationMatchSize(searchSourceBuilder, indexList, OrdSalesbillEntity.class);
        List<InvoiceBillMain> invoiceBillMainList = ordSalesbillEntityList.stream().map(item -> {
            InvoiceBillMain billVo = new InvoiceBillMain();
            // copyProperties copies properties that match by name and type; InvoiceBillMain fields
            // with no match keep their defaults.
            BeanUtils.copyProperties(item, billVo);
            return billVo;
        }).collect(Collectors.toList());
        // No hits still gives OK with an empty result list.
        billOperationResponse.setResult(invoiceBillMainList);
        billOperationResponse.setCode(Response.OK);
        return billOperationResponse;
    }
}
