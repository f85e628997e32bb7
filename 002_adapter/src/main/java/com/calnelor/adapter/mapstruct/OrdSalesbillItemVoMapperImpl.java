/*
 * Copies a bill item field by field between BillItem and OrdSalesbillItemVO in both directions,
 * plus list forms that call the single-item method once per element. Both directions cover the
 * same fields, so a round trip keeps every value they copy. Most fields pass through as they are.
 * Users, origin and status are text on the VO and numbers on BillItem, so they go through toString
 * one way and parseLong or parseInt the other. The freeze and outer amounts change their names on
 * the way.
 */
package com.calnelor.adapter.mapstruct;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.receipt.vo.BillItem;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Written by hand beside OrdSalesbillItemVoMapper (no annotation processor runs): copies the properties of the same
 * name, and the ones its mappings rename.
 */
@Component
public class OrdSalesbillItemVoMapperImpl implements OrdSalesbillItemVoMapper {

    /**
     * Answers null for a null item; otherwise it returns a new VO in which fields not set below
     * keep their values as constructed.
     */
    @Override
    public OrdSalesbillItemVO mapToItemVo(BillItem item) {
        if ( item == null ) {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        // The freeze amounts land on the VO's abandonFreeze fields, and mapToBillItem reads them
        // back from there.
        ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount( item.getFreezeAmountTaxAmount() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithTax( item.getFreezeAmountWithTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax( item.getFreezeAmountWithoutTax() );
        ordSalesbillItemVO.setAlreadyAmountWithTax( item.getAlreadyAmountWithTax() );
        ordSalesbillItemVO.setAlreadyAmountWithoutTax( item.getAlreadyAmountWithoutTax() );
        ordSalesbillItemVO.setAlreadyTaxAmount( item.getAlreadyTaxAmount() );
        ordSalesbillItemVO.setAmountWithTax( item.getAmountWithTax() );
        ordSalesbillItemVO.setAmountWithoutTax( item.getAmountWithoutTax() );
        ordSalesbillItemVO.setBatchNo( item.getBatchNo() );
        // A null user leaves the VO field unset rather than holding the text "null". A user 1001
        // becomes "1001".
        if ( item.getCreateUser() != null ) {
            ordSalesbillItemVO.setCreateUser( item.getCreateUser().toString() );
        }
        ordSalesbillItemVO.setDeductions( item.getDeductions() );
        ordSalesbillItemVO.setGoodsNoVer( item.getGoodsNoVer() );
        ordSalesbillItemVO.setGoodsTaxNo( item.getGoodsTaxNo() );
        ordSalesbillItemVO.setInnerDiscountTax( item.getInnerDiscountTax() );
        ordSalesbillItemVO.setInnerDiscountWithTax( item.getInnerDiscountWithTax() );
        ordSalesbillItemVO.setInnerDiscountWithoutTax( item.getInnerDiscountWithoutTax() );
        ordSalesbillItemVO.setInnerPrepayAmountTax( item.getInnerPrepayAmountTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithTax( item.getInnerPrepayAmountWithTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithoutTax( item.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setInvoiceType( item.getInvoiceType() );
        ordSalesbillItemVO.setItemCode( item.getItemCode() );
        ordSalesbillItemVO.setItemName( item.getItemName() );
        ordSalesbillItemVO.setItemShortName( item.getItemShortName() );
        ordSalesbillItemVO.setItemSpec( item.getItemSpec() );
        ordSalesbillItemVO.setItemTypeCode( item.getItemTypeCode() );
        // Origin and status turn into text the same way, and mapToBillItem parses them back with
        // parseInt.
        if ( item.getOrigin() != null ) {
            ordSalesbillItemVO.setOrigin( item.getOrigin().toString() );
        }
        // BillItem spells these "outer" and the VO spells them "outter"; the six discount and
        // prepay amounts keep their values across the rename.
        ordSalesbillItemVO.setOutterDiscountTax( item.getOuterDiscountTax() );
        ordSalesbillItemVO.setOutterDiscountWithTax( item.getOuterDiscountWithTax() );
        ordSalesbillItemVO.setOutterDiscountWithoutTax( item.getOuterDiscountWithoutTax() );
        ordSalesbillItemVO.setOutterPrepayAmountTax( item.getOuterPrepayAmountTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithTax( item.getOuterPrepayAmountWithTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithoutTax( item.getOuterPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setQuantity( item.getQuantity() );
        ordSalesbillItemVO.setQuantityUnit( item.getQuantityUnit() );
        ordSalesbillItemVO.setRemark( item.getRemark() );
        // Bill and item ids and numbers move to their salesbill-prefixed names, the renames
        // declared on the interface.
        ordSalesbillItemVO.setSalesbillId( item.getBillId() );
        ordSalesbillItemVO.setSalesbillItemId( item.getId() );
        ordSalesbillItemVO.setSalesbillItemNo( item.getItemNo() );
        ordSalesbillItemVO.setSalesbillNo( item.getBillNo() );
        ordSalesbillItemVO.setSpecialItemType( item.getSpecialItemType() );
        ordSalesbillItemVO.setSplitCode( item.getSplitCode() );
        if ( item.getStatus() != null ) {
            ordSalesbillItemVO.setStatus( item.getStatus().toString() );
        }
        ordSalesbillItemVO.setTaxAmount( item.getTaxAmount() );
        ordSalesbillItemVO.setTaxConvertCode( item.getTaxConvertCode() );
        ordSalesbillItemVO.setTaxPre( item.getTaxPre() );
        ordSalesbillItemVO.setTaxPreCon( item.getTaxPreCon() );
        ordSalesbillItemVO.setTaxRate( item.getTaxRate() );
        ordSalesbillItemVO.setUnitPrice( item.getUnitPrice() );
        ordSalesbillItemVO.setUnitPriceWithTax( item.getUnitPriceWithTax() );
        if ( item.getUpdateUser() != null ) {
            ordSalesbillItemVO.setUpdateUser( item.getUpdateUser().toString() );
        }
        ordSalesbillItemVO.setZeroTax( item.getZeroTax() );

        return ordSalesbillItemVO;
    }

    /**
     * Answers null for a null VO. The guarded text fields below are skipped when null, so BillItem
     * keeps its value as constructed for them.
     */
    @Override
    public BillItem mapToBillItem(OrdSalesbillItemVO vo) {
        if ( vo == null ) {
            return null;
        }

        BillItem billItem = new BillItem();

        billItem.setAlreadyAmountWithTax( vo.getAlreadyAmountWithTax() );
        billItem.setAlreadyAmountWithoutTax( vo.getAlreadyAmountWithoutTax() );
        billItem.setAlreadyTaxAmount( vo.getAlreadyTaxAmount() );
        billItem.setAmountWithTax( vo.getAmountWithTax() );
        billItem.setAmountWithoutTax( vo.getAmountWithoutTax() );
        billItem.setBatchNo( vo.getBatchNo() );
        // The bill id and number come from the VO's salesbill fields, and further down the item id
        // comes from salesbillItemId.
        billItem.setBillId( vo.getSalesbillId() );
        billItem.setBillNo( vo.getSalesbillNo() );
        // Text that is not a whole number, such as "abc" or "12.5", makes parseLong throw
        // NumberFormatException, and the whole item fails to map. "1001" becomes 1001.
        if ( vo.getCreateUser() != null ) {
            billItem.setCreateUser( Long.parseLong( vo.getCreateUser() ) );
        }
        billItem.setDeductions( vo.getDeductions() );
        // Reads back the abandonFreeze amounts that mapToItemVo wrote, restoring BillItem's freeze
        // fields.
        billItem.setFreezeAmountTaxAmount( vo.getAbandonFreezeAmountTaxAmount() );
        billItem.setFreezeAmountWithTax( vo.getAbandonFreezeAmountWithTax() );
        billItem.setFreezeAmountWithoutTax( vo.getAbandonFreezeAmountWithoutTax() );
        billItem.setGoodsNoVer( vo.getGoodsNoVer() );
        billItem.setGoodsTaxNo( vo.getGoodsTaxNo() );
        billItem.setId( vo.getSalesbillItemId() );
        billItem.setInnerDiscountTax( vo.getInnerDiscountTax() );
        billItem.setInnerDiscountWithTax( vo.getInnerDiscountWithTax() );
        billItem.setInnerDiscountWithoutTax( vo.getInnerDiscountWithoutTax() );
        billItem.setInnerPrepayAmountTax( vo.getInnerPrepayAmountTax() );
        billItem.setInnerPrepayAmountWithTax( vo.getInnerPrepayAmountWithTax() );
        billItem.setInnerPrepayAmountWithoutTax( vo.getInnerPrepayAmountWithoutTax() );
        billItem.setInvoiceType( vo.getInvoiceType() );
        billItem.setItemCode( vo.getItemCode() );
        billItem.setItemName( vo.getItemName() );
        billItem.setItemNo( vo.getSalesbillItemNo() );
        billItem.setItemShortName( vo.getItemShortName() );
        billItem.setItemSpec( vo.getItemSpec() );
        billItem.setItemTypeCode( vo.getItemTypeCode() );
        // Origin must be an int in text form: "2" gives 2, while a value outside int range or one
        // with a decimal point throws NumberFormatException.
        if ( vo.getOrigin() != null ) {
            billItem.setOrigin( Integer.parseInt( vo.getOrigin() ) );
        }
        // The VO's outter fields return to BillItem's outer spelling.
        billItem.setOuterDiscountTax( vo.getOutterDiscountTax() );
        billItem.setOuterDiscountWithTax( vo.getOutterDiscountWithTax() );
        billItem.setOuterDiscountWithoutTax( vo.getOutterDiscountWithoutTax() );
        billItem.setOuterPrepayAmountTax( vo.getOutterPrepayAmountTax() );
        billItem.setOuterPrepayAmountWithTax( vo.getOutterPrepayAmountWithTax() );
        billItem.setOuterPrepayAmountWithoutTax( vo.getOutterPrepayAmountWithoutTax() );
        billItem.setQuantity( vo.getQuantity() );
        billItem.setQuantityUnit( vo.getQuantityUnit() );
        billItem.setRemark( vo.getRemark() );
        billItem.setSpecialItemType( vo.getSpecialItemType() );
        billItem.setSplitCode( vo.getSplitCode() );
        // Status follows the same parseInt rule as origin.
        if ( vo.getStatus() != null ) {
            billItem.setStatus( Integer.parseInt( vo.getStatus() ) );
        }
        billItem.setTaxAmount( vo.getTaxAmount() );
        billItem.setTaxConvertCode( vo.getTaxConvertCode() );
        billItem.setTaxPre( vo.getTaxPre() );
        billItem.setTaxPreCon( vo.getTaxPreCon() );
        billItem.setTaxRate( vo.getTaxRate() );
        billItem.setUnitPrice( vo.getUnitPrice() );
        billItem.setUnitPriceWithTax( vo.getUnitPriceWithTax() );
        // Update user parses the same way as create user: "1001" gives 1001, and text that is not
        // a number throws.
        if ( vo.getUpdateUser() != null ) {
            billItem.setUpdateUser( Long.parseLong( vo.getUpdateUser() ) );
        }
        billItem.setZeroTax( vo.getZeroTax() );

        return billItem;
    }

    /**
     * A null list answers null, not an empty list. A null element becomes a null entry, because
     * mapToItemVo returns null for it, so the result always has the input's size and order.
     */
    @Override
    public List<OrdSalesbillItemVO> mapToItemVoList(List<BillItem> list) {
        if ( list == null ) {
            return null;
        }

        // The list is sized to the input up front because exactly one entry is added per element.
        List<OrdSalesbillItemVO> result = new ArrayList<OrdSalesbillItemVO>( list.size() );
        for ( BillItem element : list ) {
            result.add( mapToItemVo( element ) );
        }

        return result;
    }

    /**
     * Follows the same rules as mapToItemVoList in the other direction: a null list gives null,
     * and each element maps through mapToBillItem. A single failing parse stops the whole list
     * with its exception.
     */
    @Override
    public List<BillItem> mapToBillItems(List<OrdSalesbillItemVO> list) {
        if ( list == null ) {
            return null;
        }

        List<BillItem> result = new ArrayList<BillItem>( list.size() );
        for ( OrdSalesbillItemVO element : list ) {
            result.add( mapToBillItem( element ) );
        }

        return result;
    }
}
