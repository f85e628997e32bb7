/*
 * Converts bizorder header and detail DTOs into the bill, invoice and upload models, using
 * FieldMapping to translate enumerated codes and BeanUtils to carry values from one model into the
 * next. Header conversions build on each other: convertTOInvoiceMain feeds convertTOBillMainExt,
 * which feeds convertTOInvoiceMainExt, which feeds convertToSimpleBillMain. Each stage copies the
 * previous result and then overrides or adds fields. Detail conversions follow the same pattern:
 * convertTOInvoiceItem feeds convertToAutoItem, and convertToBillItemExt feeds
 * convertToOrdSalesBillItemEntity. The only shared state is the normalStatus list, which
 * convertToOrdSalesBillItemEntity reads to choose an item status.
 */
package com.calnelor.phoenix.bill.services.adapter.converters;

import com.google.common.collect.Lists;
import com.calnelor.adapter.enums.BigDecimalUtil;
import com.calnelor.bizorder.common.QueryBizorderStatus;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.OrdAutoSalesbillItemWithOriginVO;
import com.calnelor.phoenix.bill.client.model.SimpleBillItem;
import com.calnelor.phoenix.bill.client.model.SimpleBillMain;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.adapter.common.FieldMapping;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderEndpointData;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static methods and one static list, so callers never create an instance. Every method
 * builds a new target object from its argument.
 */
public class InvoiceConverter {

    /**
     * Builds an InvoiceBillMain from header fields only and leaves its item list empty. Discounts,
     * flags, audit fields and address fields get fixed values rather than values from the DTO.
     */
    public static InvoiceBillMain convertTOInvoiceMain(BizorderHeaderDTO bizorderHeaderDTO){
        InvoiceBillMain invoiceBillMain =  new InvoiceBillMain();
        // Custom properties are copied first, so any setter below that writes the same field wins.
        // Only fields that no setter touches keep the copied value.
        if(bizorderHeaderDTO.getCustomProperties() != null) {
            BeanUtils.copyProperties(bizorderHeaderDTO.getCustomProperties(), invoiceBillMain);
        }
        invoiceBillMain.setSalesbillId(bizorderHeaderDTO.getId());
        invoiceBillMain.setSalesbillNo(bizorderHeaderDTO.getBizorderNumber());
        invoiceBillMain.setSellerNo(bizorderHeaderDTO.getSellerNumber());
        invoiceBillMain.setSellerName(bizorderHeaderDTO.getSellerName());
        invoiceBillMain.setSellerTaxNo(bizorderHeaderDTO.getSellerTaxNumber());
        invoiceBillMain.setSellerTel(bizorderHeaderDTO.getSellerPhone());
        invoiceBillMain.setSellerAddress(bizorderHeaderDTO.getSellerAddress());
        invoiceBillMain.setSellerBankName(bizorderHeaderDTO.getSellerBankName());
        invoiceBillMain.setSellerBankAccount(bizorderHeaderDTO.getSellerBankAccount());
        invoiceBillMain.setSellerGroupId(bizorderHeaderDTO.getSellerTenantId());
        invoiceBillMain.setSellerId(bizorderHeaderDTO.getSellerCompanyId());

        invoiceBillMain.setPurchaserNo(bizorderHeaderDTO.getBuyerNumber());
        invoiceBillMain.setPurchaserName(bizorderHeaderDTO.getBuyerName());
        invoiceBillMain.setPurchaserTaxNo(bizorderHeaderDTO.getBuyerTaxNumber());
        invoiceBillMain.setPurchaserTel(bizorderHeaderDTO.getBuyerPhone());
        invoiceBillMain.setPurchaserAddress(bizorderHeaderDTO.getBuyerAddress());
        invoiceBillMain.setPurchaserBankName(bizorderHeaderDTO.getBuyerBankName());
        invoiceBillMain.setPurchaserBankAccount(bizorderHeaderDTO.getBuyerBankAccount());

        invoiceBillMain.setPurchaserGroupId(bizorderHeaderDTO.getBuyerTenantId());
        invoiceBillMain.setPurchaserId(bizorderHeaderDTO.getBuyerCompanyId());

        // Account type, invoice type, pricing method and invoicing method all go through
        // FieldMapping before they are stored, rather than being copied raw.
        invoiceBillMain.setBusinessBillType(FieldMapping.Companion.toOldAccountType(bizorderHeaderDTO.getAccountType()));
        invoiceBillMain.setSystemOrig(bizorderHeaderDTO.getCustomSource());
        invoiceBillMain.setSystemOrigType(bizorderHeaderDTO.getSource());
        invoiceBillMain.setSalesbillType(bizorderHeaderDTO.getBizorderSchema());
        invoiceBillMain.setInvoiceType(FieldMapping.Companion.toOldInvoiceType(bizorderHeaderDTO.getInvoiceType()));
        // The mapped pricing method must be a numeric string. Integer.parseInt throws
        // NumberFormatException on any other text, and that aborts the whole conversion.
        invoiceBillMain.setPriceMethod(Integer.parseInt(FieldMapping.Companion.toOldPricingMethod(bizorderHeaderDTO.getPricingMethod())));
        invoiceBillMain.setAmountWithTax(bizorderHeaderDTO.getGrossAmount());
        invoiceBillMain.setAmountWithoutTax(bizorderHeaderDTO.getNetAmount());
        invoiceBillMain.setTaxAmount(bizorderHeaderDTO.getTaxAmount());

        // The issued amounts are carried from the header as given. Nothing here recomputes them
        // from the details.
        invoiceBillMain.setAlreadyMakeAmountWithTax(bizorderHeaderDTO.getIssuedGrossAmount());
        invoiceBillMain.setAlreadyMakeAmountWithoutTax(bizorderHeaderDTO.getIssuedNetAmount());
        invoiceBillMain.setAlreadyMakeAmountTaxAmount(bizorderHeaderDTO.getIssuedTaxAmount());

        // All four header-level discounts are fixed at zero whatever the details contain.
        // convertTOBillMainExt later fills its own discount fields from the header's discount
        // amounts.
        invoiceBillMain.setOutterDiscountWithTax(BigDecimal.ZERO);
        invoiceBillMain.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        invoiceBillMain.setInnerDiscountWithTax(BigDecimal.ZERO);
        invoiceBillMain.setInnerDiscountWithoutTax(BigDecimal.ZERO);


        // Fixed at 0 here. convertTOBillMainExt overwrites it from the header's cooperated value.
        invoiceBillMain.setCooperateFlag(0);

        invoiceBillMain.setUploadConfirmFlag(4);
        invoiceBillMain.setReceiveConfirmFlag(4);
        invoiceBillMain.setStatus(1);
        invoiceBillMain.setOriginInvoiceNo(bizorderHeaderDTO.getBlueInvoiceNumber());
        invoiceBillMain.setOriginInvoiceCode(bizorderHeaderDTO.getBlueInvoiceCode());
        invoiceBillMain.setRedNotification(bizorderHeaderDTO.getRedLetterNumber());

        invoiceBillMain.setCheckerName(bizorderHeaderDTO.getInvoiceReviewer());
        invoiceBillMain.setCashierName(bizorderHeaderDTO.getInvoicePayee());
        invoiceBillMain.setInvoicerName(bizorderHeaderDTO.getInvoiceDrawer());
        invoiceBillMain.setReceiveUserEmail(bizorderHeaderDTO.getReceiverEmail());
        invoiceBillMain.setReceiveUserTel(bizorderHeaderDTO.getReceiverPhone());

        // Create and update time come from two separate new Date() calls, so they can differ by a
        // few milliseconds. Both user fields are the fixed string "0".
        invoiceBillMain.setCreateTime(new Date());
        invoiceBillMain.setCreateUser("0");
        invoiceBillMain.setUpdateTime(new Date());
        invoiceBillMain.setUpdateUser("0");
        invoiceBillMain.setSysOrgId(bizorderHeaderDTO.getOrgId());
        invoiceBillMain.setDeleteToken(0L);

        invoiceBillMain.setUsingStatus(1);
        invoiceBillMain.setCustomerNo("customerNo");

        invoiceBillMain.setAddressee("");
        invoiceBillMain.setAddresseeTel("");
        invoiceBillMain.setAddresseeProvince("");
        invoiceBillMain.setAddresseeCity("");
        invoiceBillMain.setAddresseeCounty("");
        invoiceBillMain.setDirection("");
        invoiceBillMain.setLogisticRemark("");
        invoiceBillMain.setRemark(bizorderHeaderDTO.getMemo());

        // A fresh empty list. This method never converts details, so callers needing items must
        // add them separately.
        invoiceBillMain.setBillItems(Lists.newArrayList());
        invoiceBillMain.setVehicleVo(null);
        invoiceBillMain.setSystemOrigType(bizorderHeaderDTO.getSource());
        invoiceBillMain.setTaxInvoiceSource(FieldMapping.Companion.toOldInvoicingMethod(bizorderHeaderDTO.getInvoicingMethod()));
        invoiceBillMain.setChannel(bizorderHeaderDTO.getChannel());
        return invoiceBillMain;
    }

    /**
     * Maps one detail line to an InvoiceBillItem, copying amounts and discounts as they are. Unit
     * price with tax and tax preference are set to null, and origin is set to 0.
     */
    public static InvoiceBillItem convertTOInvoiceItem(@NotNull BizorderDetailDTO it) {
        InvoiceBillItem invoiceBillItem = new InvoiceBillItem();

        if(it.getCustomProperties() != null) {
            BeanUtils.copyProperties(it.getCustomProperties(), invoiceBillItem);
        }

        // Both ids arrive as strings and are parsed to long here. A null or non-numeric bizorder
        // id or detail id throws NumberFormatException.
        invoiceBillItem.setSalesbillId(Long.parseLong(it.getBizorderId()));
        invoiceBillItem.setSalesbillItemId(Long.parseLong(it.getId()));
        invoiceBillItem.setItemTypeCode(it.getItemCategoryCode());
        invoiceBillItem.setSalesbillNo(it.getBizorderNumber());
        invoiceBillItem.setSalesbillItemNo(it.getItemNumber());
        invoiceBillItem.setItemCode(it.getItemCode());
        invoiceBillItem.setItemName(it.getItemName());
        invoiceBillItem.setItemSpec(it.getItemSpecification());
        // Only the net unit price is carried over. Any with-tax unit price that the
        // custom-property copy put here is cleared.
        invoiceBillItem.setUnitPriceWithTax(null);
        invoiceBillItem.setUnitPrice(it.getUnitPrice());
        invoiceBillItem.setOutterDiscountWithTax(it.getGrossExcludedDiscount());
        invoiceBillItem.setOutterDiscountWithoutTax(it.getNetExcludedDiscount());
        invoiceBillItem.setOutterDiscountTax(it.getTaxExcludedDiscount());
        invoiceBillItem.setInnerDiscountWithTax(it.getGrossIncludedDiscount());
        invoiceBillItem.setInnerDiscountWithoutTax(it.getNetIncludedDiscount());
        invoiceBillItem.setInnerDiscountTax(it.getTaxIncludedDiscount());
        invoiceBillItem.setQuantity(it.getQuantity());
        invoiceBillItem.setQuantityUnit(it.getUnit());
        invoiceBillItem.setAmountWithTax(it.getGrossAmount());
        invoiceBillItem.setAmountWithoutTax(it.getNetAmount());
        invoiceBillItem.setTaxAmount(it.getTaxAmount());
        invoiceBillItem.setTaxRate(it.getTaxRate());
        invoiceBillItem.setTaxPre(null);
        invoiceBillItem.setTaxPreCon(it.getPreferentialTaxPolicy());
        // The zero-tax flag is derived from the tax rate type through FieldMapping, not from the
        // tax rate value.
        invoiceBillItem.setZeroTax(FieldMapping.Companion.toOldZeroTax(it.getTaxRateType()));
        invoiceBillItem.setDeductions(it.getDeductedAmount());
        invoiceBillItem.setGoodsTaxNo(it.getTaxCode());
        invoiceBillItem.setTaxConvertCode(it.getTaxConversionCode());
        invoiceBillItem.setRemark(it.getMemo());
        invoiceBillItem.setOrigin(0);
        return invoiceBillItem;
    }

    /**
     * Reuses convertTOInvoiceItem and copies the result into the auto-salesbill VO. The VO
     * therefore gets the same parsed ids and mappings, and fails on the same bad ids.
     */
    public static OrdAutoSalesbillItemWithOriginVO convertToAutoItem(@NotNull BizorderDetailDTO it){
        InvoiceBillItem invoiceBillItem = convertTOInvoiceItem(it);
        OrdAutoSalesbillItemWithOriginVO ordAutoSalesbillItemWithOriginVO = new OrdAutoSalesbillItemWithOriginVO();
        BeanUtils.copyProperties(invoiceBillItem,ordAutoSalesbillItemWithOriginVO);
        return ordAutoSalesbillItemWithOriginVO;
    }
    /**
     * Builds the upload header from the same DTO fields as convertTOInvoiceMain, with fewer
     * fields. No salesbill id, company ids, issued amounts, status flags or audit fields are set,
     * and the pricing method is parsed as a long rather than an int.
     */
    public static UploadBillMain convertTOUploadBillMain(@NotNull BizorderHeaderDTO bizorderHeaderDTO){
        UploadBillMain uploadBillMain = new UploadBillMain();

        if(bizorderHeaderDTO.getCustomProperties() != null) {
            BeanUtils.copyProperties(bizorderHeaderDTO.getCustomProperties(), uploadBillMain);
        }
        // Runs before the seller and buyer setters. Like every explicit setter here, it overrides
        // any same-named value that came from custom properties.
        uploadBillMain.setTaxInvoiceSource(FieldMapping.Companion.toOldInvoicingMethod(bizorderHeaderDTO.getInvoicingMethod()));
        uploadBillMain.setOriginPaperDrawDate(bizorderHeaderDTO.getBizorderDate());
        // The origin invoice type comes from the blue invoice type, while the invoice type below
        // comes from the header's own invoice type. Both use the same FieldMapping conversion.
        uploadBillMain.setOriginInvoiceType(FieldMapping.Companion.toOldInvoiceType(bizorderHeaderDTO.getBlueInvoiceType()));
        uploadBillMain.setSalesbillNo(bizorderHeaderDTO.getBizorderNumber());

        uploadBillMain.setSellerNo(bizorderHeaderDTO.getSellerNumber());
        uploadBillMain.setSellerName(bizorderHeaderDTO.getSellerName());
        uploadBillMain.setSellerTaxNo(bizorderHeaderDTO.getSellerTaxNumber());
        uploadBillMain.setSellerTel(bizorderHeaderDTO.getSellerPhone());
        uploadBillMain.setSellerAddress(bizorderHeaderDTO.getSellerAddress());
        uploadBillMain.setSellerBankName(bizorderHeaderDTO.getSellerBankName());
        uploadBillMain.setSellerBankAccount(bizorderHeaderDTO.getSellerBankAccount());
        uploadBillMain.setSellerGroupId(bizorderHeaderDTO.getSellerTenantId());


        uploadBillMain.setPurchaserNo(bizorderHeaderDTO.getBuyerNumber());
        uploadBillMain.setPurchaserName(bizorderHeaderDTO.getBuyerName());
        uploadBillMain.setPurchaserTaxNo(bizorderHeaderDTO.getBuyerTaxNumber());
        uploadBillMain.setPurchaserTel(bizorderHeaderDTO.getBuyerPhone());
        uploadBillMain.setPurchaserAddress(bizorderHeaderDTO.getBuyerAddress());
        uploadBillMain.setPurchaserBankName(bizorderHeaderDTO.getBuyerBankName());
        uploadBillMain.setPurchaserBankAccount(bizorderHeaderDTO.getBuyerBankAccount());
        uploadBillMain.setPurchaserGroupId(bizorderHeaderDTO.getBuyerTenantId());

        uploadBillMain.setBusinessBillType(FieldMapping.Companion.toOldAccountType(bizorderHeaderDTO.getAccountType()));
        uploadBillMain.setInvoiceType(FieldMapping.Companion.toOldInvoiceType(bizorderHeaderDTO.getInvoiceType()));
        // Long.parseLong has the same precondition as the int parse in convertTOInvoiceMain: the
        // mapped pricing method must be numeric, otherwise NumberFormatException is thrown.
        uploadBillMain.setPriceMethod(Long.parseLong(FieldMapping.Companion.toOldPricingMethod(bizorderHeaderDTO.getPricingMethod())));
        uploadBillMain.setAmountWithTax(bizorderHeaderDTO.getGrossAmount());
        uploadBillMain.setAmountWithoutTax(bizorderHeaderDTO.getNetAmount());

        uploadBillMain.setTaxAmount(bizorderHeaderDTO.getTaxAmount());

        uploadBillMain.setOutterDiscountWithTax(BigDecimal.ZERO);
        uploadBillMain.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        uploadBillMain.setInnerDiscountWithTax(BigDecimal.ZERO);
        uploadBillMain.setInnerDiscountWithoutTax(BigDecimal.ZERO);

        uploadBillMain.setOriginInvoiceNo(bizorderHeaderDTO.getBlueInvoiceNumber());
        uploadBillMain.setOriginInvoiceCode(bizorderHeaderDTO.getBlueInvoiceCode());
        uploadBillMain.setRedNotification(bizorderHeaderDTO.getRedLetterNumber());
        uploadBillMain.setCheckerName(bizorderHeaderDTO.getInvoiceReviewer());
        uploadBillMain.setCashierName(bizorderHeaderDTO.getInvoicePayee());
        uploadBillMain.setInvoicerName(bizorderHeaderDTO.getInvoiceDrawer());
        uploadBillMain.setReceiveUserEmail(bizorderHeaderDTO.getReceiverEmail());
        uploadBillMain.setReceiveUserTel(bizorderHeaderDTO.getReceiverPhone());

        uploadBillMain.setRemark(bizorderHeaderDTO.getMemo());
        uploadBillMain.setUsingStatus(1);

        // The red reason is mapped from the issuance reason. convertTOBillMainExt maps the same
        // header value into its making reason.
        uploadBillMain.setRedReason(FieldMapping.Companion.toOldInvoiceIssuanceReason(bizorderHeaderDTO.getInvoiceIssuanceReason()));
        return uploadBillMain;
    }

    /**
     * Maps one detail line to an upload item. Unlike convertTOInvoiceItem it sets no salesbill id
     * or item id, and it adds an item-level invoice type, a special item type and empty
     * cooperation goods codes.
     */
    public static UploadBillItems convertToUploadItem(@NotNull BizorderDetailDTO it){
        UploadBillItems uploadBillItems = new UploadBillItems();

        if(it.getCustomProperties() != null) {
            BeanUtils.copyProperties(it.getCustomProperties(), uploadBillItems);
        }

        // The item category code is stored unmapped here. convertToBillItemExt passes the same
        // code through FieldMapping.toOldItemTypeCode instead.
        uploadBillItems.setItemTypeCode(it.getItemCategoryCode());
        uploadBillItems.setSpecialAdditions(null);
        uploadBillItems.setImmediateType("");
        uploadBillItems.setSalesbillItemNo(it.getItemNumber());
        uploadBillItems.setItemCode(it.getItemCode());
        uploadBillItems.setItemName(it.getItemName());
        uploadBillItems.setItemSpec(it.getItemSpecification());
        uploadBillItems.setUnitPriceWithTax(null);
        // The invoice type comes from the detail line itself, not the header, and uses the same
        // FieldMapping conversion as the header methods.
        uploadBillItems.setInvoiceType(FieldMapping.Companion.toOldInvoiceType(it.getInvoiceType()));
        uploadBillItems.setUnitPrice(it.getUnitPrice());
        uploadBillItems.setOutterDiscountWithTax(it.getGrossExcludedDiscount());
        uploadBillItems.setOutterDiscountWithoutTax(it.getNetExcludedDiscount());
        uploadBillItems.setOutterDiscountTax(it.getTaxExcludedDiscount());

        uploadBillItems.setInnerDiscountWithTax(it.getGrossIncludedDiscount());
        uploadBillItems.setInnerDiscountWithoutTax(it.getNetIncludedDiscount());
        uploadBillItems.setInnerDiscountTax(it.getTaxIncludedDiscount());
        uploadBillItems.setQuantity(it.getQuantity());
        uploadBillItems.setQuantityUnit(it.getUnit());
        uploadBillItems.setAmountWithTax(it.getGrossAmount());
        uploadBillItems.setAmountWithoutTax(it.getNetAmount());

        uploadBillItems.setTaxAmount(it.getTaxAmount());
        uploadBillItems.setTaxRate(it.getTaxRate());
        uploadBillItems.setTaxPre(null);
        uploadBillItems.setTaxPreCon(it.getPreferentialTaxPolicy());
        uploadBillItems.setZeroTax(FieldMapping.Companion.toOldZeroTax(it.getTaxRateType()));
        uploadBillItems.setDeductions(it.getDeductedAmount());
        uploadBillItems.setGoodsTaxNo(it.getTaxCode());
        uploadBillItems.setTaxConvertCode(it.getTaxConversionCode());
        uploadBillItems.setRemark(it.getMemo());


        // The special item type is taken from the item's custom tag. Both cooperation goods codes
        // are fixed empty strings.
        uploadBillItems.setSpecialItemType(it.getItemCustomTag());
        uploadBillItems.setCompanyCooperationGoodsCode("");
        uploadBillItems.setTenantCooperationGoodsCode("");


        uploadBillItems.setOrigin(0);
        return uploadBillItems;
    }

    /**
     * Starts from the full convertTOInvoiceMain result and copies it into a BillMainExt. It then
     * overrides the cooperate flag, adds frozen amounts and string discounts, and replaces the
     * item list.
     */
    public static BillMainExt convertTOBillMainExt(@NotNull BizorderHeaderDTO it){
        InvoiceBillMain invoiceBillMain = convertTOInvoiceMain(it);

        BillMainExt billMainExt = new BillMainExt();
        BeanUtils.copyProperties(invoiceBillMain, billMainExt);
        // Replaces the fixed 0 inherited from convertTOInvoiceMain: 1 when the header is
        // cooperated, otherwise 0.
        billMainExt.setCooperateFlag(it.getCooperated() ? 1 : 0);
        billMainExt.setAbandonFreezeAmountWithTax(it.getFrozenGrossAmount());
        billMainExt.setAbandonFreezeAmountWithoutTax(it.getFrozenNetAmount());
        billMainExt.setAbandonFreezeAmountTaxAmount(it.getFrozenTaxAmount());
        // These discount fields hold strings. A null header discount becomes "0", and 12.50
        // becomes "12.50".
        billMainExt.setDiscountWithTax(getAmountOrZero(it.getGrossDiscount()));
        billMainExt.setDiscountWithoutTax(getAmountOrZero(it.getNetDiscount()));
        billMainExt.setDiscountTax(getAmountOrZero(it.getTaxDiscount()));
        // A new empty list, so the target does not share the item list that was copied from the
        // intermediate InvoiceBillMain.
        billMainExt.setBillItems(Lists.newArrayList());
        billMainExt.setMakingReason(FieldMapping.Companion.toOldInvoiceIssuanceReason(it.getInvoiceIssuanceReason()));
        billMainExt.setPurchaserType(1);
        return billMainExt;
    }

    /**
     * Renders an amount without an exponent and treats null as zero. For example, 1E+2 becomes
     * "100", 0.50 becomes "0.50" and null becomes "0".
     */
    private static String getAmountOrZero(BigDecimal amount) {
        return amount != null ? amount.toPlainString() : "0";
    }

    /**
     * Header statuses that make convertToOrdSalesBillItemEntity mark a non-rejected item NORMAL.
     * The codes are stored as boxed ints, so membership is tested with Integer equality against
     * the header status.
     */
    public static ArrayList<Integer> normalStatus = Lists.newArrayList(
            (int) QueryBizorderStatus.CONFORMING.getCode(),
            (int) QueryBizorderStatus.CHANGED.getCode(),
            (int) QueryBizorderStatus.APPROVING.getCode(),
            (int) QueryBizorderStatus.TO_INVOICE.getCode()
    );

    /**
     * Builds an OrdSalesbillItemEntity from convertToBillItemExt, then sets the salesbill id, a
     * batch number and a status. The status starts as the detail's own status and is then possibly
     * replaced based on the header status. The detail must carry its header, because the header
     * status is read here.
     */
    public static OrdSalesbillItemEntity convertToOrdSalesBillItemEntity(BizorderDetailDTO it){
        BillItemExt billItemExt = convertToBillItemExt(it);

        OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
        BeanUtils.copyProperties(billItemExt, itemEntity);
        // The salesbill id is parsed from the string bizorder id. The batch number starts at 0 and
        // changes only in the commit-invoice and invoiced branches below.
        itemEntity.setSalesbillId(Long.parseLong(it.getBizorderId()));
        itemEntity.setBatchNo(0L);
        // 状态
        itemEntity.setStatus(it.getStatus());

        // Derive the item status from the header status unless the item was rejected
        Integer status = it.getHeader().getStatus();
        // A null item status or a REJECTED one is left untouched, with batch number 0. Otherwise,
        // for example, a CHANGED header gives NORMAL with batch 0. A header status outside all
        // three branches keeps the detail's own status.
        if(itemEntity.getStatus() != null && itemEntity.getStatus().intValue() != BillItemStatus.REJECTED.value().intValue()){
            if(normalStatus.contains(status)) {
                itemEntity.setStatus(BillItemStatus.NORMAL.value());
            } else if (status.intValue() == QueryBizorderStatus.COMMIT_INVOICE.getCode()) {
                // Once the header is committed for invoicing or invoiced, the batch number becomes
                // the parsed bizorder id. Every item of one bizorder therefore shares the same
                // batch.
                itemEntity.setBatchNo(Long.parseLong(it.getBizorderId()));
                itemEntity.setStatus(BillItemStatus.PRE_INVOICED.value());
            } else if (status.intValue() == QueryBizorderStatus.INVOICED.getCode()) {
                itemEntity.setBatchNo(Long.parseLong(it.getBizorderId()));
                itemEntity.setStatus(BillItemStatus.INVOICED.value());
            }
        }
        return itemEntity;
    }

    /**
     * Maps a detail into BillItemExt, where amounts are strings. Every amount passes through
     * getAmountOrZero, so a null becomes "0", while tax rate and deductions stay null when absent.
     */
    public static BillItemExt convertToBillItemExt(BizorderDetailDTO it){
        BillItemExt billItemExt = new BillItemExt();
        if(it.getCustomProperties() != null) {
            BeanUtils.copyProperties(it.getCustomProperties(), billItemExt);
        }
        billItemExt.setSalesbillItemId(it.getId());
        billItemExt.setInvoiceType(FieldMapping.Companion.toOldInvoiceType(it.getInvoiceType()));
        billItemExt.setGoodsNoVer(it.getTaxCodeVersion());
        billItemExt.setSalesbillItemNo(it.getItemNumber());
        billItemExt.setItemCode(it.getItemCode());
        billItemExt.setItemName(it.getItemName());
        billItemExt.setItemShortName(it.getItemShortname());
        billItemExt.setItemSpec(it.getItemSpecification());
        billItemExt.setUnitPriceWithTax(null);
        // Unit price, discounts, quantity and amounts all use getAmountOrZero. A missing quantity
        // is stored as "0", not null.
        billItemExt.setUnitPrice(getAmountOrZero(it.getUnitPrice()));
        billItemExt.setOutterDiscountWithTax(getAmountOrZero(it.getGrossExcludedDiscount()));
        billItemExt.setOutterDiscountWithoutTax(getAmountOrZero(it.getNetExcludedDiscount()));
        billItemExt.setOutterDiscountTax(getAmountOrZero(it.getTaxExcludedDiscount()));
        billItemExt.setInnerDiscountWithTax(getAmountOrZero(it.getGrossIncludedDiscount()));
        billItemExt.setInnerDiscountWithoutTax(getAmountOrZero(it.getNetIncludedDiscount()));
        billItemExt.setInnerDiscountTax(getAmountOrZero(it.getTaxIncludedDiscount()));
        billItemExt.setQuantity(getAmountOrZero(it.getQuantity()));
        billItemExt.setQuantityUnit(it.getUnit());
        billItemExt.setAmountWithTax(getAmountOrZero(it.getGrossAmount()));
        billItemExt.setAmountWithoutTax(getAmountOrZero(it.getNetAmount()));
        billItemExt.setTaxAmount(getAmountOrZero(it.getTaxAmount()));
        // Unlike the amounts, a null tax rate or null deduction is stored as null rather than "0".
        // The tax rate uses toString and the deduction uses toPlainString.
        billItemExt.setTaxRate(it.getTaxRate() == null ? null : it.getTaxRate().toString());
        // The tax preference flag is stored as the string "1" when set and "0" otherwise.
        billItemExt.setTaxPre(it.getTaxPreferential() ? "1" : "0");
        billItemExt.setTaxPreCon(it.getPreferentialTaxPolicy());
        billItemExt.setZeroTax(FieldMapping.Companion.toOldZeroTax(it.getTaxRateType()));
        billItemExt.setDeductions(it.getDeductedAmount() == null ? null : it.getDeductedAmount().toPlainString());
        billItemExt.setGoodsTaxNo(it.getTaxCode());
        billItemExt.setTaxConvertCode(it.getTaxConversionCode());
        billItemExt.setRemark(it.getMemo());
        // The item category is translated through FieldMapping.toOldItemTypeCode here. The invoice
        // and upload item conversions store the raw code.
        billItemExt.setItemTypeCode(FieldMapping.Companion.toOldItemTypeCode(it.getItemCategoryCode()));
        return billItemExt;
    }

    /**
     * Extends the BillMainExt result with four sums over the header's details. Each detail line
     * contributes its amount minus its included and excluded discounts to either the positive or
     * the negative sums. The details list must be non-null, and an empty list leaves all four sums
     * at zero.
     */
    public static InvoiceBillMainExt convertTOInvoiceMainExt(BizorderHeaderDTO it){
        InvoiceBillMainExt invoiceBillMainExt = new InvoiceBillMainExt();
        BillMainExt billMainExt = convertTOBillMainExt(it);
        BeanUtils.copyProperties(billMainExt, invoiceBillMainExt);
        List<BizorderDetailDTO> details = it.getDetails();
        BigDecimal positiveDetailsAllowIssueWithTaxAmount = BigDecimal.ZERO;
        BigDecimal negativeDetailsAllowIssueWithTaxAmount = BigDecimal.ZERO;
        BigDecimal positiveDetailsAllowIssueWithoutTaxAmount = BigDecimal.ZERO;
        BigDecimal negativeDetailsAllowIssueWithoutTaxAmount = BigDecimal.ZERO;

        // The matched flag always starts false here.
        invoiceBillMainExt.setMatched(false);
        // Sum amount minus discounts separately for positive and negative detail lines
        for (BizorderDetailDTO detail : details) {
            // The sign of the gross amount alone picks the side, and zero counts as positive.
            // Example: gross 100, included discount 5, excluded discount 3 adds 100 minus 8, which
            // is 92, to the positive with-tax sum. The net sum for that line goes to the positive
            // side as well, whatever its own sign.
            if(BigDecimalUtil.nullToZero(detail.getGrossAmount()).compareTo(BigDecimal.ZERO) >= 0) {
                positiveDetailsAllowIssueWithTaxAmount = positiveDetailsAllowIssueWithTaxAmount
                        .add(BigDecimalUtil.subtract(
                                detail.getGrossAmount(),
                                BigDecimalUtil.add(detail.getGrossIncludedDiscount(), detail.getGrossExcludedDiscount())
                        ));
                positiveDetailsAllowIssueWithoutTaxAmount = positiveDetailsAllowIssueWithoutTaxAmount
                        .add(BigDecimalUtil.subtract(
                                detail.getNetAmount(),
                                BigDecimalUtil.add(detail.getNetIncludedDiscount(), detail.getNetExcludedDiscount())
                        ));
            } else {
                negativeDetailsAllowIssueWithTaxAmount = negativeDetailsAllowIssueWithTaxAmount
                        .add(BigDecimalUtil.subtract(
                                detail.getGrossAmount(),
                                BigDecimalUtil.add(detail.getGrossIncludedDiscount(), detail.getGrossExcludedDiscount())
                        ));
                negativeDetailsAllowIssueWithoutTaxAmount = negativeDetailsAllowIssueWithoutTaxAmount
                        .add(BigDecimalUtil.subtract(
                                detail.getNetAmount(),
                                BigDecimalUtil.add(detail.getNetIncludedDiscount(), detail.getNetExcludedDiscount())
                        ));
            }
        }
        // The negative sums stay negative, or zero, as accumulated. Nothing here flips their sign
        // or nets them against the positive sums.
        invoiceBillMainExt.setPositiveDetailsAllowIssueWithTaxAmount(positiveDetailsAllowIssueWithTaxAmount);
        invoiceBillMainExt.setNegativeDetailsAllowIssueWithTaxAmount(negativeDetailsAllowIssueWithTaxAmount);
        invoiceBillMainExt.setPositiveDetailsAllowIssueWithoutTaxAmount(positiveDetailsAllowIssueWithoutTaxAmount);
        invoiceBillMainExt.setNegativeDetailsAllowIssueWithoutTaxAmount(negativeDetailsAllowIssueWithoutTaxAmount);
        return invoiceBillMainExt;
    }

    /**
     * Runs the whole header chain through convertTOInvoiceMainExt, including the detail sums, and
     * copies the result into a SimpleBillMain. It shares that chain's preconditions, such as a
     * numeric pricing method and a non-null details list.
     */
    @NotNull
    public static SimpleBillMain convertToSimpleBillMain(@NotNull BizorderHeaderDTO it) {
        InvoiceBillMainExt invoiceBillMainExt = convertTOInvoiceMainExt(it);
        SimpleBillMain simpleBillMain = new SimpleBillMain();
        BeanUtils.copyProperties(invoiceBillMainExt, simpleBillMain);
        return simpleBillMain;
    }

    /**
     * Builds a lightweight item carrying only ids, gross amounts, issued and frozen amounts, and
     * with-tax discounts. The id is parsed with Long.valueOf, so a non-numeric id throws
     * NumberFormatException, and both prepay amounts are fixed at zero.
     */
    public static SimpleBillItem converterToSimpleBillItem(BizorderDetailDTO detailDTO){
        SimpleBillItem simpleBillItem = new SimpleBillItem();
        simpleBillItem.setSalesbillItemId(Long.valueOf(detailDTO.getId()));
        simpleBillItem.setSalesbillItemNo(detailDTO.getItemNumber());
        simpleBillItem.setAmountWithTax(detailDTO.getGrossAmount());
        simpleBillItem.setAlreayAmountWithTax(detailDTO.getIssuedGrossAmount());
        simpleBillItem.setInnerDiscountWithTax(detailDTO.getGrossIncludedDiscount());
        simpleBillItem.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        simpleBillItem.setOutterDiscountWithTax(detailDTO.getGrossExcludedDiscount());
        simpleBillItem.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        simpleBillItem.setAbandonFreezeAmountWithTax(detailDTO.getFrozenGrossAmount());
        return simpleBillItem;
    }

    /**
     * Takes only the active bizorder id and active detail id from the endpoint data. Every
     * discount, prepay, amount, tax and deduction field is set to zero, giving an item with ids
     * and no value.
     */
    public static OrdAutoSalesbillItemWithOriginVO convertToOrdAutoSalesbillItemWithOriginVO(BizorderEndpointData it) {
        OrdAutoSalesbillItemWithOriginVO ordAutoSalesbillItemWithOriginVO = new OrdAutoSalesbillItemWithOriginVO();
        ordAutoSalesbillItemWithOriginVO.setSalesbillItemId(it.getActiveBizorderDetailId());
        ordAutoSalesbillItemWithOriginVO.setSalesbillId(it.getActiveBizorderId());
        ordAutoSalesbillItemWithOriginVO.setOutterDiscountWithTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setOutterDiscountTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setInnerDiscountWithTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setInnerDiscountTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setOutterPrepayAmountTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setInnerPrepayAmountTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setAmountWithTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setAmountWithoutTax(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setTaxAmount(BigDecimal.ZERO);
        ordAutoSalesbillItemWithOriginVO.setDeductions(BigDecimal.ZERO);
        return ordAutoSalesbillItemWithOriginVO;
    }

}
