package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.BillSearchInvoiceRuleRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSearchRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

// Mapping methods that convert search requests, rule requests and sales bill entities
// into their model and view types.
@Component
public class BillMapperImpl implements BillMapper {

    @Override
    public BillSearchModel convertBillSearchRequest(BillSearchRequest billSearchRequest) {
        // A null request maps to null, not to an empty model.
        if ( billSearchRequest == null ) {
            return null;
        }

        BillSearchModel billSearchModel = new BillSearchModel();

        // A null groups list leaves the model's groups unset rather than becoming an empty list.
        // Callers must still handle null.
        List<List<SearchFilter>> list = billSearchRequest.getGroups();
        if ( list != null ) {
            // The outer list is copied, so adding or removing groups on the model does not change
            // the request. The inner filter lists and SearchFilter objects are still shared, so
            // changing a filter affects both.
            billSearchModel.setGroups( new ArrayList<List<SearchFilter>>( list ) );
        }
        billSearchModel.setSort( billSearchRequest.getSort() );
        billSearchModel.setPageNo( billSearchRequest.getPageNo() );
        billSearchModel.setPageSize( billSearchRequest.getPageSize() );
        billSearchModel.setBillStatus( billSearchRequest.getBillStatus() );
        billSearchModel.setUploadSide( billSearchRequest.getUploadSide() );
        billSearchModel.setOtherSideCompanyGroupId( billSearchRequest.getOtherSideCompanyGroupId() );
        billSearchModel.setBillType( billSearchRequest.getBillType() );
        billSearchModel.setBillForInvoice( billSearchRequest.getBillForInvoice() );
        billSearchModel.setSalesbillId( billSearchRequest.getSalesbillId() );
        billSearchModel.setRequestSource( billSearchRequest.getRequestSource() );
        // The create-time list is copied the same way, and left unset when the request has none.
        List<Long> list1 = billSearchRequest.getCreateTime();
        if ( list1 != null ) {
            billSearchModel.setCreateTime( new ArrayList<Long>( list1 ) );
        }

        return billSearchModel;
    }

    @Override
    public ConfigRequestModel convertBillRequest(BillSearchInvoiceRuleRequest billSearchRequest) {
        // A null request returns null before the sysOrgId parse, so the parse never sees a null
        // request.
        if ( billSearchRequest == null ) {
            return null;
        }

        ConfigRequestModel configRequestModel = new ConfigRequestModel();

        configRequestModel.setSalesbillType( billSearchRequest.getSalesbillType() );
        configRequestModel.setSellerName( billSearchRequest.getSellerName() );
        configRequestModel.setSellerTaxNo( billSearchRequest.getSellerTaxNo() );
        configRequestModel.setPurchaserGroupId( billSearchRequest.getPurchaserGroupId() );
        configRequestModel.setPurchaserName( billSearchRequest.getPurchaserName() );
        configRequestModel.setPurchaserTaxNo( billSearchRequest.getPurchaserTaxNo() );
        // sysOrgId must be a decimal string that fits in a long, for example "1024" becomes 1024L.
        // A null, blank or non-numeric value makes Long.parseLong throw NumberFormatException, so
        // the whole conversion fails instead of returning a partly filled model.
        configRequestModel.setSysOrgId( Long.parseLong( billSearchRequest.getSysOrgId() ) );

        return configRequestModel;
    }

    @Override
    public BillSearchModel convertBillSearchModel(QueryChangeableItemRequest changeableItemRequest) {
        // A null request maps to null.
        if ( changeableItemRequest == null ) {
            return null;
        }

        BillSearchModel billSearchModel = new BillSearchModel();

        // Each list field below follows the same rule. A null source leaves the target unset. A
        // non-null source is copied one level deep, so the elements are shared with the request.
        List<List<SearchFilter>> list = changeableItemRequest.getGroups();
        if ( list != null ) {
            billSearchModel.setGroups( new ArrayList<List<SearchFilter>>( list ) );
        }
        billSearchModel.setSort( changeableItemRequest.getSort() );
        billSearchModel.setPageNo( changeableItemRequest.getPageNo() );
        billSearchModel.setPageSize( changeableItemRequest.getPageSize() );
        billSearchModel.setIndex( changeableItemRequest.getIndex() );
        billSearchModel.setType( changeableItemRequest.getType() );
        billSearchModel.setChildType( changeableItemRequest.getChildType() );
        // The child and authorization groups are nested lists like groups. Only the outer list is
        // copied.
        List<List<SearchFilter>> list1 = changeableItemRequest.getChildGroups();
        if ( list1 != null ) {
            billSearchModel.setChildGroups( new ArrayList<List<SearchFilter>>( list1 ) );
        }
        List<List<SearchFilter>> list2 = changeableItemRequest.getAuthorizationGroups();
        if ( list2 != null ) {
            billSearchModel.setAuthorizationGroups( new ArrayList<List<SearchFilter>>( list2 ) );
        }
        List<Integer> list3 = changeableItemRequest.getOrigins();
        if ( list3 != null ) {
            billSearchModel.setOrigins( new ArrayList<Integer>( list3 ) );
        }
        billSearchModel.setInnerHitOpen( changeableItemRequest.getInnerHitOpen() );
        List<Long> list4 = changeableItemRequest.getSalesbillIds();
        if ( list4 != null ) {
            billSearchModel.setSalesbillIds( new ArrayList<Long>( list4 ) );
        }
        billSearchModel.setUserInfo( changeableItemRequest.getUserInfo() );
        billSearchModel.setUserRole( changeableItemRequest.getUserRole() );
        billSearchModel.setBillStatus( changeableItemRequest.getBillStatus() );
        billSearchModel.setUploadSide( changeableItemRequest.getUploadSide() );
        billSearchModel.setOtherSideCompanyGroupId( changeableItemRequest.getOtherSideCompanyGroupId() );
        billSearchModel.setBillType( changeableItemRequest.getBillType() );
        billSearchModel.setBillForInvoice( changeableItemRequest.getBillForInvoice() );
        billSearchModel.setSalesbillId( changeableItemRequest.getSalesbillId() );
        billSearchModel.setRequestSource( changeableItemRequest.getRequestSource() );
        List<String> list5 = changeableItemRequest.getSysOrgIdList();
        if ( list5 != null ) {
            billSearchModel.setSysOrgIdList( new ArrayList<String>( list5 ) );
        }
        List<String> list6 = changeableItemRequest.getTaxNoList();
        if ( list6 != null ) {
            billSearchModel.setTaxNoList( new ArrayList<String>( list6 ) );
        }
        List<Long> list7 = changeableItemRequest.getCompanyIdList();
        if ( list7 != null ) {
            billSearchModel.setCompanyIdList( new ArrayList<Long>( list7 ) );
        }
        List<SearchFilter> list8 = changeableItemRequest.getExtensionSearchFilter();
        if ( list8 != null ) {
            billSearchModel.setExtensionSearchFilter( new ArrayList<SearchFilter>( list8 ) );
        }
        List<Long> list9 = changeableItemRequest.getCreateTime();
        if ( list9 != null ) {
            billSearchModel.setCreateTime( new ArrayList<Long>( list9 ) );
        }
        List<Long> list10 = changeableItemRequest.getExternalCompanyGroupIds();
        if ( list10 != null ) {
            billSearchModel.setExternalCompanyGroupIds( new ArrayList<Long>( list10 ) );
        }
        List<String> list11 = changeableItemRequest.getExternalCompanyTaxNumList();
        if ( list11 != null ) {
            billSearchModel.setExternalCompanyTaxNumList( new ArrayList<String>( list11 ) );
        }

        return billSearchModel;
    }

    @Override
    public OrdSalesbillVO convertBillEntity2BillVO(OrdSalesbillEntity bill) {
        // A null entity maps to null. The list conversion relies on this for null elements.
        if ( bill == null ) {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();

        ordSalesbillVO.setAbandonFreezeAmountWithTax( bill.getAbandonFreezeAmountWithTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax( bill.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillVO.setDiscountWithTaxTotal( bill.getDiscountWithTaxTotal() );
        ordSalesbillVO.setDiscountWithoutTaxTotal( bill.getDiscountWithoutTaxTotal() );
        ordSalesbillVO.setDiscountTaxAmountTotal( bill.getDiscountTaxAmountTotal() );
        ordSalesbillVO.setSalesbillId( bill.getSalesbillId() );
        ordSalesbillVO.setSalesbillNo( bill.getSalesbillNo() );
        ordSalesbillVO.setOriginSalesbillNo( bill.getOriginSalesbillNo() );
        ordSalesbillVO.setSellerNo( bill.getSellerNo() );
        ordSalesbillVO.setSellerName( bill.getSellerName() );
        ordSalesbillVO.setSellerTaxNo( bill.getSellerTaxNo() );
        ordSalesbillVO.setSellerTel( bill.getSellerTel() );
        ordSalesbillVO.setSellerAddress( bill.getSellerAddress() );
        ordSalesbillVO.setSellerBankName( bill.getSellerBankName() );
        ordSalesbillVO.setSellerBankAccount( bill.getSellerBankAccount() );
        ordSalesbillVO.setSellerGroupId( bill.getSellerGroupId() );
        ordSalesbillVO.setSellerId( bill.getSellerId() );
        ordSalesbillVO.setPurchaserNo( bill.getPurchaserNo() );
        ordSalesbillVO.setPurchaserName( bill.getPurchaserName() );
        ordSalesbillVO.setPurchaserTaxNo( bill.getPurchaserTaxNo() );
        ordSalesbillVO.setPurchaserTel( bill.getPurchaserTel() );
        ordSalesbillVO.setPurchaserAddress( bill.getPurchaserAddress() );
        ordSalesbillVO.setPurchaserBankName( bill.getPurchaserBankName() );
        ordSalesbillVO.setPurchaserBankAccount( bill.getPurchaserBankAccount() );
        ordSalesbillVO.setPurchaserGroupId( bill.getPurchaserGroupId() );
        ordSalesbillVO.setPurchaserId( bill.getPurchaserId() );
        ordSalesbillVO.setBusinessBillType( bill.getBusinessBillType() );
        ordSalesbillVO.setSystemOrig( bill.getSystemOrig() );
        ordSalesbillVO.setSystemOrigType( bill.getSystemOrigType() );
        ordSalesbillVO.setSalesbillType( bill.getSalesbillType() );
        ordSalesbillVO.setReceiptType( bill.getReceiptType() );
        ordSalesbillVO.setInvoiceType( bill.getInvoiceType() );
        // Numeric or enum-like entity values become their text form here, for example 2 becomes
        // "2". The null check keeps String.valueOf from turning a missing value into the literal
        // text "null". When it is null the setter is skipped, so the VO keeps its initial value.
        if ( bill.getPriceMethod() != null ) {
            ordSalesbillVO.setPriceMethod( String.valueOf( bill.getPriceMethod() ) );
        }
        ordSalesbillVO.setAmountWithTax( bill.getAmountWithTax() );
        ordSalesbillVO.setAmountWithoutTax( bill.getAmountWithoutTax() );
        ordSalesbillVO.setOriginAmount( bill.getOriginAmount() );
        ordSalesbillVO.setTaxAmount( bill.getTaxAmount() );
        ordSalesbillVO.setAlreadyMakeAmountWithTax( bill.getAlreadyMakeAmountWithTax() );
        ordSalesbillVO.setAlreadyMakeAmountWithoutTax( bill.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillVO.setAlreadyMakeAmountTaxAmount( bill.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillVO.setAbandonFreezeAmountTaxAmount( bill.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillVO.setOutterDiscountWithTax( bill.getOutterDiscountWithTax() );
        ordSalesbillVO.setOutterDiscountWithoutTax( bill.getOutterDiscountWithoutTax() );
        ordSalesbillVO.setInnerDiscountWithTax( bill.getInnerDiscountWithTax() );
        ordSalesbillVO.setInnerDiscountWithoutTax( bill.getInnerDiscountWithoutTax() );
        ordSalesbillVO.setOutterPrepayAmountWithTax( bill.getOutterPrepayAmountWithTax() );
        ordSalesbillVO.setOutterPrepayAmountWithoutTax( bill.getOutterPrepayAmountWithoutTax() );
        ordSalesbillVO.setInnerPrepayAmountWithTax( bill.getInnerPrepayAmountWithTax() );
        ordSalesbillVO.setInnerPrepayAmountWithoutTax( bill.getInnerPrepayAmountWithoutTax() );
        // Same rule as priceMethod: convert to text only when present, otherwise leave the VO
        // field untouched.
        if ( bill.getCooperateFlag() != null ) {
            ordSalesbillVO.setCooperateFlag( String.valueOf( bill.getCooperateFlag() ) );
        }
        if ( bill.getCooperateModifyStatus() != null ) {
            ordSalesbillVO.setCooperateModifyStatus( String.valueOf( bill.getCooperateModifyStatus() ) );
        }
        if ( bill.getUploadConfirmFlag() != null ) {
            ordSalesbillVO.setUploadConfirmFlag( String.valueOf( bill.getUploadConfirmFlag() ) );
        }
        if ( bill.getReceiveConfirmFlag() != null ) {
            ordSalesbillVO.setReceiveConfirmFlag( String.valueOf( bill.getReceiveConfirmFlag() ) );
        }
        if ( bill.getStatus() != null ) {
            ordSalesbillVO.setStatus( String.valueOf( bill.getStatus() ) );
        }
        ordSalesbillVO.setModifyMark( bill.getModifyMark() );
        ordSalesbillVO.setOriginInvoiceNo( bill.getOriginInvoiceNo() );
        ordSalesbillVO.setOriginInvoiceCode( bill.getOriginInvoiceCode() );
        ordSalesbillVO.setOriginInvoiceType( bill.getOriginInvoiceType() );
        ordSalesbillVO.setOriginPaperDrawDate( bill.getOriginPaperDrawDate() );
        ordSalesbillVO.setRedNotification( bill.getRedNotification() );
        ordSalesbillVO.setCheckerName( bill.getCheckerName() );
        ordSalesbillVO.setCashierName( bill.getCashierName() );
        ordSalesbillVO.setInvoicerName( bill.getInvoicerName() );
        ordSalesbillVO.setReceiveUserEmail( bill.getReceiveUserEmail() );
        ordSalesbillVO.setReceiveUserTel( bill.getReceiveUserTel() );
        ordSalesbillVO.setCreateTime( bill.getCreateTime() );
        // The creating user is turned into text only when present. A null user never becomes
        // "null".
        if ( bill.getCreateUser() != null ) {
            ordSalesbillVO.setCreateUser( String.valueOf( bill.getCreateUser() ) );
        }
        ordSalesbillVO.setUpdateTime( bill.getUpdateTime() );
        // The updating user follows the same null-guarded conversion as the creating user.
        if ( bill.getUpdateUser() != null ) {
            ordSalesbillVO.setUpdateUser( String.valueOf( bill.getUpdateUser() ) );
        }
        ordSalesbillVO.setSysOrgId( bill.getSysOrgId() );
        ordSalesbillVO.setDeleteToken( bill.getDeleteToken() );
        // The using status is turned into text only when present.
        if ( bill.getUsingStatus() != null ) {
            ordSalesbillVO.setUsingStatus( String.valueOf( bill.getUsingStatus() ) );
        }
        ordSalesbillVO.setCustomerNo( bill.getCustomerNo() );
        ordSalesbillVO.setAddressee( bill.getAddressee() );
        ordSalesbillVO.setAddresseeTel( bill.getAddresseeTel() );
        ordSalesbillVO.setAddresseeProvince( bill.getAddresseeProvince() );
        ordSalesbillVO.setAddresseeCity( bill.getAddresseeCity() );
        ordSalesbillVO.setAddresseeCounty( bill.getAddresseeCounty() );
        ordSalesbillVO.setDirection( bill.getDirection() );
        ordSalesbillVO.setLogisticRemark( bill.getLogisticRemark() );
        ordSalesbillVO.setSellerTenantId( bill.getSellerTenantId() );
        ordSalesbillVO.setPurchaserTenantId( bill.getPurchaserTenantId() );
        ordSalesbillVO.setExt1( bill.getExt1() );
        ordSalesbillVO.setExt2( bill.getExt2() );
        ordSalesbillVO.setExt3( bill.getExt3() );
        ordSalesbillVO.setExt4( bill.getExt4() );
        ordSalesbillVO.setExt5( bill.getExt5() );
        ordSalesbillVO.setExt6( bill.getExt6() );
        ordSalesbillVO.setExt7( bill.getExt7() );
        ordSalesbillVO.setExt8( bill.getExt8() );
        ordSalesbillVO.setExt9( bill.getExt9() );
        ordSalesbillVO.setExt10( bill.getExt10() );
        ordSalesbillVO.setExt11( bill.getExt11() );
        ordSalesbillVO.setExt12( bill.getExt12() );
        ordSalesbillVO.setExt13( bill.getExt13() );
        ordSalesbillVO.setExt14( bill.getExt14() );
        ordSalesbillVO.setExt15( bill.getExt15() );
        ordSalesbillVO.setExt16( bill.getExt16() );
        ordSalesbillVO.setExt17( bill.getExt17() );
        ordSalesbillVO.setExt18( bill.getExt18() );
        ordSalesbillVO.setExt19( bill.getExt19() );
        ordSalesbillVO.setExt20( bill.getExt20() );
        ordSalesbillVO.setExt21( bill.getExt21() );
        ordSalesbillVO.setExt22( bill.getExt22() );
        ordSalesbillVO.setExt23( bill.getExt23() );
        ordSalesbillVO.setExt24( bill.getExt24() );
        ordSalesbillVO.setExt25( bill.getExt25() );
        ordSalesbillVO.setRemark( bill.getRemark() );
        ordSalesbillVO.setMakeoutStatus( bill.getMakeoutStatus() );
        ordSalesbillVO.setAuditStatus( bill.getAuditStatus() );
        ordSalesbillVO.setApplyInvalidFlag( bill.getApplyInvalidFlag() );
        ordSalesbillVO.setMatchStatus( bill.getMatchStatus() );
        ordSalesbillVO.setMakingReason( bill.getMakingReason() );
        ordSalesbillVO.setTaxInvoiceSource( bill.getTaxInvoiceSource() );
        // The channel is turned into text only when present, like the other status-style fields.
        if ( bill.getChannel() != null ) {
            ordSalesbillVO.setChannel( String.valueOf( bill.getChannel() ) );
        }
        ordSalesbillVO.setProcessRemark( bill.getProcessRemark() );
        ordSalesbillVO.setGeneration( bill.getGeneration() );
        ordSalesbillVO.setPurchaserType( bill.getPurchaserType() );

        return ordSalesbillVO;
    }

    @Override
    public List<OrdSalesbillVO> convertBillEntity2BillVOs(List<OrdSalesbillEntity> bill) {
        // A null list returns null, while an empty list returns a new empty list.
        if ( bill == null ) {
            return null;
        }

        // The list is presized to the input size so that it does not grow while being filled.
        List<OrdSalesbillVO> list = new ArrayList<OrdSalesbillVO>( bill.size() );
        for ( OrdSalesbillEntity ordSalesbillEntity : bill ) {
            list.add( convertBillEntity2BillVO( ordSalesbillEntity ) );
        }

        return list;
    }
}
