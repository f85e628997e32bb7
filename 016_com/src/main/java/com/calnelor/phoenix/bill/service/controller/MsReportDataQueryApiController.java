/*
 * Serves report data by finding sales bills whose ext3 column matches any of the given accountant
 * numbers, returning them as InvoiceBillMain copies inside a BillOperationResponse. A request is
 * rejected up front when it or its number list is missing or empty. Otherwise it is logged,
 * queried through the generated example criteria, mapped entity by entity and marked OK.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.report.MsReportDataQueryApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.report.BillReportRequest;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 报表抓取数据接口实现类
 */
@MsPhoenixBillApi
@RestController
public class MsReportDataQueryApiController implements MsReportDataQueryApi{

    private static final Logger log = LoggerFactory.getLogger(MsReportDataQueryApiController.class);

    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Override
    public BillOperationResponse queryBillByAccountNoList(@ApiParam(value = "根据记账凭证号查询业务单")
                                                                      @RequestBody BillReportRequest billReportRequest) {
        BillOperationResponse billOperationResponse = new BillOperationResponse();
        // A null request or empty accountantNoList yields code Fail with a message and no result;
        // checking first means the IN condition below is only ever built from a non-empty list.
        if (Objects.isNull(billReportRequest) || CollectionUtils.isEmpty(billReportRequest.getAccountantNoList())){
            billOperationResponse.setCode(Response.Fail);
            billOperationResponse.setMessage("参数传递错误.");
            return billOperationResponse;
        }
        // Logged only after validation passes, so rejected requests leave no log line here.
        log.info("billReportRequest {}", JsonUtils.writeObjectToFastJson(billReportRequest));
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        // ext3 is the column matched against accountantNoList; for example ["A1","A2"] selects
        // rows whose ext3 is A1 or A2.
        ordSalesbillExample.createCriteria().andExt3In(billReportRequest.getAccountantNoList());
        List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        List<InvoiceBillMain> invoiceBillMainList = ordSalesbillEntityList.stream().map(item->{
            InvoiceBillMain billVo = new InvoiceBillMain();
            // Copies properties whose names and types match from the entity; InvoiceBillMain
            // fields with no counterpart in the entity keep their default values.
            BeanUtils.copyProperties(item, billVo);
            return billVo;
        }).collect(Collectors.toList());

        // A query with no matching rows still returns code OK with an empty result list.
        billOperationResponse.setResult(invoiceBillMainList);
        billOperationResponse.setCode(Response.OK);

        return billOperationResponse;
    }

}
