/*
 * Builds the invoice search filters used to match a sales bill against invoices, and provides
 * related checks on bills, invoices and their links. getMatchRoleBySalesbill merges either the
 * configured standard and optional field names, or a default list chosen by invoice type, into
 * filters valued from the bill, and can append an amount range from buildAmountWithTaxField.
 * validInvoiceAmountWithTax tests an invoice amount against the bill's available amount plus an
 * allowance. getDealInvoiceMatchBillType classifies a bill by the origin and sign of its items and
 * hands back their batch numbers through a caller list; validateBillInvoicedByCombination takes
 * such a batch list and checks auto items and pre-invoices.
 * cancelBillMatchInvoiceRelationsAfterAbandonBill marks matched-invoice rows as cancelled within a
 * transaction.
 */
package com.calnelor.phoenix.bill.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.SalesBillMatchProperty;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.parse.bean.InvoiceMatchBillConfigDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceMatchBillParser;
import com.calnelor.seller.invoice.client.model.RequestField;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SalesbillMatchInvoiceManager {

    private static final Logger logger = LoggerFactory.getLogger(SalesbillMatchInvoiceManager.class);

    /**
     * Default match fields for special invoices; unlike the common list it also matches on the
     * purchaser tax number.
     */
    public static final List<String> DEFAULT_MATCH_SPECIAL_FIELD_LIST = Lists.newArrayList(new String[]{
            "purchaserName", "purchaserTaxNo", "sellerName", "sellerTaxNo", "invoiceType"});

    /**
     * Default match fields for every invoice type other than special.
     */
    public static final List<String> DEFAULT_MATCH_COMMON_FIELD_LIST = Lists.newArrayList(new String[]{
            "purchaserName", "sellerName", "sellerTaxNo", "invoiceType"});

    public static final String INVOICE_TYPE_FIELDNAME = "invoiceType";

    public static final int MAX_MATCH_INVOICE_NUM = 100;

    /**
     * Name constants for keys; each key string is identical to its constant's name.
     */
    public static final String SALESBILL_KEY = "SALESBILL_KEY";

    public static final String BILL_SELLE_INVOICE_INFO_LIST_KEY = "BILL_SELLE_INVOICE_INFO_LIST_KEY";

    public static final String ALLOWANCE_NUM = "ALLOWANCE_NUM";

    public static final String DEAL_INVOICE_MATCH_BILL_TYPE = "DEAL_INVOICE_MATCH_BILL_TYPE";

    public static final String INVOICE_MATCH_BILL_CONFIG_DTO = "INVOICE_MATCH_BILL_CONFIG_DTO";

    private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;
    private OrdSalesbillDao ordSalesbillDao;
    private OrdSalesbillDao salesBillDao;
    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;
    private OrdSalesbillItemDao ordSalesbillItemDao;
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    private InvoiceMatchBillParser invoiceMatchBillParser;
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;
    private SalesbillToolsManager salesbillToolsManager;
    private MqUtils mqUtils;
    private InvoiceClient invoiceClient;
    private IDGenerator iDGenerator;
    private OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;
    private SellerPreInvoiceClient sellerPreInvoiceClient;
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    /**
     * Spring constructor injection; the bean is built once with every dependency supplied by the
     * container.
     */
    @Autowired
    public SalesbillMatchInvoiceManager(OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao,
                                        OrdSalesbillDao ordSalesbillDao,
                                        OrdSalesbillDao salesBillDao,
                                        OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt,
                                        OrdSalesbillItemDao ordSalesbillItemDao,
                                        OrdSalesbillItemExtDao ordSalesbillItemExtDao,
                                        LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                                        InvoiceMatchBillParser invoiceMatchBillParser,
                                        SellerInvoiceSalesClient sellerInvoiceSalesClient,
                                        SalesbillToolsManager salesbillToolsManager,
                                        MqUtils mqUtils,
                                        InvoiceClient invoiceClient, IDGenerator iDGenerator,
                                        OrdAutoSalesbillItemDao ordAutoSalesbillItemDao,
                                        SellerPreInvoiceClient sellerPreInvoiceClient,
                                        OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao) {
        this.ordSalesbillMatchedInvoiceDao = ordSalesbillMatchedInvoiceDao;
        this.ordSalesbillDao = ordSalesbillDao;
        this.salesBillDao = salesBillDao;
        this.ordSalesbillMatchedInvoiceDaoExt = ordSalesbillMatchedInvoiceDaoExt;
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.ordSalesbillItemExtDao = ordSalesbillItemExtDao;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.invoiceMatchBillParser = invoiceMatchBillParser;
        this.sellerInvoiceSalesClient = sellerInvoiceSalesClient;
        this.salesbillToolsManager = salesbillToolsManager;
        this.mqUtils = mqUtils;
        this.invoiceClient = invoiceClient;
        this.iDGenerator = iDGenerator;
        this.ordAutoSalesbillItemDao = ordAutoSalesbillItemDao;
        this.sellerPreInvoiceClient = sellerPreInvoiceClient;
    }


    /**
     * Returns the list of filters for the invoice query, built from the config when it has at
     * least one standard field and from the defaults otherwise. Setting filterAmountWithTaxField
     * to true leaves out the amount range, so only field equality filters remain.
     */
    public List<RequestField> getMatchRoleBySalesbill(InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO,
                                                      OrdSalesbillVO ordSalesbillVO,
                                                      boolean filterAmountWithTaxField) {
        List<RequestField> requestRequestFieldGroup = Lists.newArrayList();
        if (!Objects.isNull(invoiceMatchBillConfigDTO) && !CollectionUtils.isEmpty(invoiceMatchBillConfigDTO.getInvoiceMatchStandardFieldList())) {
            logger.info("匹配规则参数：{} 匹配规则结果：{}", JsonUtils.writeObjectToFastJson(ordSalesbillVO),
                    JsonUtils.writeObjectToFastJson(invoiceMatchBillConfigDTO));

            // Standard fields come first and optional ones follow. distinct() keeps the first
            // occurrence of each name, so a field listed in both groups yields a single filter.
            List<String> matchFieldList = Lists.newArrayList();
            List<String> invoiceMatchStandardFieldList = invoiceMatchBillConfigDTO.getInvoiceMatchStandardFieldList();
            if (!CollectionUtils.isEmpty(invoiceMatchStandardFieldList)) {
                matchFieldList.addAll(invoiceMatchStandardFieldList);
            }

            List<String> invoiceMatchOptionalFieldList = invoiceMatchBillConfigDTO.getInvoiceMatchOptionalFieldList();
            if (!CollectionUtils.isEmpty(invoiceMatchOptionalFieldList)) {
                matchFieldList.addAll(invoiceMatchOptionalFieldList);
            }

            matchFieldList = matchFieldList.stream().distinct().collect(Collectors.toList());
            // isDefaultRule is false on this path, so the helper also appends an eq filter on
            // invoiceType after the configured fields.
            List<RequestField> settingRequestFieldGroup = buildInvoiceMatchBillFieldRequestField(matchFieldList, ordSalesbillVO, false);
            if (!CollectionUtils.isEmpty(settingRequestFieldGroup)) {
                requestRequestFieldGroup.addAll(settingRequestFieldGroup);
            }

            // The allowance widens the amount range and falls back to zero when the config gives
            // none.
            BigDecimal allowanceNum = BigDecimal.ZERO;
            if (!Objects.isNull(invoiceMatchBillConfigDTO) && !Objects.isNull(invoiceMatchBillConfigDTO.getAllowanceNum())) {
                allowanceNum =invoiceMatchBillConfigDTO.getAllowanceNum();
            }

            if (!filterAmountWithTaxField) {
                RequestField requestField = buildAmountWithTaxField(ordSalesbillVO, allowanceNum);
                requestRequestFieldGroup.add(requestField);
            }

        } else {
            logger.info("查找匹配规则失败,使用默认配置, 参数：{}",JsonUtils.writeObjectToFastJson(ordSalesbillVO));
            // 查找匹配规则失败,则采用默认的规则
            List<RequestField> defaultRequestFieldGroup;

            // The constant is the receiver of equals, so a null invoice type on the bill does not
            // throw and simply falls through to the common list.
            if (InvoiceType.SPECIAL.value().equals(ordSalesbillVO.getInvoiceType())) {
                defaultRequestFieldGroup = buildInvoiceMatchBillFieldRequestField(DEFAULT_MATCH_SPECIAL_FIELD_LIST, ordSalesbillVO, true);
            } else {
                defaultRequestFieldGroup = buildInvoiceMatchBillFieldRequestField(DEFAULT_MATCH_COMMON_FIELD_LIST, ordSalesbillVO, true);
            }

            if (!CollectionUtils.isEmpty(defaultRequestFieldGroup)) {
                requestRequestFieldGroup.addAll(defaultRequestFieldGroup);
            }

            if (!filterAmountWithTaxField) {
                // No allowance applies under the default rules, so the range depends only on the
                // bill's available amount.
                RequestField requestField = buildAmountWithTaxField(ordSalesbillVO, BigDecimal.ZERO);
                requestRequestFieldGroup.add(requestField);
            }

        }
        return requestRequestFieldGroup;
    }


    /**
     * Makes one checkbox filter per field name, holding the single value that
     * SalesBillMatchProperty extracts from the bill. Empty names are skipped without a lookup.
     * Fields whose extracted value is null are logged and skipped, so the result can be shorter
     * than the input list or empty.
     */
    private List<RequestField> buildInvoiceMatchBillFieldRequestField(List<String> fieldNameList, OrdSalesbillVO ordSalesbillVO, boolean isDefaultRule) {
        logger.info("buildInvoiceMatchBillFieldRequestField fieldNameList {}",
                JsonUtils.writeObjectToFastJson(fieldNameList));
        List<RequestField> requestRequestFieldGroup = Lists.newArrayList();
        for (String fieldName : fieldNameList) {
            logger.info("buildInvoiceMatchBillFieldRequestField fieldName {}", fieldName);
            if (StringUtils.isEmpty(fieldName)) {
                continue;
            }

            Object extractedValue = SalesBillMatchProperty.valueOf(fieldName).extractValue(ordSalesbillVO);
            if (Objects.isNull(extractedValue)) {
                logger.error("buildInvoiceMatchBillFieldSearchFilter fieldName {}, fieldValue {}", fieldName, null);
                continue;
            }
            String fieldValue = extractedValue.toString();

            RequestField requestField = new RequestField();
            requestField.setFieldName(fieldName);
            // The virtual flag is the string "0" on every filter built in this class.
            requestField.setVirtual(NumberUtils.INTEGER_ZERO.toString());
            requestField.setFieldQueryType(Operator.checkbox.name());
            requestField.setValue(Lists.newArrayList(new String[]{fieldValue}));
            requestRequestFieldGroup.add(requestField);
        }

        // Only configured rules reach this step. They always get an extra eq filter on
        // invoiceType, even when invoiceType was also among the configured fields. The default
        // lists already carry invoiceType as a checkbox field, so they skip this step.
        if (!isDefaultRule) {
            RequestField requestField = new RequestField();
            requestField.setFieldName(INVOICE_TYPE_FIELDNAME);
            requestField.setVirtual(NumberUtils.INTEGER_ZERO.toString());
            requestField.setFieldQueryType(Operator.eq.name());
            requestField.setValue(Lists.newArrayList(new String[]{SalesBillMatchProperty.valueOf(INVOICE_TYPE_FIELDNAME).extractValue(ordSalesbillVO).toString()}));
            requestRequestFieldGroup.add(requestField);
        }

        return requestRequestFieldGroup;
    }

    /**
     * Builds a range filter on amountWithTax. The available amount is amountWithTax minus
     * discountWithTaxTotal minus abandonFreezeAmountWithTax. When available plus allowance is
     * strictly positive, the range is symmetric about zero. Example: 1000 − 100 − 0 = 900, plus an
     * allowance of 5 gives [-905, 905]. Otherwise the range runs from min(available, available +
     * allowance) up to 0.
     */
    public RequestField buildAmountWithTaxField(OrdSalesbillVO ordSalesbillVO, BigDecimal allowanceNum){
        BigDecimal availableAmountWithTax = ordSalesbillVO.getAmountWithTax().subtract(ordSalesbillVO.getDiscountWithTaxTotal()).subtract(ordSalesbillVO.getAbandonFreezeAmountWithTax());
        RequestField requestField = new RequestField();
        requestField.setFieldName("amountWithTax");
        requestField.setVirtual(NumberUtils.INTEGER_ZERO.toString());
        requestField.setFieldQueryType(Operator.range.name());
        BigDecimal availableAmountWithTaxAddAllowanceNum = availableAmountWithTax.add(allowanceNum);
        // compareTo == 1 means strictly greater, so a sum of exactly zero goes to the else branch.
        // Example: available 0 with allowance 0 yields the range [0, 0].
        if(availableAmountWithTaxAddAllowanceNum.compareTo(BigDecimal.ZERO) == 1){
            //如果差值"+"允许值大于0，则调用发票查询接口时区间范围是  最小值：-|差值+允许值|,最大值：差值+允许值
            BigDecimal maxAvailableAmountWithTaxAddAllowanceNum = availableAmountWithTaxAddAllowanceNum.compareTo(availableAmountWithTax) == 1 ? availableAmountWithTaxAddAllowanceNum : availableAmountWithTax;
            // Here the sum is positive, so abs().negate() is just its negation. The lower bound is
            // the mirror image of the upper bound.
            requestField.setValue(Lists.newArrayList(new String[]{availableAmountWithTaxAddAllowanceNum.abs().negate().toString(), availableAmountWithTaxAddAllowanceNum.toString()}));
        } else{
            //如果差值"+"允许值小于或者等于0，则调用发票查询接口时区间范围是  最小值：MIN(差值,差值+允许值),最大值：0
            BigDecimal minUnMakeAmountWithTax = availableAmountWithTaxAddAllowanceNum.compareTo(availableAmountWithTax) == -1 ? availableAmountWithTaxAddAllowanceNum : availableAmountWithTax;
            requestField.setValue(Lists.newArrayList(new String[]{minUnMakeAmountWithTax.toString(), BigDecimal.ZERO.toString()}));
        }
        return requestField;
    }


    /**
     * Passes when |amountWithTax| ≤ |available| + |allowance|, with available computed as in
     * buildAmountWithTaxField. Because only absolute values are compared, a negative invoice can
     * match a positive bill. Example: with available 900 and allowance 5, amounts of 905 or -905
     * pass and 905.01 fails.
     */
    public boolean validInvoiceAmountWithTax(OrdSalesbillEntity ordSalesbillEntity, BigDecimal allowanceNum, BigDecimal amountWithTax) {
        // 校验票提供到发票平台的发票金额：这里我们使用绝对值进行判断，不考虑正负

        BigDecimal availableAmountWithTax = ordSalesbillEntity.getAmountWithTax()
                .subtract(ordSalesbillEntity.getDiscountWithTaxTotal())
                .subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());

        if (amountWithTax.abs().compareTo(availableAmountWithTax.abs().add(allowanceNum.abs())) <= 0) {
            return true;
        }
        return false;
    }


    /**
     * Returns 0 when the bill has no items. Otherwise it returns 1 if any item has an origin other
     * than ORIGINAL or SPLIT. If not, it returns 2 when items are both positive and non-positive,
     * 3 when none is positive, and 4 when all are positive. As a side effect it appends the bill's
     * distinct non-zero batch numbers to outItemBatchNoList, so the caller must pass a mutable
     * list.
     */
    public int getDealInvoiceMatchBillType(Long salesbillId, List<Long> outItemBatchNoList) {


        int dealInvoiceMatchBillType = NumberUtils.INTEGER_ZERO;
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        ordSalesbillItemExample.createCriteria().andSalesbillIdEqualTo(salesbillId);
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
        if (CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
            return dealInvoiceMatchBillType;
        }


        List<Long> batchNoList = ordSalesbillItemEntityList.stream().map(item -> item.getBatchNo()).distinct().collect(Collectors.toList());
        // The Long argument selects List.remove(Object) rather than remove(int index), so this
        // drops the batch number 0 itself and not the first element.
        batchNoList.remove(Long.valueOf(0L));

        if (!CollectionUtils.isEmpty(batchNoList)) {
            outItemBatchNoList.addAll(batchNoList);
        }

        //统计账单明细的金额正负及来源
        Set<BigDecimal> amountSet = Sets.newHashSet();
        Set<Integer> originSet = Sets.newHashSet();

        for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
            if (ordSalesbillItemEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 1) {
                amountSet.add(BigDecimal.ONE);
            } else {
                amountSet.add(BigDecimal.ZERO);
            }
            originSet.add(ordSalesbillItemEntity.getOrigin());
        }

        // After the two ordinary origins are removed, any origin left over makes the item set
        // count as grouped.
        originSet.remove(BillItemOrigin.ORIGINAL.value());
        originSet.remove(BillItemOrigin.SPLIT.value());

        if (originSet.size() != 0) {
            // 0: 普通账单直接开具
            // 1: 分组账单直接开具
            dealInvoiceMatchBillType = 1;
            return dealInvoiceMatchBillType;
        }


        // This check comes before the single-sign checks, so a mix of positive and non-positive
        // items is reported as 2 and not as 3 or 4.
        if (amountSet.size() == 2) {
            // 2: 正负账单直接开具(负数账单)
            dealInvoiceMatchBillType = 2;
            return dealInvoiceMatchBillType;
        }

        // Zero-amount items and negative items both land here, since both were recorded under
        // ZERO.
        if (amountSet.contains(BigDecimal.ZERO)) {
            // 3: 零账单直接开具(负数账单)
            dealInvoiceMatchBillType = 3;
            return dealInvoiceMatchBillType;

        }

        if (amountSet.contains(BigDecimal.ONE)) {
            // 4: 纯正数账单，同常规不切分账单开具
            dealInvoiceMatchBillType = 4;
            return dealInvoiceMatchBillType;
        }
        return dealInvoiceMatchBillType;
    }

    /**
     * Returns true when the batch list is null or empty, or when no auto sales bill item belongs
     * to any of the batches. Otherwise it asks the pre-invoice service how many pre-invoices exist
     * for those batches and returns true only for a count of zero or less. A null response, or any
     * exception during the call or the Long cast of its result, gives false.
     */
    public boolean validateBillInvoicedByCombination(List<Long> itemBatchNoList) {
        if (CollectionUtils.isEmpty(itemBatchNoList)) {
            return true;
        }
        OrdAutoSalesbillItemExample ordAutoSalesbillItemExample = new OrdAutoSalesbillItemExample();
        ordAutoSalesbillItemExample.createCriteria().andBatchNoIn(itemBatchNoList);
        long autoItemCount = ordAutoSalesbillItemDao.countByExample(ordAutoSalesbillItemExample);

        if (autoItemCount == 0) {
            return true;
        }

        try {
            Response response = sellerPreInvoiceClient.queryPreInvoiceCountByBatchNos(itemBatchNoList);
            if (Objects.isNull(response)) {
                return false;
            }

            long preInvoiceCount = (Long)response.getResult();

            if (preInvoiceCount <= NumberUtils.LONG_ZERO) {
                return true;
            }
            return false;

        } catch (Exception e) {
            logger.error("invoke queryPreInvoiceCountByBatchNos error {}", e);
        }
        return false;
    }

    /**
     * True only when the bill's usingStatus equals 1.
     */
    public boolean checkBillType(OrdSalesbillEntity queryResult) {
        return NumberUtils.INTEGER_ONE.intValue() == queryResult.getUsingStatus().intValue();
    }

    /**
     * 作废后，需要取消账单与发票的关联关系，将ord_salesbill_matched_invoice表状态改成取消(2)
     *
     * @Params: [salesBillIds]
     * @return: void
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRED)
    public void cancelBillMatchInvoiceRelationsAfterAbandonBill(List<Long> salesBillIds) {
        // A null or empty id list leaves the table untouched. Otherwise every matched-invoice row
        // of the given bills is updated at once. updateByExampleSelective writes only the non-null
        // fields of record, so status is the only column changed.
        if (!CollectionUtils.isEmpty(salesBillIds)) {
            OrdSalesbillMatchedInvoiceEntity record = new OrdSalesbillMatchedInvoiceEntity();
            // 2：取消
            record.setStatus(2);
            OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
            example.createCriteria().andSalesbillIdIn(salesBillIds);
            ordSalesbillMatchedInvoiceDao.updateByExampleSelective(record, example);
        }
    }
}
