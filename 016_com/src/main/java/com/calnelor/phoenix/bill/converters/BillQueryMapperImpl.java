/*
 * Builds copies of search requests and turns stored sales bill item records into view objects for
 * callers. toNewOne and copy each start from an empty model and fill it from the source. Their
 * top-level lists are copied into new lists, but the filters inside those lists stay shared.
 * toSearchFilter packs loose query arguments into one filter. The list form of convert runs the
 * single-item form once per entity, and that form hands the finished view object to mapTo. The
 * class holds no fields, so nothing carries over between calls.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring bean whose methods build fresh output from their arguments and return null when the main
 * argument is null; toSearchFilter returns null only when all six of its arguments are.
 */
@Component
public class BillQueryMapperImpl implements BillQueryMapper {

    /**
     * Copies each query setting, paging value, user value and bill filter across one by one. Any
     * property not named below stays at the new model's default, so a property added to
     * BillSearchModel must also be added here or it is dropped from the copy.
     */
    @Override
    public BillSearchModel toNewOne(BillSearchModel billSearchModel) {
        if ( billSearchModel == null ) {
            return null;
        }

        BillSearchModel newBillSearchModel = new BillSearchModel();

        // A null list is skipped instead of wrapped, so the new model keeps its own default for
        // it. A non-null list goes into a new ArrayList, so adding or removing groups in that list
        // does not touch the source's list, but each inner filter list is the same object in both.
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        if ( groups != null ) {
            newBillSearchModel.setGroups( new ArrayList<List<SearchFilter>>( groups ) );
        }
        // Sort, paging and index values are passed through as the getters return them, with no
        // copy made here.
        newBillSearchModel.setSort( billSearchModel.getSort() );
        newBillSearchModel.setPageNo( billSearchModel.getPageNo() );
        newBillSearchModel.setPageSize( billSearchModel.getPageSize() );
        newBillSearchModel.setIndex( billSearchModel.getIndex() );
        newBillSearchModel.setType( billSearchModel.getType() );
        newBillSearchModel.setChildType( billSearchModel.getChildType() );
        List<List<SearchFilter>> childGroups = billSearchModel.getChildGroups();
        if ( childGroups != null ) {
            newBillSearchModel.setChildGroups( new ArrayList<List<SearchFilter>>( childGroups ) );
        }
        List<List<SearchFilter>> authorizationGroups = billSearchModel.getAuthorizationGroups();
        if ( authorizationGroups != null ) {
            newBillSearchModel.setAuthorizationGroups( new ArrayList<List<SearchFilter>>( authorizationGroups ) );
        }
        // Origins and salesbillIds get the same null-skip and new-list handling as the filter
        // groups, and so does every list field further down.
        List<Integer> origins = billSearchModel.getOrigins();
        if ( origins != null ) {
            newBillSearchModel.setOrigins( new ArrayList<Integer>( origins ) );
        }
        newBillSearchModel.setInnerHitOpen( billSearchModel.getInnerHitOpen() );
        List<Long> salesbillIds = billSearchModel.getSalesbillIds();
        if ( salesbillIds != null ) {
            newBillSearchModel.setSalesbillIds( new ArrayList<Long>( salesbillIds ) );
        }
        // User info, role and the single-value bill filters are set straight from the getters,
        // nulls included, unlike the list fields.
        newBillSearchModel.setUserInfo( billSearchModel.getUserInfo() );
        newBillSearchModel.setUserRole( billSearchModel.getUserRole() );
        newBillSearchModel.setBillStatus( billSearchModel.getBillStatus() );
        newBillSearchModel.setUploadSide( billSearchModel.getUploadSide() );
        newBillSearchModel.setOtherSideCompanyGroupId( billSearchModel.getOtherSideCompanyGroupId() );
        newBillSearchModel.setBillType( billSearchModel.getBillType() );
        newBillSearchModel.setBillForInvoice( billSearchModel.getBillForInvoice() );
        newBillSearchModel.setSalesbillId( billSearchModel.getSalesbillId() );
        newBillSearchModel.setRequestSource( billSearchModel.getRequestSource() );
        List<String> sysOrgIdList = billSearchModel.getSysOrgIdList();
        if ( sysOrgIdList != null ) {
            newBillSearchModel.setSysOrgIdList( new ArrayList<String>( sysOrgIdList ) );
        }
        List<String> taxNoList = billSearchModel.getTaxNoList();
        if ( taxNoList != null ) {
            newBillSearchModel.setTaxNoList( new ArrayList<String>( taxNoList ) );
        }
        List<Long> companyIdList = billSearchModel.getCompanyIdList();
        if ( companyIdList != null ) {
            newBillSearchModel.setCompanyIdList( new ArrayList<Long>( companyIdList ) );
        }
        List<SearchFilter> extensionSearchFilter = billSearchModel.getExtensionSearchFilter();
        if ( extensionSearchFilter != null ) {
            newBillSearchModel.setExtensionSearchFilter( new ArrayList<SearchFilter>( extensionSearchFilter ) );
        }
        List<Long> createTime = billSearchModel.getCreateTime();
        if ( createTime != null ) {
            newBillSearchModel.setCreateTime( new ArrayList<Long>( createTime ) );
        }
        List<Long> externalCompanyGroupIds = billSearchModel.getExternalCompanyGroupIds();
        if ( externalCompanyGroupIds != null ) {
            newBillSearchModel.setExternalCompanyGroupIds( new ArrayList<Long>( externalCompanyGroupIds ) );
        }
        List<String> externalCompanyTaxNumList = billSearchModel.getExternalCompanyTaxNumList();
        if ( externalCompanyTaxNumList != null ) {
            newBillSearchModel.setExternalCompanyTaxNumList( new ArrayList<String>( externalCompanyTaxNumList ) );
        }

        return newBillSearchModel;
    }

    /**
     * Wraps the six arguments into one SearchFilter, handing each to its setter as given, nulls
     * included.
     */
    @Override
    public SearchFilter toSearchFilter(Integer fieldGroupIndex, String fieldName, Operator fieldQueryType, String fieldType, List<?> value, String virtual) {
        // Null comes back only when all six arguments are null. A single non-null argument, for
        // example a field name with the other five null, still yields a filter whose other five
        // properties are null.
        if ( fieldGroupIndex == null && fieldName == null && fieldQueryType == null && fieldType == null && value == null && virtual == null ) {
            return null;
        }

        SearchFilter searchFilter = new SearchFilter();

        searchFilter.setFieldGroupIndex( fieldGroupIndex );
        searchFilter.setFieldName( fieldName );
        searchFilter.setFieldQueryType( fieldQueryType );
        searchFilter.setFieldType( fieldType );
        searchFilter.setVirtual( virtual );
        // The value list is handed to the setter as passed; this method makes no copy of it.
        searchFilter.setValue( value );

        return searchFilter;
    }

    /**
     * Maps a list of entities to view objects of the same size and order. A null list gives null
     * and an empty list gives an empty list. A null element becomes a null entry, because the
     * single-item convert returns null for it.
     */
    @Override
    public List<OrdSalesbillItemVO> convert(List<OrdSalesbillItemEntity> itemEntityList) {
        if ( itemEntityList == null ) {
            return null;
        }

        // Presized to the input size, then filled by the loop below.
        List<OrdSalesbillItemVO> result = new ArrayList<OrdSalesbillItemVO>( itemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntityList ) {
            result.add( convert( ordSalesbillItemEntity ) );
        }

        return result;
    }

    /**
     * Copies one item entity into a new view object property by property and calls mapTo as the
     * last step; a null entity gives null.
     */
    @Override
    public OrdSalesbillItemVO convert(OrdSalesbillItemEntity itemEntity) {
        if ( itemEntity == null ) {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        // Amounts, prices, discounts, prepayments, quantity and tax values are copied through the
        // getters unchanged, with null kept as null.
        ordSalesbillItemVO.setAlreadyAmountWithTax( itemEntity.getAlreadyAmountWithTax() );
        ordSalesbillItemVO.setAlreadyAmountWithoutTax( itemEntity.getAlreadyAmountWithoutTax() );
        ordSalesbillItemVO.setAlreadyTaxAmount( itemEntity.getAlreadyTaxAmount() );
        ordSalesbillItemVO.setSalesbillItemId( itemEntity.getSalesbillItemId() );
        ordSalesbillItemVO.setSalesbillId( itemEntity.getSalesbillId() );
        ordSalesbillItemVO.setSalesbillItemNo( itemEntity.getSalesbillItemNo() );
        ordSalesbillItemVO.setInvoiceType( itemEntity.getInvoiceType() );
        ordSalesbillItemVO.setItemCode( itemEntity.getItemCode() );
        ordSalesbillItemVO.setItemName( itemEntity.getItemName() );
        ordSalesbillItemVO.setSplitCode( itemEntity.getSplitCode() );
        ordSalesbillItemVO.setItemTypeCode( itemEntity.getItemTypeCode() );
        ordSalesbillItemVO.setItemShortName( itemEntity.getItemShortName() );
        ordSalesbillItemVO.setItemSpec( itemEntity.getItemSpec() );
        ordSalesbillItemVO.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        ordSalesbillItemVO.setUnitPrice( itemEntity.getUnitPrice() );
        ordSalesbillItemVO.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        ordSalesbillItemVO.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        ordSalesbillItemVO.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
        ordSalesbillItemVO.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        ordSalesbillItemVO.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        ordSalesbillItemVO.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setOutterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        ordSalesbillItemVO.setQuantity( itemEntity.getQuantity() );
        ordSalesbillItemVO.setQuantityUnit( itemEntity.getQuantityUnit() );
        ordSalesbillItemVO.setAmountWithTax( itemEntity.getAmountWithTax() );
        ordSalesbillItemVO.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        ordSalesbillItemVO.setTaxAmount( itemEntity.getTaxAmount() );
        ordSalesbillItemVO.setTaxRate( itemEntity.getTaxRate() );
        ordSalesbillItemVO.setTaxPre( itemEntity.getTaxPre() );
        ordSalesbillItemVO.setTaxPreCon( itemEntity.getTaxPreCon() );
        ordSalesbillItemVO.setZeroTax( itemEntity.getZeroTax() );
        ordSalesbillItemVO.setDeductions( itemEntity.getDeductions() );
        // Status, createUser, updateUser and origin change type on the way, since a non-null value
        // becomes its String.valueOf text. The null check keeps a missing value null on the view
        // object, because String.valueOf of a null object would give the text "null".
        if ( itemEntity.getStatus() != null ) {
            ordSalesbillItemVO.setStatus( String.valueOf( itemEntity.getStatus() ) );
        }
        ordSalesbillItemVO.setModifyMark( itemEntity.getModifyMark() );
        ordSalesbillItemVO.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        ordSalesbillItemVO.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        ordSalesbillItemVO.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        ordSalesbillItemVO.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        ordSalesbillItemVO.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        ordSalesbillItemVO.setCreateTime( itemEntity.getCreateTime() );
        if ( itemEntity.getCreateUser() != null ) {
            ordSalesbillItemVO.setCreateUser( String.valueOf( itemEntity.getCreateUser() ) );
        }
        ordSalesbillItemVO.setUpdateTime( itemEntity.getUpdateTime() );
        ordSalesbillItemVO.setRemark( itemEntity.getRemark() );
        if ( itemEntity.getUpdateUser() != null ) {
            ordSalesbillItemVO.setUpdateUser( String.valueOf( itemEntity.getUpdateUser() ) );
        }
        if ( itemEntity.getOrigin() != null ) {
            ordSalesbillItemVO.setOrigin( String.valueOf( itemEntity.getOrigin() ) );
        }
        // The twenty extension fields are copied one to one by number.
        ordSalesbillItemVO.setExt1( itemEntity.getExt1() );
        ordSalesbillItemVO.setExt2( itemEntity.getExt2() );
        ordSalesbillItemVO.setExt3( itemEntity.getExt3() );
        ordSalesbillItemVO.setExt5( itemEntity.getExt5() );
        ordSalesbillItemVO.setExt4( itemEntity.getExt4() );
        ordSalesbillItemVO.setExt6( itemEntity.getExt6() );
        ordSalesbillItemVO.setExt7( itemEntity.getExt7() );
        ordSalesbillItemVO.setExt8( itemEntity.getExt8() );
        ordSalesbillItemVO.setExt9( itemEntity.getExt9() );
        ordSalesbillItemVO.setExt10( itemEntity.getExt10() );
        ordSalesbillItemVO.setExt11( itemEntity.getExt11() );
        ordSalesbillItemVO.setExt12( itemEntity.getExt12() );
        ordSalesbillItemVO.setExt13( itemEntity.getExt13() );
        ordSalesbillItemVO.setExt14( itemEntity.getExt14() );
        ordSalesbillItemVO.setExt15( itemEntity.getExt15() );
        ordSalesbillItemVO.setExt16( itemEntity.getExt16() );
        ordSalesbillItemVO.setExt17( itemEntity.getExt17() );
        ordSalesbillItemVO.setExt18( itemEntity.getExt18() );
        ordSalesbillItemVO.setExt19( itemEntity.getExt19() );
        ordSalesbillItemVO.setExt20( itemEntity.getExt20() );
        ordSalesbillItemVO.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        ordSalesbillItemVO.setSalesbillNo( itemEntity.getSalesbillNo() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithTax( itemEntity.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax( itemEntity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount( itemEntity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemVO.setSpecialItemType( itemEntity.getSpecialItemType() );
        ordSalesbillItemVO.setBatchNo( itemEntity.getBatchNo() );

        // mapTo runs after every direct copy above, so it receives the filled view object, and
        // anything it writes to a property replaces the value copied here.
        mapTo( itemEntity, ordSalesbillItemVO );

        return ordSalesbillItemVO;
    }

    /**
     * Makes a new SearchModel from the base query settings only: groups, sort, paging, index,
     * types, and the child and authorization groups. The group lists get the same null-skip and
     * new-list handling as in toNewOne.
     */
    @Override
    public SearchModel copy(SearchModel searchModel) {
        if ( searchModel == null ) {
            return null;
        }

        SearchModel newSearchModel = new SearchModel();

        List<List<SearchFilter>> groups = searchModel.getGroups();
        if ( groups != null ) {
            newSearchModel.setGroups( new ArrayList<List<SearchFilter>>( groups ) );
        }
        newSearchModel.setSort( searchModel.getSort() );
        newSearchModel.setPageNo( searchModel.getPageNo() );
        newSearchModel.setPageSize( searchModel.getPageSize() );
        newSearchModel.setIndex( searchModel.getIndex() );
        newSearchModel.setType( searchModel.getType() );
        newSearchModel.setChildType( searchModel.getChildType() );
        List<List<SearchFilter>> childGroups = searchModel.getChildGroups();
        if ( childGroups != null ) {
            newSearchModel.setChildGroups( new ArrayList<List<SearchFilter>>( childGroups ) );
        }
        List<List<SearchFilter>> authorizationGroups = searchModel.getAuthorizationGroups();
        if ( authorizationGroups != null ) {
            newSearchModel.setAuthorizationGroups( new ArrayList<List<SearchFilter>>( authorizationGroups ) );
        }

        return newSearchModel;
    }
}
