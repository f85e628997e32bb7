/*
 * Builds the filter conditions used to search for invoices that can be matched against a sales
 * bill, and provides checks used around that matching. getInvoiceMatchBillCondition turns either a
 * configured list of standard and optional fields or a fixed default list into RequestField
 * filters. It then appends a tax-inclusive amount range from buildAmountWithTaxField and, when
 * configured, an origin filter. getDealInvoiceMatchBillType classifies the bill's items and
 * collects their non-zero batch numbers, which validateBillInvoicedByCombination checks against
 * the auto-invoicing table and the pre-invoice service. The class keeps no mutable state of its
 * own; it shares only constants and a lazily built field-description map.
 */
package com.calnelor.phoenix.bill.services.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.SalesBillMatchProperty;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.NotUsingBillMatchInvoiceServiceImpl;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.config.client.parse.bean.InvoiceMatchBillConfigDTO;
import com.calnelor.seller.invoice.client.model.RequestField;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiModelProperty;
import io.vavr.Lazy;
import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Slf4j
@RequiredArgsConstructor
public class SalesbillMatchInvoiceManager {
    /**
     * Default fields when the bill's invoice type is special; unlike the common list it also
     * includes purchaserTaxNo. Each entry must be the name of a SalesBillMatchProperty constant,
     * because the builder resolves it with valueOf.
     */
    public static final List<String> DEFAULT_MATCH_SPECIAL_FIELD_LIST = Lists.newArrayList("purchaserName", "purchaserTaxNo", "sellerName", "sellerTaxNo", "invoiceType");
    public static final List<String> DEFAULT_MATCH_COMMON_FIELD_LIST = Lists.newArrayList("purchaserName", "sellerName", "sellerTaxNo", "invoiceType");
    public static final String INVOICE_TYPE_FIELDNAME = "invoiceType";

    /**
     * Maps each field declared directly on OrdSalesbillVO that carries ApiModelProperty to that
     * annotation's value. Inherited fields are not included. The map is built by reflection on the
     * first get() and reused afterwards.
     */
    public static final Lazy<Map<String, String>> FIELD_NAME_TO_DESCRIPTION_GET_MAP = Lazy.of(() -> {
        Map<String, String> map = Maps.newHashMap();
        final Class<OrdSalesbillVO> billClass = OrdSalesbillVO.class;
        final Field[] declaredFields = billClass.getDeclaredFields();
        Arrays.stream(declaredFields).forEach(field -> {
            final ApiModelProperty fdAnnotation = field.getAnnotation(ApiModelProperty.class);
            if (Objects.nonNull(fdAnnotation)) {
                map.put(field.getName(), fdAnnotation.value());
            }
        });

        return map;
    });

    /**
     * 允许匹配的最大比对发票个数
     */
    public static final int MAX_MATCH_INVOICE_NUM = 100;

    private final BizOrderItemDataService bizOrderItemDataService;
    private final OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;
    private final SellerPreInvoiceClient sellerPreInvoiceClient;

    public static final String SALESBILL_KEY = "SALESBILL_KEY";
    public static final String BILL_SELLE_INVOICE_INFO_LIST_KEY = "BILL_SELLE_INVOICE_INFO_LIST_KEY";
    public static final String ALLOWANCE_NUM = "ALLOWANCE_NUM";
    public static final String DEAL_INVOICE_MATCH_BILL_TYPE = "DEAL_INVOICE_MATCH_BILL_TYPE";
    public static final String INVOICE_MATCH_BILL_CONFIG_DTO = "INVOICE_MATCH_BILL_CONFIG_DTO";
    /**
     * When requestFrom equals this value, checkBillType returns true whatever the bill's
     * usingStatus is.
     */
    private static final String MATCH_BILL_REQUEST_FROM = "verifyFillBack";

    /**
     * 获取发票匹配红票的 查询条件
     *
     * @param invoiceMatchBillConfigDTO
     * @param ordSalesbillVO
     * @return
     */
    public List<RequestField> getInvoiceMatchBillCondition(InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO, OrdSalesbillVO ordSalesbillVO, boolean filterAmountWithTaxField) {
        // The default branch runs when the config is null or has no standard fields, even if
        // optional fields are set. In that branch the amount range uses a zero allowance and no
        // origin filter is added. When filterAmountWithTaxField is true, the amount range is left
        // out in both branches.
        List<RequestField> requestRequestFieldGroup = Lists.newArrayList();
        //查询红票信息配置是否走默认配置
        if (Objects.isNull(invoiceMatchBillConfigDTO)
            || CollectionUtils.isEmpty(invoiceMatchBillConfigDTO.getInvoiceMatchStandardFieldList())) {
            log.info("查找匹配规则失败,使用默认配置, 参数：{}", JsonUtils.writeObjectToFastJson(ordSalesbillVO));
            List<RequestField> defaultRequestFieldGroup;
            // 专票传购销方税号
            if (InvoiceType.SPECIAL.value().equals(ordSalesbillVO.getInvoiceType())) {
                // isDefaultRule is true here, so the builder adds no extra invoiceType condition
                // from the bill. The invoiceType entry in the default list is still expanded to
                // its related group.
                defaultRequestFieldGroup = buildInvoiceMatchBillFieldRequestField(DEFAULT_MATCH_SPECIAL_FIELD_LIST, ordSalesbillVO, true, false);
            }
            // 普票不传购方税号
            else {
                defaultRequestFieldGroup = buildInvoiceMatchBillFieldRequestField(DEFAULT_MATCH_COMMON_FIELD_LIST, ordSalesbillVO, true, false);
            }
            if (!CollectionUtils.isEmpty(defaultRequestFieldGroup)) {
                requestRequestFieldGroup.addAll(defaultRequestFieldGroup);
            }
            if (!filterAmountWithTaxField) {
                final RequestField requestField = buildAmountWithTaxField(ordSalesbillVO, BigDecimal.ZERO);
                requestRequestFieldGroup.add(requestField);
            }
        } else {
            log.info("匹配规则参数：{} 匹配规则结果：{}", JsonUtils.writeObjectToFastJson(ordSalesbillVO), JsonUtils.writeObjectToFastJson(invoiceMatchBillConfigDTO));

            //获取配置的标准和可选字段名称
            List<String> matchFieldList = Lists.newArrayList();
            List<String> invoiceMatchStandardFieldList = invoiceMatchBillConfigDTO.getInvoiceMatchStandardFieldList();
            if (!CollectionUtils.isEmpty(invoiceMatchStandardFieldList)) {
                matchFieldList.addAll(invoiceMatchStandardFieldList);
            }
            List<String> invoiceMatchOptionalFieldList = invoiceMatchBillConfigDTO.getInvoiceMatchOptionalFieldList();
            if (!CollectionUtils.isEmpty(invoiceMatchOptionalFieldList)) {
                matchFieldList.addAll(invoiceMatchOptionalFieldList);
            }
            // Removes duplicates while keeping first-seen order, so a field listed as both
            // standard and optional yields only one condition.
            matchFieldList = matchFieldList.stream().distinct().collect(Collectors.toList());

            // isDefaultRule is false, so the bill's own invoice type is also added as a condition.
            // If invoiceType is one of the configured fields and is not ignored, the result
            // carries two invoiceType conditions.
            requestRequestFieldGroup = buildInvoiceMatchBillFieldRequestField(matchFieldList, ordSalesbillVO, false, invoiceMatchBillConfigDTO.getIgnoreElectricInvoiceType());

            BigDecimal allowanceNum = BigDecimal.ZERO;
            if (!Objects.isNull(invoiceMatchBillConfigDTO) && !Objects.isNull(invoiceMatchBillConfigDTO.getAllowanceNum())) {
                allowanceNum = invoiceMatchBillConfigDTO.getAllowanceNum();
            }
            if (!filterAmountWithTaxField) {
                final RequestField requestField = buildAmountWithTaxField(ordSalesbillVO, allowanceNum);
                requestRequestFieldGroup.add(requestField);
            }
            if (!CollectionUtils.isEmpty(invoiceMatchBillConfigDTO.getInvoiceOrigin())) {
                final RequestField requestField = new RequestField();
                requestField.setFieldName("systemOrigType");
                requestField.setVirtual("0");
                requestField.setFiledType("s");
                requestField.setFieldQueryType(Operator.checkbox.name());
                // A checkbox filter on systemOrigType whose allowed values are derived from the
                // config by NotUsingBillMatchInvoiceServiceImpl.
                requestField.setValue(NotUsingBillMatchInvoiceServiceImpl.getSystemOriginList(invoiceMatchBillConfigDTO));
                requestRequestFieldGroup.add(requestField);
            }
        }
        return requestRequestFieldGroup;
    }

    /**
     * 构建可变匹配规则查询条件
     *
     * @param fieldNameList
     * @param ordSalesbillVO
     * @return
     */
    private List<RequestField> buildInvoiceMatchBillFieldRequestField(final List<String> fieldNameList, OrdSalesbillVO ordSalesbillVO, boolean isDefaultRule, boolean ignoreElectricInvoiceType) {
        // When electric invoice types are ignored, invoiceType is dropped from the field list so
        // that the only invoiceType condition is the one appended after the loop.
        List<String> filteredFieldNameList = null;
        if (ignoreElectricInvoiceType) {
            filteredFieldNameList = fieldNameList.stream().filter(r -> !StringUtils.equals(r, INVOICE_TYPE_FIELDNAME)).collect(Collectors.toList());
        } else {
            filteredFieldNameList = fieldNameList;
        }
        List<RequestField> requestRequestFieldGroup = Lists.newArrayList();
        for (String fieldName : filteredFieldNameList) {
            log.info("buildInvoiceMatchBillFieldRequestField fieldName {}", fieldName);
            if (StringUtils.isEmpty(fieldName)) {
                continue;
            }
            // valueOf throws IllegalArgumentException for a name that is not a
            // SalesBillMatchProperty constant, which aborts the whole build. Objects.toString with
            // a null default keeps missing values null so they are skipped below.
            final String fieldValue = Objects.toString(SalesBillMatchProperty.valueOf(fieldName).extractValue(ordSalesbillVO), null);

            //如果查询字段值为空,则不参与字段查询
            if (Objects.isNull(fieldValue)) {
                log.error("buildInvoiceMatchBillFieldSearchFilter fieldName {}, fieldValue {}", fieldName, null);
                continue;
            }
            final RequestField requestField = new RequestField();
            requestField.setFieldName(fieldName);
            requestField.setVirtual("0");
            requestField.setFieldQueryType(Operator.checkbox.name());
            if (StringUtils.equals(fieldName, INVOICE_TYPE_FIELDNAME)) {
                // An invoiceType value is widened to its related group of types instead of being
                // matched exactly.
                List<String> invoiceTypes = buildRelationSearchInvoiceType(fieldValue);
                requestField.setValue(invoiceTypes);
            } else {
                requestField.setValue(Lists.newArrayList(fieldValue));
            }
            requestRequestFieldGroup.add(requestField);
        }
        // Decides the trailing invoiceType condition. With the default rule and no ignore flag,
        // the list stays empty and nothing is added. With a custom rule it holds the bill's type,
        // which buildInvoiceRequestField expands. With the ignore flag it is replaced by the
        // already-expanded group.
        String billInvoiceType = ordSalesbillVO.getInvoiceType();
        List<String> searchInvoiceTypeList = Lists.newArrayList();
        if (!isDefaultRule) {
            searchInvoiceTypeList.add(billInvoiceType);
        }
        if (ignoreElectricInvoiceType) {
            searchInvoiceTypeList = buildRelationSearchInvoiceType(billInvoiceType);
        }
        if (!searchInvoiceTypeList.isEmpty()) {
            requestRequestFieldGroup.add(buildInvoiceRequestField(searchInvoiceTypeList));
        }
        return requestRequestFieldGroup;
    }

    /**
     * Normal and electronic types map to their group plus "qc" and "cz", and the two special types
     * map to theirs plus "qs" and "sz". Any other value, including null, yields a list holding one
     * empty string.
     */
    private List<String> buildRelationSearchInvoiceType(String invoiceType) {
        if (StringUtils.equalsAny(invoiceType, InvoiceType.NORMAL.value(), InvoiceType.ELECTRONIC.value())) {
            return Lists.newArrayList(InvoiceType.NORMAL.value(), InvoiceType.ELECTRONIC.value(), "qc", "cz");
        } else if (StringUtils.equalsAny(invoiceType, InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value())) {
            return Lists.newArrayList(InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value(), "qs", "sz");
        } else {
            return Lists.newArrayList("");
        }
    }

    /**
     * Expands each given type through buildRelationSearchInvoiceType and drops duplicates, so
     * passing an already-expanded group yields that group again plus whatever its extra entries
     * expand to.
     */
    private RequestField buildInvoiceRequestField(List<String> invoiceTypeList) {
        final RequestField requestField = new RequestField();
        requestField.setFieldName(INVOICE_TYPE_FIELDNAME);
        requestField.setVirtual("0");
        requestField.setFieldQueryType(Operator.checkbox.name());
        ArrayList<String> list = Lists.newArrayList();
        for (String item : invoiceTypeList) {
            list.addAll(buildRelationSearchInvoiceType(item));
        }
        requestField.setValue(list.stream().distinct().collect(Collectors.toList()));
        return requestField;
    }

    /**
     * Available amount = amountWithTax − discountWithTaxTotal − abandonFreezeAmountWithTax. It is
     * then turned into a two-value range [low, high] on amountWithTax, widened by allowanceNum.
     * None of the three bill amounts may be null.
     */
    public RequestField buildAmountWithTaxField(OrdSalesbillVO ordSalesbillVO, BigDecimal allowanceNum) {

        //单据可用
        BigDecimal availableAmountWithTax = ordSalesbillVO.getAmountWithTax()
                .subtract(ordSalesbillVO.getDiscountWithTaxTotal())
                .subtract(ordSalesbillVO.getAbandonFreezeAmountWithTax());


        final RequestField requestField = new RequestField();
        requestField.setFieldName("amountWithTax");
        requestField.setVirtual("0");
        requestField.setFieldQueryType(Operator.range.name());

        //单据 可用金额 > 0 ,条件可用金额的相反数 - 可用金额，用来找 正票及 在正票可用金额范围相同块数的负票
        if (availableAmountWithTax.compareTo(BigDecimal.ZERO) > 0) {
            // Positive case: the range is symmetric around zero, so both positive and negative
            // invoices fit. Example: 1000 − 100 − 0 = 900 with allowance 5 gives [-905, 905].
            BigDecimal availableAmountWithTaxAddAllowanceNum = availableAmountWithTax.add(allowanceNum);
            requestField.setValue(Lists.newArrayList(availableAmountWithTaxAddAllowanceNum.abs().negate().toString(), availableAmountWithTaxAddAllowanceNum.toString()));
        }
        //单据可用金额 <= 0, -1(可用金额 减掉 可用金额剩余 与 -1 的最小值)倍范围找 负票
        else {
            // Non-positive case: the range runs from the more negative of (available − allowance)
            // and available up to 0. Example: −300 with allowance 5 gives min(−305, −300) = −305,
            // so the range is [−305, 0]. A negative allowance such as −5 gives −295, and the min
            // keeps −300, so the range is never narrowed.
            BigDecimal availableAmountWithTaxAddAllowanceNum = availableAmountWithTax.subtract(allowanceNum);
            BigDecimal minUnMakeAmountWithTax = availableAmountWithTaxAddAllowanceNum.compareTo(availableAmountWithTax) < 0 ? availableAmountWithTaxAddAllowanceNum : availableAmountWithTax;
            requestField.setValue(Lists.newArrayList(minUnMakeAmountWithTax.toString(), BigDecimal.ZERO.toString()));
        }

        return requestField;
    }

    /**
     * 发票总金额 是否超过单据未开金额
     *
     * @param ordSalesbillEntity
     * @param allowanceNum
     * @param amountWithTax
     * @return
     */
    public boolean validInvoiceAmountWithTax(OrdSalesbillEntity ordSalesbillEntity, BigDecimal allowanceNum, BigDecimal amountWithTax) {


        //单据可用
        BigDecimal availableAmountWithTax = ordSalesbillEntity.getAmountWithTax()
                .subtract(ordSalesbillEntity.getDiscountWithTaxTotal())
                .subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        // Compares absolute values, so the signs of the invoice and of the bill do not matter.
        // Example: available 900 with allowance 5 accepts an invoice of −905 but rejects 906.
        if (amountWithTax.abs().compareTo(availableAmountWithTax.abs().add(allowanceNum.abs())) <= 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取单据匹配金额配置
     *
     * @param salesbillId
     * @param sellerGroupId
     * @return
     */
    public Tuple2<Integer, List<Long>> getDealInvoiceMatchBillType(Long salesbillId, Long sellerGroupId) {


        // Returns (type, batch numbers). A bill with no items gives 0. Otherwise the checks run in
        // order: 1 if any item origin is outside ORIGINAL, SPLIT and VIRTUAL; 2 if items are both
        // positive and non-positive; 3 if all are non-positive; 4 if all are positive. Example:
        // amounts 100 and −20 with only ORIGINAL origins give 2.
        List<Long> itemBatchNoList = Lists.newArrayList();
        int dealInvoiceMatchBillType = 0;


        final List<OrdSalesbillItemEntity> itemList = this.bizOrderItemDataService.selectByBizId(salesbillId, sellerGroupId);
        //如果 发票详情为空，则 只匹配发票表头信息
        if (CollectionUtils.isEmpty(itemList)) {
            return Tuple.of(dealInvoiceMatchBillType, itemBatchNoList);
        }

        Set<BigDecimal> amountSet = Sets.newHashSet();
        Set<Integer> originSet = Sets.newHashSet();
        Set<Long> batchNoList = Sets.newHashSet();
        for (OrdSalesbillItemEntity ordSalesbillItemEntity : itemList) {
            batchNoList.add(ordSalesbillItemEntity.getBatchNo());
            // compareTo == 1 means strictly positive, so zero-amount items fall in the same bucket
            // as negative ones.
            if (ordSalesbillItemEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 1) {
                amountSet.add(BigDecimal.ONE);
            } else {
                amountSet.add(BigDecimal.ZERO);
            }
            originSet.add(ordSalesbillItemEntity.getOrigin());
        }
        //移除 0值
        batchNoList.remove(0L);
        // Batch numbers are deduplicated through a HashSet, so their order in the returned list is
        // not fixed.
        if (!CollectionUtils.isEmpty(batchNoList)) {
            itemBatchNoList.addAll(batchNoList);
        }
        originSet.remove(BillItemOrigin.ORIGINAL.value());
        originSet.remove(BillItemOrigin.SPLIT.value());
        originSet.remove(BillItemOrigin.VIRTUAL.value());
        if (originSet.size() != 0) {
            dealInvoiceMatchBillType = 1;
            return Tuple.of(dealInvoiceMatchBillType, itemBatchNoList);
        }

        if (amountSet.size() == 2) {
            dealInvoiceMatchBillType = 2;
            return Tuple.of(dealInvoiceMatchBillType, itemBatchNoList);
        }


        if (amountSet.contains(BigDecimal.ZERO)) {
            dealInvoiceMatchBillType = 3;
            return Tuple.of(dealInvoiceMatchBillType, itemBatchNoList);
        }

        if (amountSet.contains(BigDecimal.ONE)) {
            dealInvoiceMatchBillType = 4;
            return Tuple.of(dealInvoiceMatchBillType, itemBatchNoList);
        }

        return Tuple.of(dealInvoiceMatchBillType, itemBatchNoList);

    }

    /**
     * 校验单据是否被合并开票
     *
     * @param itemBatchNoList
     */
    public boolean validateBillInvoicedByCombination(List<Long> itemBatchNoList) {
        //单据批次号不为空时
        if (CollectionUtils.isEmpty(itemBatchNoList)) {
            // Returns true when the bill is not found to be combined: there are no batch numbers
            // to check, no auto-invoicing rows use them, or the pre-invoice service reports zero
            // or fewer applications for them.
            return true;
        }

        final OrdAutoSalesbillItemExample ordAutoSalesbillItemExample = new OrdAutoSalesbillItemExample();
        ordAutoSalesbillItemExample.createCriteria().andBatchNoIn(itemBatchNoList);
        // Counts rows in the auto-invoicing item table whose batch number is in the list; the
        // remote check runs only when at least one such row exists.
        final long autoItemCount = this.ordAutoSalesbillItemDao.countByExample(ordAutoSalesbillItemExample);

        //自动开票表中单据批次号为空
        if (autoItemCount == 0) {
            return true;
        } else {
            //向预开票系统请求 查找申请单中是否有对象批次号的单据
            try {
                // A null response, or any exception thrown by the call or while reading its result
                // as a Long, is treated as combined and yields false.
                Response response = this.sellerPreInvoiceClient
                        .queryPreInvoiceCountByBatchNos(itemBatchNoList);
                //如果 查询调用 异常，则直接返回false
                if (Objects.isNull(response)) {
                    return false;
                }
                long preInvoiceCount = (Long) response.getResult();
                //预开票申请单中不存在单据批次号
                if (preInvoiceCount <= 0) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                log.error("invoke queryPreInvoiceCountByBatchNos error {}", e);
                return false;
            }
        }
    }

    /**
     * 检查单据类型是否为 后红冲
     * @param queryResult 单据
     * @param requestFrom 请求来源
     * @return
     */
    public boolean checkBillType(OrdSalesbillEntity queryResult, String requestFrom){
        // True when the bill's usingStatus equals 1 or the request comes from the verifyFillBack
        // source. usingStatus must not be null, because it is unboxed here.
        boolean verifyFillBack = StringUtils.equals(MATCH_BILL_REQUEST_FROM, requestFrom);
        return (1 == queryResult.getUsingStatus().intValue() || verifyFillBack);
    }
}
