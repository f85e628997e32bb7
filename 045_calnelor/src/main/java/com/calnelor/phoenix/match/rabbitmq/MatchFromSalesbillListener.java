/*
 * Consumes sales bill ids from match.from.salesbill.queue and tries to match each bill
 * automatically against the invoices named in its ext1 field. The handler loads the bill and stops
 * early for a missing bill, a non-zero cooperate flag, a finished match status, an empty ext1, or
 * an auto-match config without condition C01. Otherwise it asks the invoice query client for up to
 * 100 invoices, filtered by purchaser, seller tax number, invoice number and status. The found
 * invoice ids and the bill id go to NewMatchService.createMatch, with the confirm flag taken from
 * the affirm config (condition C02). One consumer runs, and thrown exceptions reach
 * mqErrorHandler.
 */
package com.calnelor.phoenix.match.rabbitmq;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.match.client.request.MatchRequest;
import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.common.enums.MatchStatusEnum;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.service.DependService;
import com.calnelor.phoenix.match.service.NewMatchService;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceParam;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceParamGroup;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;
import com.calnelor.purconfig.client.model.config.item.MatchConditionAffirmBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionAutoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 业务单自动配单
 *
 */
@Component
public class MatchFromSalesbillListener {

    private final static Logger log = LoggerFactory.getLogger(MatchFromSalesbillListener.class);


    @Autowired
    MtcSalesbillDao mtcSalesbillDao;

    @Autowired
    PimInvoiceQueryClient pimInvoiceQueryClient;

    @Autowired
    NewMatchService newMatchService;

    @Autowired
    DependService dependService;

    @RabbitListener(bindings = @QueueBinding(
            exchange = @Exchange(value = "topicExchange", type = "topic"),
            key = "match.from.salesbill.queue",
            value = @Queue("match.from.salesbill.queue")
    ), concurrency = "1", autoStartup = "true", errorHandler = "mqErrorHandler")
    @RabbitHandler
    public void matchSalesbillAndInvoices(Message message) {
        // The body holds only the sales bill id as text, as published by
        // BatchMatchInvoicesListener and SalesBillDataSyncListener.
        String msg = new String(message.getBody());
        log.info("matchSalesbillAndInvoices, salesbillId:{}", msg);
        // 解析数据 获取业务单id
        Long salesbillId = Long.parseLong(msg);
        // 获取业务单
        MtcSalesbillEntity entity = mtcSalesbillDao.selectByPrimaryKey(salesbillId);
        log.info("业务单来源自动配单:{}", JsonUtils.writeObjectToJson(entity));
        //当没有外协标志,并且没有配单信息的情况下才进行自动匹配
        if (entity == null || 0 != entity.getCooperateFlag() || MatchStatusEnum.MATCH_END.getValue().toString().equals(entity.getMatchStatus()) ) {
            return;
        }
        //判断发票号码使用逗号分隔
        String invoiceNos = entity.getExt1();
        // A null or empty ext1 means there are no invoice numbers to look for, so no query or
        // config lookup happens.
        if (!StringUtils.isNotEmpty(invoiceNos)) {
            return;
        }
        // The invoice query's "in" condition takes values separated by #. For example, ext1
        // "1001,1002" becomes "1001#1002".
        invoiceNos = invoiceNos.replace(",", "#");
        //未开启自动配单则不处理
        boolean isOpenAuto = this.isOpenAutoMatch(entity);
        if (!isOpenAuto) {
            return;
        }
        //获取是否存在确认配单
        boolean needAffirm = this.isNeedAffirm(entity);
        //匹配发票
        MsPimInvoiceGetPageRequest request = new MsPimInvoiceGetPageRequest();
        // Only the first page is requested, with 100 rows. If more than 100 invoices match, only
        // the first 100 returned are matched.
        request.setPageIndex(1);
        request.setPageRowCount(100);
        request.setOrgIds(Lists.newArrayList(entity.getSysOrgId()));
        List<MsPimInvoiceParamGroup> paramGroups = new ArrayList<>();
        MsPimInvoiceParamGroup paramGroup = new MsPimInvoiceParamGroup();
        List<MsPimInvoiceParam> params = new ArrayList<>();
        // All four parameters sit in one group, so the query asks for invoices that meet every
        // condition together.
        params.add(setClientParam("purchaserCompanyId", "eq", entity.getPurchaserId().toString()));
        params.add(setClientParam("sellerTaxNo", "eq", entity.getSellerTaxNo()));
        //发票号码以#分隔
        params.add(setClientParam("invoiceNo", "in", invoiceNos));
        // The status value is sent as the string "1", because every parameter value here is text.
        params.add(setClientParam("status", "eq", "1"));
        paramGroup.setParams(params);
        paramGroups.add(paramGroup);
        request.setParamGroups(paramGroups);
        MsPimInvoiceGetPageResponse getPageResponse = pimInvoiceQueryClient.getInvoiceRequest(request);
        log.info("获取业务单备注发票集合，total：{}", getPageResponse.getResult() == null ? 0 : getPageResponse.getResult().size());
        // A response code other than 1, or an empty result list, ends the handler with no match
        // attempt and no error.
        if (getPageResponse.getCode() != 1 || CommonUtils.isEmpty(getPageResponse.getResult())) {
            return;
        }
        // Only the invoice ids are passed on. The match service gets ids, not the invoice objects.
        List<Long> invoiceIds = getPageResponse.getResult().stream().map(r -> r.getId()).collect(Collectors.toList());
        MatchRequest matchRequest = new MatchRequest();
        matchRequest.setAbleConfirm(needAffirm);
        matchRequest.setInvoiceIds(invoiceIds);
        // Each message yields a match request for exactly one sales bill, with match type 0 and
        // the bill's organisation.
        matchRequest.setSalesBillIds(Lists.newArrayList(salesbillId));
        matchRequest.setMatchType(0);
        matchRequest.setSysOrgId(entity.getSysOrgId());
        Response response = newMatchService.createMatch(matchRequest);
        log.info("matchSalesbillAndInvoices自动配单结果:{}", response);
    }


    /**
     * description: 是否开启自动配单
     *
     * @param entity
     * @return
     */
    public boolean isOpenAutoMatch(MtcSalesbillEntity entity) {

        // The config is read per purchaser group and purchaser, so two purchasers in the same
        // group can have different auto-match settings.
        String val = dependService.getConfigItem(entity.getPurchaserGroupId(), entity.getPurchaserId(), ConfigItemCodeEnum.MATCH_CONDITION_AUTO);

        MatchConditionAutoBean matchBean = JsonUtils.writeJsonToObject(val, MatchConditionAutoBean.class);

        // Only entries whose checked flag is YES count. An unchecked C01 entry is treated as if it
        // were absent.
        List<MatchConditionAutoBean.AuthConditionInfo> matchList = matchBean.getMatchConditionAutoList().stream().
                filter(c -> MatchConditionAutoBean.CheckedFlagEnum.YES.equals(c.getCheckedFlag())).collect(Collectors.toList());
        log.info("isOpenAutoMatch 发票id:{},发票对象:{},返回结果:{}", entity.getId(), JsonUtils.writeObjectToJson(entity), JsonUtils.writeObjectToJson(matchList));

        if (CollectionUtils.isEmpty(matchList)) {
            return false;
        }
        // Auto matching counts as open only when a checked entry has condition C01. Checked
        // entries with other conditions alone return false.
        return matchList.stream().anyMatch(info -> info.getCondition().equals(MatchConditionAutoBean.ConditionEnum.C01));

    }

    /**
     * description:是否需要开启确认配单
     *
     * @param entity
     * @return
     */
    public boolean isNeedAffirm(MtcSalesbillEntity entity) {

        // Same lookup pattern as isOpenAutoMatch, but it reads the MATCH_CONDITION_AFFIRM config
        // item instead.
        String val = dependService.getConfigItem(entity.getPurchaserGroupId(), entity.getPurchaserId(), ConfigItemCodeEnum.MATCH_CONDITION_AFFIRM);

        MatchConditionAffirmBean matchBean = JsonUtils.writeJsonToObject(val, MatchConditionAffirmBean.class);

        List<MatchConditionAffirmBean.AuthConditionInfo> matchList = matchBean.getMatchConditionAffirmList().stream().
                filter(c -> MatchConditionAffirmBean.CheckedFlagEnum.YES.equals(c.getCheckedFlag())).collect(Collectors.toList());
        log.info("isNeedAffirm 发票id:{},发票对象:{},返回结果:{}", entity.getId(), JsonUtils.writeObjectToJson(entity), JsonUtils.writeObjectToJson(matchList));

        if (CollectionUtils.isEmpty(matchList)) {
            return false;
        }
        // Confirmation is needed only when a checked entry has condition C02. An empty checked
        // list returns false earlier.
        return matchList.stream().anyMatch(info -> info.getCondition().equals(MatchConditionAffirmBean.ConditionEnum.C02));
    }

    /**
     * Builds one query condition from a key, an operator such as "eq" or "in", and a text value.
     */
    private MsPimInvoiceParam setClientParam(String key, String condition, String value) {
        MsPimInvoiceParam clientParam = new MsPimInvoiceParam();
        clientParam.setParamKey(key);
        clientParam.setParamCondition(condition);
        clientParam.setParamValue(value);
        return clientParam;
    }
}
