/*
 * Tells whether any bill exists for a group and sales bill type, answering "1" or "0" in the
 * Response data rather than a real count. It first puts a UserInfo carrying only the request's
 * group id into the user holder, then builds a search model for the sales bill type and runs the
 * head-list query with it; every failure is turned into a Fail response.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.model.BillConfigRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.services.BillConfigService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.impl.update.UpdateRelatedBizorderService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillConfigServiceImpl implements BillConfigService {

    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    UpdateRelatedBizorderService updateRelatedBizorderService;

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;


    @Override
    public Response getBillCountByBillType(BillConfigRequest billConfigRequest) {
        try {
            logger.debug("billConfigRequest:{}",billConfigRequest);
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(billConfigRequest.getGroupId());
            // Only the group id is set on this UserInfo, and the holder is not cleared when the
            // method returns.
            userInfoHolder.put(userInfo);
            BillSearchModel searchModel = updateRelatedBizorderService.getBillSearchModelBySalesBillType(billConfigRequest.getGroupId(),billConfigRequest.getSalesBillType());
            // The same search model is passed as both arguments.
            BillResponse billHeadListOptimize = billQueryService.getBillHeadListOptimize(searchModel, searchModel);
            //有单据赋值为1,否则0
            String count = "0";
            // Only emptiness of the returned list is checked, so one bill and many bills both give
            // "1".
            if(!CollectionUtils.isEmpty(billHeadListOptimize.getResult().getList())){
                count = "1";
            }
            return Response.from(Response.OK,"查询成功",count);
        } catch (Exception e) {
            // Only the exception message is logged, at warn level, and the caller gets a Fail
            // response with no data.
            logger.warn("{}", e.getMessage());
            return Response.from(Response.Fail,"查询失败");
        }
    }

}
