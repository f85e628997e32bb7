/*
 * Scheduled job that resends one sales bill to the cooperation service, taking the bill number as
 * the job parameter. It loads the first normal-status bill with that number and its items, builds
 * a header map from the bill, resolves the tenant code for the chosen group and calls
 * sendSalesbill. If no user context is bound, one is installed for that group for the duration of
 * the call and cleared afterwards.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 定时发送协同业务单
 */
@Service
public class SendCooperationBillJob extends IJobHandler {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private BizOrderDataService bizOrderDataService;

    private final BizOrderItemDataService bizOrderItemDataService;

    private CooperationService cooperationService;

    /**
     * These are injected into fields after construction, so they are not available inside the
     * constructor.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private  UserCenterService userCenterService;

    @Autowired
    public SendCooperationBillJob(BizOrderDataService bizOrderDataService, BizOrderItemDataService bizOrderItemDataService, CooperationService cooperationService) {
        this.bizOrderDataService = bizOrderDataService;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.cooperationService = cooperationService;
    }

    @XxlJob("sendCooperationBillJob")
    @Override
    public ReturnT<String> execute(String jobParam) throws Exception {
        logger.info("定时发送协同业务单{}-----------",jobParam);
        // A null parameter only logs. The parameter is trimmed before the lookup, but the
        // untrimmed value is used as payLoadId.
        if (jobParam != null) {
            List<OrdSalesbillEntity> ordSalesbillEntityList  =bizOrderDataService.selectByCondition(criteria -> {
                criteria.andSalesbillNoEqualTo(jobParam.trim()).andStatusEqualTo(SalesBillStatus.NORMAL.value());
            }, null);
            // Only the first matching bill supplies the items and headers, although the whole list
            // is passed to sendSalesbill.
            if (ordSalesbillEntityList.size() > 0) {
                OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0);
                List<OrdSalesbillItemEntity> itemEntityList = bizOrderItemDataService.selectByBizId(ordSalesbillEntity.getSalesbillId(), ordSalesbillEntity.getSellerGroupId());
                HashMap<String, Object> headers = new HashMap<>();
                headers.put("payLoadId", jobParam);
                headers.put("systemOrig", ordSalesbillEntity.getSystemOrig());
                headers.put("businessBillType", ordSalesbillEntity.getBusinessBillType());
                headers.put("status", "1");
                headers.put("customNo", ordSalesbillEntity.getCustomerNo());
                headers.put("userId", String.valueOf(ordSalesbillEntity.getCreateUser()));
                // AR bills take the seller group and all others the purchaser group; e.g. an AR
                // bill with seller group 10 gets groupId "10".
                if (BusinessBillType.AR.getValue().equals(ordSalesbillEntity.getBusinessBillType())) {
                    headers.put("groupId", String.valueOf(ordSalesbillEntity.getSellerGroupId()));
                } else {
                    headers.put("groupId", String.valueOf(ordSalesbillEntity.getPurchaserGroupId()));
                }
                // A null group id becomes the text null here, so the parseLong calls below throw
                // NumberFormatException, which is caught and rethrown.
                String groupId = String.valueOf(headers.get("groupId"));
                boolean clearContext = false;
                try {
                    // Only a context this job installs is cleared later, so a caller's existing
                    // user info is left in place.
                    if(userInfoHolder.get() == null) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setGroupId(Long.parseLong(groupId));
                        userInfoHolder.put(userInfo);
                        clearContext = true;
                    }
                    TenantData purchaserGroupModel = userCenterService
                            .getTenantDataByTenantId(Long.parseLong(groupId));
                    // When no tenant is found, a fixed fallback code is sent instead of failing.
                    if (purchaserGroupModel == null) {
                        headers.put("groupCode", "HRWJ");
                    } else {
                        headers.put("groupCode", purchaserGroupModel.getTenantCode());
                    }
                    cooperationService.sendSalesbill(ordSalesbillEntityList, itemEntityList, headers);
                } catch (Exception e) {
                    logger.error("SendCooperationBillJob execute failed!", e);
                    throw new RuntimeException(e);
                } finally {
                    if (clearContext) {
                        userInfoHolder.clearContext();
                    }
                }
            } else {
                logger.info("---------根据业务单号没有查询到业务单----------单号:{}",jobParam);
            }
        } else {
            logger.info("---------业务单号为空----------");
        }
        // The same result is returned when the parameter is null or no bill matches, so those
        // cases do not show as failures.
        return new ReturnT<>("处理成功");
    }
}
