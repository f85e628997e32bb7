/*
 * Reads invoice header rows for one purchaser group from the temp invoice table and sends each
 * one, with its line items, as JSON through CooperationTools. execute parses an
 * ampersand-separated key=value parameter string, and handler turns it into query criteria, counts
 * the matches and walks them page by page in ascending id order. For each page, sendNewInvoice
 * loads all line items in one query, groups them by invoice id and sends one message per invoice.
 * Each message carries the caller's flag as a property, and every send goes to the destination
 * configured in oldInvoiceDataSyncSQS.
 */
package com.calnelor.phoenix.pim.xxljob;

import com.google.common.base.Splitter;
import com.google.common.collect.Maps;
import com.calnelor.general.utils.DateUtil;
import com.calnelor.general.utils.GeneralUtil;
import com.calnelor.phoenix.pim.bean.PushNewInvoiceTemp;
import com.calnelor.phoenix.pim.common.CooperationTools;
import com.calnelor.phoenix.pim.repository.dao.PimInvoiceItemTempDao;
import com.calnelor.phoenix.pim.repository.dao.PimInvoiceMainTempDao;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemTempEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemTempExample;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainTempEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainTempExample;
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
public class InvoicePushNewInvoiceJobHandlerTemp {
    private static final Logger log = LoggerFactory.getLogger(InvoicePushNewInvoiceJobHandlerTemp.class);

    @Autowired
    private PimInvoiceMainTempDao pimInvoiceMainTempDao;

    @Autowired
    private PimInvoiceItemTempDao pimInvoiceItemTempDao;

    @Autowired
    private CooperationTools cooperationTools;

    /**
     * Passed unchanged as the destination argument of every sendCooperation call.
     */
    @Value("${oldInvoiceDataSyncSQS:}")
    private String oldInvoiceDataSyncSQS;

    @XxlJob("InvoicePushNewInvoiceJobHandlerTemp")
    public ReturnT<String> execute(String param) throws Exception {
        log.info("InvoicePushNewInvoiceJobHandlerTemp,begin:{}", param);
        // An empty parameter string ends the run as a success without querying anything.
        if (StringUtils.isEmpty(param)) {
            return ReturnT.SUCCESS;
        }
        // Guava's map splitter throws if an entry has no "=" or a key appears twice, so the param
        // must look like "purchaserGroupId=12&pageSize=100&flag=x".
        Map<String, String> splitMap = Splitter.on("&").withKeyValueSeparator("=").split(param);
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
        // Only whether gt or lt is non-blank matters; their values are never read, they just
        // choose the comparison made against invoiceId.
        String gt = splitMap.getOrDefault("gt", "");//大于等于当前id
        String lt = splitMap.getOrDefault("lt", "");//小于等于当前id
        String authStatus = splitMap.getOrDefault("authStatus", "");
        return handler(purchaserGroupId, updateTimeStart, updateTimeEnd, pageSize, paperDrewDateStart, paperDrewDateEnd, invoiceId, gt, lt, flag, authStatus);
    }


    //处理同步数据
    public ReturnT<String> handler(String purchaserGroupId, String updateTimeStart, String updateTimeEnd, String pageSizeStr,
                                   String paperDrewDateStart, String paperDrewDateEnd, String invoiceId, String gt, String lt,
                                   String flag, String authStatus) {
        PimInvoiceMainTempExample example = new PimInvoiceMainTempExample();
        PimInvoiceMainTempExample.Criteria criteria = example.createCriteria();
        // A purchaserGroupId that does not parse as a number falls back to 0 and is queried as
        // group 0.
        criteria.andPurchaserGroupIdEqualTo(GeneralUtil.toLongValue(purchaserGroupId, 0L));
        // Rows with status 9 are always excluded.
        criteria.andStatusNotEqualTo(9);
        // The update-time filter applies only when both bounds are given; both are parsed with the
        // yyyyMMdd pattern.
        if (StringUtils.isNotBlank(updateTimeStart) && StringUtils.isNotBlank(updateTimeEnd)) {
            criteria.andUpdateTimeBetween(DateUtil.getDate(updateTimeStart, "yyyyMMdd"), DateUtil.getDate(updateTimeEnd, "yyyyMMdd"));
        }
        if (StringUtils.isNotBlank(paperDrewDateStart) && StringUtils.isNotBlank(paperDrewDateEnd)) {
            criteria.andPaperDrewDateBetween(paperDrewDateStart, paperDrewDateEnd);
        }
        // If both gt and lt are given, the two conditions together match only the row whose id
        // equals invoiceId.
        if (StringUtils.isNotBlank(invoiceId) && StringUtils.isNotBlank(gt)) {
            criteria.andIdGreaterThanOrEqualTo(Long.valueOf(invoiceId));
        }
        if (StringUtils.isNotBlank(invoiceId) && StringUtils.isNotBlank(lt)) {
            criteria.andIdLessThanOrEqualTo(Long.valueOf(invoiceId));
        }
        if (StringUtils.isNotBlank(authStatus)) {
            criteria.andAuthStatusEqualTo(Integer.valueOf(authStatus));
        }
        final Long count = pimInvoiceMainTempDao.countByExample(example);
        if (count.compareTo(0L) <= 0) {
            log.info("InvoicePushNewInvoiceJobHandlerTemp,根据条件查询发票数据为空");
            return ReturnT.SUCCESS;
        }
        log.info("InvoicePushNewInvoiceJobHandlerTemp,根据条件查询发票总数据量:{}", count);
        // pageSize must be a positive number; when it is missing it becomes 0 and the modulo below
        // throws ArithmeticException.
        int pageSize = GeneralUtil.toIntValue(pageSizeStr, 0);
        // The long count goes through its string form, so a count larger than Integer.MAX_VALUE
        // makes parseInt throw.
        int sumCount = Integer.parseInt(String.valueOf(count));
        // Ceiling division: 250 matching rows with pageSize 100 give 250 / 100 + 1 = 3 pages.
        final int page = sumCount % pageSize == 0 ? sumCount / pageSize : sumCount / pageSize + 1;
        log.info("InvoicePushNewInvoiceJobHandlerTemp,根据发票总数据量分页大小:{}", page);
        // A fixed id order keeps the offset pages from overlapping or skipping rows, provided the
        // matching set does not change while the job runs.
        example.setOrderByClause("id asc");
        for (int i = 1; i <= page; i++) {
            log.info("InvoicePushNewInvoiceJobHandlerTemp,执行处理第:{}页", i);
            // Page 3 with pageSize 100 reads rows 200 to 299.
            example.setOffset((i - 1) * pageSize);
            example.setLimit(pageSize);
            List<PimInvoiceMainTempEntity> list = pimInvoiceMainTempDao.selectByExample(example);
            sendNewInvoice(list, flag);
        }
        return ReturnT.SUCCESS;
    }

    //构造写入新发票池数据
    public void sendNewInvoice(final List<PimInvoiceMainTempEntity> list, final String flag) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Sorts the caller's list in place, so messages are sent in ascending id order.
        list.sort(Comparator.comparing(BaseEntity::getId));
        List<Long> ids = list.stream().map(BaseEntity::getId).collect(Collectors.toList());
        Map<Long, List<PimInvoiceItemTempEntity>> invoiceItemMaps = new HashMap<>();
        // A single IN query fetches the items of the whole page rather than one query per invoice.
        List<PimInvoiceItemTempEntity> invoiceItems = getInvoiceItems(ids);
        if (CollectionUtils.isNotEmpty(invoiceItems)) {
            invoiceItemMaps = invoiceItems.stream().collect(Collectors.groupingBy(PimInvoiceItemTempEntity::getInvoiceId));
        }
        Map<Long, List<PimInvoiceItemTempEntity>> finalInvoiceItemMaps = invoiceItemMaps;
        // forEachOrdered keeps the sorted id order for the sends even though the stream is
        // parallel.
        list.parallelStream().forEachOrdered((x) -> {
            // An invoice with no items is sent with a null item list instead of an empty one.
            List<PimInvoiceItemTempEntity> pimInvoiceItemEntities = null;
            if (finalInvoiceItemMaps.containsKey(x.getId()) && CollectionUtils.isNotEmpty(finalInvoiceItemMaps.get(x.getId()))) {
                pimInvoiceItemEntities = finalInvoiceItemMaps.get(x.getId());
            }
            PushNewInvoiceTemp pushNewInvoice = PushNewInvoiceTemp.builder().invoiceMain(x).invoiceItems(pimInvoiceItemEntities).build();
            String invoiceJson = JsonUtils.writeObjectToJson(pushNewInvoice);
            HashMap<String, String> properties = Maps.newHashMap();
            properties.put("flag", flag);
            // The send result is only logged; a failed send neither stops the loop nor changes the
            // job's SUCCESS result.
            boolean b = cooperationTools.sendCooperation(oldInvoiceDataSyncSQS, invoiceJson, properties);
            log.info("InvoicePushNewInvoiceJobHandlerTemp,下发新发票池状态:{},发票id:{},发票号码:{},发票代码:{},开票日期:{},特殊标记:{}", b, x.getId(), x.getInvoiceNo(), x.getInvoiceCode(), x.getPaperDrewDate(), flag);
        });
    }


    /**
     * Returns the item rows whose invoiceId is in ids; sendNewInvoice calls it only with a
     * non-empty list.
     */
    public List<PimInvoiceItemTempEntity> getInvoiceItems(List<Long> ids) {
        PimInvoiceItemTempExample example = new PimInvoiceItemTempExample();
        PimInvoiceItemTempExample.Criteria criteria = example.createCriteria();
        criteria.andInvoiceIdIn(ids);
        return pimInvoiceItemTempDao.selectByExample(example);

    }

}
