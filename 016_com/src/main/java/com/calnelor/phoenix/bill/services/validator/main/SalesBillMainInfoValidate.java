/*
 * Checks the header fields of an incoming sales bill as one handler in a fluent-validator chain.
 * validate first rejects an unknown using status or tax invoice source, then may ask
 * CheckSwitchManager for a switch that relaxes purchaser checks, and then hands off to
 * validateInvReceiptType. That method runs every remaining check with no early return. It reports
 * coded errors through OpenApiV2ToolsTools and writes free-text problems into a shared
 * StringBuilder. It also edits the entity in place: it truncates identifiers, clears over-long
 * address fields, fills the purchaser tax number, sets bizorderSchemaId and converts the
 * red-invoice reason. Slow lookups raise a markdown warning through DingDingUtils.
 */
package com.calnelor.phoenix.bill.services.validator.main;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.MakingReasonEnum;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.services.openv2.OpenApiV2ToolsTools;
import com.calnelor.phoenix.bill.services.validator.detail.CheckSwitchManager;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsGroupTypeBean;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 发票主体信息校验
 *
 */
@Component
public class SalesBillMainInfoValidate extends ValidatorHandler<OrdSalesbillInterfaceEntity> implements Validator<OrdSalesbillInterfaceEntity> {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Supplies the group's bill object types, used to resolve salesbillType into a schema id.
     */
    @Autowired
    private LocalConfigMetadataCacheManager configMetadataCacheManager;

    /**
     * Yields the switch that, when true, turns off the purchaser identity and purchaser
     * address/phone length checks.
     */
    @Autowired
    private CheckSwitchManager checkSwitchManager;

    @Autowired
    private LocalCasmCacheManager localCasmCacheManager;

    /**
     * Sends markdown warnings when a timed lookup takes longer than its warningTime threshold.
     */
    @Autowired
    private DingDingUtils dingDingUtils;

    /**
     * Defaults to empty when the property is absent and is only written to the log, never
     * compared.
     */
    @Value("${validate.special.purchaser.tel:}")
    private String validateSpecialPurchaserTel;

    /**
     * SpEL splits the comma-separated property into tenant ids, and Spring converts each id to
     * Long; with no property set the list holds only -1. A groupId in this list switches purchaser
     * checks to the merchant-lookup path.
     */
    @Value("#{'${companyName.suspend.tenantId:-1}'.split(',')}")
    private List<Long> companyNameSuspendListTenantIds;

    /**
     * Returns true unconditionally, so this handler runs for every bill.
     */
    @Override
    public boolean accept(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        return true;
    }

    /**
     * Turns any exception thrown during validation into an error message on the context, using
     * only the exception's message text.
     */
    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        context.addErrorMsg(e.getMessage());
    }

    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        // Shared buffer for free-text problems; validateInvReceiptType fails the bill when it ends
        // non-empty.
        StringBuilder msg = new StringBuilder();
        Integer usingStatus = ordSalesbillInterfaceEntity.getUsingStatus();
        // A null status passes; any other value must equal NOT_USING or USING, otherwise the bill
        // fails at once with SBO6002.
        if (!(usingStatus == null || UsingStatus.NOT_USING.value().equals(usingStatus) || UsingStatus.USING.value().equals(usingStatus))) {
            OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6002, msg, context);
            return false;
        }

        String taxInvoiceSource = ordSalesbillInterfaceEntity.getTaxInvoiceSource();
        // An empty source is allowed; a non-empty one must equal the value of some
        // TaxInvoiceSource constant, otherwise the bill fails with SBO6187.
        if (StringUtils.isNotEmpty(taxInvoiceSource) && Arrays.stream(TaxInvoiceSource.values())
                .noneMatch(it -> it.getValue().equals(taxInvoiceSource))) {
            OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6187, msg, context);
            return false;
        }

        boolean validateSwitch = false;
        Object interfaceName = context.getAttribute("interfaceName");
        // The switch is looked up only when interfaceName is missing or is neither upload-view nor
        // uploadBillAndSimpleSplit; for those two interfaces it stays false, so every purchaser
        // check runs.
        if (interfaceName == null || Stream.of("upload-view", "uploadBillAndSimpleSplit")
                .noneMatch(it -> it.equals(interfaceName))) {
            // Times the switch lookup so that a slow call raises an alert but does not fail the
            // bill.
            long start = System.currentTimeMillis();
            validateSwitch = checkSwitchManager.getSwitchCheck(ordSalesbillInterfaceEntity);
            long end = System.currentTimeMillis();
            long gap = end - start;
            if (gap > dingDingUtils.warningTime) {
                dingDingUtils.sendMsgMarkDownWarn("checkSwitchManager.getSwitchCheck",
                        ordSalesbillInterfaceEntity.getSalesbillNo(),
                        "耗时大于" + dingDingUtils.warningTime + "ms,本次耗时:" + gap + "ms");
            }
        }
        // 发票种类验证
        return validateInvReceiptType(context, ordSalesbillInterfaceEntity, validateSwitch, msg);

    }

    private boolean validateInvReceiptType(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
                                           boolean validateSwitch, StringBuilder msg) {
        // The context must carry groupId as a Long; a missing attribute fails when it is unboxed
        // to long.
        long groupId = (Long)context.getAttribute("groupId");
        String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
        String invoiceType = ordSalesbillInterfaceEntity.getInvoiceType();
        String sellerAddress = ordSalesbillInterfaceEntity.getSellerAddress();
        String sellerTel = ordSalesbillInterfaceEntity.getSellerTel();
        String sellerBankName = ordSalesbillInterfaceEntity.getSellerBankName();
        String sellerBankAccount = ordSalesbillInterfaceEntity.getSellerBankAccount();
        String sellerTaxNo = ordSalesbillInterfaceEntity.getSellerTaxNo();
        String purchaserAddress = ordSalesbillInterfaceEntity.getPurchaserAddress();
        String purchaserTel = ordSalesbillInterfaceEntity.getPurchaserTel();
        String purchaserBankName = ordSalesbillInterfaceEntity.getPurchaserBankName();
        String purchaserBankAccount = ordSalesbillInterfaceEntity.getPurchaserBankAccount();
        String purchaserName = ordSalesbillInterfaceEntity.getPurchaserName();
        String purchaserTaxNo = ordSalesbillInterfaceEntity.getPurchaserTaxNo();
        String sellerNo = ordSalesbillInterfaceEntity.getSellerNo();
        String purchaserNo = ordSalesbillInterfaceEntity.getPurchaserNo();
        String salesbillType = ordSalesbillInterfaceEntity.getSalesbillType();
        Integer priceMethod = ordSalesbillInterfaceEntity.getPriceMethod();
        String makingReason = ordSalesbillInterfaceEntity.getMakingReason();
        boolean qdFlag = false;
        // qdFlag is true for a blank source or for "qd" in any case, for example "QD"; it skips
        // both address/phone length checks below.
        if (StringUtils.isBlank(ordSalesbillInterfaceEntity.getTaxInvoiceSource()) ||
                "qd".equalsIgnoreCase(ordSalesbillInterfaceEntity.getTaxInvoiceSource())) {
            qdFlag = true;
        }
        logger.info("salesbillNo:{},businessBillType-{},invoiceType-{}",
                ordSalesbillInterfaceEntity.getSalesbillNo(), businessBillType, invoiceType);

        // 供应商代码验证
        if (CommonTools.isEmpty(sellerNo) && CommonTools.isEmpty(sellerTaxNo)) {
            OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6004, msg, context);
        }
        //验证开票方式不能为空
        if (priceMethod == null) {
            OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6102, msg, context);
        }
        // 采购方编号校验
        if (companyNameSuspendListTenantIds.contains(groupId)) {
            if (CommonTools.isEmpty(purchaserNo) && CommonTools.isEmpty(purchaserTaxNo)) {
                Map<String, Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(purchaserNo, purchaserName, purchaserTaxNo, groupId);
                if (!companyInfoFromMerchant.isEmpty()) {
                    CompanyData purchaserCompanyMode = (CompanyData) companyInfoFromMerchant.get("CompanyData");
                    ordSalesbillInterfaceEntity.setPurchaserTaxNo(purchaserCompanyMode.getTaxNum());
                } else {
                    if (StringUtils.equals(InvoiceType.SPECIAL.value(), invoiceType) ||
                            StringUtils.equals(InvoiceType.ELECTRIC_SPECIAL_INVOICE.value(), invoiceType)) {
                        OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6006, msg, context);
                    }

                }

            }
        } else {
            // For AR bills on normal or electronic invoices, the purchaser needs a code or a name.
            // Every other combination needs a code or a tax number. The switch waives both rules.
            if (StringUtils.equals(BusinessBillType.AR.getValue(), businessBillType)
                    && (StringUtils.equals(InvoiceType.NORMAL.value(), invoiceType)
                    || StringUtils.equals(InvoiceType.ELECTRONIC.value(), invoiceType))) {
                if (CommonTools.isEmpty(purchaserNo) &&
                        CommonTools.isEmpty(purchaserName) && !validateSwitch) {
                    OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6005, msg, context);
                }
            } else {
                if (CommonTools.isEmpty(purchaserNo) &&
                        CommonTools.isEmpty(purchaserTaxNo) && !validateSwitch) {
                    OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6006, msg, context);
                }
            }
        }

        // 销方地址电话验证
        StringBuilder sellerAddrTel = new StringBuilder();
        // Address and phone are measured as one joined string, so 60 address characters plus 45
        // phone characters give 105, which is over 100.
        sellerAddrTel.append(sellerAddress);
        if (!CommonTools.isEmpty(sellerTel)) {
            sellerAddrTel.append(sellerTel);
        }
        // Over the limit, both seller fields are blanked as well as reported, unless qdFlag is
        // set.
        if (CommonTools.exceedMaxLength(sellerAddrTel.toString(), 100) && !qdFlag) {
            ordSalesbillInterfaceEntity.setSellerAddress("");
            ordSalesbillInterfaceEntity.setSellerTel("");

            OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6007, msg, context);
        }

        // 购方地址电话验证
        StringBuilder purchaserAddrTel = new StringBuilder();
        purchaserAddrTel.append(purchaserAddress);
        if (!CommonTools.isEmpty(purchaserTel)) {
            purchaserAddrTel.append(purchaserTel);
        }
        // Same rule for the purchaser, but it is also waived when validateSwitch is true.
        if (CommonTools.exceedMaxLength(purchaserAddrTel.toString(), 100) && !validateSwitch && !qdFlag) {
            ordSalesbillInterfaceEntity.setPurchaserTel("");
            ordSalesbillInterfaceEntity.setPurchaserAddress("");
            OpenApiV2ToolsTools.collectErrorMsg(ErrorCodeEnum.SBO6008, msg, context);
        }

        //购方编号长度
        if(StringUtils.isNotEmpty(purchaserNo)){
            // Codes longer than 30 characters are cut to their first 20, so a 35-character code is
            // stored as 20 characters. The message quotes the original code, and because msg is
            // now non-empty the bill still fails.
            if(purchaserNo.length() > 30){
                ordSalesbillInterfaceEntity.setPurchaserNo(StringUtils.substring(purchaserNo, 0, 20));
                msg.append("购方编号【").append(purchaserNo).append("】长度大于30");
            }
        }
        //购方税号长度
        if(StringUtils.isNotEmpty(purchaserTaxNo)){
            // Same 30/20 rule for the purchaser tax number.
            if(purchaserTaxNo.length() > 30){
                ordSalesbillInterfaceEntity.setPurchaserTaxNo(StringUtils.substring(purchaserTaxNo, 0, 20));
                msg.append("购方税号【").append(purchaserTaxNo).append("】长度大于30");
            }
        }
        // 购方税号验证
        if (!CommonTools.isEmpty(purchaserTaxNo)) {
            // A tax number that fails CommonTools.isNumAndLetter is also cut to 20 characters and
            // adds its own message. A number that is both too long and invalid therefore produces
            // two messages.
            if (!CommonTools.isNumAndLetter(purchaserTaxNo)) {
                logger.info("seller purchaserTaxNo regex fail{}, {}",
                        ordSalesbillInterfaceEntity.getSalesbillNo(), purchaserTaxNo);
                ordSalesbillInterfaceEntity.setPurchaserTaxNo(StringUtils.substring(purchaserTaxNo, 0, 20));
                msg.append("购方税号【").append(purchaserTaxNo).append("】只能是数字和大写字母");
            }
        }
        // 购方地址、电话、银行名称、银行账号只填了一部分时仅记录日志
        if (!((CommonTools.isEmpty(purchaserAddress) && CommonTools.isEmpty(purchaserTel) &&
                CommonTools.isEmpty(purchaserBankName) && CommonTools.isEmpty(purchaserBankAccount)) ||
                (!CommonTools.isEmpty(purchaserAddress) && !CommonTools.isEmpty(purchaserTel) &&
                        !CommonTools.isEmpty(purchaserBankName) && !CommonTools.isEmpty(purchaserBankAccount)))) {
            logger.info("validateSpecialPurchaserTel {}" ,validateSpecialPurchaserTel);
        }
        //电子邮箱验证
        validateEmail(ordSalesbillInterfaceEntity, msg);

        //业务单据类型校验
        long start = System.currentTimeMillis();
        List<MsGroupTypeBean> groupTypeBeans = configMetadataCacheManager.queryGroupObjType(groupId, ObjCodeEnum.BILL.getObjCode());
        long end = System.currentTimeMillis();
        long gap = end - start;
        if (gap > dingDingUtils.warningTime) {
            dingDingUtils.sendMsgMarkDownWarn("checkSwitchManager.getSwitchCheck",
                    ordSalesbillInterfaceEntity.getSalesbillNo(),
                    "耗时大于" + dingDingUtils.warningTime + "ms,本次耗时:" + gap + "ms");
        }
        // An empty result means the bill type is not configured or not granted for this group,
        // which fails the bill. Otherwise the id is parsed as a long, so a non-numeric id throws
        // here.
        String salesBillTypeId = configMetadataCacheManager.getSalesBillTypeId(groupTypeBeans, salesbillType);
        if (CommonTools.isEmpty(salesBillTypeId)) {
            msg.append("未匹配到业务单据类型【" + salesbillType + "】,请检查业务单类型是否创建并授权");
        } else {
            ordSalesbillInterfaceEntity.setBizorderSchemaId(Long.parseLong(salesBillTypeId));
        }

        // This check and the next one are mutually exclusive. An invalid non-empty reason fails
        // the bill with the allowed list. A valid one is replaced on the entity by the value that
        // codeToValue returns.
        if(StringUtils.isNotEmpty(makingReason) && !MakingReasonEnum.isValid(makingReason)){
            msg.append("红票开具原因【" + makingReason + "】必须是" + MakingReasonEnum.toJsonString() + "的一种");
        }

        //校验makingReason是否编码
        if(StringUtils.isNotEmpty(makingReason) && MakingReasonEnum.isValid(makingReason)){
            ordSalesbillInterfaceEntity.setMakingReason(MakingReasonEnum.codeToValue(ordSalesbillInterfaceEntity.getMakingReason()));
        }

        // Any text appended above is reported as one message and fails the bill. Coded errors
        // reported earlier are not part of this test.
        if (!CommonTools.isEmpty(msg.toString())) {
            OpenApiV2ToolsTools.collectErrorMsg(msg, context);
            return false;
        }
        return true;
    }

    /**
     * 电子邮箱校验
     * @param ordSalesbillInterfaceEntity
     * @param msg
     */
    public void validateEmail(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, StringBuilder msg) {
        // Removes only ASCII spaces and writes the result back. A blank address becomes "", and no
        // further checks run for it.
        String receiverEmail = StringUtils.isNotBlank(ordSalesbillInterfaceEntity.getReceiveUserEmail())?
                ordSalesbillInterfaceEntity.getReceiveUserEmail().replace(" ","") : "";

        ordSalesbillInterfaceEntity.setReceiveUserEmail(receiverEmail);

        if (StringUtils.isNotBlank(receiverEmail)) {
            // The cleaned copy is used only for the checks below and is not written back unless it
            // is too long.
            receiverEmail = removeIllegalChar(receiverEmail);
            // Addresses longer than 200 characters after cleaning are blanked and skip the format
            // checks.
            if(receiverEmail.length() > 200){
                msg.append("邮箱【").append(receiverEmail).append("】长度超过200，不合法");
                ordSalesbillInterfaceEntity.setReceiveUserEmail("");
                return;
            }
            String[] receiverEmailSplitStr = receiverEmail.split(";");
            for (int i = 0; i < receiverEmailSplitStr.length; i++) {
                String receiver = receiverEmailSplitStr[i].trim();
                String[] receiverUsers2 = receiver.split("；");
                for (int j = 0; j < receiverUsers2.length; j++) {
                    String receiver2 = receiverUsers2[j].trim();
                    // Empty pieces, such as those left by a trailing separator, are skipped rather
                    // than rejected.
                    if (!CommonTools.isEmpty(receiver2)) {
                        boolean flag = CommonTools.validateEmail(receiver2);
                        if (!flag) {
                            msg.append("邮箱【").append(receiver).append("】格式不合法，请使用“;”作为分隔符");
                        }
                    }
                }
            }
        }
    }

    /**
     * Encodes the input to GBK and to UTF-8 and decodes each copy back. Characters GBK cannot
     * encode come back as replacement characters, while the UTF-8 copy keeps them. If both copies
     * match, the input is returned unchanged.
     */
    public String removeIllegalChar(String input) {
        String formatEmail = "";
        try {
            String gbkItemName = new String(input.getBytes("gbk"), "gbk");
            String utf8ItemName = new String(input.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            if (gbkItemName.equals(utf8ItemName)) {
                return input;  //meaning no illegal characters
            } else {
                // keep only characters that survive both GBK and UTF-8 round trips
                StringBuilder sb = new StringBuilder();
                char[] gbkChars = gbkItemName.toCharArray();
                char[] utf8Chars = utf8ItemName.toCharArray();
                // Compares the copies position by position and keeps only the characters they
                // agree on, then trims the result.
                for (int i = 0; i < gbkChars.length; i++) {
                    char gbkChar = gbkChars[i];
                    char utfChar = utf8Chars[i];
                    if (gbkChar == utfChar) {
                        sb.append(gbkChar);
                    }
                }
                formatEmail = sb.toString().trim();
            }
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        return formatEmail;
    }


}
