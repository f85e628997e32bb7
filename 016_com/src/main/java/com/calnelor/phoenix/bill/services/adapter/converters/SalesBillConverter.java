/*
 * Maps a sales bill entity and its item rows into bizorder header-update, full-order and detail
 * records, and builds a sales bill entity back from a header DTO plus an existing entity.
 * convertToOrBizorderHeaderUpdateData does the header field mapping; convertToBizorderData reuses
 * it and then swaps the code-valued fields for their enum form. convertToBizorderDetailData starts
 * from the shared adapter's detail record and clears fields whose sources are null. The class
 * holds no state apart from its logger, so its methods can be called in any order.
 */
package com.calnelor.phoenix.bill.services.adapter.converters;

import cn.hutool.core.bean.BeanUtil;

import com.calnelor.bizorder.common.InvoiceIssuanceReason;
import com.calnelor.bizorder.common.InvoiceType;
import com.calnelor.bizorder.common.InvoicingMethod;
import com.calnelor.bizorder.common.StatusCode;
import com.calnelor.bizorder.data.BizorderData;
import com.calnelor.bizorder.data.BizorderDetailData;
import com.calnelor.bizorder.data.BizorderHeaderUpdateData;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.adapter.UploadBillAdapter;
import com.calnelor.phoenix.bill.services.adapter.common.CommonConvertMapping;
import com.calnelor.phoenix.bill.services.adapter.common.CommonKt;
import com.calnelor.phoenix.bill.services.adapter.common.FieldMapping;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO;

import io.vavr.control.Either;

import java.time.LocalDate;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * OrdSalesbillEntity转换
 *
 */
public class SalesBillConverter {

    private static final Logger log = LoggerFactory.getLogger(SalesBillConverter.class);

    /**
     * 转换销方OrdSalesbillEntity为带更新数据修改单头
     *
     * @param main 输入主表数据
     * @return 待更新数据
     */
    @NotNull
    public static BizorderHeaderUpdateData convertToOrBizorderHeaderUpdateData(@NotNull OrdSalesbillEntity main) {
        // Each field below is copied only when its source is non-null, so the update record
        // carries only what the bill actually provided and absent sources stay unset rather than
        // being written as null.
        BizorderHeaderUpdateData bizorderHeaderUpdateData = new BizorderHeaderUpdateData();
        if (main.getInvoiceType() != null) {
            // Unmapped invoice type values fall back to InvoiceType.UNKNOWN, and the stored value
            // is that enum's code, not the enum itself. For example, a type missing from
            // invoiceTypeToEnumMap yields UNKNOWN.getCode().
            bizorderHeaderUpdateData.setInvoiceType(
                    CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(
                            main.getInvoiceType(), InvoiceType.UNKNOWN).getCode());
        }
        if (main.getTaxInvoiceSource() != null) {
            // The tax invoice source becomes the invoicing method code, with
            // InvoicingMethod.UNKNOWN as the fallback for values missing from the map.
            bizorderHeaderUpdateData.setInvoicingMethod(
                    CommonConvertMapping.invoicingMethodMap.getOrDefault(
                            main.getTaxInvoiceSource(), InvoicingMethod.UNKNOWN).getCode());
        }
        if (main.getSellerNo() != null) {
            bizorderHeaderUpdateData.setSellerNumber(main.getSellerNo());
        }
        if (main.getSellerName() != null) {
            bizorderHeaderUpdateData.setSellerName(main.getSellerName());
        }
        if (main.getSellerTaxNo() != null) {
            bizorderHeaderUpdateData.setSellerTaxNumber(main.getSellerTaxNo());
        }
        if (main.getSellerTel() != null) {
            bizorderHeaderUpdateData.setSellerPhone(main.getSellerTel());
        }
        if (main.getSellerAddress() != null) {
            bizorderHeaderUpdateData.setSellerAddress(main.getSellerAddress());
        }
        if (main.getSellerBankName() != null) {
            bizorderHeaderUpdateData.setSellerBankName(main.getSellerBankName());
        }
        if (main.getSellerBankAccount() != null) {
            bizorderHeaderUpdateData.setSellerBankAccount(main.getSellerBankAccount());
        }
        if (main.getPurchaserNo() != null) {
            bizorderHeaderUpdateData.setBuyerNumber(main.getPurchaserNo());
        }
        if (main.getPurchaserName() != null) {
            bizorderHeaderUpdateData.setBuyerName(main.getPurchaserName());
        }
        if (main.getPurchaserTaxNo() != null) {
            bizorderHeaderUpdateData.setBuyerTaxNumber(main.getPurchaserTaxNo());
        }
        if (main.getPurchaserTel() != null) {
            bizorderHeaderUpdateData.setBuyerPhone(main.getPurchaserTel());
        }
        if (main.getPurchaserAddress() != null) {
            bizorderHeaderUpdateData.setBuyerAddress(main.getPurchaserAddress());
        }
        if (main.getPurchaserBankName() != null) {
            bizorderHeaderUpdateData.setBuyerBankName(main.getPurchaserBankName());
        }
        if (main.getPurchaserBankAccount() != null) {
            bizorderHeaderUpdateData.setBuyerBankAccount(main.getPurchaserBankAccount());
        }
        // The origin invoice fields describe the blue invoice that a red (reversing) bill refers
        // to, so they map onto the blueInvoice* fields.
        if (main.getOriginInvoiceNo() != null) {
            bizorderHeaderUpdateData.setBlueInvoiceNumber(main.getOriginInvoiceNo());
        }
        if (main.getOriginInvoiceCode() != null) {
            bizorderHeaderUpdateData.setBlueInvoiceCode(main.getOriginInvoiceCode());
        }
        if (main.getOriginInvoiceType() != null) {
            // Same lookup and UNKNOWN fallback as the bill's own invoice type, applied to the
            // origin invoice type.
            bizorderHeaderUpdateData.setBlueInvoiceType(
                    CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(
                            main.getOriginInvoiceType(), InvoiceType.UNKNOWN).getCode());
        }
        if (main.getOriginPaperDrawDate() != null) {
            // CommonKt.toLocalDate returns an Either whose left side is a StatusCode on failure,
            // so a bad date does not throw.
            Either<StatusCode, LocalDate> localDates = CommonKt.toLocalDate(main.getOriginPaperDrawDate());
            if (localDates.isLeft()) {
                // On a parse failure the status and the raw value are logged and the blue invoice
                // date stays unset, while the rest of the conversion still completes.
                log.error("原发票开票日期转换失败:{},{}", localDates.getLeft(), main.getOriginPaperDrawDate());
            } else {
                bizorderHeaderUpdateData.setBlueInvoiceDate(localDates.get());
            }
        }
        if (main.getRedNotification() != null) {
            bizorderHeaderUpdateData.setRedLetterNumber(main.getRedNotification());
        }
        if (main.getMakingReason() != null) {
            // Unmapped making reasons fall back to InvoiceIssuanceReason.NOT_SET rather than
            // UNKNOWN, and the code is stored.
            bizorderHeaderUpdateData.setInvoiceIssuanceReason(
                    CommonConvertMapping.invoiceIssuanceReasonMap.getOrDefault(
                            main.getMakingReason(), InvoiceIssuanceReason.NOT_SET).getCode());
        }
        if (main.getReceiveUserEmail() != null) {
            bizorderHeaderUpdateData.setReceiverEmail(main.getReceiveUserEmail());
        }
        if (main.getReceiveUserTel() != null) {
            bizorderHeaderUpdateData.setReceiverPhone(main.getReceiveUserTel());
        }
        // 收款人与审核人字段交叉对应
        if (main.getCashierName() != null) {
            // The cashier name goes to the reviewer field and the checker name goes to the payee
            // field; this crossed mapping is deliberate, so keep it when editing either line.
            bizorderHeaderUpdateData.setInvoiceReviewer(main.getCashierName());
        }
        if (main.getCheckerName() != null) {
            bizorderHeaderUpdateData.setInvoicePayee(main.getCheckerName());
        }
        if (main.getInvoicerName() != null) {
            bizorderHeaderUpdateData.setInvoiceDrawer(main.getInvoicerName());
        }
        if (main.getRemark() != null) {
            bizorderHeaderUpdateData.setMemo(main.getRemark());
        }
        // FieldMapping derives extra key/value properties from the entity; a null or empty result
        // leaves customProperties unset rather than writing an empty map.
        Map<String, String> customProperties = FieldMapping.Companion.convertToCustomProperties(main);
        if (!CollectionUtils.isEmpty(customProperties)) {
            bizorderHeaderUpdateData.setCustomProperties(customProperties);
        }
        return bizorderHeaderUpdateData;
    }

    /**
     * 转换销方OrdSalesbillEntity为新增或订单保存数据
     *
     * @param main 输入主表数据
     * @return 新增或订单保存数据
     */
    public static BizorderData convertToBizorderData(@NotNull OrdSalesbillEntity main) {
        BizorderData bizorderData = new BizorderData();
        // Reuses the header conversion so both outputs stay consistent for the shared seller,
        // buyer, blue-invoice and receiver fields.
        BizorderHeaderUpdateData bizorderHeaderUpdateData = convertToOrBizorderHeaderUpdateData(main);
        // The four excluded properties hold enum codes in the header record, while BizorderData
        // receives the enum values themselves. They are skipped in the bulk copy and set
        // explicitly below.
        BeanUtil.copyProperties(bizorderHeaderUpdateData, bizorderData,
                "invoiceType", "invoicingMethod", "blueInvoiceType", "invoiceIssuanceReason");
        // The order id is the sales bill id, tying the order to the same key that
        // convertToBizorderDetailData uses as the detail's bizorderId.
        bizorderData.setId(main.getSalesbillId());
        if (main.getInvoiceType() != null) {
            // Repeats the header's lookups but keeps the enum. A null source leaves the field
            // unset, and a value missing from the map becomes UNKNOWN or NOT_SET.
            bizorderData.setInvoiceType(
                    CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(
                            main.getInvoiceType(), InvoiceType.UNKNOWN));
        }
        if (main.getOriginInvoiceType() != null) {
            bizorderData.setBlueInvoiceType(
                    CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(
                            main.getOriginInvoiceType(), InvoiceType.UNKNOWN));
        }
        if (main.getTaxInvoiceSource() != null) {
            bizorderData.setInvoicingMethod(
                    CommonConvertMapping.invoicingMethodMap.getOrDefault(
                            main.getTaxInvoiceSource(), InvoicingMethod.UNKNOWN));
        }
        if (main.getMakingReason() != null) {
            bizorderData.setInvoiceIssuanceReason(
                    CommonConvertMapping.invoiceIssuanceReasonMap.getOrDefault(
                            main.getMakingReason(), InvoiceIssuanceReason.NOT_SET));
        }
        return bizorderData;
    }

    /**
     * 转换销方OrdSalesbillEntity为子表保存数据
     *
     * @param item 子表数据
     * @param main 主表数据
     * @return 子表保存数据
     */
    public static BizorderDetailData convertToBizorderDetailData(@NotNull OrdSalesbillItemEntity item, OrdSalesbillEntity main) {
        // The shared adapter builds the base detail from the item and its header; the lines after
        // it override or clear fields for the sales bill case.
        BizorderDetailData bizorderDetailData = UploadBillAdapter.Companion.getBizorderDetailData(item, main);
        // The id and number come from the header bill, so every item of one bill points at the
        // same bizorder as convertToBizorderData's id.
        bizorderDetailData.setBizorderId(main.getSalesbillId());
        bizorderDetailData.setBizorderNumber(main.getSalesbillNo());
        // 源字段为空时，对应字段直接置为null
        if(item.getZeroTax() == null) {
            bizorderDetailData.setTaxRateType(null);
        }
        if(item.getTaxPre() == null) {
            bizorderDetailData.setTaxPreferential(null);
        }
        if(main.getTaxInvoiceSource() == null) {
            bizorderDetailData.setInvoicingMethod(null);
        }
        if(main.getInvoiceType() == null) {
            bizorderDetailData.setInvoiceType(null);
        }
        if(item.getItemTypeCode() == null) {
            bizorderDetailData.setItemCategoryCode(null);
        }
        // Custom properties are always cleared on detail rows, whatever the adapter produced.
        bizorderDetailData.setCustomProperties(null);
        return bizorderDetailData;
    }


    /**
     * Builds a new entity instead of modifying the one passed in. Identity comes from the DTO, and
     * party, invoice, reviewer, receiver, ext and other header fields come from the given entity.
     */
    public static OrdSalesbillEntity convertToUpdateEntity(BizorderHeaderDTO bizorderHeaderDTO, OrdSalesbillEntity entity) {
        OrdSalesbillEntity result = new OrdSalesbillEntity();
        // The id and bill number come from the DTO, not the entity, so the DTO decides which
        // record the result represents.
        result.setSalesbillId(bizorderHeaderDTO.getId());
        result.setSalesbillNo(bizorderHeaderDTO.getBizorderNumber());
        // Only the fields set from here on are copied from the entity; any entity field not listed
        // keeps the default of a freshly constructed OrdSalesbillEntity.
        result.setSellerNo(entity.getSellerNo());
        result.setSellerName(entity.getSellerName());
        result.setSellerTaxNo(entity.getSellerTaxNo());
        result.setSellerTel(entity.getSellerTel());
        result.setSellerAddress(entity.getSellerAddress());
        result.setSellerBankName(entity.getSellerBankName());
        result.setSellerBankAccount(entity.getSellerBankAccount());
        result.setSellerGroupId(entity.getSellerGroupId());
        result.setSellerId(entity.getSellerId());
        result.setPurchaserNo(entity.getPurchaserNo());
        result.setPurchaserName(entity.getPurchaserName());
        result.setPurchaserTaxNo(entity.getPurchaserTaxNo());
        result.setPurchaserTel(entity.getPurchaserTel());
        result.setPurchaserAddress(entity.getPurchaserAddress());
        result.setPurchaserBankName(entity.getPurchaserBankName());
        result.setPurchaserBankAccount(entity.getPurchaserBankAccount());
        result.setPurchaserGroupId(entity.getPurchaserGroupId());
        result.setPurchaserId(entity.getPurchaserId());
        result.setBusinessBillType(entity.getBusinessBillType());
        result.setTaxInvoiceSource(entity.getTaxInvoiceSource());
        result.setSystemOrig(entity.getSystemOrig());
        result.setInvoiceType(entity.getInvoiceType());
        result.setOriginInvoiceNo(entity.getOriginInvoiceNo());
        result.setOriginInvoiceCode(entity.getOriginInvoiceCode());
        result.setOriginInvoiceType(entity.getOriginInvoiceType());
        result.setOriginPaperDrawDate(entity.getOriginPaperDrawDate());
        result.setRedNotification(entity.getRedNotification());
        // Checker and cashier names are copied straight across here. The crossed mapping applies
        // only in the header-update conversion.
        result.setCheckerName(entity.getCheckerName());
        result.setCashierName(entity.getCashierName());
        result.setInvoicerName(entity.getInvoicerName());
        result.setReceiveUserEmail(entity.getReceiveUserEmail());
        result.setReceiveUserTel(entity.getReceiveUserTel());
        result.setSysOrgId(entity.getSysOrgId());
        result.setCustomerNo(entity.getCustomerNo());
        result.setRemark(entity.getRemark());
        // The ext1 to ext25 slots are copied one by one with no mapping, so a new ext column on
        // the entity needs its own line here to survive this conversion.
        result.setExt1(entity.getExt1());
        result.setExt2(entity.getExt2());
        result.setExt3(entity.getExt3());
        result.setExt4(entity.getExt4());
        result.setExt5(entity.getExt5());
        result.setExt6(entity.getExt6());
        result.setExt7(entity.getExt7());
        result.setExt8(entity.getExt8());
        result.setExt9(entity.getExt9());
        result.setExt10(entity.getExt10());
        result.setExt11(entity.getExt11());
        result.setExt12(entity.getExt12());
        result.setExt13(entity.getExt13());
        result.setExt14(entity.getExt14());
        result.setExt15(entity.getExt15());
        result.setExt16(entity.getExt16());
        result.setExt17(entity.getExt17());
        result.setExt18(entity.getExt18());
        result.setExt19(entity.getExt19());
        result.setExt20(entity.getExt20());
        result.setExt21(entity.getExt21());
        result.setExt22(entity.getExt22());
        result.setExt23(entity.getExt23());
        result.setExt24(entity.getExt24());
        result.setExt25(entity.getExt25());
        // The trailing fields (origin system type, making reason, post date and purchaser type)
        // are copied as raw entity values. They are not mapped through CommonConvertMapping, so
        // codes keep their entity form.
        result.setSystemOrigType(entity.getSystemOrigType());
        result.setMakingReason(entity.getMakingReason());
        result.setPosDate(entity.getPosDate());
        result.setPurchaserType(entity.getPurchaserType());
        return result;
    }
}
