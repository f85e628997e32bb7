/*
 * Converts sales-bill records between three model families. Bill-client objects (OrdSalesbillVO,
 * BillMainExt, OrdSalesbillItemVO, BillItemInfo) become openapi view DTOs, and an openapi
 * OrdSalesbill with its items becomes an invoice-client BillInfo. Each top-level convert builds an
 * empty DTO and fills it from section helpers: seller, buyer, amount, discount, operator, red
 * letter, business and extended attributes, and for lines tax, item, discount, amount and
 * attributes. Every helper returns null for a null source and otherwise a new object whose
 * unmapped fields stay null. The only shared state is the injected DateConverter, used to turn
 * timestamps into strings, so calls can run in any order.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.seller.openapi.models.Amount;
import com.calnelor.phoenix.seller.openapi.models.BizOrderDto;
import com.calnelor.phoenix.seller.openapi.models.BizOrderItemDto;
import com.calnelor.phoenix.seller.openapi.models.DetailAmount;
import com.calnelor.phoenix.seller.openapi.models.DetailBusinessAttrs;
import com.calnelor.phoenix.seller.openapi.models.DetailDiscount;
import com.calnelor.phoenix.seller.openapi.models.DetailExtendedAttrs;
import com.calnelor.phoenix.seller.openapi.models.DetailItem;
import com.calnelor.phoenix.seller.openapi.models.DetailTax;
import com.calnelor.phoenix.seller.openapi.models.ExtendedAttrs;
import com.calnelor.phoenix.seller.openapi.models.Logistics;
import com.calnelor.phoenix.seller.openapi.models.OperatorInfo;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillItem;
import com.calnelor.phoenix.seller.openapi.models.QueryBusinessAttrs;
import com.calnelor.phoenix.seller.openapi.models.QueryBuyer;
import com.calnelor.phoenix.seller.openapi.models.QueryDiscount;
import com.calnelor.phoenix.seller.openapi.models.QuerySeller;
import com.calnelor.phoenix.seller.openapi.models.RedLetter;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring-managed singleton with no mutable state beyond the final DateConverter, so one instance
 * can serve concurrent requests as long as that converter can. Paired overloads exist for the
 * OrdSalesbillVO and BillMainExt header types and for the OrdSalesbillItemVO and BillItemInfo line
 * types; they map similar fields but differ in which fields they copy and how they convert types.
 */
@Component
public class BizOrderToViewConverterImpl implements BizOrderToViewConverter {
    
    /**
     * Formats the create and update timestamps of headers and lines into the string form the view
     * DTOs carry; whatever it returns, including for a null date, is stored as is.
     */
    private final DateConverter dateConverter;

    /**
     * Constructor injection keeps the converter final, so every conversion path can call it
     * without a null check once Spring has built the bean.
     */
    @Autowired
    public BizOrderToViewConverterImpl(DateConverter dateConverter) {
        this.dateConverter = dateConverter;
    }

    /**
     * Maps a page of sales bills to view DTOs one to one and in order; a null list gives null
     * rather than an empty list, so callers must tell the two apart.
     */
    @Override
    public List<BizOrderDto> convertList(List<OrdSalesbillVO> dataList) {
        if (dataList == null) {
            return null;
        }

        // Presized to the source size because exactly one DTO is added per source element; a null
        // element yields a null entry, not a skipped one, so indexes stay aligned with the input.
        List<BizOrderDto> list = new ArrayList<BizOrderDto>(dataList.size());
        for (OrdSalesbillVO ordSalesbillVO : dataList) {
            // The static type OrdSalesbillVO selects the full header overload, so each resulting
            // DTO also carries its converted detail lines.
            list.add(convert(ordSalesbillVO));
        }

        return list;
    }

    /**
     * Maps bill-client line records to view line DTOs one for one, preserving order; null input
     * returns null and null elements become null entries.
     */
    @Override
    public List<BizOrderItemDto> convert(List<BillItemInfo> ordSalesbillItems) {
        if (ordSalesbillItems == null) {
            return null;
        }

        List<BizOrderItemDto> list = new ArrayList<BizOrderItemDto>(ordSalesbillItems.size());
        for (BillItemInfo billItemInfo : ordSalesbillItems) {
            // Resolves to the BillItemInfo overload, which fills tax, item, discount, amount and
            // attribute sections but leaves invoice type and remark null.
            list.add(convert(billItemInfo));
        }

        return list;
    }

    /**
     * Builds a view line DTO from an OrdSalesbillItemVO by copying identifiers and delegating each
     * section to its own helper; a null line returns null.
     */
    @Override
    public BizOrderItemDto convert(OrdSalesbillItemVO billItem) {
        if (billItem == null) {
            return null;
        }

        // Starts from an all-null DTO so that a field left unset below, or a null source value,
        // shows as null in the output rather than as a default.
        BizOrderItemDto bizOrderItemDto = new BizOrderItemDto(null, null, null, null, null, null, null,
                null, null, null, null, null, null);

        bizOrderItemDto.setBizOrderDetailNo(billItem.getSalesbillItemNo());
        // Numeric ids are rendered with String.valueOf only when present, because String.valueOf
        // on a null reference would produce the text "null" instead of leaving the field null.
        if (billItem.getSalesbillItemId() != null) {
            bizOrderItemDto.setBizOrderDetailId(String.valueOf(billItem.getSalesbillItemId()));
        }
        if (billItem.getSalesbillId() != null) {
            bizOrderItemDto.setBizOrderId(String.valueOf(billItem.getSalesbillId()));
        }
        bizOrderItemDto.setBizOrderNo(billItem.getSalesbillNo());
        bizOrderItemDto.setDetailCategory(billItem.getSpecialItemType());
        // The section helpers never see a null argument here because billItem was checked above,
        // so each section object is always created, even if all its fields end up null.
        bizOrderItemDto.setDetailTax(ordSalesbillItemVOToDetailTax(billItem));
        bizOrderItemDto.setDetailItem(billItemToDetailItem(billItem));
        bizOrderItemDto.setDetailDiscount(ordSalesbillItemVOToDetailDiscount(billItem));
        bizOrderItemDto.setDetailAmount(billItemToDetailAmount(billItem));
        // Only ext1 to ext20 exist at line level, unlike the header's 25 extension fields.
        bizOrderItemDto.setDetailExtendedAttrs(ordSalesbillItemVOToDetailExtendedAttrs(billItem));
        bizOrderItemDto.setDetailBusinessAttrs(ordSalesbillItemVOToDetailBusinessAttrs(billItem));
        // Invoice type and remark are copied only on this path; the BillItemInfo overload does not
        // set them.
        bizOrderItemDto.setInvoiceType(billItem.getInvoiceType());
        bizOrderItemDto.setRemark(billItem.getRemark());

        return bizOrderItemDto;
    }

    /**
     * Same shape as the OrdSalesbillItemVO overload, but the tax, discount, extended and business
     * sections come from the BillItemInfo-specific helpers, whose business-attribute mapping
     * differs in types and fields.
     */
    @Override
    public BizOrderItemDto convert(BillItemInfo billItem) {
        if (billItem == null) {
            return null;
        }

        BizOrderItemDto bizOrderItemDto = new BizOrderItemDto(null, null, null, null, null, null, null,
                null, null, null, null, null, null);

        // The item number is copied as is, while the numeric item and bill ids below are converted
        // to strings only when non-null.
        bizOrderItemDto.setBizOrderDetailNo(billItem.getSalesbillItemNo());
        if (billItem.getSalesbillItemId() != null) {
            bizOrderItemDto.setBizOrderDetailId(String.valueOf(billItem.getSalesbillItemId()));
        }
        if (billItem.getSalesbillId() != null) {
            bizOrderItemDto.setBizOrderId(String.valueOf(billItem.getSalesbillId()));
        }
        bizOrderItemDto.setBizOrderNo(billItem.getSalesbillNo());
        bizOrderItemDto.setDetailCategory(billItem.getSpecialItemType());
        bizOrderItemDto.setDetailTax(billItemInfoToDetailTax(billItem));
        bizOrderItemDto.setDetailItem(billItemToDetailItem(billItem));
        bizOrderItemDto.setDetailDiscount(billItemInfoToDetailDiscount(billItem));
        bizOrderItemDto.setDetailAmount(billItemToDetailAmount(billItem));
        bizOrderItemDto.setDetailExtendedAttrs(billItemInfoToDetailExtendedAttrs(billItem));
        bizOrderItemDto.setDetailBusinessAttrs(billItemInfoToDetailBusinessAttrs(billItem));

        return bizOrderItemDto;
    }

    /**
     * Builds a header view DTO from a BillMainExt; unlike the OrdSalesbillVO overload it sets no
     * detail lines and uses billMainExtToQueryBusinessAttrs for business attributes, so details
     * stay null.
     */
    @Override
    public BizOrderDto convert(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        BizOrderDto bizOrderDto = new BizOrderDto(null, null, null, null, null, null, null,
                null, null, null, null, null, null, null);

        bizOrderDto.setSeller(convertSellerInfo(bill));
        bizOrderDto.setBuyer(convertBuyerInfo(bill));
        // Amounts on this source are passed through the BigDecimal constructor inside
        // convertbillToAmount, so an amount that constructor cannot parse throws and aborts the
        // whole conversion.
        bizOrderDto.setAmount(convertbillToAmount(bill));
        bizOrderDto.setDiscount(convertbillToDiscount(bill));
        bizOrderDto.setOperator(convertOperatorInfo(bill));
        bizOrderDto.setRedLetter(convertRedSalesBillInfo(bill));
        bizOrderDto.setBusinessAttrs(billMainExtToQueryBusinessAttrs(bill));
        bizOrderDto.setExtendedAttrs(convertbillToExtInfo(bill));
        // The id and pricing method are assigned directly without the string and integer
        // conversions the OrdSalesbillVO overload performs.
        bizOrderDto.setBizOrderId(bill.getSalesbillId());
        bizOrderDto.setBizOrderNo(bill.getSalesbillNo());
        bizOrderDto.setAccountType(bill.getBusinessBillType());
        bizOrderDto.setInvoiceType(bill.getInvoiceType());
        bizOrderDto.setPricingMethod(bill.getPriceMethod());

        return bizOrderDto;
    }

    /**
     * Builds the full header view DTO from an OrdSalesbillVO, including every section object and
     * the converted detail lines; a null bill returns null.
     */
    @Override
    public BizOrderDto convert(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        BizOrderDto bizOrderDto = new BizOrderDto(null, null, null, null, null, null, null,
                null, null, null, null, null, null, null);

        bizOrderDto.setSeller(convertSellerInfo(bill));
        bizOrderDto.setBuyer(convertBuyerInfo(bill));
        bizOrderDto.setAmount(convertbillToAmount(bill));
        bizOrderDto.setDiscount(convertbillToDiscount(bill));
        bizOrderDto.setOperator(convertOperatorInfo(bill));
        bizOrderDto.setRedLetter(convertRedSalesBillInfo(bill));
        // Business attributes come from convertbillToExtraInfo, which also formats timestamps and
        // parses the using status, so a malformed status string fails here.
        bizOrderDto.setBusinessAttrs(convertbillToExtraInfo(bill));
        bizOrderDto.setExtendedAttrs(convertbillToExtInfo(bill));
        // Guarded so a missing id stays null instead of becoming the string "null".
        if (bill.getSalesbillId() != null) {
            bizOrderDto.setBizOrderId(String.valueOf(bill.getSalesbillId()));
        }
        bizOrderDto.setBizOrderNo(bill.getSalesbillNo());
        bizOrderDto.setAccountType(bill.getBusinessBillType());
        bizOrderDto.setInvoiceType(bill.getInvoiceType());
        // The pricing method arrives as text and is parsed to an int: "2" becomes 2, while any
        // non-numeric text, including an empty string, makes Integer.parseInt throw
        // NumberFormatException and the whole bill conversion fails.
        if (bill.getPriceMethod() != null) {
            bizOrderDto.setPricingMethod(Integer.parseInt(bill.getPriceMethod()));
        }

        // A null detail list on the source leaves details null; an empty list gives an empty list,
        // and each element goes through the OrdSalesbillItemVO line overload.
        bizOrderDto.setDetails(ordSalesbillItemVOListToBizOrderItemDtoList(bill.getDetails()));

        return bizOrderDto;
    }

    /**
     * Copies the nine seller identity, tax and bank fields one to one; a null bill returns null
     * rather than an empty seller.
     */
    @Override
    public QuerySeller convertSellerInfo(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        QuerySeller querySeller = new QuerySeller(null, null, null, null, null, null, null, null, null);

        querySeller.setSellerGroupId(bill.getSellerGroupId());
        querySeller.setSellerId(bill.getSellerId());
        querySeller.setSellerNo(bill.getSellerNo());
        querySeller.setSellerName(bill.getSellerName());
        querySeller.setSellerTaxNo(bill.getSellerTaxNo());
        querySeller.setSellerTel(bill.getSellerTel());
        querySeller.setSellerAddress(bill.getSellerAddress());
        querySeller.setSellerBankName(bill.getSellerBankName());
        querySeller.setSellerBankAccount(bill.getSellerBankAccount());

        return querySeller;
    }

    /**
     * Same nine-field seller copy as the OrdSalesbillVO version, taken from a BillMainExt.
     */
    @Override
    public QuerySeller convertSellerInfo(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        QuerySeller querySeller = new QuerySeller(null, null, null, null, null, null, null, null, null);

        querySeller.setSellerGroupId(bill.getSellerGroupId());
        querySeller.setSellerId(bill.getSellerId());
        querySeller.setSellerNo(bill.getSellerNo());
        querySeller.setSellerName(bill.getSellerName());
        querySeller.setSellerTaxNo(bill.getSellerTaxNo());
        querySeller.setSellerTel(bill.getSellerTel());
        querySeller.setSellerAddress(bill.getSellerAddress());
        querySeller.setSellerBankName(bill.getSellerBankName());
        querySeller.setSellerBankAccount(bill.getSellerBankAccount());

        return querySeller;
    }

    /**
     * The source names the buyer "purchaser"; each purchaser field maps to the matching buyer
     * field, including the group and id fields.
     */
    @Override
    public QueryBuyer convertBuyerInfo(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        QueryBuyer queryBuyer = new QueryBuyer(null, null, null, null, null, null, null, null, null);

        queryBuyer.setBuyerNo(bill.getPurchaserNo());
        queryBuyer.setBuyerName(bill.getPurchaserName());
        queryBuyer.setBuyerTaxNo(bill.getPurchaserTaxNo());
        queryBuyer.setBuyerTel(bill.getPurchaserTel());
        queryBuyer.setBuyerAddress(bill.getPurchaserAddress());
        queryBuyer.setBuyerBankName(bill.getPurchaserBankName());
        queryBuyer.setBuyerBankAccount(bill.getPurchaserBankAccount());
        queryBuyer.setBuyerGroupId(bill.getPurchaserGroupId());
        queryBuyer.setBuyerId(bill.getPurchaserId());

        return queryBuyer;
    }

    /**
     * Same purchaser-to-buyer mapping as the OrdSalesbillVO version, read from a BillMainExt.
     */
    @Override
    public QueryBuyer convertBuyerInfo(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        QueryBuyer queryBuyer = new QueryBuyer(null, null, null, null, null, null, null, null, null);

        queryBuyer.setBuyerNo(bill.getPurchaserNo());
        queryBuyer.setBuyerName(bill.getPurchaserName());
        queryBuyer.setBuyerTaxNo(bill.getPurchaserTaxNo());
        queryBuyer.setBuyerTel(bill.getPurchaserTel());
        queryBuyer.setBuyerAddress(bill.getPurchaserAddress());
        queryBuyer.setBuyerBankName(bill.getPurchaserBankName());
        queryBuyer.setBuyerBankAccount(bill.getPurchaserBankAccount());
        queryBuyer.setBuyerGroupId(bill.getPurchaserGroupId());
        queryBuyer.setBuyerId(bill.getPurchaserId());

        return queryBuyer;
    }

    /**
     * Fills the red-letter section from the red notification number and the original invoice
     * number, code and type; the original issue date is not set on this path and stays null.
     */
    @Override
    public RedLetter convertRedSalesBillInfo(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        RedLetter redLetter = new RedLetter(null, null, null, null, null);

        redLetter.setRedLetterNumber(bill.getRedNotification());
        redLetter.setOriginInvoiceNo(bill.getOriginInvoiceNo());
        redLetter.setOriginInvoiceCode(bill.getOriginInvoiceCode());
        redLetter.setOriginInvoiceType(bill.getOriginInvoiceType());

        return redLetter;
    }

    /**
     * Unlike the OrdSalesbillVO version, this one also copies the original paper draw date as the
     * original issue date.
     */
    @Override
    public RedLetter convertRedSalesBillInfo(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        RedLetter redLetter = new RedLetter(null, null, null, null, null);

        redLetter.setOriginDateIssued(bill.getOriginPaperDrawDate());
        redLetter.setRedLetterNumber(bill.getRedNotification());
        redLetter.setOriginInvoiceNo(bill.getOriginInvoiceNo());
        redLetter.setOriginInvoiceCode(bill.getOriginInvoiceCode());
        redLetter.setOriginInvoiceType(bill.getOriginInvoiceType());

        return redLetter;
    }

    /**
     * The three totals are passed straight through because both sides hold them in the same form,
     * so no null guards are needed.
     */
    @Override
    public Amount convertbillToAmount(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        Amount amount = new Amount(null, null, null);

        amount.setAmountWithTax(bill.getAmountWithTax());
        amount.setAmountWithoutTax(bill.getAmountWithoutTax());
        amount.setTaxAmount(bill.getTaxAmount());

        return amount;
    }

    /**
     * Each total is converted with the BigDecimal constructor only when present, so a missing
     * value stays null instead of failing; a value the constructor rejects throws.
     */
    @Override
    public Amount convertbillToAmount(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        Amount amount = new Amount(null, null, null);

        if (bill.getAmountWithTax() != null) {
            amount.setAmountWithTax(new BigDecimal(bill.getAmountWithTax()));
        }
        if (bill.getAmountWithoutTax() != null) {
            amount.setAmountWithoutTax(new BigDecimal(bill.getAmountWithoutTax()));
        }
        if (bill.getTaxAmount() != null) {
            amount.setTaxAmount(new BigDecimal(bill.getTaxAmount()));
        }

        return amount;
    }

    /**
     * Copies the outer and inner discount and prepayment amounts, with and without tax, plus the
     * three discount totals, one to one.
     */
    @Override
    public QueryDiscount convertbillToDiscount(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        QueryDiscount queryDiscount = new QueryDiscount(null, null, null, null, null, null,
                null, null, null, null, null);

        queryDiscount.setOutterDiscountWithTax(bill.getOutterDiscountWithTax());
        queryDiscount.setOutterDiscountWithoutTax(bill.getOutterDiscountWithoutTax());
        queryDiscount.setInnerDiscountWithTax(bill.getInnerDiscountWithTax());
        queryDiscount.setInnerDiscountWithoutTax(bill.getInnerDiscountWithoutTax());
        queryDiscount.setOutterPrepayAmountWithTax(bill.getOutterPrepayAmountWithTax());
        queryDiscount.setOutterPrepayAmountWithoutTax(bill.getOutterPrepayAmountWithoutTax());
        queryDiscount.setInnerPrepayAmountWithTax(bill.getInnerPrepayAmountWithTax());
        queryDiscount.setInnerPrepayAmountWithoutTax(bill.getInnerPrepayAmountWithoutTax());
        queryDiscount.setDiscountWithTaxTotal(bill.getDiscountWithTaxTotal());
        queryDiscount.setDiscountWithoutTaxTotal(bill.getDiscountWithoutTaxTotal());
        queryDiscount.setDiscountTaxAmountTotal(bill.getDiscountTaxAmountTotal());

        return queryDiscount;
    }

    /**
     * Only the three discount totals are copied from a BillMainExt; the outer and inner discount
     * and prepayment fields remain null in the result.
     */
    @Override
    public QueryDiscount convertbillToDiscount(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        QueryDiscount queryDiscount = new QueryDiscount(null, null, null, null, null, null,
                null, null, null, null, null);

        queryDiscount.setDiscountWithTaxTotal(bill.getDiscountWithTaxTotal());
        queryDiscount.setDiscountWithoutTaxTotal(bill.getDiscountWithoutTaxTotal());
        queryDiscount.setDiscountTaxAmountTotal(bill.getDiscountTaxAmountTotal());

        return queryDiscount;
    }

    /**
     * Maps checker to reviewer, cashier to payee and invoicer to issuer; the three names are
     * copied without conversion.
     */
    @Override
    public OperatorInfo convertOperatorInfo(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        OperatorInfo operatorInfo = new OperatorInfo(null, null, null);

        operatorInfo.setReviewer(bill.getCheckerName());
        operatorInfo.setPayee(bill.getCashierName());
        operatorInfo.setIssuer(bill.getInvoicerName());

        return operatorInfo;
    }

    /**
     * Same checker, cashier and invoicer mapping as the OrdSalesbillVO version.
     */
    @Override
    public OperatorInfo convertOperatorInfo(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        OperatorInfo operatorInfo = new OperatorInfo(null, null, null);

        operatorInfo.setReviewer(bill.getCheckerName());
        operatorInfo.setPayee(bill.getCashierName());
        operatorInfo.setIssuer(bill.getInvoicerName());

        return operatorInfo;
    }

    /**
     * Only the direction is taken from the bill; the other logistics fields stay null. Neither
     * header convert calls this, so logistics is filled only by direct callers.
     */
    @Override
    public Logistics convertbillToLogistics(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        Logistics logistics = new Logistics(null, null, null, null, null, null, null);

        logistics.setDirection(bill.getDirection());

        return logistics;
    }

    /**
     * Returns a Logistics with every field null for a non-null bill, which callers can tell apart
     * from the null returned for a null bill.
     */
    @Override
    public Logistics convertbillToLogistics(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        Logistics logistics = new Logistics(null, null, null, null, null, null, null);

        return logistics;
    }

    /**
     * Gathers receiver contacts, remark, source system, bill category, issue progress, status,
     * audit fields, modify mark and customer number into the business-attribute section of an
     * OrdSalesbillVO header.
     */
    @Override
    public QueryBusinessAttrs convertbillToExtraInfo(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        QueryBusinessAttrs queryBusinessAttrs = new QueryBusinessAttrs(null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null);

        queryBusinessAttrs.setReceiverEmail(bill.getReceiveUserEmail());
        queryBusinessAttrs.setReceiverTel(bill.getReceiveUserTel());
        queryBusinessAttrs.setRemark(bill.getRemark());
        queryBusinessAttrs.setSource(bill.getSystemOrig());
        queryBusinessAttrs.setCustomerBizorderCategory(bill.getSalesbillType());
        // The makeout status becomes the issued status as a string only when present, so absence
        // stays null.
        if (bill.getMakeoutStatus() != null) {
            queryBusinessAttrs.setIssuedStatus(String.valueOf(bill.getMakeoutStatus()));
        }
        queryBusinessAttrs.setStatus(bill.getStatus());
        // The already-made amounts map to the issued amount fields, with and without tax and as
        // tax amount.
        queryBusinessAttrs.setIssuedAmountWithTax(bill.getAlreadyMakeAmountWithTax());
        queryBusinessAttrs.setIssuedAmountTaxAmount(bill.getAlreadyMakeAmountTaxAmount());
        queryBusinessAttrs.setIssuedAmountWithoutTax(bill.getAlreadyMakeAmountWithoutTax());
        // The using status is text on the source and an int on the view: "1" becomes 1, and
        // non-numeric text throws NumberFormatException, failing the conversion of the whole bill.
        if (bill.getUsingStatus() != null) {
            queryBusinessAttrs.setUsingStatus(Integer.parseInt(bill.getUsingStatus()));
        }
        // Create and update times are formatted through the shared DateConverter; what a null date
        // yields depends on that converter.
        queryBusinessAttrs.setCreateTime(dateConverter.dateToString(bill.getCreateTime()));
        queryBusinessAttrs.setCreateUser(bill.getCreateUser());
        queryBusinessAttrs.setUpdateTime(dateConverter.dateToString(bill.getUpdateTime()));
        queryBusinessAttrs.setUpdateUser(bill.getUpdateUser());
        queryBusinessAttrs.setModifyMark(bill.getModifyMark());
        queryBusinessAttrs.setCustomerNo(bill.getCustomerNo());
        return queryBusinessAttrs;
    }

    /**
     * Copies all 25 header extension fields position for position, ext1 to ext1 through ext25 to
     * ext25.
     */
    @Override
    public ExtendedAttrs convertbillToExtInfo(OrdSalesbillVO bill) {
        if (bill == null) {
            return null;
        }

        ExtendedAttrs extendedAttrs = new ExtendedAttrs(null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null);

        extendedAttrs.setExt1(bill.getExt1());
        extendedAttrs.setExt2(bill.getExt2());
        extendedAttrs.setExt3(bill.getExt3());
        extendedAttrs.setExt4(bill.getExt4());
        extendedAttrs.setExt5(bill.getExt5());
        extendedAttrs.setExt6(bill.getExt6());
        extendedAttrs.setExt7(bill.getExt7());
        extendedAttrs.setExt8(bill.getExt8());
        extendedAttrs.setExt9(bill.getExt9());
        extendedAttrs.setExt10(bill.getExt10());
        extendedAttrs.setExt11(bill.getExt11());
        extendedAttrs.setExt12(bill.getExt12());
        extendedAttrs.setExt13(bill.getExt13());
        extendedAttrs.setExt14(bill.getExt14());
        extendedAttrs.setExt15(bill.getExt15());
        extendedAttrs.setExt16(bill.getExt16());
        extendedAttrs.setExt17(bill.getExt17());
        extendedAttrs.setExt18(bill.getExt18());
        extendedAttrs.setExt19(bill.getExt19());
        extendedAttrs.setExt20(bill.getExt20());
        extendedAttrs.setExt21(bill.getExt21());
        extendedAttrs.setExt22(bill.getExt22());
        extendedAttrs.setExt23(bill.getExt23());
        extendedAttrs.setExt24(bill.getExt24());
        extendedAttrs.setExt25(bill.getExt25());

        return extendedAttrs;
    }

    /**
     * Same 25-field positional copy as the OrdSalesbillVO version, read from a BillMainExt.
     */
    @Override
    public ExtendedAttrs convertbillToExtInfo(BillMainExt bill) {
        if (bill == null) {
            return null;
        }

        ExtendedAttrs extendedAttrs = new ExtendedAttrs(null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null);

        extendedAttrs.setExt1(bill.getExt1());
        extendedAttrs.setExt2(bill.getExt2());
        extendedAttrs.setExt3(bill.getExt3());
        extendedAttrs.setExt4(bill.getExt4());
        extendedAttrs.setExt5(bill.getExt5());
        extendedAttrs.setExt6(bill.getExt6());
        extendedAttrs.setExt7(bill.getExt7());
        extendedAttrs.setExt8(bill.getExt8());
        extendedAttrs.setExt9(bill.getExt9());
        extendedAttrs.setExt10(bill.getExt10());
        extendedAttrs.setExt11(bill.getExt11());
        extendedAttrs.setExt12(bill.getExt12());
        extendedAttrs.setExt13(bill.getExt13());
        extendedAttrs.setExt14(bill.getExt14());
        extendedAttrs.setExt15(bill.getExt15());
        extendedAttrs.setExt16(bill.getExt16());
        extendedAttrs.setExt17(bill.getExt17());
        extendedAttrs.setExt18(bill.getExt18());
        extendedAttrs.setExt19(bill.getExt19());
        extendedAttrs.setExt20(bill.getExt20());
        extendedAttrs.setExt21(bill.getExt21());
        extendedAttrs.setExt22(bill.getExt22());
        extendedAttrs.setExt23(bill.getExt23());
        extendedAttrs.setExt24(bill.getExt24());
        extendedAttrs.setExt25(bill.getExt25());

        return extendedAttrs;
    }

    /**
     * Maps item spec to specifications and quantity unit to unit, and copies item code, name and
     * short name.
     */
    @Override
    public DetailItem billItemToDetailItem(OrdSalesbillItemVO billItem) {
        if (billItem == null) {
            return null;
        }

        DetailItem detailItem = new DetailItem(null, null, null, null, null);

        detailItem.setSpecifications(billItem.getItemSpec());
        detailItem.setUnit(billItem.getQuantityUnit());
        detailItem.setItemCode(billItem.getItemCode());
        detailItem.setItemName(billItem.getItemName());
        detailItem.setItemShortName(billItem.getItemShortName());

        return detailItem;
    }

    /**
     * Same five-field item mapping as the OrdSalesbillItemVO version, read from a BillItemInfo.
     */
    @Override
    public DetailItem billItemToDetailItem(BillItemInfo billItem) {
        if (billItem == null) {
            return null;
        }

        DetailItem detailItem = new DetailItem(null, null, null, null, null);

        detailItem.setSpecifications(billItem.getItemSpec());
        detailItem.setUnit(billItem.getQuantityUnit());
        detailItem.setItemCode(billItem.getItemCode());
        detailItem.setItemName(billItem.getItemName());
        detailItem.setItemShortName(billItem.getItemShortName());

        return detailItem;
    }

    /**
     * Copies the line's deductions, quantity, unit prices, amounts, tax amount and tax rate as
     * they are; the source's plural deductions maps to the singular deduction.
     */
    @Override
    public DetailAmount billItemToDetailAmount(OrdSalesbillItemVO billItem) {
        if (billItem == null) {
            return null;
        }

        DetailAmount detailAmount = new DetailAmount(null, null, null, null, null, null, null, null);

        detailAmount.setDeduction(billItem.getDeductions());
        detailAmount.setQuantity(billItem.getQuantity());
        detailAmount.setUnitPriceWithTax(billItem.getUnitPriceWithTax());
        detailAmount.setUnitPrice(billItem.getUnitPrice());
        detailAmount.setAmountWithTax(billItem.getAmountWithTax());
        detailAmount.setAmountWithoutTax(billItem.getAmountWithoutTax());
        detailAmount.setTaxAmount(billItem.getTaxAmount());
        detailAmount.setTaxRate(billItem.getTaxRate());

        return detailAmount;
    }

    /**
     * Same eight-field amount mapping as the OrdSalesbillItemVO version, read from a BillItemInfo.
     */
    @Override
    public DetailAmount billItemToDetailAmount(BillItemInfo billItem) {
        if (billItem == null) {
            return null;
        }

        DetailAmount detailAmount = new DetailAmount(null, null, null, null, null, null, null, null);

        detailAmount.setDeduction(billItem.getDeductions());
        detailAmount.setQuantity(billItem.getQuantity());
        detailAmount.setUnitPriceWithTax(billItem.getUnitPriceWithTax());
        detailAmount.setUnitPrice(billItem.getUnitPrice());
        detailAmount.setAmountWithTax(billItem.getAmountWithTax());
        detailAmount.setAmountWithoutTax(billItem.getAmountWithoutTax());
        detailAmount.setTaxAmount(billItem.getTaxAmount());
        detailAmount.setTaxRate(billItem.getTaxRate());

        return detailAmount;
    }

    /**
     * Builds an invoice-client BillInfo from an openapi header and its lines; either argument may
     * be null, and the header fields and the items are filled independently.
     */
    @Override
    public BillInfo convert(OrdSalesbill ordSalesbill, List<OrdSalesbillItem> salesbillItems) {
        // Null is returned only when both arguments are null; a header with null items, or items
        // with a null header, still produces a partly filled BillInfo.
        if ( ordSalesbill == null && salesbillItems == null ) {
            return null;
        }

        // Created with the no-argument constructor, so fields not set below keep whatever defaults
        // BillInfo defines.
        BillInfo billInfo = new BillInfo();

        if ( ordSalesbill != null ) {
            // The red notification is written to both the red notification number and the red
            // notification field, so both carry the same value.
            billInfo.setRedNotificationNo( ordSalesbill.getRedNotification() );
            if ( ordSalesbill.getSalesbillId() != null ) {
                // Converted with String.valueOf only when present, so a missing id stays null
                // rather than becoming "null".
                billInfo.setSalesbillId( String.valueOf( ordSalesbill.getSalesbillId() ) );
            }
            billInfo.setSalesbillNo( ordSalesbill.getSalesbillNo() );
            billInfo.setSellerTenantId( ordSalesbill.getSellerTenantId() );
            billInfo.setSellerGroupId( ordSalesbill.getSellerGroupId() );
            billInfo.setSellerId( ordSalesbill.getSellerId() );
            billInfo.setSellerNo( ordSalesbill.getSellerNo() );
            billInfo.setSellerName( ordSalesbill.getSellerName() );
            billInfo.setSellerTaxNo( ordSalesbill.getSellerTaxNo() );
            billInfo.setSellerTel( ordSalesbill.getSellerTel() );
            billInfo.setSellerAddress( ordSalesbill.getSellerAddress() );
            billInfo.setSellerBankName( ordSalesbill.getSellerBankName() );
            billInfo.setSellerBankAccount( ordSalesbill.getSellerBankAccount() );
            billInfo.setPurchaserName( ordSalesbill.getPurchaserName() );
            billInfo.setPurchaserTenantId( ordSalesbill.getPurchaserTenantId() );
            billInfo.setPurchaserNo( ordSalesbill.getPurchaserNo() );
            billInfo.setPurchaserTaxNo( ordSalesbill.getPurchaserTaxNo() );
            billInfo.setPurchaserTel( ordSalesbill.getPurchaserTel() );
            billInfo.setPurchaserAddress( ordSalesbill.getPurchaserAddress() );
            billInfo.setPurchaserBankName( ordSalesbill.getPurchaserBankName() );
            billInfo.setPurchaserBankAccount( ordSalesbill.getPurchaserBankAccount() );
            billInfo.setPurchaserId( ordSalesbill.getPurchaserId() );
            billInfo.setPurchaserGroupId( ordSalesbill.getPurchaserGroupId() );
            billInfo.setSystemOrig( ordSalesbill.getSystemOrig() );
            billInfo.setSysOrgId( ordSalesbill.getSysOrgId() );
            billInfo.setBusinessBillType( ordSalesbill.getBusinessBillType() );
            billInfo.setSalesbillType( ordSalesbill.getSalesbillType() );
            billInfo.setInvoiceType( ordSalesbill.getInvoiceType() );
            // Price method, amounts and status are turned into strings with String.valueOf or
            // toString, each behind a null check so that toString is never called on null.
            if ( ordSalesbill.getPriceMethod() != null ) {
                billInfo.setPriceMethod( String.valueOf( ordSalesbill.getPriceMethod() ) );
            }
            if ( ordSalesbill.getAmountWithTax() != null ) {
                billInfo.setAmountWithTax( ordSalesbill.getAmountWithTax().toString() );
            }
            if ( ordSalesbill.getAmountWithoutTax() != null ) {
                billInfo.setAmountWithoutTax( ordSalesbill.getAmountWithoutTax().toString() );
            }
            if ( ordSalesbill.getTaxAmount() != null ) {
                billInfo.setTaxAmount( ordSalesbill.getTaxAmount().toString() );
            }
            // Already-made amounts, discounts and original-invoice fields are passed through
            // without conversion, while the header totals above are converted to strings.
            billInfo.setAlreadyMakeAmountWithTax( ordSalesbill.getAlreadyMakeAmountWithTax() );
            billInfo.setAlreadyMakeAmountWithoutTax( ordSalesbill.getAlreadyMakeAmountWithoutTax() );
            billInfo.setAlreadyMakeAmountTaxAmount( ordSalesbill.getAlreadyMakeAmountTaxAmount() );
            billInfo.setOutterDiscountWithTax( ordSalesbill.getOutterDiscountWithTax() );
            billInfo.setOutterDiscountWithoutTax( ordSalesbill.getOutterDiscountWithoutTax() );
            billInfo.setInnerDiscountWithTax( ordSalesbill.getInnerDiscountWithTax() );
            billInfo.setInnerDiscountWithoutTax( ordSalesbill.getInnerDiscountWithoutTax() );
            billInfo.setOriginInvoiceNo( ordSalesbill.getOriginInvoiceNo() );
            billInfo.setOriginInvoiceCode( ordSalesbill.getOriginInvoiceCode() );
            billInfo.setOriginInvoiceType( ordSalesbill.getOriginInvoiceType() );
            billInfo.setOriginPaperDrawDate( ordSalesbill.getOriginPaperDrawDate() );
            billInfo.setRedNotification( ordSalesbill.getRedNotification() );
            billInfo.setCheckerName( ordSalesbill.getCheckerName() );
            billInfo.setCashierName( ordSalesbill.getCashierName() );
            billInfo.setInvoicerName( ordSalesbill.getInvoicerName() );
            billInfo.setReceiveUserEmail( ordSalesbill.getReceiveUserEmail() );
            billInfo.setReceiveUserTel( ordSalesbill.getReceiveUserTel() );
            if ( ordSalesbill.getStatus() != null ) {
                billInfo.setStatus( String.valueOf( ordSalesbill.getStatus() ) );
            }
            billInfo.setModifyMark( ordSalesbill.getModifyMark() );
            billInfo.setCustomerNo( ordSalesbill.getCustomerNo() );
            billInfo.setRemark( ordSalesbill.getRemark() );
            billInfo.setExt1( ordSalesbill.getExt1() );
            billInfo.setExt2( ordSalesbill.getExt2() );
            billInfo.setExt3( ordSalesbill.getExt3() );
            billInfo.setExt4( ordSalesbill.getExt4() );
            billInfo.setExt5( ordSalesbill.getExt5() );
            billInfo.setExt6( ordSalesbill.getExt6() );
            billInfo.setExt7( ordSalesbill.getExt7() );
            billInfo.setExt8( ordSalesbill.getExt8() );
            billInfo.setExt9( ordSalesbill.getExt9() );
            billInfo.setExt10( ordSalesbill.getExt10() );
            billInfo.setExt11( ordSalesbill.getExt11() );
            billInfo.setExt12( ordSalesbill.getExt12() );
            billInfo.setExt13( ordSalesbill.getExt13() );
            billInfo.setExt14( ordSalesbill.getExt14() );
            billInfo.setExt15( ordSalesbill.getExt15() );
            billInfo.setExt16( ordSalesbill.getExt16() );
            billInfo.setExt17( ordSalesbill.getExt17() );
            billInfo.setExt18( ordSalesbill.getExt18() );
            billInfo.setExt19( ordSalesbill.getExt19() );
            billInfo.setExt20( ordSalesbill.getExt20() );
            billInfo.setExt21( ordSalesbill.getExt21() );
            billInfo.setExt22( ordSalesbill.getExt22() );
            billInfo.setExt23( ordSalesbill.getExt23() );
            billInfo.setExt24( ordSalesbill.getExt24() );
            billInfo.setExt25( ordSalesbill.getExt25() );
            billInfo.setTaxInvoiceSource( ordSalesbill.getTaxInvoiceSource() );
            billInfo.setSystemOrigType( ordSalesbill.getSystemOrigType() );
        }
        // Items are converted only when the list is non-null; otherwise the BillInfo's items stay
        // at their default.
        if ( salesbillItems != null ) {
            billInfo.setBillItems( ordSalesbillItemListToBillItemList( salesbillItems ) );
        }

        return billInfo;
    }

    /**
     * Copies the line's goods tax number, tax convert code, preferential tax flags and zero-tax
     * marker into the tax section.
     */
    protected DetailTax ordSalesbillItemVOToDetailTax(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        DetailTax detailTax = new DetailTax( null, null, null, null, null );

        detailTax.setGoodsTaxNo( ordSalesbillItemVO.getGoodsTaxNo() );
        detailTax.setTaxConvertCode( ordSalesbillItemVO.getTaxConvertCode() );
        detailTax.setTaxPre( ordSalesbillItemVO.getTaxPre() );
        detailTax.setTaxPreCon( ordSalesbillItemVO.getTaxPreCon() );
        detailTax.setZeroTax( ordSalesbillItemVO.getZeroTax() );

        return detailTax;
    }

    /**
     * Copies all twelve line discount and prepayment figures (outer and inner, with tax, without
     * tax and tax part) one to one.
     */
    protected DetailDiscount ordSalesbillItemVOToDetailDiscount(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        DetailDiscount detailDiscount = new DetailDiscount( null, null, null, null, null, null,
                null, null, null, null, null, null );

        detailDiscount.setOutterDiscountWithTax( ordSalesbillItemVO.getOutterDiscountWithTax() );
        detailDiscount.setOutterDiscountWithoutTax( ordSalesbillItemVO.getOutterDiscountWithoutTax() );
        detailDiscount.setOutterDiscountTax( ordSalesbillItemVO.getOutterDiscountTax() );
        detailDiscount.setInnerDiscountWithTax( ordSalesbillItemVO.getInnerDiscountWithTax() );
        detailDiscount.setInnerDiscountWithoutTax( ordSalesbillItemVO.getInnerDiscountWithoutTax() );
        detailDiscount.setInnerDiscountTax( ordSalesbillItemVO.getInnerDiscountTax() );
        detailDiscount.setOutterPrepayAmountWithTax( ordSalesbillItemVO.getOutterPrepayAmountWithTax() );
        detailDiscount.setOutterPrepayAmountWithoutTax( ordSalesbillItemVO.getOutterPrepayAmountWithoutTax() );
        detailDiscount.setOutterPrepayAmountTax( ordSalesbillItemVO.getOutterPrepayAmountTax() );
        detailDiscount.setInnerPrepayAmountWithTax( ordSalesbillItemVO.getInnerPrepayAmountWithTax() );
        detailDiscount.setInnerPrepayAmountWithoutTax( ordSalesbillItemVO.getInnerPrepayAmountWithoutTax() );
        detailDiscount.setInnerPrepayAmountTax( ordSalesbillItemVO.getInnerPrepayAmountTax() );

        return detailDiscount;
    }

    /**
     * Copies the twenty line extension fields positionally, ext1 to ext1 through ext20 to ext20.
     */
    protected DetailExtendedAttrs ordSalesbillItemVOToDetailExtendedAttrs(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        DetailExtendedAttrs detailExtendedAttrs = new DetailExtendedAttrs( null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null );

        detailExtendedAttrs.setExt1( ordSalesbillItemVO.getExt1() );
        detailExtendedAttrs.setExt2( ordSalesbillItemVO.getExt2() );
        detailExtendedAttrs.setExt3( ordSalesbillItemVO.getExt3() );
        detailExtendedAttrs.setExt4( ordSalesbillItemVO.getExt4() );
        detailExtendedAttrs.setExt5( ordSalesbillItemVO.getExt5() );
        detailExtendedAttrs.setExt6( ordSalesbillItemVO.getExt6() );
        detailExtendedAttrs.setExt7( ordSalesbillItemVO.getExt7() );
        detailExtendedAttrs.setExt8( ordSalesbillItemVO.getExt8() );
        detailExtendedAttrs.setExt9( ordSalesbillItemVO.getExt9() );
        detailExtendedAttrs.setExt10( ordSalesbillItemVO.getExt10() );
        detailExtendedAttrs.setExt11( ordSalesbillItemVO.getExt11() );
        detailExtendedAttrs.setExt12( ordSalesbillItemVO.getExt12() );
        detailExtendedAttrs.setExt13( ordSalesbillItemVO.getExt13() );
        detailExtendedAttrs.setExt14( ordSalesbillItemVO.getExt14() );
        detailExtendedAttrs.setExt15( ordSalesbillItemVO.getExt15() );
        detailExtendedAttrs.setExt16( ordSalesbillItemVO.getExt16() );
        detailExtendedAttrs.setExt17( ordSalesbillItemVO.getExt17() );
        detailExtendedAttrs.setExt18( ordSalesbillItemVO.getExt18() );
        detailExtendedAttrs.setExt19( ordSalesbillItemVO.getExt19() );
        detailExtendedAttrs.setExt20( ordSalesbillItemVO.getExt20() );

        return detailExtendedAttrs;
    }

    /**
     * Builds line business attributes from an OrdSalesbillItemVO, formatting audit timestamps and
     * parsing status and origin from text; rule id is not mapped and stays null.
     */
    protected DetailBusinessAttrs ordSalesbillItemVOToDetailBusinessAttrs(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        DetailBusinessAttrs detailBusinessAttrs = new DetailBusinessAttrs( null, null, null, null, null, null,
                null, null, null, null, null );

        // Timestamps use the shared DateConverter, as the header path does, so line and header
        // times share one format.
        detailBusinessAttrs.setCreateTime( dateConverter.dateToString( ordSalesbillItemVO.getCreateTime() ) );
        detailBusinessAttrs.setCreateUser( ordSalesbillItemVO.getCreateUser() );
        detailBusinessAttrs.setUpdateTime( dateConverter.dateToString( ordSalesbillItemVO.getUpdateTime() ) );
        detailBusinessAttrs.setUpdateUser( ordSalesbillItemVO.getUpdateUser() );
        if ( ordSalesbillItemVO.getStatus() != null ) {
            // Status is parsed from text: "0" becomes 0, while non-numeric text throws
            // NumberFormatException and fails the whole line, and with it the enclosing bill.
            detailBusinessAttrs.setStatus( Integer.parseInt( ordSalesbillItemVO.getStatus() ) );
        }
        if ( ordSalesbillItemVO.getOrigin() != null ) {
            // Origin is parsed the same way as status, so it has the same failure on non-numeric
            // text.
            detailBusinessAttrs.setOrigin( Integer.parseInt( ordSalesbillItemVO.getOrigin() ) );
        }
        if ( ordSalesbillItemVO.getBatchNo() != null ) {
            // The batch number is rendered as a string only when present.
            detailBusinessAttrs.setBatchNo( String.valueOf( ordSalesbillItemVO.getBatchNo() ) );
        }
        detailBusinessAttrs.setSplitCode( ordSalesbillItemVO.getSplitCode() );
        detailBusinessAttrs.setItemTypeCode( ordSalesbillItemVO.getItemTypeCode() );

        return detailBusinessAttrs;
    }

    /**
     * Same five tax fields as the OrdSalesbillItemVO version, read from a BillItemInfo.
     */
    protected DetailTax billItemInfoToDetailTax(BillItemInfo billItemInfo) {
        if ( billItemInfo == null ) {
            return null;
        }

        DetailTax detailTax = new DetailTax( null, null, null, null, null );

        detailTax.setGoodsTaxNo( billItemInfo.getGoodsTaxNo() );
        detailTax.setTaxConvertCode( billItemInfo.getTaxConvertCode() );
        detailTax.setTaxPre( billItemInfo.getTaxPre() );
        detailTax.setTaxPreCon( billItemInfo.getTaxPreCon() );
        detailTax.setZeroTax( billItemInfo.getZeroTax() );

        return detailTax;
    }

    /**
     * Same twelve discount and prepayment fields as the OrdSalesbillItemVO version, read from a
     * BillItemInfo.
     */
    protected DetailDiscount billItemInfoToDetailDiscount(BillItemInfo billItemInfo) {
        if ( billItemInfo == null ) {
            return null;
        }

        DetailDiscount detailDiscount = new DetailDiscount( null, null, null, null, null, null,
                null, null, null, null, null, null );

        detailDiscount.setOutterDiscountWithTax( billItemInfo.getOutterDiscountWithTax() );
        detailDiscount.setOutterDiscountWithoutTax( billItemInfo.getOutterDiscountWithoutTax() );
        detailDiscount.setOutterDiscountTax( billItemInfo.getOutterDiscountTax() );
        detailDiscount.setInnerDiscountWithTax( billItemInfo.getInnerDiscountWithTax() );
        detailDiscount.setInnerDiscountWithoutTax( billItemInfo.getInnerDiscountWithoutTax() );
        detailDiscount.setInnerDiscountTax( billItemInfo.getInnerDiscountTax() );
        detailDiscount.setOutterPrepayAmountWithTax( billItemInfo.getOutterPrepayAmountWithTax() );
        detailDiscount.setOutterPrepayAmountWithoutTax( billItemInfo.getOutterPrepayAmountWithoutTax() );
        detailDiscount.setOutterPrepayAmountTax( billItemInfo.getOutterPrepayAmountTax() );
        detailDiscount.setInnerPrepayAmountWithTax( billItemInfo.getInnerPrepayAmountWithTax() );
        detailDiscount.setInnerPrepayAmountWithoutTax( billItemInfo.getInnerPrepayAmountWithoutTax() );
        detailDiscount.setInnerPrepayAmountTax( billItemInfo.getInnerPrepayAmountTax() );

        return detailDiscount;
    }

    /**
     * Same twenty-field positional extension copy as the OrdSalesbillItemVO version, read from a
     * BillItemInfo.
     */
    protected DetailExtendedAttrs billItemInfoToDetailExtendedAttrs(BillItemInfo billItemInfo) {
        if ( billItemInfo == null ) {
            return null;
        }

        DetailExtendedAttrs detailExtendedAttrs = new DetailExtendedAttrs( null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null );

        detailExtendedAttrs.setExt1( billItemInfo.getExt1() );
        detailExtendedAttrs.setExt2( billItemInfo.getExt2() );
        detailExtendedAttrs.setExt3( billItemInfo.getExt3() );
        detailExtendedAttrs.setExt4( billItemInfo.getExt4() );
        detailExtendedAttrs.setExt5( billItemInfo.getExt5() );
        detailExtendedAttrs.setExt6( billItemInfo.getExt6() );
        detailExtendedAttrs.setExt7( billItemInfo.getExt7() );
        detailExtendedAttrs.setExt8( billItemInfo.getExt8() );
        detailExtendedAttrs.setExt9( billItemInfo.getExt9() );
        detailExtendedAttrs.setExt10( billItemInfo.getExt10() );
        detailExtendedAttrs.setExt11( billItemInfo.getExt11() );
        detailExtendedAttrs.setExt12( billItemInfo.getExt12() );
        detailExtendedAttrs.setExt13( billItemInfo.getExt13() );
        detailExtendedAttrs.setExt14( billItemInfo.getExt14() );
        detailExtendedAttrs.setExt15( billItemInfo.getExt15() );
        detailExtendedAttrs.setExt16( billItemInfo.getExt16() );
        detailExtendedAttrs.setExt17( billItemInfo.getExt17() );
        detailExtendedAttrs.setExt18( billItemInfo.getExt18() );
        detailExtendedAttrs.setExt19( billItemInfo.getExt19() );
        detailExtendedAttrs.setExt20( billItemInfo.getExt20() );

        return detailExtendedAttrs;
    }

    /**
     * Unlike the OrdSalesbillItemVO version, status, origin and batch number are passed through
     * without parsing, no create or update time or user is set, and rule id is mapped.
     */
    protected DetailBusinessAttrs billItemInfoToDetailBusinessAttrs(BillItemInfo billItemInfo) {
        if ( billItemInfo == null ) {
            return null;
        }

        DetailBusinessAttrs detailBusinessAttrs = new DetailBusinessAttrs( null, null, null, null, null, null,
                null, null, null, null, null );

        detailBusinessAttrs.setStatus( billItemInfo.getStatus() );
        detailBusinessAttrs.setOrigin( billItemInfo.getOrigin() );
        detailBusinessAttrs.setBatchNo( billItemInfo.getBatchNo() );
        // Rule id becomes a string only when present, keeping absence as null.
        if ( billItemInfo.getRuleId() != null ) {
            detailBusinessAttrs.setRuleId( String.valueOf( billItemInfo.getRuleId() ) );
        }
        detailBusinessAttrs.setSplitCode( billItemInfo.getSplitCode() );
        detailBusinessAttrs.setItemTypeCode( billItemInfo.getItemTypeCode() );

        return detailBusinessAttrs;
    }

    /**
     * Maps a BillMainExt's remark, using status, status, create and update users and customer
     * number; receiver contacts, timestamps and issued amounts are left null on this path.
     */
    protected QueryBusinessAttrs billMainExtToQueryBusinessAttrs(BillMainExt billMainExt) {
        if ( billMainExt == null ) {
            return null;
        }

        QueryBusinessAttrs queryBusinessAttrs = new QueryBusinessAttrs( null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null );

        queryBusinessAttrs.setRemark( billMainExt.getRemark() );
        // Using status is assigned directly here, while the OrdSalesbillVO path parses it from
        // text.
        queryBusinessAttrs.setUsingStatus( billMainExt.getUsingStatus() );
        // Status and the audit users are rendered with String.valueOf only when present, so none
        // of them becomes the text "null".
        if ( billMainExt.getStatus() != null ) {
            queryBusinessAttrs.setStatus( String.valueOf( billMainExt.getStatus() ) );
        }
        if ( billMainExt.getCreateUser() != null ) {
            queryBusinessAttrs.setCreateUser( String.valueOf( billMainExt.getCreateUser() ) );
        }
        if ( billMainExt.getUpdateUser() != null ) {
            queryBusinessAttrs.setUpdateUser( String.valueOf( billMainExt.getUpdateUser() ) );
        }
        queryBusinessAttrs.setCustomerNo( billMainExt.getCustomerNo() );

        return queryBusinessAttrs;
    }

    /**
     * Converts header detail lines one for one and in order; a null list returns null, and a null
     * element becomes a null entry.
     */
    protected List<BizOrderItemDto> ordSalesbillItemVOListToBizOrderItemDtoList(List<OrdSalesbillItemVO> list) {
        if ( list == null ) {
            return null;
        }

        List<BizOrderItemDto> list1 = new ArrayList<BizOrderItemDto>( list.size() );
        for ( OrdSalesbillItemVO ordSalesbillItemVO : list ) {
            // The element's static type selects the OrdSalesbillItemVO line overload, which also
            // copies invoice type and remark.
            list1.add( convert( ordSalesbillItemVO ) );
        }

        return list1;
    }

    /**
     * Converts one openapi line to an invoice-client BillItem; numeric values become strings
     * through toString behind null checks, and text fields are copied as they are.
     */
    protected BillItem ordSalesbillItemToBillItem(OrdSalesbillItem ordSalesbillItem) {
        if ( ordSalesbillItem == null ) {
            return null;
        }

        BillItem billItem = new BillItem();

        // A new ArrayList is made over the source's special additions, so adding or removing
        // entries on either list does not affect the other, but the maps inside are the same
        // objects on both sides.
        List<Map<String, Object>> list = ordSalesbillItem.getSpecialAdditions();
        if ( list != null ) {
            billItem.setSpecialAdditions( new ArrayList<Map<String, Object>>( list ) );
        }
        billItem.setInvoiceType( ordSalesbillItem.getInvoiceType() );
        if ( ordSalesbillItem.getSalesbillItemId() != null ) {
            billItem.setSalesbillItemId( String.valueOf( ordSalesbillItem.getSalesbillItemId() ) );
        }
        if ( ordSalesbillItem.getSalesbillId() != null ) {
            billItem.setSalesbillId( String.valueOf( ordSalesbillItem.getSalesbillId() ) );
        }
        billItem.setSalesbillNo( ordSalesbillItem.getSalesbillNo() );
        billItem.setSalesbillItemNo( ordSalesbillItem.getSalesbillItemNo() );
        billItem.setBatchNo( ordSalesbillItem.getBatchNo() );
        billItem.setItemCode( ordSalesbillItem.getItemCode() );
        billItem.setItemName( ordSalesbillItem.getItemName() );
        billItem.setItemShortName( ordSalesbillItem.getItemShortName() );
        billItem.setItemSpec( ordSalesbillItem.getItemSpec() );
        // Unit prices, discounts, quantity, amounts, tax rate and deductions are each converted
        // with toString only when non-null, since toString on a null value would throw.
        if ( ordSalesbillItem.getUnitPriceWithTax() != null ) {
            billItem.setUnitPriceWithTax( ordSalesbillItem.getUnitPriceWithTax().toString() );
        }
        if ( ordSalesbillItem.getUnitPrice() != null ) {
            billItem.setUnitPrice( ordSalesbillItem.getUnitPrice().toString() );
        }
        if ( ordSalesbillItem.getOutterDiscountWithTax() != null ) {
            billItem.setOutterDiscountWithTax( ordSalesbillItem.getOutterDiscountWithTax().toString() );
        }
        if ( ordSalesbillItem.getOutterDiscountWithoutTax() != null ) {
            billItem.setOutterDiscountWithoutTax( ordSalesbillItem.getOutterDiscountWithoutTax().toString() );
        }
        if ( ordSalesbillItem.getOutterDiscountTax() != null ) {
            billItem.setOutterDiscountTax( ordSalesbillItem.getOutterDiscountTax().toString() );
        }
        if ( ordSalesbillItem.getInnerDiscountWithTax() != null ) {
            billItem.setInnerDiscountWithTax( ordSalesbillItem.getInnerDiscountWithTax().toString() );
        }
        if ( ordSalesbillItem.getInnerDiscountWithoutTax() != null ) {
            billItem.setInnerDiscountWithoutTax( ordSalesbillItem.getInnerDiscountWithoutTax().toString() );
        }
        if ( ordSalesbillItem.getInnerDiscountTax() != null ) {
            billItem.setInnerDiscountTax( ordSalesbillItem.getInnerDiscountTax().toString() );
        }
        if ( ordSalesbillItem.getQuantity() != null ) {
            billItem.setQuantity( ordSalesbillItem.getQuantity().toString() );
        }
        billItem.setQuantityUnit( ordSalesbillItem.getQuantityUnit() );
        if ( ordSalesbillItem.getAmountWithTax() != null ) {
            billItem.setAmountWithTax( ordSalesbillItem.getAmountWithTax().toString() );
        }
        if ( ordSalesbillItem.getAmountWithoutTax() != null ) {
            billItem.setAmountWithoutTax( ordSalesbillItem.getAmountWithoutTax().toString() );
        }
        if ( ordSalesbillItem.getTaxAmount() != null ) {
            billItem.setTaxAmount( ordSalesbillItem.getTaxAmount().toString() );
        }
        if ( ordSalesbillItem.getTaxRate() != null ) {
            billItem.setTaxRate( ordSalesbillItem.getTaxRate().toString() );
        }
        // Tax flags, classification codes, category names and the twenty extension fields are
        // passed through without conversion.
        billItem.setTaxPre( ordSalesbillItem.getTaxPre() );
        billItem.setTaxPreCon( ordSalesbillItem.getTaxPreCon() );
        billItem.setZeroTax( ordSalesbillItem.getZeroTax() );
        if ( ordSalesbillItem.getDeductions() != null ) {
            billItem.setDeductions( ordSalesbillItem.getDeductions().toString() );
        }
        billItem.setModifyMark( ordSalesbillItem.getModifyMark() );
        billItem.setGoodsTaxNo( ordSalesbillItem.getGoodsTaxNo() );
        billItem.setTaxConvertCode( ordSalesbillItem.getTaxConvertCode() );
        billItem.setLargeCategoryName( ordSalesbillItem.getLargeCategoryName() );
        billItem.setMedianCategoryName( ordSalesbillItem.getMedianCategoryName() );
        billItem.setSmallCategoryName( ordSalesbillItem.getSmallCategoryName() );
        billItem.setExt1( ordSalesbillItem.getExt1() );
        billItem.setExt2( ordSalesbillItem.getExt2() );
        billItem.setExt3( ordSalesbillItem.getExt3() );
        billItem.setExt4( ordSalesbillItem.getExt4() );
        billItem.setExt5( ordSalesbillItem.getExt5() );
        billItem.setExt6( ordSalesbillItem.getExt6() );
        billItem.setExt7( ordSalesbillItem.getExt7() );
        billItem.setExt8( ordSalesbillItem.getExt8() );
        billItem.setExt9( ordSalesbillItem.getExt9() );
        billItem.setExt10( ordSalesbillItem.getExt10() );
        billItem.setExt11( ordSalesbillItem.getExt11() );
        billItem.setExt12( ordSalesbillItem.getExt12() );
        billItem.setExt13( ordSalesbillItem.getExt13() );
        billItem.setExt14( ordSalesbillItem.getExt14() );
        billItem.setExt15( ordSalesbillItem.getExt15() );
        billItem.setExt16( ordSalesbillItem.getExt16() );
        billItem.setExt17( ordSalesbillItem.getExt17() );
        billItem.setExt18( ordSalesbillItem.getExt18() );
        billItem.setExt19( ordSalesbillItem.getExt19() );
        billItem.setExt20( ordSalesbillItem.getExt20() );
        billItem.setGoodsNoVer( ordSalesbillItem.getGoodsNoVer() );
        billItem.setRemark( ordSalesbillItem.getRemark() );
        billItem.setSplitCode( ordSalesbillItem.getSplitCode() );
        billItem.setItemTypeCode( ordSalesbillItem.getItemTypeCode() );
        // Origin is guarded before being copied, so a null origin leaves the BillItem's default in
        // place rather than writing null over it.
        if ( ordSalesbillItem.getOrigin() != null ) {
            billItem.setOrigin( ordSalesbillItem.getOrigin() );
        }
        // The six prepayment amounts are passed through unconverted, unlike the discount amounts
        // above, which are turned into strings.
        billItem.setInnerPrepayAmountWithTax( ordSalesbillItem.getInnerPrepayAmountWithTax() );
        billItem.setInnerPrepayAmountWithoutTax( ordSalesbillItem.getInnerPrepayAmountWithoutTax() );
        billItem.setInnerPrepayAmountTax( ordSalesbillItem.getInnerPrepayAmountTax() );
        billItem.setOutterPrepayAmountWithTax( ordSalesbillItem.getOutterPrepayAmountWithTax() );
        billItem.setOutterPrepayAmountWithoutTax( ordSalesbillItem.getOutterPrepayAmountWithoutTax() );
        billItem.setOutterPrepayAmountTax( ordSalesbillItem.getOutterPrepayAmountTax() );

        return billItem;
    }

    /**
     * Converts openapi lines to invoice-client items one for one and in order; null input returns
     * null and a null element becomes a null entry.
     */
    protected List<BillItem> ordSalesbillItemListToBillItemList(List<OrdSalesbillItem> list) {
        if ( list == null ) {
            return null;
        }

        List<BillItem> list1 = new ArrayList<BillItem>( list.size() );
        for ( OrdSalesbillItem ordSalesbillItem : list ) {
            list1.add( ordSalesbillItemToBillItem( ordSalesbillItem ) );
        }

        return list1;
    }
}
