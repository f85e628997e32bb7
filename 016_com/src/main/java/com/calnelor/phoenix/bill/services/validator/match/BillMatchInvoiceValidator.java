/*
 * Checks a batch of seller invoices against one sales bill before they are matched to it, as a
 * fluent-validator handler whose accept lets every input through. validate reads the bill, the
 * invoice list, the bill's match type, the allowed difference and the match configuration from the
 * ValidatorContext. Depending on the manager's bill-type decision, it checks each invoice either
 * field by field against conditions built from the bill and config, or with the manager's
 * single-invoice amount check. It then checks that the amount already invoiced on the bill plus
 * the batch total stays inside the allowed range. All problems are gathered into one error text
 * reported through the context; only the red-bill sign check stops at the first bad invoice.
 */
package com.calnelor.phoenix.bill.services.validator.match;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.InvoiceOriginEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillInvoiceMatchProperty;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.models.MatchInvoiceInfo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.manager.SalesbillMatchInvoiceManager;
import com.calnelor.seller.config.client.parse.bean.InvoiceMatchBillConfigDTO;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.RequestField;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 匹配发票校验
 **/
@Component
public class BillMatchInvoiceValidator extends ValidatorHandler<MatchInvoiceInfo> implements Validator<MatchInvoiceInfo> {

    private static final Logger logger = LoggerFactory.getLogger(BillMatchInvoiceValidator.class);

    /**
     * Supplies the bill-type decision, the bill-derived match conditions, the single-invoice
     * amount check and the field descriptions used in messages.
     */
    private SalesbillMatchInvoiceManager salesbillMatchInvoiceManager;

    /**
     * Used only by queryInvoicesByIds to fetch invoices by id.
     */
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;

    // 金额含税字段
    private static final String FILED_AMOUNTWITHTAX = "amountWithTax";
    // 发票票种字段
    private static final String FILED_INVOICE_TYPE = "invoiceType";
    @Autowired
    public BillMatchInvoiceValidator(
            SalesbillMatchInvoiceManager salesbillMatchInvoiceManager,
            SellerInvoiceSalesClient sellerInvoiceSalesClient) {
        this.salesbillMatchInvoiceManager = salesbillMatchInvoiceManager;
        this.sellerInvoiceSalesClient = sellerInvoiceSalesClient;
    }

    /**
     * Always true, so validate runs for every MatchInvoiceInfo with no pre-filtering.
     */
    @Override
    public boolean accept(ValidatorContext validatorContext, MatchInvoiceInfo matchInvoiceInfo) {
        return true;
    }

    /**
     * 匹配发票规则校验：逐张校验发票字段与金额，再校验发票总金额是否在业务单可开票范围内
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean validate(ValidatorContext context, MatchInvoiceInfo matchInvoiceInfo) {
        // These attributes are looked up by string key and must be put into the context before
        // this validator runs; the bill, the invoice list, the match type and the allowance are
        // dereferenced directly below.
        OrdSalesbillEntity ordSalesbillEntity = context.getAttribute("SALESBILL_KEY", OrdSalesbillEntity.class);
        List<BillSellerInvoiceInfo> billSellerInvoiceInfoList = context.getAttribute("BILL_SELLE_INVOICE_INFO_LIST_KEY", List.class);
        //业务单开票类型
        Integer dealInvoiceMatchBillType = context.getAttribute("DEAL_INVOICE_MATCH_BILL_TYPE", Integer.class);
        //允许匹配差异金额
        BigDecimal allowanceNum = context.getAttribute("ALLOWANCE_NUM", BigDecimal.class);
        //发票匹配业务单配置
        InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO = context.getAttribute("INVOICE_MATCH_BILL_CONFIG_DTO",
                InvoiceMatchBillConfigDTO.class);
        //业务单信息转为VO
        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
        // The condition lookup takes the VO form of the bill, so the entity's properties are
        // copied across first.
        BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);
        //判断业务单类型（M单，和其他单，分别取不同的金额判断）
        boolean isMakeOutInvoiceBill = salesbillMatchInvoiceManager.checkBillType(ordSalesbillEntity,
                matchInvoiceInfo.getManualMatchResultRequest().getRequestFrom());
        // Every problem is appended here with a leading line break, so one message can list all
        // failing invoices instead of stopping at the first.
        StringBuilder invoiceValidateTips = new StringBuilder();
        List<BillSellerInvoiceInfo> temps = new ArrayList<>();
        //红字业务单（dealInvoiceMatchBillType==3）只能匹配红票或抽取的发票
        if(isMakeOutInvoiceBill && 3 == dealInvoiceMatchBillType) {
            // compareTo != -1 means the amount is zero or positive; such an invoice is accepted
            // only if it was drawn out, otherwise the method returns false at once and skips all
            // later checks.
            for(BillSellerInvoiceInfo invoiceInfo : billSellerInvoiceInfoList) {
                if(invoiceInfo.getAmountWithTax().compareTo(BigDecimal.ZERO)!=-1
                && !InvoiceOrigin.DRAW_OUT.value().equals(invoiceInfo.getInvoiceOrigin())) {
                    context.addErrorMsg("红字业务单只能匹配红字发票，本次待匹配的发票为基于蓝票开出的红冲票，红冲票会自动匹配到蓝票对应业务单。");
                    return false;
                }
            }
        }

        // Each RequestField names an invoice property and the list of values an invoice may carry
        // for it to match this bill.
        List<RequestField> billFieldList = salesbillMatchInvoiceManager.getInvoiceMatchBillCondition(invoiceMatchBillConfigDTO, ordSalesbillVO, true);

        //未开票金额：含税总金额-折扣含税总额-已开票金额-作废冻结金额
        //可用开票金额：含税总金额-折扣含税总额-作废冻结金额
        BigDecimal invoiceTotalAmountWithTax = BigDecimal.ZERO;
        // Example: amount 1000, discount 100, already invoiced 200, frozen 50 gives
        // 1000-100-200-50 = 650 still open; this value is only shown in the total-amount messages.
        BigDecimal unMakeAmountWithTax = ordSalesbillEntity.getAmountWithTax()
                .subtract(ordSalesbillEntity.getDiscountWithTaxTotal())
                .subtract(ordSalesbillEntity.getAlreadyMakeAmountWithTax())
                .subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        // Same example without the already-invoiced part: 1000-100-50 = 850, the ceiling (or
        // floor, for red bills) used in the total check below.
        BigDecimal availableAmountWithTax = ordSalesbillEntity.getAmountWithTax()
                .subtract(ordSalesbillEntity.getDiscountWithTaxTotal())
                .subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        for(BillSellerInvoiceInfo invoiceInfo : billSellerInvoiceInfoList) {
            BigDecimal invoiceAmountWithTax = invoiceInfo.getAmountWithTax();
            //校验发票字段信息
            if (isMakeOutInvoiceBill) {
                // Applies when the invoice already carries a sales bill number or its origin is
                // none of drawn out, manual backfill or collection.
                if(StringUtils.isNotEmpty(invoiceInfo.getSalesbillNo())
                        || !StringUtils.equalsAny(invoiceInfo.getInvoiceOrigin(),
                        InvoiceOrigin.DRAW_OUT.value(),InvoiceOrigin.MANUAL_BACKFILL.value(), InvoiceOriginEnum.COLLECTION.getValue())) {
                    //基于蓝票开具的红票需要和本次匹配的蓝票对应
                    if (StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceNo())) {
                        // Such an invoice passes only if it is a red invoice whose originInvoiceNo
                        // equals the number of a drawn-out, backfilled or collected invoice in
                        // this same batch.
                        temps = billSellerInvoiceInfoList.stream().filter(
                                item -> StringUtils.equalsAny(item.getInvoiceOrigin(),
                                        InvoiceOrigin.DRAW_OUT.value(),InvoiceOrigin.MANUAL_BACKFILL.value(), InvoiceOriginEnum.COLLECTION.getValue())
                                        && item.getInvoiceNo().equals(invoiceInfo.getOriginInvoiceNo()))
                                .collect(Collectors.toList());
                    } else {
                        // With no origin invoice number there is nothing to pair with, so temps is
                        // set to null and the emptiness check below always records a tip.
                        temps = null;
                    }

                    if (CollectionUtils.isEmpty(temps)) {
                        invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】已被匹配或发票来源为非抽取回填票==", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo()));
                    }
                }

                // With no config the flag defaults to true; an invoiceType mismatch is then still
                // reported, but through the generic mismatch message in the final else.
                Boolean ignoreElectricInvoiceType = null!=invoiceMatchBillConfigDTO ? invoiceMatchBillConfigDTO.getIgnoreElectricInvoiceType() : true;
                for (RequestField requestField : billFieldList) {
                    logger.info("validate invoice billField: {}", JsonUtils.writeObjectToFastJson(requestField));
                    // Enum valueOf throws IllegalArgumentException if the field name is not a
                    // SalesBillInvoiceMatchProperty constant; a null extracted value stays null
                    // rather than becoming the text "null".
                    String invoiceFieldValue = Objects.toString(SalesBillInvoiceMatchProperty.valueOf(requestField.getFieldName()).extractValue(invoiceInfo), null);
                    // A non-null invoice value found in the allowed list is a match, so no message
                    // is produced for this field.
                    if(!Objects.isNull(invoiceFieldValue) && requestField.getValue().contains(invoiceFieldValue)){continue;}

                    if(FILED_AMOUNTWITHTAX.equals(requestField.getFieldName())){
                        //字段值为金额范围
                        BigDecimal maxAmountWithTax = new BigDecimal(requestField.getValue().get(0)).abs();
                        if(maxAmountWithTax.compareTo(invoiceInfo.getAmountWithTax().abs()) == -1){
                            // For red bills (type 3) the message states the range as from minus
                            // the bound up to but excluding zero; the test itself is the same
                            // absolute-value check in both cases.
                            if (3 == dealInvoiceMatchBillType) {
                                invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】" +
                                                "发票金额【%s】必须大于等于【%s】且小于【%s】==", invoiceInfo.getInvoiceCode(),
                                        invoiceInfo.getInvoiceNo(), invoiceInfo.getAmountWithTax(),
                                        BigDecimal.ZERO.subtract(maxAmountWithTax.abs()), 0));
                            } else {
                                invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】" +
                                                "发票金额【%s】必须大于等于【%s】且小于等于【%s】==", invoiceInfo.getInvoiceCode(),
                                        invoiceInfo.getInvoiceNo(), invoiceInfo.getAmountWithTax(),
                                        BigDecimal.ZERO.subtract(maxAmountWithTax.abs()), maxAmountWithTax.abs()));
                            }
                        }
                    }else if(!ignoreElectricInvoiceType && StringUtils.equals(FILED_INVOICE_TYPE, requestField.getFieldName())){
                        //字段值为可匹配的票种
                        invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】" +
                                        "发票字段【%s】发票字段值【%s】可匹配的业务单发票类型不在【%s】范围内==", invoiceInfo.getInvoiceCode(),
                                invoiceInfo.getInvoiceNo(), salesbillMatchInvoiceManager.FIELD_NAME_TO_DESCRIPTION_GET_MAP.get().get(requestField.getFieldName()),
                                invoiceFieldValue, requestField.getValue()));
                    }else {
                        //输出相同字段错误消息
                        invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】" +
                                        "发票字段【%s】发票字段值【%s】与业务单字段值【%s】不一致==", invoiceInfo.getInvoiceCode(),
                                invoiceInfo.getInvoiceNo(), salesbillMatchInvoiceManager.FIELD_NAME_TO_DESCRIPTION_GET_MAP.get().get(requestField.getFieldName()),
                                invoiceFieldValue, requestField.getValue()));
                    }
                }
            }
            //其他业务单直接校验单张发票金额
            else {
                // Bills outside the field-check branch skip field matching; whether one invoice's
                // amount fits is decided by the manager from the bill and the allowance.
                boolean validResult =
                salesbillMatchInvoiceManager.validInvoiceAmountWithTax(ordSalesbillEntity, allowanceNum, invoiceAmountWithTax);
                if(!validResult){
                    invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】" +
                                    "发票字段【amountWithTax】发票字段值【%s】业务单可用开票金额【%s】容差金额【%s】,金额不满足条件.==",
                            invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo(),
                            invoiceAmountWithTax, availableAmountWithTax, allowanceNum));
                }
            }
            // Runs in both branches: a zero amount is always reported, whatever the field or
            // amount checks found.
            if (invoiceAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】" +
                                "发票字段【amountWithTax】发票字段值【%s】不能为0==",
                        invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo(), invoiceAmountWithTax));
            }
            //状态为0的发票不计入总金额
            if(0 == invoiceInfo.getStatus()){
                // Status 0 invoices were still checked above, but add nothing to the batch total
                // used in the range check.
                invoiceAmountWithTax = BigDecimal.ZERO;
            }
            invoiceTotalAmountWithTax = invoiceTotalAmountWithTax.add(invoiceAmountWithTax);
        }
        if(3 == dealInvoiceMatchBillType) {
            // Red example: available -850, allowance 5 gives floor -855; already invoiced -200
            // plus batch -700 is -900, below -855, so it fails; any result above zero also fails.
            BigDecimal minAvailableAmountWithTax = availableAmountWithTax.subtract(allowanceNum.abs());
            //红字业务单的匹配后金额只能在负数范围内
            logger.info("红字业务单salesbillNo {} alreadyMakeAmountWithTax {} invoiceTotalAmountWithTax {} minAvailableAmountWithTax {} ",
                    ordSalesbillEntity.getSalesbillNo(), ordSalesbillEntity.getAlreadyMakeAmountWithTax(), invoiceTotalAmountWithTax, minAvailableAmountWithTax);
            if (ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(invoiceTotalAmountWithTax).compareTo(minAvailableAmountWithTax) < 0
            || ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(invoiceTotalAmountWithTax).compareTo(BigDecimal.ZERO) > 0) {
                invoiceValidateTips.append(String.format("\r\n==" +
                                "发票含税总金额【%s】业务单未开票金额【%s】容差金额【%s】当前匹配金额【%s】,金额不满足条件.==",
                        invoiceTotalAmountWithTax, unMakeAmountWithTax, allowanceNum, invoiceTotalAmountWithTax));

            }
        } else {
            //业务单可用开票金额+容差金额
            BigDecimal maxAvailableAmountWithTax = availableAmountWithTax.add(allowanceNum.abs());
            // Blue example: available 850, allowance 5 gives ceiling 855; already invoiced 200
            // plus batch 600 is 800, which lies within 0 to 855 and passes.
            if (ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(invoiceTotalAmountWithTax).compareTo(maxAvailableAmountWithTax) > 0
            || ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(invoiceTotalAmountWithTax).compareTo(BigDecimal.ZERO) < 0) {
                invoiceValidateTips.append(String.format("\r\n==" +
                                "发票含税总金额【%s】业务单未开票金额【%s】容差金额【%s】当前匹配金额【%s】,金额不满足条件.==",
                        invoiceTotalAmountWithTax, unMakeAmountWithTax, allowanceNum, invoiceTotalAmountWithTax));

            }
        }

        // All collected tips become a single context error; validate returns true only when
        // nothing was recorded.
        if(invoiceValidateTips.length() > 0){
            context.addErrorMsg(invoiceValidateTips.toString());
            return false;
        }

        return true;
    }

    /**
     * Takes no action of its own on exceptions raised during validation.
     */
    @Override
    public void onException(Exception e, ValidatorContext validatorContext, MatchInvoiceInfo matchInvoiceInfo) {

    }

    /**
     * Returns the invoices found for the given ids as BillSellerInvoiceInfo, copied from each
     * entry's inner invoice; it returns an empty list, never null, when the call is not OK or
     * yields no invoices.
     */
    private List<BillSellerInvoiceInfo> queryInvoicesByIds(List<Long> invoiceIds) {
        List<BillSellerInvoiceInfo> list = Lists.newArrayList();
        QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
        request.setInvoiceIds(invoiceIds);
        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);
        logger.info("根据发票id获取发票 queryInvoicesByIds responseData：{}", JsonUtils.writeObjectToFastJson(queryInvoicesByIdsResponse));
        // The code is compared first, so a non-OK response is rejected before its result is
        // inspected.
        if (queryInvoicesByIdsResponse.getCode().equals(Response.OK)
                && null != queryInvoicesByIdsResponse.getResult()
                && !CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
            queryInvoicesByIdsResponse.getResult().getInvoices().forEach(item -> {
                BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                list.add(billSellerInvoiceInfo);
            });
        }
        logger.info("根据发票id获取发票 queryInvoicesByIds data：{}", JsonUtils.writeObjectToFastJson(list));
        return list;
    }

    /**
     * Builds the window around the open amount as [open + allowance, open - allowance]; a null
     * allowance counts as zero, so open 100 and allowance 5 give [105, 95].
     */
    private BigDecimal[] calculateUnMakeAmountWithTax(BigDecimal unMakeAmountWithTax, BigDecimal allowanceNum) {
        BigDecimal[] unMakeAmountWithAllowanceNumArray = new BigDecimal[2];
        if (Objects.isNull(allowanceNum)) {
            allowanceNum = BigDecimal.ZERO;
        }
        BigDecimal unMakeAmountWithTaxAddAllowanceNum = unMakeAmountWithTax.add(allowanceNum);
        BigDecimal unMakeAmountWithTaxAddNegateAllowanceNum = unMakeAmountWithTax.add(allowanceNum.negate());
        unMakeAmountWithAllowanceNumArray[0] = unMakeAmountWithTaxAddAllowanceNum;
        unMakeAmountWithAllowanceNumArray[1] = unMakeAmountWithTaxAddNegateAllowanceNum;
        return unMakeAmountWithAllowanceNumArray;
    }

    /**
     * Decides whether an invoice amount fits the window from calculateUnMakeAmountWithTax,
     * comparing by sign case.
     */
    private boolean validateInvoiceAmountWithTax(BigDecimal[] calculateUnMakeAmountWithTax, BigDecimal invoiceAmountWithTax) {
        logger.info("calculateUnMakeAmountWithTax[0]:{} calculateUnMakeAmountWithTax[1]:{} invoiceAmountWithTax:{}",
                calculateUnMakeAmountWithTax[0], calculateUnMakeAmountWithTax[1], invoiceAmountWithTax);

        // A window of zero on both ends, or a zero invoice amount, always fails.
        if ((calculateUnMakeAmountWithTax[0].compareTo(BigDecimal.ZERO) == 0 && calculateUnMakeAmountWithTax[1].compareTo(BigDecimal.ZERO) == 0)
                || invoiceAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }
        // Both ends positive: the invoice passes if its absolute value is at most the larger end;
        // with [105, 95], -100 passes and 106 fails.
        if (calculateUnMakeAmountWithTax[0].compareTo(BigDecimal.ZERO) == 1 && calculateUnMakeAmountWithTax[1].compareTo(BigDecimal.ZERO) == 1) {
            BigDecimal maxAmountWithTax = calculateUnMakeAmountWithTax[0].compareTo(calculateUnMakeAmountWithTax[1]) == 1 ? calculateUnMakeAmountWithTax[0] :
                    calculateUnMakeAmountWithTax[1];
            if (invoiceAmountWithTax.abs().compareTo(maxAmountWithTax) == 1) {
                return false;
            }
            return true;
        }
        // Both ends negative: the larger absolute value is the bound, so [-95, -105] accepts
        // amounts from -105 to 105 in absolute terms.
        if (calculateUnMakeAmountWithTax[0].compareTo(BigDecimal.ZERO) == -1 && calculateUnMakeAmountWithTax[1].compareTo(BigDecimal.ZERO) == -1) {
            BigDecimal maxAmountWithTax = calculateUnMakeAmountWithTax[0].abs().
                    compareTo(calculateUnMakeAmountWithTax[1].abs()) == 1 ? calculateUnMakeAmountWithTax[0].abs() : calculateUnMakeAmountWithTax[1].abs();
            if (invoiceAmountWithTax.abs().compareTo(maxAmountWithTax) == 1) {
                return false;
            }
            return true;
        }

        // Ends of different sign (or one end zero): order them as max and min, e.g. open 0 with
        // allowance 3 gives max 3 and min -3.
        BigDecimal maxAmountWithTax = calculateUnMakeAmountWithTax[0].compareTo(calculateUnMakeAmountWithTax[1]) == 1 ? calculateUnMakeAmountWithTax[0] :
                calculateUnMakeAmountWithTax[1];
        BigDecimal minAmountWithTax = calculateUnMakeAmountWithTax[0].compareTo(calculateUnMakeAmountWithTax[1]) == 1 ? calculateUnMakeAmountWithTax[1] :
                calculateUnMakeAmountWithTax[0];
        // A positive invoice must not exceed max and a negative one must not fall below min, so
        // with max 3 and min -3, 4 fails and -2 passes.
        if (invoiceAmountWithTax.compareTo(BigDecimal.ZERO) == 1) {
            return (invoiceAmountWithTax.compareTo(maxAmountWithTax) == 1) ? false : true;
        } else {
            return (invoiceAmountWithTax.compareTo(minAmountWithTax) == -1) ? false : true;
        }
    }

}
