/*
 * Voids sales bills by id without a permission check, in batches of at most 20000 ids. Each batch
 * is loaded through the order data service, leaving out bills that are already abandoned or not in
 * effect. The batch is then handed to the operation service's checkAndAbandonBill together with a
 * success/fail counter map shared by all batches. Each batch's outcome is appended to one text
 * summary, which is returned inside an ok response.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.impl.BillOperationServiceImpl;
import com.calnelor.xplatframework.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class BillOperationHelperImpl implements BillOperationHelper {

    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private static final int MAX_ABANDON_BILL_NUMBER = 20000;

    private static final String SUCESS_COUNT = "sucess";

    private static final String FAIL_COUNT = "fail";
    @Autowired
    private BillOperationServiceImpl billOperationService;

    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response abandonBillByIdNoPermissions(List<Long> needBillIds, String role, Long sellerGroupId,String abandonRemark) {

        logger.info("作废业务单 {}",needBillIds);
        // A null or empty list returns a failed response before any query is made.
        if (CollectionUtils.isEmpty(needBillIds)) {
            return Response.failed("单据查询条件不能为空.");
        }

        // The counters start at zero, and the same map is passed to every batch.
        HashMap<String, Integer> checkMap = Maps.newHashMap();
        checkMap.put(SUCESS_COUNT, 0);
        checkMap.put(FAIL_COUNT, 0);

        ArrayList<Integer> noStatus = Lists.newArrayList(SalesBillCatalog.ABANDONED.value(), SalesBillCatalog.NO_EFFECT.value());

        StringBuilder all = new StringBuilder();
        // Partitioning keeps each id-in query bounded; for example, 45000 ids become batches of
        // 20000, 20000 and 5000.
        Lists.partition(needBillIds,MAX_ABANDON_BILL_NUMBER).forEach(e -> {
            List<OrdSalesbillEntity> processOrdSalesbillEntityList = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(e).andStatusNotIn(noStatus), sellerGroupId);

            // A fresh builder for each batch collects only that batch's refusal reasons, so
            // outcomes never mix between batches.
            StringBuilder sb = new StringBuilder();
            logger.info("processOrdSalesbillEntityList-->:{}", JsonUtils.writeObjectToFastJson(processOrdSalesbillEntityList));
            Response r = billOperationService.checkAndAbandonBill(processOrdSalesbillEntityList, role, sb, checkMap, true,abandonRemark,sellerGroupId);
            logger.info("业务单不可作废原因:{}", sb.toString());

            all.append(JSON.toJSON(e) + " ");
            // No reasons and a non-Fail code count as success. No reasons with a Fail code report
            // the response message. Otherwise the collected reasons are reported.
            if(StringUtils.isBlank(sb.toString()) && !Objects.equals(r.getCode(),Response.Fail)){
                all.append(" 作废成功 \n ");
            } else if(StringUtils.isBlank(sb.toString())){
                all.append(" 作废失败" + r.getMessage() + " \n ");
            } else {
                all.append(" 作废失败" + sb.toString() + " \n ");
            }
        });

        // Per-batch failures do not change the ok status, so callers must read the text. An
        // exception thrown from any batch rolls back the transaction because of rollbackFor.
        return Response.ok(all.toString());
    }


}
