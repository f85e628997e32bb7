/*
 * Turns a selection of sales-bill detail lines into invoice split groups, and inserts merged bills
 * where the configuration asks for them. prepareMakeOutInvoiceDataInfo queries the details and
 * runs amount, count and status checks. It then groups the details by seller/purchaser key, loads
 * candidate rules for each group through getCombinationConfigRuleList, and narrows them to one
 * rule per detail in groupByExtWithBestRule. Each rule's details go either to
 * fillSplitGroupListByCombinationKey or to fillSplitGroupListBySalesBillNoAndInvoiceType. Those
 * methods build new main, item and relation rows through the batch DAOs and append SplitGroup
 * objects to the caller's list.
 */
package com.calnelor.phoenix.bill.manager;

import com.calnelor.phoenix.bill.core.enums.AssociationFlag;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.ConfigCustomClient;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillGroupProperty;
import com.calnelor.phoenix.bill.core.enums.SalesBillItemGroupProperty;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.models.IGroupVOEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemVOGroupPropertyValue;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.model.ConfigApiModel;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigBizBillAttribute;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

@Component
public class SalesbillItemAssociationManager {
    private static final Logger logger = LoggerFactory.getLogger(SalesbillItemAssociationManager.class);

    /**
     * Supplies every new id in this class: salesbill ids for new main bills, item ids for new item
     * rows, and the batch numbers that tie item rows, relation rows and a SplitGroup together.
     */
    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private SalesbillDbManager salesbillDbManager;

    /**
     * Supplies the per-request item limit, the candidate grouping rules for each seller/purchaser
     * group, and the invoice split rule looked up for each output group.
     */
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    private BillQueryService billQueryService;

    /**
     * Parses a rule's item list into the BillMergerRuleDTO that decides combination, detail
     * merging, negative handling and the merge rule. It is also passed to
     * getCombinationConfigRuleList.
     */
    @Autowired
    private BillMergeParser billMergeParser;

    @Autowired
    private InvoiceSplitParser invoiceSplitParser;

    /**
     * Batch DAOs for new item rows, relation rows and new main rows. Every insert runs in whatever
     * transaction the caller holds, so a rollback in prepareMakeOutInvoiceDataInfo discards them
     * together.
     */
    @Autowired
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    @Autowired
    private OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;

    @Autowired
    private OrdAutoSalesBillBatchDao ordAutoSalesBillBatchDao;

    /**
     * Converts the incoming request into a search model and looks up matched invoices for the
     * check in checkUnMakeAmountWithTax.
     */
    @Autowired
    private SalesbillToolsManager salesbillToolsManager;

    @Autowired
    private SalesbillValidateManager salesbillValidateManager;

    /**
     * Reads the selected bills with NORMAL status, so that their not-yet-invoiced amount can be
     * compared with the selected detail amounts.
     */
    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    /**
     * Queried only by the shortcut in prepareMakeOutInvoiceDataInfo for requests with more than 20
     * details in "bill" mode.
     */
    @Autowired
    ConfigCustomClient configCustomClient;

    /**
     * The 25 ext field names that fillMaps recognises among a rule's attributes. isMatch compares
     * the same names against the main bill's ext1 to ext25 getters.
     */
    private static String[] extFieldNames = {
        "ext1",
        "ext2",
        "ext3",
        "ext4",
        "ext5",
        "ext6",
        "ext7",
        "ext8",
        "ext9",
        "ext10",
        "ext11",
        "ext12",
        "ext13",
        "ext14",
        "ext15",
        "ext16",
        "ext17",
        "ext18",
        "ext19",
        "ext20",
        "ext21",
        "ext22",
        "ext23",
        "ext24",
        "ext25"
    };

    /**
     * Fixed-size list view over extFieldNames. fillMaps stores the name taken from this list, so a
     * rule attribute spelled EXT3 is keyed as ext3.
     */
    private static List<String> extList = Arrays.asList(extFieldNames);

    /**
     * Builds the main record for a group whose details come from more than one source bill. The
     * list must be non-empty, because the invoice type is read from its first element. Tax,
     * with-tax and without-tax totals are the sums of the item amounts, with a null item amount
     * counted as zero. No database row is written here; the caller decides whether to insert it.
     */
    public OrdAutoSalesbillEntity getAssosiationBill(OrdSalesbillVO ordSalesbillVO, List<OrdSalesbillDetailVO> list) {
        // 参考 单条拆分得到的合并主信息
        OrdAutoSalesbillEntity main = new OrdAutoSalesbillEntity();
        // The property copy runs first, so the setters below override the id, number, amounts and
        // timestamps that came from the source bill.
        BeanUtils.copyProperties(ordSalesbillVO, main);
        // 提供发票类型
        main.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(list.get(0)));
        BigDecimal totalTaxAmt = BigDecimal.ZERO;
        BigDecimal totalAmtWithTax = BigDecimal.ZERO;
        BigDecimal totalAmtWithoutTax = BigDecimal.ZERO;

        BigDecimal sumDiscountTaxAmt = BigDecimal.ZERO;
        BigDecimal sumDiscountAmtWithTax = BigDecimal.ZERO;
        BigDecimal sumDiscountAmtWithoutTax = BigDecimal.ZERO;

        // Worked example: item tax amounts 13.00, null and 2.60 give a total tax of 15.60. The
        // with-tax and without-tax sums follow the same rule.
        for (OrdSalesbillDetailVO ordSalesbillDetailVO : list) {
            OrdSalesbillItemVO item = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            // 把各明细金额都加起来，变成合并主信息的金额
            totalTaxAmt = totalTaxAmt.add(item.getTaxAmount() == null ? BigDecimal.ZERO : item.getTaxAmount());
            totalAmtWithoutTax = totalAmtWithoutTax
                .add(item.getAmountWithoutTax() == null ? BigDecimal.ZERO : item.getAmountWithoutTax());
            totalAmtWithTax = totalAmtWithTax
                .add(item.getAmountWithTax() == null ? BigDecimal.ZERO : item.getAmountWithTax());

            sumDiscountTaxAmt = sumDiscountTaxAmt.add(item.getInnerDiscountTax() == null ? BigDecimal.ZERO : item.getInnerDiscountTax());
            sumDiscountAmtWithTax = sumDiscountAmtWithTax.add(item.getInnerDiscountWithTax() == null ? BigDecimal.ZERO : item.getInnerDiscountWithTax());
            sumDiscountAmtWithoutTax = sumDiscountAmtWithoutTax.add(item.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : item.getInnerDiscountWithoutTax());
        }
        //gen id/no
        main.setSalesbillId(idGenerator.nextId());
        // The new number is the source number, a "#" and the current millisecond count, e.g. SB001
        // becomes SB001# followed by that count. The update time is cleared so the value copied
        // from the source bill does not carry over.
        main.setSalesbillNo(ordSalesbillVO.getSalesbillNo() + "#" + System.currentTimeMillis());
        main.setTaxAmount(totalTaxAmt);
        main.setAmountWithTax(totalAmtWithTax);
        main.setAmountWithoutTax(totalAmtWithoutTax);
        main.setCreateTime(new Date());
        main.setUpdateTime(null);

        return main;
    }


    /**
     * @param outSplitGroupList 输出参数,填充生成的拆分组
     */

    @Transactional(rollbackFor = Exception.class)
    public MakeOutInvoiceResponse prepareMakeOutInvoiceDataInfo(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest, List<SplitGroup> outSplitGroupList,
                                                                Long groupId, String modue) {
        // Returns null on success, with the produced groups added to outSplitGroupList. Returns a
        // Fail response carrying a message on any check failure. Rollback happens when an
        // exception escapes or when a grouping step fails, so rows inserted for earlier groups
        // are not committed.
        MakeOutInvoiceResponse failResponse = new MakeOutInvoiceResponse();
        // This response object carries every early failure until it is replaced by the validator's
        // result further down. Each return path fills only its message.
        failResponse.setCode(Response.Fail);

        // 准备list/salesbill/salesbillitem
        // 外围查map，按查询准备数据
        BillSearchModel billSearchModel = salesbillToolsManager.convertMakeoutInvoiceRequest2BillSearchModel(getInvoiceSplitRuleRequest);
        BillDetailResponse billDetailResponse = billQueryService.getBillListByDetailResort(billSearchModel);
        if (Objects.isNull(billDetailResponse) || Objects.isNull(billDetailResponse.getResult())) {
            failResponse.setMessage("\u67e5\u8be2ES\u5f85\u5f00\u7968\u5355\u636e\u660e\u7ec6\u4fe1\u606f\u4e3a\u7a7a.");
            return failResponse;
        }
        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = billDetailResponse.getResult().getList();
        // Shortcut for more than 20 details in "bill" mode. It collects the distinct seller tax
        // numbers and takes the salesbill type from the first detail, then queries the
        // "bizBillDiscountRate" configuration for business bill type "AR". Any other response code
        // falls through to the normal checks.
        if (ordSalesbillDetailVOList.size() > 20 && "bill".equals(modue)) {
            List<String> taxNos =ordSalesbillDetailVOList.stream().map(item -> {
                return item.getOrdSalesbillVO().getSellerTaxNo();
            }).distinct().collect(Collectors.toList());
            String salesbillType = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getSalesbillType();
            ConfigApiModel apiModel = new ConfigApiModel();
            apiModel.setKey("bizBillDiscountRate");
            apiModel.setBusinessBillType("AR");
            apiModel.setSalesbillType(salesbillType);
            apiModel.setSellerTaxNos(taxNos);
            Response selfConfig = configCustomClient.getSelfConfig(apiModel);
            //bizBillDiscountRate配置查询返回码为0时直接返回成功
            if (selfConfig.getCode().intValue() == 0) {
                // This return happens before any check or grouping: outSplitGroupList stays
                // untouched, nothing is inserted, and the caller receives a non-null OK response
                // instead of the usual null.
                MakeOutInvoiceResponse sucRes = new MakeOutInvoiceResponse();
                sucRes.setCode(Response.OK);
                return sucRes;
            }
        }

        // Filled by checkUnMakeAmountWithTax, which appends one message and returns false on the
        // first failing condition, so the text holds a single reason.
        final StringBuffer checkErrorTips = new StringBuffer();
        //未开票含税金额<本次选中的(预制发票)单据明细含税金额,提示不满足开票要求
        if (!checkUnMakeAmountWithTax(ordSalesbillDetailVOList, checkErrorTips)) {
            failResponse.setMessage(checkErrorTips.toString());
            return failResponse;
        }

        // The limit is compared with the total reported by the query result, not with the size of
        // the returned list. For example, a limit of 200 rejects a total of 201 even when fewer
        // details are on the page.
        int uploadMaxBillItemCount = localConfigMetadataCacheManager.getUploadMaxBillItemCount(billDetailResponse);
        if (billDetailResponse.getResult().getTotal() > uploadMaxBillItemCount) {
            failResponse.setMessage("\u4e00\u6b21\u5f00\u5177\u660e\u7ec6\u6570\u91cf\u4e0d\u80fd\u8d85\u8fc7" + uploadMaxBillItemCount + "\u6761.");
            return failResponse;
        }


        // The validator's response replaces failResponse. Only a non-null response whose code is
        // Fail ends the call here.
        failResponse = salesbillValidateManager.checkMainAndItemList(ordSalesbillDetailVOList, groupId);
        if (Objects.nonNull(failResponse) && Response.Fail.equals(failResponse.getCode())) {
            return failResponse;
        }


        //按 售方销方分组
        Map<String, List<OrdSalesbillDetailVO>> psKey2OrdSalesbillDetailVOMap = Maps.newLinkedHashMap();
        for (OrdSalesbillDetailVO vo : ordSalesbillDetailVOList) {
            String tempKey = SalesbillMergeAndSplitManager.getSellerPurchaseInfoKey(vo);

            if (CollectionUtils.isEmpty(psKey2OrdSalesbillDetailVOMap.get(tempKey))) {
                List<OrdSalesbillDetailVO> voList = Lists.newArrayList();
                voList.add(vo);
                psKey2OrdSalesbillDetailVOMap.put(tempKey, voList);
            } else {
                List<OrdSalesbillDetailVO> voList = psKey2OrdSalesbillDetailVOMap.get(tempKey);
                voList.add(vo);
                psKey2OrdSalesbillDetailVOMap.put(tempKey, voList);
            }
        }

        //获取组合规则
        Map<List<OrdSalesbillDetailVO>, List<MsConfigBean>> outOrdSalesbillDetailVO2CombRuleMap = Maps.newLinkedHashMap();
        // A non-null response means some group had no grouping rule. Its message names the bill
        // number and replaces the message of failResponse.
        Response response = getCombinationConfigRuleList(psKey2OrdSalesbillDetailVOMap, outOrdSalesbillDetailVO2CombRuleMap, billMergeParser);
        if (Objects.nonNull(response)) {
            failResponse.setMessage(response.getMessage());
            return failResponse;
        }
        logger.info("psKey2OrdSalesbillDetailVOMap:{}", JsonUtils.writeObjectToFastJson(psKey2OrdSalesbillDetailVOMap));
        logger.info("outOrdSalesbillDetailVO2CombRuleMap:{}", JsonUtils.writeObjectToFastJson(outOrdSalesbillDetailVO2CombRuleMap));

        //按ext规则匹配程度高进行分组
        Map<List<OrdSalesbillDetailVO>, MsConfigBean> extOutOrdSalesbillDetailVO2CombRuleMap = groupByExtWithBestRule(outOrdSalesbillDetailVO2CombRuleMap);
        if (null == extOutOrdSalesbillDetailVO2CombRuleMap) {
            failResponse.setMessage("\u5206\u7ec4\u4e3anull");
            return failResponse;
        }

        logger.info("extOutOrdSalesbillDetailVO2CombRuleMap:{}", JsonUtils.writeObjectToFastJson(extOutOrdSalesbillDetailVO2CombRuleMap));


        // Reused for every rule entry and cleared right after each fill call. Without the clear,
        // the details of one rule would be grouped again under the next rule's settings.
        Map<String, List<OrdSalesbillDetailVO>> batchKey2OrdSalesbillDetailVOMap = Maps.newLinkedHashMap();
        //专用于无匹配的暂存,按照单号&发票类型 分组
        Map<String, List<OrdSalesbillDetailVO>> salesBillGroupBySalesNoMap = Maps.newLinkedHashMap();
        // Each entry holds one chosen rule and every detail assigned to it, possibly from several
        // seller/purchaser groups. The rule's item list is parsed again for each entry.
        for (Map.Entry<List<OrdSalesbillDetailVO>, MsConfigBean> ruleEntry : extOutOrdSalesbillDetailVO2CombRuleMap.entrySet()) {
            MsConfigBean bean = ruleEntry.getValue();
            List<MsConfigItemBean> itemList = bean.getItemList();
            //基础合并规则信息
            BillMergerRuleDTO billMergerRuleDTO = billMergeParser.parse(itemList);
            logger.info("\u7ec4\u5408\u6807\u8bc6:{}", billMergerRuleDTO.getAutoAssociationFlag());
            logger.info("\u5408\u5e76\u6807\u8bc6:{}", billMergerRuleDTO.getAutoMergeFlag());
            logger.debug("MergeRule{}", billMergerRuleDTO.getMergeRule());
            logger.info("RuleId{}", billMergerRuleDTO.getRuldId());
            //开启组合，按组合字段分组，调用fillSplitGroupListByCombinationKey
            if (AssociationFlag.COMBINATION.value().equals(billMergerRuleDTO.getAutoAssociationFlag())) {//组合key
                List<CombinationFieldBean> combinationFieldBeanList = billMergerRuleDTO.getAssociationCondition();
                for (OrdSalesbillDetailVO detailVO : ruleEntry.getKey()) {
                    String itemInvoiceType = detailVO.getOrdSalesbillItemVO().getInvoiceType();
                    String billInvoiceType = detailVO.getOrdSalesbillVO().getInvoiceType();
                    if (CommonTools.isEmpty(itemInvoiceType)) {//明细上没有该字段，赋值主单上的发票类型
                        detailVO.getOrdSalesbillItemVO().setInvoiceType(billInvoiceType);
                    }
                    //组合关系key由 售方销方字段 + 用户自定义组合字段 构成
                    String combinationKey = getCombinationKey(combinationFieldBeanList, detailVO);
                    logger.info("\u6309\u914d\u7f6e\u7684\u7ec4\u5408\u5b57\u6bb5\u8fdb\u884c\u5206\u7ec4key:{}", combinationKey);
                    List<OrdSalesbillDetailVO> ordSalesbillDetailVOBatchList = batchKey2OrdSalesbillDetailVOMap.get(combinationKey);
                    if (CollectionUtils.isEmpty(ordSalesbillDetailVOBatchList)) {
                        ordSalesbillDetailVOBatchList = Lists.newArrayList();
                    }
                    ordSalesbillDetailVOBatchList.add(detailVO);
                    batchKey2OrdSalesbillDetailVOMap.put(combinationKey, ordSalesbillDetailVOBatchList);
                }

                logger.info("batchKey2OrdSalesbillDetailVOMap:{}", JsonUtils.writeObjectToFastJson(batchKey2OrdSalesbillDetailVOMap));
                // Any failure marks the current Spring transaction rollback-only, so main and item
                // rows inserted for earlier groups are discarded even though the method returns
                // normally. This needs an active transaction, which exists only when the call
                // comes through the Spring proxy.
                response = fillSplitGroupListByCombinationKey(batchKey2OrdSalesbillDetailVOMap, outSplitGroupList, billMergerRuleDTO);
                batchKey2OrdSalesbillDetailVOMap.clear();
                if (Objects.nonNull(response)) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    failResponse.setMessage(response.getMessage());
                    return failResponse;
                }
            } else {
                //不需要组合合并单独处理-按单号开票
                for (OrdSalesbillDetailVO detailVO : ruleEntry.getKey()) {
                    //不需要组合，则按单号&invoiceType合并关系key
                    String combinationKey = detailVO.getOrdSalesbillVO().getSalesbillNo() + SalesbillMergeAndSplitManager.getInvoiceType(detailVO);
                    logger.info("\u6309\u914d\u7f6e\u7684\u7ec4\u5408\u5b57\u6bb5\u8fdb\u884c\u5206\u7ec4key:{}", combinationKey);
                    List<OrdSalesbillDetailVO> ordSalesbillDetailVOBatchList = salesBillGroupBySalesNoMap.get(combinationKey);
                    if (CollectionUtils.isEmpty(ordSalesbillDetailVOBatchList)) {
                        ordSalesbillDetailVOBatchList = Lists.newArrayList();
                    }
                    ordSalesbillDetailVOBatchList.add(detailVO);
                    salesBillGroupBySalesNoMap.put(combinationKey, ordSalesbillDetailVOBatchList);
                    logger.info("temp map: batchKey2OrdSalesbillDetailVOMap---------:{}", JsonUtils.writeObjectToFastJson(salesBillGroupBySalesNoMap));

                }

                // Same contract as the combination branch: null means success, and on failure the
                // transaction is marked rollback-only before returning.
                response = fillSplitGroupListBySalesBillNoAndInvoiceType(salesBillGroupBySalesNoMap, outSplitGroupList, billMergerRuleDTO);
                salesBillGroupBySalesNoMap.clear();
                if (Objects.nonNull(response)) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    failResponse.setMessage(response.getMessage());
                    return failResponse;
                }
            }
        }

        logger.info("batchKey2OrdSalesbillDetailVOMap---------:{}", JsonUtils.writeObjectToFastJson(batchKey2OrdSalesbillDetailVOMap));

        // Null signals success. The produced groups have been appended to outSplitGroupList, and
        // any merged rows have been inserted in the current transaction.
        return null;
    }


    /**
     * Picks exactly one rule per detail and regroups the details by that rule's configId. Details
     * from different seller/purchaser groups that land on the same configId end up in one list.
     * The caller separates them again, through the combination key or through salesbill number
     * plus invoice type. A detail whose group has no rules is left out of the result entirely. A
     * detail that matches no candidate makes the method return null.
     */
    public Map<List<OrdSalesbillDetailVO>, MsConfigBean> groupByExtWithBestRule(Map<List<OrdSalesbillDetailVO>, List<MsConfigBean>> outOrdSalesbillDetailVO2CombRuleMap) {

        Map<List<OrdSalesbillDetailVO>, MsConfigBean> returnMap = Maps.newLinkedHashMap();
        Map<Long, List<OrdSalesbillDetailVO>> configIdWithList = Maps.newLinkedHashMap();

        // Collects the distinct candidate rules across all groups. Duplicates are removed by
        // MsConfigBean equality, so a rule shared by several groups is counted once.
        Set<MsConfigBean> allRules = Sets.newConcurrentHashSet();
        Set<List<OrdSalesbillDetailVO>> keySets = outOrdSalesbillDetailVO2CombRuleMap.keySet();
        for (List<OrdSalesbillDetailVO> tempKey : keySets) {
            List<MsConfigBean> msConfigBeanList = outOrdSalesbillDetailVO2CombRuleMap.get(tempKey);
            allRules.addAll(msConfigBeanList);
        }

        Map<Long, MsConfigBean> ruleMap = Maps.newHashMap();
        Map<Long, Map<String, String>> ruleExts = Maps.newLinkedHashMap();
        // A TreeMap keyed by configId, so the entries start in ascending id order. Because
        // Collections.sort is stable, rules with equal ext counts keep that order after the
        // descending sort.
        Map<Long, Integer> ruleExtAmount = Maps.newTreeMap();

        // Fills the three maps in one pass: rule by configId, its ext name-to-value conditions,
        // and the number of ext conditions it has.
        fillMaps(allRules, ruleMap, ruleExts, ruleExtAmount);

        logger.info("ruleMap:{}", JsonUtils.writeObjectToFastJson(ruleMap));
        logger.info("ruleExts:{}", JsonUtils.writeObjectToFastJson(ruleExts));
        logger.info("ruleExtAmount:{}", JsonUtils.writeObjectToFastJson(ruleExtAmount));


        Map<Long, Integer> ruleExtAmountDesc = Maps.newLinkedHashMap();

        List<Map.Entry<Long, Integer>> list = new ArrayList<>(ruleExtAmount.entrySet());
        // 降序排序
        Collections.sort(list, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));


        for (Map.Entry<Long, Integer> e : list) {
            ruleExtAmountDesc.put(e.getKey(), e.getValue());
        }

        logger.info("ruleExtAmountDesc:{}", JsonUtils.writeObjectToFastJson(ruleExtAmountDesc));


        //已按计数反序排好
        for (Map.Entry<List<OrdSalesbillDetailVO>, List<MsConfigBean>> ruleEntry : outOrdSalesbillDetailVO2CombRuleMap.entrySet()) {
            List<OrdSalesbillDetailVO> key = ruleEntry.getKey();
            List<MsConfigBean> values = ruleEntry.getValue();

            if (Objects.isNull(values) || values.size() < 1) {
                continue;
            }

            // A group with a single candidate rule assigns all of its details to that rule without
            // comparing any ext values.
            if (values.size() == 1) {
                key.forEach(detailVO -> {
                    addIntoNewGroupMap(values.get(0).getConfigId(), detailVO, configIdWithList);
                });

                continue;
            }


            Set<Long> ownConfigIds = values.stream().map(MsConfigBean::getConfigId).collect(Collectors.toSet());
            for (OrdSalesbillDetailVO vo : key) {
                // When only one distinct rule exists across all groups, that rule is taken for the
                // detail directly, without checking its ext values.
                if (1 == ruleExtAmountDesc.size()) {
                    //命中唯一
                    Set<Map.Entry<Long, Integer>> entries = ruleExtAmountDesc.entrySet();
                    entries.forEach(entry -> {
                        Long configId = entry.getKey();
                        addIntoNewGroupMap(configId, vo, configIdWithList);
                    });
                    continue;
                } // unique end

                // Candidates are this entry's own rules, tried in descending ext-count order.
                // The first rule whose ext values all match wins. A rule with no ext conditions
                // matches any bill, so it can only win after every rule with conditions has failed.
                boolean matched = false;
                // Iterates the global descending order but skips rules that are not among this
                // group's own candidates. A rule with the most conditions that belongs to another
                // group never applies here.
                for (Map.Entry<Long, Integer> map : ruleExtAmountDesc.entrySet()) {
                    Long configId = map.getKey();
                    if (!ownConfigIds.contains(configId)) {
                        continue;
                    }
                    Map<String, String> extValueMap = ruleExts.get(configId);

                    Set<Map.Entry<String, String>> entries = extValueMap.entrySet();
                    // An empty condition set makes isMatch return true. A rule with zero ext
                    // conditions therefore matches any bill.
                    boolean match = isMatch(vo, entries);

                    //命中所有
                    if (match) {
                        addIntoNewGroupMap(configId, vo, configIdWithList);
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    return null;
                }

            }
        }

        // One output entry per chosen configId, in the order each configId first received a
        // detail. The value is the full rule bean from ruleMap.
        configIdWithList.forEach((configId, detailVOList) -> {
            MsConfigBean msConfigBean = ruleMap.get(configId);
            returnMap.put(detailVOList, msConfigBean);
        });

        return returnMap;
    }

    /**
     * Returns true only when every ext condition equals the main bill's field of the same name,
     * ignoring case. Example: conditions {ext1:"A", ext3:"x"} match a bill with ext1 "a" and ext3
     * "X", but not one with ext3 "y". A null bill field never matches. Keys outside ext1 to ext25
     * are skipped, and an empty set returns true.
     */
    private static boolean isMatch(OrdSalesbillDetailVO vo, Set<Map.Entry<String, String>> entries) {
        boolean match = true;
        for (Map.Entry<String, String> extKv : entries) {
            String extK = extKv.getKey();
            String extV = extKv.getValue();
            if ("ext1".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt1())){
                    match = true;
                }else{
                    // The first mismatch ends the loop. Because every branch sets match, its final
                    // value reflects only whether a mismatch was met.
                    match = false;
                    break;
                }

            } else if ("ext2".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt2())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext3".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt3())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext4".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt4())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext5".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt5())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext6".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt6())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext7".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt7())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext8".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt8())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext9".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt9())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext10".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt10())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext11".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt11())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext12".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt12())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext13".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt13())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext14".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt14())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext15".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt15())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext16".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt16())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext17".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt17())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext18".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt18())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext19".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt19())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext20".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt20())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext21".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt21())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext22".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt22())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext23".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt23())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext24".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt24())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            } else if ("ext25".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt25())){
                    match = true;
                }else{
                    match = false;
                    break;
                }
            }
        }
        return match;
    }

    /**
     * Appends the detail to the list for the configId, creating the list on first use. With a
     * LinkedHashMap as target, configIds keep the order of their first detail.
     */
    public static void addIntoNewGroupMap(Long configId, OrdSalesbillDetailVO vo, Map<Long, List<OrdSalesbillDetailVO>> configIdWithList) {
        List<OrdSalesbillDetailVO> ordSalesbillDetailList = configIdWithList.get(configId);

        if (Objects.isNull(ordSalesbillDetailList)) {
            List<OrdSalesbillDetailVO> newOrdSalesbillDetails = Lists.newArrayList();
            newOrdSalesbillDetails.add(vo);
            configIdWithList.put(configId, newOrdSalesbillDetails);
        } else {
            ordSalesbillDetailList.add(vo);
            configIdWithList.put(configId, ordSalesbillDetailList);
        }
    }


    /**
     * For each rule, records the bean by configId, the ext conditions found among its attributes,
     * and how many attributes matched an ext name. A later bean with the same configId overwrites
     * the earlier one in all three maps.
     */
    public void fillMaps(final Set<MsConfigBean> values, final Map<Long, MsConfigBean> ruleMap, final Map<Long, Map<String, String>> ruleExts, final Map<Long, Integer> ruleExtAmount) {
        for (MsConfigBean msConfigBean : values) {
            int i = 0;
            ruleMap.put(msConfigBean.getConfigId(), msConfigBean);

            Map<String, String> extMap = Maps.newHashMap();

            List<MsConfigBizBillAttribute> attributes = msConfigBean.getAttributes();
            for (MsConfigBizBillAttribute attr : attributes) {
                // Attribute names are compared with the ext names ignoring case, and the first hit
                // stops the inner loop. Example: attributes EXT2=a, ext5=b and one non-ext field
                // give {ext2:a, ext5:b} and a count of 2. Two attributes naming the same ext field
                // count twice but keep only the later value.
                for (int j = 0; j < extList.size(); j++) {
                    if (extList.get(j).equalsIgnoreCase(attr.getFieldName())) {
                        extMap.put(extList.get(j), attr.getValue());
                        i++;
                        break;
                    }
                }
            }

            ruleExts.put(msConfigBean.getConfigId(), extMap);
            //计数到规则
            ruleExtAmount.put(msConfigBean.getConfigId(), i);
        }
    }


    /**
     * Rejects the request, with one message, when any main bill lacks an invoice type, or when
     * several bills are combined and one already has a matched invoice. It also rejects when a
     * NORMAL bill's remaining with-tax amount cannot cover the selected details' net with-tax
     * amount, or when a NORMAL bill has no selected item.
     */
    private boolean checkUnMakeAmountWithTax(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, StringBuffer checkErrorTips) {
        //步骤3.1, 查询单据明细，校验明细含税金额小于等于单据未开票含税金额，否则不允许组合开票
        List<OrdSalesbillItemVO> ordSalesbillItemVOList = ordSalesbillDetailVOList.stream()
                .map(item -> item.getOrdSalesbillItemVO()).collect(Collectors.toList());
        // Items are grouped by the salesbill id stored on the item, while the bill ids queried
        // further down come from the main VOs. The lookup at the comparison step relies on the two
        // ids agreeing.
        Map<Long, List<OrdSalesbillItemVO>> salesbillId2billItemListMap =
                ordSalesbillItemVOList.stream().collect(Collectors.groupingBy(item -> item.getSalesbillId()));

        boolean boo = ordSalesbillDetailVOList.stream().anyMatch((mainSalesbill)->{
            return CommonTools.isEmpty(mainSalesbill.getOrdSalesbillVO().getInvoiceType());
        });
        if (boo) checkErrorTips.append("\u5b58\u5728\u53d1\u7968\u7c7b\u578b\u4e3a\u7a7a\u7684\u4e1a\u52a1\u5355,\u8bf7\u4fee\u6539\u4e1a\u52a1\u5355\u7684\u53d1\u7968\u7c7b\u578b,\u5728\u91cd\u65b0\u53d1\u8d77\u5f00\u7968.");
        if (boo) return false;

        Map<Long, BigDecimal> salesbillId2ItemTotalUnMakeAmountWithTaxMap = Maps.newHashMap();
        for (Map.Entry<Long, List<OrdSalesbillItemVO>> entry : salesbillId2billItemListMap.entrySet()) {
            // Net selected amount per bill = sum of with-tax amounts minus outer discount, inner
            // discount, outer prepay and inner prepay. Example: items 100 and 50 with an inner
            // discount of 10 give 140. All five fields must be non-null, since adding null throws.
            BigDecimal totalItemUnAmountWithTax = entry.getValue().stream().map(OrdSalesbillItemVO::getAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal totalItemUnOutterDiscountWithTax = entry.getValue().stream().map(OrdSalesbillItemVO::getOutterDiscountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal totalItemUnInnerDiscountWithTax = entry.getValue().stream().map(OrdSalesbillItemVO::getInnerDiscountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal totalItemUnOutterPrepayWithTax = entry.getValue().stream().map(OrdSalesbillItemVO::getOutterPrepayAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal totalItemUnInnerPrePayWithTax = entry.getValue().stream().map(OrdSalesbillItemVO::getInnerPrepayAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);

            totalItemUnAmountWithTax = totalItemUnAmountWithTax.subtract(totalItemUnOutterDiscountWithTax)
                    .subtract(totalItemUnInnerDiscountWithTax).subtract(totalItemUnOutterPrepayWithTax)
                    .subtract(totalItemUnInnerPrePayWithTax);
            salesbillId2ItemTotalUnMakeAmountWithTaxMap.put(entry.getKey(), totalItemUnAmountWithTax);
        }

        // Distinct main-bill ids, in first-seen order. They drive both the matched-invoice lookup
        // and the database read.
        List<Long> getSalesbillIdList = ordSalesbillDetailVOList.stream()
                .map(item -> item.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());
        //查询当前选中的业务单是否存在已经匹配的单据
        BillMatchSearchModel billMatchSearchModel = new BillMatchSearchModel();
        // Page size 1 is enough because only the total count is read. Match status "2" and role
        // "1" select already matched records, and the time range is passed as zero to zero.
        billMatchSearchModel.setPageNo(1);
        billMatchSearchModel.setPageSize(1);
        billMatchSearchModel.setRecogResponseTimeStart(0L);
        billMatchSearchModel.setRecogResponseTimeEnd(0L);
        //查询已匹配的记录
        billMatchSearchModel.setMatchStatus("2");
        billMatchSearchModel.setUserRole("1");

        // The matched-invoice check runs only when more than one bill is combined. A single-bill
        // request skips it. A non-null response must carry a non-null result.
        if (getSalesbillIdList.size() > 1) {
            for (Long originSalbillId : getSalesbillIdList) {
                billMatchSearchModel.setSalesbillId(originSalbillId);
                BillMatchResponse response = salesbillToolsManager.getInvoiceByBillIds(billMatchSearchModel);
                if (!Objects.isNull(response) && response.getResult().getTotal() > 0L) {
                    checkErrorTips.append("\u7ec4\u5408\u5f00\u7968\u7684\u4e1a\u52a1\u5355\u5b58\u5728\u5df2\u5339\u914d\u7684\u53d1\u7968\uff0c\u4e0d\u5141\u8bb8\u7ec4\u5408\u5f00\u7968.");
                    return false;
                }
            }
        }
        // Only bills with NORMAL status are compared. A selected bill in another status is not
        // checked against its remaining amount here.
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        ordSalesbillExample.createCriteria().andSalesbillIdIn(getSalesbillIdList).andStatusEqualTo(SalesBillStatus.NORMAL.value());
        List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);

        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            BigDecimal billUnMakeAmountWithTax = getBillUnMakeAmountWithTax(ordSalesbillEntity);
            BigDecimal itemTotalUnMakeAmountWithTax = salesbillId2ItemTotalUnMakeAmountWithTaxMap.get(ordSalesbillEntity.getSalesbillId());
            if (Objects.isNull(itemTotalUnMakeAmountWithTax)) {
                checkErrorTips.append("==\u4e1a\u52a1\u5355\u53f7:\u3010" + ordSalesbillEntity.getSalesbillNo() + "\u3011\u4e1a\u52a1\u5355Id:\u3010" + ordSalesbillEntity.getSalesbillId() + "\u3011\u65e0\u660e\u7ec6\u542b\u7a0e\u91d1\u989d==");
                return false;
            }
            // Both sides are rounded half-up to 2 places before comparing, so differences smaller
            // than a cent in the raw sums do not decide the outcome.
            billUnMakeAmountWithTax = billUnMakeAmountWithTax.setScale(2, BigDecimal.ROUND_HALF_UP);
            itemTotalUnMakeAmountWithTax = itemTotalUnMakeAmountWithTax.setScale(2, BigDecimal.ROUND_HALF_UP);
            logger.info("checkUnMakeAmountWithTax \u4e1a\u52a1\u5355\u53f7: {} \u4e1a\u52a1\u5355Id: {} \u672a\u5f00\u7968\u542b\u7a0e\u91d1\u989d: {} \u672c\u6b21\u9009\u4e2d\u660e\u7ec6\u7d2f\u8ba1\u542b\u7a0e\u91d1\u989d: {}", ordSalesbillEntity.getSalesbillNo(), ordSalesbillEntity.getSalesbillId(), billUnMakeAmountWithTax, itemTotalUnMakeAmountWithTax);
            // Positive remaining amount: fail when it is below the absolute selected total.
            // Example: remaining 100.00 with selected 120.00 fails, while selected -80.00
            // (absolute 80.00) passes. A remaining amount of exactly zero is not checked.
            if (billUnMakeAmountWithTax.compareTo(BigDecimal.ZERO) == 1) {
                if (billUnMakeAmountWithTax.compareTo(itemTotalUnMakeAmountWithTax.abs()) == -1) {
                    checkErrorTips.append("==\u4e1a\u52a1\u5355\u53f7:\u3010" + ordSalesbillEntity.getSalesbillNo() + "\u3011\u4e1a\u52a1\u5355Id:\u3010" + ordSalesbillEntity.getSalesbillId() + "\u3011\u672a\u5f00\u7968\u542b\u7a0e\u91d1\u989d\u3010" + billUnMakeAmountWithTax + "\u3011\u672c\u6b21\u9009\u4e2d\u660e\u7ec6\u7d2f\u8ba1\u542b\u7a0e\u91d1\u989d\u3010" + itemTotalUnMakeAmountWithTax + "\u3011\u4e0d\u6ee1\u8db3\u5f00\u7968\u8981\u6c42==");
                    return false;
                }
            } else if (billUnMakeAmountWithTax.compareTo(BigDecimal.ZERO) == -1) {
                // Negative remaining amount: fail when it is greater than the negated absolute
                // selected total. Example: remaining -50.00 with selected -60.00 fails because
                // -50.00 > -60.00, while selected -40.00 passes.
                if (billUnMakeAmountWithTax.compareTo(itemTotalUnMakeAmountWithTax.abs().negate()) == 1) {
                    checkErrorTips.append("==\u4e1a\u52a1\u5355\u53f7:\u3010" + ordSalesbillEntity.getSalesbillNo() + "\u3011\u4e1a\u52a1\u5355Id:\u3010" + ordSalesbillEntity.getSalesbillId() + "\u3011\u672a\u5f00\u7968\u542b\u7a0e\u91d1\u989d\u3010" + billUnMakeAmountWithTax + "\u3011\u672c\u6b21\u9884\u5236\u53d1\u7968\u7d2f\u8ba1\u542b\u7a0e\u91d1\u989d\u3010" + itemTotalUnMakeAmountWithTax + "\u3011\u4e0d\u6ee1\u8db3\u5f00\u7968\u8981\u6c42==");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Remaining with-tax amount = amount with tax minus total with-tax discount, already invoiced
     * with-tax amount and abandoned/frozen with-tax amount. Example: 1000 - 50 - 300 - 0 = 650.
     * All four fields must be non-null.
     */
    private BigDecimal getBillUnMakeAmountWithTax(OrdSalesbillEntity ordSalesbillEntity) {
        BigDecimal unMakeAmountWithTax = ordSalesbillEntity.getAmountWithTax().subtract(ordSalesbillEntity.getDiscountWithTaxTotal()).
            subtract(ordSalesbillEntity.getAlreadyMakeAmountWithTax()).subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        return unMakeAmountWithTax;
    }

    /**
     * 按组合key设置合并组,成功返回null,失败返回错误信息
     */
    public Response fillSplitGroupListByCombinationKey(Map<String, List<OrdSalesbillDetailVO>> batchKey2OrdSalesbillDetailVOMap, List<SplitGroup> outSplitGroupList, BillMergerRuleDTO billMergerRuleDTO) {
        // An empty map is a success with nothing appended. This is the case for a rule entry that
        // produced no combination groups.
        if (batchKey2OrdSalesbillDetailVOMap.isEmpty()) {
            return null;
        }
        // Merge grouping properties come from the rule's merge conditions: fieldGroupIndex 1
        // selects an item property and 0 a main-bill property. valueOf throws
        // IllegalArgumentException for a field that is not a constant of that enum. String.valueOf
        // turns a null field into the text "null", so only the length check filters names,
        // dropping empty and one-character ones.
        List groupingPropertiesItem = Lists.newArrayList();
        for (CombinationFieldBean mergedFieldBean : billMergerRuleDTO.getMergerCondition()) {
            Integer fieldGroupIndex = mergedFieldBean.getFieldGroupIndex();
            String receivedField = String.valueOf(mergedFieldBean.getField());
            if (!Objects.isNull(receivedField) && receivedField.length() > 1 && !Objects.isNull(fieldGroupIndex)  && 1 == fieldGroupIndex){
                groupingPropertiesItem.add(SalesBillItemGroupProperty.valueOf(receivedField));
            }
            if (!Objects.isNull(receivedField) && receivedField.length() > 1 && !Objects.isNull(fieldGroupIndex)  && 0 == fieldGroupIndex){
                groupingPropertiesItem.add(SalesBillGroupProperty.valueOf(receivedField));
            }
        }

        // Negative rule value 1 adds positiveFlag to the grouping key, so positive and negative
        // lines are merged into separate rows.
        Integer negativeRule = billMergerRuleDTO.getNagertiveRule().getvalue();
        if (1 == negativeRule) {//负数规则,是否合并  0负数合并 1负数不合并
            groupingPropertiesItem.add(SalesBillItemGroupProperty.valueOf("positiveFlag"));
        }
        logger.info("\u81ea\u52a8\u5408\u5e76\u6761\u4ef6\uff1agroupingPropertiesItem{}", groupingPropertiesItem);
        // One failure response is created up front and returned with a message when a split rule
        // is missing. Success is still signalled by null.
        Response response = Response.failed("");

        logger.info("batchKey2OrdSalesbillDetailVOMap.keySet:{}-size:{}", batchKey2OrdSalesbillDetailVOMap.keySet(), batchKey2OrdSalesbillDetailVOMap.keySet().size());
        // autoMergeFlag is a Boolean that the conditions below unbox, so it must be non-null.
        Boolean autoMergeFlag = billMergerRuleDTO.getAutoMergeFlag();
        for (Map.Entry<String, List<OrdSalesbillDetailVO>> batchEntry : batchKey2OrdSalesbillDetailVOMap.entrySet()) {
            List<OrdSalesbillDetailVO> batchDetailVOList = batchEntry.getValue();
            if (CollectionUtils.isEmpty(batchDetailVOList)) {
                continue;
            }
            // The split rule is looked up with a copy of the first detail's main bill that carries
            // the detail's invoice type. Working on a copy keeps the shared VO unchanged.
            OrdSalesbillDetailVO ordSalesbillDetailVO = batchDetailVOList.get(0);
            OrdSalesbillVO ordSalesbillVO4SplitRule = new OrdSalesbillVO();
            BeanUtils.copyProperties(ordSalesbillDetailVO.getOrdSalesbillVO(), ordSalesbillVO4SplitRule);
            ordSalesbillVO4SplitRule.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(ordSalesbillDetailVO));

            BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(ordSalesbillVO4SplitRule, invoiceSplitParser);
            if (Objects.isNull(baseRuleBean)) {
                logger.warn("\u7ec4\u5408\u5f00\u7968\u83b7\u53d6\u62c6\u7968\u89c4\u5219\u5931\u8d25,batchKey:{}---splitRuleDTO:null", batchEntry.getKey());
                response.setMessage("\u62c6\u5206\u89c4\u5219\u83b7\u53d6\u5931\u8d25.");
                return response;
            }

            InvoiceSplitrRuleDTO splitRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
            // Counts distinct source bill numbers in the group. More than one means a cross-bill
            // combination; exactly one takes the single-bill path further down.
            long count = batchDetailVOList.stream().map(mainAndDetailVO -> mainAndDetailVO.getOrdSalesbillVO().getSalesbillNo()).distinct().count();
            logger.info("\u662f\u5426\u6765\u6e90\u4e8e\u76f8\u540c\u4e1a\u52a1\u5355:{}--\u660e\u7ec6\u6570\u91cf:{}", count, batchDetailVOList.size());

            // One batch number per group. It links the new item rows, the relation rows and the
            // SplitGroup, and for the zero-amount per-detail groups a separate id is used instead.
            Long batchNo = idGenerator.nextId();
            List<OrdSalesbillItemEntity> list = Lists.newArrayList();//新生成的明细
            List<OrdAutoSalesbillItemRalationEntity> relationlist = Lists.newArrayList();//原明细与新明细的关系
            if (count > 1) {//组合合并  多业务单来源明细
                OrdAutoSalesbillEntity ordAutoSalesbillEntity = getAssosiationBill(batchDetailVOList.get(0).getOrdSalesbillVO(), batchDetailVOList);
                logger.info("\u7ec4\u5408\u540e\u7684\u4e3b\u4fe1\u606f:{}", ordAutoSalesbillEntity);
                // 金额为0的场景
                if (ordAutoSalesbillEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                    if (autoMergeFlag && (autoMergeFlag && batchDetailVOList.size() > 2)) {//三条及以上的空票,按单号&发票类型再次计算合并
                        Map<String, List<OrdSalesbillDetailVO>> tempMap = Maps.newLinkedHashMap();
                        for (OrdSalesbillDetailVO detailVO : batchDetailVOList) {
                            //按单号&invoiceType合并关系key
                            String combinationKey = detailVO.getOrdSalesbillVO().getSalesbillNo() + SalesbillMergeAndSplitManager.getInvoiceType(detailVO);
                            logger.info("\u6309\u914d\u7f6e\u7684\u7ec4\u5408\u5b57\u6bb5\u8fdb\u884c\u5206\u7ec4key:{}", combinationKey);
                            List<OrdSalesbillDetailVO> ordSalesbillDetailVOBatchList = tempMap.get(combinationKey);
                            if (CollectionUtils.isEmpty(ordSalesbillDetailVOBatchList)) {
                                ordSalesbillDetailVOBatchList = Lists.newArrayList();
                            }
                            ordSalesbillDetailVOBatchList.add(detailVO);
                            tempMap.put(combinationKey, ordSalesbillDetailVOBatchList);
                            logger.info("temp map: batchKey2OrdSalesbillDetailVOMap---------:{}", JsonUtils.writeObjectToFastJson(tempMap));
                        }
                        response = fillSplitGroupListBySalesBillNoAndInvoiceType(tempMap, outSplitGroupList, billMergerRuleDTO);
                        tempMap.clear();
                        if (Objects.nonNull(response)) {
                            return Response.failed(response.getMessage());
                        }
                    } else {
                        //in this case,  just set the group by orderDetailVO
                        batchEntry.getValue().forEach(detailVO -> {
                            SplitGroup splitGroup = new SplitGroup(null, splitRuleDTO.getRuldId(), idGenerator.nextId(), BillMergeType.NONE.value(), null, null);
                            splitGroup.setList(Collections.singletonList(detailVO));
                            splitGroup.setOrdAutoSalesbillEntity(ordAutoSalesbillEntity);
                            outSplitGroupList.add(splitGroup);
                        });
                    }
                } else {
                    // 此处将 主单信息插入数据库, 然后将明细插入数据库，通过batchNo去查
                    int mainInsertResult = ordAutoSalesBillBatchDao.insertWithDefaultValue(ordAutoSalesbillEntity);
                    logger.info("\u5408\u5e76\u4e3b\u4fe1\u606f\u63d2\u5165\u7ed3\u679c:{}", mainInsertResult);

                    // A combined group always has at least two details here, so this branch is
                    // taken exactly when auto-merge is on. Merged rows then replace the source
                    // lines, one row per grouping key.
                    if (autoMergeFlag && (!autoMergeFlag || batchDetailVOList.size() != 1)) {//明细合并 单条合并 跳过
                        autoMergeFromOrdSalesbillDetails(billMergerRuleDTO, groupingPropertiesItem,
                                batchDetailVOList, batchNo, list, relationlist,
                                ordAutoSalesbillEntity, splitRuleDTO.getRuldId());
                    } else {
                        //明细不合并， 也要将明细数据插入数据库
                        for (OrdSalesbillDetailVO salesbillMainAndDetailVO : batchDetailVOList) {
                            OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
                            BeanUtils.copyProperties(salesbillMainAndDetailVO.getOrdSalesbillItemVO(), ordSalesbillItemEntity);
                            ordSalesbillItemEntity.setSalesbillId(ordAutoSalesbillEntity.getSalesbillId());
                            ordSalesbillItemEntity.setSalesbillNo(ordAutoSalesbillEntity.getSalesbillNo());
                            ordSalesbillItemEntity.setSalesbillItemId(idGenerator.nextId());

                            ordSalesbillItemEntity.setBatchNo(batchNo); // 维护关联关系
                            ordSalesbillItemEntity.setRuleId(splitRuleDTO.getRuldId());
                            logger.info("\u67e5\u8be2\u5230\u660e\u7ec6\u7248\u672c\u53f7:{}", salesbillMainAndDetailVO.getOrdSalesbillItemVO().getGoodsNoVer());
                            if (CommonTools.isEmpty(salesbillMainAndDetailVO.getOrdSalesbillItemVO().getGoodsNoVer())) {
                                ordSalesbillItemEntity.setGoodsNoVer("32.0");
                            }

                            //非空发票类型
                            ordSalesbillItemEntity.setInvoiceType(ordAutoSalesbillEntity.getInvoiceType());

                            list.add(ordSalesbillItemEntity);

                            OrdAutoSalesbillItemRalationEntity ralationEntity = new OrdAutoSalesbillItemRalationEntity();
                            // The relation starts as a copy of the new item row. Its source
                            // amounts are taken from that row and therefore equal the source
                            // line's amounts.
                            BeanUtils.copyProperties(ordSalesbillItemEntity, ralationEntity);

                            OrdSalesbillVO ordSalesbillVO = salesbillMainAndDetailVO.getOrdSalesbillVO();
                            ralationEntity.setOriginSalesBillId(ordSalesbillVO.getSalesbillId());
                            ralationEntity.setAutoSalesBillItemId(ordSalesbillItemEntity.getSalesbillItemId());
                            ralationEntity.setOriginSalesBillItemId(salesbillMainAndDetailVO.getOrdSalesbillItemVO().getSalesbillItemId());

                            ralationEntity.setSourceTaxAmount(ordSalesbillItemEntity.getTaxAmount());
                            ralationEntity.setSourceAmountWithoutTax(ordSalesbillItemEntity.getAmountWithoutTax());
                            ralationEntity.setSourceAmountWithTax(ordSalesbillItemEntity.getAmountWithTax());
                            // 合并批次号字段, 将其维护
                            ralationEntity.setBatchNo(batchNo);
                            // 合并单据的 单号 维护合并前明细对应的 业务单号
                            ralationEntity.setSalesBillNo(ordSalesbillVO.getSalesbillNo());
                            relationlist.add(ralationEntity);
                        }
                    }

                    logger.info("list-relationlist:{}-{}", list, relationlist);
                    // Item rows and relation rows for this group are inserted right away, not
                    // collected across groups.
                    int billItemResult = ordAutoSalesBillItemBatchDao.autoBillItemBatchInsert(BatchParameter.wrap(list));
                    int billItemRelationResult = ordAutoSalesbillItemRalationExtDao.batchInset(BatchParameter.wrap(relationlist));
                    logger.info("billItemResult-billItemRelationResult:{}-{}", billItemResult,
                        billItemRelationResult);

                    // The group type is AUTO_COMBINE, raised to AUTO_MERGE when merging is on. The
                    // group's list holds the source details, not the new rows; the new rows are
                    // reached through batchNo.
                    SplitGroup splitGroup = new SplitGroup(null, splitRuleDTO.getRuldId(), batchNo, BillMergeType.AUTO_COMBINE.value(), null, null);
                    splitGroup.setOrdAutoSalesbillEntity(ordAutoSalesbillEntity);
                    if (autoMergeFlag) {
                        splitGroup.setMergeType(BillMergeType.AUTO_MERGE.value());
                    }
                    // 需要将详情数据 传给splitGroup
                    splitGroup.setList(batchEntry.getValue());

                    outSplitGroupList.add(splitGroup);
                }
            } else { // 单条合并
                // Single-bill path. The main record copies the source bill's amounts, which the
                // merge condition below reads as the bill's without-tax amount.
                OrdAutoSalesbillEntity main = getNewBillMainFromSingleBill(ordSalesbillDetailVO);

                // Net without-tax amount of the group: each line's amount minus inner and outer
                // discounts and inner and outer prepayments. Example: 100 - 10 - 0 - 0 - 0 = 90.
                // All five fields must be non-null.
                BigDecimal allAmount = BigDecimal.ZERO;
                for (OrdSalesbillDetailVO vo : batchDetailVOList) {
                    OrdSalesbillItemVO ordSalesbillItemVO = vo.getOrdSalesbillItemVO();
                    allAmount = allAmount.add(ordSalesbillItemVO.getAmountWithoutTax())
                        .subtract(ordSalesbillItemVO.getInnerDiscountWithoutTax())
                        .subtract(ordSalesbillItemVO.getOutterDiscountWithoutTax())
                        .subtract(ordSalesbillItemVO.getInnerPrepayAmountWithoutTax())
                        .subtract(ordSalesbillItemVO.getOutterPrepayAmountWithoutTax());
                    logger.debug("allAmount:{}", allAmount);
                }

                // Merge only when auto-merge is on, the group has more than one detail, the source
                // bill's without-tax amount is non-zero and the net amount is non-zero. Example:
                // merge on, three details netting 90 on a 500 bill are merged; a single detail
                // gives a NONE group.
                if (autoMergeFlag && (!autoMergeFlag || batchDetailVOList.size() != 1) && main.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0 && !(autoMergeFlag && allAmount.compareTo(BigDecimal.ZERO) == 0)) {
                    // A fresh main record is built, so the inserted row has the id and number
                    // generated by this call.
                    main = getNewBillMainFromSingleBill(ordSalesbillDetailVO);
                    logger.info("\u5408\u5e76\u4e3b\u4fe1\u606f\u63d2\u5165\u5bf9\u8c61:{}", main);
                    int mainInsertResult = ordAutoSalesBillBatchDao.insertWithDefaultValue(main);
                    logger.info("\u5408\u5e76\u4e3b\u4fe1\u606f\u63d2\u5165\u7ed3\u679c:{}", mainInsertResult);

                    autoMergeFromOrdSalesbillDetails(billMergerRuleDTO, groupingPropertiesItem,
                        batchDetailVOList, batchNo, list, relationlist, main,
                        splitRuleDTO.getRuldId());

                    logger.debug("list-relationlist:{}-{}", list, relationlist);
                    int billItemResult = ordAutoSalesBillItemBatchDao.autoBillItemBatchInsert(BatchParameter.wrap(list));
                    int billItemRelationResult = ordAutoSalesbillItemRalationExtDao.batchInset(BatchParameter.wrap(relationlist));
                    logger.info("billItemResult-billItemRelationResult:{}-{}", billItemResult,
                        billItemRelationResult);

                    SplitGroup splitGroup = new SplitGroup(null, splitRuleDTO.getRuldId(), batchNo, BillMergeType.AUTO_MERGE.value(), null, null);
                    splitGroup.setOrdAutoSalesbillEntity(main);
                    splitGroup.setList(batchEntry.getValue());
                    outSplitGroupList.add(splitGroup);
                } else {
                    // A NONE group inserts nothing and carries no auto bill entity, only the split
                    // rule id, a new batch number and the source details.
                    SplitGroup splitGroup = new SplitGroup(null, splitRuleDTO.getRuldId(), batchNo, BillMergeType.NONE.value(), null, null);
                    splitGroup.setList(batchEntry.getValue());
                    outSplitGroupList.add(splitGroup);
                }
            }
            logger.info("AutoMerge, Final Detail List: " + list);
            logger.info("AutoMerge, Final Detail RelationList: " + relationlist);//tb_ord_auto_Salesbill_Item_ralation
        }

        return null;
    }

    /**
     * Builds a new main record from one source bill. It gets a fresh id, a number of the form
     * source number + "#" + current milliseconds, and the detail's invoice type. Amounts stay as
     * copied from the source bill.
     */
    private OrdAutoSalesbillEntity getNewBillMainFromSingleBill(OrdSalesbillDetailVO ordSalesbillDetailVO) {
        OrdAutoSalesbillEntity main = new OrdAutoSalesbillEntity();
        BeanUtils.copyProperties(ordSalesbillDetailVO.getOrdSalesbillVO(), main);
        main.setSalesbillId(idGenerator.nextId());
        main.setSalesbillNo(ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillNo() + "#" + System.currentTimeMillis());
        main.setCreateTime(new Date());
        main.setUpdateTime(null);
        main.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(ordSalesbillDetailVO));
        return main;
    }

    /**
     * 自动合并部分逻辑工具类方法
     */
    private void autoMergeFromOrdSalesbillDetails(BillMergerRuleDTO billMergerRuleDTO, List groupingPropertiesItem,
                                                  List<OrdSalesbillDetailVO> batchDetailVOList, Long batchNo, List<OrdSalesbillItemEntity> list,
                                                  List<OrdAutoSalesbillItemRalationEntity> relationlist, OrdAutoSalesbillEntity ordAutoSalesbillEntity, Long splitRuleId) {
        // groupingBy puts details whose grouping-property value lists are equal into one group,
        // and each group becomes one merged item row. An empty property list puts every detail
        // into one group. The map it builds does not guarantee iteration order, so row order may
        // differ from the detail order.
        Map<List<SalesBillItemVOGroupPropertyValue>, List<OrdSalesbillDetailVO>> pendingMergeList =
            batchDetailVOList.stream().collect(Collectors.groupingBy(p -> createJoinGroupingKey(groupingPropertiesItem, p)));
        logger.debug("AutoMerge \u4e8c\u6b21\u5206\u7ec4\u7ed3\u679c\uff1a" + pendingMergeList);
        for (Map.Entry<List<SalesBillItemVOGroupPropertyValue>, List<OrdSalesbillDetailVO>> itEntry : pendingMergeList.entrySet()) {
            List<OrdSalesbillDetailVO> needMergeList = itEntry.getValue();
            if (Objects.isNull(needMergeList) || needMergeList.size() <= 0) {
                continue;
            }

            // Each group produces one new item row and one relation row per source detail, all
            // pointing at that new row through its item id and the batch number.
            OrdSalesbillItemEntity ordSalesbillItemEntity = getOrdSalesbillItemEntity(billMergerRuleDTO, needMergeList, batchNo, ordAutoSalesbillEntity, splitRuleId);
            logger.info("AutoMerge \u5355\u6761\u5408\u5e76\u540e\u7684\u660e\u7ec6\uff1a" + ordSalesbillItemEntity);
            list.add(ordSalesbillItemEntity);
            // 维护关系insert
            renderRelationEntity(batchNo, ordSalesbillItemEntity, relationlist, needMergeList);
        }
    }

    /**
     * 判断合并后的金额是否为0
     */
    private boolean checkFinalAmountIsZero(List<OrdSalesbillDetailVO> needMergeList) {
        // Returns true when the summed amount that matches the price method is zero: the
        // without-tax sum for WITHOUT_PRICE, the with-tax sum for WITH_PRICE. The price method is
        // parsed from the first detail's main bill and must be a numeric string.
        BigDecimal amountWithoutTax = BigDecimal.ZERO;
        BigDecimal amountWithTax = BigDecimal.ZERO;
        Integer priceMethod = Integer.valueOf(needMergeList.get(0).getOrdSalesbillVO().getPriceMethod());
        logger.debug("priceMethod {}", priceMethod);
        for (OrdSalesbillDetailVO detailVO : needMergeList) {
            amountWithoutTax = amountWithoutTax.add(detailVO.getOrdSalesbillItemVO().getAmountWithoutTax());
            amountWithTax = amountWithTax.add(detailVO.getOrdSalesbillItemVO().getAmountWithTax());
        }

        logger.debug("amountWithoutTax {}", amountWithoutTax);
        logger.debug("amountWithTax {}", amountWithTax);
        // 金额为0的场景
        if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod && amountWithoutTax.compareTo(BigDecimal.ZERO) == 0)
            || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod && amountWithTax.compareTo(BigDecimal.ZERO) == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 生成 合并后的数据 与原明细的关联关系 relationEntity
     */
    private void renderRelationEntity(Long batchNo, OrdSalesbillItemEntity ordSalesbillItemEntity, List<OrdAutoSalesbillItemRalationEntity> relationlist, List<OrdSalesbillDetailVO> needMergeList) {
        // One relation row per source detail, all pointing at the same merged item row.
        for (OrdSalesbillDetailVO eachOriginal : needMergeList) {
            renderRelationEntityForSingleVo(batchNo, ordSalesbillItemEntity, relationlist, eachOriginal);
        }
    }

    /**
     * Builds the relation entity for the given original VO
     */
    private void renderRelationEntityForSingleVo(Long batchNo, OrdSalesbillItemEntity ordSalesbillItemEntity, List<OrdAutoSalesbillItemRalationEntity> relationlist, OrdSalesbillDetailVO detailVO) {
        // Copies the source line's amounts, discounts, prepayments and deductions, so the merged
        // row can be traced back to each original line. The bill number stored here is the merged
        // bill's number, taken from the new item row.
        OrdAutoSalesbillItemRalationEntity relationEntity = new OrdAutoSalesbillItemRalationEntity();
        relationEntity.setOriginSalesBillItemId(detailVO.getOrdSalesbillItemVO().getSalesbillItemId());
        relationEntity.setAutoSalesBillItemId(ordSalesbillItemEntity.getSalesbillItemId());
        relationEntity.setOriginSalesBillId(detailVO.getOrdSalesbillVO().getSalesbillId());
        relationEntity.setBatchNo(batchNo);
        relationEntity.setSalesBillNo(ordSalesbillItemEntity.getSalesbillNo());
        relationEntity.setSourceTaxAmount(detailVO.getOrdSalesbillItemVO().getTaxAmount());
        relationEntity.setSourceAmountWithTax(detailVO.getOrdSalesbillItemVO().getAmountWithTax());
        relationEntity.setSourceAmountWithoutTax(detailVO.getOrdSalesbillItemVO().getAmountWithoutTax());
        relationEntity.setInnerPrepayAmountWithTax(detailVO.getOrdSalesbillItemVO().getInnerPrepayAmountWithTax());
        relationEntity.setInnerPrepayAmountWithoutTax(detailVO.getOrdSalesbillItemVO().getInnerPrepayAmountWithoutTax());
        relationEntity.setInnerPrepayAmountTax(detailVO.getOrdSalesbillItemVO().getInnerPrepayAmountTax());
        relationEntity.setOutterPrepayAmountWithTax(detailVO.getOrdSalesbillItemVO().getOutterPrepayAmountWithTax());
        relationEntity.setOutterPrepayAmountWithoutTax(detailVO.getOrdSalesbillItemVO().getOutterPrepayAmountWithoutTax());
        relationEntity.setOutterPrepayAmountTax(detailVO.getOrdSalesbillItemVO().getOutterPrepayAmountTax());
        relationEntity.setInnerDiscountWithTax(detailVO.getOrdSalesbillItemVO().getInnerDiscountWithTax());
        relationEntity.setInnerDiscountWithoutTax(detailVO.getOrdSalesbillItemVO().getInnerDiscountWithoutTax());
        relationEntity.setInnerDiscountTax(detailVO.getOrdSalesbillItemVO().getInnerDiscountTax());
        relationEntity.setOutterDiscountWithTax(detailVO.getOrdSalesbillItemVO().getOutterDiscountWithTax());
        relationEntity.setOutterDiscountWithoutTax(detailVO.getOrdSalesbillItemVO().getOutterDiscountWithoutTax());
        relationEntity.setOutterDiscountTax(detailVO.getOrdSalesbillItemVO().getOutterDiscountTax());
        relationEntity.setDeductions(detailVO.getOrdSalesbillItemVO().getDeductions());

        logger.debug("AutoMerge, \u52a0\u5165\u7684Relation\u6761\u76ee: " + relationEntity);
        relationlist.add(relationEntity);
    }

    /**
     * Starts from a copy of the first item and lets
     * fillMergedOrdSalesbillItemEntityFieldsFromJoinedResult return the entity to continue with.
     * It then sets the summed amounts and derives quantity, prices and tax according to the merge
     * rule and the price method. Ids and links to the new main bill are set last.
     */
    private OrdSalesbillItemEntity getOrdSalesbillItemEntity(BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillDetailVO> needMergeList, Long batchNo, OrdAutoSalesbillEntity ordAutoSalesbillEntity, Long splitRuleId) {
        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
        BeanUtils.copyProperties(needMergeList.get(0).getOrdSalesbillItemVO(), ordSalesbillItemEntity);

        List<OrdSalesbillItemVO> salesbillItemList = Lists.newArrayList();
        for (OrdSalesbillDetailVO tempVO : needMergeList) {
            salesbillItemList.add(tempVO.getOrdSalesbillItemVO());
        }
        //重置, 加载 无法记录计算过程的优惠类字段
        ordSalesbillItemEntity = SalesbillMergeAndSplitManager.fillMergedOrdSalesbillItemEntityFieldsFromJoinedResult(needMergeList, ordSalesbillItemEntity, ordAutoSalesbillEntity.getPriceMethod());

        // Sums before any discount. get() needs a non-empty list and non-null amounts, which holds
        // because groupingBy produces only non-empty groups.
        BigDecimal amountWithTax = salesbillItemList.stream().map(OrdSalesbillItemVO::getAmountWithTax).reduce(BigDecimal::add).get();
        BigDecimal amountWithoutTax = salesbillItemList.stream().map(OrdSalesbillItemVO::getAmountWithoutTax).reduce(BigDecimal::add).get();
        ordSalesbillItemEntity.setAmountWithTax(amountWithTax);// 不含折扣的
        ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);//不含折扣的

        Integer priceMethod = Integer.valueOf(needMergeList.get(0).getOrdSalesbillVO().getPriceMethod());


        // A merge rule outside 1 to 4, or missing, is replaced by no_quantity_no_Price on the
        // shared DTO itself. Later groups handled with the same DTO see the replaced rule.
        if (Objects.isNull(billMergerRuleDTO.getMergeRule()) || billMergerRuleDTO.getMergeRule().getvalue() > 4 || billMergerRuleDTO.getMergeRule().getvalue() < 1) {
            logger.info("billMergerRuleDTO.getMergeRule\u4e0d\u5408\u6cd5\uff0c\u8bbe\u7f6e\u4e3a\u65e0\u5355\u4ef7\u65e0\u4ef7\u683c");
            billMergerRuleDTO.setMergeRule(MergeRuleEnum.no_quantity_no_Price);
        }
        switch (billMergerRuleDTO.getMergeRule()) {
            // Quantities are summed. When the quantity and the without-tax amount have opposite
            // non-zero signs, the quantity is negated. Example: quantities 2 and 3 with an amount
            // of -100 gives signums 1 + -1 = 0, so the quantity becomes -5. A zero quantity, or a
            // zero amount for the price method, falls back to no quantity and no price.
            case quantity_add: {//数量累加
                BigDecimal quantity = salesbillItemList.stream().map(OrdSalesbillItemVO::getQuantity).reduce(BigDecimal::add).get();
                //根据金额和数量正负性 得出新数量正负性
                if (quantity.signum() + amountWithoutTax.signum() == 0) {
                    quantity = quantity.negate();
                }

                if (BigDecimal.ZERO.compareTo(quantity) == 0 || (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod && amountWithoutTax.compareTo(BigDecimal.ZERO) == 0)
                    || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod && amountWithTax.compareTo(BigDecimal.ZERO) == 0)) {
                    setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax);
                } else {
                    if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                        ordSalesbillItemEntity.setQuantity(quantity);

                        // Worked example for WITHOUT_PRICE: amount 100.00, deductions 0, rate 0.13
                        // and quantity 3 give a unit price of 33.333333333333333, tax 13.00,
                        // with-tax 113.00 and a with-tax unit price of 37.666666666666667. The
                        // with-tax amount is recomputed from the tax rather than kept as summed.
                        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, 4);//单位4, 单价最多到15位小数  BigDecimal.ROUND_HALF_UP
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);


                        BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
                        totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, 4);//(不含税-扣除额)*税率, 最后保留2位小数, 单位4
                        logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u7d2f\u52a0\u7a0e\u989d:{} \u63a8\u5bfc\u8ba1\u7b97\u7a0e\u989d:{} \u7d2f\u52a0\u4e0d\u542b\u7a0e\u91d1\u989d: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());

                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                        amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());
                        logger.debug("\u542b\u7a0e\u91d1\u989d: {}", amountWithTax);

                        ordSalesbillItemEntity.setAmountWithTax(amountWithTax);

                        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, 4);

                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);

                        logger.info("\u4e0d\u542b\u7a0e\u5355\u4ef7:{} \u542b\u7a0e\u5355\u4ef7:{} ", unitPrice, unitPriceWithTax);
                    } else {


                        // WITH_PRICE keeps the summed with-tax amount and derives the rest from
                        // it. Example: 113.00 at rate 0.13 with quantity 2 gives a with-tax unit
                        // price of 56.5, without-tax 100.00, tax 13.00 and a unit price of 50.
                        ordSalesbillItemEntity.setQuantity(quantity);

                        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, 4);

                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);


                        amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
                        BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
                        amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);


                        BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, 4);
                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                        logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u542b\u7a0e\u603b\u91d1\u989d:{} \u4e0d\u542b\u7a0e\u603b\u91d1\u989d:{} \u603b\u7a0e\u989d: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);


                        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, 4);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);

                        logger.info("\u4e0d\u542b\u7a0e\u5355\u4ef7:{} \u542b\u7a0e\u5355\u4ef7:{} ", unitPrice, unitPriceWithTax);
                    }


                }


            }
            break;
            // Quantity is 1, or -1 when the without-tax amount is negative. Example: amount -100
            // gives signums 1 + -1 = 0, so the quantity is -1 and the unit price is 100. Only a
            // zero amount triggers the fallback, since the quantity is never zero.
            case quantity_merge_To_One: {//数量置一
                BigDecimal quantity = BigDecimal.ONE;
                //根据金额和数量正负性 得出新数量正负性
                if (quantity.signum() + amountWithoutTax.signum() == 0) {
                    quantity = quantity.negate();
                }
                if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod && amountWithoutTax.compareTo(BigDecimal.ZERO) == 0)
                    || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod && amountWithTax.compareTo(BigDecimal.ZERO) == 0)) {
                    setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax);
                } else {
                    if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                        ordSalesbillItemEntity.setQuantity(quantity);

                        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, 4);//单位4, 单价最多到15位小数  BigDecimal.ROUND_HALF_UP
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);


                        BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
                        totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, 4);//(不含税-扣除额)*税率, 最后保留2位小数, 单位4
                        logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u7d2f\u52a0\u7a0e\u989d:{} \u63a8\u5bfc\u8ba1\u7b97\u7a0e\u989d:{} \u7d2f\u52a0\u4e0d\u542b\u7a0e\u91d1\u989d: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());

                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                        amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());
                        logger.debug("\u542b\u7a0e\u91d1\u989d: {}", amountWithTax);

                        ordSalesbillItemEntity.setAmountWithTax(amountWithTax);

                        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, 4);

                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);

                        logger.info("\u4e0d\u542b\u7a0e\u5355\u4ef7:{} \u542b\u7a0e\u5355\u4ef7:{} ", unitPrice, unitPriceWithTax);
                    } else {


                        ordSalesbillItemEntity.setQuantity(quantity);

                        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, 4);

                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);


                        amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
                        BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
                        amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);


                        BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, 4);
                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                        logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u542b\u7a0e\u603b\u91d1\u989d:{} \u4e0d\u542b\u7a0e\u603b\u91d1\u989d:{} \u603b\u7a0e\u989d: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);


                        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, 4);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);

                        logger.info("\u4e0d\u542b\u7a0e\u5355\u4ef7:{} \u542b\u7a0e\u5355\u4ef7:{} ", unitPrice, unitPriceWithTax);
                    }


                }

            }
            break;
            // Keeps the unit price held by the first item and derives the quantity from it.
            // Example for WITHOUT_PRICE: unit price 25 and amount 100 give quantity 4; at rate
            // 0.06, tax is 6.00, with-tax 106.00 and the with-tax unit price 26.5. A zero unit
            // price falls back to no quantity and no price, and a null one throws.
            case save_price: {//保留单价
                BigDecimal unitPrice = ordSalesbillItemEntity.getUnitPrice();
                BigDecimal unitPriceWithTax = ordSalesbillItemEntity.getUnitPriceWithTax();


                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    if (unitPrice.compareTo(BigDecimal.ZERO) == 0) {
                        setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax);

                    } else {
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);

                        BigDecimal quantity = amountWithoutTax.divide(unitPrice, 15, 4);//单位4, 最多到15位小数  BigDecimal.ROUND_HALF_UP
                        ordSalesbillItemEntity.setQuantity(quantity);


                        BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
                        totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, 4);//(不含税-扣除额)*税率, 最后保留2位小数, 单位4
                        logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u7d2f\u52a0\u7a0e\u989d:{} \u63a8\u5bfc\u8ba1\u7b97\u7a0e\u989d:{} \u7d2f\u52a0\u4e0d\u542b\u7a0e\u91d1\u989d: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());

                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                        amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());
                        logger.debug("\u542b\u7a0e\u91d1\u989d: {}", amountWithTax);

                        ordSalesbillItemEntity.setAmountWithTax(amountWithTax);

                        unitPriceWithTax = amountWithTax.divide(quantity, 15, 4);

                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);

                        logger.info("\u4e0d\u542b\u7a0e\u5355\u4ef7:{} \u542b\u7a0e\u5355\u4ef7:{} ", unitPrice, unitPriceWithTax);

                    }
                } else {
                    // WITH_PRICE keeps the with-tax unit price instead. Example: 106.00 at 26.5
                    // gives quantity 4, then without-tax 100.00 at rate 0.06, tax 6.00 and a unit
                    // price of 25.
                    if (unitPriceWithTax.compareTo(BigDecimal.ZERO) == 0) {
                        setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax);
                    } else {
                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);

                        BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, 15, 4);

                        ordSalesbillItemEntity.setQuantity(quantity);


                        amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
                        BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
                        amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);


                        BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, 4);
                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                        logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u542b\u7a0e\u603b\u91d1\u989d:{} \u4e0d\u542b\u7a0e\u603b\u91d1\u989d:{} \u603b\u7a0e\u989d: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);


                        unitPrice = amountWithoutTax.divide(quantity, 15, 4);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);

                        logger.info("\u4e0d\u542b\u7a0e\u5355\u4ef7:{} \u542b\u7a0e\u5355\u4ef7:{} ", unitPrice, unitPriceWithTax);
                    }

                }

            }
            break;
            // Quantity and both unit prices become zero. The tax is then recomputed from the
            // without-tax amount for WITHOUT_PRICE, or the without-tax amount is split out of the
            // with-tax amount for WITH_PRICE.
            case no_quantity_no_Price: {//无单价无数量
                ordSalesbillItemEntity.setQuantity(BigDecimal.ZERO);
                ordSalesbillItemEntity.setUnitPrice(BigDecimal.ZERO);
                ordSalesbillItemEntity.setUnitPriceWithTax(BigDecimal.ZERO);

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, 4);//(不含税-扣除额)*税率, 最后保留2位小数, 单位4
                    logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u7d2f\u52a0\u7a0e\u989d:{} \u63a8\u5bfc\u8ba1\u7b97\u7a0e\u989d:{} \u7d2f\u52a0\u4e0d\u542b\u7a0e\u91d1\u989d: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());

                    ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                    amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());
                    logger.debug("\u542b\u7a0e\u91d1\u989d: {}", amountWithTax);

                    ordSalesbillItemEntity.setAmountWithTax(amountWithTax);
                } else {
                    amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
                    BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);


                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, 4);
                    ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                    logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u542b\u7a0e\u603b\u91d1\u989d:{} \u4e0d\u542b\u7a0e\u603b\u91d1\u989d:{} \u603b\u7a0e\u989d: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
            }
            break;
            // Any other rule value leaves the summed amounts and the prices and quantity copied
            // from the first item as they are.
            default:
                logger.warn("no match merge rule.");
                break;
        }

        // A fresh item id, the batch number, the new main bill's id and number, the split rule and
        // the main bill's invoice type replace the values copied from the first item.
        ordSalesbillItemEntity.setSalesbillItemId(idGenerator.nextId());
        ordSalesbillItemEntity.setBatchNo(batchNo);
        ordSalesbillItemEntity.setSalesbillId(ordAutoSalesbillEntity.getSalesbillId());
        ordSalesbillItemEntity.setSalesbillNo(ordAutoSalesbillEntity.getSalesbillNo());
        ordSalesbillItemEntity.setRuleId(splitRuleId);
        ordSalesbillItemEntity.setInvoiceType(ordAutoSalesbillEntity.getInvoiceType());

        return ordSalesbillItemEntity;
    }

    /**
     * Clears the quantity and the prices and recomputes the amounts from the values stored on the
     * entity, not from the parameters. Reassigning the parameters inside does not reach the
     * caller. Example for WITHOUT_PRICE: 200.00 minus deductions 50.00 at rate 0.06 gives tax 9.00
     * and with-tax 209.00.
     */
    private void setFieldsAsNonQuantityNonPrice(OrdSalesbillItemEntity ordSalesbillItemEntity, Integer priceMethod, BigDecimal amountWithTax, BigDecimal amountWithoutTax) {
        ordSalesbillItemEntity.setQuantity(BigDecimal.ZERO);
        ordSalesbillItemEntity.setUnitPrice(BigDecimal.ZERO);
        ordSalesbillItemEntity.setUnitPriceWithTax(BigDecimal.ZERO);

        if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
            totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, 4);//(不含税-扣除额)*税率, 最后保留2位小数, 单位4
            logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u7d2f\u52a0\u7a0e\u989d:{} \u63a8\u5bfc\u8ba1\u7b97\u7a0e\u989d:{} \u7d2f\u52a0\u4e0d\u542b\u7a0e\u91d1\u989d: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());

            ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

            amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());
            logger.debug("\u542b\u7a0e\u91d1\u989d: {}", amountWithTax);

            ordSalesbillItemEntity.setAmountWithTax(amountWithTax);
        } else {


            amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
            BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
            // With-tax amount divided by one plus the rate, half-up to 2 places. Example: 106.00
            // at 0.06 gives 100.00 and tax 6.00.
            amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
            ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);


            BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, 4);
            ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

            logger.debug("\u4ef7\u683c\u65b9\u5f0f:{} \u542b\u7a0e\u603b\u91d1\u989d:{} \u4e0d\u542b\u7a0e\u603b\u91d1\u989d:{} \u603b\u7a0e\u989d: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

        }
    }

    /**
     * The key is the ordered list of property values for one detail. Two details fall in one merge
     * group only when every value is equal, position by position.
     */
    private static List<SalesBillItemVOGroupPropertyValue> createJoinGroupingKey(List<IGroupVOEnumParent> properties, OrdSalesbillDetailVO joinedResult) {
        return properties.stream().map(property -> property.toValue(joinedResult)).collect(Collectors.toList());
    }


    //按单号&发票类型生成分组 item不合并(直接赋值) item合并(走自动合并流程)
    public Response fillSplitGroupListBySalesBillNoAndInvoiceType(Map<String, List<OrdSalesbillDetailVO>> salesBillGroupBySalesNoMap, List<SplitGroup> outSplitGroupList, BillMergerRuleDTO billMergerRuleDTO) {
        // An empty map is a success with nothing appended or inserted.
        if (salesBillGroupBySalesNoMap.isEmpty()) {
            return null;
        }
        Response response = Response.failed("");
        Boolean autoMergeFlag = billMergerRuleDTO.getAutoMergeFlag();
        // Grouping properties are built from the merge conditions and the negative rule exactly as
        // in fillSplitGroupListByCombinationKey, so both paths merge lines under the same
        // conditions.
        List groupingPropertiesItem = Lists.newArrayList();
        // New item rows and relation rows from every group collect in these two lists and are
        // inserted once after the loop, unlike the combination path, which inserts per group.
        List<OrdSalesbillItemEntity> list = Lists.newArrayList();//新生成的明细
        List<OrdAutoSalesbillItemRalationEntity> relationlist = Lists.newArrayList();//原明细与新明细的关系
        for (CombinationFieldBean mergedFieldBean : billMergerRuleDTO.getMergerCondition()) {
            Integer fieldGroupIndex = mergedFieldBean.getFieldGroupIndex();
            String receivedField = String.valueOf(mergedFieldBean.getField());
            if (!Objects.isNull(receivedField) && receivedField.length() > 1 && !Objects.isNull(fieldGroupIndex)  && 1 == fieldGroupIndex){
                groupingPropertiesItem.add(SalesBillItemGroupProperty.valueOf(receivedField));
            }
            if (!Objects.isNull(receivedField) && receivedField.length() > 1 && !Objects.isNull(fieldGroupIndex)  && 0 == fieldGroupIndex){
                groupingPropertiesItem.add(SalesBillGroupProperty.valueOf(receivedField));
            }
        }
        Integer negativeRule = billMergerRuleDTO.getNagertiveRule().getvalue();
        if (1 == negativeRule) {//负数规则,是否合并  0负数合并 1负数不合并
            groupingPropertiesItem.add(SalesBillItemGroupProperty.valueOf("positiveFlag"));
        }

        for (Map.Entry<String, List<OrdSalesbillDetailVO>> batchEntry : salesBillGroupBySalesNoMap.entrySet()) {
            List<OrdSalesbillDetailVO> batchDetailVOList = batchEntry.getValue();
            logger.info("batchDetailVOList\uff1a{}", JsonUtils.writeObjectToFastJson(batchDetailVOList));
            // The split rule is first looked up with the item's invoice type on a copy of the main
            // bill. If that gives no rule or a rule without an id, the lookup is repeated with the
            // unchanged main bill. Only a null result from the second lookup fails.
            OrdSalesbillVO tempRuleOrdSalesbillVO = batchDetailVOList.get(0).getOrdSalesbillVO();
            OrdSalesbillVO copyRuleOrdSalesbillVO = new OrdSalesbillVO();
            BaseRuleBean baseRuleBean = null;
            BeanUtils.copyProperties(tempRuleOrdSalesbillVO, copyRuleOrdSalesbillVO);
            if (Objects.nonNull(batchDetailVOList.get(0).getOrdSalesbillItemVO().getInvoiceType())) {
                copyRuleOrdSalesbillVO.setInvoiceType(batchDetailVOList.get(0).getOrdSalesbillItemVO().getInvoiceType());
                baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(copyRuleOrdSalesbillVO, invoiceSplitParser);
            }
            if (Objects.isNull(baseRuleBean) || Objects.isNull(baseRuleBean.getRuldId())) {
                baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(tempRuleOrdSalesbillVO, invoiceSplitParser);
            }
            if (Objects.isNull(baseRuleBean)) {
                logger.warn("\u7ec4\u5408\u5f00\u7968\u83b7\u53d6\u62c6\u7968\u89c4\u5219\u5931\u8d25,batchKey:{}---splitRuleDTO:null", batchEntry.getKey());
                response.setMessage("\u62c6\u5206\u89c4\u5219\u83b7\u53d6\u5931\u8d25.");
                return response;
            }
            logger.debug("\u83b7\u5f97\u62c6\u7968\u89c4\u5219id\uff1a{}", baseRuleBean.getRuldId());
            InvoiceSplitrRuleDTO splitRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
            // A new batch number for every group, merged or not.
            Long batchNo = idGenerator.nextId();
            BigDecimal allAmount = BigDecimal.ZERO;
            for (OrdSalesbillDetailVO vo : batchDetailVOList) {
                OrdSalesbillItemVO ordSalesbillItemVO = vo.getOrdSalesbillItemVO();
                allAmount = allAmount.add(ordSalesbillItemVO.getAmountWithoutTax())
                    .subtract(ordSalesbillItemVO.getInnerDiscountWithoutTax())
                    .subtract(ordSalesbillItemVO.getOutterDiscountWithoutTax())
                    .subtract(ordSalesbillItemVO.getInnerPrepayAmountWithoutTax())
                    .subtract(ordSalesbillItemVO.getOutterPrepayAmountWithoutTax());
                logger.debug("allAmount:{}", allAmount);
            }
            // Merge only when auto-merge is on, the group has more than one detail and the net
            // amount is non-zero. Example: lines of 50 and -50 net to zero and produce a NONE
            // group. Unlike the single-bill combination path, the source bill's own amount is not
            // checked.
            if (autoMergeFlag && (!autoMergeFlag || batchDetailVOList.size() != 1) && !(autoMergeFlag && allAmount.compareTo(BigDecimal.ZERO) == 0)) {
                // The new main row is inserted before its items are built. The SplitGroup here is
                // linked to the inserted rows only through batchNo, because no auto bill entity is
                // set on it.
                OrdAutoSalesbillEntity main = getNewBillMainFromSingleBill(batchDetailVOList.get(0));
                logger.debug("\u5408\u5e76\u4e3b\u4fe1\u606f\u63d2\u5165\u5bf9\u8c61:{}", main);
                int mainInsertResult = ordAutoSalesBillBatchDao.insertWithDefaultValue(main);
                logger.debug("\u5408\u5e76\u4e3b\u4fe1\u606f\u63d2\u5165\u7ed3\u679c:{}", mainInsertResult);
                autoMergeFromOrdSalesbillDetails(billMergerRuleDTO, groupingPropertiesItem,
                        batchDetailVOList, batchNo, list, relationlist,
                        main, splitRuleDTO.getRuldId());
                SplitGroup splitGroup = new SplitGroup(null, splitRuleDTO.getRuldId(), batchNo, BillMergeType.AUTO_MERGE.value(), null, null);
                splitGroup.setList(batchEntry.getValue());
                outSplitGroupList.add(splitGroup);
            } else {
                //不能合并
                SplitGroup splitGroup = new SplitGroup(null, splitRuleDTO.getRuldId(), batchNo, BillMergeType.NONE.value(), null, null);
                splitGroup.setList(batchEntry.getValue());
                outSplitGroupList.add(splitGroup);
            }
        }

        // One batch insert per list, skipped when nothing was merged.
        if (!CollectionUtils.isEmpty(list)) {
            ordAutoSalesBillItemBatchDao.autoBillItemBatchInsert(BatchParameter.wrap(list));
        }
        if (!CollectionUtils.isEmpty(relationlist)) {
            ordAutoSalesbillItemRalationExtDao.batchInset(BatchParameter.wrap(relationlist));
        }

        logger.debug("AutoMerge, Final Detail List: " + list);
        logger.debug("AutoMerge, Final Detail RelationList: " + relationlist);//tb_ord_auto_Salesbill_Item_ralation
        return null;
    }


    /**
     * Key = seller/purchaser key followed by each configured field's value, read by reflection
     * from the main bill (group index 0) or from the item (any other index). Values are joined
     * with no separator, so "AB" + "C" and "A" + "BC" yield the same key.
     */
    public String getCombinationKey(List<CombinationFieldBean> combinationFieldBeanList, OrdSalesbillDetailVO detailVO) {
        logger.debug("combinationFieldBeanList--------------:{}", JsonUtils.writeObjectToFastJson(combinationFieldBeanList));
        StringBuilder combinationKeyBuilder = new StringBuilder();
        //售方销方字段不可移除，代表是相同的字段特征
        combinationKeyBuilder.append(SalesbillMergeAndSplitManager.getSellerPurchaseInfoKey(detailVO));
        for (CombinationFieldBean combinationFieldBean : combinationFieldBeanList) {
            if (0 == combinationFieldBean.getFieldGroupIndex()) {
                combinationKeyBuilder.append(ReflectUtil.getValue(detailVO.getOrdSalesbillVO(), combinationFieldBean.getField()));
            } else {
                combinationKeyBuilder.append(ReflectUtil.getValue(detailVO.getOrdSalesbillItemVO(), combinationFieldBean.getField()));
            }
        }

        return combinationKeyBuilder.toString();
    }

    /**
     * The same key construction applied to stored entities: the seller/purchaser key of the bill
     * entity, then the configured fields from the bill or item entity.
     */
    public String getCombinationKey(List<CombinationFieldBean> combinationFieldBeanList, OrdSalesbillItemEntity ordSalesbillItemEntity, OrdSalesbillEntity ordSalesbillEntity) {
        StringBuilder combinationKeyBuilder = new StringBuilder();
        combinationKeyBuilder.append(SalesbillMergeAndSplitManager.getSellerPurchaseInfoKey(ordSalesbillEntity));
        for (CombinationFieldBean combinationFieldBean : combinationFieldBeanList) {
            if (0 == combinationFieldBean.getFieldGroupIndex()) {
                combinationKeyBuilder.append(ReflectUtil.getValue(ordSalesbillEntity, combinationFieldBean.getField()));
            } else {
                combinationKeyBuilder.append(ReflectUtil.getValue(ordSalesbillItemEntity, combinationFieldBean.getField()));
            }
        }

        return combinationKeyBuilder.toString();
    }


    /**
     * 按购销对分组获取分组配置规则,成功返回null,失败返回错误信息
     */
    public Response getCombinationConfigRuleList(Map<String, List<OrdSalesbillDetailVO>> psKey2OrdSalesbillDetailVOMap, Map<List<OrdSalesbillDetailVO>, List<MsConfigBean>> outOrdSalesbillDetailVO2CombRuleMap, ConfigParser configParser) {
        // Empty input is a success that leaves the output map empty.
        if (CollectionUtils.isEmpty(psKey2OrdSalesbillDetailVOMap)) {
            return null;
        }

        for (Map.Entry<String, List<OrdSalesbillDetailVO>> groupEntry : psKey2OrdSalesbillDetailVOMap.entrySet()) {
            logger.info("\u6309\u8d2d\u9500\u5bf9\u5b57\u6bb5\u8fdb\u884c\u5206\u7ec4key:{}", groupEntry.getKey());
            // The rules for a group are looked up from its first detail, using a copy of its main
            // bill that carries that detail's invoice type. Every detail in the group shares the
            // seller/purchaser key.
            OrdSalesbillDetailVO ordSalesbillDetailVO = groupEntry.getValue().get(0);
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            OrdSalesbillVO ordSalesbillVO4RuleBean = new OrdSalesbillVO();
            BeanUtils.copyProperties(ordSalesbillVO, ordSalesbillVO4RuleBean);
            String invoiceType = SalesbillMergeAndSplitManager.getInvoiceType(ordSalesbillDetailVO);
            ordSalesbillVO4RuleBean.setInvoiceType(invoiceType);

            List<MsConfigBean> baseRuleBeanList = localConfigMetadataCacheManager.getBillGroupRuleBeanList(ordSalesbillVO4RuleBean);
            logger.info("baseRuleBeanList:{}", baseRuleBeanList);
            // The first group with no rules stops the method. Groups handled before it stay in the
            // output map, but the caller stops on the failure anyway.
            if (Objects.isNull(baseRuleBeanList) || CollectionUtils.isEmpty(baseRuleBeanList)) {
                logger.warn("\u5355\u636e\u4e3b\u952e:{}\u83b7\u53d6\u89c4\u5219\u5931\u8d25.", ordSalesbillVO4RuleBean.getSalesbillId());
                return Response.failed(String.format("\u5355\u636e\u53f7\u3010%s\u3011\u83b7\u53d6\u5206\u7ec4\u914d\u7f6e\u89c4\u5219\u5931\u8d25.", ordSalesbillVO4RuleBean.getSalesbillNo()));
            }
            // The key is the group's own list instance, which groupByExtWithBestRule later
            // iterates to assign each detail to a rule.
            outOrdSalesbillDetailVO2CombRuleMap.put(groupEntry.getValue(), baseRuleBeanList);
        }

        return null;
    }
}
