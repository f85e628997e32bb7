/*
 * Checks whether a batch of seller invoices may be matched to one sales bill, as a step in a
 * fluent-validator chain. The step reads all of its inputs from context attributes, so the caller
 * must store them before the chain runs. Make-out bills, as judged by the manager, get two checks:
 * a rule that type-3 matches take only negative or extracted invoices, and a per-invoice check of
 * origin blue invoices and configured fields. Other bills have each invoice's amount checked by
 * the manager against the allowance. Every failure text is collected into one buffer, and after a
 * final check on the batch total, one error is added and the method returns false.
 */
package com.calnelor.phoenix.bill.core.validator.match;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.SalesBillInvoiceMatchProperty;
import com.calnelor.phoenix.bill.models.MatchInvoiceInfo;
import com.calnelor.phoenix.bill.manager.SalesbillMatchInvoiceManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;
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

@Component
public class BillMatchInvoiceValidator extends ValidatorHandler<MatchInvoiceInfo>
        implements Validator<MatchInvoiceInfo> {

    private static final Logger logger = LoggerFactory.getLogger(BillMatchInvoiceValidator.class);

    private SalesbillMatchInvoiceManager salesbillMatchInvoiceManager;
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;

    /**
     * A configured field with this name is checked as an amount limit; any other configured field
     * is checked as an exact value.
     */
    private static final String FILED_AMOUNTWITHTAX = "amountWithTax";

    @Autowired
    public BillMatchInvoiceValidator(SalesbillMatchInvoiceManager salesbillMatchInvoiceManager,
                                     SellerInvoiceSalesClient sellerInvoiceSalesClient) {
        this.salesbillMatchInvoiceManager = salesbillMatchInvoiceManager;
        this.sellerInvoiceSalesClient = sellerInvoiceSalesClient;
    }

    /**
     * Returning true makes the chain run this validator for every MatchInvoiceInfo.
     */
    @Override
    public boolean accept(ValidatorContext validatorContext, MatchInvoiceInfo matchInvoiceInfo) {
        return true;
    }

    @Override
    public boolean validate(ValidatorContext context, MatchInvoiceInfo matchInvoiceInfo) {
        // The bill, invoice list, match type, allowance and match configuration must all be in the
        // context under these keys. The matchInvoiceInfo argument itself is never read.
        OrdSalesbillEntity ordSalesbillEntity = context.getAttribute("SALESBILL_KEY", OrdSalesbillEntity.class);
        List<BillSellerInvoiceInfo> billSellerInvoiceInfoList = context.getAttribute("BILL_SELLE_INVOICE_INFO_LIST_KEY", List.class);
        Integer dealInvoiceMatchBillType = context.getAttribute("DEAL_INVOICE_MATCH_BILL_TYPE", Integer.class);
        BigDecimal allowanceNum = context.getAttribute("ALLOWANCE_NUM", BigDecimal.class);
        InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO = context.getAttribute("INVOICE_MATCH_BILL_CONFIG_DTO", InvoiceMatchBillConfigDTO.class);

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
        // The entity is copied into a VO because the manager derives the bill's configured match
        // fields from the VO form.
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);

        // 红字匹配(类型3)时，非抽取来源且金额非负的发票不能匹配，提示：【红字业务单只能匹配红字发票，本次待匹配的发票为基于蓝票开出的红冲票，红冲票会自动匹配到蓝票对应业务单。】
        boolean isMakeOutInvoiceBill = salesbillMatchInvoiceManager.checkBillType(ordSalesbillEntity);
        StringBuilder invoiceValidateTips = new StringBuilder();
        List<String> msgList = new ArrayList<>();
        if (isMakeOutInvoiceBill) {
            if (3 == dealInvoiceMatchBillType) {
                for (BillSellerInvoiceInfo invoiceInfo : billSellerInvoiceInfoList) {
                    // compareTo(...) != -1 means the amount is greater than or equal to zero.
                    if (invoiceInfo.getAmountWithTax().compareTo(BigDecimal.ZERO) != -1 &&
                            !InvoiceOrigin.DRAW_OUT.value().equals(invoiceInfo.getInvoiceOrigin())) {
                        context.addErrorMsg("红字业务单只能匹配红字发票，本次待匹配的发票为基于蓝票开出的红冲票，红冲票会自动匹配到蓝票对应业务单。");
                        return false;
                    }
                }
            }
        }

        // Each RequestField has a field name and a list of allowed values, taken from the
        // configuration for this bill.
        List<RequestField> billFieldList = salesbillMatchInvoiceManager.getMatchRoleBySalesbill(invoiceMatchBillConfigDTO, ordSalesbillVO, true);
        // 含税总金额
        BigDecimal invoiceTotalAmountWithTax = BigDecimal.ZERO;
        // 未开票金额 = 含税金额-折扣金额-已开票金额-作废冻结金额
        BigDecimal unMakeAmountWithTax = ordSalesbillEntity.getAmountWithTax().subtract(ordSalesbillEntity.getDiscountWithTaxTotal())
                .subtract(ordSalesbillEntity.getAlreadyMakeAmountWithTax()).subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        // 可用开票总金额 = 含税金额-折扣金额-作废冻结金额
        BigDecimal availableAmountWithTax = ordSalesbillEntity.getAmountWithTax().subtract(ordSalesbillEntity.getDiscountWithTaxTotal())
                .subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        // temps is shared across iterations, but it is reassigned each time the origin branch is
        // entered, so a stale list from an earlier invoice is never tested.
        List<BillSellerInvoiceInfo> temps = null;
        for (BillSellerInvoiceInfo invoiceInfo : billSellerInvoiceInfoList) {
            BigDecimal invoiceAmountWithTax = invoiceInfo.getAmountWithTax();
            // 若为传统业务单 校验如下:
            // 1.已关联业务单或非抽取来源的发票，需在待匹配发票中找到其对应的抽取蓝票
            // 2.开票字段=业务单中的配置字段，否则提示不一致
            if (isMakeOutInvoiceBill) {
                // An invoice already tied to a bill, or not extracted, passes only if its original
                // blue invoice is in this same batch with DRAW_OUT origin and the same code and
                // number. A blank origin code or number always produces the message.
                if (StringUtils.isNotEmpty(invoiceInfo.getSalesbillNo()) || !InvoiceOrigin.DRAW_OUT.value().equals(invoiceInfo.getInvoiceOrigin())) {
                    if (StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceCode()) && StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceNo())) {
                        // 在待匹配发票中查找原蓝票
                        temps = billSellerInvoiceInfoList.stream().filter(item -> InvoiceOrigin.DRAW_OUT.value().equals(item.getInvoiceOrigin())
                                && item.getInvoiceCode().equals(invoiceInfo.getOriginInvoiceCode()) && item.getInvoiceNo().equals(invoiceInfo.getOriginInvoiceNo())
                        ).collect(Collectors.toList());
                    } else {
                        temps = null;
                    }
                    // 未找到对应的抽取蓝票
                    if (CollectionUtils.isEmpty(temps)) {
                        invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】已被匹配或发票来源为非抽取==", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo()));
                    }

                }

                // Every configured field is checked for every invoice, so one invoice can add
                // several messages.
                for (RequestField requestField : billFieldList) {
                    logger.info("validate invoice billField: {}", JsonUtils.writeObjectToFastJson(requestField));
                    // The configured field name must equal a SalesBillInvoiceMatchProperty
                    // constant name, or valueOf throws; a null extracted value stays null and
                    // is reported as a mismatch.
                    String invoiceFieldValue = Objects.toString(SalesBillInvoiceMatchProperty.valueOf(requestField.getFieldName()).extractValue(invoiceInfo), null);

                    // 开票字段=业务单中的配置字段，否则提示：“== 发票代码:【发票代码】发票号码【发票号码】与业务单字段值【　】不一致==”
                    if (!Objects.isNull(invoiceFieldValue) && requestField.getValue().contains(invoiceFieldValue)) {
                        continue;
                    }
                    if (FILED_AMOUNTWITHTAX.equals(requestField.getFieldName())) {
                        // 若发票合计金额绝对值大于业务单合计金额绝对值，则报错
                        BigDecimal maxAmountWithTax = new BigDecimal(requestField.getValue().get(0)).abs();
                        if (maxAmountWithTax.compareTo(invoiceInfo.getAmountWithTax().abs()) == -1) {
                            // Only the text differs by type: type 3 states a range of [-limit, 0),
                            // and other types state [-limit, limit].
                            if (3 == dealInvoiceMatchBillType) {
                                invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】发票金额【%s】必须大于等于【%s】且小于【%s】==", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo(), invoiceInfo.getAmountWithTax(), BigDecimal.ZERO.subtract(maxAmountWithTax.abs()), 0));
                            } else {
                                invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】发票金额【%s】必须大于等于【%s】且小于等于【%s】==", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo(), invoiceInfo.getAmountWithTax(), BigDecimal.ZERO.subtract(maxAmountWithTax.abs()), maxAmountWithTax.abs()));
                            }
                        }
                    } else {
                        // Reached for any field other than amountWithTax whose invoice value is
                        // null or not among the allowed values.
                        invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】发票字段【%s】发票字段值【%s】与业务单字段值【%s】不一致==", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo(), requestField.getFieldName(),
                                invoiceFieldValue, requestField.getValue()));
                    }

                }
            } else {
                // 校验 发票可用余额是否满足条件 根据容差金额判断
                boolean validResult = salesbillMatchInvoiceManager.validInvoiceAmountWithTax(ordSalesbillEntity, allowanceNum, invoiceAmountWithTax);
                if (!validResult) {
                    invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】发票字段【amountWithTax】发票字段值【%s】业务单可用开票金额【%s】容差金额【%s】,金额不满足条件.==", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo(), invoiceAmountWithTax, availableAmountWithTax, allowanceNum));
                }
            }
            // 发票金额为0 不能关联到业务单上面
            if (invoiceAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                invoiceValidateTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】发票字段【amountWithTax】发票字段值【%s】不能为0==", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo(), invoiceAmountWithTax));
            }
            // 状态为0的发票 金额不累加
            if (0 == invoiceInfo.getStatus()) {
                invoiceAmountWithTax = BigDecimal.ZERO;
            }
            invoiceTotalAmountWithTax = invoiceTotalAmountWithTax.add(invoiceAmountWithTax);
        }

        // 业务单已开票金额+发票含税总金额 需在可用开票总金额（含容差）范围内
        if (3 == dealInvoiceMatchBillType) {
            // For type 3, the already-made amount plus the batch total must be at least available
            // minus |allowance| and strictly below zero. For example, available -500 and allowance
            // 5 give a minimum of -505; a sum of -300 passes, while a sum of 0 fails.
            BigDecimal minAvailableAmountWithTax = availableAmountWithTax.subtract(allowanceNum.abs());
            if (ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(invoiceTotalAmountWithTax).compareTo(minAvailableAmountWithTax) < 0
                    || ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(invoiceTotalAmountWithTax).compareTo(BigDecimal.ZERO) != -1) {
                invoiceValidateTips.append(String.format("\r\n==发票含税总金额【%s】业务单未开票金额【%s】容差金额【%s】当前匹配金额【%s】,金额不满足条件.==", invoiceTotalAmountWithTax, unMakeAmountWithTax, allowanceNum, invoiceTotalAmountWithTax));
            }
        } else {
            // For other types, the sum must be in [0, available + |allowance|]. With the figures
            // above and an allowance of 5, the maximum is 855, so 200 + 600 = 800 passes and 200 +
            // 700 = 900 fails.
            BigDecimal maxAvailableAmountWithTax = availableAmountWithTax.add(allowanceNum.abs());
            if (ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(invoiceTotalAmountWithTax).compareTo(maxAvailableAmountWithTax) > 0
                    || ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(invoiceTotalAmountWithTax).compareTo(BigDecimal.ZERO) < 0) {
                invoiceValidateTips.append(String.format("\r\n==发票含税总金额【%s】业务单未开票金额【%s】容差金额【%s】当前匹配金额【%s】,金额不满足条件.==", invoiceTotalAmountWithTax, unMakeAmountWithTax, allowanceNum, invoiceTotalAmountWithTax));
            }
        }
        // All collected messages are joined with CRLF separators into one error, so the caller
        // sees every failing invoice at once.
        if (invoiceValidateTips.length() > 0) {
            context.addErrorMsg(invoiceValidateTips.toString());
            return false;
        }
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext validatorContext, MatchInvoiceInfo matchInvoiceInfo) {

    }

    /**
     * 调用接口 根据发票id 获取发票信息
     *
     * @param invoiceIds 发票id list
     * @return 调用接口返回数据 BillSellerInvoiceInfo
     */
    private List<BillSellerInvoiceInfo> queryInvoicesByIds(List<Long> invoiceIds) {
        List<BillSellerInvoiceInfo> list = Lists.newArrayList();
        QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
        request.setInvoiceIds(invoiceIds);
        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);
        logger.info("根据发票id获取发票 queryInvoicesByIds responseData：{}", JsonUtils.writeObjectToFastJson(queryInvoicesByIdsResponse));
        if (queryInvoicesByIdsResponse.getCode().equals(Response.OK) && null != queryInvoicesByIdsResponse.getResult() && !org.springframework.util.CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
            queryInvoicesByIdsResponse.getResult().getInvoices().forEach(item -> {
                BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                list.add(billSellerInvoiceInfo);
            });
        }
        logger.info("根据发票id获取发票 queryInvoicesByIds data：{}", JsonUtils.writeObjectToFastJson(list));
        return list;
    }

    /**
     * 计算未开票金额加、减容差金额的结果
     *
     * @param unMakeAmountWithTax 未开票金额
     * @param allowanceNum 容差金额，为空时按0处理
     * @return 数组 item array[0]= unMakeAmountWithTax + allowanceNum array[1]= unMakeAmountWithTax - allowanceNum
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
     * Expects the two-element array from calculateUnMakeAmountWithTax; the bound order does not
     * matter because each branch picks the larger or smaller bound itself.
     */
    private boolean validateInvoiceAmountWithTax(BigDecimal[] calculateUnMakeAmountWithTax, BigDecimal invoiceAmountWithTax) {
        logger.info("calculateUnMakeAmountWithTax[0]:{} calculateUnMakeAmountWithTax[1]:{} invoiceAmountWithTax:{}", calculateUnMakeAmountWithTax[0], calculateUnMakeAmountWithTax[1], invoiceAmountWithTax);
        // 上下限均为0，或发票金额为0，则不通过
        if ((calculateUnMakeAmountWithTax[0].compareTo(BigDecimal.ZERO) == 0 && calculateUnMakeAmountWithTax[1].compareTo(BigDecimal.ZERO) == 0) || invoiceAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }
        // When both bounds are positive, the sign of the invoice is ignored. For example, with
        // [105, 95], both 100 and -100 pass because |100| is at most 105.
        if (calculateUnMakeAmountWithTax[0].compareTo(BigDecimal.ZERO) == 1 && calculateUnMakeAmountWithTax[1].compareTo(BigDecimal.ZERO) == 1) {
            // 若发票合计金额绝对值大于两者中的最大值，则报错。
            BigDecimal maxAmountWithTax = (calculateUnMakeAmountWithTax[0].compareTo(calculateUnMakeAmountWithTax[1]) == 1 ?
                    calculateUnMakeAmountWithTax[0] : calculateUnMakeAmountWithTax[1]);
            return invoiceAmountWithTax.abs().compareTo(maxAmountWithTax) == 1 ? false : true;
        } else if (calculateUnMakeAmountWithTax[0].compareTo(BigDecimal.ZERO) == -1 && calculateUnMakeAmountWithTax[1].compareTo(BigDecimal.ZERO) == -1) {
            // 两者均为负时，按绝对值的最大值比较
            BigDecimal maxAmountWithTax = (calculateUnMakeAmountWithTax[0].abs().compareTo(calculateUnMakeAmountWithTax[1].abs()) == 1 ?
                    calculateUnMakeAmountWithTax[0].abs() : calculateUnMakeAmountWithTax[1].abs());
            return invoiceAmountWithTax.abs().compareTo(maxAmountWithTax) == 1 ? false : true;
        } else {
            // 如上述两个情况的组合 为一正一负
            BigDecimal maxAmountWithTax = (calculateUnMakeAmountWithTax[0].compareTo(calculateUnMakeAmountWithTax[1]) == 1 ?
                    calculateUnMakeAmountWithTax[0] : calculateUnMakeAmountWithTax[1]);
            BigDecimal minAmountWithTax = (calculateUnMakeAmountWithTax[0].compareTo(calculateUnMakeAmountWithTax[1]) == 1 ?
                    calculateUnMakeAmountWithTax[1] : calculateUnMakeAmountWithTax[0]);
            if (invoiceAmountWithTax.compareTo(BigDecimal.ZERO) == 1) {
                return invoiceAmountWithTax.compareTo(maxAmountWithTax) == 1 ? false : true;
            }
            return invoiceAmountWithTax.compareTo(minAmountWithTax) == -1 ? false : true;
        }
    }
}
