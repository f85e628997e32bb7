/*
 * Converts seller configuration data between the seller open-API models and the config-client and
 * bill-client models: a rule DTO becomes an extended config bean, a sales bill becomes a config
 * query request or request model, add and update requests become their open-API counterparts, and
 * a full config becomes a query DTO. Each conversion builds a fresh target object, returns null
 * for a null source and copies fields one at a time through getters and setters. Collection fields
 * are rebuilt as new lists, so the target never holds the source's list object. The add-request
 * and full-DTO conversions both call the attribute-list helpers at the end of the class, one for
 * each direction. The class keeps no fields, so calls can come in any order and do not affect each
 * other.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.openapi.domain.entity.common.WhereCondition;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.seller.openapi.models.ConfigAttribute;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillKt;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigAddRequest;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigQueryDto;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigUpdateRequest;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.ConfigOpenAddRequest;
import com.calnelor.seller.config.client.model.ConfigOpenFullDto;
import com.calnelor.seller.config.client.model.ConfigOpenUpdateRequest;
import com.calnelor.seller.config.client.model.MsConfigBizBillAttribute;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected wherever ConfigConverter is needed;
 * having no instance state, one shared instance serves every caller.
 */
@Component
public class ConfigConverterImpl implements ConfigConverter {

    /**
     * Copies every rule setting from the rule DTO onto a new extended config bean, pairing each
     * getter with the setter of the same name. Scalar values are passed straight through, and
     * list-valued settings are copied into new lists.
     */
    @Override
    public SysConfigExtBean convert(SysInfoRuleDTO sysInfoRuleDTO) {
        // A null DTO yields null rather than an empty bean, so callers must check the result
        // before reading settings from it.
        if ( sysInfoRuleDTO == null ) {
            return null;
        }

        SysConfigExtBean sysConfigExtBean = new SysConfigExtBean();

        // Scalar flags, tolerances and rates are assigned as they are, so a null on the DTO stays
        // null on the bean and no default is filled in here.
        sysConfigExtBean.setRuldId( sysInfoRuleDTO.getRuldId() );
        sysConfigExtBean.setCheckRedBillFalg( sysInfoRuleDTO.getCheckRedBillFalg() );
        sysConfigExtBean.setCheckRedBillOriginInvoiceFalg( sysInfoRuleDTO.getCheckRedBillOriginInvoiceFalg() );
        sysConfigExtBean.setCheckARBillPurchaseInfoFalg( sysInfoRuleDTO.getCheckARBillPurchaseInfoFalg() );
        sysConfigExtBean.setCheckAPBillSellerInfoFalg( sysInfoRuleDTO.getCheckAPBillSellerInfoFalg() );
        sysConfigExtBean.setAutoUpdateTaxCodeFlag( sysInfoRuleDTO.getAutoUpdateTaxCodeFlag() );
        sysConfigExtBean.setComInvoiceNeedShortNameFlag( sysInfoRuleDTO.getComInvoiceNeedShortNameFlag() );
        sysConfigExtBean.setReffiendOilMixOpenFlag( sysInfoRuleDTO.getReffiendOilMixOpenFlag() );
        sysConfigExtBean.setCheckTaxRateByConvertCodeFlag( sysInfoRuleDTO.getCheckTaxRateByConvertCodeFlag() );
        sysConfigExtBean.setPrePayCardAutoOneGoodFlag( sysInfoRuleDTO.getPrePayCardAutoOneGoodFlag() );
        sysConfigExtBean.setComInvoiceAllowSameSellerOrPurcherFlg( sysInfoRuleDTO.getComInvoiceAllowSameSellerOrPurcherFlg() );
        sysConfigExtBean.setPaperInvoiceMakeAutosendPdfFlag( sysInfoRuleDTO.getPaperInvoiceMakeAutosendPdfFlag() );
        sysConfigExtBean.setInvoiceMakeRemindPrintBillBackGroundFlag( sysInfoRuleDTO.getInvoiceMakeRemindPrintBillBackGroundFlag() );
        sysConfigExtBean.setAutoSplitPreCardFlag( sysInfoRuleDTO.getAutoSplitPreCardFlag() );
        sysConfigExtBean.setSpeInvoiceAllowSameSellerOrPurcharseFlag( sysInfoRuleDTO.getSpeInvoiceAllowSameSellerOrPurcharseFlag() );
        sysConfigExtBean.setInvoiceLock( sysInfoRuleDTO.getInvoiceLock() );
        sysConfigExtBean.setElecInvoiceNeedShortNameFlag( sysInfoRuleDTO.getElecInvoiceNeedShortNameFlag() );
        sysConfigExtBean.setElecInvoiceMakeAutoSendEmailFlag( sysInfoRuleDTO.getElecInvoiceMakeAutoSendEmailFlag() );
        sysConfigExtBean.setSpeInvoiceNeedShortNameFlag( sysInfoRuleDTO.getSpeInvoiceNeedShortNameFlag() );
        sysConfigExtBean.setAutoSplitDiscountFlag( sysInfoRuleDTO.getAutoSplitDiscountFlag() );
        sysConfigExtBean.setUploadNagertiveMixBillFlag( sysInfoRuleDTO.getUploadNagertiveMixBillFlag() );
        sysConfigExtBean.setSendToAntFlag( sysInfoRuleDTO.getSendToAntFlag() );
        sysConfigExtBean.setBill2PreviewInvoiceSkipFlag( sysInfoRuleDTO.getBill2PreviewInvoiceSkipFlag() );
        sysConfigExtBean.setSendMailFlag( sysInfoRuleDTO.getSendMailFlag() );
        sysConfigExtBean.setUploadBillAutoConfirm( sysInfoRuleDTO.getUploadBillAutoConfirm() );
        sysConfigExtBean.setBillTolerance( sysInfoRuleDTO.getBillTolerance() );
        sysConfigExtBean.setRedNoCompareTolerance( sysInfoRuleDTO.getRedNoCompareTolerance() );
        sysConfigExtBean.setBizBillDiscountRate( sysInfoRuleDTO.getBizBillDiscountRate() );
        sysConfigExtBean.setInvoiceMatchTolerance( sysInfoRuleDTO.getInvoiceMatchTolerance() );
        sysConfigExtBean.setReconFlag( sysInfoRuleDTO.getReconFlag() );
        // Each list setting is wrapped in a new ArrayList so that adding to or removing from the
        // bean's list cannot change the DTO's list. The elements themselves are shared, which is
        // harmless for Integer and String values because those cannot be changed.
        List<Integer> list = sysInfoRuleDTO.getSpePaperInoviceRedFlushReleaseFalg();
        // When the DTO list is null the setter is never called, so the bean keeps whatever value
        // it had after construction instead of being set to an empty list.
        if ( list != null ) {
            sysConfigExtBean.setSpePaperInoviceRedFlushReleaseFalg( new ArrayList<Integer>( list ) );
        }
        List<Integer> list1 = sysInfoRuleDTO.getComPaperInvoiceRedFlushReleaseFlag();
        if ( list1 != null ) {
            sysConfigExtBean.setComPaperInvoiceRedFlushReleaseFlag( new ArrayList<Integer>( list1 ) );
        }
        List<Integer> list2 = sysInfoRuleDTO.getElecInvoiceRedFlushReleaseFalg();
        if ( list2 != null ) {
            sysConfigExtBean.setElecInvoiceRedFlushReleaseFalg( new ArrayList<Integer>( list2 ) );
        }
        List<Integer> list3 = sysInfoRuleDTO.getComPaperInoviceDrawftReleaseFlag();
        if ( list3 != null ) {
            sysConfigExtBean.setComPaperInoviceDrawftReleaseFlag( new ArrayList<Integer>( list3 ) );
        }
        List<Integer> list4 = sysInfoRuleDTO.getSpePaperInoviceDrawftReleaseFlag();
        if ( list4 != null ) {
            sysConfigExtBean.setSpePaperInoviceDrawftReleaseFlag( new ArrayList<Integer>( list4 ) );
        }
        List<Integer> list5 = sysInfoRuleDTO.getVehicleInvoiceRedFlushReleaseFlag();
        if ( list5 != null ) {
            sysConfigExtBean.setVehicleInvoiceRedFlushReleaseFlag( new ArrayList<Integer>( list5 ) );
        }
        sysConfigExtBean.setUpdateARBillAndCasm( sysInfoRuleDTO.getUpdateARBillAndCasm() );
        sysConfigExtBean.setUpdateARBillAndGoods( sysInfoRuleDTO.getUpdateARBillAndGoods() );
        sysConfigExtBean.setRedInvoiceReason( sysInfoRuleDTO.getRedInvoiceReason() );
        sysConfigExtBean.setCustomerNo( sysInfoRuleDTO.getCustomerNo() );
        sysConfigExtBean.setInvoiceTitlePhoneRequired( sysInfoRuleDTO.getInvoiceTitlePhoneRequired() );
        // String-valued list settings follow the same rule as the Integer lists above: copied when
        // present, left unset when null.
        List<String> list6 = sysInfoRuleDTO.getInvoiceTitleApplyInvoiceType();
        if ( list6 != null ) {
            sysConfigExtBean.setInvoiceTitleApplyInvoiceType( new ArrayList<String>( list6 ) );
        }
        sysConfigExtBean.setFollowWechat( sysInfoRuleDTO.getFollowWechat() );
        sysConfigExtBean.setOrderSearchSource( sysInfoRuleDTO.getOrderSearchSource() );
        sysConfigExtBean.setOrderSearchCondition( sysInfoRuleDTO.getOrderSearchCondition() );
        sysConfigExtBean.setSalesBillApplyInvoiceHint( sysInfoRuleDTO.getSalesBillApplyInvoiceHint() );
        sysConfigExtBean.setInvoiceTitleCustomFieldName( sysInfoRuleDTO.getInvoiceTitleCustomFieldName() );
        sysConfigExtBean.setInvoiceTitleCustomFieldRequired( sysInfoRuleDTO.getInvoiceTitleCustomFieldRequired() );
        sysConfigExtBean.setCanRepeatInvoice( sysInfoRuleDTO.getCanRepeatInvoice() );
        List<String> list7 = sysInfoRuleDTO.getUploadBillAutoMakeElectronic();
        if ( list7 != null ) {
            sysConfigExtBean.setUploadBillAutoMakeElectronic( new ArrayList<String>( list7 ) );
        }
        sysConfigExtBean.setAutoMakeTerminal( sysInfoRuleDTO.getAutoMakeTerminal() );
        sysConfigExtBean.setInvoiceFixedGoodsNo( sysInfoRuleDTO.getInvoiceFixedGoodsNo() );
        sysConfigExtBean.setGoodsMatch( sysInfoRuleDTO.getGoodsMatch() );
        sysConfigExtBean.setBulkOrderQueryFlag( sysInfoRuleDTO.getBulkOrderQueryFlag() );
        sysConfigExtBean.setThirdPartyCode( sysInfoRuleDTO.getThirdPartyCode() );
        List<String> list8 = sysInfoRuleDTO.getRejectApplyRepeatFlag();
        if ( list8 != null ) {
            sysConfigExtBean.setRejectApplyRepeatFlag( new ArrayList<String>( list8 ) );
        }
        sysConfigExtBean.setBillManualTag( sysInfoRuleDTO.getBillManualTag() );
        sysConfigExtBean.setBillManualTagRule( sysInfoRuleDTO.getBillManualTagRule() );
        sysConfigExtBean.setCheckTerminalFailIssueRetry( sysInfoRuleDTO.getCheckTerminalFailIssueRetry() );
        sysConfigExtBean.setRecommendGoodsType( sysInfoRuleDTO.getRecommendGoodsType() );
        sysConfigExtBean.setModifyTaxRateFlag( sysInfoRuleDTO.getModifyTaxRateFlag() );
        sysConfigExtBean.setQdSellerTitle( sysInfoRuleDTO.getQdSellerTitle() );
        sysConfigExtBean.setQdForceBackCalculateTaxAmount( sysInfoRuleDTO.getQdForceBackCalculateTaxAmount() );
        sysConfigExtBean.setMobileEmailFillingMethod( sysInfoRuleDTO.getMobileEmailFillingMethod() );
        sysConfigExtBean.setAllowReissue( sysInfoRuleDTO.getAllowReissue() );
        sysConfigExtBean.setPurchaserTitleMatchType( sysInfoRuleDTO.getPurchaserTitleMatchType() );
        sysConfigExtBean.setManualInvoiceTitleSource( sysInfoRuleDTO.getManualInvoiceTitleSource() );
        // This list and the next are handled the same way as the earlier lists, even though they
        // sit between scalar settings in the copy order.
        List<Integer> list9 = sysInfoRuleDTO.getSpeElecInvoiceRedFlushReleaseFlag();
        if ( list9 != null ) {
            sysConfigExtBean.setSpeElecInvoiceRedFlushReleaseFlag( new ArrayList<Integer>( list9 ) );
        }
        List<String> list10 = sysInfoRuleDTO.getSellerAndPurchaserControl();
        if ( list10 != null ) {
            sysConfigExtBean.setSellerAndPurchaserControl( new ArrayList<String>( list10 ) );
        }
        sysConfigExtBean.setAllowAddIssuer( sysInfoRuleDTO.getAllowAddIssuer() );
        sysConfigExtBean.setIsAutoSelectIssuerFlag( sysInfoRuleDTO.getIsAutoSelectIssuerFlag() );
        sysConfigExtBean.setValidSameStore( sysInfoRuleDTO.getValidSameStore() );
        sysConfigExtBean.setTaxInvoiceSourceForInterfaceRedFlush( sysInfoRuleDTO.getTaxInvoiceSourceForInterfaceRedFlush() );
        sysConfigExtBean.setOrgTypeView( sysInfoRuleDTO.getOrgTypeView() );
        sysConfigExtBean.setCheckEIvoiceDisplayOthers( sysInfoRuleDTO.getCheckEIvoiceDisplayOthers() );
        sysConfigExtBean.setRedBillAutoConfirmFlag( sysInfoRuleDTO.getRedBillAutoConfirmFlag() );
        List<String> list11 = sysInfoRuleDTO.getUploadCheckByQd();
        if ( list11 != null ) {
            sysConfigExtBean.setUploadCheckByQd( new ArrayList<String>( list11 ) );
        }
        List<String> list12 = sysInfoRuleDTO.getEnableAdvancedValidation();
        if ( list12 != null ) {
            sysConfigExtBean.setEnableAdvancedValidation( new ArrayList<String>( list12 ) );
        }
        List<String> list13 = sysInfoRuleDTO.getQdCashierAndInvoicerViewConfig();
        if ( list13 != null ) {
            sysConfigExtBean.setQdCashierAndInvoicerViewConfig( new ArrayList<String>( list13 ) );
        }
        sysConfigExtBean.setAutoGenerateInvoiceGoods( sysInfoRuleDTO.getAutoGenerateInvoiceGoods() );
        sysConfigExtBean.setModelACombineSetZeroToNotIssue( sysInfoRuleDTO.getModelACombineSetZeroToNotIssue() );
        sysConfigExtBean.setTaxInvoiceSource( sysInfoRuleDTO.getTaxInvoiceSource() );

        // The returned bean shares no list instances with the DTO, though it still shares scalar
        // object references such as any tolerance values.
        return sysConfigExtBean;
    }

    /**
     * Builds a config query request from a sales bill, a config type and an API version. Java
     * picks this overload by its three-argument signature, separate from the single-argument
     * convert methods.
     */
    @Override
    public MsConfigQueryRequest convert(OrdSalesbill ordSalesbill, ConfigTypeEnum configTypeEnum, Integer apiVersion) {
        // Null is returned only when all three arguments are null. For example, a null bill with a
        // non-null type and version still produces a request, with every bill-derived field left
        // unset.
        if ( ordSalesbill == null && configTypeEnum == null && apiVersion == null ) {
            return null;
        }

        MsConfigQueryRequest msConfigQueryRequest = new MsConfigQueryRequest();

        // Seller and purchaser details, bill types, the org id, the twenty-five ext fields and the
        // tax invoice source are copied only when a bill is given; without one none of these
        // setters runs.
        if ( ordSalesbill != null ) {
            msConfigQueryRequest.setSysOrgId( ordSalesbill.getSysOrgId() );
            msConfigQueryRequest.setBusinessBillType( ordSalesbill.getBusinessBillType() );
            msConfigQueryRequest.setSalesbillType( ordSalesbill.getSalesbillType() );
            msConfigQueryRequest.setSellerGroupId( ordSalesbill.getSellerGroupId() );
            msConfigQueryRequest.setSellerName( ordSalesbill.getSellerName() );
            msConfigQueryRequest.setSellerTaxNo( ordSalesbill.getSellerTaxNo() );
            msConfigQueryRequest.setSellerNo( ordSalesbill.getSellerNo() );
            msConfigQueryRequest.setPurchaserGroupId( ordSalesbill.getPurchaserGroupId() );
            msConfigQueryRequest.setPurchaserName( ordSalesbill.getPurchaserName() );
            msConfigQueryRequest.setPurchaserTaxNo( ordSalesbill.getPurchaserTaxNo() );
            msConfigQueryRequest.setPurchaserNo( ordSalesbill.getPurchaserNo() );
            msConfigQueryRequest.setExt1( ordSalesbill.getExt1() );
            msConfigQueryRequest.setExt2( ordSalesbill.getExt2() );
            msConfigQueryRequest.setExt3( ordSalesbill.getExt3() );
            msConfigQueryRequest.setExt4( ordSalesbill.getExt4() );
            msConfigQueryRequest.setExt5( ordSalesbill.getExt5() );
            msConfigQueryRequest.setExt6( ordSalesbill.getExt6() );
            msConfigQueryRequest.setExt7( ordSalesbill.getExt7() );
            msConfigQueryRequest.setExt8( ordSalesbill.getExt8() );
            msConfigQueryRequest.setExt9( ordSalesbill.getExt9() );
            msConfigQueryRequest.setExt10( ordSalesbill.getExt10() );
            msConfigQueryRequest.setExt11( ordSalesbill.getExt11() );
            msConfigQueryRequest.setExt12( ordSalesbill.getExt12() );
            msConfigQueryRequest.setExt13( ordSalesbill.getExt13() );
            msConfigQueryRequest.setExt14( ordSalesbill.getExt14() );
            msConfigQueryRequest.setExt15( ordSalesbill.getExt15() );
            msConfigQueryRequest.setExt16( ordSalesbill.getExt16() );
            msConfigQueryRequest.setExt17( ordSalesbill.getExt17() );
            msConfigQueryRequest.setExt18( ordSalesbill.getExt18() );
            msConfigQueryRequest.setExt19( ordSalesbill.getExt19() );
            msConfigQueryRequest.setExt20( ordSalesbill.getExt20() );
            msConfigQueryRequest.setExt21( ordSalesbill.getExt21() );
            msConfigQueryRequest.setExt22( ordSalesbill.getExt22() );
            msConfigQueryRequest.setExt23( ordSalesbill.getExt23() );
            msConfigQueryRequest.setExt24( ordSalesbill.getExt24() );
            msConfigQueryRequest.setExt25( ordSalesbill.getExt25() );
            msConfigQueryRequest.setTaxInvoiceSource( ordSalesbill.getTaxInvoiceSource() );
        }
        // The version setter runs only for a non-null version, so a null argument leaves the
        // request's own initial value in place instead of overwriting it with null.
        if ( apiVersion != null ) {
            msConfigQueryRequest.setApiVersion( apiVersion );
        }
        // The bill's single invoice type is wrapped as a one-element list. A bill whose invoice
        // type is v gives [v]. A null bill or a null invoice type falls through the Optional chain
        // to null. Collections.singletonList returns a fixed-size list, so code that later tries
        // to add to or remove from this list will get an UnsupportedOperationException.
        msConfigQueryRequest.setInvoiceType( Optional.ofNullable( ordSalesbill).map( OrdSalesbill::getInvoiceType ).map( Collections::singletonList ).orElse( null ) );
        // The config type is the only value taken from the enum argument, and it is set after all
        // the bill fields.
        msConfigQueryRequest.setConfigType( configTypeEnum.getConfigType() );

        return msConfigQueryRequest;
    }

    /**
     * Builds the bill-client config request model from an order by copying bill types, seller and
     * purchaser details, status, ext fields and the org id, with the same field names on both
     * sides.
     */
    @Override
    public ConfigRequestModel convert(OrdSalesbillKt bizOrder) {
        // A null order maps to null, matching the other single-source conversions here.
        if ( bizOrder == null ) {
            return null;
        }

        ConfigRequestModel configRequestModel = new ConfigRequestModel();

        configRequestModel.setBusinessBillType( bizOrder.getBusinessBillType() );
        configRequestModel.setSalesbillType( bizOrder.getSalesbillType() );
        configRequestModel.setSellerGroupId( bizOrder.getSellerGroupId() );
        configRequestModel.setSellerName( bizOrder.getSellerName() );
        configRequestModel.setSellerTaxNo( bizOrder.getSellerTaxNo() );
        configRequestModel.setSellerNo( bizOrder.getSellerNo() );
        configRequestModel.setPurchaserGroupId( bizOrder.getPurchaserGroupId() );
        configRequestModel.setPurchaserName( bizOrder.getPurchaserName() );
        configRequestModel.setPurchaserTaxNo( bizOrder.getPurchaserTaxNo() );
        configRequestModel.setPurchaserNo( bizOrder.getPurchaserNo() );
        // Status is carried into this model, but the three-argument query conversion above does
        // not set it.
        configRequestModel.setStatus( bizOrder.getStatus() );
        configRequestModel.setExt1( bizOrder.getExt1() );
        configRequestModel.setExt2( bizOrder.getExt2() );
        configRequestModel.setExt3( bizOrder.getExt3() );
        configRequestModel.setExt4( bizOrder.getExt4() );
        configRequestModel.setExt5( bizOrder.getExt5() );
        configRequestModel.setExt6( bizOrder.getExt6() );
        configRequestModel.setExt7( bizOrder.getExt7() );
        configRequestModel.setExt8( bizOrder.getExt8() );
        configRequestModel.setExt9( bizOrder.getExt9() );
        configRequestModel.setExt10( bizOrder.getExt10() );
        configRequestModel.setExt11( bizOrder.getExt11() );
        configRequestModel.setExt12( bizOrder.getExt12() );
        configRequestModel.setExt13( bizOrder.getExt13() );
        configRequestModel.setExt14( bizOrder.getExt14() );
        configRequestModel.setExt15( bizOrder.getExt15() );
        configRequestModel.setExt16( bizOrder.getExt16() );
        configRequestModel.setExt17( bizOrder.getExt17() );
        configRequestModel.setExt18( bizOrder.getExt18() );
        configRequestModel.setExt19( bizOrder.getExt19() );
        configRequestModel.setExt20( bizOrder.getExt20() );
        configRequestModel.setExt21( bizOrder.getExt21() );
        configRequestModel.setExt22( bizOrder.getExt22() );
        configRequestModel.setExt23( bizOrder.getExt23() );
        configRequestModel.setExt24( bizOrder.getExt24() );
        configRequestModel.setExt25( bizOrder.getExt25() );
        // The org id is set last, but the setters here are independent, so the position in the
        // list does not change the result.
        configRequestModel.setSysOrgId( bizOrder.getSysOrgId() );

        return configRequestModel;
    }

    /**
     * Maps an open-API add request onto the config client's add request. Several fields are
     * renamed along the way, so a field added to one model has to be paired by hand here.
     */
    @Override
    public ConfigOpenAddRequest convert(SellerConfigAddRequest request) {
        // A null request gives null, and in that case afterConvert is not called either.
        if ( request == null ) {
            return null;
        }

        ConfigOpenAddRequest configOpenAddRequest = new ConfigOpenAddRequest();

        // The account type goes into businessBillType and the customer order category into
        // salesbillType, because the two models use different names for these.
        configOpenAddRequest.setBusinessBillType( request.getAccountType() );
        configOpenAddRequest.setSalesbillType( request.getCustomerBizOrderCategory() );
        // Buyer fields become purchaser fields, while seller name and tax number keep their names.
        configOpenAddRequest.setPurchaserName( request.getBuyerName() );
        configOpenAddRequest.setPurchaserTaxNo( request.getBuyerTaxNo() );
        configOpenAddRequest.setConfigName( request.getConfigName() );
        configOpenAddRequest.setConfigType( request.getConfigType() );
        configOpenAddRequest.setInvoiceType( request.getInvoiceType() );
        configOpenAddRequest.setSellerName( request.getSellerName() );
        configOpenAddRequest.setSellerTaxNo( request.getSellerTaxNo() );
        // The attribute list goes through the helper below. A null list stays null, and a
        // non-empty list becomes a new list with the same length and order.
        configOpenAddRequest.setAttributeList( configAttributeListToMsConfigBizBillAttributeList( request.getAttributeList() ) );
        configOpenAddRequest.setInvoiceSendMailRule( request.getInvoiceSendMailRule() );

        // afterConvert runs only after every field has been set, so it sees the fully filled
        // target. Moving it earlier would let the field copies overwrite whatever it sets.
        afterConvert( request, configOpenAddRequest );

        return configOpenAddRequest;
    }

    /**
     * Maps an update request by copying only the config id, the name and the mail rule. Nothing
     * else is copied, so any other field of the target stays as the constructor left it.
     */
    @Override
    public ConfigOpenUpdateRequest convert(SellerConfigUpdateRequest request) {
        if ( request == null ) {
            return null;
        }

        ConfigOpenUpdateRequest configOpenUpdateRequest = new ConfigOpenUpdateRequest();

        configOpenUpdateRequest.setConfigId( request.getConfigId() );
        configOpenUpdateRequest.setConfigName( request.getConfigName() );
        configOpenUpdateRequest.setInvoiceSendMailRule( request.getInvoiceSendMailRule() );

        return configOpenUpdateRequest;
    }

    /**
     * Turns a full config returned by the config client into the open-API query DTO. It reverses
     * the renaming done by the add mapping: businessBillType becomes accountType, salesbillType
     * becomes customerBizOrderCategory, and purchaser fields become buyer fields.
     */
    @Override
    public SellerConfigQueryDto convert(ConfigOpenFullDto dto) {
        if ( dto == null ) {
            return null;
        }

        SellerConfigQueryDto sellerConfigQueryDto = new SellerConfigQueryDto();

        // These renames must stay consistent with the add mapping above; otherwise a config that
        // is written and then read back would show values under different fields.
        sellerConfigQueryDto.setAccountType( dto.getBusinessBillType() );
        sellerConfigQueryDto.setCustomerBizOrderCategory( dto.getSalesbillType() );
        sellerConfigQueryDto.setBuyerName( dto.getPurchaserName() );
        sellerConfigQueryDto.setBuyerTaxNo( dto.getPurchaserTaxNo() );
        sellerConfigQueryDto.setConfigId( dto.getConfigId() );
        sellerConfigQueryDto.setConfigName( dto.getConfigName() );
        sellerConfigQueryDto.setConfigType( dto.getConfigType() );
        sellerConfigQueryDto.setInvoiceType( dto.getInvoiceType() );
        sellerConfigQueryDto.setSellerName( dto.getSellerName() );
        sellerConfigQueryDto.setSellerTaxNo( dto.getSellerTaxNo() );
        // Attributes are converted back into open-API pairs with the reverse helper, keeping their
        // order and any null entries.
        sellerConfigQueryDto.setAttributeList( msConfigBizBillAttributeListToConfigAttributeList( dto.getAttributeList() ) );
        sellerConfigQueryDto.setInvoiceSendMailRule( dto.getInvoiceSendMailRule() );

        // Like the add conversion, the afterConvert hook runs last, once all copied fields are in
        // place.
        afterConvert( dto, sellerConfigQueryDto );

        return sellerConfigQueryDto;
    }

    /**
     * Makes a copy of a where condition for a query filter. The field, operator and single value
     * are shared references, but the values list is new, so changes to the copy's list do not
     * reach the original.
     */
    @Override
    public WhereCondition copy(WhereCondition condition) {
        // Null in gives null out, so copying a null condition needs no separate check by the
        // caller.
        if ( condition == null ) {
            return null;
        }

        WhereCondition whereCondition = new WhereCondition();

        whereCondition.setField( condition.getField() );
        whereCondition.setConditionOP( condition.getConditionOP() );
        whereCondition.setValue( condition.getValue() );
        // A null values list is left unset on the copy, while an empty list is copied as a new
        // empty list, so null and empty stay distinct.
        List<String> list = condition.getValues();
        if ( list != null ) {
            whereCondition.setValues( new ArrayList<String>( list ) );
        }

        return whereCondition;
    }

    /**
     * Converts one open-API attribute into a config-client attribute by copying its field name and
     * value; a null attribute becomes null.
     */
    protected MsConfigBizBillAttribute configAttributeToMsConfigBizBillAttribute(ConfigAttribute configAttribute) {
        if ( configAttribute == null ) {
            return null;
        }

        MsConfigBizBillAttribute msConfigBizBillAttribute = new MsConfigBizBillAttribute();

        msConfigBizBillAttribute.setFieldName( configAttribute.getFieldName() );
        msConfigBizBillAttribute.setValue( configAttribute.getValue() );

        return msConfigBizBillAttribute;
    }

    /**
     * Converts a whole attribute list in order. A null list returns null and a null element
     * becomes a null element, so three inputs with one null give three outputs with one null in
     * the same position.
     */
    protected List<MsConfigBizBillAttribute> configAttributeListToMsConfigBizBillAttributeList(List<ConfigAttribute> list) {
        if ( list == null ) {
            return null;
        }

        // The new list is sized to the input length up front, so filling it does not cause the
        // backing array to be resized.
        List<MsConfigBizBillAttribute> list1 = new ArrayList<MsConfigBizBillAttribute>( list.size() );
        for ( ConfigAttribute configAttribute : list ) {
            list1.add( configAttributeToMsConfigBizBillAttribute( configAttribute ) );
        }

        return list1;
    }

    /**
     * Converts one config-client attribute back into an open-API attribute, copying field name and
     * value; a null input gives null.
     */
    protected ConfigAttribute msConfigBizBillAttributeToConfigAttribute(MsConfigBizBillAttribute msConfigBizBillAttribute) {
        if ( msConfigBizBillAttribute == null ) {
            return null;
        }

        ConfigAttribute configAttribute = new ConfigAttribute();

        configAttribute.setFieldName( msConfigBizBillAttribute.getFieldName() );
        configAttribute.setValue( msConfigBizBillAttribute.getValue() );

        return configAttribute;
    }

    /**
     * Mirror of the forward list helper: it keeps length, order and null elements, and a null list
     * returns null, so an empty list and a missing list stay distinct.
     */
    protected List<ConfigAttribute> msConfigBizBillAttributeListToConfigAttributeList(List<MsConfigBizBillAttribute> list) {
        if ( list == null ) {
            return null;
        }

        // The list is sized from the input, and each element goes through the single-attribute
        // converter above, so both helpers handle null elements the same way.
        List<ConfigAttribute> list1 = new ArrayList<ConfigAttribute>( list.size() );
        for ( MsConfigBizBillAttribute msConfigBizBillAttribute : list ) {
            list1.add( msConfigBizBillAttributeToConfigAttribute( msConfigBizBillAttribute ) );
        }

        return list1;
    }
}
