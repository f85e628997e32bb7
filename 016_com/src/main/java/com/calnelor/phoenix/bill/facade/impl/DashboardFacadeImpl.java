/*
 * Counts the current user's bills in the CONFIRMING, CHANGING, OPPOSITE_CONFIRMING,
 * PENDING_MAKE_INVOICE and WAITING_MAKE_INVOICE catalogs over a recent creation-time window. The
 * result is cached in Redis per user through RedissonHelper. On a cache miss, AppUtilComponent
 * prepares the model, BillQueryService summarises it, and the matching per-catalog counts are
 * summed.
 */
package com.calnelor.phoenix.bill.facade.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.ResSummary;
import com.calnelor.phoenix.bill.configuration.BizOrderProperties;
import com.calnelor.phoenix.bill.core.enums.BothSalesBillCatalog;
import com.calnelor.phoenix.bill.facade.DashboardFacade;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 首页面板接口
 */
@Service
public class DashboardFacadeImpl implements DashboardFacade {


    private final static Logger log = LoggerFactory.getLogger(DashboardFacadeImpl.class);

    private final BillQueryService billQueryService;

    private final AppUtilComponent appUtilComponent;

    private final BizOrderProperties bizOrderProperties;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final RedissonHelper redissonHelper;

    @Override
    public long countBill(BillSearchModel billSearchModel) {
        //设置查询的时间界限
        long endDate = DateUtil.getCurrentDateTime(DateUtil.toDateStr10(new Date()));
        // Both bounds come from today's date string, and the start bound is taken maxCountRange
        // back from it, so configuration sets the width of the window.
        long startDate = DateUtil.getBeforeDateTime(DateUtil.toDateStr10(new Date()),this.bizOrderProperties.getMaxCountRange());
        // The range is written into the caller's model before the cache check, so the model is
        // changed even when a cached value is returned.
        billSearchModel.setCreateTime(Lists.newArrayList(startDate,endDate));
        // 缓存查询
        long userId = this.userInfoHolder.get().getUserId();
        // There is one entry per user and the model's other criteria are not in the key, so any
        // search by the same user gets the same cached count.
        final String key = "dashboard_bill_" + userId;
        final String total = this.redissonHelper.get(key);
        if (StringUtils.isNotEmpty(total)) {
            // The finally block stores the count as a string, which is why it is parsed here; an
            // empty or absent entry falls through to a fresh query.
            return Long.parseLong(total);
        }
        long count = 0L;
        try {
            this.appUtilComponent.buildModel(billSearchModel);
            BillSummaryResponse response = this.billQueryService.summaryBillNew(billSearchModel);
            // A non-OK code returns 0, and the finally block still caches that 0 for this user.
            if(response.getCode() != BaseResponse.OK){
                return count;
            }
            List<ResSummary> list = response.getResult();
            // Only the five listed catalog codes add to the total; for example, summaries of
            // CONFIRMING 3, CHANGING 2 and some other code 7 give 5.
            for(ResSummary summary:list){
                // 待确认
                if(StringUtils.equals(String.valueOf(BothSalesBillCatalog.CONFIRMING.value()),summary.getCode())){
                    count+=summary.getCount();
                }
                else if(StringUtils.equals(String.valueOf(BothSalesBillCatalog.CHANGING.value()),summary.getCode())){
                    count+=summary.getCount();
                }
                // 待对方确认
                else if(StringUtils.equals(String.valueOf(BothSalesBillCatalog.OPPOSITE_CONFIRMING.value()),summary.getCode())){
                    count+=summary.getCount();
                }
                // 待开票
                else if(StringUtils.equals(String.valueOf(BothSalesBillCatalog.PENDING_MAKE_INVOICE.value()),summary.getCode())){
                    count+=summary.getCount();
                }
                else if(StringUtils.equals(String.valueOf(BothSalesBillCatalog.WAITING_MAKE_INVOICE.value()),summary.getCode())){
                    count+=summary.getCount();
                }
            }
        }finally {
            // Runs on every exit from the try, including the early return and exceptions; set
            // keeps an existing entry, so this writes only when nothing is cached yet.
            this.redissonHelper.set(key,String.valueOf(count));
        }
        return count;
    }

    public DashboardFacadeImpl(final BillQueryService billQueryService,
                               final AppUtilComponent appUtilComponent,
                               final BizOrderProperties bizOrderProperties,
                               final UserInfoHolder<UserInfo> userInfoHolder,
                               final RedissonHelper redissonHelper) {
        this.billQueryService = billQueryService;
        this.appUtilComponent = appUtilComponent;
        this.bizOrderProperties = bizOrderProperties;
        this.userInfoHolder = userInfoHolder;
        this.redissonHelper = redissonHelper;
    }
}
