package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * The class holds no fields, so one shared instance can serve concurrent callers, as long as the
 * arguments themselves are not being changed meanwhile.
 */
@Component
public class BillMapperImpl implements BillMapper {

    /**
     * Maps a stored sales bill row to the client model. A null input gives null. Only identity,
     * party, type, amount, invoice, extension and addressee fields are carried. Discount, pre-pay
     * and bill item fields are never set here, so they stay as a fresh BillMain leaves them.
     */
    @Override
    public BillMain toBillMain(OrdSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        BillMain billMain = new BillMain();

        billMain.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        billMain.setOriginInvoiceType( entity.getOriginInvoiceType() );
        billMain.setRemark( entity.getRemark() );
        billMain.setImportBatchNo( entity.getImportBatchNo() );
        // The id changes type here: a non-null value is rendered with String.valueOf, so 42
        // becomes "42". A null id leaves salesbillId unset rather than failing or producing the
        // text "null".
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
        billMain.setSystemOrig( entity.getSystemOrig() );
        billMain.setBusinessBillType( entity.getBusinessBillType() );
        billMain.setSalesbillType( entity.getSalesbillType() );
        billMain.setInvoiceType( entity.getInvoiceType() );
        billMain.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        billMain.setPriceMethod( entity.getPriceMethod() );
        // The three amounts become strings through toString, so the text follows that type's own
        // formatting. Each null check keeps a missing amount unset instead of throwing on the
        // call.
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
        billMain.setRedNotification( entity.getRedNotification() );
        billMain.setCheckerName( entity.getCheckerName() );
        billMain.setCashierName( entity.getCashierName() );
        billMain.setInvoicerName( entity.getInvoicerName() );
        billMain.setReceiveUserEmail( entity.getReceiveUserEmail() );
        billMain.setReceiveUserTel( entity.getReceiveUserTel() );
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
     * Narrows the extended model to a BillMain by carrying each field listed below. Fields not
     * listed are not carried. The id and amounts are strings on both sides, so unlike the entity
     * overload they pass through unconverted.
     */
    @Override
    public BillMain toBillMain(BillMainExt billMainExt) {
        if ( billMainExt == null ) {
            return null;
        }

        BillMain billMain = new BillMain();

        billMain.setOriginPaperDrawDate( billMainExt.getOriginPaperDrawDate() );
        billMain.setOriginInvoiceType( billMainExt.getOriginInvoiceType() );
        billMain.setRemark( billMainExt.getRemark() );
        billMain.setImportBatchNo( billMainExt.getImportBatchNo() );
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
        billMain.setAmountWithTax( billMainExt.getAmountWithTax() );
        billMain.setAmountWithoutTax( billMainExt.getAmountWithoutTax() );
        billMain.setTaxAmount( billMainExt.getTaxAmount() );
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
        // The item list is copied into a new ArrayList, so adding or removing items on either bill
        // leaves the other alone. The BillItem objects inside are shared, though, so editing one
        // item shows on both. A null list leaves billItems unset.
        List<BillItem> list = billMainExt.getBillItems();
        if ( list != null ) {
            billMain.setBillItems( new ArrayList<BillItem>( list ) );
        }
        billMain.setAddresseeCity( billMainExt.getAddresseeCity() );
        billMain.setAddresseeCounty( billMainExt.getAddresseeCounty() );
        billMain.setAddresseeTel( billMainExt.getAddresseeTel() );
        billMain.setAddresseeProvince( billMainExt.getAddresseeProvince() );
        billMain.setAddressee( billMainExt.getAddressee() );
        billMain.setPurchaserType( billMainExt.getPurchaserType() );

        return billMain;
    }

    /**
     * Gives one result per input in input order, so the result size always equals the input size.
     * A null element maps to a null element rather than being skipped. A null list gives null and
     * an empty list gives an empty list.
     */
    @Override
    public List<BillMain> toBillMains(List<OrdSalesbillEntity> entities) {
        if ( entities == null ) {
            return null;
        }

        List<BillMain> list = new ArrayList<BillMain>( entities.size() );
        for ( OrdSalesbillEntity ordSalesbillEntity : entities ) {
            list.add( toBillMain( ordSalesbillEntity ) );
        }

        return list;
    }

    /**
     * Copies an update request. Plain fields are assigned as they are. Conditions, includes,
     * excludes and the four item collections go through the copy methods, so the new request gets
     * its own containers at those points.
     */
    @Override
    public BillItemUpdateModel copy(BillItemUpdateModel billItemUpdateModel) {
        if ( billItemUpdateModel == null ) {
            return null;
        }

        BillItemUpdateModel billItemUpdateModel1 = new BillItemUpdateModel();

        // Any field of BillItemUpdateModel not listed in this method is silently left out of the
        // copy, so a field added there must be added here too.
        billItemUpdateModel1.setRequestSource( billItemUpdateModel.getRequestSource() );
        billItemUpdateModel1.setBillOpType( billItemUpdateModel.getBillOpType() );
        billItemUpdateModel1.setSelectedCount( billItemUpdateModel.getSelectedCount() );
        billItemUpdateModel1.setSelectedDetailsCount( billItemUpdateModel.getSelectedDetailsCount() );
        billItemUpdateModel1.setAllSelected( billItemUpdateModel.getAllSelected() );
        billItemUpdateModel1.setConfrimFlag( billItemUpdateModel.getConfrimFlag() );
        billItemUpdateModel1.setUserRole( billItemUpdateModel.getUserRole() );
        billItemUpdateModel1.setIsAllSelected( billItemUpdateModel.getIsAllSelected() );
        billItemUpdateModel1.setBillUpdateType( billItemUpdateModel.getBillUpdateType() );
        billItemUpdateModel1.setConditions( copy( billItemUpdateModel.getConditions() ) );
        billItemUpdateModel1.setExcludes( copyExcludes( billItemUpdateModel.getExcludes() ) );
        billItemUpdateModel1.setIncludes( copyIncludes( billItemUpdateModel.getIncludes() ) );
        billItemUpdateModel1.setUpdateBillItems( copy( billItemUpdateModel.getUpdateBillItems() ) );
        billItemUpdateModel1.setUpdateDetailItems( copy( billItemUpdateModel.getUpdateDetailItems() ) );
        billItemUpdateModel1.setOldBillItems( copy( billItemUpdateModel.getOldBillItems() ) );
        billItemUpdateModel1.setOldDetailItems( copy( billItemUpdateModel.getOldDetailItems() ) );

        return billItemUpdateModel1;
    }

    /**
     * Copies element by element, keeping order and size. Null elements stay null because
     * copy(Include) returns null for them.
     */
    @Override
    public List<Include> copyIncludes(List<Include> include) {
        if ( include == null ) {
            return null;
        }

        List<Include> list = new ArrayList<Include>( include.size() );
        for ( Include include1 : include ) {
            list.add( copy( include1 ) );
        }

        return list;
    }

    /**
     * Both string lists get fresh ArrayLists, and strings cannot change, so through these lists
     * the copy shares nothing mutable with the source. A null list leaves that field unset on the
     * copy.
     */
    @Override
    public Include copy(Include include) {
        if ( include == null ) {
            return null;
        }

        Include include1 = new Include();

        include1.setSalesbillId( include.getSalesbillId() );
        include1.setIsAllSelected( include.getIsAllSelected() );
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
     * Same contract as copyIncludes, applied to Exclude: order and size are kept and null elements
     * stay null.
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
     * Mirrors copy(Include) field for field. Keep the two in step if either type gains a field.
     */
    @Override
    public Exclude copy(Exclude exclude) {
        if ( exclude == null ) {
            return null;
        }

        Exclude exclude1 = new Exclude();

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
     * The list fields are copied only one level deep; see groups below.
     */
    @Override
    public Conditions copy(Conditions conditions) {
        if ( conditions == null ) {
            return null;
        }

        Conditions conditions1 = new Conditions();

        conditions1.setUploadSide( conditions.getUploadSide() );
        conditions1.setOtherSideCompanyGroupId( conditions.getOtherSideCompanyGroupId() );
        // This is a new list of Long values, which are immutable, so the time range on the copy is
        // fully independent of the source.
        List<Long> list = conditions.getCreateTime();
        if ( list != null ) {
            conditions1.setCreateTime( new ArrayList<Long>( list ) );
        }
        conditions1.setBillType( conditions.getBillType() );
        conditions1.setBillStatus( conditions.getBillStatus() );
        conditions1.setBillForInvoice( conditions.getBillForInvoice() );
        // Only the outer list is new. Each inner List<SearchFilter> is the same object in both, so
        // adding a filter to a group of the copy also adds it to the source.
        List<List<SearchFilter>> list1 = conditions.getGroups();
        if ( list1 != null ) {
            conditions1.setGroups( new ArrayList<List<SearchFilter>>( list1 ) );
        }
        conditions1.setSort( conditions.getSort() );

        return conditions1;
    }

    /**
     * Duplicates a BillMain over the same field set that toBillMain(BillMainExt) uses. The copy
     * gets its own item list but shares the items themselves.
     */
    @Override
    public BillMain copy(BillMain billMain) {
        if ( billMain == null ) {
            return null;
        }

        BillMain billMain1 = new BillMain();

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
        // A null list leaves billItems unset on the copy. Otherwise the container is new and the
        // BillItem elements are the same objects as in the source.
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
}
