/*
 * Looks up merge or combination relation rows by batch number. When adapterToBizorderProperties
 * reports the adapter open for the current user, the call goes to QueryAdapter. Otherwise it reads
 * OrdAutoSalesbillItemRalation rows for that batch and copies each into an AutoBillRelationship.
 * An empty result gives a response with code Fail and a message, and a found result gives code OK
 * with the mapped list.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.AutoBillRelationResponse;
import com.calnelor.phoenix.bill.client.model.AutoBillRelationship;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.services.AutoBillRelationService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AutoBillRelationServiceImpl implements AutoBillRelationService {

    @Autowired
    private OrdAutoSalesbillItemRalationDao autoSalesbillItemRalationDao;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    QueryAdapter queryAdapter;

    @ReceiptAdapter(adapterName ="queryAutoBillRelationship")
    @Override
    public AutoBillRelationResponse queryAutoBillRelationship(Long batchNo) {
        // The check uses the user held in userInfoHolder, and when it is open the local table is
        // not read at all.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.queryAutoBillRelationship(batchNo);
        }
        AutoBillRelationResponse response = new AutoBillRelationResponse();

        OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
        example.createCriteria().andBatchNoEqualTo(batchNo);
        List<OrdAutoSalesbillItemRalationEntity> list = autoSalesbillItemRalationDao.selectByExample(example);
        // A null or empty result returns early with no relationship list set on the response.
        if (CollectionUtils.isEmpty(list)) {
            response.setCode(Response.Fail);
            response.setMessage("根据批次号未查询到自动合并(组合)关系");
            return response;
        }
        // One DTO is built per row, in query order, by copying the entity's properties into a
        // fresh AutoBillRelationship.
        List<AutoBillRelationship> relationshipList = list.stream().map(item -> {
            AutoBillRelationship relation = new AutoBillRelationship();
            BeanUtils.copyProperties(item, relation);
            return relation;
        }).collect(Collectors.toList());
        // Code OK is set only on this path, where at least one relation was found.
        response.setCode(Response.OK);
        response.setRelationshipList(relationshipList);
        return response;
    }
}
