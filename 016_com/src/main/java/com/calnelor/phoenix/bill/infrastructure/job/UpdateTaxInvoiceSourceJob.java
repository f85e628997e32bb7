/*
 * Updates the tax invoice source of sales bills in batches through an XXL-Job handler. Each pass
 * queries the ids of bills within the configured minimum and maximum create times, passing the
 * last id of the previous batch as a cursor and the configured limit. It then updates those ids
 * through the ext DAO and sleeps a minute. A run ends only when a query returns nothing, the
 * switch is off or an exception escapes.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.google.api.client.util.Maps;
import com.calnelor.phoenix.bill.configuration.TaxInvoiceSourceUpdateJobProperties;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 按创建时间区间分批更新业务单的发票来源
 */
@Service
public class UpdateTaxInvoiceSourceJob extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(UpdateTaxInvoiceSourceJob.class);

    @Autowired
    OrdSalesbillDao ordSalesbillDao;
    @Autowired
    TaxInvoiceSourceUpdateJobProperties taxInvoiceSourceUpdateJobProperties;

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    @XxlJob("UpdateTaxInvoiceSourceJob")
    public ReturnT<String> execute(String param) throws Exception{

        // Settings are read once into finals, so config changes made during a run, including
        // turning xxlOpen off, take effect only on the next invocation. The param argument is
        // ignored.
        final Boolean xxlOpen = taxInvoiceSourceUpdateJobProperties.getXxlOpen();
        final Integer limit = taxInvoiceSourceUpdateJobProperties.getLimit();
        final Boolean taxInvoiceSourceIsEmpty = taxInvoiceSourceUpdateJobProperties.getTaxInvoiceSourceIsEmpty();
        final Date maxCreateTime =  DateTools.stringToDate19( taxInvoiceSourceUpdateJobProperties.getMaxcreateTime());
        final Date minCreateTime = DateTools.stringToDate19(taxInvoiceSourceUpdateJobProperties.getMinCreateTime());

        // Null on the first pass, so the first query has no previous-id bound. After that it holds
        // the last id of the latest batch.
        Long lastBizOrderId =  null ; //做多条开票数据的发票来源更新比较.

        do {
            log.info("MakeOutStatusUpdateJob.lastBizOrderId:{}, {},{},{}", lastBizOrderId,minCreateTime,maxCreateTime, JsonUtils.writeObjectToFastJson(taxInvoiceSourceUpdateJobProperties));
            if(!xxlOpen){
                return new ReturnT<>(200,"任务未开启");
            }
            HashMap<String,Object> param1 =  Maps.newHashMap();
            param1.put("maxCreateTime",maxCreateTime);
            param1.put("minCreateTime",minCreateTime);
            param1.put("lastBizOrderId",lastBizOrderId);
            param1.put("limit",limit );
            // When the flag is set, an empty-string taxInvoiceSource criterion is added to the
            // query map. Otherwise the key is absent.
            if (taxInvoiceSourceIsEmpty){
                param1.put("taxInvoiceSource","");
            }
            List<Long> queryList = ordSalesbillExtDao.querySalesbillIdForUpdateJobByMap(param1);

            if(log.isDebugEnabled()){
                log.debug("query result :{}",JsonUtils.writeObjectToFastJson(queryList ));
            }

            if (CollectionUtils.isEmpty(queryList)){
                // An empty batch ends the run as success and reports the last processed id, which
                // is null if nothing was found at all.
                return new ReturnT<String>(200,"未查询到业务单数据"+lastBizOrderId);
            }

            lastBizOrderId = queryList.get(queryList.size()-1);
            updateTaxInvoiceSource(queryList);
            // Waits 60 seconds between batches on the executor thread, so a run of n batches takes
            // at least n minutes.
            Thread.sleep(60000);
        } while(true);

    }

    private void updateTaxInvoiceSource(List<Long> ids ) {

        if (CollectionUtils.isNotEmpty(ids)) {
            int updateCount = ordSalesbillExtDao.updateTaxInvoiceSourceDefaultEmpty(ids);
            log.info("taxInvoiceSource  real update count {}", updateCount);
        }

    }

}
