/*
 * Scheduled job that re-sends stored invoices, with their line items, to a message queue for the
 * new invoice pool. execute parses the job parameter into filters and hands them to handler.
 * handler counts the matching invoices, then reads them in pages of ascending id. Each page goes
 * to sendNewInvoice, which loads all line items for that page in one query and groups them by
 * invoice id. It then sends each invoice as JSON, with the "flag" property, to the configured
 * queue, in ascending id order. Send results are only logged, so a failed send does not stop the
 * job or change its SUCCESS result.
 */
package com.calnelor.phoenix.pim.xxljob;

import com.google.common.base.Splitter;
import com.google.common.collect.Maps;
import com.calnelor.general.utils.DateUtil;
import com.calnelor.general.utils.GeneralUtil;
import com.calnelor.phoenix.pim.bean.PushNewInvoice;
import com.calnelor.phoenix.pim.common.CooperationTools;
import com.calnelor.phoenix.pim.repository.dao.PimInvoiceItemDao;
import com.calnelor.phoenix.pim.repository.dao.PimInvoiceMainDao;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemExample;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainExample;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.xplatdata.base.BaseEntity;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class InvoicePushNewInvoiceJobHandler {

    private final static Logger log = LoggerFactory.getLogger(InvoicePushNewInvoiceJobHandler.class);

    @Autowired
    private PimInvoiceMainDao pimInvoiceMainDao;
    @Autowired
    private PimInvoiceItemDao pimInvoiceItemDao;
    @Autowired
    private CooperationTools cooperationTools;

    /**
     * Queue name read from the oldInvoiceDataSyncSQS property; if the property is not set it
     * defaults to the empty string.
     */
    @Value("${oldInvoiceDataSyncSQS:}")
    private String oldInvoiceDataSyncSQS;

    @XxlJob("InvoicePushNewInvoiceJobHandler")
    public ReturnT<String> execute(String param) throws Exception {
        log.info("InvoicePushNewInvoiceJobHandler,begin:{}", param);
        // An empty parameter means there is nothing to do, and the job still reports success.
        if (StringUtils.isEmpty(param)) {
            return ReturnT.SUCCESS;
        }
        // The param has the form key=value&key=value, e.g.
        // purchaserGroupId=7&pageSize=500&invoiceId=100&gt=1. Guava's key/value splitter throws
        // IllegalArgumentException on a part without '=' or on a repeated key.
        Map<String, String> splitMap = Splitter.on("&").withKeyValueSeparator("=").split(param);
        // purchaserGroupId is the only required filter; without it the job exits early with
        // success, and nothing is queried.
        String purchaserGroupId = splitMap.getOrDefault("purchaserGroupId", "");
        if (StringUtils.isBlank(purchaserGroupId)) {
            return ReturnT.SUCCESS;
        }
        String updateTimeStart = splitMap.getOrDefault("updateTimeStart", "");
        String updateTimeEnd = splitMap.getOrDefault("updateTimeEnd", "");
        String paperDrewDateStart = splitMap.getOrDefault("paperDrewDateStart", "");
        String paperDrewDateEnd = splitMap.getOrDefault("paperDrewDateEnd", "");
        String pageSize = splitMap.getOrDefault("pageSize", "");
        String invoiceId = splitMap.getOrDefault("invoiceId", "");
        String flag = splitMap.getOrDefault("flag", "");

        String gt = splitMap.getOrDefault("gt", "");
        String lt = splitMap.getOrDefault("lt", "");
        String authStatus = splitMap.getOrDefault("authStatus", "");
        // Filters that are absent arrive as empty strings, and handler skips the matching
        // criteria.
        return handler(purchaserGroupId, updateTimeStart, updateTimeEnd, pageSize, paperDrewDateStart, paperDrewDateEnd, invoiceId,gt,lt,flag,authStatus);
    }

    public ReturnT<String> handler(String purchaserGroupId, String updateTimeStart, String updateTimeEnd, String pageSizeStr, String paperDrewDateStart, String paperDrewDateEnd, String invoiceId,String gt,String lt,String flag,String authStatus) {
        PimInvoiceMainExample example = new PimInvoiceMainExample();
        PimInvoiceMainExample.Criteria criteria = example.createCriteria();
        // Passes 0L as the fallback when the group id string cannot be turned into a long.
        criteria.andPurchaserGroupIdEqualTo(GeneralUtil.toLongValue(purchaserGroupId, 0L));
        criteria.andStatusNotEqualTo(9);
        // The update-time range applies only when both ends are given, each in yyyyMMdd form; one
        // end alone is ignored.
        if (StringUtils.isNotBlank(updateTimeStart) && StringUtils.isNotBlank(updateTimeEnd)) {
            criteria.andUpdateTimeBetween(DateUtil.getDate(updateTimeStart, "yyyyMMdd"), DateUtil.getDate(updateTimeEnd, "yyyyMMdd"));
        }
        if (StringUtils.isNotBlank(paperDrewDateStart) && StringUtils.isNotBlank(paperDrewDateEnd)) {
            // The paper drew date bounds are passed through as raw strings, not parsed as dates.
            criteria.andPaperDrewDateBetween(paperDrewDateStart, paperDrewDateEnd);
        }
        // gt and lt act only as switches, so any non-blank value works. With gt, invoiceId is an
        // inclusive lower bound; with lt, it is an inclusive upper bound; with both, only that one
        // id matches. A non-numeric invoiceId throws NumberFormatException.
        if (StringUtils.isNotBlank(invoiceId) && StringUtils.isNotBlank(gt)) {
            criteria.andIdGreaterThanOrEqualTo(Long.valueOf(invoiceId));
        }
        if (StringUtils.isNotBlank(invoiceId) && StringUtils.isNotBlank(lt)) {
            criteria.andIdLessThanOrEqualTo(Long.valueOf(invoiceId));
        }
        if(StringUtils.isNotBlank(authStatus)){
            criteria.andAuthStatusEqualTo(Integer.valueOf(authStatus));
        }
        Long count = pimInvoiceMainDao.countByExample(example);
        // When no invoice matches, the job returns before any page query runs.
        if (count.compareTo(0L) <= 0) {
            log.info("InvoicePushNewInvoiceJobHandler,根据条件查询发票数据为空");
            return ReturnT.SUCCESS;
        }
        log.info("InvoicePushNewInvoiceJobHandler,根据条件查询发票总数据量:{}", count);
        // pageSize must resolve to a positive number, because the page count below divides by it.
        int pageSize = GeneralUtil.toIntValue(pageSizeStr, 0);
        int sumCount = Integer.parseInt(String.valueOf(count));
        // Ceiling division: for example, 1201 invoices with pageSize 500 give 2 full pages plus a
        // remainder, so 3 pages.
        int page = sumCount % pageSize == 0 ? sumCount / pageSize : (sumCount / pageSize) + 1;
        log.info("InvoicePushNewInvoiceJobHandler,根据发票总数据量分页大小:{}", page);
        // Ordering by id keeps the offset pages stable, so each row falls in exactly one page
        // unless rows change during the run.
        example.setOrderByClause("id asc");

        for (int i = 1; i <= page; i++) {
            log.info("InvoicePushNewInvoiceJobHandler,执行处理第:{}页", i);
            // Offsets start at zero: with pageSize 500, pages 1, 2 and 3 read from offsets 0, 500
            // and 1000.
            example.setOffset((i - 1) * pageSize);
            example.setLimit(pageSize);
            List<PimInvoiceMainEntity> list = pimInvoiceMainDao.selectByExample(example);
            sendNewInvoice(list,flag);
        }
        return ReturnT.SUCCESS;
    }

    public void sendNewInvoice(final List<PimInvoiceMainEntity> list,final String flag) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        //保证循环顺序是有序的
        list.sort(Comparator.comparing(BaseEntity::getId));
        // The list is non-empty here, so the IN query below always gets at least one id.
        List<Long> ids = list.stream().map(PimInvoiceMainEntity::getId).collect(Collectors.toList());

        Map<Long, List<PimInvoiceItemEntity>> invoiceItemMaps = new HashMap<>();
        // One query fetches the items of the whole page, so each invoice does not need its own
        // query.
        List<PimInvoiceItemEntity> invoiceItems = getInvoiceItems(ids);
        if (CollectionUtils.isNotEmpty(invoiceItems)) {
            invoiceItemMaps = invoiceItems.stream().collect(Collectors.groupingBy(PimInvoiceItemEntity::getInvoiceId));
        }

        // The lambda needs an effectively final variable, and invoiceItemMaps is reassigned above,
        // so it is copied here.
        Map<Long, List<PimInvoiceItemEntity>> finalInvoiceItemMaps = invoiceItemMaps;
        // forEachOrdered keeps the sorted encounter order even on a parallel stream, so messages
        // go out in ascending id order.
        list.parallelStream().forEachOrdered(x->{
            List<PimInvoiceItemEntity> pimInvoiceItemEntities = null;
            // An invoice with no items is sent with a null item list, not an empty one.
            if (finalInvoiceItemMaps.containsKey(x.getId()) && CollectionUtils.isNotEmpty(finalInvoiceItemMaps.get(x.getId()))) {
                pimInvoiceItemEntities = finalInvoiceItemMaps.get(x.getId());
            }
            PushNewInvoice pushNewInvoice = PushNewInvoice.builder().invoiceMain(x).invoiceItems(pimInvoiceItemEntities).build();
            String invoiceJson = JsonUtils.writeObjectToJson(pushNewInvoice);
            HashMap<String, String> properties = Maps.newHashMap();
            // The flag is sent as a message property exactly as given, including the empty string
            // when the job parameter has no flag.
            properties.put("flag",flag);
            // The return value only reaches the log line below, so one failed send does not stop
            // the remaining invoices.
            boolean b = cooperationTools.sendCooperation(oldInvoiceDataSyncSQS, invoiceJson,properties);
            log.info("InvoicePushNewInvoiceJobHandler,下发新发票池状态:{},发票id:{},发票号码:{},发票代码:{},开票日期:{},特殊标记:{}",b,x.getId(),x.getInvoiceNo(),x.getInvoiceCode(),x.getPaperDrewDate(),flag);
        });
    }

    public List<PimInvoiceItemEntity> getInvoiceItems(List<Long> ids) {
        PimInvoiceItemExample example = new PimInvoiceItemExample();
        PimInvoiceItemExample.Criteria criteria = example.createCriteria();
        // Matches items whose invoiceId is any of the given ids; the caller groups them by that id
        // afterwards.
        criteria.andInvoiceIdIn(ids);
        return pimInvoiceItemDao.selectByExample(example);
    }
}
