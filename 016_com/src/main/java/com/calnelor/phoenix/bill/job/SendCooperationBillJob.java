/*
 * An XXL-Job handler takes a sales bill number as its parameter and forwards that bill to the
 * cooperation service. It loads bills with that number and status 1, then loads the items of the
 * first match. From that first bill it builds a header map and resolves a group code for the
 * relevant group through the external cache. It then passes the bills, items and headers to
 * `sendSalesbill`. A blank-context user holding the group id is installed only for the duration of
 * the call. A missing parameter or an unmatched number is just logged.
 */
package com.calnelor.phoenix.bill.job;

import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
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

@Service
public class SendCooperationBillJob extends IJobHandler {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    private OrdSalesbillDao ordSalesbillDao;

    private OrdSalesbillItemDao ordSalesbillItemDao;

    private CooperationService cooperationService;

    @Autowired
    private LocalBssExternalCacheManager bssExternalCacheManager;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    public SendCooperationBillJob(OrdSalesbillDao ordSalesbillDao,
                                  OrdSalesbillItemDao ordSalesbillItemDao,
                                  CooperationService cooperationService) {
        this.ordSalesbillDao = ordSalesbillDao;
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.cooperationService = cooperationService;
    }

    @XxlJob("sendCooperationBillJob")
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        logger.info("定时发送协同业务单{}-----------", param);
        // A null parameter skips all querying and still ends in the success result below.
        if (param != null){
            OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
            OrdSalesbillExample.Criteria criteria=ordSalesbillExample.createCriteria();
            // The bill number is trimmed before matching, but the untrimmed parameter is what goes
            // into the `payLoadId` header.
            criteria.andSalesbillNoEqualTo(param.trim()).andStatusEqualTo(1);
            List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);
            if (ordSalesbillEntityList.size()>0){
                // When several bills match, only the first supplies the headers and the item
                // query, yet the whole matched list is passed to `sendSalesbill`.
                OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0);
                OrdSalesbillItemExample itemExample =new OrdSalesbillItemExample();
                OrdSalesbillItemExample.Criteria criteria1 = itemExample.createCriteria();
                criteria1.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId());
                List<OrdSalesbillItemEntity> itemEntityList =  ordSalesbillItemDao.selectByExample(itemExample);

                final HashMap<String,Object> headers=new HashMap<>();
                headers.put("payLoadId", param);
                headers.put("systemOrig", ordSalesbillEntity.getSystemOrig());
                headers.put("businessBillType",ordSalesbillEntity.getBusinessBillType());
                headers.put("status","1");
                headers.put("customNo",ordSalesbillEntity.getCustomerNo());
                // `String.valueOf` turns a null creator into the text "null" rather than failing.
                headers.put("userId", String.valueOf(ordSalesbillEntity.getCreateUser()));
                // AR bills are keyed by the seller's group and every other type by the
                // purchaser's. For example, an AR bill with seller group 7 and purchaser group 9
                // gets groupId "7".
                if(BusinessBillType.AR.value().equals(ordSalesbillEntity.getBusinessBillType())){
                    headers.put("groupId",String.valueOf(ordSalesbillEntity.getSellerGroupId()));
                }else{
                    headers.put("groupId",String.valueOf(ordSalesbillEntity.getPurchaserGroupId()));
                }
                // The group id is read back as text from the map so that one value drives the user
                // context, the cache lookup and the header. If the source id was null, this is
                // "null", and `Long.parseLong` below throws into the catch.
                String groupId=String.valueOf(headers.get("groupId"));
                // Records whether this job created the user context, so the finally block removes
                // only a context it installed itself and leaves a caller's context intact.
                boolean clearContext = false;
                try {
                    if ( userInfoHolder.get() == null ){
                        UserInfo userInfo = new UserInfo();
                        userInfo.setGroupId(Long.parseLong(groupId));
                        userInfoHolder.put(userInfo);
                        clearContext = true;
                    }
                    // With no cached group, the header falls back to the fixed code "HRWJ".
                    GroupModel purchaserGroupModel  = bssExternalCacheManager.getTenantCodeByCompanyId(Long.parseLong(groupId));
                    if (purchaserGroupModel==null){
                        headers.put("groupCode","HRWJ");
                    }else {
                        headers.put("groupCode",purchaserGroupModel.getGroupCode());
                    }

                    cooperationService.sendSalesbill(ordSalesbillEntityList,itemEntityList, headers);

                } catch ( Exception e) {
                    logger.error("SendCooperationBillJob execute failed!" , e);
                    // Wrapping and rethrowing lets the scheduler see the run as failed instead of
                    // receiving the success result.
                    throw new RuntimeException(e);
                }finally {
                    // Runs after success or failure, so a context created here never outlives this
                    // call.
                    if (clearContext){
                        userInfoHolder.clearContext();
                    }
                }
            }else {
                logger.info("---------根据业务单号没有查询到业务单----------单号:{}",param);
            }
        }else {
            logger.info("---------业务单号为空----------");
        }
        // Returned for every path that completes, including a null parameter and no matching bill.
        return new ReturnT<String>("处理成功");
    }

}
