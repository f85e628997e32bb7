/*
 * Converts between the client-side invoice models (the Ms types) and the app's own models, in both
 * directions. Results coming back are turned into an InvoiceMainResponse: msToResponse copies the
 * header values and hands the result list to msInvoiceMainListToInvoiceMainList, which calls
 * msToInvoiceMain once per element. Queries going out are built by toMsRequest, which merges the
 * app request, the caller's organisation and company scopes, the current user, sort settings and
 * parameter groups into one MsAuthInvoiceRequest. The class keeps no fields, so its methods can be
 * called in any order and share no state between calls.
 */
package com.calnelor.phoenix.auth.app.common;

import com.calnelor.phoenix.auth.app.common.enums.TurnOutTypeEnum;
import com.calnelor.phoenix.auth.app.model.AuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.InvoiceMain;
import com.calnelor.phoenix.auth.app.model.InvoiceMainResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsInvoiceMain;
import com.calnelor.phoenix.auth.client.model.MsInvoiceMainResponse;
import com.calnelor.phoenix.auth.client.model.MsInvoiceParamGroup;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Marks the mapper as a Spring bean, so code that depends on AuthIndexMapper receives this
 * implementation by injection instead of creating it.
 */
@Component
public class AuthIndexMapperImpl implements AuthIndexMapper {

    @Override
    public InvoiceMainResponse msToResponse(MsInvoiceMainResponse msResponse) {
        if ( msResponse == null ) {
            return null;
        }

        InvoiceMainResponse invoiceMainResponse = new InvoiceMainResponse();

        // Code, message and total are passed on unchanged, so the total is whatever the source
        // reports rather than a count of the converted list.
        invoiceMainResponse.setCode( msResponse.getCode() );
        invoiceMainResponse.setMessage( msResponse.getMessage() );
        invoiceMainResponse.setTotal( msResponse.getTotal() );
        // A null result list stays null and an empty list becomes an empty list; a null element
        // inside the list becomes a null entry, because msToInvoiceMain returns null for null
        // input.
        invoiceMainResponse.setResult( msInvoiceMainListToInvoiceMainList( msResponse.getResult() ) );

        return invoiceMainResponse;
    }

    @Override
    public InvoiceMain msToInvoiceMain(MsInvoiceMain msInvoiceMain) {
        if ( msInvoiceMain == null ) {
            return null;
        }

        // A fresh object is filled on every call, so any InvoiceMain property not set below keeps
        // whatever value its constructor gives it.
        InvoiceMain invoiceMain = new InvoiceMain();

        // From here on, each value is handed over exactly as the getter returns it, without
        // conversion; both models must therefore declare matching types for each pair, or this
        // method stops compiling.
        invoiceMain.setInvoiceId( msInvoiceMain.getInvoiceId() );
        invoiceMain.setInvoiceType( msInvoiceMain.getInvoiceType() );
        invoiceMain.setInvoiceNo( msInvoiceMain.getInvoiceNo() );
        invoiceMain.setInvoiceCode( msInvoiceMain.getInvoiceCode() );
        invoiceMain.setStatus( msInvoiceMain.getStatus() );
        invoiceMain.setCreateTime( msInvoiceMain.getCreateTime() );
        invoiceMain.setUpdateTime( msInvoiceMain.getUpdateTime() );
        invoiceMain.setCreateUserId( msInvoiceMain.getCreateUserId() );
        invoiceMain.setCreateUserName( msInvoiceMain.getCreateUserName() );
        invoiceMain.setUpdateUserId( msInvoiceMain.getUpdateUserId() );
        invoiceMain.setUpdateUserName( msInvoiceMain.getUpdateUserName() );
        invoiceMain.setBussinessId( msInvoiceMain.getBussinessId() );
        invoiceMain.setBussinessNo( msInvoiceMain.getBussinessNo() );
        invoiceMain.setPurchaserName( msInvoiceMain.getPurchaserName() );
        invoiceMain.setPurchaserTaxNo( msInvoiceMain.getPurchaserTaxNo() );
        invoiceMain.setPurchaserOrgId( msInvoiceMain.getPurchaserOrgId() );
        invoiceMain.setPurchaserExternalCode( msInvoiceMain.getPurchaserExternalCode() );
        invoiceMain.setSellerName( msInvoiceMain.getSellerName() );
        invoiceMain.setSellerTaxNo( msInvoiceMain.getSellerTaxNo() );
        invoiceMain.setSellerOrgId( msInvoiceMain.getSellerOrgId() );
        invoiceMain.setSellerExternalCode( msInvoiceMain.getSellerExternalCode() );
        invoiceMain.setSellerInvoiceId( msInvoiceMain.getSellerInvoiceId() );
        invoiceMain.setSellerUserName( msInvoiceMain.getSellerUserName() );
        invoiceMain.setSellerViewImageFlag( msInvoiceMain.getSellerViewImageFlag() );
        invoiceMain.setInvoiceColor( msInvoiceMain.getInvoiceColor() );
        invoiceMain.setSellerSyncStatus( msInvoiceMain.getSellerSyncStatus() );
        invoiceMain.setSellerSyncTime( msInvoiceMain.getSellerSyncTime() );
        invoiceMain.setSellerLabel( msInvoiceMain.getSellerLabel() );
        // The rate and the three amounts pass through independently; nothing here recomputes tax
        // from rate and net amount, so any mismatch in the source data reaches the app model
        // unchanged.
        invoiceMain.setTaxRate( msInvoiceMain.getTaxRate() );
        invoiceMain.setAmountWithoutTax( msInvoiceMain.getAmountWithoutTax() );
        invoiceMain.setTaxAmount( msInvoiceMain.getTaxAmount() );
        invoiceMain.setAmountWithTax( msInvoiceMain.getAmountWithTax() );
        invoiceMain.setAmountWithTaxCapital( msInvoiceMain.getAmountWithTaxCapital() );
        invoiceMain.setPaperDrewDate( msInvoiceMain.getPaperDrewDate() );
        invoiceMain.setMachineCode( msInvoiceMain.getMachineCode() );
        invoiceMain.setCheckCode( msInvoiceMain.getCheckCode() );
        invoiceMain.setCipherText( msInvoiceMain.getCipherText() );
        invoiceMain.setInvoiceOrig( msInvoiceMain.getInvoiceOrig() );
        invoiceMain.setSpecialInvoiceFlag( msInvoiceMain.getSpecialInvoiceFlag() );
        invoiceMain.setTitleOkFlag( msInvoiceMain.getTitleOkFlag() );
        invoiceMain.setSaleListFlag( msInvoiceMain.getSaleListFlag() );
        invoiceMain.setDataOkFlag( msInvoiceMain.getDataOkFlag() );
        invoiceMain.setRecogStatus( msInvoiceMain.getRecogStatus() );
        invoiceMain.setRecogInvoiceId( msInvoiceMain.getRecogInvoiceId() );
        invoiceMain.setRecogResponseTime( msInvoiceMain.getRecogResponseTime() );
        invoiceMain.setRecogUserName( msInvoiceMain.getRecogUserName() );
        invoiceMain.setRecogUploadNum( msInvoiceMain.getRecogUploadNum() );
        invoiceMain.setOriginFile( msInvoiceMain.getOriginFile() );
        invoiceMain.setComplianceStatus( msInvoiceMain.getComplianceStatus() );
        invoiceMain.setTaxInvoiceId( msInvoiceMain.getTaxInvoiceId() );
        invoiceMain.setAuthSyncStatus( msInvoiceMain.getAuthSyncStatus() );
        invoiceMain.setAuthSyncTime( msInvoiceMain.getAuthSyncTime() );
        invoiceMain.setVeriInvoiceId( msInvoiceMain.getVeriInvoiceId() );
        invoiceMain.setVeriStatus( msInvoiceMain.getVeriStatus() );
        invoiceMain.setVeriRequestTime( msInvoiceMain.getVeriRequestTime() );
        invoiceMain.setVeriResponseTime( msInvoiceMain.getVeriResponseTime() );
        invoiceMain.setVeriUserName( msInvoiceMain.getVeriUserName() );
        invoiceMain.setAuthStatus( msInvoiceMain.getAuthStatus() );
        invoiceMain.setAuthSatisfyStatus( msInvoiceMain.getAuthSatisfyStatus() );
        invoiceMain.setAuthStyle( msInvoiceMain.getAuthStyle() );
        invoiceMain.setAuthBussiDate( msInvoiceMain.getAuthBussiDate() );
        invoiceMain.setAuthTaxPeriod( msInvoiceMain.getAuthTaxPeriod() );
        invoiceMain.setAuthRequestTime( msInvoiceMain.getAuthRequestTime() );
        invoiceMain.setAuthResponseTime( msInvoiceMain.getAuthResponseTime() );
        invoiceMain.setAuthRequestUserName( msInvoiceMain.getAuthRequestUserName() );
        invoiceMain.setRedStatus( msInvoiceMain.getRedStatus() );
        invoiceMain.setRedTime( msInvoiceMain.getRedTime() );
        invoiceMain.setRedNotificationNo( msInvoiceMain.getRedNotificationNo() );
        invoiceMain.setRedUserName( msInvoiceMain.getRedUserName() );
        invoiceMain.setRetreatStatus( msInvoiceMain.getRetreatStatus() );
        invoiceMain.setRetreatTime( msInvoiceMain.getRetreatTime() );
        invoiceMain.setRetreatUserName( msInvoiceMain.getRetreatUserName() );
        invoiceMain.setMatchStatus( msInvoiceMain.getMatchStatus() );
        invoiceMain.setMatchTime( msInvoiceMain.getMatchTime() );
        invoiceMain.setMatchUserName( msInvoiceMain.getMatchUserName() );
        invoiceMain.setChargeUpStatus( msInvoiceMain.getChargeUpStatus() );
        invoiceMain.setChargeUpNo( msInvoiceMain.getChargeUpNo() );
        invoiceMain.setChargeUpAmount( msInvoiceMain.getChargeUpAmount() );
        invoiceMain.setChargeUpTime( msInvoiceMain.getChargeUpTime() );
        invoiceMain.setChargeUpPeriod( msInvoiceMain.getChargeUpPeriod() );
        invoiceMain.setChargeUpPerson( msInvoiceMain.getChargeUpPerson() );
        invoiceMain.setChargeUpUserName( msInvoiceMain.getChargeUpUserName() );
        invoiceMain.setReportNo( msInvoiceMain.getReportNo() );
        invoiceMain.setSaleConfirmStatus( msInvoiceMain.getSaleConfirmStatus() );
        invoiceMain.setSaleConfirmNo( msInvoiceMain.getSaleConfirmNo() );
        invoiceMain.setSaleConfirmTime( msInvoiceMain.getSaleConfirmTime() );
        invoiceMain.setSaleConfirmPeriod( msInvoiceMain.getSaleConfirmPeriod() );
        invoiceMain.setSaleConfirmUserName( msInvoiceMain.getSaleConfirmUserName() );
        invoiceMain.setPaymentStatus( msInvoiceMain.getPaymentStatus() );
        invoiceMain.setPaymentNo( msInvoiceMain.getPaymentNo() );
        invoiceMain.setPaymentDate( msInvoiceMain.getPaymentDate() );
        invoiceMain.setPaymentTime( msInvoiceMain.getPaymentTime() );
        invoiceMain.setPaymentUserName( msInvoiceMain.getPaymentUserName() );
        invoiceMain.setFreezeStatus( msInvoiceMain.getFreezeStatus() );
        invoiceMain.setFreezeTime( msInvoiceMain.getFreezeTime() );
        invoiceMain.setFreezeUserName( msInvoiceMain.getFreezeUserName() );
        invoiceMain.setLoseStatus( msInvoiceMain.getLoseStatus() );
        invoiceMain.setLoseTime( msInvoiceMain.getLoseTime() );
        invoiceMain.setLoseUserName( msInvoiceMain.getLoseUserName() );
        invoiceMain.setBlackStatus( msInvoiceMain.getBlackStatus() );
        invoiceMain.setBlackRemark( msInvoiceMain.getBlackRemark() );
        invoiceMain.setHangStatus( msInvoiceMain.getHangStatus() );
        invoiceMain.setHangRemark( msInvoiceMain.getHangRemark() );
        invoiceMain.setTaxReformFlag( msInvoiceMain.getTaxReformFlag() );
        invoiceMain.setCheckTime( msInvoiceMain.getCheckTime() );
        invoiceMain.setEffectiveTaxAmount( msInvoiceMain.getEffectiveTaxAmount() );
        invoiceMain.setAuthUse( msInvoiceMain.getAuthUse() );
        // Turn-out status, period and amount are plain copies, while the turn-out type further
        // down is the one property that goes through a conversion.
        invoiceMain.setTurnOutStatus( msInvoiceMain.getTurnOutStatus() );
        invoiceMain.setTurnOutPeriod( msInvoiceMain.getTurnOutPeriod() );
        invoiceMain.setTurnOutAmount( msInvoiceMain.getTurnOutAmount() );
        invoiceMain.setAuditStatus( msInvoiceMain.getAuditStatus() );
        invoiceMain.setAuditName( msInvoiceMain.getAuditName() );
        invoiceMain.setAuditTime( msInvoiceMain.getAuditTime() );
        invoiceMain.setSignForStatus( msInvoiceMain.getSignForStatus() );
        invoiceMain.setSignForTime( msInvoiceMain.getSignForTime() );
        invoiceMain.setBusinessTag( msInvoiceMain.getBusinessTag() );
        invoiceMain.setBizTag1( msInvoiceMain.getBizTag1() );
        invoiceMain.setBizTag2( msInvoiceMain.getBizTag2() );
        invoiceMain.setBizTag3( msInvoiceMain.getBizTag3() );
        invoiceMain.setExt21( msInvoiceMain.getExt21() );
        invoiceMain.setExt22( msInvoiceMain.getExt22() );
        invoiceMain.setExt2( msInvoiceMain.getExt2() );
        invoiceMain.setIssueFlag( msInvoiceMain.getIssueFlag() );
        invoiceMain.setIssueTaxNo( msInvoiceMain.getIssueTaxNo() );
        invoiceMain.setIssueName( msInvoiceMain.getIssueName() );
        // Purchaser and seller contact and bank details are copied both as separate parts and as
        // the combined address-phone and bank-account values; each is taken from its own getter,
        // not built from the parts here.
        invoiceMain.setPurchaserAddress( msInvoiceMain.getPurchaserAddress() );
        invoiceMain.setPurchaserTel( msInvoiceMain.getPurchaserTel() );
        invoiceMain.setPurchaserAddrTel( msInvoiceMain.getPurchaserAddrTel() );
        invoiceMain.setPurchaserBankName( msInvoiceMain.getPurchaserBankName() );
        invoiceMain.setPurchaserBankAccount( msInvoiceMain.getPurchaserBankAccount() );
        invoiceMain.setPurchaserBankNameAccount( msInvoiceMain.getPurchaserBankNameAccount() );
        invoiceMain.setSellerAddress( msInvoiceMain.getSellerAddress() );
        invoiceMain.setSellerTel( msInvoiceMain.getSellerTel() );
        invoiceMain.setSellerAddrTel( msInvoiceMain.getSellerAddrTel() );
        invoiceMain.setSellerBankName( msInvoiceMain.getSellerBankName() );
        invoiceMain.setSellerBankAccount( msInvoiceMain.getSellerBankAccount() );
        invoiceMain.setSellerBankNameAccount( msInvoiceMain.getSellerBankNameAccount() );
        invoiceMain.setSellerUserId( msInvoiceMain.getSellerUserId() );
        invoiceMain.setCashierName( msInvoiceMain.getCashierName() );
        invoiceMain.setCheckerName( msInvoiceMain.getCheckerName() );
        invoiceMain.setInvoicerName( msInvoiceMain.getInvoicerName() );
        invoiceMain.setRecogUserId( msInvoiceMain.getRecogUserId() );
        invoiceMain.setRecogDeductionImageUrl( msInvoiceMain.getRecogDeductionImageUrl() );
        invoiceMain.setRecogInvoiceImageUrl( msInvoiceMain.getRecogInvoiceImageUrl() );
        invoiceMain.setPdfUrl( msInvoiceMain.getPdfUrl() );
        invoiceMain.setVeriUserId( msInvoiceMain.getVeriUserId() );
        invoiceMain.setAuthRequestUserId( msInvoiceMain.getAuthRequestUserId() );
        invoiceMain.setAuthRemark( msInvoiceMain.getAuthRemark() );
        invoiceMain.setRedUserId( msInvoiceMain.getRedUserId() );
        invoiceMain.setRedRemark( msInvoiceMain.getRedRemark() );
        invoiceMain.setRetreatUserId( msInvoiceMain.getRetreatUserId() );
        invoiceMain.setRetreatRemark( msInvoiceMain.getRetreatRemark() );
        invoiceMain.setChargeUpUserId( msInvoiceMain.getChargeUpUserId() );
        invoiceMain.setChargeUpRemark( msInvoiceMain.getChargeUpRemark() );
        invoiceMain.setSaleConfirmUserId( msInvoiceMain.getSaleConfirmUserId() );
        invoiceMain.setSaleConfirmRemark( msInvoiceMain.getSaleConfirmRemark() );
        invoiceMain.setPaymentUserId( msInvoiceMain.getPaymentUserId() );
        invoiceMain.setPaymentRemark( msInvoiceMain.getPaymentRemark() );
        invoiceMain.setFreezeUserId( msInvoiceMain.getFreezeUserId() );
        invoiceMain.setFreezeRemark( msInvoiceMain.getFreezeRemark() );
        invoiceMain.setLoseUserId( msInvoiceMain.getLoseUserId() );
        invoiceMain.setLoseRemark( msInvoiceMain.getLoseRemark() );
        invoiceMain.setSectionName( msInvoiceMain.getSectionName() );
        invoiceMain.setRemark( msInvoiceMain.getRemark() );
        invoiceMain.setValidate( msInvoiceMain.getValidate() );
        // Turn-out type is the only value that goes through a conversion, TurnOutTypeEnum.change,
        // so any change to the type on either model has to be matched there; adding another
        // property whose types differ needs a similar conversion step.
        invoiceMain.setTurnOutType( TurnOutTypeEnum.change(msInvoiceMain.getTurnOutType()) );

        return invoiceMain;
    }

    @Override
    public MsAuthInvoiceRequest toMsRequest(AuthInvoiceRequest request, List<Long> orgIdList, List<Long> companyIds, IAuthorizedUser user, List<String> orders, List<String> orderSort, List<MsInvoiceParamGroup> paramGroups) {
        // Null is returned only when every argument is null; if any one is present a request is
        // built. For example, a null request with a non-null user still yields an object carrying
        // only the user's name, id and tenant, with paging and filters left unset.
        if ( request == null && orgIdList == null && companyIds == null && user == null && orders == null && orderSort == null && paramGroups == null ) {
            return null;
        }

        MsAuthInvoiceRequest msAuthInvoiceRequest = new MsAuthInvoiceRequest();

        // Fields from the app request are copied only when the request itself exists, so a missing
        // request leaves status, use, paging, tax numbers and field selection at the target's
        // defaults.
        if ( request != null ) {
            msAuthInvoiceRequest.setAuthTabStatus( request.getAuthTabStatus() );
            msAuthInvoiceRequest.setAuthUse( request.getAuthUse() );
            msAuthInvoiceRequest.setPageIndex( request.getPageIndex() );
            // Page index and size are passed as given; no default, lower bound or upper bound is
            // applied at this stage.
            msAuthInvoiceRequest.setPageSize( request.getPageSize() );
            List<String> purchaserTaxNos = request.getPurchaserTaxNos();
            if ( purchaserTaxNos != null ) {
                // The copy constructor builds a new ArrayList, so later changes to the caller's
                // list do not alter the request; a null list leaves the target property unset
                // rather than setting an empty list.
                msAuthInvoiceRequest.setPurchaserTaxNos( new ArrayList<String>( purchaserTaxNos ) );
            }
            List<String> fields = request.getFields();
            if ( fields != null ) {
                msAuthInvoiceRequest.setFields( new ArrayList<String>( fields ) );
            }
        }
        // Organisation ids come from the caller, not from the app request, and are copied into a
        // new list so the request owns its own list.
        if ( orgIdList != null ) {
            List<Long> orgIds = orgIdList;
            if ( orgIds != null ) {
                msAuthInvoiceRequest.setOrgIdList( new ArrayList<Long>( orgIds ) );
            }
        }
        // Company ids are handled like organisation ids: copied into a new list when present,
        // otherwise left unset.
        if ( companyIds != null ) {
            List<Long> companyIdList = companyIds;
            if ( companyIdList != null ) {
                msAuthInvoiceRequest.setCompanyIds( new ArrayList<Long>( companyIdList ) );
            }
        }
        // The user supplies three values: userName becomes sysUserName, id becomes sysUserId, and
        // the tenant id is sent as purchaserGroupId, so a request built without a user carries no
        // tenant scope from this method.
        if ( user != null ) {
            msAuthInvoiceRequest.setSysUserName( user.getUserName() );
            msAuthInvoiceRequest.setSysUserId( user.getId() );
            msAuthInvoiceRequest.setPurchaserGroupId( user.getTenantId() );
        }
        // Order fields and their sort directions are copied as two separate lists; this method
        // does not check that they have the same length or pair them up, so any pairing is left to
        // whoever reads the request.
        if ( orders != null ) {
            List<String> orderList = orders;
            if ( orderList != null ) {
                msAuthInvoiceRequest.setOrders( new ArrayList<String>( orderList ) );
            }
        }
        if ( orderSort != null ) {
            List<String> orderSortList = orderSort;
            if ( orderSortList != null ) {
                msAuthInvoiceRequest.setOrderSort( new ArrayList<String>( orderSortList ) );
            }
        }
        // The list of parameter groups is new, but the MsInvoiceParamGroup elements themselves are
        // the same objects the caller passed, so changing a group after this call also changes
        // what the request holds.
        if ( paramGroups != null ) {
            List<MsInvoiceParamGroup> paramGroupList = paramGroups;
            if ( paramGroupList != null ) {
                msAuthInvoiceRequest.setParamGroups( new ArrayList<MsInvoiceParamGroup>( paramGroupList ) );
            }
        }

        // The result is always a new object when any input was present, so callers may modify it
        // without affecting other requests.
        return msAuthInvoiceRequest;
    }

    /**
     * Converts a whole result list in order, one output entry per input entry, with null input
     * giving null rather than an empty list.
     */
    protected List<InvoiceMain> msInvoiceMainListToInvoiceMainList(List<MsInvoiceMain> msInvoiceMains) {
        if ( msInvoiceMains == null ) {
            return null;
        }

        // Capacity is set to the source size so the list does not have to grow while it is being
        // filled; for a list of 20 invoices it starts with room for exactly 20.
        List<InvoiceMain> invoiceMains = new ArrayList<InvoiceMain>( msInvoiceMains.size() );
        for ( MsInvoiceMain msInvoiceMain : msInvoiceMains ) {
            // Each element goes through msToInvoiceMain, so the null handling and field copying
            // for single invoices apply here as well; a source list of three with a null in the
            // middle yields three entries, the middle one null.
            invoiceMains.add( msToInvoiceMain( msInvoiceMain ) );
        }

        return invoiceMains;
    }
}
