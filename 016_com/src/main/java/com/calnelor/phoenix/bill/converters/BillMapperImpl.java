/*
 * Translates sales bills, bill items, search requests and selection models between the entity,
 * view, request and partner-facing types around the bill service, copying one property from getter
 * to setter at a time. Each single-argument method returns null for a null argument and otherwise
 * fills a brand-new target, so callers must check for null rather than expect an empty object. The
 * list methods loop over their single-object counterparts in this class, keeping size and order
 * and turning null elements into null entries. Where the two sides store a value differently, the
 * code converts between numbers and text with String.valueOf, toString, Integer.parseInt,
 * Long.parseLong and new BigDecimal. The parsing calls throw NumberFormatException on text that is
 * not a number, which ends the whole call. Lists are re-wrapped in new ArrayList instances, but
 * their elements stay shared with the source.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.BillSearchInvoiceRuleRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSearchRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderBusinessAttrs;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderExtendedAttrs;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.TaxCodeModel;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.models.GoodsQueryWithPriorityRequest;
import io.vavr.Tuple3;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.Include;
import java.util.Map;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;
import java.math.BigDecimal;

// Mapping methods that convert search requests, rule requests and sales bill entities
// into their model and view types.
/**
 * Spring bean implementing BillMapper. Each method copies values field by field from getter to
 * setter. Objects are passed by reference, not copied, so the source and the result share any
 * mutable field values.
 *
 * Spring bean that implements BillMapper by copying properties one by one between bill and
 * bill-item entity types. Each getter's result goes straight to the same-named setter with no
 * conversion, defaulting or validation, so nulls and out-of-range amounts reach the target
 * unchanged.
 *
 * Mapping methods that copy bill, bill item and auto-bill data between entity,
 * view-model and request types.
 *
 * The class holds no fields, so one shared instance can serve concurrent callers, as long as the
 * arguments themselves are not being changed meanwhile.
 *
 * Property-by-property copier for sales bills and bill items. Only the properties assigned below
 * are carried over. A property added to either class stays at its default on the copy until a line
 * is added here.
 *
 * The class has no fields, so the one shared instance holds no state between calls and can be used
 * from several threads.
 *
 * Spring bean that copies sales bill data into OrdSalesbillEntity objects. It keeps no state
 * between calls, so one shared instance can serve every caller.
 */
@Component
public class BillMapperImpl implements BillMapper {

    /**
     * Builds a BillSearchModel from a BillSearchRequest. It carries only paging, sort, the status,
     * side, type and invoice filters, the bill id, the request source, the filter groups and the
     * create-time list. Fields such as index, type, user info or the organisation lists are not
     * set here. convertBillSearchModel further down fills them from a changeable-item request
     * instead. A null request gives null, not an empty model.
     */
    @Override
    public BillSearchModel convertBillSearchRequest(BillSearchRequest billSearchRequest) {
        // Null in gives null out, so a caller that passes the result straight into a search must
        // check it first.
        if ( billSearchRequest == null ) {
            return null;
        }

        BillSearchModel billSearchModel = new BillSearchModel();

        // The groups are a list of filter lists. new ArrayList copies only the outer list: adding
        // or removing a group on the model does not touch the request, but each inner list and
        // each SearchFilter is the same object in both. A null groups list is skipped and is not
        // replaced by an empty one.
        List<List<SearchFilter>> list = billSearchRequest.getGroups();
        if ( list != null ) {
            billSearchModel.setGroups( new ArrayList<List<SearchFilter>>( list ) );
        }
        // Sort, page number and page size are passed through with no defaulting or bounds check. A
        // page size of 0 or a negative page number reaches the model exactly as the request gave
        // it.
        billSearchModel.setSort( billSearchRequest.getSort() );
        billSearchModel.setPageNo( billSearchRequest.getPageNo() );
        billSearchModel.setPageSize( billSearchRequest.getPageSize() );
        // The status, side, counterpart group, bill type and invoice filters are single values
        // copied unchanged. Null values stay null, so the model cannot tell an absent filter from
        // one the caller deliberately cleared.
        billSearchModel.setBillStatus( billSearchRequest.getBillStatus() );
        billSearchModel.setUploadSide( billSearchRequest.getUploadSide() );
        billSearchModel.setOtherSideCompanyGroupId( billSearchRequest.getOtherSideCompanyGroupId() );
        billSearchModel.setBillType( billSearchRequest.getBillType() );
        billSearchModel.setBillForInvoice( billSearchRequest.getBillForInvoice() );
        billSearchModel.setSalesbillId( billSearchRequest.getSalesbillId() );
        billSearchModel.setRequestSource( billSearchRequest.getRequestSource() );
        // createTime holds Long values and is copied into a new list. Long values cannot change,
        // so this copy separates model and request completely; clearing the request's list
        // afterwards leaves the model's list intact.
        List<Long> list1 = billSearchRequest.getCreateTime();
        if ( list1 != null ) {
            billSearchModel.setCreateTime( new ArrayList<Long>( list1 ) );
        }

        return billSearchModel;
    }

    /**
     * Turns an invoice-rule search request into a ConfigRequestModel. Seller, purchaser and bill
     * type are copied as they are. The only conversion is the organisation id, which arrives as
     * text and is stored as a number. toConfigRequestModel further down builds the same model type
     * from a stored bill entity instead.
     */
    @Override
    public ConfigRequestModel convertBillRequest(BillSearchInvoiceRuleRequest billSearchRequest) {
        if ( billSearchRequest == null ) {
            return null;
        }

        ConfigRequestModel configRequestModel = new ConfigRequestModel();

        // Bill type, seller name and tax number, and purchaser group, name and tax number are
        // copied with no trimming or case change. A tax number with stray spaces reaches the model
        // with those spaces.
        configRequestModel.setSalesbillType( billSearchRequest.getSalesbillType() );
        configRequestModel.setSellerName( billSearchRequest.getSellerName() );
        configRequestModel.setSellerTaxNo( billSearchRequest.getSellerTaxNo() );
        configRequestModel.setPurchaserGroupId( billSearchRequest.getPurchaserGroupId() );
        configRequestModel.setPurchaserName( billSearchRequest.getPurchaserName() );
        configRequestModel.setPurchaserTaxNo( billSearchRequest.getPurchaserTaxNo() );
        // The org id must be an optionally signed run of decimal digits within the long range; for
        // example "42" gives 42L. Long.parseLong throws NumberFormatException for null, for text
        // holding spaces or letters such as " 42" or "42a", and for values above
        // 9223372036854775807. The exception leaves the method, so the caller gets no partly
        // filled model.
        configRequestModel.setSysOrgId( Long.parseLong( billSearchRequest.getSysOrgId() ) );

        return configRequestModel;
    }

    /**
     * Builds a BillSearchModel from a changeable-item request, filling the wider set of fields
     * this request has. These include the index and type names, child groups, authorization
     * groups, origin codes, selected bill ids, user info and role, the organisation, tax-number
     * and company lists, extra filters and the external company lists. Each list is copied into a
     * new ArrayList when present and left unset when null.
     */
    @Override
    public BillSearchModel convertBillSearchModel(QueryChangeableItemRequest changeableItemRequest) {
        if ( changeableItemRequest == null ) {
            return null;
        }

        BillSearchModel billSearchModel = new BillSearchModel();

        // The main filter groups are copied as a new outer list whose inner filter lists stay
        // shared with the request.
        List<List<SearchFilter>> list = changeableItemRequest.getGroups();
        if ( list != null ) {
            billSearchModel.setGroups( new ArrayList<List<SearchFilter>>( list ) );
        }
        billSearchModel.setSort( changeableItemRequest.getSort() );
        // Page number and size pass unchanged, as in convertBillSearchRequest, so both search
        // mappings agree on paging for the same input values.
        billSearchModel.setPageNo( changeableItemRequest.getPageNo() );
        billSearchModel.setPageSize( changeableItemRequest.getPageSize() );
        // Index, type and child type are copied as opaque values. This mapper does not check that
        // the child type fits the child groups that follow.
        billSearchModel.setIndex( changeableItemRequest.getIndex() );
        billSearchModel.setType( changeableItemRequest.getType() );
        billSearchModel.setChildType( changeableItemRequest.getChildType() );
        // The child groups get the same shallow treatment as the main groups: the outer list is
        // separate and the inner lists are shared.
        List<List<SearchFilter>> list1 = changeableItemRequest.getChildGroups();
        if ( list1 != null ) {
            billSearchModel.setChildGroups( new ArrayList<List<SearchFilter>>( list1 ) );
        }
        // The authorization groups are copied the same way. Narrowing the request by removing a
        // group afterwards does not change the model. Editing an inner filter list in place would
        // change both, because that inner list is one object.
        List<List<SearchFilter>> list2 = changeableItemRequest.getAuthorizationGroups();
        if ( list2 != null ) {
            billSearchModel.setAuthorizationGroups( new ArrayList<List<SearchFilter>>( list2 ) );
        }
        // The origins are Integer codes. A new list separates them fully, since Integer values
        // cannot change.
        List<Integer> list3 = changeableItemRequest.getOrigins();
        if ( list3 != null ) {
            billSearchModel.setOrigins( new ArrayList<Integer>( list3 ) );
        }
        // innerHitOpen is a single value passed through untouched, null included.
        billSearchModel.setInnerHitOpen( changeableItemRequest.getInnerHitOpen() );
        // The selected bill ids are copied into a fresh list when present. A null list is not
        // turned into an empty one, so code reading the model must handle null as well as empty.
        List<Long> list4 = changeableItemRequest.getSalesbillIds();
        if ( list4 != null ) {
            billSearchModel.setSalesbillIds( new ArrayList<Long>( list4 ) );
        }
        // User info is set to the same object the request holds. A change made to it through
        // either the request or the model is seen through the other.
        billSearchModel.setUserInfo( changeableItemRequest.getUserInfo() );
        billSearchModel.setUserRole( changeableItemRequest.getUserRole() );
        // The status, side, type, bill id and source filters are copied exactly as
        // convertBillSearchRequest copies them. Either request type therefore yields the same
        // values for these shared fields.
        billSearchModel.setBillStatus( changeableItemRequest.getBillStatus() );
        billSearchModel.setUploadSide( changeableItemRequest.getUploadSide() );
        billSearchModel.setOtherSideCompanyGroupId( changeableItemRequest.getOtherSideCompanyGroupId() );
        billSearchModel.setBillType( changeableItemRequest.getBillType() );
        billSearchModel.setBillForInvoice( changeableItemRequest.getBillForInvoice() );
        billSearchModel.setSalesbillId( changeableItemRequest.getSalesbillId() );
        billSearchModel.setRequestSource( changeableItemRequest.getRequestSource() );
        // The organisation ids here are text, unlike the numeric id parsed in convertBillRequest.
        // They are copied as text without parsing, so no value in this list can make the method
        // throw.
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
        // The extension filters form a flat list of SearchFilter, not a list of groups. The new
        // list is separate, but each filter object is shared.
        List<SearchFilter> list8 = changeableItemRequest.getExtensionSearchFilter();
        if ( list8 != null ) {
            billSearchModel.setExtensionSearchFilter( new ArrayList<SearchFilter>( list8 ) );
        }
        List<Long> list9 = changeableItemRequest.getCreateTime();
        if ( list9 != null ) {
            billSearchModel.setCreateTime( new ArrayList<Long>( list9 ) );
        }
        // The external company group ids and tax numbers close the mapping and are copied like the
        // other lists. Every list field set in this method ends up in a list the caller may resize
        // without affecting the request.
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

    /**
     * Produces the view object for one stored sales bill. Amounts, names, ids and the ext1 to
     * ext25 fields pass through unchanged. Numeric codes that the view keeps as text become
     * decimal strings: price method, the cooperation and confirmation flags, status, create and
     * update user, using status and channel. The entity's database id is never read, so the view's
     * only key is salesbillId. toEntity performs the reverse conversion.
     */
    @Override
    public OrdSalesbillVO convertBillEntity2BillVO(OrdSalesbillEntity bill) {
        // A null bill yields null, and convertBillEntity2BillVOs then places that null at the same
        // position in its list.
        if ( bill == null ) {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();

        // The abandon-freeze and discount totals come first. They are passed over as the same
        // objects, with no rounding or rescaling.
        ordSalesbillVO.setAbandonFreezeAmountWithTax( bill.getAbandonFreezeAmountWithTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax( bill.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillVO.setDiscountWithTaxTotal( bill.getDiscountWithTaxTotal() );
        ordSalesbillVO.setDiscountWithoutTaxTotal( bill.getDiscountWithoutTaxTotal() );
        ordSalesbillVO.setDiscountTaxAmountTotal( bill.getDiscountTaxAmountTotal() );
        // salesbillId and salesbillNo are copied unchanged, so the view keeps the same business
        // key as the entity.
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
        // Seller group and seller id are copied as they are. No lookup fills them if the entity
        // leaves them null.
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
        // Business bill type, system origin and its type, salesbill type, receipt type and invoice
        // type keep the entity's own representation, because none of them is converted here.
        ordSalesbillVO.setBusinessBillType( bill.getBusinessBillType() );
        ordSalesbillVO.setSystemOrig( bill.getSystemOrig() );
        ordSalesbillVO.setSystemOrigType( bill.getSystemOrigType() );
        ordSalesbillVO.setSalesbillType( bill.getSalesbillType() );
        ordSalesbillVO.setReceiptType( bill.getReceiptType() );
        ordSalesbillVO.setInvoiceType( bill.getInvoiceType() );
        // Price method is a number on the entity and text on the view, and String.valueOf gives
        // its decimal form, so 1 becomes "1". The null check leaves the view's field unset;
        // without it, String.valueOf on a null object would store the four-letter text "null".
        if ( bill.getPriceMethod() != null ) {
            ordSalesbillVO.setPriceMethod( String.valueOf( bill.getPriceMethod() ) );
        }
        // The amounts with and without tax, the original amount and the tax amount are copied as
        // they are. Nothing checks that with-tax equals without-tax plus tax. An entity holding
        // 113.00, 100.00 and 13.00 arrives exactly so, and an inconsistent one arrives
        // inconsistent.
        ordSalesbillVO.setAmountWithTax( bill.getAmountWithTax() );
        ordSalesbillVO.setAmountWithoutTax( bill.getAmountWithoutTax() );
        ordSalesbillVO.setOriginAmount( bill.getOriginAmount() );
        ordSalesbillVO.setTaxAmount( bill.getTaxAmount() );
        // The already-issued amounts are copied without being subtracted from the totals, so any
        // remaining-amount figure on the view must come from elsewhere.
        ordSalesbillVO.setAlreadyMakeAmountWithTax( bill.getAlreadyMakeAmountWithTax() );
        ordSalesbillVO.setAlreadyMakeAmountWithoutTax( bill.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillVO.setAlreadyMakeAmountTaxAmount( bill.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillVO.setAbandonFreezeAmountTaxAmount( bill.getAbandonFreezeAmountTaxAmount() );
        // Outer and inner discount and prepay amounts keep their signs and scales. This mapping
        // performs no arithmetic on them.
        ordSalesbillVO.setOutterDiscountWithTax( bill.getOutterDiscountWithTax() );
        ordSalesbillVO.setOutterDiscountWithoutTax( bill.getOutterDiscountWithoutTax() );
        ordSalesbillVO.setInnerDiscountWithTax( bill.getInnerDiscountWithTax() );
        ordSalesbillVO.setInnerDiscountWithoutTax( bill.getInnerDiscountWithoutTax() );
        ordSalesbillVO.setOutterPrepayAmountWithTax( bill.getOutterPrepayAmountWithTax() );
        ordSalesbillVO.setOutterPrepayAmountWithoutTax( bill.getOutterPrepayAmountWithoutTax() );
        ordSalesbillVO.setInnerPrepayAmountWithTax( bill.getInnerPrepayAmountWithTax() );
        ordSalesbillVO.setInnerPrepayAmountWithoutTax( bill.getInnerPrepayAmountWithoutTax() );
        // The cooperation, modification and confirmation flags and the status all go through the
        // same null-guarded String.valueOf step. A status of 3 becomes "3", and a null status
        // leaves the view field unset.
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
        // modifyMark is copied without conversion, unlike the flags above, because both sides give
        // it the same type.
        ordSalesbillVO.setModifyMark( bill.getModifyMark() );
        ordSalesbillVO.setOriginInvoiceNo( bill.getOriginInvoiceNo() );
        ordSalesbillVO.setOriginInvoiceCode( bill.getOriginInvoiceCode() );
        ordSalesbillVO.setOriginInvoiceType( bill.getOriginInvoiceType() );
        ordSalesbillVO.setOriginPaperDrawDate( bill.getOriginPaperDrawDate() );
        // The red notification, checker, cashier and invoicer names, and the receiver's email and
        // telephone are copied as plain values.
        ordSalesbillVO.setRedNotification( bill.getRedNotification() );
        ordSalesbillVO.setCheckerName( bill.getCheckerName() );
        ordSalesbillVO.setCashierName( bill.getCashierName() );
        ordSalesbillVO.setInvoicerName( bill.getInvoicerName() );
        ordSalesbillVO.setReceiveUserEmail( bill.getReceiveUserEmail() );
        ordSalesbillVO.setReceiveUserTel( bill.getReceiveUserTel() );
        // The create time passes unchanged, while the create user id becomes text. A user id of
        // 1024L becomes "1024"; a null user leaves the field unset.
        ordSalesbillVO.setCreateTime( bill.getCreateTime() );
        if ( bill.getCreateUser() != null ) {
            ordSalesbillVO.setCreateUser( String.valueOf( bill.getCreateUser() ) );
        }
        ordSalesbillVO.setUpdateTime( bill.getUpdateTime() );
        if ( bill.getUpdateUser() != null ) {
            ordSalesbillVO.setUpdateUser( String.valueOf( bill.getUpdateUser() ) );
        }
        // sysOrgId and deleteToken are copied as they are, with no parse or format step.
        ordSalesbillVO.setSysOrgId( bill.getSysOrgId() );
        ordSalesbillVO.setDeleteToken( bill.getDeleteToken() );
        // usingStatus follows the same number-to-text rule. toEntity parses it back with
        // Integer.parseInt, so "1" round-trips to 1.
        if ( bill.getUsingStatus() != null ) {
            ordSalesbillVO.setUsingStatus( String.valueOf( bill.getUsingStatus() ) );
        }
        // The customer number and the addressee contact and location fields pass through
        // unchanged. Nothing checks that province, city and county belong together.
        ordSalesbillVO.setCustomerNo( bill.getCustomerNo() );
        ordSalesbillVO.setAddressee( bill.getAddressee() );
        ordSalesbillVO.setAddresseeTel( bill.getAddresseeTel() );
        ordSalesbillVO.setAddresseeProvince( bill.getAddresseeProvince() );
        ordSalesbillVO.setAddresseeCity( bill.getAddresseeCity() );
        ordSalesbillVO.setAddresseeCounty( bill.getAddresseeCounty() );
        // direction and the logistic remark are copied as is. The seller and purchaser tenant ids
        // follow unchanged, so the view keeps both tenants.
        ordSalesbillVO.setDirection( bill.getDirection() );
        ordSalesbillVO.setLogisticRemark( bill.getLogisticRemark() );
        ordSalesbillVO.setSellerTenantId( bill.getSellerTenantId() );
        ordSalesbillVO.setPurchaserTenantId( bill.getPurchaserTenantId() );
        // The twenty-five ext fields are copied one to one, ext1 to ext1 and so on. None is
        // trimmed or converted.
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
        // The makeout, audit, invalid-application and match statuses copy directly, unlike status
        // above, so they keep the entity's type in the view.
        ordSalesbillVO.setMakeoutStatus( bill.getMakeoutStatus() );
        ordSalesbillVO.setAuditStatus( bill.getAuditStatus() );
        ordSalesbillVO.setApplyInvalidFlag( bill.getApplyInvalidFlag() );
        ordSalesbillVO.setMatchStatus( bill.getMatchStatus() );
        ordSalesbillVO.setMakingReason( bill.getMakingReason() );
        ordSalesbillVO.setTaxInvoiceSource( bill.getTaxInvoiceSource() );
        // Channel is a number on the entity, and the view stores its decimal text. toEntity reads
        // it back with Long.parseLong.
        if ( bill.getChannel() != null ) {
            ordSalesbillVO.setChannel( String.valueOf( bill.getChannel() ) );
        }
        ordSalesbillVO.setProcessRemark( bill.getProcessRemark() );
        // Generation and purchaser type close the mapping. Together with the fields above, these
        // are all the view receives from this method.
        ordSalesbillVO.setGeneration( bill.getGeneration() );
        ordSalesbillVO.setPurchaserType( bill.getPurchaserType() );

        return ordSalesbillVO;
    }

    /**
     * Maps a list of bill entities to views with one call to convertBillEntity2BillVO per element.
     * A null list gives null and an empty list gives an empty list. A null element becomes a null
     * entry at the same position, so the result always has the input's size and order.
     */
    @Override
    public List<OrdSalesbillVO> convertBillEntity2BillVOs(List<OrdSalesbillEntity> bill) {
        if ( bill == null ) {
            return null;
        }

        // Presizing with bill.size() avoids regrowth while adding. The result is a new ArrayList
        // the caller may change without affecting the input.
        List<OrdSalesbillVO> list = new ArrayList<OrdSalesbillVO>( bill.size() );
        for ( OrdSalesbillEntity ordSalesbillEntity : bill ) {
            list.add( convertBillEntity2BillVO( ordSalesbillEntity ) );
        }

        return list;
    }

    /**
     * Copies a stored bill into the interface-table entity type. Unlike the view mapping, it
     * carries the database id over. Most numeric codes keep their type because both sides store
     * them as numbers, and the import batch number is the one field parsed from text. The bill's
     * abandon-freeze amounts, modify mark, delete token and original salesbill number are not read
     * here.
     */
    @Override
    public OrdSalesbillInterfaceEntity convertBillEntity2BillInterfaceEntity(OrdSalesbillEntity bill) {
        if ( bill == null ) {
            return null;
        }

        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();

        // The id is copied as is, so the result refers to the same id value as the bill.
        ordSalesbillInterfaceEntity.setId( bill.getId() );
        // The batch number is text on the bill and a long here, so text such as "1001" becomes
        // 1001L. Text that is not a plain decimal integer, such as "B-1001" or "10 01", makes
        // Long.parseLong throw NumberFormatException, which aborts the whole mapping. A null batch
        // number is skipped and leaves the field unset.
        if ( bill.getImportBatchNo() != null ) {
            ordSalesbillInterfaceEntity.setImportBatchNo( Long.parseLong( bill.getImportBatchNo() ) );
        }
        ordSalesbillInterfaceEntity.setProcessRemark( bill.getProcessRemark() );
        // The process remark, salesbill id and number, and the seller block are copied unchanged,
        // so the interface row names the same bill and seller as the source.
        ordSalesbillInterfaceEntity.setSalesbillId( bill.getSalesbillId() );
        ordSalesbillInterfaceEntity.setSalesbillNo( bill.getSalesbillNo() );
        ordSalesbillInterfaceEntity.setSellerNo( bill.getSellerNo() );
        ordSalesbillInterfaceEntity.setSellerName( bill.getSellerName() );
        ordSalesbillInterfaceEntity.setSellerTaxNo( bill.getSellerTaxNo() );
        ordSalesbillInterfaceEntity.setSellerTel( bill.getSellerTel() );
        ordSalesbillInterfaceEntity.setSellerAddress( bill.getSellerAddress() );
        ordSalesbillInterfaceEntity.setSellerBankName( bill.getSellerBankName() );
        ordSalesbillInterfaceEntity.setSellerBankAccount( bill.getSellerBankAccount() );
        // Group and party ids for seller and purchaser pass through without lookup or validation.
        ordSalesbillInterfaceEntity.setSellerGroupId( bill.getSellerGroupId() );
        ordSalesbillInterfaceEntity.setSellerId( bill.getSellerId() );
        ordSalesbillInterfaceEntity.setPurchaserNo( bill.getPurchaserNo() );
        ordSalesbillInterfaceEntity.setPurchaserName( bill.getPurchaserName() );
        ordSalesbillInterfaceEntity.setPurchaserTaxNo( bill.getPurchaserTaxNo() );
        ordSalesbillInterfaceEntity.setPurchaserTel( bill.getPurchaserTel() );
        ordSalesbillInterfaceEntity.setPurchaserAddress( bill.getPurchaserAddress() );
        ordSalesbillInterfaceEntity.setPurchaserBankName( bill.getPurchaserBankName() );
        ordSalesbillInterfaceEntity.setPurchaserBankAccount( bill.getPurchaserBankAccount() );
        ordSalesbillInterfaceEntity.setPurchaserGroupId( bill.getPurchaserGroupId() );
        ordSalesbillInterfaceEntity.setPurchaserId( bill.getPurchaserId() );
        ordSalesbillInterfaceEntity.setBusinessBillType( bill.getBusinessBillType() );
        // The tax invoice source and system origin come before the bill types. Their order has no
        // effect because each setter writes its own field.
        ordSalesbillInterfaceEntity.setTaxInvoiceSource( bill.getTaxInvoiceSource() );
        ordSalesbillInterfaceEntity.setSystemOrig( bill.getSystemOrig() );
        ordSalesbillInterfaceEntity.setSalesbillType( bill.getSalesbillType() );
        ordSalesbillInterfaceEntity.setReceiptType( bill.getReceiptType() );
        ordSalesbillInterfaceEntity.setInvoiceType( bill.getInvoiceType() );
        // Price method is copied with no conversion, since both entity types store it in the same
        // numeric form. Compare convertBillEntity2BillVO, which turns it into text.
        ordSalesbillInterfaceEntity.setPriceMethod( bill.getPriceMethod() );
        ordSalesbillInterfaceEntity.setAmountWithTax( bill.getAmountWithTax() );
        ordSalesbillInterfaceEntity.setAmountWithoutTax( bill.getAmountWithoutTax() );
        ordSalesbillInterfaceEntity.setTaxAmount( bill.getTaxAmount() );
        ordSalesbillInterfaceEntity.setAlreadyMakeAmountWithTax( bill.getAlreadyMakeAmountWithTax() );
        ordSalesbillInterfaceEntity.setAlreadyMakeAmountWithoutTax( bill.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillInterfaceEntity.setAlreadyMakeAmountTaxAmount( bill.getAlreadyMakeAmountTaxAmount() );
        // The discount totals and the outer and inner discount and prepay amounts are copied
        // without recomputation, so the interface row shows the same figures as the bill.
        ordSalesbillInterfaceEntity.setDiscountWithTaxTotal( bill.getDiscountWithTaxTotal() );
        ordSalesbillInterfaceEntity.setDiscountWithoutTaxTotal( bill.getDiscountWithoutTaxTotal() );
        ordSalesbillInterfaceEntity.setDiscountTaxAmountTotal( bill.getDiscountTaxAmountTotal() );
        ordSalesbillInterfaceEntity.setOutterDiscountWithTax( bill.getOutterDiscountWithTax() );
        ordSalesbillInterfaceEntity.setOutterDiscountWithoutTax( bill.getOutterDiscountWithoutTax() );
        ordSalesbillInterfaceEntity.setInnerDiscountWithTax( bill.getInnerDiscountWithTax() );
        ordSalesbillInterfaceEntity.setInnerDiscountWithoutTax( bill.getInnerDiscountWithoutTax() );
        ordSalesbillInterfaceEntity.setOutterPrepayAmountWithTax( bill.getOutterPrepayAmountWithTax() );
        ordSalesbillInterfaceEntity.setOutterPrepayAmountWithoutTax( bill.getOutterPrepayAmountWithoutTax() );
        ordSalesbillInterfaceEntity.setInnerPrepayAmountWithTax( bill.getInnerPrepayAmountWithTax() );
        ordSalesbillInterfaceEntity.setInnerPrepayAmountWithoutTax( bill.getInnerPrepayAmountWithoutTax() );
        // The cooperation and confirmation flags and the status go across as numbers. Nothing
        // checks that they fall within any particular range.
        ordSalesbillInterfaceEntity.setCooperateFlag( bill.getCooperateFlag() );
        ordSalesbillInterfaceEntity.setUploadConfirmFlag( bill.getUploadConfirmFlag() );
        ordSalesbillInterfaceEntity.setReceiveConfirmFlag( bill.getReceiveConfirmFlag() );
        ordSalesbillInterfaceEntity.setStatus( bill.getStatus() );
        ordSalesbillInterfaceEntity.setCooperateModifyStatus( bill.getCooperateModifyStatus() );
        // The original invoice number, code, type and paper draw date are copied as a group with
        // no cross-check between them.
        ordSalesbillInterfaceEntity.setOriginInvoiceNo( bill.getOriginInvoiceNo() );
        ordSalesbillInterfaceEntity.setOriginInvoiceCode( bill.getOriginInvoiceCode() );
        ordSalesbillInterfaceEntity.setOriginInvoiceType( bill.getOriginInvoiceType() );
        ordSalesbillInterfaceEntity.setOriginPaperDrawDate( bill.getOriginPaperDrawDate() );
        ordSalesbillInterfaceEntity.setRedNotification( bill.getRedNotification() );
        ordSalesbillInterfaceEntity.setCheckerName( bill.getCheckerName() );
        ordSalesbillInterfaceEntity.setCashierName( bill.getCashierName() );
        ordSalesbillInterfaceEntity.setInvoicerName( bill.getInvoicerName() );
        ordSalesbillInterfaceEntity.setReceiveUserEmail( bill.getReceiveUserEmail() );
        ordSalesbillInterfaceEntity.setReceiveUserTel( bill.getReceiveUserTel() );
        // The creation and update times and users are copied as they are. The interface row
        // therefore records the bill's audit values, not the time of this copy.
        ordSalesbillInterfaceEntity.setCreateTime( bill.getCreateTime() );
        ordSalesbillInterfaceEntity.setCreateUser( bill.getCreateUser() );
        ordSalesbillInterfaceEntity.setUpdateTime( bill.getUpdateTime() );
        ordSalesbillInterfaceEntity.setUpdateUser( bill.getUpdateUser() );
        ordSalesbillInterfaceEntity.setSysOrgId( bill.getSysOrgId() );
        ordSalesbillInterfaceEntity.setUsingStatus( bill.getUsingStatus() );
        // The customer number, addressee fields, direction, logistic remark, tenant ids and remark
        // pass through unchanged.
        ordSalesbillInterfaceEntity.setCustomerNo( bill.getCustomerNo() );
        ordSalesbillInterfaceEntity.setAddressee( bill.getAddressee() );
        ordSalesbillInterfaceEntity.setAddresseeTel( bill.getAddresseeTel() );
        ordSalesbillInterfaceEntity.setAddresseeProvince( bill.getAddresseeProvince() );
        ordSalesbillInterfaceEntity.setAddresseeCity( bill.getAddresseeCity() );
        ordSalesbillInterfaceEntity.setAddresseeCounty( bill.getAddresseeCounty() );
        ordSalesbillInterfaceEntity.setDirection( bill.getDirection() );
        ordSalesbillInterfaceEntity.setLogisticRemark( bill.getLogisticRemark() );
        ordSalesbillInterfaceEntity.setSellerTenantId( bill.getSellerTenantId() );
        ordSalesbillInterfaceEntity.setPurchaserTenantId( bill.getPurchaserTenantId() );
        ordSalesbillInterfaceEntity.setRemark( bill.getRemark() );
        ordSalesbillInterfaceEntity.setExt1( bill.getExt1() );
        ordSalesbillInterfaceEntity.setExt2( bill.getExt2() );
        ordSalesbillInterfaceEntity.setExt3( bill.getExt3() );
        ordSalesbillInterfaceEntity.setExt4( bill.getExt4() );
        ordSalesbillInterfaceEntity.setExt5( bill.getExt5() );
        ordSalesbillInterfaceEntity.setExt6( bill.getExt6() );
        ordSalesbillInterfaceEntity.setExt7( bill.getExt7() );
        ordSalesbillInterfaceEntity.setExt8( bill.getExt8() );
        ordSalesbillInterfaceEntity.setExt9( bill.getExt9() );
        ordSalesbillInterfaceEntity.setExt10( bill.getExt10() );
        ordSalesbillInterfaceEntity.setExt11( bill.getExt11() );
        ordSalesbillInterfaceEntity.setExt12( bill.getExt12() );
        ordSalesbillInterfaceEntity.setExt13( bill.getExt13() );
        ordSalesbillInterfaceEntity.setExt14( bill.getExt14() );
        ordSalesbillInterfaceEntity.setExt15( bill.getExt15() );
        ordSalesbillInterfaceEntity.setExt16( bill.getExt16() );
        ordSalesbillInterfaceEntity.setExt17( bill.getExt17() );
        ordSalesbillInterfaceEntity.setExt18( bill.getExt18() );
        ordSalesbillInterfaceEntity.setExt19( bill.getExt19() );
        ordSalesbillInterfaceEntity.setExt20( bill.getExt20() );
        ordSalesbillInterfaceEntity.setExt21( bill.getExt21() );
        ordSalesbillInterfaceEntity.setExt22( bill.getExt22() );
        ordSalesbillInterfaceEntity.setExt23( bill.getExt23() );
        ordSalesbillInterfaceEntity.setExt24( bill.getExt24() );
        ordSalesbillInterfaceEntity.setExt25( bill.getExt25() );
        // The operator and title ids are read here, while the view mapping leaves them out. This
        // is one of the paths that keeps them.
        ordSalesbillInterfaceEntity.setOperatorId( bill.getOperatorId() );
        ordSalesbillInterfaceEntity.setSellerTitleId( bill.getSellerTitleId() );
        ordSalesbillInterfaceEntity.setPurchaserTitleId( bill.getPurchaserTitleId() );
        ordSalesbillInterfaceEntity.setMakingReason( bill.getMakingReason() );
        ordSalesbillInterfaceEntity.setPurchaserType( bill.getPurchaserType() );
        ordSalesbillInterfaceEntity.setChannel( bill.getChannel() );

        return ordSalesbillInterfaceEntity;
    }

    /**
     * Builds the lighter BillItemInfo for one item entity. The item's database id, audit fields
     * and goods version are not read. The batch number is the only field converted, from its
     * stored form to text. Amounts, tax rate and the tax preference fields pass unchanged.
     */
    @Override
    public BillItemInfo convertBillItem2BillItemInfo(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        BillItemInfo billItemInfo = new BillItemInfo();

        // The item id, lock flag, bill id and number are copied first. They tie the info object
        // back to its bill and item.
        billItemInfo.setSalesbillItemId( ordSalesbillItemEntity.getSalesbillItemId() );
        billItemInfo.setLockFlag( ordSalesbillItemEntity.getLockFlag() );
        billItemInfo.setSalesbillId( ordSalesbillItemEntity.getSalesbillId() );
        billItemInfo.setSalesbillNo( ordSalesbillItemEntity.getSalesbillNo() );
        // String.valueOf gives the batch number's text form, so 7 becomes "7". The null check
        // keeps the text "null" out of the info object.
        if ( ordSalesbillItemEntity.getBatchNo() != null ) {
            billItemInfo.setBatchNo( String.valueOf( ordSalesbillItemEntity.getBatchNo() ) );
        }
        billItemInfo.setRuleId( ordSalesbillItemEntity.getRuleId() );
        // The item number, code, name, split code, type code, short name and spec are copied as
        // text with no normalisation.
        billItemInfo.setSalesbillItemNo( ordSalesbillItemEntity.getSalesbillItemNo() );
        billItemInfo.setItemCode( ordSalesbillItemEntity.getItemCode() );
        billItemInfo.setItemName( ordSalesbillItemEntity.getItemName() );
        billItemInfo.setSplitCode( ordSalesbillItemEntity.getSplitCode() );
        billItemInfo.setItemTypeCode( ordSalesbillItemEntity.getItemTypeCode() );
        billItemInfo.setItemShortName( ordSalesbillItemEntity.getItemShortName() );
        billItemInfo.setItemSpec( ordSalesbillItemEntity.getItemSpec() );
        // The unit prices and the discount and prepay amounts, each in with-tax, without-tax and
        // tax parts, are copied without recomputation, rounding or sign change.
        billItemInfo.setUnitPriceWithTax( ordSalesbillItemEntity.getUnitPriceWithTax() );
        billItemInfo.setUnitPrice( ordSalesbillItemEntity.getUnitPrice() );
        billItemInfo.setOutterDiscountWithTax( ordSalesbillItemEntity.getOutterDiscountWithTax() );
        billItemInfo.setOutterDiscountWithoutTax( ordSalesbillItemEntity.getOutterDiscountWithoutTax() );
        billItemInfo.setOutterDiscountTax( ordSalesbillItemEntity.getOutterDiscountTax() );
        billItemInfo.setInnerDiscountWithTax( ordSalesbillItemEntity.getInnerDiscountWithTax() );
        billItemInfo.setInnerDiscountWithoutTax( ordSalesbillItemEntity.getInnerDiscountWithoutTax() );
        billItemInfo.setInnerDiscountTax( ordSalesbillItemEntity.getInnerDiscountTax() );
        billItemInfo.setOutterPrepayAmountWithTax( ordSalesbillItemEntity.getOutterPrepayAmountWithTax() );
        billItemInfo.setOutterPrepayAmountWithoutTax( ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax() );
        billItemInfo.setOutterPrepayAmountTax( ordSalesbillItemEntity.getOutterPrepayAmountTax() );
        billItemInfo.setInnerPrepayAmountWithTax( ordSalesbillItemEntity.getInnerPrepayAmountWithTax() );
        billItemInfo.setInnerPrepayAmountWithoutTax( ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax() );
        billItemInfo.setInnerPrepayAmountTax( ordSalesbillItemEntity.getInnerPrepayAmountTax() );
        // The quantity and its unit are copied separately. Nothing here checks that quantity times
        // unit price matches the amount.
        billItemInfo.setQuantity( ordSalesbillItemEntity.getQuantity() );
        billItemInfo.setQuantityUnit( ordSalesbillItemEntity.getQuantityUnit() );
        billItemInfo.setAmountWithTax( ordSalesbillItemEntity.getAmountWithTax() );
        billItemInfo.setAmountWithoutTax( ordSalesbillItemEntity.getAmountWithoutTax() );
        billItemInfo.setTaxAmount( ordSalesbillItemEntity.getTaxAmount() );
        // The already-issued amounts come from the entity unchanged. They are not subtracted from
        // the total, so any remaining amount must be worked out by the caller.
        billItemInfo.setAlreadyAmountWithTax( ordSalesbillItemEntity.getAlreadyAmountWithTax() );
        billItemInfo.setAlreadyAmountWithoutTax( ordSalesbillItemEntity.getAlreadyAmountWithoutTax() );
        billItemInfo.setAlreadyTaxAmount( ordSalesbillItemEntity.getAlreadyTaxAmount() );
        // The tax rate is copied as the same value object. Conversion to text for tax-code lookups
        // happens in convertBillItem2TaxConvertCodeModel instead.
        billItemInfo.setTaxRate( ordSalesbillItemEntity.getTaxRate() );
        billItemInfo.setTaxPre( ordSalesbillItemEntity.getTaxPre() );
        billItemInfo.setTaxPreCon( ordSalesbillItemEntity.getTaxPreCon() );
        // zeroTax and deductions are copied as they are, and status keeps the entity's type here,
        // unlike the item view, which turns it into text.
        billItemInfo.setZeroTax( ordSalesbillItemEntity.getZeroTax() );
        billItemInfo.setDeductions( ordSalesbillItemEntity.getDeductions() );
        billItemInfo.setStatus( ordSalesbillItemEntity.getStatus() );
        // The goods tax number, tax convert code and the three category names are copied
        // unchanged.
        billItemInfo.setGoodsTaxNo( ordSalesbillItemEntity.getGoodsTaxNo() );
        billItemInfo.setTaxConvertCode( ordSalesbillItemEntity.getTaxConvertCode() );
        billItemInfo.setLargeCategoryName( ordSalesbillItemEntity.getLargeCategoryName() );
        billItemInfo.setMedianCategoryName( ordSalesbillItemEntity.getMedianCategoryName() );
        billItemInfo.setSmallCategoryName( ordSalesbillItemEntity.getSmallCategoryName() );
        billItemInfo.setExt1( ordSalesbillItemEntity.getExt1() );
        billItemInfo.setExt2( ordSalesbillItemEntity.getExt2() );
        billItemInfo.setExt3( ordSalesbillItemEntity.getExt3() );
        billItemInfo.setExt4( ordSalesbillItemEntity.getExt4() );
        billItemInfo.setExt5( ordSalesbillItemEntity.getExt5() );
        billItemInfo.setExt6( ordSalesbillItemEntity.getExt6() );
        billItemInfo.setExt7( ordSalesbillItemEntity.getExt7() );
        billItemInfo.setExt8( ordSalesbillItemEntity.getExt8() );
        billItemInfo.setExt9( ordSalesbillItemEntity.getExt9() );
        billItemInfo.setExt10( ordSalesbillItemEntity.getExt10() );
        billItemInfo.setExt11( ordSalesbillItemEntity.getExt11() );
        billItemInfo.setExt12( ordSalesbillItemEntity.getExt12() );
        billItemInfo.setExt13( ordSalesbillItemEntity.getExt13() );
        billItemInfo.setExt14( ordSalesbillItemEntity.getExt14() );
        billItemInfo.setExt15( ordSalesbillItemEntity.getExt15() );
        billItemInfo.setExt16( ordSalesbillItemEntity.getExt16() );
        billItemInfo.setExt17( ordSalesbillItemEntity.getExt17() );
        billItemInfo.setExt18( ordSalesbillItemEntity.getExt18() );
        billItemInfo.setExt19( ordSalesbillItemEntity.getExt19() );
        billItemInfo.setExt20( ordSalesbillItemEntity.getExt20() );
        // Origin and special item type are copied without conversion. The three-argument convert,
        // by contrast, turns origin into text for the item view.
        billItemInfo.setOrigin( ordSalesbillItemEntity.getOrigin() );
        billItemInfo.setSpecialItemType( ordSalesbillItemEntity.getSpecialItemType() );

        return billItemInfo;
    }

    /**
     * Applies convertBillItem2BillItemInfo to each element, keeping order and size. A null input
     * gives null, and null elements give null entries.
     */
    @Override
    public List<BillItemInfo> convertBillItemList2BillItemInfoList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList) {
        if ( ordSalesbillItemEntityList == null ) {
            return null;
        }

        // The new list is sized to the input, and the caller owns it outright.
        List<BillItemInfo> list = new ArrayList<BillItemInfo>( ordSalesbillItemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList ) {
            list.add( convertBillItem2BillItemInfo( ordSalesbillItemEntity ) );
        }

        return list;
    }

    /**
     * Copies an item entity into the interface-table item type, including its database id,
     * special-addition text, customer number, goods version and creation and update audit fields.
     * The already-issued amounts and batch number are not read. No field is converted, so every
     * value keeps its stored type.
     */
    @Override
    public OrdSalesbillInterfaceItemEntity convertBillItem2BillItemInterfaceEntity(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity = new OrdSalesbillInterfaceItemEntity();

        // The id value is the same on both sides, as with the bill-level interface mapping.
        ordSalesbillInterfaceItemEntity.setId( ordSalesbillItemEntity.getId() );
        // The special-addition string is copied as one opaque value; it is not split or parsed
        // here.
        ordSalesbillInterfaceItemEntity.setSpecialAdditionStr( ordSalesbillItemEntity.getSpecialAdditionStr() );
        ordSalesbillInterfaceItemEntity.setSalesbillItemId( ordSalesbillItemEntity.getSalesbillItemId() );
        ordSalesbillInterfaceItemEntity.setSalesbillItemNo( ordSalesbillItemEntity.getSalesbillItemNo() );
        ordSalesbillInterfaceItemEntity.setSalesbillId( ordSalesbillItemEntity.getSalesbillId() );
        ordSalesbillInterfaceItemEntity.setSalesbillNo( ordSalesbillItemEntity.getSalesbillNo() );
        // The business bill type and invoice type are carried on each item row, so the interface
        // item does not depend on its header for them.
        ordSalesbillInterfaceItemEntity.setBusinessBillType( ordSalesbillItemEntity.getBusinessBillType() );
        ordSalesbillInterfaceItemEntity.setInvoiceType( ordSalesbillItemEntity.getInvoiceType() );
        ordSalesbillInterfaceItemEntity.setItemCode( ordSalesbillItemEntity.getItemCode() );
        ordSalesbillInterfaceItemEntity.setItemName( ordSalesbillItemEntity.getItemName() );
        ordSalesbillInterfaceItemEntity.setSplitCode( ordSalesbillItemEntity.getSplitCode() );
        ordSalesbillInterfaceItemEntity.setItemTypeCode( ordSalesbillItemEntity.getItemTypeCode() );
        ordSalesbillInterfaceItemEntity.setItemShortName( ordSalesbillItemEntity.getItemShortName() );
        ordSalesbillInterfaceItemEntity.setItemSpec( ordSalesbillItemEntity.getItemSpec() );
        // Unit prices and the discount and prepay triples are copied without rounding, matching
        // the item entity value for value.
        ordSalesbillInterfaceItemEntity.setUnitPriceWithTax( ordSalesbillItemEntity.getUnitPriceWithTax() );
        ordSalesbillInterfaceItemEntity.setUnitPrice( ordSalesbillItemEntity.getUnitPrice() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountWithTax( ordSalesbillItemEntity.getOutterDiscountWithTax() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountWithoutTax( ordSalesbillItemEntity.getOutterDiscountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountTax( ordSalesbillItemEntity.getOutterDiscountTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountWithTax( ordSalesbillItemEntity.getInnerDiscountWithTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountWithoutTax( ordSalesbillItemEntity.getInnerDiscountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountTax( ordSalesbillItemEntity.getInnerDiscountTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithTax( ordSalesbillItemEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithoutTax( ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountTax( ordSalesbillItemEntity.getOutterPrepayAmountTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithTax( ordSalesbillItemEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithoutTax( ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountTax( ordSalesbillItemEntity.getInnerPrepayAmountTax() );
        // Quantity, unit and the three amounts pass unchanged. Nothing here checks them against
        // each other.
        ordSalesbillInterfaceItemEntity.setQuantity( ordSalesbillItemEntity.getQuantity() );
        ordSalesbillInterfaceItemEntity.setQuantityUnit( ordSalesbillItemEntity.getQuantityUnit() );
        ordSalesbillInterfaceItemEntity.setAmountWithTax( ordSalesbillItemEntity.getAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setAmountWithoutTax( ordSalesbillItemEntity.getAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setTaxAmount( ordSalesbillItemEntity.getTaxAmount() );
        ordSalesbillInterfaceItemEntity.setTaxRate( ordSalesbillItemEntity.getTaxRate() );
        ordSalesbillInterfaceItemEntity.setTaxPre( ordSalesbillItemEntity.getTaxPre() );
        ordSalesbillInterfaceItemEntity.setTaxPreCon( ordSalesbillItemEntity.getTaxPreCon() );
        ordSalesbillInterfaceItemEntity.setZeroTax( ordSalesbillItemEntity.getZeroTax() );
        // Deductions and status are copied as they are. Status keeps its numeric type on this
        // path.
        ordSalesbillInterfaceItemEntity.setDeductions( ordSalesbillItemEntity.getDeductions() );
        ordSalesbillInterfaceItemEntity.setStatus( ordSalesbillItemEntity.getStatus() );
        ordSalesbillInterfaceItemEntity.setGoodsTaxNo( ordSalesbillItemEntity.getGoodsTaxNo() );
        ordSalesbillInterfaceItemEntity.setTaxConvertCode( ordSalesbillItemEntity.getTaxConvertCode() );
        // The goods version is carried here, while convertBillItem2BillItemInfo leaves it out.
        ordSalesbillInterfaceItemEntity.setGoodsNoVer( ordSalesbillItemEntity.getGoodsNoVer() );
        ordSalesbillInterfaceItemEntity.setLargeCategoryName( ordSalesbillItemEntity.getLargeCategoryName() );
        ordSalesbillInterfaceItemEntity.setMedianCategoryName( ordSalesbillItemEntity.getMedianCategoryName() );
        ordSalesbillInterfaceItemEntity.setSmallCategoryName( ordSalesbillItemEntity.getSmallCategoryName() );
        ordSalesbillInterfaceItemEntity.setCustomerNo( ordSalesbillItemEntity.getCustomerNo() );
        // The audit times and users keep the source values, so the interface row shows when the
        // item was created, not when it was copied.
        ordSalesbillInterfaceItemEntity.setCreateTime( ordSalesbillItemEntity.getCreateTime() );
        ordSalesbillInterfaceItemEntity.setCreateUser( ordSalesbillItemEntity.getCreateUser() );
        ordSalesbillInterfaceItemEntity.setUpdateTime( ordSalesbillItemEntity.getUpdateTime() );
        ordSalesbillInterfaceItemEntity.setUpdateUser( ordSalesbillItemEntity.getUpdateUser() );
        // Origin and the two tenant ids are copied without conversion. The interface item
        // therefore keeps origin in the entity's type.
        ordSalesbillInterfaceItemEntity.setOrigin( ordSalesbillItemEntity.getOrigin() );
        ordSalesbillInterfaceItemEntity.setSellerTenantId( ordSalesbillItemEntity.getSellerTenantId() );
        ordSalesbillInterfaceItemEntity.setPurchaserTenantId( ordSalesbillItemEntity.getPurchaserTenantId() );
        ordSalesbillInterfaceItemEntity.setRemark( ordSalesbillItemEntity.getRemark() );
        ordSalesbillInterfaceItemEntity.setExt1( ordSalesbillItemEntity.getExt1() );
        ordSalesbillInterfaceItemEntity.setExt2( ordSalesbillItemEntity.getExt2() );
        ordSalesbillInterfaceItemEntity.setExt3( ordSalesbillItemEntity.getExt3() );
        ordSalesbillInterfaceItemEntity.setExt4( ordSalesbillItemEntity.getExt4() );
        ordSalesbillInterfaceItemEntity.setExt5( ordSalesbillItemEntity.getExt5() );
        ordSalesbillInterfaceItemEntity.setExt6( ordSalesbillItemEntity.getExt6() );
        ordSalesbillInterfaceItemEntity.setExt7( ordSalesbillItemEntity.getExt7() );
        ordSalesbillInterfaceItemEntity.setExt8( ordSalesbillItemEntity.getExt8() );
        ordSalesbillInterfaceItemEntity.setExt9( ordSalesbillItemEntity.getExt9() );
        ordSalesbillInterfaceItemEntity.setExt10( ordSalesbillItemEntity.getExt10() );
        ordSalesbillInterfaceItemEntity.setExt11( ordSalesbillItemEntity.getExt11() );
        ordSalesbillInterfaceItemEntity.setExt12( ordSalesbillItemEntity.getExt12() );
        ordSalesbillInterfaceItemEntity.setExt13( ordSalesbillItemEntity.getExt13() );
        ordSalesbillInterfaceItemEntity.setExt14( ordSalesbillItemEntity.getExt14() );
        ordSalesbillInterfaceItemEntity.setExt15( ordSalesbillItemEntity.getExt15() );
        ordSalesbillInterfaceItemEntity.setExt16( ordSalesbillItemEntity.getExt16() );
        ordSalesbillInterfaceItemEntity.setExt17( ordSalesbillItemEntity.getExt17() );
        ordSalesbillInterfaceItemEntity.setExt18( ordSalesbillItemEntity.getExt18() );
        ordSalesbillInterfaceItemEntity.setExt19( ordSalesbillItemEntity.getExt19() );
        ordSalesbillInterfaceItemEntity.setExt20( ordSalesbillItemEntity.getExt20() );
        ordSalesbillInterfaceItemEntity.setSpecialItemType( ordSalesbillItemEntity.getSpecialItemType() );

        return ordSalesbillInterfaceItemEntity;
    }

    /**
     * Wraps convertBillItem2BillItemInterfaceEntity for lists. A null list gives null, order and
     * size are kept, and a null element maps to null.
     */
    @Override
    public List<OrdSalesbillInterfaceItemEntity> convertBillItemEntityList2BillInterfaceEntityList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList) {
        if ( ordSalesbillItemEntityList == null ) {
            return null;
        }

        // The new list is presized to the input so adding never regrows it.
        List<OrdSalesbillInterfaceItemEntity> list = new ArrayList<OrdSalesbillInterfaceItemEntity>( ordSalesbillItemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList ) {
            list.add( convertBillItem2BillItemInterfaceEntity( ordSalesbillItemEntity ) );
        }

        return list;
    }

    @Override
    public OrdSalesbillEntity convertAutoBillEntity2BillEntity(OrdAutoSalesbillEntity autoSalesbillEntity) {
        if ( autoSalesbillEntity == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The business key comes first. salesbillId and salesbillNo are copied unchanged so the
        // new entity names the same bill.
        ordSalesbillEntity.setSalesbillId( autoSalesbillEntity.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( autoSalesbillEntity.getSalesbillNo() );
        ordSalesbillEntity.setSellerNo( autoSalesbillEntity.getSellerNo() );
        ordSalesbillEntity.setSellerName( autoSalesbillEntity.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( autoSalesbillEntity.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( autoSalesbillEntity.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( autoSalesbillEntity.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( autoSalesbillEntity.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( autoSalesbillEntity.getSellerBankAccount() );
        // The seller and purchaser group and party ids pass through with no lookup.
        ordSalesbillEntity.setSellerGroupId( autoSalesbillEntity.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( autoSalesbillEntity.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( autoSalesbillEntity.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( autoSalesbillEntity.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( autoSalesbillEntity.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( autoSalesbillEntity.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( autoSalesbillEntity.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( autoSalesbillEntity.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( autoSalesbillEntity.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( autoSalesbillEntity.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( autoSalesbillEntity.getPurchaserId() );
        // The bill types, tax invoice source and system origin keep the auto record's values and
        // representation.
        ordSalesbillEntity.setBusinessBillType( autoSalesbillEntity.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( autoSalesbillEntity.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( autoSalesbillEntity.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( autoSalesbillEntity.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( autoSalesbillEntity.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( autoSalesbillEntity.getInvoiceType() );
        // Price method, flags, status and users pass through as numbers. No parsing happens, so
        // nothing in this method throws NumberFormatException.
        ordSalesbillEntity.setPriceMethod( autoSalesbillEntity.getPriceMethod() );
        ordSalesbillEntity.setAmountWithTax( autoSalesbillEntity.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( autoSalesbillEntity.getAmountWithoutTax() );
        ordSalesbillEntity.setTaxAmount( autoSalesbillEntity.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( autoSalesbillEntity.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( autoSalesbillEntity.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( autoSalesbillEntity.getAlreadyMakeAmountTaxAmount() );
        // The abandon-freeze and discount totals are copied unchanged, as are the outer and inner
        // discount and prepay amounts after them.
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( autoSalesbillEntity.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( autoSalesbillEntity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( autoSalesbillEntity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( autoSalesbillEntity.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( autoSalesbillEntity.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( autoSalesbillEntity.getDiscountTaxAmountTotal() );
        // The outer and inner discount and prepay amounts are carried without recomputation.
        ordSalesbillEntity.setOutterDiscountWithTax( autoSalesbillEntity.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( autoSalesbillEntity.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( autoSalesbillEntity.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( autoSalesbillEntity.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( autoSalesbillEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( autoSalesbillEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( autoSalesbillEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( autoSalesbillEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillEntity.setCooperateFlag( autoSalesbillEntity.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( autoSalesbillEntity.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( autoSalesbillEntity.getReceiveConfirmFlag() );
        ordSalesbillEntity.setStatus( autoSalesbillEntity.getStatus() );
        ordSalesbillEntity.setModifyMark( autoSalesbillEntity.getModifyMark() );
        ordSalesbillEntity.setCooperateModifyStatus( autoSalesbillEntity.getCooperateModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( autoSalesbillEntity.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( autoSalesbillEntity.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( autoSalesbillEntity.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( autoSalesbillEntity.getOriginPaperDrawDate() );
        // The red notification and the person and receiver fields are copied as plain values.
        ordSalesbillEntity.setRedNotification( autoSalesbillEntity.getRedNotification() );
        ordSalesbillEntity.setCheckerName( autoSalesbillEntity.getCheckerName() );
        ordSalesbillEntity.setCashierName( autoSalesbillEntity.getCashierName() );
        ordSalesbillEntity.setInvoicerName( autoSalesbillEntity.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( autoSalesbillEntity.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( autoSalesbillEntity.getReceiveUserTel() );
        ordSalesbillEntity.setCreateTime( autoSalesbillEntity.getCreateTime() );
        ordSalesbillEntity.setCreateUser( autoSalesbillEntity.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( autoSalesbillEntity.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( autoSalesbillEntity.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( autoSalesbillEntity.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( autoSalesbillEntity.getDeleteToken() );
        // The using status, customer number and addressee block follow unchanged.
        ordSalesbillEntity.setUsingStatus( autoSalesbillEntity.getUsingStatus() );
        ordSalesbillEntity.setCustomerNo( autoSalesbillEntity.getCustomerNo() );
        ordSalesbillEntity.setAddressee( autoSalesbillEntity.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( autoSalesbillEntity.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( autoSalesbillEntity.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( autoSalesbillEntity.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( autoSalesbillEntity.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( autoSalesbillEntity.getDirection() );
        ordSalesbillEntity.setLogisticRemark( autoSalesbillEntity.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( autoSalesbillEntity.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( autoSalesbillEntity.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( autoSalesbillEntity.getRemark() );
        ordSalesbillEntity.setExt1( autoSalesbillEntity.getExt1() );
        ordSalesbillEntity.setExt2( autoSalesbillEntity.getExt2() );
        ordSalesbillEntity.setExt3( autoSalesbillEntity.getExt3() );
        ordSalesbillEntity.setExt4( autoSalesbillEntity.getExt4() );
        ordSalesbillEntity.setExt5( autoSalesbillEntity.getExt5() );
        ordSalesbillEntity.setExt6( autoSalesbillEntity.getExt6() );
        ordSalesbillEntity.setExt7( autoSalesbillEntity.getExt7() );
        ordSalesbillEntity.setExt8( autoSalesbillEntity.getExt8() );
        ordSalesbillEntity.setExt9( autoSalesbillEntity.getExt9() );
        ordSalesbillEntity.setExt10( autoSalesbillEntity.getExt10() );
        ordSalesbillEntity.setExt11( autoSalesbillEntity.getExt11() );
        ordSalesbillEntity.setExt12( autoSalesbillEntity.getExt12() );
        ordSalesbillEntity.setExt13( autoSalesbillEntity.getExt13() );
        ordSalesbillEntity.setExt14( autoSalesbillEntity.getExt14() );
        ordSalesbillEntity.setExt15( autoSalesbillEntity.getExt15() );
        ordSalesbillEntity.setExt16( autoSalesbillEntity.getExt16() );
        ordSalesbillEntity.setExt17( autoSalesbillEntity.getExt17() );
        ordSalesbillEntity.setExt18( autoSalesbillEntity.getExt18() );
        ordSalesbillEntity.setExt19( autoSalesbillEntity.getExt19() );
        ordSalesbillEntity.setExt20( autoSalesbillEntity.getExt20() );
        ordSalesbillEntity.setExt21( autoSalesbillEntity.getExt21() );
        ordSalesbillEntity.setExt22( autoSalesbillEntity.getExt22() );
        ordSalesbillEntity.setExt23( autoSalesbillEntity.getExt23() );
        ordSalesbillEntity.setExt24( autoSalesbillEntity.getExt24() );
        ordSalesbillEntity.setExt25( autoSalesbillEntity.getExt25() );
        // System origin type and purchaser type are set last. The original salesbill number,
        // original amount, makeout, audit and match statuses and channel are not among the fields
        // this method reads.
        ordSalesbillEntity.setSystemOrigType( autoSalesbillEntity.getSystemOrigType() );
        ordSalesbillEntity.setPurchaserType( autoSalesbillEntity.getPurchaserType() );

        return ordSalesbillEntity;
    }

    /**
     * Wraps convertAutoBillEntity2BillEntity for lists. A null list gives null, size and order are
     * kept, and null elements stay null.
     */
    @Override
    public List<OrdSalesbillEntity> convertAutoBillEntityList2BillEntityList(List<OrdAutoSalesbillEntity> autoSalesbillEntityList) {
        if ( autoSalesbillEntityList == null ) {
            return null;
        }

        // The result list has the input's capacity and belongs to the caller.
        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( autoSalesbillEntityList.size() );
        for ( OrdAutoSalesbillEntity ordAutoSalesbillEntity : autoSalesbillEntityList ) {
            list.add( convertAutoBillEntity2BillEntity( ordAutoSalesbillEntity ) );
        }

        return list;
    }


    /**
     * Extracts the fields a tax-code lookup needs from one item: goods tax number, item name and
     * short name, tax rate as text, the tax preference flags and the zero-tax marker. Nothing
     * about amounts or quantities is carried.
     */
    @Override
    public TaxCodeModel convertBillItem2TaxConvertCodeModel(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        TaxCodeModel taxCodeModel = new TaxCodeModel();

        // The goods tax number and both names are copied as text without trimming, so lookups see
        // exactly what the item holds.
        taxCodeModel.setGoodsTaxNo( ordSalesbillItemEntity.getGoodsTaxNo() );
        taxCodeModel.setItemName( ordSalesbillItemEntity.getItemName() );
        taxCodeModel.setItemShortName( ordSalesbillItemEntity.getItemShortName() );
        // BigDecimal.toString keeps the scale: a rate stored as 0.13 gives "0.13" and one stored
        // as 0.130 gives "0.130", so code comparing these strings must allow for both. A tiny
        // value such as 0.0000001 prints in exponent form as "1E-7". The null check leaves the
        // rate unset instead of calling toString on null.
        if ( ordSalesbillItemEntity.getTaxRate() != null ) {
            taxCodeModel.setTaxRate( ordSalesbillItemEntity.getTaxRate().toString());
        }
        // The tax preference, its content and the zero-tax marker are copied as they are and keep
        // the entity's types.
        taxCodeModel.setTaxPre( ordSalesbillItemEntity.getTaxPre() );
        taxCodeModel.setTaxPreCon( ordSalesbillItemEntity.getTaxPreCon() );
        taxCodeModel.setZeroTax( ordSalesbillItemEntity.getZeroTax() );

        return taxCodeModel;
    }

    /**
     * Builds a goods query from an uploaded item and a triple of company and tenant data. Either
     * argument may be null. A missing item leaves the goods fields unset, and a missing triple
     * leaves the company and tenant fields unset. Only when both are null does the method return
     * null.
     */
    @Override
    public GoodsQueryWithPriorityRequest convert(
        UploadBillItems item,
        Tuple3<String, String, String> tuple3) {
        // Both arguments being null is the only case that gives null. One present argument is
        // enough to get a request, possibly with only half its fields filled.
        if (item == null && tuple3 == null) {
            return null;
        }
        GoodsQueryWithPriorityRequest goodsQueryWithPriorityRequest = new GoodsQueryWithPriorityRequest();
        if (item != null) {
            // The item values map onto differently named fields. The company cooperation goods
            // code becomes companyCode, the large category name becomes the goods classification,
            // the item name and code become the goods name and number, and the tenant cooperation
            // goods code becomes tenantCode.
            goodsQueryWithPriorityRequest.setCompanyCode(item.getCompanyCooperationGoodsCode());
            goodsQueryWithPriorityRequest.setGoodsClassification(item.getLargeCategoryName());
            goodsQueryWithPriorityRequest.setGoodsName(item.getItemName());
            goodsQueryWithPriorityRequest.setGoodsNo(item.getItemCode());
            goodsQueryWithPriorityRequest.setTenantCode(item.getTenantCooperationGoodsCode());

        }

        // tuple3: company name, company tax number, tenant name
        if (tuple3 != null) {
            // The triple's positions must arrive in the order this method reads them. If the first
            // two were swapped, a tax number would land in companyName without any error here.
            goodsQueryWithPriorityRequest.setCompanyName(tuple3._1());
            goodsQueryWithPriorityRequest.setCompanyTaxNo(tuple3._2());
            goodsQueryWithPriorityRequest.setTenantName(tuple3._3());
        }

        return goodsQueryWithPriorityRequest;
    }

    /**
     * Builds an item view from an item entity plus two bill-level values, the salesbill number and
     * the price method, which come from the arguments rather than from the entity. It returns null
     * only when all three arguments are null. With a null entity it still returns a view holding
     * just the number and price method.
     */
    @Override
    public OrdSalesbillItemVO convert(
        OrdSalesbillItemEntity entity,
        String salesbillNo,
        Integer priceMethod) {

        // All three arguments must be null for a null result; any one non-null argument gives a
        // new view.
        if (entity == null && salesbillNo == null && priceMethod == null) {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        // The entity block is skipped as a whole when entity is null, so none of its conversions
        // run.
        if (entity != null) {
            // The already-issued amounts are set first. Order does not matter, because every
            // setter writes a separate field.
            ordSalesbillItemVO.setAlreadyAmountWithTax(entity.getAlreadyAmountWithTax());
            ordSalesbillItemVO.setAlreadyAmountWithoutTax(entity.getAlreadyAmountWithoutTax());
            ordSalesbillItemVO.setAlreadyTaxAmount(entity.getAlreadyTaxAmount());
            ordSalesbillItemVO.setSalesbillItemId(entity.getSalesbillItemId());
            ordSalesbillItemVO.setSalesbillId(entity.getSalesbillId());
            ordSalesbillItemVO.setSalesbillItemNo(entity.getSalesbillItemNo());
            ordSalesbillItemVO.setInvoiceType(entity.getInvoiceType());
            // The item code, name, split code, type code, short name and spec are copied as text
            // with no normalisation.
            ordSalesbillItemVO.setItemCode(entity.getItemCode());
            ordSalesbillItemVO.setItemName(entity.getItemName());
            ordSalesbillItemVO.setSplitCode(entity.getSplitCode());
            ordSalesbillItemVO.setItemTypeCode(entity.getItemTypeCode());
            ordSalesbillItemVO.setItemShortName(entity.getItemShortName());
            ordSalesbillItemVO.setItemSpec(entity.getItemSpec());
            ordSalesbillItemVO.setUnitPriceWithTax(entity.getUnitPriceWithTax());
            ordSalesbillItemVO.setUnitPrice(entity.getUnitPrice());
            ordSalesbillItemVO.setOutterDiscountWithTax(entity.getOutterDiscountWithTax());
            ordSalesbillItemVO.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax());
            ordSalesbillItemVO.setOutterDiscountTax(entity.getOutterDiscountTax());
            ordSalesbillItemVO.setInnerDiscountWithTax(entity.getInnerDiscountWithTax());
            ordSalesbillItemVO.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax());
            ordSalesbillItemVO.setInnerDiscountTax(entity.getInnerDiscountTax());
            ordSalesbillItemVO.setOutterPrepayAmountWithTax(entity.getOutterPrepayAmountWithTax());
            ordSalesbillItemVO.setOutterPrepayAmountWithoutTax(entity.getOutterPrepayAmountWithoutTax());
            ordSalesbillItemVO.setOutterPrepayAmountTax(entity.getOutterPrepayAmountTax());
            ordSalesbillItemVO.setInnerPrepayAmountWithTax(entity.getInnerPrepayAmountWithTax());
            ordSalesbillItemVO.setInnerPrepayAmountWithoutTax(entity.getInnerPrepayAmountWithoutTax());
            ordSalesbillItemVO.setInnerPrepayAmountTax(entity.getInnerPrepayAmountTax());
            // Quantity, unit and the three amounts pass unchanged, with no cross-check against
            // unit price.
            ordSalesbillItemVO.setQuantity(entity.getQuantity());
            ordSalesbillItemVO.setQuantityUnit(entity.getQuantityUnit());
            ordSalesbillItemVO.setAmountWithTax(entity.getAmountWithTax());
            ordSalesbillItemVO.setAmountWithoutTax(entity.getAmountWithoutTax());
            ordSalesbillItemVO.setTaxAmount(entity.getTaxAmount());
            // The tax rate and the preference fields keep their types here. Only the tax-code
            // model converts the rate to text.
            ordSalesbillItemVO.setTaxRate(entity.getTaxRate());
            ordSalesbillItemVO.setTaxPre(entity.getTaxPre());
            ordSalesbillItemVO.setTaxPreCon(entity.getTaxPreCon());
            ordSalesbillItemVO.setZeroTax(entity.getZeroTax());
            ordSalesbillItemVO.setDeductions(entity.getDeductions());
            // Status is numeric on the entity and text on the view, so 2 becomes "2" and null
            // stays unset.
            if (entity.getStatus() != null) {
                ordSalesbillItemVO.setStatus(String.valueOf(entity.getStatus()));
            }
            ordSalesbillItemVO.setModifyMark(entity.getModifyMark());
            ordSalesbillItemVO.setGoodsTaxNo(entity.getGoodsTaxNo());
            ordSalesbillItemVO.setTaxConvertCode(entity.getTaxConvertCode());
            ordSalesbillItemVO.setLargeCategoryName(entity.getLargeCategoryName());
            ordSalesbillItemVO.setMedianCategoryName(entity.getMedianCategoryName());
            ordSalesbillItemVO.setSmallCategoryName(entity.getSmallCategoryName());
            ordSalesbillItemVO.setCreateTime(entity.getCreateTime());
            // The create and update users become their decimal text, so 55L becomes "55". The
            // create and update times pass unchanged.
            if (entity.getCreateUser() != null) {
                ordSalesbillItemVO.setCreateUser(String.valueOf(entity.getCreateUser()));
            }
            ordSalesbillItemVO.setUpdateTime(entity.getUpdateTime());
            ordSalesbillItemVO.setRemark(entity.getRemark());
            if (entity.getUpdateUser() != null) {
                ordSalesbillItemVO.setUpdateUser(String.valueOf(entity.getUpdateUser()));
            }
            // Origin becomes text by the same rule. A view built here shows origin as a string,
            // while BillItemInfo keeps the entity's type.
            if (entity.getOrigin() != null) {
                ordSalesbillItemVO.setOrigin(String.valueOf(entity.getOrigin()));
            }
            // Ext fields are copied one to one. ext5 is written before ext4, which has no effect
            // since each setter writes its own field.
            ordSalesbillItemVO.setExt1(entity.getExt1());
            ordSalesbillItemVO.setExt2(entity.getExt2());
            ordSalesbillItemVO.setExt3(entity.getExt3());
            ordSalesbillItemVO.setExt5(entity.getExt5());
            ordSalesbillItemVO.setExt4(entity.getExt4());
            ordSalesbillItemVO.setExt6(entity.getExt6());
            ordSalesbillItemVO.setExt7(entity.getExt7());
            ordSalesbillItemVO.setExt8(entity.getExt8());
            ordSalesbillItemVO.setExt9(entity.getExt9());
            ordSalesbillItemVO.setExt10(entity.getExt10());
            ordSalesbillItemVO.setExt11(entity.getExt11());
            ordSalesbillItemVO.setExt12(entity.getExt12());
            ordSalesbillItemVO.setExt13(entity.getExt13());
            ordSalesbillItemVO.setExt14(entity.getExt14());
            ordSalesbillItemVO.setExt15(entity.getExt15());
            ordSalesbillItemVO.setExt16(entity.getExt16());
            ordSalesbillItemVO.setExt17(entity.getExt17());
            ordSalesbillItemVO.setExt18(entity.getExt18());
            ordSalesbillItemVO.setExt19(entity.getExt19());
            ordSalesbillItemVO.setExt20(entity.getExt20());
            // Goods version, the abandon-freeze amounts, special item type and batch number pass
            // unchanged. The batch number is not turned into text here, as it is in
            // convertBillItem2BillItemInfo.
            ordSalesbillItemVO.setGoodsNoVer(entity.getGoodsNoVer());
            ordSalesbillItemVO.setAbandonFreezeAmountWithTax(entity.getAbandonFreezeAmountWithTax());
            ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax(entity.getAbandonFreezeAmountWithoutTax());
            ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount(entity.getAbandonFreezeAmountTaxAmount());
            ordSalesbillItemVO.setSpecialItemType(entity.getSpecialItemType());
            ordSalesbillItemVO.setBatchNo(entity.getBatchNo());
        }

        // The bill number comes from the argument, not from the entity. A null argument sets the
        // view's bill number to null.
        ordSalesbillItemVO.setSalesbillNo(salesbillNo);
        // Price method is text on the view, so String.valueOf(1) gives "1". A null argument leaves
        // the field unset.
        if (priceMethod != null) {
            ordSalesbillItemVO.setPriceMethod(String.valueOf(priceMethod));
        }

        return ordSalesbillItemVO;
    }

    /**
     * 复制数据对象
     */
    @Override
    public OrdSalesbillVO copy(OrdSalesbillVO billVo) {
        // Makes a new view with the same values as billVo, including view-only fields such as
        // invoice kind, detail count, the un-made amounts, settlement number, allow-add flag,
        // un-issuance reason and the selection data. Nothing is converted, since source and target
        // have the same type. A null view gives null.
        if ( billVo == null ) {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();


        // Invoice kind, detail count and the un-made amounts are carried here but read by neither
        // toEntity nor convertBillEntity2BillVO. A view sent through those two mappings comes back
        // without them.
        ordSalesbillVO.setInvoiceKind( billVo.getInvoiceKind() );
        ordSalesbillVO.setDetailsCount( billVo.getDetailsCount() );
        ordSalesbillVO.setUnMakeAmountWithTax( billVo.getUnMakeAmountWithTax() );
        ordSalesbillVO.setUnMakeAmountWithoutTax( billVo.getUnMakeAmountWithoutTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithTax( billVo.getAbandonFreezeAmountWithTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax( billVo.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillVO.setDiscountWithTaxTotal( billVo.getDiscountWithTaxTotal() );
        ordSalesbillVO.setDiscountWithoutTaxTotal( billVo.getDiscountWithoutTaxTotal() );
        ordSalesbillVO.setDiscountTaxAmountTotal( billVo.getDiscountTaxAmountTotal() );
        // The business key and settlement number are copied first, so the copy names the same bill
        // as the original.
        ordSalesbillVO.setSalesbillId( billVo.getSalesbillId() );
        ordSalesbillVO.setSalesbillNo( billVo.getSalesbillNo() );
        ordSalesbillVO.setOriginSalesbillNo( billVo.getOriginSalesbillNo() );
        // The settlement number is one field this copy keeps that convertBillEntity2BillVO never
        // sets.
        ordSalesbillVO.setSettlementNo( billVo.getSettlementNo() );
        ordSalesbillVO.setSellerNo( billVo.getSellerNo() );
        ordSalesbillVO.setSellerName( billVo.getSellerName() );
        ordSalesbillVO.setSellerTaxNo( billVo.getSellerTaxNo() );
        ordSalesbillVO.setSellerTel( billVo.getSellerTel() );
        ordSalesbillVO.setSellerAddress( billVo.getSellerAddress() );
        ordSalesbillVO.setSellerBankName( billVo.getSellerBankName() );
        ordSalesbillVO.setSellerBankAccount( billVo.getSellerBankAccount() );
        ordSalesbillVO.setSellerGroupId( billVo.getSellerGroupId() );
        ordSalesbillVO.setSellerId( billVo.getSellerId() );
        ordSalesbillVO.setPurchaserNo( billVo.getPurchaserNo() );
        ordSalesbillVO.setPurchaserName( billVo.getPurchaserName() );
        ordSalesbillVO.setPurchaserTaxNo( billVo.getPurchaserTaxNo() );
        ordSalesbillVO.setPurchaserTel( billVo.getPurchaserTel() );
        ordSalesbillVO.setPurchaserAddress( billVo.getPurchaserAddress() );
        ordSalesbillVO.setPurchaserBankName( billVo.getPurchaserBankName() );
        ordSalesbillVO.setPurchaserBankAccount( billVo.getPurchaserBankAccount() );
        ordSalesbillVO.setPurchaserGroupId( billVo.getPurchaserGroupId() );
        ordSalesbillVO.setPurchaserId( billVo.getPurchaserId() );
        ordSalesbillVO.setBusinessBillType( billVo.getBusinessBillType() );
        ordSalesbillVO.setSystemOrig( billVo.getSystemOrig() );
        ordSalesbillVO.setSystemOrigType( billVo.getSystemOrigType() );
        ordSalesbillVO.setSalesbillType( billVo.getSalesbillType() );
        ordSalesbillVO.setReceiptType( billVo.getReceiptType() );
        ordSalesbillVO.setInvoiceType( billVo.getInvoiceType() );
        // Price method, the flags and status are already text on both sides. They are copied with
        // no parse, so nothing here can raise NumberFormatException.
        ordSalesbillVO.setPriceMethod( billVo.getPriceMethod() );
        ordSalesbillVO.setAmountWithTax( billVo.getAmountWithTax() );
        ordSalesbillVO.setAmountWithoutTax( billVo.getAmountWithoutTax() );
        ordSalesbillVO.setOriginAmount( billVo.getOriginAmount() );
        ordSalesbillVO.setTaxAmount( billVo.getTaxAmount() );
        ordSalesbillVO.setAlreadyMakeAmountWithTax( billVo.getAlreadyMakeAmountWithTax() );
        ordSalesbillVO.setAlreadyMakeAmountWithoutTax( billVo.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillVO.setAlreadyMakeAmountTaxAmount( billVo.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillVO.setAbandonFreezeAmountTaxAmount( billVo.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillVO.setOutterDiscountWithTax( billVo.getOutterDiscountWithTax() );
        ordSalesbillVO.setOutterDiscountWithoutTax( billVo.getOutterDiscountWithoutTax() );
        ordSalesbillVO.setInnerDiscountWithTax( billVo.getInnerDiscountWithTax() );
        ordSalesbillVO.setInnerDiscountWithoutTax( billVo.getInnerDiscountWithoutTax() );
        ordSalesbillVO.setOutterPrepayAmountWithTax( billVo.getOutterPrepayAmountWithTax() );
        ordSalesbillVO.setOutterPrepayAmountWithoutTax( billVo.getOutterPrepayAmountWithoutTax() );
        ordSalesbillVO.setInnerPrepayAmountWithTax( billVo.getInnerPrepayAmountWithTax() );
        ordSalesbillVO.setInnerPrepayAmountWithoutTax( billVo.getInnerPrepayAmountWithoutTax() );
        // The cooperation, confirmation and status values are copied as text exactly as the
        // original holds them, leading zeros included.
        ordSalesbillVO.setCooperateFlag( billVo.getCooperateFlag() );
        ordSalesbillVO.setCooperateModifyStatus( billVo.getCooperateModifyStatus() );
        ordSalesbillVO.setUploadConfirmFlag( billVo.getUploadConfirmFlag() );
        ordSalesbillVO.setReceiveConfirmFlag( billVo.getReceiveConfirmFlag() );
        ordSalesbillVO.setStatus( billVo.getStatus() );
        ordSalesbillVO.setModifyMark( billVo.getModifyMark() );
        ordSalesbillVO.setOriginInvoiceNo( billVo.getOriginInvoiceNo() );
        ordSalesbillVO.setOriginInvoiceCode( billVo.getOriginInvoiceCode() );
        ordSalesbillVO.setOriginInvoiceType( billVo.getOriginInvoiceType() );
        ordSalesbillVO.setOriginPaperDrawDate( billVo.getOriginPaperDrawDate() );
        ordSalesbillVO.setRedNotification( billVo.getRedNotification() );
        ordSalesbillVO.setCheckerName( billVo.getCheckerName() );
        ordSalesbillVO.setCashierName( billVo.getCashierName() );
        ordSalesbillVO.setInvoicerName( billVo.getInvoicerName() );
        ordSalesbillVO.setReceiveUserEmail( billVo.getReceiveUserEmail() );
        ordSalesbillVO.setReceiveUserTel( billVo.getReceiveUserTel() );
        // The audit times and users are copied unchanged, so the copy does not look newer than the
        // original.
        ordSalesbillVO.setCreateTime( billVo.getCreateTime() );
        ordSalesbillVO.setCreateUser( billVo.getCreateUser() );
        ordSalesbillVO.setUpdateTime( billVo.getUpdateTime() );
        ordSalesbillVO.setUpdateUser( billVo.getUpdateUser() );
        ordSalesbillVO.setSysOrgId( billVo.getSysOrgId() );
        ordSalesbillVO.setDeleteToken( billVo.getDeleteToken() );
        ordSalesbillVO.setUsingStatus( billVo.getUsingStatus() );
        ordSalesbillVO.setCustomerNo( billVo.getCustomerNo() );
        ordSalesbillVO.setAddressee( billVo.getAddressee() );
        ordSalesbillVO.setAddresseeTel( billVo.getAddresseeTel() );
        ordSalesbillVO.setAddresseeProvince( billVo.getAddresseeProvince() );
        ordSalesbillVO.setAddresseeCity( billVo.getAddresseeCity() );
        ordSalesbillVO.setAddresseeCounty( billVo.getAddresseeCounty() );
        ordSalesbillVO.setDirection( billVo.getDirection() );
        ordSalesbillVO.setLogisticRemark( billVo.getLogisticRemark() );
        ordSalesbillVO.setSellerTenantId( billVo.getSellerTenantId() );
        ordSalesbillVO.setPurchaserTenantId( billVo.getPurchaserTenantId() );
        ordSalesbillVO.setExt1( billVo.getExt1() );
        ordSalesbillVO.setExt2( billVo.getExt2() );
        ordSalesbillVO.setExt3( billVo.getExt3() );
        ordSalesbillVO.setExt4( billVo.getExt4() );
        ordSalesbillVO.setExt5( billVo.getExt5() );
        ordSalesbillVO.setExt6( billVo.getExt6() );
        ordSalesbillVO.setExt7( billVo.getExt7() );
        ordSalesbillVO.setExt8( billVo.getExt8() );
        ordSalesbillVO.setExt9( billVo.getExt9() );
        ordSalesbillVO.setExt10( billVo.getExt10() );
        ordSalesbillVO.setExt11( billVo.getExt11() );
        ordSalesbillVO.setExt12( billVo.getExt12() );
        ordSalesbillVO.setExt13( billVo.getExt13() );
        ordSalesbillVO.setExt14( billVo.getExt14() );
        ordSalesbillVO.setExt15( billVo.getExt15() );
        ordSalesbillVO.setExt16( billVo.getExt16() );
        ordSalesbillVO.setExt17( billVo.getExt17() );
        ordSalesbillVO.setExt18( billVo.getExt18() );
        ordSalesbillVO.setExt19( billVo.getExt19() );
        ordSalesbillVO.setExt20( billVo.getExt20() );
        ordSalesbillVO.setExt21( billVo.getExt21() );
        ordSalesbillVO.setExt22( billVo.getExt22() );
        ordSalesbillVO.setExt23( billVo.getExt23() );
        ordSalesbillVO.setExt24( billVo.getExt24() );
        ordSalesbillVO.setExt25( billVo.getExt25() );
        ordSalesbillVO.setRemark( billVo.getRemark() );
        ordSalesbillVO.setMakeoutStatus( billVo.getMakeoutStatus() );
        ordSalesbillVO.setAuditStatus( billVo.getAuditStatus() );
        ordSalesbillVO.setApplyInvalidFlag( billVo.getApplyInvalidFlag() );
        ordSalesbillVO.setMatchStatus( billVo.getMatchStatus() );
        ordSalesbillVO.setMakingReason( billVo.getMakingReason() );
        ordSalesbillVO.setTaxInvoiceSource( billVo.getTaxInvoiceSource() );
        // The allow-add flag, channel, process remark, un-issuance reason and all-selected flag
        // are copied as they are.
        ordSalesbillVO.setAllowAddItem( billVo.getAllowAddItem() );
        ordSalesbillVO.setChannel( billVo.getChannel() );
        ordSalesbillVO.setProcessRemark( billVo.getProcessRemark() );
        ordSalesbillVO.setUnIssuanceReason( billVo.getUnIssuanceReason() );
        ordSalesbillVO.setAllSelectedDetail( billVo.getAllSelectedDetail() );
        // The detail id list gets a new ArrayList. Adding or removing ids on the copy does not
        // affect the original, and the Long ids themselves cannot change.
        List<Long> list = billVo.getDetailIdList();
        if ( list != null ) {
            ordSalesbillVO.setDetailIdList( new ArrayList<>( list ) );
        }
        // The details get a new outer list but the same OrdSalesbillItemVO objects. Removing a
        // detail from the copy leaves the original's list intact, while changing a field of a
        // detail changes it in both views.
        List<OrdSalesbillItemVO> list1 = billVo.getDetails();
        if ( list1 != null ) {
            ordSalesbillVO.setDetails( new ArrayList<>( list1 ) );
        }
        ordSalesbillVO.setGeneration( billVo.getGeneration() );
        ordSalesbillVO.setPurchaserType( billVo.getPurchaserType() );

        return ordSalesbillVO;
    }

    /**
     * Builds the BillMain form of a stored bill. The bill id and the three main amounts become
     * text, while price method, status and most other fields are copied as they are. Discount and
     * prepay amounts and bill items are not set here, unlike toBillMain(BillMainExt), which
     * carries all three.
     */
    @Override
    public BillMain toBillMain(OrdSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        BillMain billMain = new BillMain();

        // The original paper draw date, original invoice type and remark are copied first, with no
        // conversion.
        billMain.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        billMain.setOriginInvoiceType( entity.getOriginInvoiceType() );
        billMain.setRemark( entity.getRemark() );
        // The import batch number is text on both sides and copied without parsing, unlike the
        // interface-entity mapping, which turns it into a long.
        billMain.setImportBatchNo( entity.getImportBatchNo() );
        // salesbillId is a number on the entity and text here, so 9001L becomes "9001".
        // billMainExtToOrdSalesbillEntity performs the reverse with Long.parseLong.
        if ( entity.getSalesbillId() != null ) {
            billMain.setSalesbillId( String.valueOf( entity.getSalesbillId() ) );
        }
        billMain.setSalesbillNo( entity.getSalesbillNo() );
        billMain.setSellerNo( entity.getSellerNo() );
        billMain.setSellerName( entity.getSellerName() );
        billMain.setSellerTaxNo( entity.getSellerTaxNo() );
        billMain.setSellerTel( entity.getSellerTel() );
        billMain.setSellerAddress( entity.getSellerAddress() );
        billMain.setSellerBankName( entity.getSellerBankName() );
        billMain.setSellerBankAccount( entity.getSellerBankAccount() );
        billMain.setSellerTenantId( entity.getSellerTenantId() );
        billMain.setPurchaserNo( entity.getPurchaserNo() );
        billMain.setPurchaserName( entity.getPurchaserName() );
        billMain.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        billMain.setPurchaserTel( entity.getPurchaserTel() );
        billMain.setPurchaserAddress( entity.getPurchaserAddress() );
        billMain.setPurchaserBankName( entity.getPurchaserBankName() );
        billMain.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        billMain.setPurchaserTenantId( entity.getPurchaserTenantId() );
        billMain.setPurchaserId( entity.getPurchaserId() );
        // System origin, the bill types, invoice type and tax invoice source pass unchanged. Price
        // method keeps its numeric type on this path.
        billMain.setSystemOrig( entity.getSystemOrig() );
        billMain.setBusinessBillType( entity.getBusinessBillType() );
        billMain.setSalesbillType( entity.getSalesbillType() );
        billMain.setInvoiceType( entity.getInvoiceType() );
        billMain.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        billMain.setPriceMethod( entity.getPriceMethod() );
        // The amounts become text through BigDecimal.toString, which keeps the scale, so 118.00
        // stays "118.00". Very small values print in exponent form, 0.0000001 as "1E-7". Each
        // amount is null-guarded, so a missing one leaves its field unset instead of throwing
        // NullPointerException.
        if ( entity.getAmountWithTax() != null ) {
            billMain.setAmountWithTax( entity.getAmountWithTax().toString() );
        }
        if ( entity.getAmountWithoutTax() != null ) {
            billMain.setAmountWithoutTax( entity.getAmountWithoutTax().toString() );
        }
        if ( entity.getTaxAmount() != null ) {
            billMain.setTaxAmount( entity.getTaxAmount().toString() );
        }
        billMain.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        billMain.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        // The red notification, person names and receiver contacts are copied as plain values.
        billMain.setRedNotification( entity.getRedNotification() );
        billMain.setCheckerName( entity.getCheckerName() );
        billMain.setCashierName( entity.getCashierName() );
        billMain.setInvoicerName( entity.getInvoicerName() );
        billMain.setReceiveUserEmail( entity.getReceiveUserEmail() );
        billMain.setReceiveUserTel( entity.getReceiveUserTel() );
        // Status is copied without conversion here, while toBillInfo turns it into text.
        billMain.setStatus( entity.getStatus() );
        billMain.setExt1( entity.getExt1() );
        billMain.setExt2( entity.getExt2() );
        billMain.setExt3( entity.getExt3() );
        billMain.setExt4( entity.getExt4() );
        billMain.setExt5( entity.getExt5() );
        billMain.setExt6( entity.getExt6() );
        billMain.setExt7( entity.getExt7() );
        billMain.setExt8( entity.getExt8() );
        billMain.setExt9( entity.getExt9() );
        billMain.setExt10( entity.getExt10() );
        billMain.setExt11( entity.getExt11() );
        billMain.setExt12( entity.getExt12() );
        billMain.setExt13( entity.getExt13() );
        billMain.setExt14( entity.getExt14() );
        billMain.setExt15( entity.getExt15() );
        billMain.setExt16( entity.getExt16() );
        billMain.setExt17( entity.getExt17() );
        billMain.setExt18( entity.getExt18() );
        billMain.setExt19( entity.getExt19() );
        billMain.setExt20( entity.getExt20() );
        billMain.setExt21( entity.getExt21() );
        billMain.setExt22( entity.getExt22() );
        billMain.setExt23( entity.getExt23() );
        billMain.setExt24( entity.getExt24() );
        billMain.setExt25( entity.getExt25() );
        // The logistic remark and the addressee fields close the mapping, followed by purchaser
        // type.
        billMain.setLogisticRemark( entity.getLogisticRemark() );
        billMain.setAddresseeCity( entity.getAddresseeCity() );
        billMain.setAddresseeCounty( entity.getAddresseeCounty() );
        billMain.setAddresseeTel( entity.getAddresseeTel() );
        billMain.setAddresseeProvince( entity.getAddresseeProvince() );
        billMain.setAddressee( entity.getAddressee() );
        billMain.setPurchaserType( entity.getPurchaserType() );

        return billMain;
    }

    /**
     * Converts the extended form into a plain BillMain. Amounts are copied as text, and the bill
     * item list goes into a new list. Unlike the entity overload, discount and prepay amounts are
     * included. Nothing is parsed, so numeric text that is malformed passes through here unchecked
     * and only fails where billMainExtToOrdSalesbillEntity parses it.
     */
    @Override
    public BillMain toBillMain(BillMainExt billMainExt) {
        if ( billMainExt == null ) {
            return null;
        }

        BillMain billMain = new BillMain();

        // The original paper draw date, invoice type, remark and import batch number copy
        // unchanged.
        billMain.setOriginPaperDrawDate( billMainExt.getOriginPaperDrawDate() );
        billMain.setOriginInvoiceType( billMainExt.getOriginInvoiceType() );
        billMain.setRemark( billMainExt.getRemark() );
        billMain.setImportBatchNo( billMainExt.getImportBatchNo() );
        // salesbillId is text on both sides here, so it is copied without Long.parseLong.
        billMain.setSalesbillId( billMainExt.getSalesbillId() );
        billMain.setSalesbillNo( billMainExt.getSalesbillNo() );
        billMain.setSellerNo( billMainExt.getSellerNo() );
        billMain.setSellerName( billMainExt.getSellerName() );
        billMain.setSellerTaxNo( billMainExt.getSellerTaxNo() );
        billMain.setSellerTel( billMainExt.getSellerTel() );
        billMain.setSellerAddress( billMainExt.getSellerAddress() );
        billMain.setSellerBankName( billMainExt.getSellerBankName() );
        billMain.setSellerBankAccount( billMainExt.getSellerBankAccount() );
        billMain.setSellerTenantId( billMainExt.getSellerTenantId() );
        billMain.setPurchaserNo( billMainExt.getPurchaserNo() );
        billMain.setPurchaserName( billMainExt.getPurchaserName() );
        billMain.setPurchaserTaxNo( billMainExt.getPurchaserTaxNo() );
        billMain.setPurchaserTel( billMainExt.getPurchaserTel() );
        billMain.setPurchaserAddress( billMainExt.getPurchaserAddress() );
        billMain.setPurchaserBankName( billMainExt.getPurchaserBankName() );
        billMain.setPurchaserBankAccount( billMainExt.getPurchaserBankAccount() );
        billMain.setPurchaserTenantId( billMainExt.getPurchaserTenantId() );
        billMain.setPurchaserId( billMainExt.getPurchaserId() );
        billMain.setSystemOrig( billMainExt.getSystemOrig() );
        billMain.setBusinessBillType( billMainExt.getBusinessBillType() );
        billMain.setSalesbillType( billMainExt.getSalesbillType() );
        billMain.setInvoiceType( billMainExt.getInvoiceType() );
        billMain.setTaxInvoiceSource( billMainExt.getTaxInvoiceSource() );
        billMain.setPriceMethod( billMainExt.getPriceMethod() );
        // The amount, discount and prepay figures are text on both types and copied as they are.
        // Nothing checks that with-tax equals without-tax plus tax.
        billMain.setAmountWithTax( billMainExt.getAmountWithTax() );
        billMain.setAmountWithoutTax( billMainExt.getAmountWithoutTax() );
        billMain.setTaxAmount( billMainExt.getTaxAmount() );
        // The discount and prepay triples are carried on this path and on copy(BillMain), but not
        // on toBillMain(OrdSalesbillEntity).
        billMain.setDiscountWithTax( billMainExt.getDiscountWithTax() );
        billMain.setDiscountWithoutTax( billMainExt.getDiscountWithoutTax() );
        billMain.setDiscountTax( billMainExt.getDiscountTax() );
        billMain.setPrePayWithoutTax( billMainExt.getPrePayWithoutTax() );
        billMain.setPrePayTax( billMainExt.getPrePayTax() );
        billMain.setPrePayWithTax( billMainExt.getPrePayWithTax() );
        billMain.setOriginInvoiceNo( billMainExt.getOriginInvoiceNo() );
        billMain.setOriginInvoiceCode( billMainExt.getOriginInvoiceCode() );
        billMain.setRedNotification( billMainExt.getRedNotification() );
        billMain.setCheckerName( billMainExt.getCheckerName() );
        billMain.setCashierName( billMainExt.getCashierName() );
        billMain.setInvoicerName( billMainExt.getInvoicerName() );
        billMain.setReceiveUserEmail( billMainExt.getReceiveUserEmail() );
        billMain.setReceiveUserTel( billMainExt.getReceiveUserTel() );
        billMain.setStatus( billMainExt.getStatus() );
        billMain.setExt1( billMainExt.getExt1() );
        billMain.setExt2( billMainExt.getExt2() );
        billMain.setExt3( billMainExt.getExt3() );
        billMain.setExt4( billMainExt.getExt4() );
        billMain.setExt5( billMainExt.getExt5() );
        billMain.setExt6( billMainExt.getExt6() );
        billMain.setExt7( billMainExt.getExt7() );
        billMain.setExt8( billMainExt.getExt8() );
        billMain.setExt9( billMainExt.getExt9() );
        billMain.setExt10( billMainExt.getExt10() );
        billMain.setExt11( billMainExt.getExt11() );
        billMain.setExt12( billMainExt.getExt12() );
        billMain.setExt13( billMainExt.getExt13() );
        billMain.setExt14( billMainExt.getExt14() );
        billMain.setExt15( billMainExt.getExt15() );
        billMain.setExt16( billMainExt.getExt16() );
        billMain.setExt17( billMainExt.getExt17() );
        billMain.setExt18( billMainExt.getExt18() );
        billMain.setExt19( billMainExt.getExt19() );
        billMain.setExt20( billMainExt.getExt20() );
        billMain.setExt21( billMainExt.getExt21() );
        billMain.setExt22( billMainExt.getExt22() );
        billMain.setExt23( billMainExt.getExt23() );
        billMain.setExt24( billMainExt.getExt24() );
        billMain.setExt25( billMainExt.getExt25() );
        billMain.setLogisticRemark( billMainExt.getLogisticRemark() );
        // The bill items go into a new outer list holding the same BillItem objects. Editing an
        // item through the BillMain also edits it in the BillMainExt.
        List<BillItem> list = billMainExt.getBillItems();
        if ( list != null ) {
            billMain.setBillItems( new ArrayList<BillItem>( list ) );
        }
        // The addressee fields and purchaser type are set after the items. Order does not matter
        // for the result.
        billMain.setAddresseeCity( billMainExt.getAddresseeCity() );
        billMain.setAddresseeCounty( billMainExt.getAddresseeCounty() );
        billMain.setAddresseeTel( billMainExt.getAddresseeTel() );
        billMain.setAddresseeProvince( billMainExt.getAddresseeProvince() );
        billMain.setAddressee( billMainExt.getAddressee() );
        billMain.setPurchaserType( billMainExt.getPurchaserType() );

        return billMain;
    }

    /**
     * Converts each entity through toBillMain(OrdSalesbillEntity). A null list gives null, and
     * size and order are kept.
     */
    @Override
    public List<BillMain> toBillMains(List<OrdSalesbillEntity> entities) {
        if ( entities == null ) {
            return null;
        }

        // The new list has the input's capacity, and a null entity maps to a null BillMain at the
        // same index.
        List<BillMain> list = new ArrayList<BillMain>( entities.size() );
        for ( OrdSalesbillEntity ordSalesbillEntity : entities ) {
            list.add( toBillMain( ordSalesbillEntity ) );
        }

        return list;
    }

    /**
     * Copies a bill-item update request. The scalar settings are copied as values. The conditions
     * and the include and exclude lists go through the copy methods of this class, so the result
     * does not share those objects with the input. The four item holders each go through the copy
     * overload matching their declared type.
     */
    @Override
    public BillItemUpdateModel copy(BillItemUpdateModel billItemUpdateModel) {
        if ( billItemUpdateModel == null ) {
            return null;
        }

        BillItemUpdateModel billItemUpdateModel1 = new BillItemUpdateModel();

        // Request source, operation type, the counts and the selection flags are copied as values,
        // and none is validated here.
        billItemUpdateModel1.setRequestSource( billItemUpdateModel.getRequestSource() );
        billItemUpdateModel1.setBillOpType( billItemUpdateModel.getBillOpType() );
        billItemUpdateModel1.setSelectedCount( billItemUpdateModel.getSelectedCount() );
        billItemUpdateModel1.setSelectedDetailsCount( billItemUpdateModel.getSelectedDetailsCount() );
        billItemUpdateModel1.setAllSelected( billItemUpdateModel.getAllSelected() );
        billItemUpdateModel1.setConfrimFlag( billItemUpdateModel.getConfrimFlag() );
        billItemUpdateModel1.setUserRole( billItemUpdateModel.getUserRole() );
        // Both all-selected fields are copied separately, so the copy keeps whatever combination
        // the request held.
        billItemUpdateModel1.setIsAllSelected( billItemUpdateModel.getIsAllSelected() );
        billItemUpdateModel1.setBillUpdateType( billItemUpdateModel.getBillUpdateType() );
        // copy(Conditions) returns null for null conditions. A request without conditions
        // therefore gives a copy without them, not an empty Conditions.
        billItemUpdateModel1.setConditions( copy( billItemUpdateModel.getConditions() ) );
        // copyExcludes and copyIncludes rebuild each list element by element, and a null list
        // stays null.
        billItemUpdateModel1.setExcludes( copyExcludes( billItemUpdateModel.getExcludes() ) );
        billItemUpdateModel1.setIncludes( copyIncludes( billItemUpdateModel.getIncludes() ) );
        // The update and old item holders each pass through the copy overload chosen by their
        // declared type. None of these four calls reads another's result, so their order does not
        // matter.
        billItemUpdateModel1.setUpdateBillItems( copy( billItemUpdateModel.getUpdateBillItems() ) );
        billItemUpdateModel1.setUpdateDetailItems( copy( billItemUpdateModel.getUpdateDetailItems() ) );
        billItemUpdateModel1.setOldBillItems( copy( billItemUpdateModel.getOldBillItems() ) );
        billItemUpdateModel1.setOldDetailItems( copy( billItemUpdateModel.getOldDetailItems() ) );

        return billItemUpdateModel1;
    }

    /**
     * Copies the include list entry by entry through copy(Include), keeping order. Null entries
     * stay null.
     */
    @Override
    public List<Include> copyIncludes(List<Include> include) {
        if ( include == null ) {
            return null;
        }

        // The list is presized to the input, and the copies are added in the input's order.
        List<Include> list = new ArrayList<Include>( include.size() );
        for ( Include include1 : include ) {
            list.add( copy( include1 ) );
        }

        return list;
    }

    /**
     * Copies one Include: the bill id and all-selected flag as values, and its include and exclude
     * id lists into new lists. String elements cannot change, so the two id lists are fully
     * separated.
     */
    @Override
    public Include copy(Include include) {
        if ( include == null ) {
            return null;
        }

        Include include1 = new Include();

        // The bill id and all-selected flag are copied as they are, so the copy selects the same
        // bill in the same mode.
        include1.setSalesbillId( include.getSalesbillId() );
        include1.setIsAllSelected( include.getIsAllSelected() );
        // A null include list is left unset on the copy, and an empty one becomes a new empty
        // list.
        List<String> list = include.getIncludes();
        if ( list != null ) {
            include1.setIncludes( new ArrayList<String>( list ) );
        }
        List<String> list1 = include.getExcludes();
        if ( list1 != null ) {
            include1.setExcludes( new ArrayList<String>( list1 ) );
        }

        return include1;
    }

    /**
     * The Exclude counterpart of copyIncludes, using copy(Exclude) on each element with the same
     * null rules.
     */
    @Override
    public List<Exclude> copyExcludes(List<Exclude> exclude) {
        if ( exclude == null ) {
            return null;
        }

        List<Exclude> list = new ArrayList<Exclude>( exclude.size() );
        for ( Exclude exclude1 : exclude ) {
            list.add( copy( exclude1 ) );
        }

        return list;
    }

    /**
     * Copies one Exclude. Its fields mirror Include, with the same new-list handling for the
     * include and exclude id lists.
     */
    @Override
    public Exclude copy(Exclude exclude) {
        if ( exclude == null ) {
            return null;
        }

        Exclude exclude1 = new Exclude();

        // The bill id and all-selected flag are copied as values.
        exclude1.setSalesbillId( exclude.getSalesbillId() );
        exclude1.setIsAllSelected( exclude.getIsAllSelected() );
        List<String> list = exclude.getIncludes();
        if ( list != null ) {
            exclude1.setIncludes( new ArrayList<String>( list ) );
        }
        List<String> list1 = exclude.getExcludes();
        if ( list1 != null ) {
            exclude1.setExcludes( new ArrayList<String>( list1 ) );
        }

        return exclude1;
    }

    /**
     * Copies search conditions. Upload side, counterpart group id, bill type, status, invoice flag
     * and sort are copied as values, and the create-time and group lists go into new lists. As in
     * the search mappings, each inner group list and filter object stays shared.
     */
    @Override
    public Conditions copy(Conditions conditions) {
        if ( conditions == null ) {
            return null;
        }

        Conditions conditions1 = new Conditions();

        // Upload side and counterpart group id are copied as they are.
        conditions1.setUploadSide( conditions.getUploadSide() );
        conditions1.setOtherSideCompanyGroupId( conditions.getOtherSideCompanyGroupId() );
        // The create-time list holds Long values, so the new list fully separates copy and source.
        List<Long> list = conditions.getCreateTime();
        if ( list != null ) {
            conditions1.setCreateTime( new ArrayList<Long>( list ) );
        }
        conditions1.setBillType( conditions.getBillType() );
        conditions1.setBillStatus( conditions.getBillStatus() );
        conditions1.setBillForInvoice( conditions.getBillForInvoice() );
        // The groups get a new outer list, while the inner filter lists stay the same objects.
        List<List<SearchFilter>> list1 = conditions.getGroups();
        if ( list1 != null ) {
            conditions1.setGroups( new ArrayList<List<SearchFilter>>( list1 ) );
        }
        conditions1.setSort( conditions.getSort() );

        return conditions1;
    }

    /**
     * Makes a new BillMain with the same field values. Both sides have the same type, so nothing
     * converts. The bill item list is copied into a new list whose BillItem objects are the
     * originals, so a caller wanting independent items must run copy(BillItem) on each.
     */
    @Override
    public BillMain copy(BillMain billMain) {
        if ( billMain == null ) {
            return null;
        }

        BillMain billMain1 = new BillMain();

        // The leading fields copy straight across in the same order as toBillMain(BillMainExt),
        // which makes the two easy to compare.
        billMain1.setOriginPaperDrawDate( billMain.getOriginPaperDrawDate() );
        billMain1.setOriginInvoiceType( billMain.getOriginInvoiceType() );
        billMain1.setRemark( billMain.getRemark() );
        billMain1.setImportBatchNo( billMain.getImportBatchNo() );
        billMain1.setSalesbillId( billMain.getSalesbillId() );
        billMain1.setSalesbillNo( billMain.getSalesbillNo() );
        billMain1.setSellerNo( billMain.getSellerNo() );
        billMain1.setSellerName( billMain.getSellerName() );
        billMain1.setSellerTaxNo( billMain.getSellerTaxNo() );
        billMain1.setSellerTel( billMain.getSellerTel() );
        billMain1.setSellerAddress( billMain.getSellerAddress() );
        billMain1.setSellerBankName( billMain.getSellerBankName() );
        billMain1.setSellerBankAccount( billMain.getSellerBankAccount() );
        billMain1.setSellerTenantId( billMain.getSellerTenantId() );
        billMain1.setPurchaserNo( billMain.getPurchaserNo() );
        billMain1.setPurchaserName( billMain.getPurchaserName() );
        billMain1.setPurchaserTaxNo( billMain.getPurchaserTaxNo() );
        billMain1.setPurchaserTel( billMain.getPurchaserTel() );
        billMain1.setPurchaserAddress( billMain.getPurchaserAddress() );
        billMain1.setPurchaserBankName( billMain.getPurchaserBankName() );
        billMain1.setPurchaserBankAccount( billMain.getPurchaserBankAccount() );
        billMain1.setPurchaserTenantId( billMain.getPurchaserTenantId() );
        billMain1.setPurchaserId( billMain.getPurchaserId() );
        billMain1.setSystemOrig( billMain.getSystemOrig() );
        billMain1.setBusinessBillType( billMain.getBusinessBillType() );
        billMain1.setSalesbillType( billMain.getSalesbillType() );
        billMain1.setInvoiceType( billMain.getInvoiceType() );
        billMain1.setTaxInvoiceSource( billMain.getTaxInvoiceSource() );
        billMain1.setPriceMethod( billMain.getPriceMethod() );
        billMain1.setAmountWithTax( billMain.getAmountWithTax() );
        billMain1.setAmountWithoutTax( billMain.getAmountWithoutTax() );
        billMain1.setTaxAmount( billMain.getTaxAmount() );
        // The discount and prepay triples are kept, unlike in toBillMain(OrdSalesbillEntity).
        billMain1.setDiscountWithTax( billMain.getDiscountWithTax() );
        billMain1.setDiscountWithoutTax( billMain.getDiscountWithoutTax() );
        billMain1.setDiscountTax( billMain.getDiscountTax() );
        billMain1.setPrePayWithoutTax( billMain.getPrePayWithoutTax() );
        billMain1.setPrePayTax( billMain.getPrePayTax() );
        billMain1.setPrePayWithTax( billMain.getPrePayWithTax() );
        billMain1.setOriginInvoiceNo( billMain.getOriginInvoiceNo() );
        billMain1.setOriginInvoiceCode( billMain.getOriginInvoiceCode() );
        billMain1.setRedNotification( billMain.getRedNotification() );
        billMain1.setCheckerName( billMain.getCheckerName() );
        billMain1.setCashierName( billMain.getCashierName() );
        billMain1.setInvoicerName( billMain.getInvoicerName() );
        billMain1.setReceiveUserEmail( billMain.getReceiveUserEmail() );
        billMain1.setReceiveUserTel( billMain.getReceiveUserTel() );
        billMain1.setStatus( billMain.getStatus() );
        billMain1.setExt1( billMain.getExt1() );
        billMain1.setExt2( billMain.getExt2() );
        billMain1.setExt3( billMain.getExt3() );
        billMain1.setExt4( billMain.getExt4() );
        billMain1.setExt5( billMain.getExt5() );
        billMain1.setExt6( billMain.getExt6() );
        billMain1.setExt7( billMain.getExt7() );
        billMain1.setExt8( billMain.getExt8() );
        billMain1.setExt9( billMain.getExt9() );
        billMain1.setExt10( billMain.getExt10() );
        billMain1.setExt11( billMain.getExt11() );
        billMain1.setExt12( billMain.getExt12() );
        billMain1.setExt13( billMain.getExt13() );
        billMain1.setExt14( billMain.getExt14() );
        billMain1.setExt15( billMain.getExt15() );
        billMain1.setExt16( billMain.getExt16() );
        billMain1.setExt17( billMain.getExt17() );
        billMain1.setExt18( billMain.getExt18() );
        billMain1.setExt19( billMain.getExt19() );
        billMain1.setExt20( billMain.getExt20() );
        billMain1.setExt21( billMain.getExt21() );
        billMain1.setExt22( billMain.getExt22() );
        billMain1.setExt23( billMain.getExt23() );
        billMain1.setExt24( billMain.getExt24() );
        billMain1.setExt25( billMain.getExt25() );
        billMain1.setLogisticRemark( billMain.getLogisticRemark() );
        // The bill items get a new outer list whose items are shared with the original.
        List<BillItem> list = billMain.getBillItems();
        if ( list != null ) {
            billMain1.setBillItems( new ArrayList<BillItem>( list ) );
        }
        billMain1.setAddresseeCity( billMain.getAddresseeCity() );
        billMain1.setAddresseeCounty( billMain.getAddresseeCounty() );
        billMain1.setAddresseeTel( billMain.getAddresseeTel() );
        billMain1.setAddresseeProvince( billMain.getAddresseeProvince() );
        billMain1.setAddressee( billMain.getAddressee() );
        billMain1.setPurchaserType( billMain.getPurchaserType() );

        return billMain1;
    }

    /**
     * Copies a stored bill into a new entity, including the database id. It also reads posting
     * date, active and balance flags, unique key, root business-order id, state data and mapping
     * event id, which no other mapping here reads. Nothing is converted, since both sides share
     * one type.
     */
    @Override
    public OrdSalesbillEntity copy(OrdSalesbillEntity main) {
        if ( main == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // Unlike toEntity, this copies the database id, so the copy identifies the same stored
        // record.
        ordSalesbillEntity.setId( main.getId() );
        ordSalesbillEntity.setSalesbillId( main.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( main.getSalesbillNo() );
        ordSalesbillEntity.setOriginSalesbillNo( main.getOriginSalesbillNo() );
        ordSalesbillEntity.setSellerNo( main.getSellerNo() );
        ordSalesbillEntity.setSellerName( main.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( main.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( main.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( main.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( main.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( main.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( main.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( main.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( main.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( main.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( main.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( main.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( main.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( main.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( main.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( main.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( main.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( main.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( main.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( main.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( main.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( main.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( main.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( main.getPriceMethod() );
        ordSalesbillEntity.setAmountWithTax( main.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( main.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( main.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( main.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( main.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( main.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( main.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( main.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( main.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( main.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( main.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( main.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( main.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOutterDiscountWithTax( main.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( main.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( main.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( main.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( main.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( main.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( main.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( main.getInnerPrepayAmountWithoutTax() );
        // The flags, makeout status, status and modify mark are copied as values, and the types
        // are identical.
        ordSalesbillEntity.setCooperateFlag( main.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( main.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( main.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( main.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( main.getStatus() );
        ordSalesbillEntity.setModifyMark( main.getModifyMark() );
        ordSalesbillEntity.setCooperateModifyStatus( main.getCooperateModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( main.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( main.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( main.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( main.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( main.getRedNotification() );
        ordSalesbillEntity.setCheckerName( main.getCheckerName() );
        ordSalesbillEntity.setCashierName( main.getCashierName() );
        ordSalesbillEntity.setInvoicerName( main.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( main.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( main.getReceiveUserTel() );
        ordSalesbillEntity.setCreateTime( main.getCreateTime() );
        ordSalesbillEntity.setCreateUser( main.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( main.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( main.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( main.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( main.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( main.getUsingStatus() );
        ordSalesbillEntity.setCustomerNo( main.getCustomerNo() );
        ordSalesbillEntity.setAddressee( main.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( main.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( main.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( main.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( main.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( main.getDirection() );
        ordSalesbillEntity.setLogisticRemark( main.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( main.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( main.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( main.getRemark() );
        ordSalesbillEntity.setExt1( main.getExt1() );
        ordSalesbillEntity.setExt2( main.getExt2() );
        ordSalesbillEntity.setExt3( main.getExt3() );
        ordSalesbillEntity.setExt4( main.getExt4() );
        ordSalesbillEntity.setExt5( main.getExt5() );
        ordSalesbillEntity.setExt6( main.getExt6() );
        ordSalesbillEntity.setExt7( main.getExt7() );
        ordSalesbillEntity.setExt8( main.getExt8() );
        ordSalesbillEntity.setExt9( main.getExt9() );
        ordSalesbillEntity.setExt10( main.getExt10() );
        ordSalesbillEntity.setExt11( main.getExt11() );
        ordSalesbillEntity.setExt12( main.getExt12() );
        ordSalesbillEntity.setExt13( main.getExt13() );
        ordSalesbillEntity.setExt14( main.getExt14() );
        ordSalesbillEntity.setExt15( main.getExt15() );
        ordSalesbillEntity.setExt16( main.getExt16() );
        ordSalesbillEntity.setExt17( main.getExt17() );
        ordSalesbillEntity.setExt18( main.getExt18() );
        ordSalesbillEntity.setExt19( main.getExt19() );
        ordSalesbillEntity.setExt20( main.getExt20() );
        ordSalesbillEntity.setExt21( main.getExt21() );
        ordSalesbillEntity.setExt22( main.getExt22() );
        ordSalesbillEntity.setExt23( main.getExt23() );
        ordSalesbillEntity.setExt24( main.getExt24() );
        ordSalesbillEntity.setExt25( main.getExt25() );
        // The operator and title ids, audit and match statuses and making reason are copied here
        // as in the interface mapping.
        ordSalesbillEntity.setOperatorId( main.getOperatorId() );
        ordSalesbillEntity.setSellerTitleId( main.getSellerTitleId() );
        ordSalesbillEntity.setPurchaserTitleId( main.getPurchaserTitleId() );
        ordSalesbillEntity.setAuditStatus( main.getAuditStatus() );
        ordSalesbillEntity.setSystemOrigType( main.getSystemOrigType() );
        ordSalesbillEntity.setApplyInvalidFlag( main.getApplyInvalidFlag() );
        ordSalesbillEntity.setMatchStatus( main.getMatchStatus() );
        ordSalesbillEntity.setMakingReason( main.getMakingReason() );
        ordSalesbillEntity.setImportBatchNo( main.getImportBatchNo() );
        // Posting date through mapping event id are carried only by this method among the mappings
        // shown.
        ordSalesbillEntity.setPosDate( main.getPosDate() );
        ordSalesbillEntity.setChannel( main.getChannel() );
        ordSalesbillEntity.setProcessRemark( main.getProcessRemark() );
        ordSalesbillEntity.setPurchaserType( main.getPurchaserType() );
        ordSalesbillEntity.setActive( main.getActive() );
        ordSalesbillEntity.setGeneration( main.getGeneration() );
        ordSalesbillEntity.setHasBalance( main.getHasBalance() );
        ordSalesbillEntity.setUniqueKey( main.getUniqueKey() );
        ordSalesbillEntity.setRootBizorderId( main.getRootBizorderId() );
        ordSalesbillEntity.setStates( main.getStates() );
        ordSalesbillEntity.setMappingEventId( main.getMappingEventId() );

        return ordSalesbillEntity;
    }

    /**
     * Copies a bill item into a new BillItem with the same values. The special-addition list is
     * re-wrapped in a new list, but its maps are placed in it as the same references. The vehicle
     * object is passed as the same reference, with no copying in this method.
     */
    @Override
    public BillItem copy(BillItem source) {
        if (source == null) {
            return null;
        }

        BillItem billItem = new BillItem();

        // Only the outer list is copied. Adding or removing an addition map on the copy leaves the
        // source's list unchanged, while each map itself is the same object in both.
        List<Map<String, String>> list = source.getSpecialAdditions();
        if ( list != null ) {
            billItem.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }
        // The split code, invoice type, goods version and the goods and tax-code ids are copied as
        // they are.
        billItem.setSplitCode( source.getSplitCode() );
        billItem.setInvoiceType( source.getInvoiceType() );
        billItem.setGoodsNoVer( source.getGoodsNoVer() );
        billItem.setGoodsId( source.getGoodsId() );
        billItem.setGoodsTaxcodeId( source.getGoodsTaxcodeId() );
        billItem.setSalesbillItemNo( source.getSalesbillItemNo() );
        billItem.setItemCode( source.getItemCode() );
        billItem.setItemName( source.getItemName() );
        billItem.setItemShortName( source.getItemShortName() );
        billItem.setItemSpec( source.getItemSpec() );
        billItem.setUnitPriceWithTax( source.getUnitPriceWithTax() );
        billItem.setUnitPrice( source.getUnitPrice() );
        billItem.setOutterDiscountWithTax( source.getOutterDiscountWithTax() );
        billItem.setOutterDiscountWithoutTax( source.getOutterDiscountWithoutTax() );
        billItem.setOutterDiscountTax( source.getOutterDiscountTax() );
        billItem.setInnerDiscountWithTax( source.getInnerDiscountWithTax() );
        billItem.setInnerDiscountWithoutTax( source.getInnerDiscountWithoutTax() );
        billItem.setInnerDiscountTax( source.getInnerDiscountTax() );
        // BillItem has a single set of prepay amounts, with tax, without tax and tax, rather than
        // separate inner and outer ones.
        billItem.setPrepayAmountWithTax( source.getPrepayAmountWithTax() );
        billItem.setPrepayAmountWithoutTax( source.getPrepayAmountWithoutTax() );
        billItem.setPrepayAmountTax( source.getPrepayAmountTax() );
        // Quantity, unit and the three amounts copy unchanged, without cross-checks.
        billItem.setQuantity( source.getQuantity() );
        billItem.setQuantityUnit( source.getQuantityUnit() );
        billItem.setAmountWithTax( source.getAmountWithTax() );
        billItem.setAmountWithoutTax( source.getAmountWithoutTax() );
        billItem.setTaxAmount( source.getTaxAmount() );
        billItem.setTaxRate( source.getTaxRate() );
        billItem.setTaxPre( source.getTaxPre() );
        billItem.setTaxPreCon( source.getTaxPreCon() );
        billItem.setZeroTax( source.getZeroTax() );
        // Deductions, tax codes and category names pass unchanged.
        billItem.setDeductions( source.getDeductions() );
        billItem.setGoodsTaxNo( source.getGoodsTaxNo() );
        billItem.setTaxConvertCode( source.getTaxConvertCode() );
        billItem.setLargeCategoryName( source.getLargeCategoryName() );
        billItem.setMedianCategoryName( source.getMedianCategoryName() );
        billItem.setSmallCategoryName( source.getSmallCategoryName() );
        billItem.setExt1( source.getExt1() );
        billItem.setExt2( source.getExt2() );
        billItem.setExt3( source.getExt3() );
        billItem.setExt4( source.getExt4() );
        billItem.setExt5( source.getExt5() );
        billItem.setExt6( source.getExt6() );
        billItem.setExt7( source.getExt7() );
        billItem.setExt8( source.getExt8() );
        billItem.setExt9( source.getExt9() );
        billItem.setExt10( source.getExt10() );
        billItem.setExt11( source.getExt11() );
        billItem.setExt12( source.getExt12() );
        billItem.setExt13( source.getExt13() );
        billItem.setExt14( source.getExt14() );
        billItem.setExt15( source.getExt15() );
        billItem.setExt16( source.getExt16() );
        billItem.setExt17( source.getExt17() );
        billItem.setExt18( source.getExt18() );
        billItem.setExt19( source.getExt19() );
        billItem.setExt20( source.getExt20() );
        billItem.setRemark( source.getRemark() );
        billItem.setItemTypeCode( source.getItemTypeCode() );
        // The vehicle object is set last, as the same reference the source holds.
        billItem.setVehicleVo( source.getVehicleVo() );

        return billItem;
    }

    /**
     * Builds the main record for an invoice-matching request from a stored bill. The bill's
     * salesbillId becomes the match id. Only the seller and purchaser names and tax numbers,
     * seller group, invoice type, price method, the three amounts and the making reason are
     * carried.
     */
    @Override
    public SmartMatchInvoiceRequest.MatchingMain toMatchingMain(OrdSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        SmartMatchInvoiceRequest.MatchingMain matchingMain = new SmartMatchInvoiceRequest.MatchingMain();

        // matchId is the bill's salesbillId, unchanged; no separate matching key is built here.
        matchingMain.setMatchId( entity.getSalesbillId() );
        matchingMain.setSalesbillNo( entity.getSalesbillNo() );
        matchingMain.setSellerGroupId( entity.getSellerGroupId() );
        matchingMain.setInvoiceType( entity.getInvoiceType() );
        matchingMain.setSellerName( entity.getSellerName() );
        matchingMain.setSellerTaxNo( entity.getSellerTaxNo() );
        matchingMain.setPurchaserName( entity.getPurchaserName() );
        matchingMain.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        // Price method and the three amounts are copied without conversion, keeping the entity's
        // types.
        matchingMain.setPriceMethod( entity.getPriceMethod() );
        matchingMain.setAmountWithoutTax( entity.getAmountWithoutTax() );
        matchingMain.setAmountWithTax( entity.getAmountWithTax() );
        matchingMain.setTaxAmount( entity.getTaxAmount() );
        matchingMain.setMakingReason( entity.getMakingReason() );

        return matchingMain;
    }

    /**
     * Converts each BillMainExt through billMainExtToOrdSalesbillEntity. A malformed id or amount
     * in any element throws NumberFormatException and abandons the whole list, with no partial
     * result returned.
     */
    @Override
    public List<OrdSalesbillEntity> toOrdSalesbillEntityList(List<BillMainExt> billMainExtList) {
        if ( billMainExtList == null ) {
            return null;
        }

        // The list is presized to the input, and a null element maps to a null entity at the same
        // index.
        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( billMainExtList.size() );
        for ( BillMainExt billMainExt : billMainExtList ) {
            list.add( billMainExtToOrdSalesbillEntity( billMainExt ) );
        }

        return list;
    }

    /**
     * Converts each BillItemExt through billItemExtToOrdSalesbillItemEntity. As with the bill
     * list, one element with non-numeric id, amount, quantity or rate text makes the whole call
     * throw.
     */
    @Override
    public List<OrdSalesbillItemEntity> toOrdSalesbillItemEntityList(List<BillItemExt> billItemExtList) {
        if ( billItemExtList == null ) {
            return null;
        }

        // Presized result list, filled in input order.
        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( billItemExtList.size() );
        for ( BillItemExt billItemExt : billItemExtList ) {
            list.add( billItemExtToOrdSalesbillItemEntity( billItemExt ) );
        }

        return list;
    }

    /**
     * Builds BillMainInfo from a stored bill, close to the view mapping. The flags, create and
     * update users and channel become decimal text. Price method, status and using status keep the
     * entity's type. The create time and the twenty-five ext fields are copied unchanged.
     */
    @Override
    public BillMainInfo toBillMainInfo(OrdSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        BillMainInfo billMainInfo = new BillMainInfo();

        // Price method and status are copied without conversion here, unlike the view mapping,
        // which turns both into text.
        billMainInfo.setPriceMethod( entity.getPriceMethod() );
        billMainInfo.setSalesbillId( entity.getSalesbillId() );
        billMainInfo.setStatus( entity.getStatus() );
        billMainInfo.setPurchaserName( entity.getPurchaserName() );
        billMainInfo.setBusinessBillType( entity.getBusinessBillType() );
        billMainInfo.setSellerName( entity.getSellerName() );
        billMainInfo.setSalesbillNo( entity.getSalesbillNo() );
        billMainInfo.setDiscountTaxAmountTotal( entity.getDiscountTaxAmountTotal() );
        billMainInfo.setDiscountWithTaxTotal( entity.getDiscountWithTaxTotal() );
        billMainInfo.setDiscountWithoutTaxTotal( entity.getDiscountWithoutTaxTotal() );
        billMainInfo.setCreateTime( entity.getCreateTime() );
        billMainInfo.setInvoiceType( entity.getInvoiceType() );
        billMainInfo.setSalesbillType( entity.getSalesbillType() );
        // The three amounts are copied as values, not text, unlike toBillMain and toBillInfo.
        billMainInfo.setAmountWithoutTax( entity.getAmountWithoutTax() );
        billMainInfo.setTaxAmount( entity.getTaxAmount() );
        billMainInfo.setAmountWithTax( entity.getAmountWithTax() );
        billMainInfo.setSellerAddress( entity.getSellerAddress() );
        billMainInfo.setSellerBankName( entity.getSellerBankName() );
        billMainInfo.setSellerTaxNo( entity.getSellerTaxNo() );
        billMainInfo.setSellerTel( entity.getSellerTel() );
        billMainInfo.setSellerBankAccount( entity.getSellerBankAccount() );
        billMainInfo.setPurchaserAddress( entity.getPurchaserAddress() );
        billMainInfo.setPurchaserBankName( entity.getPurchaserBankName() );
        billMainInfo.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        billMainInfo.setPurchaserTel( entity.getPurchaserTel() );
        billMainInfo.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        // Using status keeps its numeric type on this path.
        billMainInfo.setUsingStatus( entity.getUsingStatus() );
        billMainInfo.setSellerGroupId( entity.getSellerGroupId() );
        billMainInfo.setSellerId( entity.getSellerId() );
        billMainInfo.setPurchaserGroupId( entity.getPurchaserGroupId() );
        billMainInfo.setPurchaserId( entity.getPurchaserId() );
        billMainInfo.setSysOrgId( entity.getSysOrgId() );
        billMainInfo.setOriginSalesbillNo( entity.getOriginSalesbillNo() );
        billMainInfo.setSellerNo( entity.getSellerNo() );
        billMainInfo.setPurchaserNo( entity.getPurchaserNo() );
        billMainInfo.setSystemOrig( entity.getSystemOrig() );
        billMainInfo.setSystemOrigType( entity.getSystemOrigType() );
        billMainInfo.setReceiptType( entity.getReceiptType() );
        billMainInfo.setOriginAmount( entity.getOriginAmount() );
        billMainInfo.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
        billMainInfo.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
        billMainInfo.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
        billMainInfo.setAbandonFreezeAmountTaxAmount( entity.getAbandonFreezeAmountTaxAmount() );
        billMainInfo.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        billMainInfo.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        billMainInfo.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        billMainInfo.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        billMainInfo.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax() );
        billMainInfo.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
        billMainInfo.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
        billMainInfo.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax() );
        // Each flag goes through String.valueOf behind a null check. 1 becomes "1", and null
        // leaves the field unset instead of the text "null".
        if ( entity.getCooperateFlag() != null ) {
            billMainInfo.setCooperateFlag( String.valueOf( entity.getCooperateFlag() ) );
        }
        if ( entity.getCooperateModifyStatus() != null ) {
            billMainInfo.setCooperateModifyStatus( String.valueOf( entity.getCooperateModifyStatus() ) );
        }
        if ( entity.getUploadConfirmFlag() != null ) {
            billMainInfo.setUploadConfirmFlag( String.valueOf( entity.getUploadConfirmFlag() ) );
        }
        if ( entity.getReceiveConfirmFlag() != null ) {
            billMainInfo.setReceiveConfirmFlag( String.valueOf( entity.getReceiveConfirmFlag() ) );
        }
        // The modify mark and original invoice fields are copied as values.
        billMainInfo.setModifyMark( entity.getModifyMark() );
        billMainInfo.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        billMainInfo.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        billMainInfo.setOriginInvoiceType( entity.getOriginInvoiceType() );
        billMainInfo.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        billMainInfo.setRedNotification( entity.getRedNotification() );
        billMainInfo.setCheckerName( entity.getCheckerName() );
        billMainInfo.setCashierName( entity.getCashierName() );
        billMainInfo.setInvoicerName( entity.getInvoicerName() );
        billMainInfo.setReceiveUserEmail( entity.getReceiveUserEmail() );
        billMainInfo.setReceiveUserTel( entity.getReceiveUserTel() );
        // The users become text, so 1024L gives "1024". The times copy unchanged.
        if ( entity.getCreateUser() != null ) {
            billMainInfo.setCreateUser( String.valueOf( entity.getCreateUser() ) );
        }
        billMainInfo.setUpdateTime( entity.getUpdateTime() );
        if ( entity.getUpdateUser() != null ) {
            billMainInfo.setUpdateUser( String.valueOf( entity.getUpdateUser() ) );
        }
        // The delete token, customer number and addressee block pass through.
        billMainInfo.setDeleteToken( entity.getDeleteToken() );
        billMainInfo.setCustomerNo( entity.getCustomerNo() );
        billMainInfo.setAddressee( entity.getAddressee() );
        billMainInfo.setAddresseeTel( entity.getAddresseeTel() );
        billMainInfo.setAddresseeProvince( entity.getAddresseeProvince() );
        billMainInfo.setAddresseeCity( entity.getAddresseeCity() );
        billMainInfo.setAddresseeCounty( entity.getAddresseeCounty() );
        billMainInfo.setDirection( entity.getDirection() );
        billMainInfo.setLogisticRemark( entity.getLogisticRemark() );
        billMainInfo.setSellerTenantId( entity.getSellerTenantId() );
        billMainInfo.setPurchaserTenantId( entity.getPurchaserTenantId() );
        billMainInfo.setExt1( entity.getExt1() );
        billMainInfo.setExt2( entity.getExt2() );
        billMainInfo.setExt3( entity.getExt3() );
        billMainInfo.setExt4( entity.getExt4() );
        billMainInfo.setExt5( entity.getExt5() );
        billMainInfo.setExt6( entity.getExt6() );
        billMainInfo.setExt7( entity.getExt7() );
        billMainInfo.setExt8( entity.getExt8() );
        billMainInfo.setExt9( entity.getExt9() );
        billMainInfo.setExt10( entity.getExt10() );
        billMainInfo.setExt11( entity.getExt11() );
        billMainInfo.setExt12( entity.getExt12() );
        billMainInfo.setExt13( entity.getExt13() );
        billMainInfo.setExt14( entity.getExt14() );
        billMainInfo.setExt15( entity.getExt15() );
        billMainInfo.setExt16( entity.getExt16() );
        billMainInfo.setExt17( entity.getExt17() );
        billMainInfo.setExt18( entity.getExt18() );
        billMainInfo.setExt19( entity.getExt19() );
        billMainInfo.setExt20( entity.getExt20() );
        billMainInfo.setExt21( entity.getExt21() );
        billMainInfo.setExt22( entity.getExt22() );
        billMainInfo.setExt23( entity.getExt23() );
        billMainInfo.setExt24( entity.getExt24() );
        billMainInfo.setExt25( entity.getExt25() );
        billMainInfo.setRemark( entity.getRemark() );
        billMainInfo.setMakeoutStatus( entity.getMakeoutStatus() );
        billMainInfo.setAuditStatus( entity.getAuditStatus() );
        billMainInfo.setApplyInvalidFlag( entity.getApplyInvalidFlag() );
        billMainInfo.setMatchStatus( entity.getMatchStatus() );
        billMainInfo.setMakingReason( entity.getMakingReason() );
        billMainInfo.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        // Channel becomes its decimal text in the same way.
        if ( entity.getChannel() != null ) {
            billMainInfo.setChannel( String.valueOf( entity.getChannel() ) );
        }
        billMainInfo.setProcessRemark( entity.getProcessRemark() );
        billMainInfo.setPurchaserType( entity.getPurchaserType() );

        return billMainInfo;
    }

    /**
     * Builds BillInfo from a stored bill. The bill id, price method, status and the three main
     * amounts become text. The already-issued amounts, discounts and most other fields keep their
     * type. Channel is copied without conversion here, unlike in the view and BillMainInfo
     * mappings.
     */
    @Override
    public BillInfo toBillInfo(OrdSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        BillInfo billInfo = new BillInfo();

        // The original invoice type and tax invoice source are copied first, without conversion.
        billInfo.setOriginInvoiceType( entity.getOriginInvoiceType() );
        billInfo.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        // salesbillId becomes text, so 9001L gives "9001"; null stays unset.
        if ( entity.getSalesbillId() != null ) {
            billInfo.setSalesbillId( String.valueOf( entity.getSalesbillId() ) );
        }
        billInfo.setImportBatchNo( entity.getImportBatchNo() );
        billInfo.setSalesbillNo( entity.getSalesbillNo() );
        billInfo.setSellerTenantId( entity.getSellerTenantId() );
        billInfo.setSellerNo( entity.getSellerNo() );
        billInfo.setSellerName( entity.getSellerName() );
        billInfo.setSellerTaxNo( entity.getSellerTaxNo() );
        billInfo.setSellerTel( entity.getSellerTel() );
        billInfo.setSellerAddress( entity.getSellerAddress() );
        billInfo.setSellerBankName( entity.getSellerBankName() );
        billInfo.setSellerBankAccount( entity.getSellerBankAccount() );
        billInfo.setPurchaserName( entity.getPurchaserName() );
        billInfo.setPurchaserTenantId( entity.getPurchaserTenantId() );
        billInfo.setPurchaserNo( entity.getPurchaserNo() );
        billInfo.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        billInfo.setPurchaserTel( entity.getPurchaserTel() );
        billInfo.setPurchaserAddress( entity.getPurchaserAddress() );
        billInfo.setPurchaserBankName( entity.getPurchaserBankName() );
        billInfo.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        billInfo.setPurchaserId( entity.getPurchaserId() );
        billInfo.setSystemOrig( entity.getSystemOrig() );
        billInfo.setBusinessBillType( entity.getBusinessBillType() );
        billInfo.setSalesbillType( entity.getSalesbillType() );
        billInfo.setInvoiceType( entity.getInvoiceType() );
        // Price method becomes text with String.valueOf and the amounts with BigDecimal.toString,
        // each only when present. An amount of 113.00 yields "113.00", with the scale intact.
        if ( entity.getPriceMethod() != null ) {
            billInfo.setPriceMethod( String.valueOf( entity.getPriceMethod() ) );
        }
        if ( entity.getAmountWithTax() != null ) {
            billInfo.setAmountWithTax( entity.getAmountWithTax().toString() );
        }
        if ( entity.getAmountWithoutTax() != null ) {
            billInfo.setAmountWithoutTax( entity.getAmountWithoutTax().toString() );
        }
        if ( entity.getTaxAmount() != null ) {
            billInfo.setTaxAmount( entity.getTaxAmount().toString() );
        }
        // The already-issued amounts stay values, although the main amounts just above were turned
        // into text.
        billInfo.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
        billInfo.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
        billInfo.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
        billInfo.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        billInfo.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        billInfo.setRedNotification( entity.getRedNotification() );
        billInfo.setCheckerName( entity.getCheckerName() );
        billInfo.setCashierName( entity.getCashierName() );
        billInfo.setInvoicerName( entity.getInvoicerName() );
        billInfo.setReceiveUserEmail( entity.getReceiveUserEmail() );
        billInfo.setReceiveUserTel( entity.getReceiveUserTel() );
        // Status becomes text, unlike in toBillMain, which copies it unconverted.
        if ( entity.getStatus() != null ) {
            billInfo.setStatus( String.valueOf( entity.getStatus() ) );
        }
        billInfo.setModifyMark( entity.getModifyMark() );
        billInfo.setExt1( entity.getExt1() );
        billInfo.setExt2( entity.getExt2() );
        billInfo.setExt3( entity.getExt3() );
        billInfo.setExt4( entity.getExt4() );
        billInfo.setExt5( entity.getExt5() );
        billInfo.setExt6( entity.getExt6() );
        billInfo.setExt7( entity.getExt7() );
        billInfo.setExt8( entity.getExt8() );
        billInfo.setExt9( entity.getExt9() );
        billInfo.setExt10( entity.getExt10() );
        billInfo.setExt11( entity.getExt11() );
        billInfo.setExt12( entity.getExt12() );
        billInfo.setExt13( entity.getExt13() );
        billInfo.setExt14( entity.getExt14() );
        billInfo.setExt15( entity.getExt15() );
        billInfo.setExt16( entity.getExt16() );
        billInfo.setExt17( entity.getExt17() );
        billInfo.setExt18( entity.getExt18() );
        billInfo.setExt19( entity.getExt19() );
        billInfo.setExt20( entity.getExt20() );
        billInfo.setExt21( entity.getExt21() );
        billInfo.setExt22( entity.getExt22() );
        billInfo.setExt23( entity.getExt23() );
        billInfo.setExt24( entity.getExt24() );
        billInfo.setExt25( entity.getExt25() );
        // The remaining ids, remark, outer and inner discounts, purchaser and origin types and
        // channel are copied as they are. Prepay amounts are not carried.
        billInfo.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        billInfo.setSellerGroupId( entity.getSellerGroupId() );
        billInfo.setSellerId( entity.getSellerId() );
        billInfo.setPurchaserGroupId( entity.getPurchaserGroupId() );
        billInfo.setSysOrgId( entity.getSysOrgId() );
        billInfo.setCustomerNo( entity.getCustomerNo() );
        billInfo.setRemark( entity.getRemark() );
        billInfo.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        billInfo.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        billInfo.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        billInfo.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        billInfo.setPurchaserType( entity.getPurchaserType() );
        billInfo.setSystemOrigType( entity.getSystemOrigType() );
        billInfo.setChannel( entity.getChannel() );

        return billInfo;
    }

    /**
     * Turns a bill view back into an entity, the reverse of convertBillEntity2BillVO. Text codes
     * are parsed into numbers: price method, the flags, status, cooperation modify status and
     * using status with Integer.parseInt, and the users and channel with Long.parseLong. No
     * database id is set, so the entity is identified only by its salesbillId.
     */
    @Override
    public OrdSalesbillEntity toEntity(OrdSalesbillVO billVo) {
        if (billVo == null) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // salesbillId is copied directly, since both sides already hold it in the same form.
        ordSalesbillEntity.setSalesbillId(billVo.getSalesbillId());
        ordSalesbillEntity.setSalesbillNo(billVo.getSalesbillNo());
        ordSalesbillEntity.setOriginSalesbillNo(billVo.getOriginSalesbillNo());
        ordSalesbillEntity.setSellerNo(billVo.getSellerNo());
        ordSalesbillEntity.setSellerName(billVo.getSellerName());
        ordSalesbillEntity.setSellerTaxNo(billVo.getSellerTaxNo());
        ordSalesbillEntity.setSellerTel(billVo.getSellerTel());
        ordSalesbillEntity.setSellerAddress(billVo.getSellerAddress());
        ordSalesbillEntity.setSellerBankName(billVo.getSellerBankName());
        ordSalesbillEntity.setSellerBankAccount(billVo.getSellerBankAccount());
        ordSalesbillEntity.setSellerGroupId(billVo.getSellerGroupId());
        ordSalesbillEntity.setSellerId(billVo.getSellerId());
        ordSalesbillEntity.setPurchaserNo(billVo.getPurchaserNo());
        ordSalesbillEntity.setPurchaserName(billVo.getPurchaserName());
        ordSalesbillEntity.setPurchaserTaxNo(billVo.getPurchaserTaxNo());
        ordSalesbillEntity.setPurchaserTel(billVo.getPurchaserTel());
        ordSalesbillEntity.setPurchaserAddress(billVo.getPurchaserAddress());
        ordSalesbillEntity.setPurchaserBankName(billVo.getPurchaserBankName());
        ordSalesbillEntity.setPurchaserBankAccount(billVo.getPurchaserBankAccount());
        ordSalesbillEntity.setPurchaserGroupId(billVo.getPurchaserGroupId());
        ordSalesbillEntity.setPurchaserId(billVo.getPurchaserId());
        ordSalesbillEntity.setBusinessBillType(billVo.getBusinessBillType());
        ordSalesbillEntity.setTaxInvoiceSource(billVo.getTaxInvoiceSource());
        ordSalesbillEntity.setSystemOrig(billVo.getSystemOrig());
        ordSalesbillEntity.setSalesbillType(billVo.getSalesbillType());
        ordSalesbillEntity.setReceiptType(billVo.getReceiptType());
        ordSalesbillEntity.setInvoiceType(billVo.getInvoiceType());
        // Integer.parseInt accepts an optional sign and decimal digits only, so "1", "+1" and "01"
        // all give 1. Text such as "1.0", " 1" or "A" throws NumberFormatException. The exception
        // leaves the method, so one bad code in the view stops the whole conversion. A null value
        // skips the parse and leaves the field unset.
        if ( billVo.getPriceMethod() != null ) {
            ordSalesbillEntity.setPriceMethod( Integer.parseInt( billVo.getPriceMethod() ) );
        }
        // The amounts pass through unchanged; only the coded text fields need parsing.
        ordSalesbillEntity.setAmountWithTax(billVo.getAmountWithTax());
        ordSalesbillEntity.setAmountWithoutTax(billVo.getAmountWithoutTax());
        ordSalesbillEntity.setOriginAmount(billVo.getOriginAmount());
        ordSalesbillEntity.setTaxAmount(billVo.getTaxAmount());
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(billVo.getAlreadyMakeAmountWithTax());
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(billVo.getAlreadyMakeAmountWithoutTax());
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(billVo.getAlreadyMakeAmountTaxAmount());
        ordSalesbillEntity.setAbandonFreezeAmountWithTax(billVo.getAbandonFreezeAmountWithTax());
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax(billVo.getAbandonFreezeAmountWithoutTax());
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount(billVo.getAbandonFreezeAmountTaxAmount());
        ordSalesbillEntity.setDiscountWithTaxTotal(billVo.getDiscountWithTaxTotal());
        ordSalesbillEntity.setDiscountWithoutTaxTotal(billVo.getDiscountWithoutTaxTotal());
        ordSalesbillEntity.setDiscountTaxAmountTotal(billVo.getDiscountTaxAmountTotal());
        ordSalesbillEntity.setOutterDiscountWithTax(billVo.getOutterDiscountWithTax());
        ordSalesbillEntity.setOutterDiscountWithoutTax(billVo.getOutterDiscountWithoutTax());
        ordSalesbillEntity.setInnerDiscountWithTax(billVo.getInnerDiscountWithTax());
        ordSalesbillEntity.setInnerDiscountWithoutTax(billVo.getInnerDiscountWithoutTax());
        ordSalesbillEntity.setOutterPrepayAmountWithTax(billVo.getOutterPrepayAmountWithTax());
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(billVo.getOutterPrepayAmountWithoutTax());
        ordSalesbillEntity.setInnerPrepayAmountWithTax(billVo.getInnerPrepayAmountWithTax());
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(billVo.getInnerPrepayAmountWithoutTax());
        // Each flag is parsed only when present, and its text must already be a plain integer for
        // the parse to succeed.
        if ( billVo.getCooperateFlag() != null ) {
            ordSalesbillEntity.setCooperateFlag( Integer.parseInt( billVo.getCooperateFlag() ) );
        }
        if ( billVo.getUploadConfirmFlag() != null ) {
            ordSalesbillEntity.setUploadConfirmFlag( Integer.parseInt( billVo.getUploadConfirmFlag() ) );
        }
        if ( billVo.getReceiveConfirmFlag() != null ) {
            ordSalesbillEntity.setReceiveConfirmFlag( Integer.parseInt( billVo.getReceiveConfirmFlag() ) );
        }
        // Makeout status is copied without parsing, so its type matches on both sides.
        ordSalesbillEntity.setMakeoutStatus(billVo.getMakeoutStatus());
        if ( billVo.getStatus() != null ) {
            ordSalesbillEntity.setStatus( Integer.parseInt( billVo.getStatus() ) );
        }
        ordSalesbillEntity.setModifyMark(billVo.getModifyMark());
        if ( billVo.getCooperateModifyStatus() != null ) {
            ordSalesbillEntity.setCooperateModifyStatus( Integer.parseInt( billVo.getCooperateModifyStatus() ) );
        }
        // The original invoice fields and person names copy unchanged.
        ordSalesbillEntity.setOriginInvoiceNo(billVo.getOriginInvoiceNo());
        ordSalesbillEntity.setOriginInvoiceCode(billVo.getOriginInvoiceCode());
        ordSalesbillEntity.setOriginInvoiceType(billVo.getOriginInvoiceType());
        ordSalesbillEntity.setOriginPaperDrawDate(billVo.getOriginPaperDrawDate());
        ordSalesbillEntity.setRedNotification(billVo.getRedNotification());
        ordSalesbillEntity.setCheckerName(billVo.getCheckerName());
        ordSalesbillEntity.setCashierName(billVo.getCashierName());
        ordSalesbillEntity.setInvoicerName(billVo.getInvoicerName());
        ordSalesbillEntity.setReceiveUserEmail(billVo.getReceiveUserEmail());
        ordSalesbillEntity.setReceiveUserTel(billVo.getReceiveUserTel());
        ordSalesbillEntity.setCreateTime(billVo.getCreateTime());
        // User ids are parsed as longs, so "1024" gives 1024L. Text above 9223372036854775807
        // throws NumberFormatException.
        if ( billVo.getCreateUser() != null ) {
            ordSalesbillEntity.setCreateUser( Long.parseLong( billVo.getCreateUser() ) );
        }
        ordSalesbillEntity.setUpdateTime(billVo.getUpdateTime());
        if ( billVo.getUpdateUser() != null ) {
            ordSalesbillEntity.setUpdateUser( Long.parseLong( billVo.getUpdateUser() ) );
        }
        // sysOrgId and deleteToken need no parse, since both sides hold them in the same form.
        ordSalesbillEntity.setSysOrgId(billVo.getSysOrgId());
        ordSalesbillEntity.setDeleteToken(billVo.getDeleteToken());
        // Using status is parsed in the same way as the flags.
        if ( billVo.getUsingStatus() != null ) {
            ordSalesbillEntity.setUsingStatus( Integer.parseInt( billVo.getUsingStatus() ) );
        }
        ordSalesbillEntity.setCustomerNo(billVo.getCustomerNo());
        ordSalesbillEntity.setAddressee(billVo.getAddressee());
        ordSalesbillEntity.setAddresseeTel(billVo.getAddresseeTel());
        ordSalesbillEntity.setAddresseeProvince(billVo.getAddresseeProvince());
        ordSalesbillEntity.setAddresseeCity(billVo.getAddresseeCity());
        ordSalesbillEntity.setAddresseeCounty(billVo.getAddresseeCounty());
        ordSalesbillEntity.setDirection(billVo.getDirection());
        ordSalesbillEntity.setLogisticRemark(billVo.getLogisticRemark());
        ordSalesbillEntity.setSellerTenantId(billVo.getSellerTenantId());
        ordSalesbillEntity.setPurchaserTenantId(billVo.getPurchaserTenantId());
        ordSalesbillEntity.setRemark(billVo.getRemark());
        ordSalesbillEntity.setExt1(billVo.getExt1());
        ordSalesbillEntity.setExt2(billVo.getExt2());
        ordSalesbillEntity.setExt3(billVo.getExt3());
        ordSalesbillEntity.setExt4(billVo.getExt4());
        ordSalesbillEntity.setExt5(billVo.getExt5());
        ordSalesbillEntity.setExt6(billVo.getExt6());
        ordSalesbillEntity.setExt7(billVo.getExt7());
        ordSalesbillEntity.setExt8(billVo.getExt8());
        ordSalesbillEntity.setExt9(billVo.getExt9());
        ordSalesbillEntity.setExt10(billVo.getExt10());
        ordSalesbillEntity.setExt11(billVo.getExt11());
        ordSalesbillEntity.setExt12(billVo.getExt12());
        ordSalesbillEntity.setExt13(billVo.getExt13());
        ordSalesbillEntity.setExt14(billVo.getExt14());
        ordSalesbillEntity.setExt15(billVo.getExt15());
        ordSalesbillEntity.setExt16(billVo.getExt16());
        ordSalesbillEntity.setExt17(billVo.getExt17());
        ordSalesbillEntity.setExt18(billVo.getExt18());
        ordSalesbillEntity.setExt19(billVo.getExt19());
        ordSalesbillEntity.setExt20(billVo.getExt20());
        ordSalesbillEntity.setExt21(billVo.getExt21());
        ordSalesbillEntity.setExt22(billVo.getExt22());
        ordSalesbillEntity.setExt23(billVo.getExt23());
        ordSalesbillEntity.setExt24(billVo.getExt24());
        ordSalesbillEntity.setExt25(billVo.getExt25());
        // The audit status, origin type, invalid flag, match status and making reason are copied
        // as they are.
        ordSalesbillEntity.setAuditStatus(billVo.getAuditStatus());
        ordSalesbillEntity.setSystemOrigType(billVo.getSystemOrigType());
        ordSalesbillEntity.setApplyInvalidFlag(billVo.getApplyInvalidFlag());
        ordSalesbillEntity.setMatchStatus(billVo.getMatchStatus());
        ordSalesbillEntity.setMakingReason(billVo.getMakingReason());
        // Channel is parsed as a long, the inverse of the String.valueOf step in
        // convertBillEntity2BillVO. 3L becomes "3" there, and "3" becomes 3L here.
        if ( billVo.getChannel() != null ) {
            ordSalesbillEntity.setChannel( Long.parseLong( billVo.getChannel() ) );
        }
        ordSalesbillEntity.setProcessRemark(billVo.getProcessRemark());
        ordSalesbillEntity.setPurchaserType(billVo.getPurchaserType());
        // Generation is set last. View-only fields such as invoice kind, detail count and details
        // are not read here.
        ordSalesbillEntity.setGeneration(billVo.getGeneration());

        return ordSalesbillEntity;
    }

    /**
     * Wraps toEntity for lists. A parse failure in any view aborts the whole call with
     * NumberFormatException.
     */
    @Override
    public List<OrdSalesbillEntity> toEntities(List<OrdSalesbillVO> billVos) {
        if ( billVos == null ) {
            return null;
        }

        // The result list is presized, and a null view maps to a null entity at the same index.
        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( billVos.size() );
        for ( OrdSalesbillVO ordSalesbillVO : billVos ) {
            list.add( toEntity( ordSalesbillVO ) );
        }

        return list;
    }

    /**
     * Maps one BillMainExt to an entity, parsing the text id and the three main amounts; the other
     * amounts, flags and status keep their type. Create and update times, the discount and prepay
     * totals, customer number, direction and delete token are not set.
     */
    protected OrdSalesbillEntity billMainExtToOrdSalesbillEntity(BillMainExt billMainExt) {
        if ( billMainExt == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The text id must be a plain decimal integer. "9001" gives 9001L, while "9,001" throws
        // NumberFormatException. Null leaves the field unset.
        if ( billMainExt.getSalesbillId() != null ) {
            ordSalesbillEntity.setSalesbillId( Long.parseLong( billMainExt.getSalesbillId() ) );
        }
        // The bill number and seller block are copied as text unchanged.
        ordSalesbillEntity.setSalesbillNo( billMainExt.getSalesbillNo() );
        ordSalesbillEntity.setSellerNo( billMainExt.getSellerNo() );
        ordSalesbillEntity.setSellerName( billMainExt.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( billMainExt.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( billMainExt.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( billMainExt.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( billMainExt.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( billMainExt.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( billMainExt.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( billMainExt.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( billMainExt.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( billMainExt.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( billMainExt.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( billMainExt.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( billMainExt.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( billMainExt.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( billMainExt.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( billMainExt.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( billMainExt.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( billMainExt.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( billMainExt.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( billMainExt.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( billMainExt.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( billMainExt.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( billMainExt.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( billMainExt.getPriceMethod() );
        // new BigDecimal accepts plain and exponent decimal text. "118.00" gives 118.00 with scale
        // 2, and "1.18E2" gives 118 with scale 0. Text with spaces, commas or currency signs
        // throws NumberFormatException. toBillMain(OrdSalesbillEntity) writes these values back
        // out with toString.
        if ( billMainExt.getAmountWithTax() != null ) {
            ordSalesbillEntity.setAmountWithTax( new BigDecimal( billMainExt.getAmountWithTax() ) );
        }
        if ( billMainExt.getAmountWithoutTax() != null ) {
            ordSalesbillEntity.setAmountWithoutTax( new BigDecimal( billMainExt.getAmountWithoutTax() ) );
        }
        // The original and already-issued amounts are copied directly, with no parsing.
        ordSalesbillEntity.setOriginAmount( billMainExt.getOriginAmount() );
        if ( billMainExt.getTaxAmount() != null ) {
            ordSalesbillEntity.setTaxAmount( new BigDecimal( billMainExt.getTaxAmount() ) );
        }
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( billMainExt.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( billMainExt.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( billMainExt.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( billMainExt.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( billMainExt.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( billMainExt.getAbandonFreezeAmountTaxAmount() );
        // The flags, makeout status and status are copied as they are.
        ordSalesbillEntity.setCooperateFlag( billMainExt.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( billMainExt.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( billMainExt.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( billMainExt.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( billMainExt.getStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( billMainExt.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( billMainExt.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( billMainExt.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( billMainExt.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( billMainExt.getRedNotification() );
        ordSalesbillEntity.setCheckerName( billMainExt.getCheckerName() );
        ordSalesbillEntity.setCashierName( billMainExt.getCashierName() );
        ordSalesbillEntity.setInvoicerName( billMainExt.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( billMainExt.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( billMainExt.getReceiveUserTel() );
        // The create and update users are copied, but the matching times are not read.
        ordSalesbillEntity.setCreateUser( billMainExt.getCreateUser() );
        ordSalesbillEntity.setUpdateUser( billMainExt.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( billMainExt.getSysOrgId() );
        ordSalesbillEntity.setUsingStatus( billMainExt.getUsingStatus() );
        ordSalesbillEntity.setAddressee( billMainExt.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( billMainExt.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( billMainExt.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( billMainExt.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( billMainExt.getAddresseeCounty() );
        ordSalesbillEntity.setLogisticRemark( billMainExt.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( billMainExt.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( billMainExt.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( billMainExt.getRemark() );
        ordSalesbillEntity.setExt1( billMainExt.getExt1() );
        ordSalesbillEntity.setExt2( billMainExt.getExt2() );
        ordSalesbillEntity.setExt3( billMainExt.getExt3() );
        ordSalesbillEntity.setExt4( billMainExt.getExt4() );
        ordSalesbillEntity.setExt5( billMainExt.getExt5() );
        ordSalesbillEntity.setExt6( billMainExt.getExt6() );
        ordSalesbillEntity.setExt7( billMainExt.getExt7() );
        ordSalesbillEntity.setExt8( billMainExt.getExt8() );
        ordSalesbillEntity.setExt9( billMainExt.getExt9() );
        ordSalesbillEntity.setExt10( billMainExt.getExt10() );
        ordSalesbillEntity.setExt11( billMainExt.getExt11() );
        ordSalesbillEntity.setExt12( billMainExt.getExt12() );
        ordSalesbillEntity.setExt13( billMainExt.getExt13() );
        ordSalesbillEntity.setExt14( billMainExt.getExt14() );
        ordSalesbillEntity.setExt15( billMainExt.getExt15() );
        ordSalesbillEntity.setExt16( billMainExt.getExt16() );
        ordSalesbillEntity.setExt17( billMainExt.getExt17() );
        ordSalesbillEntity.setExt18( billMainExt.getExt18() );
        ordSalesbillEntity.setExt19( billMainExt.getExt19() );
        ordSalesbillEntity.setExt20( billMainExt.getExt20() );
        ordSalesbillEntity.setExt21( billMainExt.getExt21() );
        ordSalesbillEntity.setExt22( billMainExt.getExt22() );
        ordSalesbillEntity.setExt23( billMainExt.getExt23() );
        ordSalesbillEntity.setExt24( billMainExt.getExt24() );
        ordSalesbillEntity.setExt25( billMainExt.getExt25() );
        ordSalesbillEntity.setSystemOrigType( billMainExt.getSystemOrigType() );
        ordSalesbillEntity.setMakingReason( billMainExt.getMakingReason() );
        // Import batch number and channel close the mapping and are copied as they are.
        ordSalesbillEntity.setImportBatchNo( billMainExt.getImportBatchNo() );
        ordSalesbillEntity.setChannel( billMainExt.getChannel() );
        ordSalesbillEntity.setPurchaserType( billMainExt.getPurchaserType() );

        return ordSalesbillEntity;
    }

    /**
     * Builds a ConfigRequestModel from a stored bill: purchaser number, the twenty-five ext
     * fields, bill type, the purchaser and seller identities, status and organisation id. Unlike
     * convertBillRequest, the organisation id is already numeric and no parsing happens here.
     */
    @Override
    public ConfigRequestModel toConfigRequestModel(OrdSalesbillEntity bill) {
        if ( bill == null ) {
            return null;
        }

        ConfigRequestModel configRequestModel = new ConfigRequestModel();

        configRequestModel.setPurchaserNo( bill.getPurchaserNo() );
        configRequestModel.setExt1( bill.getExt1() );
        configRequestModel.setExt2( bill.getExt2() );
        configRequestModel.setExt3( bill.getExt3() );
        configRequestModel.setExt4( bill.getExt4() );
        configRequestModel.setExt5( bill.getExt5() );
        configRequestModel.setExt6( bill.getExt6() );
        configRequestModel.setExt7( bill.getExt7() );
        configRequestModel.setExt8( bill.getExt8() );
        configRequestModel.setExt9( bill.getExt9() );
        configRequestModel.setExt10( bill.getExt10() );
        configRequestModel.setExt11( bill.getExt11() );
        configRequestModel.setExt12( bill.getExt12() );
        configRequestModel.setExt13( bill.getExt13() );
        configRequestModel.setExt14( bill.getExt14() );
        configRequestModel.setExt15( bill.getExt15() );
        configRequestModel.setExt16( bill.getExt16() );
        configRequestModel.setExt17( bill.getExt17() );
        configRequestModel.setExt18( bill.getExt18() );
        configRequestModel.setExt19( bill.getExt19() );
        configRequestModel.setExt20( bill.getExt20() );
        configRequestModel.setExt21( bill.getExt21() );
        configRequestModel.setExt22( bill.getExt22() );
        configRequestModel.setExt23( bill.getExt23() );
        configRequestModel.setExt24( bill.getExt24() );
        configRequestModel.setExt25( bill.getExt25() );
        // The seller and purchaser numbers, names, group ids and tax numbers, bill type, status
        // and organisation id go across unchanged.
        configRequestModel.setBusinessBillType( bill.getBusinessBillType() );
        configRequestModel.setPurchaserGroupId( bill.getPurchaserGroupId() );
        configRequestModel.setPurchaserName( bill.getPurchaserName() );
        configRequestModel.setPurchaserTaxNo( bill.getPurchaserTaxNo() );
        configRequestModel.setSalesbillType( bill.getSalesbillType() );
        configRequestModel.setSellerGroupId( bill.getSellerGroupId() );
        configRequestModel.setSellerName( bill.getSellerName() );
        configRequestModel.setSellerNo( bill.getSellerNo() );
        configRequestModel.setSellerTaxNo( bill.getSellerTaxNo() );
        configRequestModel.setStatus( bill.getStatus() );
        configRequestModel.setSysOrgId( bill.getSysOrgId() );

        return configRequestModel;
    }

    /**
     * Maps a BillItemExt onto a new item entity by name: the ids and amounts are text here and are
     * parsed. A null input gives null.
     */
    protected OrdSalesbillItemEntity billItemExtToOrdSalesbillItemEntity(BillItemExt billItemExt) {
        if ( billItemExt == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // Both ids are parsed with Long.parseLong, so "77" gives 77L. Text with a letter or space
        // throws NumberFormatException and aborts the whole list in toOrdSalesbillItemEntityList.
        if ( billItemExt.getSalesbillId() != null ) {
            ordSalesbillItemEntity.setSalesbillId( Long.parseLong( billItemExt.getSalesbillId() ) );
        }
        if ( billItemExt.getSalesbillItemId() != null ) {
            ordSalesbillItemEntity.setSalesbillItemId( Long.parseLong( billItemExt.getSalesbillItemId() ) );
        }
        // The bill number is copied as text, with no parse needed.
        ordSalesbillItemEntity.setSalesbillNo( billItemExt.getSalesbillNo() );
        // Status is copied without parsing.
        ordSalesbillItemEntity.setStatus( billItemExt.getStatus() );
        // The amounts, deductions, discounts, quantity, tax amount, tax rate and unit prices are
        // each parsed with new BigDecimal only when present. "2.5" gives 2.5 with scale 1, and
        // "1e3" gives 1E+3, numerically 1000 with scale -3.
        if ( billItemExt.getAmountWithTax() != null ) {
            ordSalesbillItemEntity.setAmountWithTax( new BigDecimal( billItemExt.getAmountWithTax() ) );
        }
        if ( billItemExt.getAmountWithoutTax() != null ) {
            ordSalesbillItemEntity.setAmountWithoutTax( new BigDecimal( billItemExt.getAmountWithoutTax() ) );
        }
        if ( billItemExt.getDeductions() != null ) {
            ordSalesbillItemEntity.setDeductions( new BigDecimal( billItemExt.getDeductions() ) );
        }
        // The ext fields are set in text order: ext1, then ext10 to ext19, ext2, ext20 and so on.
        // The order has no effect, because each setter writes its own field.
        ordSalesbillItemEntity.setExt1( billItemExt.getExt1() );
        ordSalesbillItemEntity.setExt10( billItemExt.getExt10() );
        ordSalesbillItemEntity.setExt11( billItemExt.getExt11() );
        ordSalesbillItemEntity.setExt12( billItemExt.getExt12() );
        ordSalesbillItemEntity.setExt13( billItemExt.getExt13() );
        ordSalesbillItemEntity.setExt14( billItemExt.getExt14() );
        ordSalesbillItemEntity.setExt15( billItemExt.getExt15() );
        ordSalesbillItemEntity.setExt16( billItemExt.getExt16() );
        ordSalesbillItemEntity.setExt17( billItemExt.getExt17() );
        ordSalesbillItemEntity.setExt18( billItemExt.getExt18() );
        ordSalesbillItemEntity.setExt19( billItemExt.getExt19() );
        ordSalesbillItemEntity.setExt2( billItemExt.getExt2() );
        ordSalesbillItemEntity.setExt20( billItemExt.getExt20() );
        ordSalesbillItemEntity.setExt3( billItemExt.getExt3() );
        ordSalesbillItemEntity.setExt4( billItemExt.getExt4() );
        ordSalesbillItemEntity.setExt5( billItemExt.getExt5() );
        ordSalesbillItemEntity.setExt6( billItemExt.getExt6() );
        ordSalesbillItemEntity.setExt7( billItemExt.getExt7() );
        ordSalesbillItemEntity.setExt8( billItemExt.getExt8() );
        ordSalesbillItemEntity.setExt9( billItemExt.getExt9() );
        ordSalesbillItemEntity.setGoodsNoVer( billItemExt.getGoodsNoVer() );
        ordSalesbillItemEntity.setGoodsTaxNo( billItemExt.getGoodsTaxNo() );
        // The discounts are parsed the same way, inner then outer. No prepay amounts are set here.
        if ( billItemExt.getInnerDiscountTax() != null ) {
            ordSalesbillItemEntity.setInnerDiscountTax( new BigDecimal( billItemExt.getInnerDiscountTax() ) );
        }
        if ( billItemExt.getInnerDiscountWithTax() != null ) {
            ordSalesbillItemEntity.setInnerDiscountWithTax( new BigDecimal( billItemExt.getInnerDiscountWithTax() ) );
        }
        if ( billItemExt.getInnerDiscountWithoutTax() != null ) {
            ordSalesbillItemEntity.setInnerDiscountWithoutTax( new BigDecimal( billItemExt.getInnerDiscountWithoutTax() ) );
        }
        // The invoice type, item identity and category names are copied as text.
        ordSalesbillItemEntity.setInvoiceType( billItemExt.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( billItemExt.getItemCode() );
        ordSalesbillItemEntity.setItemName( billItemExt.getItemName() );
        ordSalesbillItemEntity.setItemShortName( billItemExt.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( billItemExt.getItemSpec() );
        ordSalesbillItemEntity.setItemTypeCode( billItemExt.getItemTypeCode() );
        ordSalesbillItemEntity.setLargeCategoryName( billItemExt.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( billItemExt.getMedianCategoryName() );
        if ( billItemExt.getOutterDiscountTax() != null ) {
            ordSalesbillItemEntity.setOutterDiscountTax( new BigDecimal( billItemExt.getOutterDiscountTax() ) );
        }
        if ( billItemExt.getOutterDiscountWithTax() != null ) {
            ordSalesbillItemEntity.setOutterDiscountWithTax( new BigDecimal( billItemExt.getOutterDiscountWithTax() ) );
        }
        if ( billItemExt.getOutterDiscountWithoutTax() != null ) {
            ordSalesbillItemEntity.setOutterDiscountWithoutTax( new BigDecimal( billItemExt.getOutterDiscountWithoutTax() ) );
        }
        if ( billItemExt.getQuantity() != null ) {
            ordSalesbillItemEntity.setQuantity( new BigDecimal( billItemExt.getQuantity() ) );
        }
        ordSalesbillItemEntity.setQuantityUnit( billItemExt.getQuantityUnit() );
        ordSalesbillItemEntity.setRemark( billItemExt.getRemark() );
        ordSalesbillItemEntity.setSalesbillItemNo( billItemExt.getSalesbillItemNo() );
        ordSalesbillItemEntity.setSmallCategoryName( billItemExt.getSmallCategoryName() );
        ordSalesbillItemEntity.setSplitCode( billItemExt.getSplitCode() );
        if ( billItemExt.getTaxAmount() != null ) {
            ordSalesbillItemEntity.setTaxAmount( new BigDecimal( billItemExt.getTaxAmount() ) );
        }
        ordSalesbillItemEntity.setTaxConvertCode( billItemExt.getTaxConvertCode() );
        ordSalesbillItemEntity.setTaxPre( billItemExt.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( billItemExt.getTaxPreCon() );
        // The tax rate is parsed from text, so "0.13" gives 0.13. There is no range check, so "13"
        // and "0.13" both parse and give different values.
        if ( billItemExt.getTaxRate() != null ) {
            ordSalesbillItemEntity.setTaxRate( new BigDecimal( billItemExt.getTaxRate() ) );
        }
        if ( billItemExt.getUnitPrice() != null ) {
            ordSalesbillItemEntity.setUnitPrice( new BigDecimal( billItemExt.getUnitPrice() ) );
        }
        if ( billItemExt.getUnitPriceWithTax() != null ) {
            ordSalesbillItemEntity.setUnitPriceWithTax( new BigDecimal( billItemExt.getUnitPriceWithTax() ) );
        }
        // zeroTax is copied as is. The already-issued amounts, origin, batch number and audit
        // fields are not set here.
        ordSalesbillItemEntity.setZeroTax( billItemExt.getZeroTax() );

        return ordSalesbillItemEntity;
    }

    /**
     * Turns a bill view into an auto record, parsing the text codes back into numbers: price
     * method, flags, status and using status with Integer.parseInt, and users with Long.parseLong.
     * Channel, generation, the makeout and audit statuses and the original salesbill number are
     * not read. converterToVo performs the reverse.
     */
    @Override
    public OrdAutoSalesbillEntity convertToAutoEntity(OrdSalesbillVO bill) {
        if ( bill == null ) {
            return null;
        }

        OrdAutoSalesbillEntity ordAutoSalesbillEntity = new OrdAutoSalesbillEntity();

        // The abandon-freeze amounts and addressee fields are copied in name order without
        // conversion.
        ordAutoSalesbillEntity.setAbandonFreezeAmountTaxAmount( bill.getAbandonFreezeAmountTaxAmount() );
        ordAutoSalesbillEntity.setAbandonFreezeAmountWithTax( bill.getAbandonFreezeAmountWithTax() );
        ordAutoSalesbillEntity.setAbandonFreezeAmountWithoutTax( bill.getAbandonFreezeAmountWithoutTax() );
        ordAutoSalesbillEntity.setAddressee( bill.getAddressee() );
        ordAutoSalesbillEntity.setAddresseeCity( bill.getAddresseeCity() );
        ordAutoSalesbillEntity.setAddresseeCounty( bill.getAddresseeCounty() );
        ordAutoSalesbillEntity.setAddresseeProvince( bill.getAddresseeProvince() );
        ordAutoSalesbillEntity.setAddresseeTel( bill.getAddresseeTel() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountTaxAmount( bill.getAlreadyMakeAmountTaxAmount() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountWithTax( bill.getAlreadyMakeAmountWithTax() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountWithoutTax( bill.getAlreadyMakeAmountWithoutTax() );
        ordAutoSalesbillEntity.setAmountWithTax( bill.getAmountWithTax() );
        ordAutoSalesbillEntity.setAmountWithoutTax( bill.getAmountWithoutTax() );
        ordAutoSalesbillEntity.setBusinessBillType( bill.getBusinessBillType() );
        ordAutoSalesbillEntity.setCashierName( bill.getCashierName() );
        ordAutoSalesbillEntity.setCheckerName( bill.getCheckerName() );
        // Flags must be plain integer text. "1" gives 1, while "true" or "1.0" throw
        // NumberFormatException and no record is returned. Null is skipped.
        if ( bill.getCooperateFlag() != null ) {
            ordAutoSalesbillEntity.setCooperateFlag( Integer.parseInt( bill.getCooperateFlag() ) );
        }
        if ( bill.getCooperateModifyStatus() != null ) {
            ordAutoSalesbillEntity.setCooperateModifyStatus( Integer.parseInt( bill.getCooperateModifyStatus() ) );
        }
        ordAutoSalesbillEntity.setCreateTime( bill.getCreateTime() );
        // The user ids parse as longs in the same way.
        if ( bill.getCreateUser() != null ) {
            ordAutoSalesbillEntity.setCreateUser( Long.parseLong( bill.getCreateUser() ) );
        }
        // The customer number, delete token, direction and discount totals are copied as values.
        ordAutoSalesbillEntity.setCustomerNo( bill.getCustomerNo() );
        ordAutoSalesbillEntity.setDeleteToken( bill.getDeleteToken() );
        ordAutoSalesbillEntity.setDirection( bill.getDirection() );
        ordAutoSalesbillEntity.setDiscountTaxAmountTotal( bill.getDiscountTaxAmountTotal() );
        ordAutoSalesbillEntity.setDiscountWithTaxTotal( bill.getDiscountWithTaxTotal() );
        ordAutoSalesbillEntity.setDiscountWithoutTaxTotal( bill.getDiscountWithoutTaxTotal() );
        // The ext fields are set in text order, which changes nothing about the result.
        ordAutoSalesbillEntity.setExt1( bill.getExt1() );
        ordAutoSalesbillEntity.setExt10( bill.getExt10() );
        ordAutoSalesbillEntity.setExt11( bill.getExt11() );
        ordAutoSalesbillEntity.setExt12( bill.getExt12() );
        ordAutoSalesbillEntity.setExt13( bill.getExt13() );
        ordAutoSalesbillEntity.setExt14( bill.getExt14() );
        ordAutoSalesbillEntity.setExt15( bill.getExt15() );
        ordAutoSalesbillEntity.setExt16( bill.getExt16() );
        ordAutoSalesbillEntity.setExt17( bill.getExt17() );
        ordAutoSalesbillEntity.setExt18( bill.getExt18() );
        ordAutoSalesbillEntity.setExt19( bill.getExt19() );
        ordAutoSalesbillEntity.setExt2( bill.getExt2() );
        ordAutoSalesbillEntity.setExt20( bill.getExt20() );
        ordAutoSalesbillEntity.setExt21( bill.getExt21() );
        ordAutoSalesbillEntity.setExt22( bill.getExt22() );
        ordAutoSalesbillEntity.setExt23( bill.getExt23() );
        ordAutoSalesbillEntity.setExt24( bill.getExt24() );
        ordAutoSalesbillEntity.setExt25( bill.getExt25() );
        ordAutoSalesbillEntity.setExt3( bill.getExt3() );
        ordAutoSalesbillEntity.setExt4( bill.getExt4() );
        ordAutoSalesbillEntity.setExt5( bill.getExt5() );
        ordAutoSalesbillEntity.setExt6( bill.getExt6() );
        ordAutoSalesbillEntity.setExt7( bill.getExt7() );
        ordAutoSalesbillEntity.setExt8( bill.getExt8() );
        ordAutoSalesbillEntity.setExt9( bill.getExt9() );
        ordAutoSalesbillEntity.setInnerDiscountWithTax( bill.getInnerDiscountWithTax() );
        ordAutoSalesbillEntity.setInnerDiscountWithoutTax( bill.getInnerDiscountWithoutTax() );
        ordAutoSalesbillEntity.setInnerPrepayAmountWithTax( bill.getInnerPrepayAmountWithTax() );
        ordAutoSalesbillEntity.setInnerPrepayAmountWithoutTax( bill.getInnerPrepayAmountWithoutTax() );
        // The invoice type, person names and original invoice fields are copied as they are.
        ordAutoSalesbillEntity.setInvoiceType( bill.getInvoiceType() );
        ordAutoSalesbillEntity.setInvoicerName( bill.getInvoicerName() );
        ordAutoSalesbillEntity.setLogisticRemark( bill.getLogisticRemark() );
        ordAutoSalesbillEntity.setModifyMark( bill.getModifyMark() );
        ordAutoSalesbillEntity.setOriginInvoiceCode( bill.getOriginInvoiceCode() );
        ordAutoSalesbillEntity.setOriginInvoiceNo( bill.getOriginInvoiceNo() );
        ordAutoSalesbillEntity.setOriginInvoiceType( bill.getOriginInvoiceType() );
        ordAutoSalesbillEntity.setOriginPaperDrawDate( bill.getOriginPaperDrawDate() );
        ordAutoSalesbillEntity.setOutterDiscountWithTax( bill.getOutterDiscountWithTax() );
        ordAutoSalesbillEntity.setOutterDiscountWithoutTax( bill.getOutterDiscountWithoutTax() );
        ordAutoSalesbillEntity.setOutterPrepayAmountWithTax( bill.getOutterPrepayAmountWithTax() );
        ordAutoSalesbillEntity.setOutterPrepayAmountWithoutTax( bill.getOutterPrepayAmountWithoutTax() );
        // Price method is parsed like the flags.
        if ( bill.getPriceMethod() != null ) {
            ordAutoSalesbillEntity.setPriceMethod( Integer.parseInt( bill.getPriceMethod() ) );
        }
        ordAutoSalesbillEntity.setPurchaserAddress( bill.getPurchaserAddress() );
        ordAutoSalesbillEntity.setPurchaserBankAccount( bill.getPurchaserBankAccount() );
        ordAutoSalesbillEntity.setPurchaserBankName( bill.getPurchaserBankName() );
        ordAutoSalesbillEntity.setPurchaserGroupId( bill.getPurchaserGroupId() );
        ordAutoSalesbillEntity.setPurchaserId( bill.getPurchaserId() );
        ordAutoSalesbillEntity.setPurchaserName( bill.getPurchaserName() );
        ordAutoSalesbillEntity.setPurchaserNo( bill.getPurchaserNo() );
        ordAutoSalesbillEntity.setPurchaserTaxNo( bill.getPurchaserTaxNo() );
        ordAutoSalesbillEntity.setPurchaserTel( bill.getPurchaserTel() );
        ordAutoSalesbillEntity.setPurchaserTenantId( bill.getPurchaserTenantId() );
        ordAutoSalesbillEntity.setPurchaserType( bill.getPurchaserType() );
        ordAutoSalesbillEntity.setReceiptType( bill.getReceiptType() );
        if ( bill.getReceiveConfirmFlag() != null ) {
            ordAutoSalesbillEntity.setReceiveConfirmFlag( Integer.parseInt( bill.getReceiveConfirmFlag() ) );
        }
        ordAutoSalesbillEntity.setReceiveUserEmail( bill.getReceiveUserEmail() );
        ordAutoSalesbillEntity.setReceiveUserTel( bill.getReceiveUserTel() );
        ordAutoSalesbillEntity.setRedNotification( bill.getRedNotification() );
        ordAutoSalesbillEntity.setRemark( bill.getRemark() );
        // The business key and seller block are copied unchanged.
        ordAutoSalesbillEntity.setSalesbillId( bill.getSalesbillId() );
        ordAutoSalesbillEntity.setSalesbillNo( bill.getSalesbillNo() );
        ordAutoSalesbillEntity.setSalesbillType( bill.getSalesbillType() );
        ordAutoSalesbillEntity.setSellerAddress( bill.getSellerAddress() );
        ordAutoSalesbillEntity.setSellerBankAccount( bill.getSellerBankAccount() );
        ordAutoSalesbillEntity.setSellerBankName( bill.getSellerBankName() );
        ordAutoSalesbillEntity.setSellerGroupId( bill.getSellerGroupId() );
        ordAutoSalesbillEntity.setSellerId( bill.getSellerId() );
        ordAutoSalesbillEntity.setSellerName( bill.getSellerName() );
        ordAutoSalesbillEntity.setSellerNo( bill.getSellerNo() );
        ordAutoSalesbillEntity.setSellerTaxNo( bill.getSellerTaxNo() );
        ordAutoSalesbillEntity.setSellerTel( bill.getSellerTel() );
        ordAutoSalesbillEntity.setSellerTenantId( bill.getSellerTenantId() );
        // Status is parsed as an integer, so "2" becomes 2.
        if ( bill.getStatus() != null ) {
            ordAutoSalesbillEntity.setStatus( Integer.parseInt( bill.getStatus() ) );
        }
        ordAutoSalesbillEntity.setSysOrgId( bill.getSysOrgId() );
        ordAutoSalesbillEntity.setSystemOrig( bill.getSystemOrig() );
        ordAutoSalesbillEntity.setSystemOrigType( bill.getSystemOrigType() );
        ordAutoSalesbillEntity.setTaxAmount( bill.getTaxAmount() );
        ordAutoSalesbillEntity.setTaxInvoiceSource( bill.getTaxInvoiceSource() );
        ordAutoSalesbillEntity.setUpdateTime( bill.getUpdateTime() );
        if ( bill.getUpdateUser() != null ) {
            ordAutoSalesbillEntity.setUpdateUser( Long.parseLong( bill.getUpdateUser() ) );
        }
        if ( bill.getUploadConfirmFlag() != null ) {
            ordAutoSalesbillEntity.setUploadConfirmFlag( Integer.parseInt( bill.getUploadConfirmFlag() ) );
        }
        if ( bill.getUsingStatus() != null ) {
            ordAutoSalesbillEntity.setUsingStatus( Integer.parseInt( bill.getUsingStatus() ) );
        }

        return ordAutoSalesbillEntity;
    }

    /**
     * Copies a stored bill into an auto record with no conversion, since both store codes as
     * numbers. Unlike the view overload, this one copies the database id, which
     * convertAutoBillEntity2BillEntity does not copy back.
     */
    @Override
    public OrdAutoSalesbillEntity convertToAutoEntity(OrdSalesbillEntity bill) {
        if ( bill == null ) {
            return null;
        }

        OrdAutoSalesbillEntity ordAutoSalesbillEntity = new OrdAutoSalesbillEntity();

        // The amount and addressee fields are copied in name order, as values.
        ordAutoSalesbillEntity.setAbandonFreezeAmountTaxAmount( bill.getAbandonFreezeAmountTaxAmount() );
        ordAutoSalesbillEntity.setAbandonFreezeAmountWithTax( bill.getAbandonFreezeAmountWithTax() );
        ordAutoSalesbillEntity.setAbandonFreezeAmountWithoutTax( bill.getAbandonFreezeAmountWithoutTax() );
        ordAutoSalesbillEntity.setAddressee( bill.getAddressee() );
        ordAutoSalesbillEntity.setAddresseeCity( bill.getAddresseeCity() );
        ordAutoSalesbillEntity.setAddresseeCounty( bill.getAddresseeCounty() );
        ordAutoSalesbillEntity.setAddresseeProvince( bill.getAddresseeProvince() );
        ordAutoSalesbillEntity.setAddresseeTel( bill.getAddresseeTel() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountTaxAmount( bill.getAlreadyMakeAmountTaxAmount() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountWithTax( bill.getAlreadyMakeAmountWithTax() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountWithoutTax( bill.getAlreadyMakeAmountWithoutTax() );
        ordAutoSalesbillEntity.setAmountWithTax( bill.getAmountWithTax() );
        ordAutoSalesbillEntity.setAmountWithoutTax( bill.getAmountWithoutTax() );
        ordAutoSalesbillEntity.setBusinessBillType( bill.getBusinessBillType() );
        ordAutoSalesbillEntity.setCashierName( bill.getCashierName() );
        ordAutoSalesbillEntity.setCheckerName( bill.getCheckerName() );
        // The flags and users keep their numeric types, so no parse or format step is needed.
        ordAutoSalesbillEntity.setCooperateFlag( bill.getCooperateFlag() );
        ordAutoSalesbillEntity.setCooperateModifyStatus( bill.getCooperateModifyStatus() );
        ordAutoSalesbillEntity.setCreateTime( bill.getCreateTime() );
        ordAutoSalesbillEntity.setCreateUser( bill.getCreateUser() );
        ordAutoSalesbillEntity.setCustomerNo( bill.getCustomerNo() );
        ordAutoSalesbillEntity.setDeleteToken( bill.getDeleteToken() );
        ordAutoSalesbillEntity.setDirection( bill.getDirection() );
        ordAutoSalesbillEntity.setDiscountTaxAmountTotal( bill.getDiscountTaxAmountTotal() );
        ordAutoSalesbillEntity.setDiscountWithTaxTotal( bill.getDiscountWithTaxTotal() );
        ordAutoSalesbillEntity.setDiscountWithoutTaxTotal( bill.getDiscountWithoutTaxTotal() );
        ordAutoSalesbillEntity.setExt1( bill.getExt1() );
        ordAutoSalesbillEntity.setExt10( bill.getExt10() );
        ordAutoSalesbillEntity.setExt11( bill.getExt11() );
        ordAutoSalesbillEntity.setExt12( bill.getExt12() );
        ordAutoSalesbillEntity.setExt13( bill.getExt13() );
        ordAutoSalesbillEntity.setExt14( bill.getExt14() );
        ordAutoSalesbillEntity.setExt15( bill.getExt15() );
        ordAutoSalesbillEntity.setExt16( bill.getExt16() );
        ordAutoSalesbillEntity.setExt17( bill.getExt17() );
        ordAutoSalesbillEntity.setExt18( bill.getExt18() );
        ordAutoSalesbillEntity.setExt19( bill.getExt19() );
        ordAutoSalesbillEntity.setExt2( bill.getExt2() );
        ordAutoSalesbillEntity.setExt20( bill.getExt20() );
        ordAutoSalesbillEntity.setExt21( bill.getExt21() );
        ordAutoSalesbillEntity.setExt22( bill.getExt22() );
        ordAutoSalesbillEntity.setExt23( bill.getExt23() );
        ordAutoSalesbillEntity.setExt24( bill.getExt24() );
        ordAutoSalesbillEntity.setExt25( bill.getExt25() );
        ordAutoSalesbillEntity.setExt3( bill.getExt3() );
        ordAutoSalesbillEntity.setExt4( bill.getExt4() );
        ordAutoSalesbillEntity.setExt5( bill.getExt5() );
        ordAutoSalesbillEntity.setExt6( bill.getExt6() );
        ordAutoSalesbillEntity.setExt7( bill.getExt7() );
        ordAutoSalesbillEntity.setExt8( bill.getExt8() );
        ordAutoSalesbillEntity.setExt9( bill.getExt9() );
        // The id is read here, so the auto record has the same id value as the bill it came from.
        ordAutoSalesbillEntity.setId( bill.getId() );
        ordAutoSalesbillEntity.setInnerDiscountWithTax( bill.getInnerDiscountWithTax() );
        ordAutoSalesbillEntity.setInnerDiscountWithoutTax( bill.getInnerDiscountWithoutTax() );
        ordAutoSalesbillEntity.setInnerPrepayAmountWithTax( bill.getInnerPrepayAmountWithTax() );
        ordAutoSalesbillEntity.setInnerPrepayAmountWithoutTax( bill.getInnerPrepayAmountWithoutTax() );
        ordAutoSalesbillEntity.setInvoiceType( bill.getInvoiceType() );
        ordAutoSalesbillEntity.setInvoicerName( bill.getInvoicerName() );
        ordAutoSalesbillEntity.setLogisticRemark( bill.getLogisticRemark() );
        ordAutoSalesbillEntity.setModifyMark( bill.getModifyMark() );
        ordAutoSalesbillEntity.setOriginInvoiceCode( bill.getOriginInvoiceCode() );
        ordAutoSalesbillEntity.setOriginInvoiceNo( bill.getOriginInvoiceNo() );
        ordAutoSalesbillEntity.setOriginInvoiceType( bill.getOriginInvoiceType() );
        ordAutoSalesbillEntity.setOriginPaperDrawDate( bill.getOriginPaperDrawDate() );
        ordAutoSalesbillEntity.setOutterDiscountWithTax( bill.getOutterDiscountWithTax() );
        ordAutoSalesbillEntity.setOutterDiscountWithoutTax( bill.getOutterDiscountWithoutTax() );
        ordAutoSalesbillEntity.setOutterPrepayAmountWithTax( bill.getOutterPrepayAmountWithTax() );
        ordAutoSalesbillEntity.setOutterPrepayAmountWithoutTax( bill.getOutterPrepayAmountWithoutTax() );
        // Price method keeps its numeric type on both sides.
        ordAutoSalesbillEntity.setPriceMethod( bill.getPriceMethod() );
        ordAutoSalesbillEntity.setPurchaserAddress( bill.getPurchaserAddress() );
        ordAutoSalesbillEntity.setPurchaserBankAccount( bill.getPurchaserBankAccount() );
        ordAutoSalesbillEntity.setPurchaserBankName( bill.getPurchaserBankName() );
        ordAutoSalesbillEntity.setPurchaserGroupId( bill.getPurchaserGroupId() );
        ordAutoSalesbillEntity.setPurchaserId( bill.getPurchaserId() );
        ordAutoSalesbillEntity.setPurchaserName( bill.getPurchaserName() );
        ordAutoSalesbillEntity.setPurchaserNo( bill.getPurchaserNo() );
        ordAutoSalesbillEntity.setPurchaserTaxNo( bill.getPurchaserTaxNo() );
        ordAutoSalesbillEntity.setPurchaserTel( bill.getPurchaserTel() );
        ordAutoSalesbillEntity.setPurchaserTenantId( bill.getPurchaserTenantId() );
        ordAutoSalesbillEntity.setPurchaserType( bill.getPurchaserType() );
        ordAutoSalesbillEntity.setReceiptType( bill.getReceiptType() );
        ordAutoSalesbillEntity.setReceiveConfirmFlag( bill.getReceiveConfirmFlag() );
        ordAutoSalesbillEntity.setReceiveUserEmail( bill.getReceiveUserEmail() );
        ordAutoSalesbillEntity.setReceiveUserTel( bill.getReceiveUserTel() );
        ordAutoSalesbillEntity.setRedNotification( bill.getRedNotification() );
        ordAutoSalesbillEntity.setRemark( bill.getRemark() );
        // The business key and the seller fields are copied unchanged.
        ordAutoSalesbillEntity.setSalesbillId( bill.getSalesbillId() );
        ordAutoSalesbillEntity.setSalesbillNo( bill.getSalesbillNo() );
        ordAutoSalesbillEntity.setSalesbillType( bill.getSalesbillType() );
        ordAutoSalesbillEntity.setSellerAddress( bill.getSellerAddress() );
        ordAutoSalesbillEntity.setSellerBankAccount( bill.getSellerBankAccount() );
        ordAutoSalesbillEntity.setSellerBankName( bill.getSellerBankName() );
        ordAutoSalesbillEntity.setSellerGroupId( bill.getSellerGroupId() );
        ordAutoSalesbillEntity.setSellerId( bill.getSellerId() );
        ordAutoSalesbillEntity.setSellerName( bill.getSellerName() );
        ordAutoSalesbillEntity.setSellerNo( bill.getSellerNo() );
        ordAutoSalesbillEntity.setSellerTaxNo( bill.getSellerTaxNo() );
        ordAutoSalesbillEntity.setSellerTel( bill.getSellerTel() );
        ordAutoSalesbillEntity.setSellerTenantId( bill.getSellerTenantId() );
        ordAutoSalesbillEntity.setStatus( bill.getStatus() );
        ordAutoSalesbillEntity.setSysOrgId( bill.getSysOrgId() );
        ordAutoSalesbillEntity.setSystemOrig( bill.getSystemOrig() );
        ordAutoSalesbillEntity.setSystemOrigType( bill.getSystemOrigType() );
        ordAutoSalesbillEntity.setTaxAmount( bill.getTaxAmount() );
        ordAutoSalesbillEntity.setTaxInvoiceSource( bill.getTaxInvoiceSource() );
        ordAutoSalesbillEntity.setUpdateTime( bill.getUpdateTime() );
        ordAutoSalesbillEntity.setUpdateUser( bill.getUpdateUser() );
        ordAutoSalesbillEntity.setUploadConfirmFlag( bill.getUploadConfirmFlag() );
        ordAutoSalesbillEntity.setUsingStatus( bill.getUsingStatus() );

        return ordAutoSalesbillEntity;
    }

    /**
     * Builds a view from an auto record. Numeric codes become text with toString behind null
     * checks, and everything else is copied as is. A view passed through convertToAutoEntity and
     * then here returns the same text for plain integers, but "01" comes back as "1" because
     * parsing drops the leading zero.
     */
    @Override
    public OrdSalesbillVO converterToVo(OrdAutoSalesbillEntity autoBill) {
        if ( autoBill == null ) {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();

        // The amounts and addressee fields are copied without conversion.
        ordSalesbillVO.setAbandonFreezeAmountTaxAmount( autoBill.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillVO.setAbandonFreezeAmountWithTax( autoBill.getAbandonFreezeAmountWithTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax( autoBill.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillVO.setAddressee( autoBill.getAddressee() );
        ordSalesbillVO.setAddresseeCity( autoBill.getAddresseeCity() );
        ordSalesbillVO.setAddresseeCounty( autoBill.getAddresseeCounty() );
        ordSalesbillVO.setAddresseeProvince( autoBill.getAddresseeProvince() );
        ordSalesbillVO.setAddresseeTel( autoBill.getAddresseeTel() );
        ordSalesbillVO.setAlreadyMakeAmountTaxAmount( autoBill.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillVO.setAlreadyMakeAmountWithTax( autoBill.getAlreadyMakeAmountWithTax() );
        ordSalesbillVO.setAlreadyMakeAmountWithoutTax( autoBill.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillVO.setAmountWithTax( autoBill.getAmountWithTax() );
        ordSalesbillVO.setAmountWithoutTax( autoBill.getAmountWithoutTax() );
        ordSalesbillVO.setBusinessBillType( autoBill.getBusinessBillType() );
        ordSalesbillVO.setCashierName( autoBill.getCashierName() );
        ordSalesbillVO.setCheckerName( autoBill.getCheckerName() );
        // Integer.toString gives the decimal text, so 1 becomes "1". Calling it on null would
        // throw NullPointerException, which the check prevents.
        if ( autoBill.getCooperateFlag() != null ) {
            ordSalesbillVO.setCooperateFlag( autoBill.getCooperateFlag().toString() );
        }
        if ( autoBill.getCooperateModifyStatus() != null ) {
            ordSalesbillVO.setCooperateModifyStatus( autoBill.getCooperateModifyStatus().toString() );
        }
        ordSalesbillVO.setCreateTime( autoBill.getCreateTime() );
        // The create user becomes text, so 1024L becomes "1024".
        if ( autoBill.getCreateUser() != null ) {
            ordSalesbillVO.setCreateUser( autoBill.getCreateUser().toString() );
        }
        // The customer number, delete token, direction and discount totals copy unchanged.
        ordSalesbillVO.setCustomerNo( autoBill.getCustomerNo() );
        ordSalesbillVO.setDeleteToken( autoBill.getDeleteToken() );
        ordSalesbillVO.setDirection( autoBill.getDirection() );
        ordSalesbillVO.setDiscountTaxAmountTotal( autoBill.getDiscountTaxAmountTotal() );
        ordSalesbillVO.setDiscountWithTaxTotal( autoBill.getDiscountWithTaxTotal() );
        ordSalesbillVO.setDiscountWithoutTaxTotal( autoBill.getDiscountWithoutTaxTotal() );
        ordSalesbillVO.setExt1( autoBill.getExt1() );
        ordSalesbillVO.setExt10( autoBill.getExt10() );
        ordSalesbillVO.setExt11( autoBill.getExt11() );
        ordSalesbillVO.setExt12( autoBill.getExt12() );
        ordSalesbillVO.setExt13( autoBill.getExt13() );
        ordSalesbillVO.setExt14( autoBill.getExt14() );
        ordSalesbillVO.setExt15( autoBill.getExt15() );
        ordSalesbillVO.setExt16( autoBill.getExt16() );
        ordSalesbillVO.setExt17( autoBill.getExt17() );
        ordSalesbillVO.setExt18( autoBill.getExt18() );
        ordSalesbillVO.setExt19( autoBill.getExt19() );
        ordSalesbillVO.setExt2( autoBill.getExt2() );
        ordSalesbillVO.setExt20( autoBill.getExt20() );
        ordSalesbillVO.setExt21( autoBill.getExt21() );
        ordSalesbillVO.setExt22( autoBill.getExt22() );
        ordSalesbillVO.setExt23( autoBill.getExt23() );
        ordSalesbillVO.setExt24( autoBill.getExt24() );
        ordSalesbillVO.setExt25( autoBill.getExt25() );
        ordSalesbillVO.setExt3( autoBill.getExt3() );
        ordSalesbillVO.setExt4( autoBill.getExt4() );
        ordSalesbillVO.setExt5( autoBill.getExt5() );
        ordSalesbillVO.setExt6( autoBill.getExt6() );
        ordSalesbillVO.setExt7( autoBill.getExt7() );
        ordSalesbillVO.setExt8( autoBill.getExt8() );
        ordSalesbillVO.setExt9( autoBill.getExt9() );
        ordSalesbillVO.setInnerDiscountWithTax( autoBill.getInnerDiscountWithTax() );
        ordSalesbillVO.setInnerDiscountWithoutTax( autoBill.getInnerDiscountWithoutTax() );
        ordSalesbillVO.setInnerPrepayAmountWithTax( autoBill.getInnerPrepayAmountWithTax() );
        ordSalesbillVO.setInnerPrepayAmountWithoutTax( autoBill.getInnerPrepayAmountWithoutTax() );
        ordSalesbillVO.setInvoiceType( autoBill.getInvoiceType() );
        ordSalesbillVO.setInvoicerName( autoBill.getInvoicerName() );
        ordSalesbillVO.setLogisticRemark( autoBill.getLogisticRemark() );
        ordSalesbillVO.setModifyMark( autoBill.getModifyMark() );
        ordSalesbillVO.setOriginInvoiceCode( autoBill.getOriginInvoiceCode() );
        ordSalesbillVO.setOriginInvoiceNo( autoBill.getOriginInvoiceNo() );
        ordSalesbillVO.setOriginInvoiceType( autoBill.getOriginInvoiceType() );
        ordSalesbillVO.setOriginPaperDrawDate( autoBill.getOriginPaperDrawDate() );
        ordSalesbillVO.setOutterDiscountWithTax( autoBill.getOutterDiscountWithTax() );
        ordSalesbillVO.setOutterDiscountWithoutTax( autoBill.getOutterDiscountWithoutTax() );
        ordSalesbillVO.setOutterPrepayAmountWithTax( autoBill.getOutterPrepayAmountWithTax() );
        ordSalesbillVO.setOutterPrepayAmountWithoutTax( autoBill.getOutterPrepayAmountWithoutTax() );
        // Price method becomes text from the number, so 2 gives "2".
        if ( autoBill.getPriceMethod() != null ) {
            ordSalesbillVO.setPriceMethod( autoBill.getPriceMethod().toString() );
        }
        ordSalesbillVO.setPurchaserAddress( autoBill.getPurchaserAddress() );
        ordSalesbillVO.setPurchaserBankAccount( autoBill.getPurchaserBankAccount() );
        ordSalesbillVO.setPurchaserBankName( autoBill.getPurchaserBankName() );
        ordSalesbillVO.setPurchaserGroupId( autoBill.getPurchaserGroupId() );
        ordSalesbillVO.setPurchaserId( autoBill.getPurchaserId() );
        ordSalesbillVO.setPurchaserName( autoBill.getPurchaserName() );
        ordSalesbillVO.setPurchaserNo( autoBill.getPurchaserNo() );
        ordSalesbillVO.setPurchaserTaxNo( autoBill.getPurchaserTaxNo() );
        ordSalesbillVO.setPurchaserTel( autoBill.getPurchaserTel() );
        ordSalesbillVO.setPurchaserTenantId( autoBill.getPurchaserTenantId() );
        ordSalesbillVO.setPurchaserType( autoBill.getPurchaserType() );
        ordSalesbillVO.setReceiptType( autoBill.getReceiptType() );
        if ( autoBill.getReceiveConfirmFlag() != null ) {
            ordSalesbillVO.setReceiveConfirmFlag( autoBill.getReceiveConfirmFlag().toString() );
        }
        ordSalesbillVO.setReceiveUserEmail( autoBill.getReceiveUserEmail() );
        ordSalesbillVO.setReceiveUserTel( autoBill.getReceiveUserTel() );
        ordSalesbillVO.setRedNotification( autoBill.getRedNotification() );
        ordSalesbillVO.setRemark( autoBill.getRemark() );
        // The business key and seller block are copied as they are.
        ordSalesbillVO.setSalesbillId( autoBill.getSalesbillId() );
        ordSalesbillVO.setSalesbillNo( autoBill.getSalesbillNo() );
        ordSalesbillVO.setSalesbillType( autoBill.getSalesbillType() );
        ordSalesbillVO.setSellerAddress( autoBill.getSellerAddress() );
        ordSalesbillVO.setSellerBankAccount( autoBill.getSellerBankAccount() );
        ordSalesbillVO.setSellerBankName( autoBill.getSellerBankName() );
        ordSalesbillVO.setSellerGroupId( autoBill.getSellerGroupId() );
        ordSalesbillVO.setSellerId( autoBill.getSellerId() );
        ordSalesbillVO.setSellerName( autoBill.getSellerName() );
        ordSalesbillVO.setSellerNo( autoBill.getSellerNo() );
        ordSalesbillVO.setSellerTaxNo( autoBill.getSellerTaxNo() );
        ordSalesbillVO.setSellerTel( autoBill.getSellerTel() );
        ordSalesbillVO.setSellerTenantId( autoBill.getSellerTenantId() );
        // Status becomes text; a null status leaves the view field unset.
        if ( autoBill.getStatus() != null ) {
            ordSalesbillVO.setStatus( autoBill.getStatus().toString() );
        }
        ordSalesbillVO.setSysOrgId( autoBill.getSysOrgId() );
        ordSalesbillVO.setSystemOrig( autoBill.getSystemOrig() );
        ordSalesbillVO.setSystemOrigType( autoBill.getSystemOrigType() );
        ordSalesbillVO.setTaxAmount( autoBill.getTaxAmount() );
        ordSalesbillVO.setTaxInvoiceSource( autoBill.getTaxInvoiceSource() );
        ordSalesbillVO.setUpdateTime( autoBill.getUpdateTime() );
        if ( autoBill.getUpdateUser() != null ) {
            ordSalesbillVO.setUpdateUser( autoBill.getUpdateUser().toString() );
        }
        if ( autoBill.getUploadConfirmFlag() != null ) {
            ordSalesbillVO.setUploadConfirmFlag( autoBill.getUploadConfirmFlag().toString() );
        }
        if ( autoBill.getUsingStatus() != null ) {
            ordSalesbillVO.setUsingStatus( autoBill.getUsingStatus().toString() );
        }

        return ordSalesbillVO;
    }

    /**
     * Returns null for a null bill and otherwise reads no field of it.
     */
    @Override
    public Bizorder converterToBizorder(OrdSalesbillEntity bill) {
        if ( bill == null ) {
            return null;
        }

        Bizorder bizorder = new Bizorder();

        // The Bizorder of 015_calnelor has none of the header fields the mappings name, only the
        // attribute objects and details, which the caller sets.

        return bizorder;
    }

    /**
     * Builds the business attribute part from a stored bill. The receive-user email and telephone
     * become the receiver email and telephone, and the using status becomes text. No other field
     * of the bill is read.
     */
    @Override
    public BizorderBusinessAttrs convertToBusinessAttrs(OrdSalesbillEntity bill) {
        if ( bill == null ) {
            return null;
        }

        BizorderBusinessAttrs bizorderBusinessAttrs = new BizorderBusinessAttrs();

        bizorderBusinessAttrs.setReceiverEmail( bill.getReceiveUserEmail() );
        bizorderBusinessAttrs.setReceiverTel( bill.getReceiveUserTel() );
        // The using status is null-guarded before toString, so 1 gives "1" and a null status
        // leaves the attribute unset.
        if ( bill.getUsingStatus() != null ) {
            bizorderBusinessAttrs.setUsingStatus( bill.getUsingStatus().toString() );
        }

        return bizorderBusinessAttrs;
    }

    /**
     * Builds the extended attribute part from the bill's twenty-five ext fields, copied one to
     * one. Nothing else is read and nothing is converted.
     */
    @Override
    public BizorderExtendedAttrs convertToExtendedAttrs(OrdSalesbillEntity bill) {
        if ( bill == null ) {
            return null;
        }

        BizorderExtendedAttrs bizorderExtendedAttrs = new BizorderExtendedAttrs();

        // The ext fields are set in text order, ext1 then ext10 to ext19 and so on. The order does
        // not change the result.
        bizorderExtendedAttrs.setExt1( bill.getExt1() );
        bizorderExtendedAttrs.setExt10( bill.getExt10() );
        bizorderExtendedAttrs.setExt11( bill.getExt11() );
        bizorderExtendedAttrs.setExt12( bill.getExt12() );
        bizorderExtendedAttrs.setExt13( bill.getExt13() );
        bizorderExtendedAttrs.setExt14( bill.getExt14() );
        bizorderExtendedAttrs.setExt15( bill.getExt15() );
        bizorderExtendedAttrs.setExt16( bill.getExt16() );
        bizorderExtendedAttrs.setExt17( bill.getExt17() );
        bizorderExtendedAttrs.setExt18( bill.getExt18() );
        bizorderExtendedAttrs.setExt19( bill.getExt19() );
        bizorderExtendedAttrs.setExt2( bill.getExt2() );
        bizorderExtendedAttrs.setExt20( bill.getExt20() );
        bizorderExtendedAttrs.setExt21( bill.getExt21() );
        bizorderExtendedAttrs.setExt22( bill.getExt22() );
        bizorderExtendedAttrs.setExt23( bill.getExt23() );
        bizorderExtendedAttrs.setExt24( bill.getExt24() );
        bizorderExtendedAttrs.setExt25( bill.getExt25() );
        bizorderExtendedAttrs.setExt3( bill.getExt3() );
        bizorderExtendedAttrs.setExt4( bill.getExt4() );
        bizorderExtendedAttrs.setExt5( bill.getExt5() );
        bizorderExtendedAttrs.setExt6( bill.getExt6() );
        bizorderExtendedAttrs.setExt7( bill.getExt7() );
        bizorderExtendedAttrs.setExt8( bill.getExt8() );
        bizorderExtendedAttrs.setExt9( bill.getExt9() );

        return bizorderExtendedAttrs;
    }
}
