package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.seller.config.client.model.AddCompanyRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    ConfigCompanyClient configCompanyClient;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    private void updateConfigCompany(BillMain updateBillItems, String salesbillId) {

        AddCompanyRequest request = new AddCompanyRequest();
        // Group and user ids are read here, on the calling thread, before the new thread starts;
        // the task reads the group id back from request.
        request.setGroupId(userInfoHolder.get().getGroupId());
        request.setUserId(userInfoHolder.get().getUserId());
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    String purchaserName = updateBillItems.getPurchaserName();
                    String purchaserTaxNo = updateBillItems.getPurchaserTaxNo();
                    String purchaserNo = updateBillItems.getPurchaserNo();
                    OrdSalesbillEntity billEntity = bizOrderDataService.selectBySalesbillId(Long.valueOf(salesbillId), request.getGroupId());
                    logger.info("查询到的单据：{}", JSONObject.toJSONString(billEntity));
                    // An empty incoming value never counts as a change. If no bill is found,
                    // billEntity is null and this line throws, which the catch below only logs.
                    boolean purchaserNameChange = !StringUtils.isEmpty(purchaserName) && !purchaserName.equals(billEntity.getPurchaserName());
                    boolean purchaserTaxNoChange = !StringUtils.isEmpty(purchaserTaxNo) && !purchaserTaxNo.equals(billEntity.getPurchaserTaxNo());
                    logger.info("purchaserNameChange：{} purchaserTaxNoChange:{}", purchaserNameChange, purchaserTaxNoChange);
                    // Only a name or tax-number change triggers an add; purchaserNo alone never
                    // does. Unchanged fields fall back to the stored bill so the request carries
                    // all three.
                    if (purchaserNameChange || purchaserTaxNoChange) {
                        if (purchaserNameChange) {
                            request.setCompanyName(purchaserName);
                        }else{
                            request.setCompanyName(billEntity.getPurchaserName());
                        }
                        if (purchaserTaxNoChange) {
                            request.setCompanyTaxNo(purchaserTaxNo);
                        }else{
                            request.setCompanyTaxNo(billEntity.getPurchaserTaxNo());
                        }
                        if (!StringUtils.isEmpty(purchaserNo)) {
                            request.setCompanyNo(purchaserNo);
                        }else{
                            request.setCompanyNo(billEntity.getPurchaserNo());
                        }
                        logger.info("新增公司对象：{}", JSONObject.toJSONString(request));
                        //提交
                        configCompanyClient.addCompany(request);
                    }
                } catch (Exception e) {
                    logger.error("更新配置库购方公司异常",e);
                }
            }
        };
        // The caller does not wait for this thread, and failures, including a non-numeric
        // salesbillId, reach only the error log.
        new Thread(task).start();
    }
}
