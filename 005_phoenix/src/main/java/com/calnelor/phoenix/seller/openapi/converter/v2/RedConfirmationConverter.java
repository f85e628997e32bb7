/*
 * Declares MapStruct mappings for red-letter confirmations. It builds a RedConfirmationAddRequest
 * from an application and its original invoice, and it builds that original-invoice DTO from a
 * seller invoice, a buyer invoice or the application itself. It also maps query requests and
 * stored confirmation records into open API shapes. The DTO returned by convertSellerInvoice,
 * convertBuyerInvoice and convertRequest has the type convertAddRequest takes as its second
 * argument, and afterConvertAddRequest then fills fields that depend on the original invoice type.
 * Named default methods handle date text in two patterns and the special-invoice flag.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.phoenix.redletter.enums.RedLetterFrom;
import com.calnelor.phoenix.redletter.enums.RedLetterOrigin;
import com.calnelor.phoenix.redletter.enums.RequestSourceEnum;
import com.calnelor.phoenix.redletter.models.RedConfirmationAddRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.phoenix.redletter.models.RedConfirmationDetailData;
import com.calnelor.phoenix.redletter.models.RedConfirmationQueryRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationVehicleAddData;
import com.calnelor.phoenix.redletter.models.WhereCondition;
import com.calnelor.phoenix.seller.openapi.converter.GlobalConfig;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceStyleType;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceType;
import com.calnelor.phoenix.seller.openapi.enums.SpecialInvoiceFlagEnum;
import com.calnelor.phoenix.seller.openapi.enums.ValueEnum;
import com.calnelor.phoenix.seller.openapi.enums.VehicleCredentialType;
import com.calnelor.phoenix.seller.openapi.models.RedConfirmationDataVO;
import com.calnelor.phoenix.seller.openapi.models.v2.BuyerInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyData;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOriginInvoiceDto;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.SellerInvoiceVehicleInfo;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

/**
 * The imports list lets the expression strings below use these classes by simple name, and shared
 * mapper settings come from GlobalConfig.
 */
@Mapper(
        config = GlobalConfig.class, imports = {RedLetterOrigin.class, RedLetterFrom.class, RequestSourceEnum.class, BusinessBillType.class, InvoiceStyleType.class, ValueEnum.class, SpecialInvoiceFlagEnum.class, DateFormatUtil.class, VehicleCredentialType.class}
)
public interface RedConfirmationConverter {

    // Fields named original come from the invoice DTO, while the current amounts, seller and type
    // come from the application. Targets both sources could fill are named explicitly, because
    // MapStruct rejects a target with two possible sources. originalInvoiceNo takes the
    // all-electric number, and the paper number and code are set after mapping.
    @Mappings(value = {
            @Mapping(target = "originalInvoiceNo", source = "invoiceDto.allElectricInvoiceNo"),
            @Mapping(target = "originalDateIssued", source = "invoiceDto.paperDrawDate", qualifiedByName = "FormatDate"),
            @Mapping(target = "originalInvoiceType", source = "invoiceDto.invoiceType"),
            @Mapping(target = "originalTaxAmount", source = "invoiceDto.taxAmount"),
            @Mapping(target = "originalAmountWithoutTax", source = "invoiceDto.amountWithoutTax"),
            @Mapping(target = "originalAmountWithTax", source = "invoiceDto.amountWithTax"),
            @Mapping(target = "sellerName", source = "data.sellerName"),
            @Mapping(target = "sellerTaxNo", source = "data.sellerTaxNo"),
            @Mapping(target = "taxAmount", source = "data.taxAmount"),
            @Mapping(target = "amountWithoutTax", source = "data.amountWithoutTax"),
            @Mapping(target = "amountWithTax", source = "data.amountWithTax"),
            @Mapping(target = "priceMethod", source = "data.pricingMethod"),
            @Mapping(target = "invoiceType", source = "data.invoiceType"),
            @Mapping(target = "redLetterOrigin", expression = "java(RedLetterOrigin.INTERFACE.getValue())"),
            @Mapping(target = "redLetterFrom", expression = "java(RedLetterFrom.PLATFORM_4.getValue())"),
            @Mapping(target = "fromSystem", source = "invoiceDto.fromSystem"),
            @Mapping(target = "systemOrig", source = "invoiceDto.systemOrig"),
            @Mapping(target = "customerNo", source = "invoiceDto.customerNo"),
            @Mapping(target = "billNo", source = "invoiceDto.billNo"),
            @Mapping(target = "billType", source = "invoiceDto.billType")
    })
    RedConfirmationAddRequest convertAddRequest(RedConfirmationApplyData data, RedConfirmationOriginInvoiceDto invoiceDto);

    // Runs after convertAddRequest. invoiceDto must be non-null, since getInvoiceType is called on
    // it directly.
    @AfterMapping
    default void afterConvertAddRequest(@MappingTarget RedConfirmationAddRequest addRequest, RedConfirmationApplyData data,
                                        RedConfirmationOriginInvoiceDto invoiceDto) {
        // The paper invoice number and code are copied only when the original type is one of the
        // eight listed values; for any other type those fields stay as the mapping left them.
        if (StringUtils.equalsAny(invoiceDto.getInvoiceType(),
                InvoiceType.CZ.value(), InvoiceType.SZ.value(), InvoiceType.NORMAL.value(), InvoiceType.SPECIAL.value(), InvoiceType.ELECTRONIC.value(),
                InvoiceType.SPECIAL_ELECTRONIC.value(), InvoiceType.VEHICLE.value(), InvoiceType.VZ.value())) {
            addRequest.setOriginalPaperInvoiceNo(invoiceDto.getInvoiceNo());
            addRequest.setOriginalPaperInvoiceCode(invoiceDto.getInvoiceCode());
        }
        // When getEnumByValue finds no matching type, the Optional is empty and
        // originalTaxInvoiceSource stays unset.
        InvoiceType.getEnumByValue(invoiceDto.getInvoiceType()).ifPresent(r -> addRequest.setOriginalTaxInvoiceSource(r.getTaxInvoiceSource().getValue()));
    }

    @Named("FormatDate")
    default String convertPaperDrawDate(Date paperDrawDate){
        // Produces the compact 14-digit year-to-second pattern, the same one
        // convertRequestPaperDrawDate parses, so an issue date survives convertRequest followed by
        // convertAddRequest to the second.
        return DateFormatUtil.formatDate(paperDrawDate, "yyyyMMddHHmmss");
    }

    // groupId becomes sellerGroupId, salesbillNo becomes billNo, and vehicleInfo fills the nested
    // vehicle; all other fields match by name.
    @Mappings(value = {
            @Mapping(target = "sellerGroupId", source = "groupId"),
            @Mapping(target = "fromSystem", source = "fromSystem"),
            @Mapping(target = "billNo", source = "sellerInvoiceInfo.salesbillNo"),
            @Mapping(target = "vehicle", source = "vehicleInfo")
    })
    RedConfirmationOriginInvoiceDto convertSellerInvoice(SellerInvoiceInfo sellerInvoiceInfo, Long groupId, String fromSystem, SellerInvoiceVehicleInfo vehicleInfo);
    // invoiceKind becomes invoiceType and specialType becomes specialInvoiceFlag. billNo and
    // billType are fixed to empty strings instead of being read from any source.
    @Mappings(value = {
            @Mapping(target = "paperDrawDate", source = "buyerInvoiceDto.dateIssued", qualifiedByName = "ConvertBuyerPaperDrawDate"),
            @Mapping(target = "invoiceType", source = "buyerInvoiceDto.invoiceKind"),
            @Mapping(target = "specialInvoiceFlag", source = "buyerInvoiceDto.specialType"),
            @Mapping(target = "buyerGroupId", source = "groupId"),

            @Mapping(target = "fromSystem", source = "fromSystem"),
            @Mapping(target = "billNo", constant = ""),
            @Mapping(target = "billType", constant = ""),
    })
    RedConfirmationOriginInvoiceDto convertBuyerInvoice(BuyerInvoiceDto buyerInvoiceDto, Long groupId, String fromSystem);

    @Named("ConvertBuyerPaperDrawDate")
    default Date convertBuyerPaperDrawDate(String dateIssued){
        // This date text uses dashes and colons, unlike the compact request pattern. Any parse
        // failure gives a null date instead of failing the whole mapping.
        try{
            return DateFormatUtil.stringToDate(dateIssued, "yyyy-MM-dd HH:mm:ss");
        }catch (Exception e){
            return null;
        }
    }

    // values is renamed valueList. The source type is written fully qualified because it shares
    // its simple name with the target WhereCondition.
    @Mapping(target = "valueList", source = "values")
    WhereCondition convertCondition(com.calnelor.openapi.domain.entity.common.WhereCondition whereCondition);

    // requestSource is always the open API value, and MapStruct converts the text constant "true"
    // for queryItem to the target's type.
    @Mappings(value = {
            @Mapping(target = "requestSource", expression = "java(RequestSourceEnum.REQUEST_FROM_OPEN_API.getValue())"),
            @Mapping(target = "queryItem", constant = "true")
    })
    RedConfirmationQueryRequest convertRedLetterRequest(BatchQueryDTO request);

    // Maps each detail element by matching property names.
    List<RedConfirmationDataVO.RedConfirmationDetailDataVO> convertRedConfirmationDetailDataList(List<RedConfirmationDetailData> redConfirmationDetailDataList);
    @Mappings(value = {
            @Mapping(target = "accountType", expression = "java(redConfirmationData.getIdentity() == 1 ? BusinessBillType.AR.value() : BusinessBillType.AP.value())"),
            @Mapping(target = "priceMethod", source = "priceMethod"),
            @Mapping(target = "createUserId", source = "createUser"),
            @Mapping(target = "updateUserId", source = "updateUser"),
            @Mapping(target = "source", source = "systemOrig")
    })
    RedConfirmationDataVO convertRedConfirmationData(RedConfirmationData redConfirmationData);
    // Applies convertRedConfirmationData to each element in order.
    List<RedConfirmationDataVO> convertRedConfirmationList(List<RedConfirmationData> redConfirmationDataList);

    // Reverse direction: the application's original fields become DTO fields. Traced through
    // convertAddRequest, originalAllElectricInvoiceNo returns as originalInvoiceNo, and
    // originalInvoiceNo lands in originalPaperInvoiceNo only for the listed paper types.
    @Mappings(value = {
            @Mapping(target = "allElectricInvoiceNo", source = "originalAllElectricInvoiceNo"),
            @Mapping(target = "paperDrawDate", source = "originalDateIssued", qualifiedByName = "ConvertRequestPaperDrawDate"),
            @Mapping(target = "invoiceType", source = "originalInvoiceType"),
            @Mapping(target = "taxAmount", source = "originalTaxAmount"),
            @Mapping(target = "amountWithoutTax", source = "originalAmountWithoutTax"),
            @Mapping(target = "amountWithTax", source = "originalAmountWithTax"),
            @Mapping(target = "specialInvoiceFlag", source = "invoiceStyleType", qualifiedByName = "ConvertRequestSpecialInvoiceFlag"),
            @Mapping(target = "invoiceNo", source = "originalInvoiceNo"),
            @Mapping(target = "invoiceCode", source = "originalInvoiceCode"),
            @Mapping(target = "systemOrig", source = "source"),
    })
    RedConfirmationOriginInvoiceDto convertRequest(RedConfirmationApplyData applyData);
    @Named("ConvertRequestPaperDrawDate")
    default Date convertRequestPaperDrawDate(String originalDateIssued){
        // Any parse failure of the compact pattern gives null.
        try{
            return DateFormatUtil.stringToDate(originalDateIssued, "yyyyMMddHHmmss");
        }catch (Exception e){
            return null;
        }
    }
    @Named("ConvertRequestSpecialInvoiceFlag")
    default Integer convertRequestSpecialInvoiceFlag(String invoiceStyleType){
        // An invoiceStyleType that matches gives its special-invoice flag value; a missing match
        // falls back to DEFAULT. The chosen text is then parsed with Integer.parseInt, which
        // throws NumberFormatException if it is not numeric.
        return Integer.parseInt(ValueEnum.getEnumByValue(InvoiceStyleType.class, invoiceStyleType)
        .map(r -> r.getSpecialInvoiceFlag().getValue()).orElse(SpecialInvoiceFlagEnum.DEFAULT.getValue()));
    }

    @Mappings(value = {
            @Mapping(target = "credentialType", expression = "java(VehicleCredentialType.getEnumByTaxWareValue(data.getCredentialType()).map(VehicleCredentialType::getValue)" +
                    ".orElse(VehicleCredentialType.TAX_NO_OR_ID.getValue()))"),
            @Mapping(target = "importCertificateNo", source = "importCertificationNo"),
            @Mapping(target = "taxPaidProof", source = "taxPaidProofNo")
    })
    RedConfirmationVehicleAddData convertRequestToVehicleAddData(RedConfirmationApplyData.Vehicle data);

    // No explicit mappings, so every target field is filled only by matching name.
    RedConfirmationVehicleAddData convertToVehicleAddData(RedConfirmationOriginInvoiceDto.Vehicle vehicle);

}
