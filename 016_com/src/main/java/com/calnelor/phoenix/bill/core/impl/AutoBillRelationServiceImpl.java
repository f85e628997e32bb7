/*
 * Looks up the stored relations recorded under one batch number and returns them as
 * AutoBillRelationship objects. queryAutoBillRelationship selects every relation row whose batch
 * number equals the argument through the injected DAO. It returns a failure response with a
 * message when none match. Otherwise it copies each row's properties into a new
 * AutoBillRelationship and returns the list with an OK code.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.calnelor.phoenix.bill.client.model.AutoBillRelationResponse;
import com.calnelor.phoenix.bill.client.model.AutoBillRelationship;
import com.calnelor.phoenix.bill.core.service.AutoBillRelationService;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AutoBillRelationServiceImpl implements AutoBillRelationService {

    @Autowired
    private OrdAutoSalesbillItemRalationDao autoSalesbillItemRalationDao;

    @Override
    public AutoBillRelationResponse queryAutoBillRelationship(Long batchNo) {
        AutoBillRelationResponse response = new AutoBillRelationResponse();
        OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
        example.createCriteria().andBatchNoEqualTo(batchNo);
        List<OrdAutoSalesbillItemRalationEntity> list = autoSalesbillItemRalationDao.selectByExample(example);
        // An empty or null result is reported as a failure rather than as an OK response with an
        // empty list, so callers must check the code before reading the list.
        if (CollectionUtils.isEmpty(list)) {
            response.setCode(Response.Fail);
            response.setMessage("根据批次号未查询到自动合并(组合)关系");
            return response;
        }
        // Mapping keeps the row order returned by the DAO, and each entity gets its own new
        // relationship object.
        List<AutoBillRelationship> relationshipList = list.stream().map(item -> {
            AutoBillRelationship relation = new AutoBillRelationship();
            BeanUtils.copyProperties(item, relation);
            return relation;
        }).collect(Collectors.toList());
        response.setCode(Response.OK);
        response.setRelationshipList(relationshipList);
        return response;
    }
}
