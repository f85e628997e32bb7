/*
 * Wraps the outside services the matching module needs behind one Spring service: the purchase
 * configuration service, the invoice pool query, match and detail clients, an HTTP endpoint for
 * goods names, object storage and two message channels. Configuration lookups all go through
 * getConfigItem and are then parsed and filtered to checked entries. lockBillAndInvoice fills a
 * caller-owned map of id to lock value, and unLockBillAndInvoice must later be given that same
 * map. For export, bill, invoice and relation queries (invoice conditions come from setPimParams)
 * feed exportMatchExcel, which builds a workbook, uploads it and sends its download link through
 * sendNoticeMesssage.
 */
package com.calnelor.phoenix.match.service.impl;

import cn.hutool.http.Header;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.match.bean.MessageMiddleRequest;
import com.calnelor.phoenix.match.bean.MessageMiddleResponse;
import com.calnelor.phoenix.match.bean.PimParamBean;
import com.calnelor.phoenix.match.client.MessageMiddleClient;
import com.calnelor.phoenix.match.client.NoticeClient;
import com.calnelor.phoenix.match.client.PimInvoiceDetailClient;
import com.calnelor.phoenix.match.client.PimInvoiceMatchClient;
import com.calnelor.phoenix.match.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.match.client.PurconfigItemClient;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.common.enums.CooperateFlagEnum;
import com.calnelor.phoenix.match.common.enums.InvoiceOriginEnum;
import com.calnelor.phoenix.match.common.enums.MatchExportEnum;
import com.calnelor.phoenix.match.common.enums.MatchStatusEnum;
import com.calnelor.phoenix.match.common.enums.NewMatchStatusEnum;
import com.calnelor.phoenix.match.common.enums.PaymentStatusEnum;
import com.calnelor.phoenix.match.common.enums.PimQueryEnum;
import com.calnelor.phoenix.match.common.enums.RetreatStatusEnum;
import com.calnelor.phoenix.match.common.mapstruct.PimInvoiceMapper;
import com.calnelor.phoenix.match.common.utils.DateTools;
import com.calnelor.phoenix.match.common.utils.MatchExportUtil;
import com.calnelor.phoenix.match.common.utils.MatchRedisUtil;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillInvoiceDao;
import com.calnelor.phoenix.match.repository.daoext.MtcSalesbillDaoExt;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceExample;
import com.calnelor.phoenix.match.service.DependService;
import com.calnelor.phoenix.match.service.ValidateService;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.pim.client.model.MsBatchUpdateMatchStatusRequest;
import com.calnelor.phoenix.pim.client.model.MsDetailListInvoiceRequest;
import com.calnelor.phoenix.pim.client.model.MsDetailListResponse;
import com.calnelor.phoenix.pim.client.model.MsGetPimInvoiceByIdsRequest;
import com.calnelor.phoenix.pim.client.model.MsMatchBean;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceParam;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceParamGroup;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.phoenix.tools.enums.InvoiceStatusEnum;
import com.calnelor.phoenix.tools.util.ExcelUtil;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.DateUtils;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;
import com.calnelor.purconfig.client.model.config.ConfigItemRequest;
import com.calnelor.purconfig.client.model.config.ConfigItemResponse;
import com.calnelor.purconfig.client.model.config.item.MatchConditionBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionBillBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionInvoiceBean;
import com.calnelor.purconfig.client.model.config.item.MatchRulesTypeBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @Description: 对外部依赖接口做统一封装，定义抽象接口供内部调用
 **/
@Service
public class DependServiceImpl implements DependService {
    private static final Logger logger = LoggerFactory.getLogger(DependServiceImpl.class);

    /**
     * Invoice pool reader used by getMsPimInvoiceRowList, getMsPimInvoiceRowById,
     * getMsPimInvoiceDetailRowById, getMsPimInvoiceGetPageResponse and getExportInvoice.
     */
    @Autowired
    PimInvoiceQueryClient pimInvoiceQueryClient;

    /**
     * Used only by doBatchUpdateMatchStatus, to push match amounts and statuses back to the
     * invoice pool.
     */
    @Autowired
    PimInvoiceMatchClient pimInvoiceMatchClient;

    /**
     * Sole source of configuration content; every rule lookup in this class reaches it through
     * getConfigItem.
     */
    @Autowired
    PurconfigItemClient purconfigItemClient;
    /**
     * Distributed lock helper shared by checkLock (acquire) and unLockBillAndInvoice (release);
     * both build the key from the same prefix plus id.
     */
    @Autowired
    MatchRedisUtil redisLock;
    /**
     * Consulted only by checkInvoiceRecommend, after the local status checks pass.
     */
    @Autowired
    ValidateService validateService;
    /**
     * Used for plain bill lookups, both by id in getExportBillById and by bill number in
     * setPimParams.
     */
    @Autowired
    MtcSalesbillDao mtcSalesbillDao;
    /**
     * Extended bill DAO whose queries also take keyword lists; used by getExportBillByCondition.
     */
    @Autowired
    MtcSalesbillDaoExt mtcSalesbillDaoExt;
    /**
     * Reads bill-invoice relations for getRelation.
     */
    @Autowired
    MtcSalesbillInvoiceDao mtcSalesbillInvoiceDao;

    /**
     * Paged invoice detail client used by getMsPimInvoiceDetailRowByIds.
     */
    @Autowired
    PimInvoiceDetailClient pimInvoiceDetailClient;

    /**
     * Object storage helper that uploads the export workbook and turns the stored key into a
     * download URL.
     */
    @Autowired
    private OssUtil ossUtil;

    /**
     * Notice channel that sendNoticeMesssage always calls, whatever the switcher value.
     */
    @Autowired
    NoticeClient noticeClient;

    /**
     * Gives each notice request a fresh rid.
     */
    @Autowired
    IDGenerator idGenerator;

    /**
     * POST target of getInvoiceCargoNames.
     */
    @Value("${bangbang.server.url}")
    private String url;
    /**
     * Passed to the Hutool request in getInvoiceCargoNames, where it is read as milliseconds.
     */
    @Value("${bangbang.server.timeout}")
    private int timeout;

    /**
     * Converts an export request into the PimParamBean that setPimParams reads.
     */
    @Autowired
    PimInvoiceMapper pimInvoiceMapper;

    /**
     * Defaults to 0 when the property is absent; only the value 1 makes sendNoticeMesssage also
     * send through the message middle client.
     */
    @Value("${messageSwitcher:0}")
    private Integer messageSwitcher;

    @Autowired
    private MessageMiddleClient messageMiddleClient;

    /**
     * Passed unchanged as the second argument of messageMiddleClient.sendMessages.
     */
    private static final Long productId = 20L;

    /**
     * Loads the configuration content for the given code, deserializes it into MatchConditionBean
     * and keeps only entries whose checked flag is YES, in their stored order; errors from
     * getConfigItem propagate.
     */
    @Override
    public List<MatchConditionBean.AuthConditionInfo> getMatchConfigCondition(Long companyId, ConfigItemCodeEnum configItemCodeEnum, Long groupId) {
        String val = getConfigItem(groupId, companyId, configItemCodeEnum);
        MatchConditionBean matchCfBean = JsonUtils.writeJsonToObject(val, MatchConditionBean.class);
        List<MatchConditionBean.AuthConditionInfo> matchList = matchCfBean.getMatchConditionList().stream().filter(c -> MatchConditionBean.CheckedFlagEnum.YES.equals(c.getCheckedFlag())).collect(Collectors.toList());
        return matchList;
    }

    /**
     * Builds a request from group, company and code, and returns the raw configuration content
     * string, which each caller deserializes into its own bean type.
     */
    @Override
    public String getConfigItem(Long groupId, Long companyId, ConfigItemCodeEnum configItemCodeEnum) {
        ConfigItemRequest req = new ConfigItemRequest();
        req.setGroupId(groupId);
        req.setCompanyId(companyId);
        req.setConfigItemCode(configItemCodeEnum);
        logger.info("purconfigItemClient.getConfigItem.request:{}", req);
        ConfigItemResponse confResp = purconfigItemClient.getConfigItem(req);
        logger.info("purconfigItemClient.getConfigItem.response:{}", confResp);
        // A null response or any code other than RESULT_SUCESS becomes a RuntimeException; when a
        // response exists, its message is appended to the error text so the remote reason reaches
        // the caller.
        if (Objects.isNull(confResp) || !confResp.getCode().equals(Response.RESULT_SUCESS)) {
            throw new RuntimeException(Objects.isNull(confResp) ? "规则配置服务调用错误!" : "规则配置服务调用错误!" + confResp.getMessage());
        }
        return confResp.getResult().getConfigContent();
    }

    @Override
    public Boolean getGoodsNameValidate(Long companyId, Long groupId) {
        // Returns FALSE when no detail condition is checked; otherwise TRUE only if one checked
        // entry has condition C01.
        List<MatchConditionDetailBean.AuthConditionInfo> matchList = getMatchDetailCondition(companyId, ConfigItemCodeEnum.MATCH_CONDITION_DETAIL, groupId);
        if (CollectionUtils.isEmpty(matchList)) {
            return Boolean.FALSE;
        }
        return matchList.stream().anyMatch(obj -> obj.getCondition().equals(MatchConditionDetailBean.ConditionEnum.C01));// 判断配置是否有货物名称明细校验
    }

    @Override
    public List<MatchConditionDetailBean.AuthConditionInfo> getMatchDetailCondition(Long companyId, Long groupId) {
        // Public entry point that fixes the configuration code to MATCH_CONDITION_DETAIL for the
        // private overload.
        return getMatchDetailCondition(companyId, ConfigItemCodeEnum.MATCH_CONDITION_DETAIL, groupId);
    }

    @Override
    public BigDecimal getTolerance(Long companyId, Long groupId) {
        // Finds the tolerance from the checked rule-type entries. With no checked entries, or none
        // with condition C01, the result is ZERO; otherwise the value string of the first C01
        // entry is parsed, so a stored "0.05" yields 0.05, and a non-numeric value makes the
        // BigDecimal constructor throw NumberFormatException.
        List<MatchRulesTypeBean.AuthConditionInfo> matchList = getMatchRuleTypeCondition(companyId, ConfigItemCodeEnum.MATCH_RULES_TYPE, groupId);
        if (CollectionUtils.isEmpty(matchList)) {
            return BigDecimal.ZERO;
        }
        matchList = matchList.stream().filter(obj -> obj.getCondition().equals(MatchRulesTypeBean.ConditionEnum.C01)).collect(Collectors.toList());// 筛选容差规则配置
        return CollectionUtils.isEmpty(matchList) ? BigDecimal.ZERO : new BigDecimal(matchList.get(0).getValue());
    }

    /**
     * 悲观锁定业务单、发票、匹配关系
     */
    @Override
    public String lockBillAndInvoice(List<Long> salesbillIds, List<Long> invoiceIds, List<Long> relationIds, Map<Long, String> lockedMap) {
        //匹配关系加锁防并发
        String relationLockCheck = checkLock("发票业务单匹配关系已被锁定！", lockedMap, relationIds);
        // Locks are taken in a fixed order: relations, then bills, then invoices. The first group
        // that fails returns its message. Locks already acquired stay recorded in lockedMap, so
        // the caller must still pass that map to unLockBillAndInvoice. All three kinds of id share
        // one key prefix.
        if (StringUtils.isNotEmpty(relationLockCheck)) {
            return relationLockCheck;
        }
        //业务单加锁防并发
        String salesbillLockCheck = checkLock("业务单已被锁定！", lockedMap, salesbillIds);
        if (StringUtils.isNotEmpty(salesbillLockCheck)) {
            return salesbillLockCheck;
        }
        //发票加锁防并发
        String invoiceLockCheck = checkLock("发票已被锁定！", lockedMap, invoiceIds);
        if (StringUtils.isNotEmpty(invoiceLockCheck)) {
            return invoiceLockCheck;
        }
        // An empty string is the success signal; callers test it with StringUtils.isNotEmpty
        // rather than against null.
        return "";
    }

    /**
     * Acquires one lock per id, stopping at the first id that cannot be locked; ids after it are
     * not tried. A null or empty list counts as success. Each lock stores a fresh random UUID as
     * its value, and the same value must be presented on release.
     */
    private String checkLock(String errorMessage, Map<Long, String> lockedMap, List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return "";
        }
        for (Long id : ids) {
            String lockValue = UUID.randomUUID().toString();
            if (!redisLock.tryGetDistributedLock("MATH_BILL_INVOICE" + id, lockValue, 60000, 10, 5000L)) {
                return errorMessage;
            }
            // The id is recorded only after its lock succeeds, so unLockBillAndInvoice releases
            // only locks this call actually holds.
            lockedMap.put(id, lockValue);
        }
        return "";
    }




    @Override
    public void unLockBillAndInvoice(Map<Long, String> lockedMap) {
        // Releases each recorded key with the UUID stored at lock time. The map is not cleared
        // afterwards, so calling this twice repeats the releases with the same values.
        for (Long lockedId : lockedMap.keySet()) {
            redisLock.releaseDistributedLock("MATH_BILL_INVOICE" + lockedId, lockedMap.get(lockedId));
            logger.info("释放分布式锁》》lockKey[{}],lockValue[{}]", lockedId, lockedMap.get(lockedId));
        }
    }

    @Override
    public List<MsPimInvoiceRow> getMsPimInvoiceRowList(List<Long> invoiceIds) {
        // Fetches full invoice rows for the given ids in one request and returns the result list
        // as received, throwing a RuntimeException on a null or failed response.
        MsGetPimInvoiceByIdsRequest request = new MsGetPimInvoiceByIdsRequest();
        request.setInvoiceIds(invoiceIds);
        logger.info("pimInvoiceQueryClient.getPimInvoiceByIds.request:{}", request);
        MsPimInvoiceGetPageResponse response = pimInvoiceQueryClient.getPimInvoiceByIds(request);
        logger.info("pimInvoiceQueryClient.getPimInvoiceByIds.response:{}", response);
        if (Objects.isNull(response) || !response.getCode().equals(Response.RESULT_SUCESS)) {
            throw new RuntimeException(Objects.isNull(response) ? "发票服务调用错误!" : "发票服务调用错误!" + response.getMessage());
        }
        return response.getResult();
    }

    @Override
    public MsPimInvoiceRow getMsPimInvoiceRowById(Long invoiceId) {
        // Fetches a single invoice row by id, using the same success test and error text as the
        // other invoice pool calls.
        MsPimInvoiceGetByIdRequest request = new MsPimInvoiceGetByIdRequest();
        request.setInvoiceId(invoiceId);
        logger.info("pimInvoiceQueryClient.getById.request:{}", request);
        MsPimInvoiceGetByIdResponse msPimInvoiceGetByIdResponse = pimInvoiceQueryClient.getById(request);
        logger.info("pimInvoiceQueryClient.getById.msPimInvoiceGetByIdResponse.code:{}", msPimInvoiceGetByIdResponse.getCode());
        if (Objects.isNull(msPimInvoiceGetByIdResponse) || !msPimInvoiceGetByIdResponse.getCode().equals(Response.RESULT_SUCESS)) {
            throw new RuntimeException(Objects.isNull(msPimInvoiceGetByIdResponse) ? "发票服务调用错误!" : "发票服务调用错误!" + msPimInvoiceGetByIdResponse.getMessage());
        }
        return msPimInvoiceGetByIdResponse.getResult();
    }

    @Override
    public MsDetailListResponse getMsPimInvoiceDetailRowByIds(Long invoiceId, String itemMatchStatus, Integer page, Integer size) {
        // Requests one page of an invoice's detail rows, filtered by item match status, and
        // returns the whole response object rather than only its rows.
        MsDetailListInvoiceRequest request = new MsDetailListInvoiceRequest();
        request.setInvoiceId(invoiceId);
        request.setItemMatchStatus(itemMatchStatus);
        request.setPageIndex(page);
        request.setPageRowCount(size);
        logger.info("DetailApi.getDetailList.MsDetailListRequest:{}", request);
        MsDetailListResponse response = pimInvoiceDetailClient.getDetailListInvoiceId(request);
        logger.info("DetailApi.getDetailList.MsDetailListResponse.size:{}", response.getResult().size());
        // Comparing the constant to the code means a null code also counts as failure.
        if (Objects.isNull(response) || !Response.RESULT_SUCESS.equals(response.getCode())) {
            throw new RuntimeException(Objects.isNull(response) ? "发票服务调用错误!" : "发票服务调用错误!" + response.getMessage());
        }
        return response;
    }

    @Override
    public List<MsPimInvoiceDetailRow> getMsPimInvoiceDetailRowById(Long invoiceId) {
        // Fetches every detail row of one invoice, without paging, and returns only the result
        // list.
        MsPimInvoiceGetDetailRequest msPimInvoiceGetDetailRequest = new MsPimInvoiceGetDetailRequest();
        msPimInvoiceGetDetailRequest.setInvoiceId(invoiceId);
        logger.info("pimInvoiceQueryClient.getDetail.msPimInvoiceGetDetailRequest:{}", msPimInvoiceGetDetailRequest);
        MsPimInvoiceGetDetailResponse msPimInvoiceGetDetailResponse = pimInvoiceQueryClient.getDetail(msPimInvoiceGetDetailRequest);
        logger.info("pimInvoiceQueryClient.getDetail.msPimInvoiceGetDetailResponse.size:{}", msPimInvoiceGetDetailResponse.getResult().size());
        if (Objects.isNull(msPimInvoiceGetDetailResponse) || !msPimInvoiceGetDetailResponse.getCode().equals(Response.RESULT_SUCESS)) {
            throw new RuntimeException(Objects.isNull(msPimInvoiceGetDetailResponse) ? "发票服务调用错误!" : "发票服务调用错误!" + msPimInvoiceGetDetailResponse.getMessage());
        }
        return msPimInvoiceGetDetailResponse.getResult();
    }

    @Override
    public MsPimInvoiceGetPageResponse getMsPimInvoiceGetPageResponse(List<Long> orgIds, MtcSalesbillEntity mtcSalesbillEntity) {
        // Builds two parameter groups that differ only in which tax number is compared with the
        // bill's seller tax number: sellerTaxNo in the first group, issueTaxNo in the second.
        // Purchaser, match status, status and retreat status conditions are identical in both, and
        // the org ids restrict the search.
        MsPimInvoiceGetPageRequest msPimInvoiceGetPageRequest = new MsPimInvoiceGetPageRequest();
        List<MsPimInvoiceParamGroup> paramGroups = new ArrayList<>();
//        查询条件保持与发票池一致
        // 发票销方税号 非代开发票取销方税号， 代开发票取开票方税号
        MsPimInvoiceParamGroup msPimInvoiceParamGroup = new MsPimInvoiceParamGroup();
        // The bill's purchaser id is converted with toString, so the entity must have a purchaser
        // id.
        msPimInvoiceParamGroup.addParamsItem(setClientParam("purchaserCompanyId", "eq", mtcSalesbillEntity.getPurchaserId().toString()));
        msPimInvoiceParamGroup.addParamsItem(setClientParam("sellerTaxNo", "eq", mtcSalesbillEntity.getSellerTaxNo()));
        // Multi-valued "in" conditions separate their values with '#', the same separator
        // setPimParams uses when it joins lists.
        msPimInvoiceParamGroup.addParamsItem(setClientParam("matchStatus", "in", "0#1#4"));
        msPimInvoiceParamGroup.addParamsItem(setClientParam("status", "eq", "1"));
        msPimInvoiceParamGroup.addParamsItem(setClientParam("retreatStatus", "eq", "0"));
        MsPimInvoiceParamGroup msPimInvoiceParamGroupDk = new MsPimInvoiceParamGroup();
        msPimInvoiceParamGroupDk.addParamsItem(setClientParam("purchaserCompanyId", "eq", mtcSalesbillEntity.getPurchaserId().toString()));
        msPimInvoiceParamGroupDk.addParamsItem(setClientParam("issueTaxNo", "eq", mtcSalesbillEntity.getSellerTaxNo()));
        msPimInvoiceParamGroupDk.addParamsItem(setClientParam("matchStatus", "in", "0#1#4"));
        msPimInvoiceParamGroupDk.addParamsItem(setClientParam("status", "eq", "1"));
        msPimInvoiceParamGroupDk.addParamsItem(setClientParam("retreatStatus", "eq", "0"));
        paramGroups.add(msPimInvoiceParamGroup);
        paramGroups.add(msPimInvoiceParamGroupDk);
        msPimInvoiceGetPageRequest.setParamGroups(paramGroups);
        msPimInvoiceGetPageRequest.setOrgIds(orgIds);
        logger.info("pimInvoiceQueryClient.getInvoiceRequest.msPimInvoiceGetPageRequest:{}", msPimInvoiceGetPageRequest);
        MsPimInvoiceGetPageResponse msPimInvoiceGetPageResponse = pimInvoiceQueryClient.getInvoiceRequest(msPimInvoiceGetPageRequest);
        logger.info("pimInvoiceQueryClient.getInvoiceRequest.msPimInvoiceGetPageResponse.size:{}", msPimInvoiceGetPageResponse.getResult().size());
        return msPimInvoiceGetPageResponse;
    }

    @Override
    public void doBatchUpdateMatchStatus(List<MsMatchBean> invoiceMatchList) {
        //按发票id分组，计算每个发票关联的业务单总额
        Map<Long, DoubleSummaryStatistics> collectGroupByInvoiceId = invoiceMatchList.stream().collect(Collectors.groupingBy(MsMatchBean::getInvoiceId, Collectors.summarizingDouble(e -> new BigDecimal(e.getMatchAmount()).doubleValue())));
        List<MsMatchBean> invoiceMatchBeanTotalList = new ArrayList<>();
        // Overwrites the match amount of every bean with its invoice's total, mutating the
        // caller's beans in place. Two beans for one invoice holding "100.5" and "20" both become
        // "120.5". A whole total such as 120 becomes "120.0", because a double is concatenated
        // with an empty string.
        collectGroupByInvoiceId.forEach((key, value) -> {
            invoiceMatchList.forEach(matchBean -> {
                if (key.equals(matchBean.getInvoiceId())) {
                    matchBean.setMatchAmount(value.getSum() + "");
                }
            });
        });

        MsBatchUpdateMatchStatusRequest request = new MsBatchUpdateMatchStatusRequest();
        // All beans are sent in one batch, including several carrying the same invoice id and
        // total; a null or failed response raises a RuntimeException.
        request.setMatchList(invoiceMatchList);
        logger.info("pimInvoiceMatchClient.batchUpdateMatchStatus.request:{}", request);
        MsPimInvoiceResponse msPimInvoiceResponse = pimInvoiceMatchClient.batchUpdateMatchStatus(request);
        logger.info("pimInvoiceMatchClient.batchUpdateMatchStatus.msPimInvoiceResponse:{}", msPimInvoiceResponse);
        if (Objects.isNull(msPimInvoiceResponse) || !msPimInvoiceResponse.getCode().equals(Response.RESULT_SUCESS)) {
            throw new RuntimeException(Objects.isNull(msPimInvoiceResponse) ? "发票服务调用错误!" : "发票服务调用错误!" + msPimInvoiceResponse.getMessage());
        }
    }

    @Override
    public List<MatchConditionBillBean.AuthConditionInfo> getMatchBillCondition(Long companyId, ConfigItemCodeEnum configItemCodeEnum, Long groupId) {
        // Same load, deserialize and keep-checked pattern as getMatchConfigCondition, here for
        // bill conditions under the given configuration code.
        String val = getConfigItem(groupId, companyId, configItemCodeEnum);
        MatchConditionBillBean matchCfBean = JsonUtils.writeJsonToObject(val, MatchConditionBillBean.class);
        List<MatchConditionBillBean.AuthConditionInfo> matchList = matchCfBean.getMatchConditionBill().stream().filter(c -> MatchConditionBillBean.CheckedFlagEnum.YES.equals(c.getCheckedFlag())).collect(Collectors.toList());
        return matchList;
    }

    /**
     * Returns the checked rule-type entries; getTolerance is its only caller.
     */
    private List<MatchRulesTypeBean.AuthConditionInfo> getMatchRuleTypeCondition(Long companyId, ConfigItemCodeEnum configItemCodeEnum, Long groupId) {
        String val = getConfigItem(groupId, companyId, configItemCodeEnum);
        MatchRulesTypeBean matchRulesTypeBean = JsonUtils.writeJsonToObject(val, MatchRulesTypeBean.class);
        List<MatchRulesTypeBean.AuthConditionInfo> matchList = matchRulesTypeBean.getMatchRulesTypeList().stream().filter(c -> MatchRulesTypeBean.CheckedFlagEnum.YES.equals(c.getCheckedFlag())).collect(Collectors.toList());
        return matchList;
    }

    /**
     * Deserializes into the match module's own MatchConditionDetailBean, whose list elements are
     * the client AuthConditionInfo type, and keeps checked entries.
     */
    private List<MatchConditionDetailBean.AuthConditionInfo> getMatchDetailCondition(Long companyId, ConfigItemCodeEnum configItemCodeEnum, Long groupId) {
        String val = getConfigItem(groupId, companyId, configItemCodeEnum);
        com.calnelor.phoenix.match.bean.MatchConditionDetailBean matchConditionDetailBean = JsonUtils.writeJsonToObject(val, com.calnelor.phoenix.match.bean.MatchConditionDetailBean.class);
        List<MatchConditionDetailBean.AuthConditionInfo> matchList = matchConditionDetailBean.getMatchConditionDetailList().stream().filter(c -> MatchConditionDetailBean.CheckedFlagEnum.YES.equals(c.getCheckedFlag())).collect(Collectors.toList());
        return matchList;
    }

    @Override
    public Map<String, String> getInvoiceCargoNames(String purchaserName, String sellerName, List<String> businessNoList, List<String> goodsNameList) {
        // Sends purchaser name, seller name, business numbers and goods names as one JSON body;
        // the lists are serialized as JSON arrays.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("purchaserName", purchaserName);
        paramMap.put("sellerName", sellerName);
        paramMap.put("businessNo", businessNoList);
        paramMap.put("goodsNameList", goodsNameList);
        logger.info("getInvoiceCargoNames.request:{}", paramMap);
        // 调用外部服务接口，获取匹配数据
        String result = HttpRequest.post(url).header(Header.CONTENT_TYPE, "application/json").body(JSONUtil.toJsonStr(paramMap)).timeout(timeout).execute().body();
        logger.info("getInvoiceCargoNames.result:{}", result);
        Map<String, String> resultMap = new HashMap<>();
        Boolean isSucess = Boolean.FALSE;
        // Non-JSON bodies, a code other than "0000", or a message other than "SUCCESS" all leave
        // the result as an empty map. Only a code other than "0000" or a non-JSON body is logged
        // as an error; code "0000" with another message returns an empty map silently. Example:
        // {"code":"0000","message":"SUCCESS","data":{"a":"b"}} yields {a=b}.
        if (JSONUtil.isJson(result)) {
            Map<String, String> map = JSONUtil.toBean(result, Map.class);
            if (map.get("code").equals("0000")) {
                isSucess = Boolean.TRUE;
                if ("SUCCESS".equals(map.get("message"))) {
                    // The data node is serialized again and then parsed into a Map, so a nested
                    // object becomes a plain string-keyed map.
                    resultMap = JSONUtil.toBean(JsonUtils.writeObjectToJson(map.get("data")), Map.class);
                }
            }
        }
        if (!isSucess) {
            logger.error("示例合作方服务调用错误!");
        }
        return resultMap;
    }

    @Override
    public Boolean checkInvoiceRecommend(MsPimInvoiceRow msPimInvoiceRow) {
        // Applies three filters in order and stops at the first that rejects: the invoice must
        // have NORMAL status, must not be retreated, and must survive the configured
        // recommendation rules. The cheap local checks run first, so the rule validation only sees
        // usable invoices.
        Boolean result = true;
        // 可用发票
        if (!InvoiceStatusEnum.NORMAL.code().equals(msPimInvoiceRow.getStatus())) {
            result = false;
            return result;
        }
        // 非退票
        if (RetreatStatusEnum.RETREAT.code().equals(msPimInvoiceRow.getRetreatStatus())) {
            result = false;
            return result;
        }
        // 与真实数据做校验
        List<MsPimInvoiceRow> msPimInvoiceRowList = Lists.newArrayList(msPimInvoiceRow);
        // The rule validation takes a list, so the single invoice is wrapped; an empty returned
        // list means the rules filtered it out.
        msPimInvoiceRowList = validateService.validateMatchConditionRulesForRecommend(msPimInvoiceRow.getPurchaserCompanyId(), msPimInvoiceRow.getPurchaserGroupId(), msPimInvoiceRowList);
        if (CommonUtils.isEmpty(msPimInvoiceRowList)) {
            result = false;
            return result;
        }

        return result;
    }


    @Override
    public List<MtcSalesbillEntity> getExportBillByCondition(MsExportMatchRequest request) {
        // Match status, purchaser group and org ids are always required. The status comes from the
        // tab code through MatchExportEnum. Purchaser name is matched exactly, while seller name
        // is wrapped in % on both sides for a contains match.
        MtcSalesbillExample mtcSalesbillExample = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = mtcSalesbillExample.createCriteria();
        criteria.andMatchStatusEqualTo(MatchExportEnum.getMatchStatusByCode(request.getTabStatus()).toString())
                .andPurchaserGroupIdEqualTo(request.getGroupId())
                .andSysOrgIdIn(request.getOrgIds());
        if (StringUtils.isNotEmpty(request.getPurchaserName())) {
            criteria.andPurchaserNameEqualTo(request.getPurchaserName());
        }
        if (StringUtils.isNotEmpty(request.getSellerName())) {
            criteria.andSellerNameLike("%" + request.getSellerName() + "%");
        }
        if (request.getCooperateFlag() != null) {
            criteria.andCooperateFlagEqualTo(request.getCooperateFlag());
        }

        // An empty keyword list is turned into null before it reaches the DAO.
        List<String> keyword = null;
        if (CollectionUtils.isNotEmpty(request.getKeyword())) {
            keyword = request.getKeyword();
        }
        List<MtcSalesbillEntity> mtcSalesbillEntityList;
        // A join against bill items is used only when item keywords are supplied; otherwise the
        // simpler query runs with the same criteria and keywords.
        if (CollectionUtils.isEmpty(request.getItemKeyword())) {
            mtcSalesbillEntityList = mtcSalesbillDaoExt.selectByExample(mtcSalesbillExample, keyword);
        } else {
            mtcSalesbillEntityList = mtcSalesbillDaoExt.selectByExampleJoinItem(mtcSalesbillExample, keyword, request.getItemKeyword());
        }
        return mtcSalesbillEntityList;
    }

    @Override
    public List<MtcSalesbillEntity> getExportBillById(List<Long> salesbillIds) {
        // Loads bills for explicit ids, ignoring every other export filter.
        MtcSalesbillExample example = new MtcSalesbillExample();
        example.createCriteria().andSalesbillIdIn(salesbillIds);
        return mtcSalesbillDao.selectByExample(example);
    }

    /**
     * Limits the invoice pool response to the columns setExcelContents reads, plus id, which
     * exportMatchExcel uses to join invoices to relations.
     */
    private static final List<String> exportInvoiceFields = Arrays.asList(new String[]{"id",
            "invoiceNo",
            "invoiceCode",
            "purchaserName",
            "sellerName",
            "amountWithTax",
            "amountWithoutTax",
            "taxAmount",
            "matchStatus",
            "matchAmount",
            "sellerOrigin"});

    @Override
    public List<MsPimInvoiceRow> getExportInvoice(MsExportMatchRequest request, List<Long> invoiceIds) {
        // Uses explicit ids when they are given; otherwise the export request is mapped to a
        // PimParamBean and turned into parameter groups by setPimParams. Both paths request only
        // exportInvoiceFields.
        List<MsPimInvoiceRow> msPimInvoiceRowList = new ArrayList<>();
        MsPimInvoiceGetPageResponse pimResponse = null;
        try {
            if (CollectionUtils.isEmpty(invoiceIds)) {
                MsPimInvoiceGetPageRequest pimInvoicePageRequest = new MsPimInvoiceGetPageRequest();
                pimInvoicePageRequest.setFields(exportInvoiceFields);
                pimInvoicePageRequest.setOrgIds(request.getOrgIds());
                pimInvoicePageRequest.setParamGroups(setPimParams(pimInvoiceMapper.msExportMatchRequestToBean(request)));
                logger.info("获取导出发票调用发票池入参, request: {}", pimInvoicePageRequest);
                pimResponse = pimInvoiceQueryClient.getInvoiceRequest(pimInvoicePageRequest);
            } else {
                MsGetPimInvoiceByIdsRequest pimInvoiceIdRequest = new MsGetPimInvoiceByIdsRequest();
                pimInvoiceIdRequest.setFields(exportInvoiceFields);
                pimInvoiceIdRequest.setInvoiceIds(invoiceIds);
                logger.info("获取导出发票调用发票池入参，request:{}", pimInvoiceIdRequest);
                pimResponse = pimInvoiceQueryClient.getPimInvoiceByIds(pimInvoiceIdRequest);
            }
            // The response code is not examined; only a non-empty result list replaces the empty
            // default.
            if (null != pimResponse.getResult() && CollectionUtils.isNotEmpty(pimResponse.getResult())) {
                logger.info("获取导出发票调用发票池结果, total: {}", pimResponse.getResult().size());
                msPimInvoiceRowList = pimResponse.getResult();
            }
        } catch (Exception e) {
            logger.info("获取导出发票异常，{}", e);
        }
        return msPimInvoiceRowList;
    }

    @Override
    public List<MtcSalesbillInvoiceEntity> getRelation(List<Long> invoiceIds, List<Long> salesbillIds) {
        // Cancelled relations are always excluded. Each id filter is applied only when its list is
        // non-empty, so with both lists empty every non-cancelled relation is returned.
        MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
        MtcSalesbillInvoiceExample.Criteria criteria = example.createCriteria();
        criteria.andStatusNotEqualTo(NewMatchStatusEnum.CANCEL.getValue());
        if (CollectionUtils.isNotEmpty(invoiceIds)) {
            criteria.andInvoiceIdIn(invoiceIds);
        }
        if (CollectionUtils.isNotEmpty(salesbillIds)) {
            criteria.andSalesbillIdIn(salesbillIds);
        }
        return mtcSalesbillInvoiceDao.selectByExample(example);
    }

    @Override
    public void exportMatchExcel(List<MtcSalesbillEntity> mtcSalesbillEntityList, List<MsPimInvoiceRow> msPimInvoiceRowList, List<MtcSalesbillInvoiceEntity> relation, MsExportMatchRequest request) {
        // With no relations, every bill and then every invoice gets its own row, leaving the other
        // side's columns empty. With relations, each relation becomes one row that joins its bill
        // and invoice.
        List<String[]> contentList = new ArrayList<>();
        String[] contents = null;
        List<String> titleList = new ArrayList<>();
        // Fills the column titles; their count fixes the length of every row array.
        MatchExportUtil.initTitleListAndAlign(titleList);
        if (CollectionUtils.isEmpty(relation)) {
            if (CollectionUtils.isNotEmpty(mtcSalesbillEntityList)) {
                for (MtcSalesbillEntity entity : mtcSalesbillEntityList) {
                    contents = new String[titleList.size()];
                    contents = setExcelContents(contents, entity, null);
                    contentList.add(contents);
                }
            }
            if (CollectionUtils.isNotEmpty(msPimInvoiceRowList)) {
                for (MsPimInvoiceRow row : msPimInvoiceRowList) {
                    contents = new String[titleList.size()];
                    contents = setExcelContents(contents, null, row);
                    contentList.add(contents);
                }
            }
        } else {
            // Both lists are keyed by id for the relation join. A duplicate id makes
            // Collectors.toMap throw IllegalStateException, and a relation whose bill or invoice
            // is missing from the maps leaves that half of its row empty.
            Map<Long, MtcSalesbillEntity> mtcSalesbillEntityMap = mtcSalesbillEntityList.stream().collect(Collectors.toMap(r -> r.getSalesbillId(), r -> r));
            Map<Long, MsPimInvoiceRow> msPimInvoiceRowMap = msPimInvoiceRowList.stream().collect(Collectors.toMap(r -> r.getId(), r -> r));
            MtcSalesbillEntity entity = null;
            MsPimInvoiceRow row = null;
            for (MtcSalesbillInvoiceEntity relationEntity : relation) {
                entity = mtcSalesbillEntityMap.get(relationEntity.getSalesbillId());
                row = msPimInvoiceRowMap.get(relationEntity.getInvoiceId());
                contents = new String[titleList.size()];
                contents = setExcelContents(contents, entity, row);
                contentList.add(contents);
            }
        }
        // All rows are written into one sheet named 配单信息, with the border style MatchExportUtil
        // defines for bill-and-invoice rows.
        SXSSFWorkbook workbook = ExcelUtil.createSXSSFWorkbookWithBillInvoice("配单信息", titleList, null, contentList, null, MatchExportUtil.BILL_AND_INVOICE_BORDER);

        //阿里云OSS上传消息
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = null;
        try {
            // The whole workbook is buffered in memory and then re-read as an input stream for the
            // upload.
            workbook.write(baos);
            bais = new ByteArrayInputStream(baos.toByteArray());
            String name = "配单信息导出";
            // The file name is the export name plus a timestamp formatted to the minute, so two
            // exports within one minute share a name.
            String fileName = String.format(name + "_%s.%s", DateUtils.toDateStr(new Date(), "yyyy年MM月dd日HH时mm分"), "xlsx");
            //上传oss,获取fileName
            String fileOssKey = String.format("tmp/export_files/%s/%s", UUID.randomUUID().toString(), fileName);
            // The key returned by the upload, not the one built above, is used to make the
            // download URL.
            fileOssKey = ossUtil.uploadFileByInputStream(fileOssKey, bais, Module.PURCHASER, true);
            logger.info("配单导出处理--保存至阿里云成功，ossKey[{}]", fileOssKey);
            //下载地址
            String dowloadUrl = ossUtil.fileKeyToDownloadUrlViaPlatform(fileOssKey);
            logger.info("配单导出处理--下载地址，dowloadUrl[{}]", dowloadUrl);
            //发送消息通知
            sendNoticeMesssage(request, 1, dowloadUrl, "上传OSS成功", name, fileName);
        } catch (IOException e) {
            logger.error("配单导出处理--上传OSS异常", e);
        } catch (Exception e) {
            logger.error("配单导出处理--上传OSS异常!", e);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills columns 0 to 10 from the bill and 11 to 20 from the invoice, so the title list must
     * have at least 21 entries. A null side leaves its columns null. The bill amounts must be
     * non-null, and its match status must be an integer string for parseInt. The same array is
     * returned.
     */
    private String[] setExcelContents(String[] contents, MtcSalesbillEntity entity, MsPimInvoiceRow row) {
        if (null != entity) {
            contents[0] = entity.getSalesbillNo();
            contents[1] = entity.getSellerName();
            contents[2] = entity.getPurchaserName();
            contents[3] = entity.getTaxAmount().toString();
            contents[4] = entity.getAmountWithoutTax().toString();
            contents[5] = entity.getAmountWithTax().toString();
            contents[6] = PaymentStatusEnum.getMsgByCode(entity.getPaymentStatus());
            contents[7] = entity.getExt1();
            contents[8] = entity.getExt2();
            contents[9] = entity.getExt3();
            contents[10] = MatchStatusEnum.getNameByValue(Integer.parseInt(entity.getMatchStatus()));
        }
        if (null != row) {
            contents[11] = row.getInvoiceCode();
            contents[12] = row.getInvoiceNo();
            contents[13] = MatchStatusEnum.getNameByValue(row.getMatchStatus());
            contents[14] = row.getMatchAmount();
            contents[15] = row.getSellerName();
            contents[16] = row.getPurchaserName();
            contents[17] = row.getTaxAmount();
            contents[18] = row.getAmountWithoutTax();
            contents[19] = row.getAmountWithTax();
            contents[20] = InvoiceOriginEnum.getMsgByCode(row.getSellerOrigin());
        }
        return contents;
    }

    /**
     * Sends one message to the single user, with the download link stored under the "url" extend
     * parameter; any exception is logged and swallowed.
     */
    public void sendDownloadMessage(Long userId, Long groupId, String downloadUrl, String title, String content) {
        try {
            MessageMiddleRequest request = new MessageMiddleRequest();
            request.setTitle(title);
            request.setContent(content);
            List<Long> receiverIdList = new ArrayList<>();
            receiverIdList.add(userId);
            request.setReceiverIds(receiverIdList);
            HashMap<String, String> extendParam = new HashMap<>();
            extendParam.put("url", downloadUrl);
            request.setExtendParam(extendParam);
            logger.info("发送消息到新消息中心request {}", JSONObject.toJSONString(request));
            MessageMiddleResponse reponse = messageMiddleClient.sendMessages(groupId, productId, request);
            logger.info("发送消息到新消息中心response:{}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(reponse));
        } catch (Exception e) {
            logger.error("发送下载消息到新消息中心异常 {}", e);
        }
    }

    private void sendNoticeMesssage(MsExportMatchRequest request, Integer status, String downloadUrl, String remark, String msgTitle, String fileName) {
//        新消息中心
        if (messageSwitcher == 1) {
            sendDownloadMessage(request.getUserId(), request.getGroupId(), downloadUrl, msgTitle, fileName);
        }
        try {
            // The notice carries the file name as content, the download link as URL, the
            // requesting user as both receiver and operator, and a fresh rid from idGenerator.
            MsOperateMessageRequest messageRequest = new MsOperateMessageRequest();
            messageRequest.setAppid("PHOENIX-MATCH-SERVICE");
            messageRequest.setDoType(MsDoBase.DoTypeEnum.I);
            messageRequest.setGroupId(request.getGroupId());
            messageRequest.setMessageType(1);
            messageRequest.setMessageTitle(msgTitle);
            messageRequest.setMessageContent(fileName);
            messageRequest.setMessageUrl(downloadUrl);
            messageRequest.setUserId(request.getUserId());
            messageRequest.setOperaterid(String.valueOf(request.getUserId()));
            messageRequest.setOperater(request.getUserName());
            messageRequest.setRid(String.valueOf(idGenerator.nextId()));
            logger.info("发送用户消息--请求信息：{}", messageRequest);
            MsOperateMessageResponse messageResponse = noticeClient.operateMessage(messageRequest);
            logger.info("发送用户消息--回复信息：{}", messageResponse);
        } catch (Exception e) {
            logger.error("发送用户消息--异常：msgUrl[{}]", downloadUrl, e);
        }
    }

    /**
     * Built once, when the class loads, and shared by every setPimParams call; its order fixes the
     * order of the resulting parameters.
     */
    private static final List<Function<PimParamBean, MsPimInvoiceParam>> pimParamList = createPimParamList();

    /**
     * Each function turns one optional field of PimParamBean into one invoice pool condition, or
     * null when that field is blank; setPimParams drops the nulls.
     */
    private static List<Function<PimParamBean, MsPimInvoiceParam>> createPimParamList() {
        List<Function<PimParamBean, MsPimInvoiceParam>> list = new ArrayList<>();
        list.add((PimParamBean bean) -> StringUtils.isNotEmpty(bean.getPaperDrewDateStart()) ? setClientParam("paperDrewDate", "gteq", bean.getPaperDrewDateStart()) : null);
        list.add((PimParamBean bean) -> StringUtils.isNotEmpty(bean.getPaperDrewDateEnd()) ? setClientParam("paperDrewDate", "lteq", bean.getPaperDrewDateEnd()) : null);
        // Recognition times are reformatted by DateTools.toDateString19, while paper drew dates
        // are sent exactly as given.
        list.add((PimParamBean bean) -> StringUtils.isNotEmpty(bean.getRecogResponseTimeStart()) ? setClientParam("recogResponseTime", "gteq", DateTools.toDateString19(bean.getRecogResponseTimeStart())) : null);
        list.add((PimParamBean bean) -> StringUtils.isNotEmpty(bean.getRecogResponseTimeEnd()) ? setClientParam("recogResponseTime", "lteq", DateTools.toDateString19(bean.getRecogResponseTimeEnd())) : null);
        list.add((PimParamBean bean) -> StringUtils.isNotEmpty(bean.getPurchaserName()) ? setClientParam("purchaserName", "eq", bean.getPurchaserName()) : null);
        list.add((PimParamBean bean) -> StringUtils.isNotEmpty(bean.getSellerName()) ? setClientParam("sellerName", "fulllike", bean.getSellerName()) : null);
        list.add((PimParamBean bean) -> StringUtils.isNotEmpty(bean.getInvoiceNo()) ? setClientParam("invoiceNo", "eq", bean.getInvoiceNo()) : null);
        list.add((PimParamBean bean) -> StringUtils.isNotEmpty(bean.getInvoiceCode()) ? setClientParam("invoiceCode", "eq", bean.getInvoiceCode()) : null);
        list.add((PimParamBean bean) -> null != bean.getInvoiceId() ? setClientParam("id", "eq", String.valueOf(bean.getInvoiceId())) : null);
        // No flag adds no condition. The NOT_COOPERATE code maps to an "in" on the enum's invoice
        // value; any other code maps to an "eq" on COOPERATE's invoice value.
        list.add((PimParamBean bean) -> null == bean.getCooperateFlag() ? null : CooperateFlagEnum.NOT_COOPERATE.getCode().equals(bean.getCooperateFlag()) ? setClientParam("sellerSyncStatus", "in", CooperateFlagEnum.NOT_COOPERATE.getInvoice()) : setClientParam("sellerSyncStatus", "eq", CooperateFlagEnum.COOPERATE.getInvoice()));
        // If the selected statuses include MATCH_END, only that status is sent and the others are
        // dropped; otherwise all are joined with '#', so statuses 1 and 2 become "1#2".
        list.add((PimParamBean bean) -> CollectionUtils.isEmpty(bean.getMatchStatus()) ? null : setClientParam("matchStatus", "in", bean.getMatchStatus().contains(MatchStatusEnum.MATCH_END.getValue()) ? String.valueOf(MatchStatusEnum.MATCH_END.getValue()) : bean.getMatchStatus().stream().map(r -> String.valueOf(r)).collect(Collectors.joining("#"))));
        // Only pageOrigin 1 adds the status condition; null or any other value adds nothing.
        list.add((PimParamBean bean) -> null != bean.getPageOrigin() && 1 == bean.getPageOrigin() ? setClientParam("status", "in", "0#1") : null);
        list.add((PimParamBean bean) -> CollectionUtils.isNotEmpty(bean.getSellerOrigin()) ? setClientParam("sellerOrigin", "in", bean.getSellerOrigin().stream().map(r -> r.toString()).collect(Collectors.joining("#"))) : null);
        return list;
    }

    @Override
    public List<MsPimInvoiceParamGroup> setPimParams(PimParamBean bean) {
        // Applies every function in pimParamList to the bean and keeps the non-null results.
        List<MsPimInvoiceParam> invoiceParams = pimParamList.stream().map(r -> r.apply(bean))
                .filter(r -> r != null).collect(Collectors.toList());
        List<MsPimInvoiceParam> invoiceIssueParams = null;
        // Business numbers are resolved to bills by bill number. The bills' purchaser ids and
        // seller tax numbers become '#'-joined "in" conditions, and a repeated value is kept. If
        // no bill matches, both strings are empty and no condition for the numbers is added.
        if (CollectionUtils.isNotEmpty(bean.getBussinessNo())) {
            MtcSalesbillExample example = new MtcSalesbillExample();
            example.createCriteria().andSalesbillNoIn(bean.getBussinessNo());
            List<MtcSalesbillEntity> salesbillEntities = mtcSalesbillDao.selectByExample(example);
            String purchaserCompanyIdList = salesbillEntities.stream().map(r -> r.getPurchaserId().toString()).collect(Collectors.joining("#"));
            String sellerTaxNoList = salesbillEntities.stream().map(r -> r.getSellerTaxNo()).collect(Collectors.joining("#"));
            if (StringUtils.isNotEmpty(purchaserCompanyIdList))
                invoiceParams.add(PimQueryEnum.setClientParam(PimQueryEnum.PURCHASERCOMOPANYID_IN, purchaserCompanyIdList));
            if (StringUtils.isNotEmpty(sellerTaxNoList)) {
                // The copy is taken before the seller tax clause is added, so the second group
                // gets the issuer tax clause instead. The two groups then differ only in seller
                // versus issuer tax number, like the groups in getMsPimInvoiceGetPageResponse.
                invoiceIssueParams = Lists.newArrayList(invoiceParams);
                invoiceIssueParams.add(PimQueryEnum.setClientParam(PimQueryEnum.ISSUE_TAX_NO_IN, sellerTaxNoList));
                invoiceParams.add(PimQueryEnum.setClientParam(PimQueryEnum.SELLERTAXNO_IN, sellerTaxNoList));
            }
        }
        MsPimInvoiceParamGroup paramsInvoice = new MsPimInvoiceParamGroup().params(invoiceParams);
        ArrayList<MsPimInvoiceParamGroup> params = Lists.newArrayList(paramsInvoice);
        // The second group exists only when business numbers resolved to at least one seller tax
        // number; otherwise a single group is returned.
        if (invoiceIssueParams != null) {
            MsPimInvoiceParamGroup paramsIssue = new MsPimInvoiceParamGroup().params(invoiceIssueParams);
            params.add(paramsIssue);
        }
        return params;
    }

    /**
     * Builds one condition from a field key, an operator such as eq, in, gteq, lteq or fulllike,
     * and a string value.
     */
    private static MsPimInvoiceParam setClientParam(String key, String condition, String value) {
        return new MsPimInvoiceParam().paramKey(key).paramCondition(condition).paramValue(value);
    }

    /**
     * @description: 获取发票的修改范围
     * @param: [companyId, configItemCodeEnum, groupId]
     * @return: java.util.List<com.calnelor.purconfig.client.model.config.item.MatchConditionInvoiceBean.AuthConditionInfo>
     */
    @Override
    public List<MatchConditionInvoiceBean.AuthConditionInfo> getCancelMatchInvoiceCondition(Long companyId, ConfigItemCodeEnum configItemCodeEnum, Long groupId) {
        // Loads the invoice condition configuration for the given code and returns only its
        // checked entries, in their stored order; configuration service failures propagate as
        // RuntimeException.
        String val = getConfigItem(groupId, companyId, configItemCodeEnum);
        MatchConditionInvoiceBean matchCfBean = JsonUtils.writeJsonToObject(val, MatchConditionInvoiceBean.class);
        List<MatchConditionInvoiceBean.AuthConditionInfo> matchList = matchCfBean.getMatchConditionInvoice().stream().filter(c -> MatchConditionInvoiceBean.CheckedFlagEnum.YES.equals(c.getCheckedFlag())).collect(Collectors.toList());
        return matchList;
    }


}
