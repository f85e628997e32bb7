/*
 * Converts between the invoice service's client models and the seller OpenAPI v2 models, in both
 * directions. Outbound, SellerInvoiceInfo and InvoiceItem become DTOs whose dates and amounts are
 * turned into strings by the injected DateConverter and BigDecimalConverter, and each
 * single-object conversion ends by calling an afterConvertDto hook. Inbound, short invoices, full
 * invoices and update requests are reduced to the client request types by copying the few fields
 * each one needs. Every public method returns null for null input, and each list method calls its
 * single-object method once per element, so order and size are kept. The only state is the two
 * final converters set once in the constructor.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.phoenix.seller.openapi.converter.BigDecimalConverter;
import com.calnelor.phoenix.seller.openapi.converter.DateConverter;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceItemDto;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.ShortInvoice;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.seller.enums.SaleListFileFlag;
import com.calnelor.seller.invoice.client.model.InvoiceItem;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.UpdatePreInvoicesRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose two converter collaborators are supplied by constructor injection, so both are
 * final and set before any conversion method can run.
 */
@Component
public class SellerInvoiceV2ConverterImpl implements SellerInvoiceV2Converter {

    private final DateConverter dateConverter;

    private final BigDecimalConverter bigDecimalConverter;

    @Autowired
    public SellerInvoiceV2ConverterImpl(DateConverter dateConverter, BigDecimalConverter bigDecimalConverter) {
        this.dateConverter = dateConverter;
        this.bigDecimalConverter = bigDecimalConverter;
    }

    /**
     * Maps a stored invoice onto the API DTO, renaming fields on the way: purchaser becomes buyer,
     * checker becomes reviewer, cashier becomes payee, invoicer becomes issuer, and red or depose
     * fields become reverse or cancellation fields.
     */
    @Override
    public SellerInvoiceDto convertDto(SellerInvoiceInfo sellerInvoiceInfo) {
        if (sellerInvoiceInfo == null) {
            return null;
        }
        SellerInvoiceDto sellerInvoiceDto = new SellerInvoiceDto();
        sellerInvoiceDto.setBizOrderNo(sellerInvoiceInfo.getSalesbillNo());
        sellerInvoiceDto.setInvoiceId(sellerInvoiceInfo.getId());
        sellerInvoiceDto.setSource(sellerInvoiceInfo.getSystemOrig());
        sellerInvoiceDto.setSellerAddressTel(sellerInvoiceInfo.getSellerAddrTel());
        sellerInvoiceDto.setBuyerNo(sellerInvoiceInfo.getPurchaserNo());
        sellerInvoiceDto.setBuyerName(sellerInvoiceInfo.getPurchaserName());
        sellerInvoiceDto.setBuyerTaxNo(sellerInvoiceInfo.getPurchaserTaxNo());
        sellerInvoiceDto.setBuyerTel(sellerInvoiceInfo.getPurchaserTel());
        sellerInvoiceDto.setBuyerAddress(sellerInvoiceInfo.getPurchaserAddress());
        sellerInvoiceDto.setBuyerAddressTel(sellerInvoiceInfo.getPurchaserAddrTel());
        sellerInvoiceDto.setBuyerBankAccount(sellerInvoiceInfo.getPurchaserBankAccount());
        sellerInvoiceDto.setBuyerBankName(sellerInvoiceInfo.getPurchaserBankName());
        sellerInvoiceDto.setBuyerBankInfo(sellerInvoiceInfo.getPurchaserBankInfo());
        sellerInvoiceDto.setBuyerEPayId(sellerInvoiceInfo.getPurchaserEPayId());
        sellerInvoiceDto.setReviewer(sellerInvoiceInfo.getCheckerName());
        sellerInvoiceDto.setPayee(sellerInvoiceInfo.getCashierName());
        sellerInvoiceDto.setIssuer(sellerInvoiceInfo.getInvoicerName());
        sellerInvoiceDto.setOriginalInvoiceNo(sellerInvoiceInfo.getOriginInvoiceNo());
        sellerInvoiceDto.setOriginalInvoiceCode(sellerInvoiceInfo.getOriginInvoiceCode());
        sellerInvoiceDto.setOriginalInvoiceType(sellerInvoiceInfo.getOriginInvoiceType());
        // The original issue date is copied as-is, while the other time fields in this method go
        // through dateConverter.
        sellerInvoiceDto.setOriginalDateIssued(sellerInvoiceInfo.getOriginPaperDrawDate());
        sellerInvoiceDto.setRedLetterNumber(sellerInvoiceInfo.getRedNotificationNo());
        // The red, depose, create and update times all go through the same dateConverter call, so
        // they share one string format.
        sellerInvoiceDto.setReverseTime(dateConverter.dateToString(sellerInvoiceInfo.getRedTime()));
        sellerInvoiceDto.setReverseFlag(sellerInvoiceInfo.getRedFlag());
        sellerInvoiceDto.setReverser(sellerInvoiceInfo.getRedUserName());
        sellerInvoiceDto.setPdfUrl(sellerInvoiceInfo.getPdfPath());
        sellerInvoiceDto.setOfdUrl(sellerInvoiceInfo.getOfdPath());
        sellerInvoiceDto.setViewUrl(sellerInvoiceInfo.getInvoiceUrl());
        sellerInvoiceDto.setCancellationTime(dateConverter.dateToString(sellerInvoiceInfo.getDeposeTime()));
        sellerInvoiceDto.setCancellationUser(sellerInvoiceInfo.getDeposeUserName());
        sellerInvoiceDto.setCreateUser(sellerInvoiceInfo.getCreateUserName());
        sellerInvoiceDto.setUpdateUser(sellerInvoiceInfo.getUpdateUserName());
        // All three invoice totals are formatted by the same bigDecimalConverter method.
        sellerInvoiceDto.setAmountWithTax(bigDecimalConverter.amountToString(sellerInvoiceInfo.getAmountWithTax()));
        sellerInvoiceDto.setAmountWithoutTax(bigDecimalConverter.amountToString(sellerInvoiceInfo.getAmountWithoutTax()));
        sellerInvoiceDto.setTaxAmount(bigDecimalConverter.amountToString(sellerInvoiceInfo.getTaxAmount()));
        sellerInvoiceDto.setPreInvoiceId(sellerInvoiceInfo.getPreInvoiceId());
        sellerInvoiceDto.setInvoiceCode(sellerInvoiceInfo.getInvoiceCode());
        sellerInvoiceDto.setInvoiceNo(sellerInvoiceInfo.getInvoiceNo());
        sellerInvoiceDto.setAllElectricInvoiceNo(sellerInvoiceInfo.getAllElectricInvoiceNo());
        sellerInvoiceDto.setInvoiceColor(sellerInvoiceInfo.getInvoiceColor());
        sellerInvoiceDto.setMachineCode(sellerInvoiceInfo.getMachineCode());
        sellerInvoiceDto.setElectronicSignature(sellerInvoiceInfo.getElectronicSignature());
        sellerInvoiceDto.setCheckCode(sellerInvoiceInfo.getCheckCode());
        sellerInvoiceDto.setCipherText(sellerInvoiceInfo.getCipherText());
        sellerInvoiceDto.setDeviceUn(sellerInvoiceInfo.getDeviceUn());
        sellerInvoiceDto.setTerminalUn(sellerInvoiceInfo.getTerminalUn());
        // Terminal type, print content flag and status are converted only when present, so a
        // missing source value leaves the DTO field unset instead of being passed to
        // String.valueOf.
        if (sellerInvoiceInfo.getTerminalType() != null) {
            sellerInvoiceDto.setTerminalType(String.valueOf(sellerInvoiceInfo.getTerminalType()));
        }
        sellerInvoiceDto.setChannel(sellerInvoiceInfo.getChannel());
        sellerInvoiceDto.setTaxInvoiceSource(sellerInvoiceInfo.getTaxInvoiceSource());
        sellerInvoiceDto.setInvoiceKind(sellerInvoiceInfo.getInvoiceKind());
        sellerInvoiceDto.setInvoiceType(sellerInvoiceInfo.getInvoiceType());
        sellerInvoiceDto.setSellerNo(sellerInvoiceInfo.getSellerNo());
        sellerInvoiceDto.setSellerName(sellerInvoiceInfo.getSellerName());
        sellerInvoiceDto.setSellerTaxNo(sellerInvoiceInfo.getSellerTaxNo());
        sellerInvoiceDto.setSellerTel(sellerInvoiceInfo.getSellerTel());
        sellerInvoiceDto.setSellerAddress(sellerInvoiceInfo.getSellerAddress());
        sellerInvoiceDto.setSellerBankAccount(sellerInvoiceInfo.getSellerBankAccount());
        sellerInvoiceDto.setSellerBankName(sellerInvoiceInfo.getSellerBankName());
        sellerInvoiceDto.setSellerBankInfo(sellerInvoiceInfo.getSellerBankInfo());
        sellerInvoiceDto.setTaxRate(sellerInvoiceInfo.getTaxRate());
        sellerInvoiceDto.setRemark(sellerInvoiceInfo.getRemark());
        sellerInvoiceDto.setPrintStatus(sellerInvoiceInfo.getPrintStatus());
        if (sellerInvoiceInfo.getPrintContentFlag() != null) {
            sellerInvoiceDto.setPrintContentFlag(String.valueOf(sellerInvoiceInfo.getPrintContentFlag()));
        }
        sellerInvoiceDto.setXmlUrl(sellerInvoiceInfo.getXmlUrl());
        if (sellerInvoiceInfo.getStatus() != null) {
            sellerInvoiceDto.setStatus(String.valueOf(sellerInvoiceInfo.getStatus()));
        }
        sellerInvoiceDto.setCreateTime(dateConverter.dateToString(sellerInvoiceInfo.getCreateTime()));
        sellerInvoiceDto.setUpdateTime(dateConverter.dateToString(sellerInvoiceInfo.getUpdateTime()));
        // Calls equals on the enum constant's value so that a null source flag gives false rather
        // than throwing. Any value other than YES, null included, maps to false.
        sellerInvoiceDto.setSaleListFileFlag(SaleListFileFlag.YES.value().equals(sellerInvoiceInfo.getSaleListFileFlag()));
        // The hook runs after every field above is set, so it sees the fully built DTO, and
        // anything it writes replaces the plain mapping.
        afterConvertDto(sellerInvoiceDto, sellerInvoiceInfo);
        return sellerInvoiceDto;
    }

    /**
     * Null elements in the input become null entries in the result, because convertDto returns
     * null for them. An empty list gives an empty list.
     */
    @Override
    public List<SellerInvoiceDto> convertDtoList(List<SellerInvoiceInfo> sellerInvoiceInfoList) {
        if (sellerInvoiceInfoList == null) {
            return null;
        }
        List<SellerInvoiceDto> list = new ArrayList<SellerInvoiceDto>(sellerInvoiceInfoList.size());
        for (SellerInvoiceInfo sellerInvoiceInfo : sellerInvoiceInfoList) {
            list.add(convertDto(sellerInvoiceInfo));
        }

        return list;
    }

    /**
     * Maps one invoice line to its API DTO. taxInvoiceSource is not copied onto the DTO here and
     * is only passed on to the afterConvertDto hook.
     */
    @Override
    public InvoiceItemDto convertInvoiceItem(InvoiceItem invoiceItem, String taxInvoiceSource) {
        if (invoiceItem == null) {
            return null;
        }
        InvoiceItemDto invoiceItemDto = new InvoiceItemDto();
        invoiceItemDto.setSpecifications(invoiceItem.getItemSpec());
        invoiceItemDto.setUnit(invoiceItem.getQuantityUnit());
        invoiceItemDto.setGoodsTaxNoVersion(invoiceItem.getGoodsNoVer());
        // The two amounts are wrapped in a new BigDecimal before formatting, and building one from
        // a null would fail, so each is formatted only when present. The tax amount below goes to
        // the converter without this wrapping or guard.
        if (invoiceItem.getAmountWithTax() != null) {
            invoiceItemDto.setAmountWithTax(bigDecimalConverter.amountToString(new BigDecimal(invoiceItem.getAmountWithTax())));
        }
        if (invoiceItem.getAmountWithoutTax() != null) {
            invoiceItemDto.setAmountWithoutTax(bigDecimalConverter.amountToString(new BigDecimal(invoiceItem.getAmountWithoutTax())));
        }
        invoiceItemDto.setTaxAmount(bigDecimalConverter.amountToString(invoiceItem.getTaxAmount()));
        invoiceItemDto.setRowNum(invoiceItem.getRowNum());
        invoiceItemDto.setItemCode(invoiceItem.getItemCode());
        invoiceItemDto.setItemName(invoiceItem.getItemName());
        invoiceItemDto.setQuantity(invoiceItem.getQuantity());
        invoiceItemDto.setUnitPrice(invoiceItem.getUnitPrice());
        // Tax rate and deduction are turned into text with toString only when present, since
        // calling it on null would throw.
        if (invoiceItem.getTaxRate() != null) {
            invoiceItemDto.setTaxRate(invoiceItem.getTaxRate().toString());
        }
        if (invoiceItem.getDeduction() != null) {
            invoiceItemDto.setDeduction(invoiceItem.getDeduction().toString());
        }
        invoiceItemDto.setGoodsTaxNo(invoiceItem.getGoodsTaxNo());
        invoiceItemDto.setTaxPre(invoiceItem.getTaxPre());
        invoiceItemDto.setTaxPreCon(invoiceItem.getTaxPreCon());
        invoiceItemDto.setZeroTax(invoiceItem.getZeroTax());
        //默认没有备注
        invoiceItemDto.setRemark("");
        // Both timestamps use the 24-hour pattern with seconds. For example, half past two in the
        // afternoon appears as 14:30:00 after the date part.
        invoiceItemDto.setCreateTime(DateFormatUtil.formatDate(invoiceItem.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        invoiceItemDto.setUpdateTime(DateFormatUtil.formatDate(invoiceItem.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));

        // The item hook gets the same taxInvoiceSource that the caller passed in, after the DTO is
        // fully populated.
        afterConvertDto(invoiceItemDto, invoiceItem, taxInvoiceSource);
        return invoiceItemDto;
    }

    /**
     * Every item in the list is converted with the same taxInvoiceSource. Null items become null
     * entries, and a null list gives null.
     */
    @Override
    public List<InvoiceItemDto> convertInvoiceItemList(List<InvoiceItem> invoiceItemList, String taxInvoiceSource) {
        if (invoiceItemList == null)
            return null;
        List<InvoiceItemDto> list = new ArrayList<InvoiceItemDto>(invoiceItemList.size());
        for (InvoiceItem invoiceItem : invoiceItemList)
            list.add(convertInvoiceItem(invoiceItem, taxInvoiceSource));
        return list;
    }

    /**
     * Builds one unique-info entry per short invoice, in the same order. Null entries stay null
     * through convertToUniqueInfo.
     */
    @Override
    public List<InvoiceUnqiueInfo> convertShortToUniqueInfo(List<ShortInvoice> invoices) {
        if (invoices == null) {
            return null;
        }

        List<InvoiceUnqiueInfo> list = new ArrayList<InvoiceUnqiueInfo>(invoices.size());
        for (ShortInvoice invoice : invoices) {
            list.add(convertToUniqueInfo(invoice));
        }

        return list;
    }

    /**
     * Only the invoice code and number are carried over, so this pair alone identifies the invoice
     * in the resulting object.
     */
    @Override
    public InvoiceUnqiueInfo convertToUniqueInfo(ShortInvoice invoice) {
        if (invoice == null) {
            return null;
        }

        InvoiceUnqiueInfo invoiceUnqiueInfo = new InvoiceUnqiueInfo();
        invoiceUnqiueInfo.setInvoiceCode(invoice.getInvoiceCode());
        invoiceUnqiueInfo.setInvoiceNo(invoice.getInvoiceNo());

        return invoiceUnqiueInfo;
    }

    /**
     * Builds a query request from a full invoice, keeping only its code and number and ignoring
     * every other field.
     */
    @Override
    public MsQueryInvoiceRequest convertToMsQueryInvoiceRequest(SellerInvoiceInfo invoice) {
        if (invoice == null) {
            return null;
        }

        MsQueryInvoiceRequest msQueryInvoiceRequest = new MsQueryInvoiceRequest();
        msQueryInvoiceRequest.setInvoiceCode(invoice.getInvoiceCode());
        msQueryInvoiceRequest.setInvoiceNo(invoice.getInvoiceNo());

        return msQueryInvoiceRequest;
    }

    /**
     * The parameter is written with its full package name because the imported simple name
     * UpdatePreInvoicesRequest already refers to the client model returned here.
     */
    @Override
    public UpdatePreInvoicesRequest convert(com.calnelor.phoenix.seller.openapi.models.v2.UpdatePreInvoicesRequest request) {
        if (request == null) {
            return null;
        }

        // Copies the pre-invoice id, the original-invoice reference fields, the red-letter number
        // and the remark one-to-one, with each field keeping the same name on both sides.
        UpdatePreInvoicesRequest updatePreInvoicesRequest = new UpdatePreInvoicesRequest();
        updatePreInvoicesRequest.setPreInvoiceId(request.getPreInvoiceId());
        updatePreInvoicesRequest.setOriginalAllElectricInvoiceNo(request.getOriginalAllElectricInvoiceNo());
        updatePreInvoicesRequest.setOriginalInvoiceNo(request.getOriginalInvoiceNo());
        updatePreInvoicesRequest.setOriginalInvoiceCode(request.getOriginalInvoiceCode());
        updatePreInvoicesRequest.setOriginalInvoiceType(request.getOriginalInvoiceType());
        updatePreInvoicesRequest.setOriginalDateIssued(request.getOriginalDateIssued());
        updatePreInvoicesRequest.setRedLetterNumber(request.getRedLetterNumber());
        updatePreInvoicesRequest.setRemark(request.getRemark());

        return updatePreInvoicesRequest;
    }
}
