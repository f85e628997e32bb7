/*
 * Serves operations support. queryFailList turns request filters into a parameter map, counts and
 * pages failed auto-split log entries, fetches their sales bills in one IN query, and merges each
 * bill with its log entry into an AutoSplitRequestInfo. sendDistributeBillAbandon parses the
 * caller's user from a JSON string, loads each requested bill, sets its status to INVALID in
 * memory and passes it to SalesbillDbManager.sendBillMessage. addDays turns the createTime end
 * date into an exclusive bound.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.distribute.client.model.Response;
import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.maintenance.model.RequestField;
import com.calnelor.phoenix.bill.client.model.AutoSplitRequestInfo;
import com.calnelor.phoenix.bill.client.model.SplitFailResponse;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.service.BillMaintenanceService;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSplitLogExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;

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
    private OrdSplitLogExtDao ordSplitLogExtDao;

    @Autowired
    private OrdSalesbillDao salesbillDao;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private SalesbillDbManager salesbillDbManager;


    @Override
    public SplitFailResponse queryFailList(FiltersConditionRequest request) {
        logger.info("运维请求:{}", JsonUtils.writeObjectToFastJson(request));
        SplitFailResponse response = new SplitFailResponse();
        if (request == null) {
            return response.fail("查询请求不能为空");
        }


        long[] longs = idGenerator.nextId(30);
        logger.info("id:{}", longs);

        // A groupId filter is required, but it is checked only after the loop, so every filter is
        // still copied into the map first.
        boolean hasGroup = false;

        Map map = Maps.newHashMap();
        for (RequestField filter : request.getFilters()) {
            if ("groupId".equals(filter.getFieldName())) {
                hasGroup = true;
            }
            // A createTime filter is used only with exactly two epoch-millisecond strings; with
            // any other count it is dropped silently. Both ends are cut to midnight in the default
            // time zone, and the end is moved forward one day. So a start at 10:30 on day A and an
            // end at 15:00 on day B become midnight of A up to midnight after B, covering all of
            // day B.
            if ("createTime".equals(filter.getFieldName())) {
                List<String> timeArrange = filter.getValue();
                if (timeArrange != null && timeArrange.size() == 2) {
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(new Date(Long.valueOf(filter.getValue().get(0))));
                    startTime.set(Calendar.HOUR_OF_DAY, 0);
                    startTime.set(Calendar.MINUTE, 0);
                    startTime.set(Calendar.SECOND, 0);
                    startTime.set(Calendar.MILLISECOND, 0);

                    Calendar endTime = Calendar.getInstance();
                    endTime.setTime(new Date(Long.valueOf(filter.getValue().get(1))));
                    endTime.set(Calendar.HOUR_OF_DAY, 0);
                    endTime.set(Calendar.MINUTE, 0);
                    endTime.set(Calendar.SECOND, 0);
                    endTime.set(Calendar.MILLISECOND, 0);
                    map.put("startTime", startTime.getTime());
                    map.put("endTime", addDays(endTime.getTime(),1));
                }

            } else {
                // Other filters keep only their first value under their field name, and a repeated
                // field name overwrites the earlier value.
                map.put(filter.getFieldName(), filter.getValue().get(0));
            }
        }

        if (!hasGroup) {
            logger.warn("集团id必填");
            return response.fail("请选择集团");
        }

        // Page defaults are page 1 and size 20. The offset is (pageNo - 1) * pageSize, so page 3
        // of size 20 starts at 40.
        int pageNo = request.getPageNo() == null ? 1 : request.getPageNo();
        int pageSize = request.getPageSize() == null ? 20 : request.getPageSize();
        map.put("start", (pageNo - 1) * pageSize);
        map.put("pageSize", pageSize);
        // The count runs first, and the list query runs only when the count is above zero.
        int total = ordSplitLogExtDao.querySplitFailRequestCount(map);

        List<AutoSplitRequestInfo> resultList = Lists.newArrayList();
        if (total > 0) {
            List<OrdSalesbillAutoSplitLogEntity> splitRequestList = ordSplitLogExtDao.querySplitFailRequest(map);
            if (!CollectionUtils.isEmpty(splitRequestList)) {
                // The bill ids of the page's log entries are collected and fetched in one IN
                // query, then indexed by id for lookup.
                List<Long> salesBillIdList = splitRequestList.stream().map(OrdSalesbillAutoSplitLogEntity::getSalesbillId).collect(Collectors.toList());
                OrdSalesbillExample example = new OrdSalesbillExample();
                example.createCriteria().andSalesbillIdIn(salesBillIdList);
                List<OrdSalesbillEntity> billList = salesbillDao.selectByExample(example);
                Map<Long, OrdSalesbillEntity> billMap = Maps.newHashMap();
                billList.forEach(bill -> {
                    OrdSalesbillEntity entity = billMap.put(bill.getSalesbillId(), bill);
                });

                // A log entry whose bill is missing is dropped, so a page can hold fewer rows than
                // total suggests. The bill is copied first and the log entry second, so same-named
                // log properties overwrite the bill's.
                splitRequestList.forEach(req -> {
                    if (billMap.containsKey(req.getSalesbillId())) {
                        AutoSplitRequestInfo billMain = new AutoSplitRequestInfo();
                        BeanUtils.copyProperties(billMap.get(req.getSalesbillId()), billMain);
                        BeanUtils.copyProperties(req, billMain);
                        resultList.add(billMain);
                    }
                });
            }
        }


        return response.ok(total, resultList);
    }

    @Override
    public Response sendDistributeBillAbandon(String userInfoStr, Long[] salesbillIds) {
        Response response = new Response();
        // A missing user string returns code 0, with a message showing the expected JSON format.
        if (null == userInfoStr) {
            response.setCode(0);
            response.setMessage("请在head中传入userInfo，格式：{\"groupId\":731,\"orgId\":\"731\",\"orgCode\":\"731\",\"userId\":\"731\",\"userName\":\"731\",\"mobile\":\"731\"}");
            return response;
        }

        UserInfo userInfo = JsonUtils.writeFastJsonToObject(userInfoStr, UserInfo.class);

        logger.info("sendDistributeBillAbandon userInfoStr={}", userInfoStr);
        logger.info("sendDistributeBillAbandon userInfo={}", userInfo);


        // A bill id with no row is logged and skipped. The INVALID status is set only on the
        // loaded entity; this method issues no update itself and hands the entity to
        // sendBillMessage.
        for (Long salesbillId : salesbillIds) {
            OrdSalesbillEntity ordSalesbillEntity = salesbillDao.selectByPrimaryKey(salesbillId);
            if (ordSalesbillEntity == null) {
                logger.warn("sendDistributeBillAbandon bill not found, salesbillId={}", salesbillId);
                continue;
            }
            ordSalesbillEntity.setStatus(SalesBillStatus.INVALID.value());

            logger.info("sendDistributeBillAbandon billEntity{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));

            salesbillDbManager.sendBillMessage(null, ordSalesbillEntity, null, userInfo, null);
        }

        // Code 1 is returned however many of the ids were found.
        response.setCode(1);
        response.setMessage("下发成功");

        return response;
    }

    private UserInfo getDefaultUser() {
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(0L);
        userInfo.setGroupName("系统");
        userInfo.setGroupCode("0");
        userInfo.setOrgId(0L);
        userInfo.setOrgCode("0");
        userInfo.setUserId(0L);
        userInfo.setUserName("系统");
        userInfo.setMobile("");
        userInfo.setEmail("");
        return userInfo;
    }

    /**
     * A null date returns null. Calendar.add rolls months and years, so adding one day to the last
     * day of a month gives the first day of the next month, and a negative count moves backward.
     */
    public Date addDays(Date date, int days) {
        if (date == null) {
            if (logger.isInfoEnabled()) {
                logger.info("传入的date对象为空,返回null");
            }
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(GregorianCalendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }


}
