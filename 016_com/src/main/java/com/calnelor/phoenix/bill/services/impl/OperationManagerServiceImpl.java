/*
 * Serves a paged list of sales bills for a filter request. It fills page defaults, builds
 * OrdSalesbillExample criteria through OperationManagerHelpers, counts the matches, then loads the
 * page and copies each entity into an InvoiceBillMain. Failures while building the criteria or
 * counting come back as a Fail response rather than an exception.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.services.OperationManagerService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.impl.confirm.tools.OperationManagerHelpers;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 代运营管理查询
 */
@Service
public class OperationManagerServiceImpl implements OperationManagerService {

    @Autowired
    private BizOrderDataService bizOrderDataService;
    /**
     * Created directly with new, not injected, and shared by all calls on this service.
     */
    private final OperationManagerHelpers operationManagerHelpers = new OperationManagerHelpers();

    @Override
    public BillOperationResponse getOperationBillList(FiltersConditionRequest filtersConditionRequest) {
        BillOperationResponse reponse = new BillOperationResponse();
        OrdSalesbillExample example = new OrdSalesbillExample();
        // A missing page number defaults to 1 and a missing page size to 20.
        Integer num = filtersConditionRequest.getPageNo();
        Integer count = filtersConditionRequest.getPageSize();
        if (null == num) {
            num = 1;
        }
        if (null == count) {
            count = 20;
        }
        // The offset is the number of rows skipped: page 3 of size 20 gives (3 - 1) * 20 = 40.
        example.setOffset((num - 1) * count);
        example.setLimit(count);
        // Called on the request object before setCriteria reads that same object.
        operationManagerHelpers.setDefaultTimeSpan(filtersConditionRequest);
        OrdSalesbillExample.Criteria criteria = example.createCriteria();
        // Any exception from setCriteria ends the call with a Fail response, and no query is run.
        try {
            operationManagerHelpers.setCriteria(filtersConditionRequest, criteria);
        } catch (Exception e) {
            //查询条件字段在该表中不存在时返回失败
            reponse.setCode(Response.Fail);
            reponse.setMessage("条件字段不存在");
            return reponse;
        }
        try {
            long total = bizOrderDataService.countByExample(example);
            reponse.setTotal(total);
            // A zero count returns OK with an empty list and skips the select; a count failure
            // returns Fail with the exception message.
            if (total == 0) {
                reponse.setCode(Response.OK);
                reponse.setResult(Lists.newArrayList());
                return reponse;
            }
        } catch (Exception e) {
            reponse.setCode(Response.Fail);
            reponse.setMessage(e.getMessage());
            reponse.setResult(Lists.newArrayList());
            return reponse;
        }
        // The select sits outside any try, so its exceptions reach the caller instead of becoming
        // a Fail response.
        List<OrdSalesbillEntity> bills = bizOrderDataService.selectByExample(example);
        reponse.setResult(bills.stream().map(
                item -> {
                    InvoiceBillMain billVo = new InvoiceBillMain();
                    // BeanUtils copies the properties whose names and types match between the
                    // entity and InvoiceBillMain; all others stay at their defaults.
                    BeanUtils.copyProperties(item, billVo);
                    return billVo;
                }
        ).collect(Collectors.toList()));
        reponse.setCode(Response.OK);
        return reponse;
    }
}
