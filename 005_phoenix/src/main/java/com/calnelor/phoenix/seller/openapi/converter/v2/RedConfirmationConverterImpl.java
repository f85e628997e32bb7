/*
 * Converts red-confirmation data between the open API v2 models and the internal red-letter
 * models, in both directions, by copying fields and applying a few fixed values and type
 * conversions. Inbound, an apply request and a RedConfirmationOriginInvoiceDto are merged into a
 * RedConfirmationAddRequest. That origin DTO is built by convertSellerInvoice, convertBuyerInvoice
 * or convertRequest, each of which returns the type that convertAddRequest takes as invoiceDto. A
 * batch query becomes a RedConfirmationQueryRequest, and stored RedConfirmationData is turned into
 * RedConfirmationDataVO for responses. The class holds no fields, so calls share no state and can
 * run in any order.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.phoenix.redletter.enums.RedLetterFrom;
import com.calnelor.phoenix.redletter.enums.RedLetterOrigin;
import com.calnelor.phoenix.redletter.enums.RequestSourceEnum;
import com.calnelor.phoenix.redletter.models.Page;
import com.calnelor.phoenix.redletter.models.RedConfirmationAddRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.phoenix.redletter.models.RedConfirmationDetailAddData;
import com.calnelor.phoenix.redletter.models.RedConfirmationDetailData;
import com.calnelor.phoenix.redletter.models.RedConfirmationQueryRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationVehicleAddData;
import com.calnelor.phoenix.redletter.models.Sort;
import com.calnelor.phoenix.redletter.models.WhereCondition;
import com.calnelor.phoenix.seller.openapi.enums.VehicleCredentialType;
import com.calnelor.phoenix.seller.openapi.models.RedConfirmationDataVO;
import com.calnelor.phoenix.seller.openapi.models.v2.BuyerInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyData;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyDetailData;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOriginInvoiceDto;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.SellerInvoiceVehicleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so callers receive it through the RedConfirmationConverter
 * interface. Every public method returns null when its inputs are null, and otherwise fills a new
 * target object whose unset fields stay at their defaults.
 */
@Component
public class RedConfirmationConverterImpl implements RedConfirmationConverter {

    /**
     * Merges the applicant's request (seller, buyer, amounts, reason, detail rows) with the
     * resolved original invoice (numbers, date, original amounts, routing and group data) into one
     * add request. Either input may be null, and then only the other one's fields are filled.
     */
    @Override
    public RedConfirmationAddRequest convertAddRequest(RedConfirmationApplyData data, RedConfirmationOriginInvoiceDto invoiceDto) {
        // Returns null only when both inputs are null. If exactly one is null, the other is still
        // copied, and the constant origin and from values below are still set.
        if ( data == null && invoiceDto == null ) {
            return null;
        }

        RedConfirmationAddRequest redConfirmationAddRequest = new RedConfirmationAddRequest();

        if ( data != null ) {
            redConfirmationAddRequest.setSellerName( data.getSellerName() );
            redConfirmationAddRequest.setSellerTaxNo( data.getSellerTaxNo() );
            redConfirmationAddRequest.setTaxAmount( data.getTaxAmount() );
            redConfirmationAddRequest.setAmountWithoutTax( data.getAmountWithoutTax() );
            redConfirmationAddRequest.setAmountWithTax( data.getAmountWithTax() );
            // The source getter is getPricingMethod, but the target setter is setPriceMethod.
            redConfirmationAddRequest.setPriceMethod( data.getPricingMethod() );
            redConfirmationAddRequest.setInvoiceType( data.getInvoiceType() );
            redConfirmationAddRequest.setApplyReason( data.getApplyReason() );
            redConfirmationAddRequest.setBuyerName( data.getBuyerName() );
            redConfirmationAddRequest.setBuyerTaxNo( data.getBuyerTaxNo() );
            redConfirmationAddRequest.setCustomerSerialNo( data.getCustomerSerialNo() );
            // Detail rows are converted one by one, keeping their order. A null details list stays
            // null, and a null element becomes a null entry.
            redConfirmationAddRequest.setDetails( redConfirmationApplyDetailDataListToRedConfirmationDetailAddDataList( data.getDetails() ) );
        }
        if ( invoiceDto != null ) {
            // The original invoice number is taken from the all-electric invoice number. The
            // origin DTO's invoiceNo and invoiceCode are not carried into the add request.
            redConfirmationAddRequest.setOriginalInvoiceNo( invoiceDto.getAllElectricInvoiceNo() );
            // The origin's paper draw date is passed through convertPaperDrawDate, not copied
            // directly, so whatever form that method produces is what ends up in
            // originalDateIssued.
            redConfirmationAddRequest.setOriginalDateIssued( convertPaperDrawDate( invoiceDto.getPaperDrawDate() ) );
            redConfirmationAddRequest.setOriginalInvoiceType( invoiceDto.getInvoiceType() );
            redConfirmationAddRequest.setOriginalTaxAmount( invoiceDto.getTaxAmount() );
            redConfirmationAddRequest.setOriginalAmountWithoutTax( invoiceDto.getAmountWithoutTax() );
            redConfirmationAddRequest.setOriginalAmountWithTax( invoiceDto.getAmountWithTax() );
            redConfirmationAddRequest.setFromSystem( invoiceDto.getFromSystem() );
            redConfirmationAddRequest.setSystemOrig( invoiceDto.getSystemOrig() );
            redConfirmationAddRequest.setCustomerNo( invoiceDto.getCustomerNo() );
            redConfirmationAddRequest.setBillNo( invoiceDto.getBillNo() );
            redConfirmationAddRequest.setBillType( invoiceDto.getBillType() );
            // Both group ids are copied. convertSellerInvoice fills only the seller one and
            // convertBuyerInvoice only the buyer one, so the other side arrives as whatever the
            // DTO holds, typically unset.
            redConfirmationAddRequest.setSellerGroupId( invoiceDto.getSellerGroupId() );
            redConfirmationAddRequest.setBuyerGroupId( invoiceDto.getBuyerGroupId() );
            redConfirmationAddRequest.setSpecialInvoiceFlag( invoiceDto.getSpecialInvoiceFlag() );
        }
        // These are set after both copy blocks and do not depend on the inputs, so every request
        // built here carries the same origin and from values.
        redConfirmationAddRequest.setRedLetterOrigin( RedLetterOrigin.INTERFACE.getValue() );
        redConfirmationAddRequest.setRedLetterFrom( RedLetterFrom.PLATFORM_4.getValue() );
        // The hook runs last and receives the same request object plus the raw inputs, either of
        // which may be null. Anything it changes on the request is part of what this method
        // returns.
        afterConvertAddRequest( redConfirmationAddRequest, data, invoiceDto );
        return redConfirmationAddRequest;
    }

    /**
     * Builds an origin-invoice DTO from a seller-side invoice record. The caller-supplied group id
     * fills the seller group id, and fromSystem is copied unchanged. An optional vehicle record is
     * converted as well.
     */
    @Override
    public RedConfirmationOriginInvoiceDto convertSellerInvoice(SellerInvoiceInfo sellerInvoiceInfo, Long groupId, String fromSystem, SellerInvoiceVehicleInfo vehicleInfo) {
        // Null is returned only when all four arguments are null. For example, with only groupId =
        // 5 supplied, the result is a DTO whose sellerGroupId is 5 and whose other fields are
        // unset.
        if ( sellerInvoiceInfo == null && groupId == null && fromSystem == null && vehicleInfo == null ) {
            return null;
        }

        RedConfirmationOriginInvoiceDto redConfirmationOriginInvoiceDto = new RedConfirmationOriginInvoiceDto();

        if ( sellerInvoiceInfo != null ) {
            // The seller invoice's sales bill number is what becomes billNo. convertAddRequest
            // later copies it into the add request.
            redConfirmationOriginInvoiceDto.setBillNo( sellerInvoiceInfo.getSalesbillNo() );
            redConfirmationOriginInvoiceDto.setAllElectricInvoiceNo( sellerInvoiceInfo.getAllElectricInvoiceNo() );
            redConfirmationOriginInvoiceDto.setPaperDrawDate( sellerInvoiceInfo.getPaperDrawDate() );
            redConfirmationOriginInvoiceDto.setInvoiceType( sellerInvoiceInfo.getInvoiceType() );
            redConfirmationOriginInvoiceDto.setTaxAmount( sellerInvoiceInfo.getTaxAmount() );
            redConfirmationOriginInvoiceDto.setAmountWithoutTax( sellerInvoiceInfo.getAmountWithoutTax() );
            redConfirmationOriginInvoiceDto.setAmountWithTax( sellerInvoiceInfo.getAmountWithTax() );
            // The flag is stored as a string on the seller record and parsed to an int here. For
            // example, "1" becomes 1, and null leaves the flag unset. A non-numeric string makes
            // Integer.parseInt throw NumberFormatException, which ends the whole conversion.
            if ( sellerInvoiceInfo.getSpecialInvoiceFlag() != null ) {
                redConfirmationOriginInvoiceDto.setSpecialInvoiceFlag( Integer.parseInt( sellerInvoiceInfo.getSpecialInvoiceFlag() ) );
            }
            redConfirmationOriginInvoiceDto.setInvoiceNo( sellerInvoiceInfo.getInvoiceNo() );
            redConfirmationOriginInvoiceDto.setInvoiceCode( sellerInvoiceInfo.getInvoiceCode() );
            redConfirmationOriginInvoiceDto.setSystemOrig( sellerInvoiceInfo.getSystemOrig() );
            redConfirmationOriginInvoiceDto.setCustomerNo( sellerInvoiceInfo.getCustomerNo() );
            redConfirmationOriginInvoiceDto.setBillType( sellerInvoiceInfo.getBillType() );
        }
        // The group id is written to the seller side only. The buyer group id is never set by this
        // method.
        if ( groupId != null ) {
            redConfirmationOriginInvoiceDto.setSellerGroupId( groupId );
        }
        if ( fromSystem != null ) {
            redConfirmationOriginInvoiceDto.setFromSystem( fromSystem );
        }
        // The vehicle block is filled only when vehicleInfo is given. Without it, getVehicle on
        // the result stays unset.
        if ( vehicleInfo != null ) {
            redConfirmationOriginInvoiceDto.setVehicle( sellerInvoiceVehicleInfoToVehicle( vehicleInfo ) );
        }

        return redConfirmationOriginInvoiceDto;
    }

    /**
     * Builds an origin-invoice DTO from a buyer-side invoice. Unlike the seller variant, the group
     * id goes to buyerGroupId, and no system origin, customer number or vehicle is set.
     */
    @Override
    public RedConfirmationOriginInvoiceDto convertBuyerInvoice(BuyerInvoiceDto buyerInvoiceDto, Long groupId, String fromSystem) {
        if ( buyerInvoiceDto == null && groupId == null && fromSystem == null ) {
            return null;
        }

        RedConfirmationOriginInvoiceDto redConfirmationOriginInvoiceDto = new RedConfirmationOriginInvoiceDto();

        if ( buyerInvoiceDto != null ) {
            // The buyer's dateIssued is converted by convertBuyerPaperDrawDate before it is stored
            // as the paper draw date, so the buyer and seller paths can normalise dates
            // differently.
            redConfirmationOriginInvoiceDto.setPaperDrawDate( convertBuyerPaperDrawDate( buyerInvoiceDto.getDateIssued() ) );
            // On the buyer model the invoice type is held in invoiceKind.
            redConfirmationOriginInvoiceDto.setInvoiceType( buyerInvoiceDto.getInvoiceKind() );
            // specialType is parsed the same way as the seller flag. For example, "0" becomes 0,
            // null leaves the flag unset, and a non-numeric value throws NumberFormatException.
            if ( buyerInvoiceDto.getSpecialType() != null ) {
                redConfirmationOriginInvoiceDto.setSpecialInvoiceFlag( Integer.parseInt( buyerInvoiceDto.getSpecialType() ) );
            }
            redConfirmationOriginInvoiceDto.setAllElectricInvoiceNo( buyerInvoiceDto.getAllElectricInvoiceNo() );
            redConfirmationOriginInvoiceDto.setTaxAmount( buyerInvoiceDto.getTaxAmount() );
            redConfirmationOriginInvoiceDto.setAmountWithoutTax( buyerInvoiceDto.getAmountWithoutTax() );
            redConfirmationOriginInvoiceDto.setAmountWithTax( buyerInvoiceDto.getAmountWithTax() );
            redConfirmationOriginInvoiceDto.setInvoiceNo( buyerInvoiceDto.getInvoiceNo() );
            redConfirmationOriginInvoiceDto.setInvoiceCode( buyerInvoiceDto.getInvoiceCode() );
        }
        if ( groupId != null ) {
            redConfirmationOriginInvoiceDto.setBuyerGroupId( groupId );
        }
        if ( fromSystem != null ) {
            redConfirmationOriginInvoiceDto.setFromSystem( fromSystem );
        }
        // These two are set unconditionally after the null checks, so a buyer-derived DTO always
        // carries empty strings rather than null for billNo and billType, even when
        // buyerInvoiceDto itself is null.
        redConfirmationOriginInvoiceDto.setBillNo( "" );
        redConfirmationOriginInvoiceDto.setBillType( "" );

        return redConfirmationOriginInvoiceDto;
    }

    /**
     * Maps one open API filter condition to the internal WhereCondition. The field and single
     * value are copied, the value list is copied, and the operator enum is turned into its
     * constant name.
     */
    @Override
    public WhereCondition convertCondition(com.calnelor.openapi.domain.entity.common.WhereCondition whereCondition) {
        if ( whereCondition == null ) {
            return null;
        }

        WhereCondition whereCondition1 = new WhereCondition();

        List<String> list = whereCondition.getValues();
        if ( list != null ) {
            // The copy constructor gives the target its own list, so adding to or removing from
            // the caller's list later does not change the converted condition. The String elements
            // themselves are shared.
            whereCondition1.setValueList( new ArrayList<String>( list ) );
        }
        whereCondition1.setField( whereCondition.getField() );
        if ( whereCondition.getConditionOP() != null ) {
            // The operator is passed on as the enum constant's name. For example, a constant named
            // X becomes the string "X", and a null operator leaves conditionOP unset.
            whereCondition1.setConditionOP( whereCondition.getConditionOP().name() );
        }
        whereCondition1.setValue( whereCondition.getValue() );

        return whereCondition1;
    }

    /**
     * Translates an open API batch query into the internal query request by converting its
     * conditions, page and sorts through the helper methods below.
     */
    @Override
    public RedConfirmationQueryRequest convertRedLetterRequest(BatchQueryDTO batchQueryDTO) {
        if ( batchQueryDTO == null ) {
            return null;
        }

        RedConfirmationQueryRequest redConfirmationQueryRequest = new RedConfirmationQueryRequest();

        // Each helper keeps null as null, so a query with no conditions list produces a request
        // whose conditions are null, not an empty list.
        redConfirmationQueryRequest.setConditions( whereConditionListToWhereConditionList( batchQueryDTO.getConditions() ) );
        redConfirmationQueryRequest.setPage( pageToPage( batchQueryDTO.getPage() ) );
        redConfirmationQueryRequest.setSorts( sortListToSortList( batchQueryDTO.getSorts() ) );
        // Both values are fixed regardless of the query. The request is tagged as coming from the
        // open API, and queryItem is always true.
        redConfirmationQueryRequest.setRequestSource( RequestSourceEnum.REQUEST_FROM_OPEN_API.getValue() );
        redConfirmationQueryRequest.setQueryItem( true );

        return redConfirmationQueryRequest;
    }

    /**
     * Converts detail rows in order, one output element per input element. A null input list
     * returns null, and a null element maps to a null entry.
     */
    @Override
    public List<RedConfirmationDataVO.RedConfirmationDetailDataVO> convertRedConfirmationDetailDataList(List<RedConfirmationDetailData> redConfirmationDetailDataList) {
        if ( redConfirmationDetailDataList == null ) {
            return null;
        }

        List<RedConfirmationDataVO.RedConfirmationDetailDataVO> list = new ArrayList<RedConfirmationDataVO.RedConfirmationDetailDataVO>( redConfirmationDetailDataList.size() );
        for ( RedConfirmationDetailData redConfirmationDetailData : redConfirmationDetailDataList ) {
            list.add( redConfirmationDetailDataToRedConfirmationDetailDataVO( redConfirmationDetailData ) );
        }

        return list;
    }

    /**
     * Flattens one stored red confirmation, including its detail rows, into the response VO.
     * Besides plain copies, it renames a few fields, stringifies the update user, and derives the
     * account type.
     */
    @Override
    public RedConfirmationDataVO convertRedConfirmationData(RedConfirmationData redConfirmationData) {
        if ( redConfirmationData == null ) {
            return null;
        }

        RedConfirmationDataVO redConfirmationDataVO = new RedConfirmationDataVO();

        redConfirmationDataVO.setPriceMethod( redConfirmationData.getPriceMethod() );
        // createUser is copied as it is. updateUser goes through String.valueOf only when
        // non-null, so a missing update user leaves updateUserId unset instead of becoming the
        // text "null".
        redConfirmationDataVO.setCreateUserId( redConfirmationData.getCreateUser() );
        if ( redConfirmationData.getUpdateUser() != null ) {
            redConfirmationDataVO.setUpdateUserId( String.valueOf( redConfirmationData.getUpdateUser() ) );
        }
        // The stored systemOrig is exposed under the name source.
        redConfirmationDataVO.setSource( redConfirmationData.getSystemOrig() );
        redConfirmationDataVO.setOriginalInvoiceType( redConfirmationData.getOriginalInvoiceType() );
        redConfirmationDataVO.setOriginalInvoiceNo( redConfirmationData.getOriginalInvoiceNo() );
        redConfirmationDataVO.setOriginalAmountWithTax( redConfirmationData.getOriginalAmountWithTax() );
        redConfirmationDataVO.setOriginalAmountWithoutTax( redConfirmationData.getOriginalAmountWithoutTax() );
        redConfirmationDataVO.setOriginalTaxAmount( redConfirmationData.getOriginalTaxAmount() );
        redConfirmationDataVO.setApplyDate( redConfirmationData.getApplyDate() );
        redConfirmationDataVO.setApplyStatus( redConfirmationData.getApplyStatus() );
        redConfirmationDataVO.setApplyReason( redConfirmationData.getApplyReason() );
        redConfirmationDataVO.setApplyUser( redConfirmationData.getApplyUser() );
        redConfirmationDataVO.setRedLetterNumber( redConfirmationData.getRedLetterNumber() );
        redConfirmationDataVO.setIssueStatus( redConfirmationData.getIssueStatus() );
        redConfirmationDataVO.setSellerGroupId( redConfirmationData.getSellerGroupId() );
        redConfirmationDataVO.setSellerNo( redConfirmationData.getSellerNo() );
        redConfirmationDataVO.setSellerName( redConfirmationData.getSellerName() );
        redConfirmationDataVO.setSellerTaxNo( redConfirmationData.getSellerTaxNo() );
        redConfirmationDataVO.setBuyerName( redConfirmationData.getBuyerName() );
        redConfirmationDataVO.setBuyerNo( redConfirmationData.getBuyerNo() );
        redConfirmationDataVO.setBuyerTaxNo( redConfirmationData.getBuyerTaxNo() );
        redConfirmationDataVO.setBuyerGroupId( redConfirmationData.getBuyerGroupId() );
        redConfirmationDataVO.setAmountWithTax( redConfirmationData.getAmountWithTax() );
        redConfirmationDataVO.setAmountWithoutTax( redConfirmationData.getAmountWithoutTax() );
        redConfirmationDataVO.setTaxAmount( redConfirmationData.getTaxAmount() );
        redConfirmationDataVO.setDeduction( redConfirmationData.getDeduction() );
        redConfirmationDataVO.setTaxRate( redConfirmationData.getTaxRate() );
        redConfirmationDataVO.setSaleListFileFlag( redConfirmationData.getSaleListFileFlag() );
        redConfirmationDataVO.setCustomerSerialNo( redConfirmationData.getCustomerSerialNo() );
        redConfirmationDataVO.setRedLetterOrigin( redConfirmationData.getRedLetterOrigin() );
        redConfirmationDataVO.setRedLetterFrom( redConfirmationData.getRedLetterFrom() );
        redConfirmationDataVO.setCreateTime( redConfirmationData.getCreateTime() );
        redConfirmationDataVO.setUpdateTime( redConfirmationData.getUpdateTime() );
        redConfirmationDataVO.setOriginalPaperInvoiceNo( redConfirmationData.getOriginalPaperInvoiceNo() );
        redConfirmationDataVO.setOriginalPaperInvoiceCode( redConfirmationData.getOriginalPaperInvoiceCode() );
        redConfirmationDataVO.setInvoiceNo( redConfirmationData.getInvoiceNo() );
        redConfirmationDataVO.setSpecialInvoiceFlag( redConfirmationData.getSpecialInvoiceFlag() );
        redConfirmationDataVO.setSpecialInvoiceReason( redConfirmationData.getSpecialInvoiceReason() );
        redConfirmationDataVO.setProcessStatus( redConfirmationData.getProcessStatus() );
        redConfirmationDataVO.setProcessRemark( redConfirmationData.getProcessRemark() );
        redConfirmationDataVO.setVatPurpose( redConfirmationData.getVatPurpose() );
        redConfirmationDataVO.setExcisePurpose( redConfirmationData.getExcisePurpose() );
        redConfirmationDataVO.setInAccountStatus( redConfirmationData.getInAccountStatus() );
        redConfirmationDataVO.setCustomerNo( redConfirmationData.getCustomerNo() );
        List<Map<String, Object>> list = redConfirmationData.getSpecialAdditions();
        // specialAdditions is copied into a new list only when present. The maps inside are the
        // same objects as in the stored data, so changing one map is visible through both.
        if ( list != null ) {
            redConfirmationDataVO.setSpecialAdditions( new ArrayList<Map<String, Object>>( list ) );
        }
        // Detail rows reuse the public list converter, so null details stay null in the VO.
        redConfirmationDataVO.setDetails( convertRedConfirmationDetailDataList( redConfirmationData.getDetails() ) );
        // The account type is chosen from identity. A value of 1 yields the AR value, and any
        // other value, for example 2, yields the AP value.
        redConfirmationDataVO.setAccountType( redConfirmationData.getIdentity() == 1 ? BusinessBillType.AR.value() : BusinessBillType.AP.value() );

        return redConfirmationDataVO;
    }

    /**
     * Converts each stored record through convertRedConfirmationData, keeping list order. A null
     * list returns null, and a null record becomes a null entry.
     */
    @Override
    public List<RedConfirmationDataVO> convertRedConfirmationList(List<RedConfirmationData> redConfirmationDataList) {
        if ( redConfirmationDataList == null ) {
            return null;
        }

        List<RedConfirmationDataVO> list = new ArrayList<RedConfirmationDataVO>( redConfirmationDataList.size() );
        for ( RedConfirmationData redConfirmationData : redConfirmationDataList ) {
            list.add( convertRedConfirmationData( redConfirmationData ) );
        }

        return list;
    }

    /**
     * Builds an origin-invoice DTO directly from the apply request's original-invoice fields.
     * Neither group id, fromSystem, billNo nor billType is set, so those stay unset for
     * convertAddRequest to copy.
     */
    @Override
    public RedConfirmationOriginInvoiceDto convertRequest(RedConfirmationApplyData applyData) {
        if ( applyData == null ) {
            return null;
        }

        RedConfirmationOriginInvoiceDto redConfirmationOriginInvoiceDto = new RedConfirmationOriginInvoiceDto();

        redConfirmationOriginInvoiceDto.setAllElectricInvoiceNo( applyData.getOriginalAllElectricInvoiceNo() );
        // The date is converted by convertRequestPaperDrawDate, a separate converter from the ones
        // used on the seller and buyer paths.
        redConfirmationOriginInvoiceDto.setPaperDrawDate( convertRequestPaperDrawDate( applyData.getOriginalDateIssued() ) );
        redConfirmationOriginInvoiceDto.setInvoiceType( applyData.getOriginalInvoiceType() );
        redConfirmationOriginInvoiceDto.setTaxAmount( applyData.getOriginalTaxAmount() );
        redConfirmationOriginInvoiceDto.setAmountWithoutTax( applyData.getOriginalAmountWithoutTax() );
        redConfirmationOriginInvoiceDto.setAmountWithTax( applyData.getOriginalAmountWithTax() );
        // The special-invoice flag is derived from invoiceStyleType by
        // convertRequestSpecialInvoiceFlag, not parsed from a string as on the seller and buyer
        // paths.
        redConfirmationOriginInvoiceDto.setSpecialInvoiceFlag( convertRequestSpecialInvoiceFlag( applyData.getInvoiceStyleType() ) );
        redConfirmationOriginInvoiceDto.setInvoiceNo( applyData.getOriginalInvoiceNo() );
        redConfirmationOriginInvoiceDto.setInvoiceCode( applyData.getOriginalInvoiceCode() );
        // The request's source becomes systemOrig, which convertAddRequest later copies into the
        // add request's systemOrig.
        redConfirmationOriginInvoiceDto.setSystemOrig( applyData.getSource() );
        redConfirmationOriginInvoiceDto.setCustomerNo( applyData.getCustomerNo() );
        // The request's vehicle is mapped by vehicleToVehicle, and a null vehicle stays null.
        redConfirmationOriginInvoiceDto.setVehicle( vehicleToVehicle( applyData.getVehicle() ) );

        return redConfirmationOriginInvoiceDto;
    }

    /**
     * Builds the vehicle part of an add request straight from the apply request's vehicle. Several
     * source fields have different names from the target's, and the credential type is translated
     * through VehicleCredentialType.
     */
    @Override
    public RedConfirmationVehicleAddData convertRequestToVehicleAddData(RedConfirmationApplyData.Vehicle data) {
        if ( data == null ) {
            return null;
        }

        RedConfirmationVehicleAddData redConfirmationVehicleAddData = new RedConfirmationVehicleAddData();

        // Source and target names differ here: importCertificationNo fills importCertificateNo,
        // and taxPaidProofNo fills taxPaidProof.
        redConfirmationVehicleAddData.setImportCertificateNo( data.getImportCertificationNo() );
        redConfirmationVehicleAddData.setTaxPaidProof( data.getTaxPaidProofNo() );
        redConfirmationVehicleAddData.setManufacturerName( data.getManufacturerName() );
        redConfirmationVehicleAddData.setVehicleBrand( data.getVehicleBrand() );
        redConfirmationVehicleAddData.setProductionArea( data.getProductionArea() );
        redConfirmationVehicleAddData.setCertificationNo( data.getCertificationNo() );
        redConfirmationVehicleAddData.setCommodityInspectionNo( data.getCommodityInspectionNo() );
        redConfirmationVehicleAddData.setEngineNo( data.getEngineNo() );
        redConfirmationVehicleAddData.setVehicleNo( data.getVehicleNo() );
        redConfirmationVehicleAddData.setTonnage( data.getTonnage() );
        redConfirmationVehicleAddData.setMaxCapacity( data.getMaxCapacity() );
        // The incoming credential type is looked up as a tax-ware value, and the matching
        // constant's value is stored. When the lookup returns an empty Optional, the value of
        // TAX_NO_OR_ID is used, so this field is always given a value.
        redConfirmationVehicleAddData.setCredentialType( VehicleCredentialType.getEnumByTaxWareValue( data.getCredentialType() ).map( VehicleCredentialType::getValue ).orElse( VehicleCredentialType.TAX_NO_OR_ID.getValue() ) );

        return redConfirmationVehicleAddData;
    }

    /**
     * Builds add-request vehicle data from an origin-invoice vehicle. All fields, including the
     * charge tax authority name and code, are copied by name, and the credential type is passed
     * through without lookup or default.
     */
    @Override
    public RedConfirmationVehicleAddData convertToVehicleAddData(RedConfirmationOriginInvoiceDto.Vehicle data) {
        if ( data == null ) {
            return null;
        }

        RedConfirmationVehicleAddData redConfirmationVehicleAddData = new RedConfirmationVehicleAddData();

        redConfirmationVehicleAddData.setManufacturerName( data.getManufacturerName() );
        redConfirmationVehicleAddData.setVehicleBrand( data.getVehicleBrand() );
        redConfirmationVehicleAddData.setProductionArea( data.getProductionArea() );
        redConfirmationVehicleAddData.setCertificationNo( data.getCertificationNo() );
        redConfirmationVehicleAddData.setImportCertificateNo( data.getImportCertificateNo() );
        redConfirmationVehicleAddData.setCommodityInspectionNo( data.getCommodityInspectionNo() );
        redConfirmationVehicleAddData.setEngineNo( data.getEngineNo() );
        redConfirmationVehicleAddData.setVehicleNo( data.getVehicleNo() );
        redConfirmationVehicleAddData.setTonnage( data.getTonnage() );
        redConfirmationVehicleAddData.setMaxCapacity( data.getMaxCapacity() );
        redConfirmationVehicleAddData.setTaxPaidProof( data.getTaxPaidProof() );
        redConfirmationVehicleAddData.setChargeTaxAuthorityName( data.getChargeTaxAuthorityName() );
        redConfirmationVehicleAddData.setChargeTaxAuthorityCode( data.getChargeTaxAuthorityCode() );
        redConfirmationVehicleAddData.setCredentialType( data.getCredentialType() );

        return redConfirmationVehicleAddData;
    }

    /**
     * Maps one applied detail row to add data field for field, including the original invoice row
     * number that ties the row to the invoice being reversed.
     */
    protected RedConfirmationDetailAddData redConfirmationApplyDetailDataToRedConfirmationDetailAddData(RedConfirmationApplyDetailData redConfirmationApplyDetailData) {
        if ( redConfirmationApplyDetailData == null ) {
            return null;
        }

        RedConfirmationDetailAddData redConfirmationDetailAddData = new RedConfirmationDetailAddData();

        redConfirmationDetailAddData.setItemCode( redConfirmationApplyDetailData.getItemCode() );
        redConfirmationDetailAddData.setItemName( redConfirmationApplyDetailData.getItemName() );
        redConfirmationDetailAddData.setSpecifications( redConfirmationApplyDetailData.getSpecifications() );
        redConfirmationDetailAddData.setUnit( redConfirmationApplyDetailData.getUnit() );
        redConfirmationDetailAddData.setQuantity( redConfirmationApplyDetailData.getQuantity() );
        redConfirmationDetailAddData.setUnitPrice( redConfirmationApplyDetailData.getUnitPrice() );
        redConfirmationDetailAddData.setUnitPriceWithTax( redConfirmationApplyDetailData.getUnitPriceWithTax() );
        redConfirmationDetailAddData.setTaxAmount( redConfirmationApplyDetailData.getTaxAmount() );
        redConfirmationDetailAddData.setAmountWithoutTax( redConfirmationApplyDetailData.getAmountWithoutTax() );
        redConfirmationDetailAddData.setAmountWithTax( redConfirmationApplyDetailData.getAmountWithTax() );
        redConfirmationDetailAddData.setTaxRate( redConfirmationApplyDetailData.getTaxRate() );
        redConfirmationDetailAddData.setGoodsTaxNo( redConfirmationApplyDetailData.getGoodsTaxNo() );
        redConfirmationDetailAddData.setOriginalInvoiceRowNum( redConfirmationApplyDetailData.getOriginalInvoiceRowNum() );

        return redConfirmationDetailAddData;
    }

    /**
     * Keeps list order and size. A null list returns null, and a null row yields a null entry via
     * the element mapper.
     */
    protected List<RedConfirmationDetailAddData> redConfirmationApplyDetailDataListToRedConfirmationDetailAddDataList(List<RedConfirmationApplyDetailData> list) {
        if ( list == null ) {
            return null;
        }

        List<RedConfirmationDetailAddData> list1 = new ArrayList<RedConfirmationDetailAddData>( list.size() );
        for ( RedConfirmationApplyDetailData redConfirmationApplyDetailData : list ) {
            list1.add( redConfirmationApplyDetailDataToRedConfirmationDetailAddData( redConfirmationApplyDetailData ) );
        }

        return list1;
    }

    /**
     * Copies every vehicle field of the seller invoice record, including the credential type and
     * the charge tax authority data, into the origin DTO's vehicle.
     */
    protected RedConfirmationOriginInvoiceDto.Vehicle sellerInvoiceVehicleInfoToVehicle(SellerInvoiceVehicleInfo sellerInvoiceVehicleInfo) {
        if ( sellerInvoiceVehicleInfo == null ) {
            return null;
        }

        RedConfirmationOriginInvoiceDto.Vehicle vehicle = new RedConfirmationOriginInvoiceDto.Vehicle();

        vehicle.setVehicleBrand( sellerInvoiceVehicleInfo.getVehicleBrand() );
        vehicle.setProductionArea( sellerInvoiceVehicleInfo.getProductionArea() );
        vehicle.setCertificationNo( sellerInvoiceVehicleInfo.getCertificationNo() );
        vehicle.setImportCertificateNo( sellerInvoiceVehicleInfo.getImportCertificateNo() );
        vehicle.setCommodityInspectionNo( sellerInvoiceVehicleInfo.getCommodityInspectionNo() );
        vehicle.setEngineNo( sellerInvoiceVehicleInfo.getEngineNo() );
        vehicle.setVehicleNo( sellerInvoiceVehicleInfo.getVehicleNo() );
        vehicle.setTonnage( sellerInvoiceVehicleInfo.getTonnage() );
        vehicle.setMaxCapacity( sellerInvoiceVehicleInfo.getMaxCapacity() );
        vehicle.setTaxPaidProof( sellerInvoiceVehicleInfo.getTaxPaidProof() );
        vehicle.setCredentialType( sellerInvoiceVehicleInfo.getCredentialType() );
        vehicle.setManufacturerName( sellerInvoiceVehicleInfo.getManufacturerName() );
        vehicle.setChargeTaxAuthorityName( sellerInvoiceVehicleInfo.getChargeTaxAuthorityName() );
        vehicle.setChargeTaxAuthorityCode( sellerInvoiceVehicleInfo.getChargeTaxAuthorityCode() );

        return vehicle;
    }

    /**
     * Delegates each element to convertCondition, so every condition is converted in the same way
     * whether it arrives alone or in a list.
     */
    protected List<WhereCondition> whereConditionListToWhereConditionList(List<com.calnelor.openapi.domain.entity.common.WhereCondition> list) {
        if ( list == null ) {
            return null;
        }

        List<WhereCondition> list1 = new ArrayList<WhereCondition>( list.size() );
        for ( com.calnelor.openapi.domain.entity.common.WhereCondition whereCondition : list ) {
            list1.add( convertCondition( whereCondition ) );
        }

        return list1;
    }

    /**
     * Copies the page number and page size unchanged, with no defaulting or range checks, so zero
     * or negative values pass through.
     */
    protected Page pageToPage(com.calnelor.openapi.domain.entity.common.Page page) {
        if ( page == null ) {
            return null;
        }

        Page page1 = new Page();

        page1.setPageNo( page.getPageNo() );
        page1.setPageSize( page.getPageSize() );

        return page1;
    }

    /**
     * Copies the sort field and its value as given. Any validation of the sort direction is left
     * to the receiver.
     */
    protected Sort sortToSort(com.calnelor.openapi.domain.entity.common.Sort sort) {
        if ( sort == null ) {
            return null;
        }

        Sort sort1 = new Sort();

        sort1.setField( sort.getField() );
        sort1.setValue( sort.getValue() );

        return sort1;
    }

    /**
     * Keeps sort order, which matters when the receiver applies sorts in sequence. A null list
     * returns null.
     */
    protected List<Sort> sortListToSortList(List<com.calnelor.openapi.domain.entity.common.Sort> list) {
        if ( list == null ) {
            return null;
        }

        List<Sort> list1 = new ArrayList<Sort>( list.size() );
        for ( com.calnelor.openapi.domain.entity.common.Sort sort : list ) {
            list1.add( sortToSort( sort ) );
        }

        return list1;
    }

    /**
     * Maps one stored detail row to its response form. The row number is carried over so clients
     * can match rows.
     */
    protected RedConfirmationDataVO.RedConfirmationDetailDataVO redConfirmationDetailDataToRedConfirmationDetailDataVO(RedConfirmationDetailData redConfirmationDetailData) {
        if ( redConfirmationDetailData == null ) {
            return null;
        }

        RedConfirmationDataVO.RedConfirmationDetailDataVO redConfirmationDetailDataVO = new RedConfirmationDataVO.RedConfirmationDetailDataVO();

        redConfirmationDetailDataVO.setItemCode( redConfirmationDetailData.getItemCode() );
        redConfirmationDetailDataVO.setItemName( redConfirmationDetailData.getItemName() );
        redConfirmationDetailDataVO.setDeduction( redConfirmationDetailData.getDeduction() );
        redConfirmationDetailDataVO.setSpecifications( redConfirmationDetailData.getSpecifications() );
        redConfirmationDetailDataVO.setGoodsTaxNo( redConfirmationDetailData.getGoodsTaxNo() );
        redConfirmationDetailDataVO.setQuantity( redConfirmationDetailData.getQuantity() );
        redConfirmationDetailDataVO.setUnit( redConfirmationDetailData.getUnit() );
        redConfirmationDetailDataVO.setAmountWithTax( redConfirmationDetailData.getAmountWithTax() );
        redConfirmationDetailDataVO.setAmountWithoutTax( redConfirmationDetailData.getAmountWithoutTax() );
        redConfirmationDetailDataVO.setTaxAmount( redConfirmationDetailData.getTaxAmount() );
        redConfirmationDetailDataVO.setTaxRate( redConfirmationDetailData.getTaxRate() );
        redConfirmationDetailDataVO.setUnitPrice( redConfirmationDetailData.getUnitPrice() );
        redConfirmationDetailDataVO.setUnitPriceWithTax( redConfirmationDetailData.getUnitPriceWithTax() );
        redConfirmationDetailDataVO.setRowNum( redConfirmationDetailData.getRowNum() );

        return redConfirmationDetailDataVO;
    }

    /**
     * Maps the apply request's vehicle into the origin DTO's vehicle, converting the string
     * credential type to an integer.
     */
    protected RedConfirmationOriginInvoiceDto.Vehicle vehicleToVehicle(RedConfirmationApplyData.Vehicle vehicle) {
        if ( vehicle == null ) {
            return null;
        }

        RedConfirmationOriginInvoiceDto.Vehicle vehicle1 = new RedConfirmationOriginInvoiceDto.Vehicle();

        vehicle1.setVehicleBrand( vehicle.getVehicleBrand() );
        vehicle1.setProductionArea( vehicle.getProductionArea() );
        vehicle1.setCertificationNo( vehicle.getCertificationNo() );
        vehicle1.setCommodityInspectionNo( vehicle.getCommodityInspectionNo() );
        vehicle1.setEngineNo( vehicle.getEngineNo() );
        vehicle1.setVehicleNo( vehicle.getVehicleNo() );
        vehicle1.setTonnage( vehicle.getTonnage() );
        vehicle1.setMaxCapacity( vehicle.getMaxCapacity() );
        // The credential type is parsed with Integer.parseInt. For example, "2" becomes 2, null
        // leaves it unset, and a non-numeric string throws NumberFormatException, which aborts
        // convertRequest.
        if ( vehicle.getCredentialType() != null ) {
            vehicle1.setCredentialType( Integer.parseInt( vehicle.getCredentialType() ) );
        }
        vehicle1.setManufacturerName( vehicle.getManufacturerName() );

        return vehicle1;
    }
}
