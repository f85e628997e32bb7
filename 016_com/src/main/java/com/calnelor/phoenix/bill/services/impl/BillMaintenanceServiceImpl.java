/*
 * Serves maintenance operations on sales bills. queryFailList pages through auto-split log rows
 * with status 2 or 4 whose bills are still in a qualifying state. It first turns the generic
 * filter list into a group id, a bill-number list and a day-aligned time window. It then resolves
 * the bill numbers to ids, counts matching log rows, loads one page and merges each log row with
 * its bill. sendDistributeBillAbandon pushes voided copies of bills out through
 * SalesbillDbManager. addDays supplies the upper day bound of the time window.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.maintenance.model.RequestField;
import com.calnelor.phoenix.bill.client.model.AutoSplitRequestInfo;
import com.calnelor.phoenix.bill.client.model.SplitFailResponse;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillMaintenanceService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillMaintenanceServiceImpl implements BillMaintenanceService {
    private static final Logger logger = LoggerFactory.getLogger(BillMaintenanceServiceImpl.class);
    @Autowired
    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;
    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private SalesbillDbManager salesbillDbManager;

    @Override
    public SplitFailResponse queryFailList(FiltersConditionRequest conditionRequest) {
        logger.info("运维请求:{}", JsonUtils.writeObjectToFastJson(conditionRequest));
        SplitFailResponse response = new SplitFailResponse();
        // A null request is rejected first. An empty filter list falls through to the group check
        // and fails there.
        if(conditionRequest == null) {
            return response.fail("查询请求不能为空");
        }
        long[] longs = idGenerator.nextId(30);
        logger.info("id:{}",longs);
        boolean hasGroup = false;
        Map filterMap = Maps.newHashMap();
        Long groupId = null;
        List<String> salesbillNoList = null;
        // Filters are read by field name. groupId is parsed from its first value. createTime needs
        // exactly two epoch-millisecond values. Every other field, groupId and salesbillNo
        // included, stores only its first value in filterMap, and salesbillNo also keeps its whole
        // list.
        for (RequestField filter : conditionRequest.getFilters()) {
            if("groupId".equals(filter.getFieldName())) {
                hasGroup = true;
                groupId = Long.parseLong(filter.getValue().get(0));
            }
            if("createTime".equals(filter.getFieldName())) {
                List<String> timeArrange = filter.getValue();
                // A createTime filter with any other number of values is ignored without error.
                if(timeArrange != null && timeArrange.size() == 2) {
                    // Both ends are cut to midnight in the default time zone, and the end moves
                    // one day forward. A range from the 3rd to the 5th therefore runs from
                    // midnight of the 3rd to midnight of the 6th, covering the last day in full.
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(new Date(Long.valueOf(filter.getValue().get(0))));
                    startTime.set(Calendar.HOUR_OF_DAY,0);
                    startTime.set(Calendar.MINUTE,0);
                    startTime.set(Calendar.SECOND,0);
                    startTime.set(Calendar.MILLISECOND,0);
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTime(new Date(Long.valueOf(filter.getValue().get(1))));
                    endTime.set(Calendar.HOUR_OF_DAY,0);
                    endTime.set(Calendar.MINUTE,0);
                    endTime.set(Calendar.SECOND,0);
                    endTime.set(Calendar.MILLISECOND,0);
                    filterMap.put("startTime", startTime.getTime());
                    filterMap.put("endTime", addDays(endTime.getTime(),1));
                }
            } else {
                filterMap.put(filter.getFieldName(), filter.getValue().get(0));
            }
            if("salesbillNo".equals(filter.getFieldName())) {
                salesbillNoList = filter.getValue();
            }
        }
        // Group id and bill numbers are both required because the bill lookup below is scoped by
        // group and filtered by these numbers.
        if(!hasGroup){
            logger.warn("集团id必填");
            return response.fail("请选择集团");
        }
        if(CollectionUtils.isEmpty(salesbillNoList)) {
            return response.fail("业务单号参数必填");
        }
        List<String> finalSalesbillNoList = salesbillNoList;
        // Only bills among the requested numbers and in the group qualify, and only with status
        // NORMAL, upload flag WAITING_MAKE_INVOICE and make-out status MAKEOUTSTATUS_0. The log
        // query is then limited to their ids.
        List<Long> salesbillIdList = bizOrderDataService.selectFieldsByCondition(salesbillCriteria -> salesbillCriteria.andSalesbillNoIn(finalSalesbillNoList)
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                        .andUploadConfirmFlagEqualTo(SalesBillCatalog.WAITING_MAKE_INVOICE.value())
                        .andMakeoutStatusEqualTo(BillMakeOutStatus.MAKEOUTSTATUS_0.value()),
                Lists.newArrayList("salesbill_id"), groupId).stream()
                .map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // If no bill qualifies, an empty page with total 0 is returned and the log table is never
        // queried.
        if(CollectionUtils.isEmpty(salesbillIdList)) {
            return response.ok(0L, Lists.newArrayList());
        }
        // Paging defaults to page 1 with 20 rows when the caller leaves either value out.
        int pageNo = conditionRequest.getPageNo() == null ? 1 : conditionRequest.getPageNo();
        int pageSize = conditionRequest.getPageSize() == null ? 20 : conditionRequest.getPageSize();
        OrdSalesbillAutoSplitLogExample splitLogExample = new OrdSalesbillAutoSplitLogExample();
        OrdSalesbillAutoSplitLogExample.Criteria criteria = splitLogExample.createCriteria();
        // Log rows must have status 2 or 4, belong to the group and point at a qualifying bill.
        // Tax number, time window and bill numbers narrow the match further when supplied.
        criteria.andStatusIn(Lists.newArrayList(2,4))
                .andSellerGroupIdEqualTo(groupId)
                .andSalesbillIdIn(salesbillIdList);
        if(filterMap.containsKey("companyTaxNo")) {
            criteria.andSellerTaxNoEqualTo((String)filterMap.get("companyTaxNo"));
        }
        if(filterMap.containsKey("startTime")) {
            criteria.andCreateTimeBetween((Date)filterMap.get("startTime"),(Date)filterMap.get("endTime"));
        }
        if(filterMap.containsKey("salesbillNo")) {
            criteria.andSalesbillNoIn(salesbillNoList);
        }
        long total = 0;

        // The total is counted before offset and limit are set, so it covers all matching rows,
        // not just this page.
        total = ordSalesbillAutoSplitLogDao.countByExample(splitLogExample);
        List<AutoSplitRequestInfo> resultList = Lists.newArrayList();
        if(total > 0L) {
            // Pages are 1-based: page 3 with size 20 skips 40 rows and reads the next 20.
            splitLogExample.setOffset((pageNo - 1) * pageSize);
            splitLogExample.setLimit(pageSize);
            List<OrdSalesbillAutoSplitLogEntity> splitRequestList = ordSalesbillAutoSplitLogDao.selectByExample(splitLogExample);
            if (!CollectionUtils.isEmpty(splitRequestList)) {
                List<Long> salesBillIdList = splitRequestList.stream().map(splitRequest->splitRequest.getSalesbillId()).collect(Collectors.toList());
                List<OrdSalesbillEntity> billList = bizOrderDataService.selectBySalesbillIdList(salesBillIdList, groupId);
                // Bills are keyed by id so each log row finds its bill in one lookup; a repeated
                // id keeps the later bill.
                Map<Long,OrdSalesbillEntity> billMap = Maps.newHashMap();
                billList.forEach(bill->{
                    OrdSalesbillEntity entity = billMap.put(bill.getSalesbillId(),bill);
                });
                // Log rows whose bill did not come back are dropped. A page can then hold fewer
                // items than its limit while the total still counts them.
                splitRequestList.forEach(req->{
                    if(billMap.containsKey(req.getSalesbillId())) {
                        AutoSplitRequestInfo billMain = new AutoSplitRequestInfo();
                        // Bill fields are copied first and log-row fields second, so the log row's
                        // values are the ones written last.
                        BeanUtils.copyProperties(billMap.get(req.getSalesbillId()),billMain);
                        BeanUtils.copyProperties(req,billMain);
                        resultList.add(billMain);
                    }
                });
            }
        }
        return response.ok(total, resultList);
    }

    /**
     * Requires the caller's user info as a JSON string. Without it, the response carries code 0
     * and a message showing the expected header format.
     */
    @Override
    public Response sendDistributeBillAbandon(String userInfoStr, Long[] salesbillIds) {
        Response response = new Response();
        if (null == userInfoStr) {
            response.setCode(0);
            response.setMessage("请在head中传入userInfo，" + "格式：{\"groupId\":731,\"orgId\":\"731\",\"orgCode\":\"731\",\"userId\":\"731\",\"userName\":\"731\",\"mobile\":\"731\"}");
            return response;
        }
        UserInfo userInfo = JsonUtils.writeFastJsonToObject(userInfoStr, UserInfo.class);

        logger.info("sendDistributeBillAbandon userInfoStr={}", userInfoStr);
        logger.info("sendDistributeBillAbandon userInfo={}", userInfo);

        // Each id is loaded without a group scope. Ids with no bill are logged and skipped, and
        // the response still reports code 1.
        for (Long salesbillId : salesbillIds) {
            /**构建初始单据**/
            OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(salesbillId, null);
            if (ordSalesbillEntity == null) {
                logger.warn("sendDistributeBillAbandon bill not found, salesbillId={}", salesbillId);
                continue;
            }
            // Status INVALID is set only on the loaded entity, which is then passed to
            // sendBillMessage with the parsed user. This method writes nothing to the database
            // itself.
            ordSalesbillEntity.setStatus(SalesBillStatus.INVALID.value());
            logger.info("sendDistributeBillAbandon billEntity{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
            salesbillDbManager.sendBillMessage(null, ordSalesbillEntity, null, userInfo, null,"");
        }
        response.setCode(1);
        response.setMessage("下发成功");
        return response;
    }


    /**
     * Shifts a date by whole calendar days in the default time zone, rolling over month and year
     * ends: Jan 31 plus 1 gives Feb 1. A null date returns null.
     */
    public Date addDays(Date date, int days) {
        if(date == null) {
            if (logger.isInfoEnabled()) {
                logger.info("传入的date对象为空,返回null");
            }
            return null;
        }

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
