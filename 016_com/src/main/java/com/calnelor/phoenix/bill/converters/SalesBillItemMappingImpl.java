/*
 * Translates sales bill item data between forms: the persistence entity, the interface-table
 * entity, the view object, the client models (SalesbillItem, ChangeableItem, RecalculateItem,
 * BillItemExt and two BillItem types), the open-API detail DTOs and a smart-match request item.
 * One extra method maps a bill-level VO to the bill entity. Each single-item method reads the
 * source's getters and calls setters on a new target, and returns null for a null source; update
 * instead writes into an entity it is given. The class keeps no fields, so calls share no state.
 * List methods loop over the single-item methods in order. Text and numeric forms of ids, users
 * and status are converted inline, so which fields survive a round trip depends on which pair of
 * methods is used.
 */
package com.calnelor.phoenix.bill.converters;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.models.SimpleBizOrderItem;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.receipt.vo.BillItem;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetail;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetailBusinessAttrs;
import java.util.Map;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetailExtendedAttrs;
import com.calnelor.phoenix.bill.models.BillItemDocument;
import com.calnelor.phoenix.bill.client.model.RecalculateItem;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemDTO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemExtDTO;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;

// Converts sales bill item inputs (VO lists, SalesbillItem, BillItem and SimpleBizOrderItem) into
// OrdSalesbillItemEntity objects.
/**
 * Spring bean that copies sales bill item fields into a VO or an interface item entity. It keeps
 * no fields, so one shared instance can serve concurrent callers. Each mapping reads only the
 * getters on the source item and creates a new target object per call.
 *
 * Maps sales bill item data between interface entities, item entities, view objects and detail DTOs.
 *
 * Field-by-field mapper between the sales bill item entity, ChangeableItem, BillItemDocument and
 * the extended-attribute view. It keeps no state between calls. Values are assigned straight from
 * each getter, so a field added to one side must be added by hand to every method that should
 * carry it.
 *
 * Sales bill item mapping: copies recalculation and changeable items, copies
 * a sales bill item entity, and applies changes from a changeable item onto an entity.
 *
 * Converts sales bill items between entity, view-object and client-model forms.
 */
@Component
public class SalesBillItemMappingImpl implements SalesBillItemMapping {

    /**
     * Converts a VO list by handing each element to covertToEntity in order. The result has the
     * same size and order as the input, so the entity at index i comes from the VO at index i. A
     * null element becomes a null entry rather than being skipped, because covertToEntity returns
     * null for it. If any VO holds non-numeric text in createUser, updateUser, origin or status,
     * covertToEntity throws NumberFormatException, the loop stops, and the partly filled list is
     * never returned.
     */
    @Override
    public List<OrdSalesbillItemEntity> covertToEntities(List<OrdSalesbillItemVO> itemVO) {
        // A null list gives null, not an empty list, so a caller that loops over the result must
        // check for null first.
        if ( itemVO == null ) {
            return null;
        }

        // The list is created at the input's size so the loop never has to grow it; three VOs give
        // capacity 3 and, after the loop, size 3.
        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( itemVO.size() );
        for ( OrdSalesbillItemVO ordSalesbillItemVO : itemVO ) {
            list.add( covertToEntity( ordSalesbillItemVO ) );
        }

        return list;
    }

    /**
     * Builds an entity from the client SalesbillItem, which holds the item id, bill id and both
     * user ids as text. Each of the four is parsed with Long.parseLong, but only when non-null, so
     * a missing id leaves the entity field unset instead of failing. This is the reverse of
     * covert2ItemInfo for those fields: an entity id of 1001 goes out as "1001" there and comes
     * back here as 1001. Neither method sets salesbillNo or batchNo, so those stay unset after a
     * round trip.
     */
    @Override
    public OrdSalesbillItemEntity covert2ItemEntity(SalesbillItem salesbillItem) {
        // With a null source nothing is built and null is returned, so callers cannot tell this
        // apart from a failed lookup by the result alone.
        if ( salesbillItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // Long.parseLong accepts only an optional sign followed by decimal digits. Text such as
        // "12a", a value with spaces around it, or a number beyond the long range throws
        // NumberFormatException, and no entity is returned.
        if ( salesbillItem.getSalesbillItemId() != null ) {
            ordSalesbillItemEntity.setSalesbillItemId( Long.parseLong( salesbillItem.getSalesbillItemId() ) );
        }
        // The item number is text on both sides and is copied as is, unlike the numeric item id
        // just above it.
        ordSalesbillItemEntity.setSalesbillItemNo( salesbillItem.getSalesbillItemNo() );
        if ( salesbillItem.getSalesbillId() != null ) {
            ordSalesbillItemEntity.setSalesbillId( Long.parseLong( salesbillItem.getSalesbillId() ) );
        }
        ordSalesbillItemEntity.setItemCode( salesbillItem.getItemCode() );
        ordSalesbillItemEntity.setItemName( salesbillItem.getItemName() );
        ordSalesbillItemEntity.setItemTypeCode( salesbillItem.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( salesbillItem.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( salesbillItem.getItemSpec() );
        // Prices, discounts, prepay amounts and totals are assigned straight across. Nothing here
        // rounds them, checks them or derives tax, so amounts that disagree with each other on the
        // source also disagree on the entity.
        ordSalesbillItemEntity.setUnitPriceWithTax( salesbillItem.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( salesbillItem.getUnitPrice() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( salesbillItem.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( salesbillItem.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( salesbillItem.getOutterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( salesbillItem.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( salesbillItem.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( salesbillItem.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( salesbillItem.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( salesbillItem.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( salesbillItem.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( salesbillItem.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( salesbillItem.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( salesbillItem.getInnerPrepayAmountTax() );
        // Quantity and unit are copied independently; nothing here checks that the amount equals
        // quantity times unit price.
        ordSalesbillItemEntity.setQuantity( salesbillItem.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( salesbillItem.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( salesbillItem.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( salesbillItem.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( salesbillItem.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( salesbillItem.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( salesbillItem.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( salesbillItem.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( salesbillItem.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( salesbillItem.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( salesbillItem.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( salesbillItem.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( salesbillItem.getDeductions() );
        ordSalesbillItemEntity.setStatus( salesbillItem.getStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( salesbillItem.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( salesbillItem.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( salesbillItem.getGoodsNoVer() );
        ordSalesbillItemEntity.setLargeCategoryName( salesbillItem.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( salesbillItem.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( salesbillItem.getSmallCategoryName() );
        // The create and update times pass through unchanged, while the user ids beside them are
        // parsed. A source that has a time but a null user text gives an entity whose time is set
        // and whose user is left unset.
        ordSalesbillItemEntity.setCreateTime( salesbillItem.getCreateTime() );
        if ( salesbillItem.getCreateUser() != null ) {
            ordSalesbillItemEntity.setCreateUser( Long.parseLong( salesbillItem.getCreateUser() ) );
        }
        ordSalesbillItemEntity.setUpdateTime( salesbillItem.getUpdateTime() );
        if ( salesbillItem.getUpdateUser() != null ) {
            ordSalesbillItemEntity.setUpdateUser( Long.parseLong( salesbillItem.getUpdateUser() ) );
        }
        // Origin and ext1 to ext20 are copied as is. Entity fields this method never sets, such as
        // invoiceType, remark and the abandon-freeze amounts, keep whatever defaults a new entity
        // has.
        ordSalesbillItemEntity.setOrigin( salesbillItem.getOrigin() );
        ordSalesbillItemEntity.setExt1( salesbillItem.getExt1() );
        ordSalesbillItemEntity.setExt2( salesbillItem.getExt2() );
        ordSalesbillItemEntity.setExt3( salesbillItem.getExt3() );
        ordSalesbillItemEntity.setExt4( salesbillItem.getExt4() );
        ordSalesbillItemEntity.setExt5( salesbillItem.getExt5() );
        ordSalesbillItemEntity.setExt6( salesbillItem.getExt6() );
        ordSalesbillItemEntity.setExt7( salesbillItem.getExt7() );
        ordSalesbillItemEntity.setExt8( salesbillItem.getExt8() );
        ordSalesbillItemEntity.setExt9( salesbillItem.getExt9() );
        ordSalesbillItemEntity.setExt10( salesbillItem.getExt10() );
        ordSalesbillItemEntity.setExt11( salesbillItem.getExt11() );
        ordSalesbillItemEntity.setExt12( salesbillItem.getExt12() );
        ordSalesbillItemEntity.setExt13( salesbillItem.getExt13() );
        ordSalesbillItemEntity.setExt14( salesbillItem.getExt14() );
        ordSalesbillItemEntity.setExt15( salesbillItem.getExt15() );
        ordSalesbillItemEntity.setExt16( salesbillItem.getExt16() );
        ordSalesbillItemEntity.setExt17( salesbillItem.getExt17() );
        ordSalesbillItemEntity.setExt18( salesbillItem.getExt18() );
        ordSalesbillItemEntity.setExt19( salesbillItem.getExt19() );
        ordSalesbillItemEntity.setExt20( salesbillItem.getExt20() );
        ordSalesbillItemEntity.setSpecialItemType( salesbillItem.getSpecialItemType() );

        return ordSalesbillItemEntity;
    }

    /**
     * Maps a receipt-side BillItem onto a new entity. The source spells the discount and prepay
     * getters Outer and calls the frozen amounts Freeze; they feed the entity's Outter and
     * AbandonFreeze setters. Ids are already in the entity's numeric form, so nothing is parsed,
     * and the two timestamps are the only values converted. No ext fields and none of the three
     * category names are read, so entities built here lack those values.
     */
    @Override
    public OrdSalesbillItemEntity convert(BillItem billItem) {
        if ( billItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The same source id is written to both salesbillItemId and id, so for a BillItem with id
        // 77 both fields on the new entity hold 77.
        ordSalesbillItemEntity.setSalesbillItemId( billItem.getId() );
        ordSalesbillItemEntity.setSalesbillItemNo( billItem.getItemNo() );
        ordSalesbillItemEntity.setRuleId( billItem.getRuleId() );
        ordSalesbillItemEntity.setSalesbillId( billItem.getBillId() );
        ordSalesbillItemEntity.setSalesbillNo( billItem.getBillNo() );
        // Each Outer-named getter is paired with the Outter-named setter of the same tax part:
        // with-tax to with-tax, without-tax to without-tax, tax to tax.
        ordSalesbillItemEntity.setOutterDiscountWithTax( billItem.getOuterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( billItem.getOuterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( billItem.getOuterDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( billItem.getOuterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( billItem.getOuterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( billItem.getOuterPrepayAmountTax() );
        // The three freeze amounts land in the entity's abandon-freeze fields, keeping the
        // with-tax, without-tax and tax parts in step.
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( billItem.getFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( billItem.getFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( billItem.getFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setId( billItem.getId() );
        ordSalesbillItemEntity.setBatchNo( billItem.getBatchNo() );
        ordSalesbillItemEntity.setBusinessBillType( billItem.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( billItem.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( billItem.getItemCode() );
        ordSalesbillItemEntity.setItemName( billItem.getItemName() );
        ordSalesbillItemEntity.setSplitCode( billItem.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( billItem.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( billItem.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( billItem.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( billItem.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( billItem.getUnitPrice() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( billItem.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( billItem.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( billItem.getInnerDiscountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( billItem.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( billItem.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( billItem.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( billItem.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( billItem.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( billItem.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( billItem.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( billItem.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( billItem.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( billItem.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( billItem.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( billItem.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( billItem.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( billItem.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( billItem.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( billItem.getDeductions() );
        ordSalesbillItemEntity.setStatus( billItem.getStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( billItem.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( billItem.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( billItem.getGoodsNoVer() );
        ordSalesbillItemEntity.setCreateUser( billItem.getCreateUser() );
        ordSalesbillItemEntity.setUpdateUser( billItem.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( billItem.getOrigin() );
        // The org id and both tenant ids come from the BillItem. covert2ItemEntity does not set
        // them, so entities built by the two methods differ in these fields.
        ordSalesbillItemEntity.setSysOrgId( billItem.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( billItem.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( billItem.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( billItem.getRemark() );
        ordSalesbillItemEntity.setSpecialItemType( billItem.getSpecialItemType() );
        // Both timestamps pass through DateTools.yyyyMMddTimeDate rather than being assigned
        // directly. What a null or badly formed time produces is decided by that helper, not here.
        ordSalesbillItemEntity.setCreateTime( DateTools.yyyyMMddTimeDate(billItem.getCreateTime()) );
        ordSalesbillItemEntity.setUpdateTime( DateTools.yyyyMMddTimeDate(billItem.getUpdateTime()) );

        return ordSalesbillItemEntity;
    }

    /**
     * Starts an entity from a SimpleBizOrderItem using descriptive fields only. Three fields are
     * renamed on the way: specifications to itemSpec, unit to quantityUnit and detailCategory to
     * specialItemType. Item code, names, remark and ext1 to ext20 keep their names. No ids,
     * prices, quantity, amounts or tax fields are read, so all of those stay unset on the result
     * until something else fills them.
     */
    @Override
    public OrdSalesbillItemEntity mapToItem(SimpleBizOrderItem orderItem) {
        if ( orderItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The reverse renames appear in converterToDetailDTO and convertToBizOrderItemDTO, which
        // write itemSpec back as specifications, quantityUnit as unit and specialItemType as
        // detailCategory.
        ordSalesbillItemEntity.setItemSpec( orderItem.getSpecifications() );
        ordSalesbillItemEntity.setQuantityUnit( orderItem.getUnit() );
        ordSalesbillItemEntity.setSpecialItemType( orderItem.getDetailCategory() );
        ordSalesbillItemEntity.setItemCode( orderItem.getItemCode() );
        ordSalesbillItemEntity.setItemName( orderItem.getItemName() );
        ordSalesbillItemEntity.setItemShortName( orderItem.getItemShortName() );
        ordSalesbillItemEntity.setRemark( orderItem.getRemark() );
        // Only ext1 to ext20 are read, each into the entity field with the same number.
        ordSalesbillItemEntity.setExt1( orderItem.getExt1() );
        ordSalesbillItemEntity.setExt2( orderItem.getExt2() );
        ordSalesbillItemEntity.setExt3( orderItem.getExt3() );
        ordSalesbillItemEntity.setExt4( orderItem.getExt4() );
        ordSalesbillItemEntity.setExt5( orderItem.getExt5() );
        ordSalesbillItemEntity.setExt6( orderItem.getExt6() );
        ordSalesbillItemEntity.setExt7( orderItem.getExt7() );
        ordSalesbillItemEntity.setExt8( orderItem.getExt8() );
        ordSalesbillItemEntity.setExt9( orderItem.getExt9() );
        ordSalesbillItemEntity.setExt10( orderItem.getExt10() );
        ordSalesbillItemEntity.setExt11( orderItem.getExt11() );
        ordSalesbillItemEntity.setExt12( orderItem.getExt12() );
        ordSalesbillItemEntity.setExt13( orderItem.getExt13() );
        ordSalesbillItemEntity.setExt14( orderItem.getExt14() );
        ordSalesbillItemEntity.setExt15( orderItem.getExt15() );
        ordSalesbillItemEntity.setExt16( orderItem.getExt16() );
        ordSalesbillItemEntity.setExt17( orderItem.getExt17() );
        ordSalesbillItemEntity.setExt18( orderItem.getExt18() );
        ordSalesbillItemEntity.setExt19( orderItem.getExt19() );
        ordSalesbillItemEntity.setExt20( orderItem.getExt20() );

        return ordSalesbillItemEntity;
    }

    /**
     * Builds the view object for one entity. Numeric entity fields that the VO holds as text
     * (status, createUser, updateUser and origin) go through String.valueOf, each behind a null
     * check. Invoice type is written to two VO fields. The VO list fields specialAdditions and
     * extra are not filled here. Neither are priceMethod, ext21 to ext25 or the un-make amounts,
     * so a VO made here has those unset even though copy would carry them.
     */
    @Override
    public OrdSalesbillItemVO mapToVo( OrdSalesbillItemEntity itemEntity ) {
        if ( itemEntity == null ) {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        // invoiceKind is filled from the same getter as invoiceType, so both VO fields start out
        // with the same invoice type code.
        ordSalesbillItemVO.setInvoiceKind( itemEntity.getInvoiceType() );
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
        // A status of 2 becomes "2". The null check matters because String.valueOf on a null
        // object returns the four-letter text "null", which covertToEntity would then fail to
        // parse.
        if ( itemEntity.getStatus() != null ) {
            ordSalesbillItemVO.setStatus( String.valueOf( itemEntity.getStatus() ) );
        }
        ordSalesbillItemVO.setModifyMark( itemEntity.getModifyMark() );
        ordSalesbillItemVO.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        ordSalesbillItemVO.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        ordSalesbillItemVO.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        ordSalesbillItemVO.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        ordSalesbillItemVO.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        // Times are assigned without conversion; only the user ids next to them change from number
        // to text.
        ordSalesbillItemVO.setCreateTime( itemEntity.getCreateTime() );
        if ( itemEntity.getCreateUser() != null ) {
            ordSalesbillItemVO.setCreateUser( String.valueOf( itemEntity.getCreateUser() ) );
        }
        ordSalesbillItemVO.setUpdateTime( itemEntity.getUpdateTime() );
        ordSalesbillItemVO.setRemark( itemEntity.getRemark() );
        if ( itemEntity.getUpdateUser() != null ) {
            ordSalesbillItemVO.setUpdateUser( String.valueOf( itemEntity.getUpdateUser() ) );
        }
        // Origin is numeric on the entity and text on the VO. covertToEntity undoes this with
        // Integer.parseInt, so an origin of 1 goes out as "1" and comes back as 1.
        if ( itemEntity.getOrigin() != null ) {
            ordSalesbillItemVO.setOrigin( String.valueOf( itemEntity.getOrigin() ) );
        }
        ordSalesbillItemVO.setExt1( itemEntity.getExt1() );
        ordSalesbillItemVO.setExt2( itemEntity.getExt2() );
        ordSalesbillItemVO.setExt3( itemEntity.getExt3() );
        // Ext5 is set before ext4. Each setter writes only its own field, so the order has no
        // effect on the result.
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
        // The abandon-freeze amounts, batch number and special item type are copied last.
        // customerNo, sysOrgId, ruleId and the tenant ids are not carried onto the VO by this
        // method.
        ordSalesbillItemVO.setAbandonFreezeAmountWithTax( itemEntity.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax( itemEntity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount( itemEntity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemVO.setSpecialItemType( itemEntity.getSpecialItemType() );
        ordSalesbillItemVO.setBatchNo( itemEntity.getBatchNo() );

        return ordSalesbillItemVO;
    }

    /**
     * Maps each entity through mapToVo in order, so the VO at index i comes from the entity at
     * index i. A null list returns null, and a null element becomes a null VO entry instead of
     * being skipped.
     */
    @Override
    public List<OrdSalesbillItemVO> mapToVos( List<OrdSalesbillItemEntity> itemEntities ) {
        if ( itemEntities == null ) {
            return null;
        }

        // The list is created at the input's size, so the loop never grows it.
        List<OrdSalesbillItemVO> list = new ArrayList<OrdSalesbillItemVO>( itemEntities.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntities ) {
            list.add( mapToVo( ordSalesbillItemEntity ) );
        }

        return list;
    }

    /**
     * Copies an item entity into the interface-table entity, including id, specialAdditionStr and
     * customerNo. It does not copy the already-made amounts, abandon-freeze amounts, batch number,
     * rule id, modify mark, lock flag, sysOrgId or billCreateTime, so those are unset on the
     * result. convertItemInterface reads exactly the fields written here. A round trip through
     * both methods therefore keeps only the fields in that shared list, and drops the rest.
     */
    @Override
    public OrdSalesbillInterfaceItemEntity convertItem( OrdSalesbillItemEntity itemEntity ) {
        if ( itemEntity == null ) {
            return null;
        }

        OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity = new OrdSalesbillInterfaceItemEntity();

        // The source id is copied over, so the interface entity and the entity it came from hold
        // the same id value.
        ordSalesbillInterfaceItemEntity.setId( itemEntity.getId() );
        ordSalesbillInterfaceItemEntity.setSpecialAdditionStr( itemEntity.getSpecialAdditionStr() );
        ordSalesbillInterfaceItemEntity.setSalesbillItemId( itemEntity.getSalesbillItemId() );
        ordSalesbillInterfaceItemEntity.setSalesbillItemNo( itemEntity.getSalesbillItemNo() );
        ordSalesbillInterfaceItemEntity.setSalesbillId( itemEntity.getSalesbillId() );
        ordSalesbillInterfaceItemEntity.setSalesbillNo( itemEntity.getSalesbillNo() );
        ordSalesbillInterfaceItemEntity.setBusinessBillType( itemEntity.getBusinessBillType() );
        ordSalesbillInterfaceItemEntity.setInvoiceType( itemEntity.getInvoiceType() );
        ordSalesbillInterfaceItemEntity.setItemCode( itemEntity.getItemCode() );
        ordSalesbillInterfaceItemEntity.setItemName( itemEntity.getItemName() );
        ordSalesbillInterfaceItemEntity.setSplitCode( itemEntity.getSplitCode() );
        ordSalesbillInterfaceItemEntity.setItemTypeCode( itemEntity.getItemTypeCode() );
        ordSalesbillInterfaceItemEntity.setItemShortName( itemEntity.getItemShortName() );
        ordSalesbillInterfaceItemEntity.setItemSpec( itemEntity.getItemSpec() );
        ordSalesbillInterfaceItemEntity.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        ordSalesbillInterfaceItemEntity.setUnitPrice( itemEntity.getUnitPrice() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        ordSalesbillInterfaceItemEntity.setQuantity( itemEntity.getQuantity() );
        ordSalesbillInterfaceItemEntity.setQuantityUnit( itemEntity.getQuantityUnit() );
        ordSalesbillInterfaceItemEntity.setAmountWithTax( itemEntity.getAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setTaxAmount( itemEntity.getTaxAmount() );
        ordSalesbillInterfaceItemEntity.setTaxRate( itemEntity.getTaxRate() );
        ordSalesbillInterfaceItemEntity.setTaxPre( itemEntity.getTaxPre() );
        ordSalesbillInterfaceItemEntity.setTaxPreCon( itemEntity.getTaxPreCon() );
        ordSalesbillInterfaceItemEntity.setZeroTax( itemEntity.getZeroTax() );
        ordSalesbillInterfaceItemEntity.setDeductions( itemEntity.getDeductions() );
        // Status is passed across without the text conversion mapToVo uses, because both entities
        // take it in the same form.
        ordSalesbillInterfaceItemEntity.setStatus( itemEntity.getStatus() );
        ordSalesbillInterfaceItemEntity.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        ordSalesbillInterfaceItemEntity.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        ordSalesbillInterfaceItemEntity.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        ordSalesbillInterfaceItemEntity.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        ordSalesbillInterfaceItemEntity.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        ordSalesbillInterfaceItemEntity.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        // customerNo and the two tenant ids are carried here; toChangeableItem and
        // toItemEntity(ChangeableItem) do not carry them.
        ordSalesbillInterfaceItemEntity.setCustomerNo( itemEntity.getCustomerNo() );
        ordSalesbillInterfaceItemEntity.setCreateTime( itemEntity.getCreateTime() );
        ordSalesbillInterfaceItemEntity.setCreateUser( itemEntity.getCreateUser() );
        ordSalesbillInterfaceItemEntity.setUpdateTime( itemEntity.getUpdateTime() );
        ordSalesbillInterfaceItemEntity.setUpdateUser( itemEntity.getUpdateUser() );
        ordSalesbillInterfaceItemEntity.setOrigin( itemEntity.getOrigin() );
        ordSalesbillInterfaceItemEntity.setSellerTenantId( itemEntity.getSellerTenantId() );
        ordSalesbillInterfaceItemEntity.setPurchaserTenantId( itemEntity.getPurchaserTenantId() );
        ordSalesbillInterfaceItemEntity.setRemark( itemEntity.getRemark() );
        ordSalesbillInterfaceItemEntity.setExt1( itemEntity.getExt1() );
        ordSalesbillInterfaceItemEntity.setExt2( itemEntity.getExt2() );
        ordSalesbillInterfaceItemEntity.setExt3( itemEntity.getExt3() );
        ordSalesbillInterfaceItemEntity.setExt4( itemEntity.getExt4() );
        ordSalesbillInterfaceItemEntity.setExt5( itemEntity.getExt5() );
        ordSalesbillInterfaceItemEntity.setExt6( itemEntity.getExt6() );
        ordSalesbillInterfaceItemEntity.setExt7( itemEntity.getExt7() );
        ordSalesbillInterfaceItemEntity.setExt8( itemEntity.getExt8() );
        ordSalesbillInterfaceItemEntity.setExt9( itemEntity.getExt9() );
        ordSalesbillInterfaceItemEntity.setExt10( itemEntity.getExt10() );
        ordSalesbillInterfaceItemEntity.setExt11( itemEntity.getExt11() );
        ordSalesbillInterfaceItemEntity.setExt12( itemEntity.getExt12() );
        ordSalesbillInterfaceItemEntity.setExt13( itemEntity.getExt13() );
        ordSalesbillInterfaceItemEntity.setExt14( itemEntity.getExt14() );
        ordSalesbillInterfaceItemEntity.setExt15( itemEntity.getExt15() );
        ordSalesbillInterfaceItemEntity.setExt16( itemEntity.getExt16() );
        ordSalesbillInterfaceItemEntity.setExt17( itemEntity.getExt17() );
        ordSalesbillInterfaceItemEntity.setExt18( itemEntity.getExt18() );
        ordSalesbillInterfaceItemEntity.setExt19( itemEntity.getExt19() );
        ordSalesbillInterfaceItemEntity.setExt20( itemEntity.getExt20() );
        ordSalesbillInterfaceItemEntity.setSpecialItemType( itemEntity.getSpecialItemType() );

        return ordSalesbillInterfaceItemEntity;
    }

    /**
     * Applies convertItem to each entity in order and returns a list of the same length. A null
     * list gives null, and a null element gives a null entry at the same index.
     */
    @Override
    public List<OrdSalesbillInterfaceItemEntity> convertItemList( List<OrdSalesbillItemEntity> ordSalesbillItemEntityList ) {
        if ( ordSalesbillItemEntityList == null ) {
            return null;
        }

        List<OrdSalesbillInterfaceItemEntity> list = new ArrayList<OrdSalesbillInterfaceItemEntity>( ordSalesbillItemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList ) {
            list.add( convertItem( ordSalesbillItemEntity ) );
        }

        return list;
    }

    /**
     * Rebuilds an item entity from an interface row by reading back the same fields convertItem
     * writes. Fields outside that list are not read, such as the already-made and abandon-freeze
     * amounts, batch number, rule id, lock flag and modify mark. They stay unset on the result, so
     * it is not a full copy of whatever entity first produced the row.
     */
    @Override
    public OrdSalesbillItemEntity convertItemInterface(OrdSalesbillInterfaceItemEntity itemEntity) {
        if ( itemEntity == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The id and specialAdditionStr come across first, so the rebuilt entity keeps the
        // interface row's id.
        ordSalesbillItemEntity.setId( itemEntity.getId() );
        ordSalesbillItemEntity.setSpecialAdditionStr( itemEntity.getSpecialAdditionStr() );
        ordSalesbillItemEntity.setSalesbillItemId( itemEntity.getSalesbillItemId() );
        ordSalesbillItemEntity.setSalesbillItemNo( itemEntity.getSalesbillItemNo() );
        ordSalesbillItemEntity.setSalesbillId( itemEntity.getSalesbillId() );
        ordSalesbillItemEntity.setSalesbillNo( itemEntity.getSalesbillNo() );
        ordSalesbillItemEntity.setBusinessBillType( itemEntity.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( itemEntity.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( itemEntity.getItemCode() );
        ordSalesbillItemEntity.setItemName( itemEntity.getItemName() );
        ordSalesbillItemEntity.setSplitCode( itemEntity.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( itemEntity.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( itemEntity.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( itemEntity.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( itemEntity.getUnitPrice() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( itemEntity.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( itemEntity.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( itemEntity.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( itemEntity.getTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( itemEntity.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( itemEntity.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( itemEntity.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( itemEntity.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( itemEntity.getDeductions() );
        ordSalesbillItemEntity.setStatus( itemEntity.getStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        ordSalesbillItemEntity.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        ordSalesbillItemEntity.setCreateTime( itemEntity.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( itemEntity.getCreateUser() );
        ordSalesbillItemEntity.setUpdateTime( itemEntity.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( itemEntity.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( itemEntity.getOrigin() );
        // customerNo and the seller and purchaser tenant ids are restored here; they survive
        // convertItem and convertItemInterface but not the ChangeableItem path.
        ordSalesbillItemEntity.setCustomerNo( itemEntity.getCustomerNo() );
        ordSalesbillItemEntity.setSellerTenantId( itemEntity.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( itemEntity.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( itemEntity.getRemark() );
        ordSalesbillItemEntity.setExt1( itemEntity.getExt1() );
        ordSalesbillItemEntity.setExt2( itemEntity.getExt2() );
        ordSalesbillItemEntity.setExt3( itemEntity.getExt3() );
        ordSalesbillItemEntity.setExt4( itemEntity.getExt4() );
        ordSalesbillItemEntity.setExt5( itemEntity.getExt5() );
        ordSalesbillItemEntity.setExt6( itemEntity.getExt6() );
        ordSalesbillItemEntity.setExt7( itemEntity.getExt7() );
        ordSalesbillItemEntity.setExt8( itemEntity.getExt8() );
        ordSalesbillItemEntity.setExt9( itemEntity.getExt9() );
        ordSalesbillItemEntity.setExt10( itemEntity.getExt10() );
        ordSalesbillItemEntity.setExt11( itemEntity.getExt11() );
        ordSalesbillItemEntity.setExt12( itemEntity.getExt12() );
        ordSalesbillItemEntity.setExt13( itemEntity.getExt13() );
        ordSalesbillItemEntity.setExt14( itemEntity.getExt14() );
        ordSalesbillItemEntity.setExt15( itemEntity.getExt15() );
        ordSalesbillItemEntity.setExt16( itemEntity.getExt16() );
        ordSalesbillItemEntity.setExt17( itemEntity.getExt17() );
        ordSalesbillItemEntity.setExt18( itemEntity.getExt18() );
        ordSalesbillItemEntity.setExt19( itemEntity.getExt19() );
        ordSalesbillItemEntity.setExt20( itemEntity.getExt20() );
        ordSalesbillItemEntity.setSpecialItemType( itemEntity.getSpecialItemType() );

        return ordSalesbillItemEntity;
    }

    /**
     * Maps interface rows back to entities one by one through convertItemInterface, keeping their
     * order and count. A null list returns null, and a null row gives a null entity at its index.
     */
    @Override
    public List<OrdSalesbillItemEntity> convertItemInterfaces(List<OrdSalesbillInterfaceItemEntity> ordSalesbillInterfaceItemEntityList) {
        if ( ordSalesbillInterfaceItemEntityList == null ) {
            return null;
        }

        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( ordSalesbillInterfaceItemEntityList.size() );
        for ( OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity : ordSalesbillInterfaceItemEntityList ) {
            list.add( convertItemInterface( ordSalesbillInterfaceItemEntity ) );
        }

        return list;
    }

    /**
     * Makes a new VO holding the source's field values. The two list fields, specialAdditions and
     * extra, get new ArrayLists, so adding or removing entries on the copy leaves the source's
     * lists as they were. The maps inside are the same objects in both, though, so changing a
     * map's entries shows through either VO. Every other field, vehicleVo included, goes to the
     * setter exactly as the getter returns it, and no new object is made for it here.
     */
    @Override
    public OrdSalesbillItemVO copy(OrdSalesbillItemVO itemVo) {
        if ( itemVo == null ) {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        ordSalesbillItemVO.setInvoiceKind( itemVo.getInvoiceKind() );
        // A null list stays unset on the copy rather than being replaced with an empty list, so
        // "absent" and "empty" remain distinguishable.
        List<Map<String, String>> list = itemVo.getSpecialAdditions();
        if ( list != null ) {
            ordSalesbillItemVO.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }
        // The extra list is handled the same way as specialAdditions: a new outer list whose map
        // elements are shared with the source.
        List<Map<String, String>> list1 = itemVo.getExtra();
        if ( list1 != null ) {
            ordSalesbillItemVO.setExtra( new ArrayList<Map<String, String>>( list1 ) );
        }
        ordSalesbillItemVO.setAlreadyAmountWithTax( itemVo.getAlreadyAmountWithTax() );
        ordSalesbillItemVO.setAlreadyAmountWithoutTax( itemVo.getAlreadyAmountWithoutTax() );
        ordSalesbillItemVO.setAlreadyTaxAmount( itemVo.getAlreadyTaxAmount() );
        ordSalesbillItemVO.setSalesbillItemId( itemVo.getSalesbillItemId() );
        ordSalesbillItemVO.setSalesbillId( itemVo.getSalesbillId() );
        ordSalesbillItemVO.setSalesbillItemNo( itemVo.getSalesbillItemNo() );
        ordSalesbillItemVO.setInvoiceType( itemVo.getInvoiceType() );
        ordSalesbillItemVO.setItemCode( itemVo.getItemCode() );
        ordSalesbillItemVO.setItemName( itemVo.getItemName() );
        ordSalesbillItemVO.setSplitCode( itemVo.getSplitCode() );
        ordSalesbillItemVO.setItemTypeCode( itemVo.getItemTypeCode() );
        ordSalesbillItemVO.setItemShortName( itemVo.getItemShortName() );
        ordSalesbillItemVO.setItemSpec( itemVo.getItemSpec() );
        ordSalesbillItemVO.setUnitPriceWithTax( itemVo.getUnitPriceWithTax() );
        ordSalesbillItemVO.setUnitPrice( itemVo.getUnitPrice() );
        ordSalesbillItemVO.setOutterDiscountWithTax( itemVo.getOutterDiscountWithTax() );
        ordSalesbillItemVO.setOutterDiscountWithoutTax( itemVo.getOutterDiscountWithoutTax() );
        ordSalesbillItemVO.setOutterDiscountTax( itemVo.getOutterDiscountTax() );
        ordSalesbillItemVO.setInnerDiscountWithTax( itemVo.getInnerDiscountWithTax() );
        ordSalesbillItemVO.setInnerDiscountWithoutTax( itemVo.getInnerDiscountWithoutTax() );
        ordSalesbillItemVO.setInnerDiscountTax( itemVo.getInnerDiscountTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithTax( itemVo.getOutterPrepayAmountWithTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithoutTax( itemVo.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setOutterPrepayAmountTax( itemVo.getOutterPrepayAmountTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithTax( itemVo.getInnerPrepayAmountWithTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithoutTax( itemVo.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setInnerPrepayAmountTax( itemVo.getInnerPrepayAmountTax() );
        ordSalesbillItemVO.setQuantity( itemVo.getQuantity() );
        ordSalesbillItemVO.setQuantityUnit( itemVo.getQuantityUnit() );
        ordSalesbillItemVO.setAmountWithTax( itemVo.getAmountWithTax() );
        ordSalesbillItemVO.setAmountWithoutTax( itemVo.getAmountWithoutTax() );
        ordSalesbillItemVO.setTaxAmount( itemVo.getTaxAmount() );
        ordSalesbillItemVO.setTaxRate( itemVo.getTaxRate() );
        ordSalesbillItemVO.setTaxPre( itemVo.getTaxPre() );
        ordSalesbillItemVO.setTaxPreCon( itemVo.getTaxPreCon() );
        ordSalesbillItemVO.setZeroTax( itemVo.getZeroTax() );
        ordSalesbillItemVO.setDeductions( itemVo.getDeductions() );
        // Status stays text here because both sides are VOs; nothing is parsed, so no
        // NumberFormatException can arise in this method.
        ordSalesbillItemVO.setStatus( itemVo.getStatus() );
        ordSalesbillItemVO.setModifyMark( itemVo.getModifyMark() );
        ordSalesbillItemVO.setGoodsTaxNo( itemVo.getGoodsTaxNo() );
        ordSalesbillItemVO.setTaxConvertCode( itemVo.getTaxConvertCode() );
        ordSalesbillItemVO.setLargeCategoryName( itemVo.getLargeCategoryName() );
        ordSalesbillItemVO.setMedianCategoryName( itemVo.getMedianCategoryName() );
        ordSalesbillItemVO.setSmallCategoryName( itemVo.getSmallCategoryName() );
        ordSalesbillItemVO.setCreateTime( itemVo.getCreateTime() );
        ordSalesbillItemVO.setCreateUser( itemVo.getCreateUser() );
        ordSalesbillItemVO.setUpdateTime( itemVo.getUpdateTime() );
        ordSalesbillItemVO.setRemark( itemVo.getRemark() );
        ordSalesbillItemVO.setUpdateUser( itemVo.getUpdateUser() );
        ordSalesbillItemVO.setOrigin( itemVo.getOrigin() );
        ordSalesbillItemVO.setExt1( itemVo.getExt1() );
        ordSalesbillItemVO.setExt2( itemVo.getExt2() );
        ordSalesbillItemVO.setExt3( itemVo.getExt3() );
        ordSalesbillItemVO.setExt5( itemVo.getExt5() );
        ordSalesbillItemVO.setExt4( itemVo.getExt4() );
        ordSalesbillItemVO.setExt6( itemVo.getExt6() );
        ordSalesbillItemVO.setExt7( itemVo.getExt7() );
        ordSalesbillItemVO.setExt8( itemVo.getExt8() );
        ordSalesbillItemVO.setExt9( itemVo.getExt9() );
        ordSalesbillItemVO.setExt10( itemVo.getExt10() );
        ordSalesbillItemVO.setExt11( itemVo.getExt11() );
        ordSalesbillItemVO.setExt12( itemVo.getExt12() );
        ordSalesbillItemVO.setExt13( itemVo.getExt13() );
        ordSalesbillItemVO.setExt14( itemVo.getExt14() );
        ordSalesbillItemVO.setExt15( itemVo.getExt15() );
        ordSalesbillItemVO.setExt16( itemVo.getExt16() );
        ordSalesbillItemVO.setExt17( itemVo.getExt17() );
        ordSalesbillItemVO.setExt18( itemVo.getExt18() );
        ordSalesbillItemVO.setExt19( itemVo.getExt19() );
        ordSalesbillItemVO.setExt20( itemVo.getExt20() );
        ordSalesbillItemVO.setGoodsNoVer( itemVo.getGoodsNoVer() );
        ordSalesbillItemVO.setSalesbillNo( itemVo.getSalesbillNo() );
        // priceMethod, ext21, ext25, the two un-make amounts, vehicleVo and positiveFlag are
        // copied here, but mapToVo never sets them. A copy of a VO produced by mapToVo therefore
        // has them only if they were set on the source some other way. ext22 to ext24 are not
        // copied at all.
        ordSalesbillItemVO.setPriceMethod( itemVo.getPriceMethod() );
        ordSalesbillItemVO.setExt21( itemVo.getExt21() );
        ordSalesbillItemVO.setExt25( itemVo.getExt25() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithTax( itemVo.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax( itemVo.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount( itemVo.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemVO.setSpecialItemType( itemVo.getSpecialItemType() );
        ordSalesbillItemVO.setUnMakeAmountWithTax( itemVo.getUnMakeAmountWithTax() );
        ordSalesbillItemVO.setUnMakeAmountWithoutTax( itemVo.getUnMakeAmountWithoutTax() );
        ordSalesbillItemVO.setBatchNo( itemVo.getBatchNo() );
        ordSalesbillItemVO.setVehicleVo( itemVo.getVehicleVo() );
        ordSalesbillItemVO.setPositiveFlag( itemVo.getPositiveFlag() );

        return ordSalesbillItemVO;
    }

    /**
     * Projects an entity onto the open-API detail DTO. Several fields are renamed: salesbillItemNo
     * to bizOrderDetailNo, salesbillNo to bizOrderNo, specialItemType to detailCategory,
     * quantityUnit to unit and itemSpec to specifications; the Outter-spelled amounts go to
     * Outer-spelled setters. Origin goes to converterToBusinessAttrs and ext1 to ext20 to
     * converterToExtendedAttrs, each of which builds its own object from the same entity. The
     * numeric ids, already-made amounts, freeze amounts, invoice type and remark are not carried.
     */
    @Override
    public BizorderDetail converterToDetailDTO(OrdSalesbillItemEntity itemEntity) {
        if ( itemEntity == null ) {
            return null;
        }

        BizorderDetail bizorderDetail = new BizorderDetail();

        bizorderDetail.setBizOrderDetailNo( itemEntity.getSalesbillItemNo() );
        bizorderDetail.setBizOrderNo( itemEntity.getSalesbillNo() );
        bizorderDetail.setDetailCategory( itemEntity.getSpecialItemType() );
        bizorderDetail.setUnit( itemEntity.getQuantityUnit() );
        bizorderDetail.setSpecifications( itemEntity.getItemSpec() );
        // Each Outter-spelled getter feeds the Outer-spelled setter for the same tax part, keeping
        // with-tax, without-tax and tax aligned.
        bizorderDetail.setOuterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        bizorderDetail.setOuterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        bizorderDetail.setOuterDiscountTax( itemEntity.getOutterDiscountTax() );
        bizorderDetail.setOuterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        bizorderDetail.setOuterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        bizorderDetail.setOuterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        bizorderDetail.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        bizorderDetail.setUnitPrice( itemEntity.getUnitPrice() );
        bizorderDetail.setQuantity( itemEntity.getQuantity() );
        bizorderDetail.setAmountWithTax( itemEntity.getAmountWithTax() );
        bizorderDetail.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        bizorderDetail.setTaxAmount( itemEntity.getTaxAmount() );
        bizorderDetail.setTaxRate( itemEntity.getTaxRate() );
        bizorderDetail.setDeductions( itemEntity.getDeductions() );
        bizorderDetail.setItemCode( itemEntity.getItemCode() );
        bizorderDetail.setItemName( itemEntity.getItemName() );
        bizorderDetail.setItemShortName( itemEntity.getItemShortName() );
        bizorderDetail.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        bizorderDetail.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        bizorderDetail.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        bizorderDetail.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        bizorderDetail.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        bizorderDetail.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        bizorderDetail.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        bizorderDetail.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        bizorderDetail.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        bizorderDetail.setTaxPre( itemEntity.getTaxPre() );
        bizorderDetail.setTaxPreCon( itemEntity.getTaxPreCon() );
        bizorderDetail.setZeroTax( itemEntity.getZeroTax() );
        // The audit fields and status keep the entity's own types here, unlike toBillItem, which
        // turns numeric values into text.
        bizorderDetail.setCreateTime( itemEntity.getCreateTime() );
        bizorderDetail.setCreateUser( itemEntity.getCreateUser() );
        bizorderDetail.setUpdateTime( itemEntity.getUpdateTime() );
        bizorderDetail.setUpdateUser( itemEntity.getUpdateUser() );
        bizorderDetail.setStatus( itemEntity.getStatus() );

        return bizorderDetail;
    }

    /**
     * Builds a BizorderDetailBusinessAttrs that holds only the origin. For any non-null entity a
     * new object is returned, even if origin is null, so a non-null result does not mean an origin
     * is present.
     */
    @Override
    public BizorderDetailBusinessAttrs converterToBusinessAttrs(OrdSalesbillItemEntity itemEntity) {
        if ( itemEntity == null ) {
            return null;
        }

        BizorderDetailBusinessAttrs bizorderDetailBusinessAttrs = new BizorderDetailBusinessAttrs();

        bizorderDetailBusinessAttrs.setOrigin( itemEntity.getOrigin() );

        return bizorderDetailBusinessAttrs;
    }

  /**
   * Copies ext1 to ext20, each to the field with the same number, into a new extended-attrs object
   * and ignores every other entity field. As with the business attrs, any non-null entity yields a
   * new object even when all twenty ext values are null.
   */
  @Override
  public BizorderDetailExtendedAttrs converterToExtendedAttrs(OrdSalesbillItemEntity itemEntity) {
    if (itemEntity == null) {
      return null;
    }

    BizorderDetailExtendedAttrs bizorderDetailExtendedAttrs = new BizorderDetailExtendedAttrs();

    bizorderDetailExtendedAttrs.setExt1( itemEntity.getExt1() );
    bizorderDetailExtendedAttrs.setExt2( itemEntity.getExt2() );
    bizorderDetailExtendedAttrs.setExt3( itemEntity.getExt3() );
    bizorderDetailExtendedAttrs.setExt4( itemEntity.getExt4() );
    bizorderDetailExtendedAttrs.setExt5( itemEntity.getExt5() );
    bizorderDetailExtendedAttrs.setExt6( itemEntity.getExt6() );
    bizorderDetailExtendedAttrs.setExt7( itemEntity.getExt7() );
    bizorderDetailExtendedAttrs.setExt8( itemEntity.getExt8() );
    bizorderDetailExtendedAttrs.setExt9( itemEntity.getExt9() );
    bizorderDetailExtendedAttrs.setExt10( itemEntity.getExt10() );
    bizorderDetailExtendedAttrs.setExt11( itemEntity.getExt11() );
    bizorderDetailExtendedAttrs.setExt12( itemEntity.getExt12() );
    bizorderDetailExtendedAttrs.setExt13( itemEntity.getExt13() );
    bizorderDetailExtendedAttrs.setExt14( itemEntity.getExt14() );
    bizorderDetailExtendedAttrs.setExt15( itemEntity.getExt15() );
    bizorderDetailExtendedAttrs.setExt16( itemEntity.getExt16() );
    bizorderDetailExtendedAttrs.setExt17( itemEntity.getExt17() );
    bizorderDetailExtendedAttrs.setExt18( itemEntity.getExt18() );
    bizorderDetailExtendedAttrs.setExt19( itemEntity.getExt19() );
    bizorderDetailExtendedAttrs.setExt20( itemEntity.getExt20() );

    return bizorderDetailExtendedAttrs;
  }

  /**
   * Copies a VO list by sending each element through copy(OrdSalesbillItemVO). The resulting VOs
   * and their specialAdditions and extra lists are new objects, but the maps inside those lists
   * are shared with the source. A null list gives null, and a null element gives a null entry at
   * the same index.
   */
  @Override
  public List<OrdSalesbillItemVO> copyItemVos(List<OrdSalesbillItemVO> maItems) {
    if ( maItems == null ) {
      return null;
    }

    List<OrdSalesbillItemVO> list = new ArrayList<OrdSalesbillItemVO>( maItems.size() );
    for ( OrdSalesbillItemVO ordSalesbillItemVO : maItems ) {
      // The loop variable's static type, OrdSalesbillItemVO, selects that overload from the four
      // copy methods in this class.
      list.add( copy( ordSalesbillItemVO ) );
    }

    return list;
  }

  /**
   * Exposes the editable subset of an entity as a ChangeableItem: ids and numbers, item
   * descriptors, unit prices, inner and outer discounts, quantity and unit, totals, tax fields,
   * categories, remark, ext1 to ext20 and specialItemType. Prepay, already-made and freeze
   * amounts, status, origin, batch number and the entity id are left out, so a ChangeableItem
   * built here has nothing in those fields. toItemEntity(ChangeableItem) and update read back this
   * same field list.
   */
  @Override
  public ChangeableItem toChangeableItem(OrdSalesbillItemEntity item) {
    if ( item == null ) {
      return null;
    }

    ChangeableItem changeableItem = new ChangeableItem();

    // The ids are copied in their numeric form, so nothing can fail to parse in this method.
    changeableItem.setSalesbillItemId( item.getSalesbillItemId() );
    changeableItem.setSalesbillItemNo( item.getSalesbillItemNo() );
    changeableItem.setSalesbillId( item.getSalesbillId() );
    changeableItem.setSalesbillNo( item.getSalesbillNo() );
    changeableItem.setInvoiceType( item.getInvoiceType() );
    changeableItem.setItemCode( item.getItemCode() );
    changeableItem.setItemName( item.getItemName() );
    changeableItem.setSplitCode( item.getSplitCode() );
    changeableItem.setItemTypeCode( item.getItemTypeCode() );
    changeableItem.setItemShortName( item.getItemShortName() );
    changeableItem.setItemSpec( item.getItemSpec() );
    changeableItem.setUnitPriceWithTax( item.getUnitPriceWithTax() );
    changeableItem.setUnitPrice( item.getUnitPrice() );
    changeableItem.setOutterDiscountWithTax( item.getOutterDiscountWithTax() );
    changeableItem.setOutterDiscountWithoutTax( item.getOutterDiscountWithoutTax() );
    changeableItem.setOutterDiscountTax( item.getOutterDiscountTax() );
    changeableItem.setInnerDiscountWithTax( item.getInnerDiscountWithTax() );
    changeableItem.setInnerDiscountWithoutTax( item.getInnerDiscountWithoutTax() );
    changeableItem.setInnerDiscountTax( item.getInnerDiscountTax() );
    changeableItem.setQuantity( item.getQuantity() );
    changeableItem.setQuantityUnit( item.getQuantityUnit() );
    changeableItem.setAmountWithTax( item.getAmountWithTax() );
    changeableItem.setAmountWithoutTax( item.getAmountWithoutTax() );
    changeableItem.setTaxAmount( item.getTaxAmount() );
    changeableItem.setTaxRate( item.getTaxRate() );
    changeableItem.setTaxPre( item.getTaxPre() );
    changeableItem.setTaxPreCon( item.getTaxPreCon() );
    changeableItem.setZeroTax( item.getZeroTax() );
    changeableItem.setDeductions( item.getDeductions() );
    changeableItem.setGoodsTaxNo( item.getGoodsTaxNo() );
    changeableItem.setTaxConvertCode( item.getTaxConvertCode() );
    changeableItem.setGoodsNoVer( item.getGoodsNoVer() );
    changeableItem.setLargeCategoryName( item.getLargeCategoryName() );
    changeableItem.setMedianCategoryName( item.getMedianCategoryName() );
    changeableItem.setSmallCategoryName( item.getSmallCategoryName() );
    changeableItem.setRemark( item.getRemark() );
    changeableItem.setExt1( item.getExt1() );
    changeableItem.setExt2( item.getExt2() );
    changeableItem.setExt3( item.getExt3() );
    changeableItem.setExt4( item.getExt4() );
    changeableItem.setExt5( item.getExt5() );
    changeableItem.setExt6( item.getExt6() );
    changeableItem.setExt7( item.getExt7() );
    changeableItem.setExt8( item.getExt8() );
    changeableItem.setExt9( item.getExt9() );
    changeableItem.setExt10( item.getExt10() );
    changeableItem.setExt11( item.getExt11() );
    changeableItem.setExt12( item.getExt12() );
    changeableItem.setExt13( item.getExt13() );
    changeableItem.setExt14( item.getExt14() );
    changeableItem.setExt15( item.getExt15() );
    changeableItem.setExt16( item.getExt16() );
    changeableItem.setExt17( item.getExt17() );
    changeableItem.setExt18( item.getExt18() );
    changeableItem.setExt19( item.getExt19() );
    changeableItem.setExt20( item.getExt20() );
    changeableItem.setSpecialItemType( item.getSpecialItemType() );

    return changeableItem;
  }

  /**
   * Maps each entity through toChangeableItem, giving one ChangeableItem per input in the same
   * order. A null list returns null, and a null entity becomes a null entry.
   */
  @Override
  public List<ChangeableItem> toChangeableItems(List<OrdSalesbillItemEntity> itemEntities) {
    if ( itemEntities == null ) {
      return null;
    }

    List<ChangeableItem> list = new ArrayList<ChangeableItem>( itemEntities.size() );
    for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntities ) {
      list.add( toChangeableItem( ordSalesbillItemEntity ) );
    }

    return list;
  }

  /**
   * Builds a new entity from a ChangeableItem, reading the same field list that toChangeableItem
   * writes. Fields that exist only on ChangeableItem (isChangeablePriceMethod, priceMethod,
   * issuingNumber, itemIds and specialAdditions) are not read. The entity's prepay, already-made
   * and freeze amounts, status and id stay unset. To change an existing entity without losing
   * those fields, use update, which writes the same list in place.
   */
  @Override
  public OrdSalesbillItemEntity toItemEntity(ChangeableItem item) {
    if ( item == null ) {
      return null;
    }

    OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

    // Ids pass through without parsing, unlike the BillItemDocument overload below, where they
    // arrive as text.
    ordSalesbillItemEntity.setSalesbillItemId( item.getSalesbillItemId() );
    ordSalesbillItemEntity.setSalesbillItemNo( item.getSalesbillItemNo() );
    ordSalesbillItemEntity.setSalesbillId( item.getSalesbillId() );
    ordSalesbillItemEntity.setSalesbillNo( item.getSalesbillNo() );
    ordSalesbillItemEntity.setInvoiceType( item.getInvoiceType() );
    ordSalesbillItemEntity.setItemCode( item.getItemCode() );
    ordSalesbillItemEntity.setItemName( item.getItemName() );
    ordSalesbillItemEntity.setSplitCode( item.getSplitCode() );
    ordSalesbillItemEntity.setItemTypeCode( item.getItemTypeCode() );
    ordSalesbillItemEntity.setItemShortName( item.getItemShortName() );
    ordSalesbillItemEntity.setItemSpec( item.getItemSpec() );
    ordSalesbillItemEntity.setUnitPriceWithTax( item.getUnitPriceWithTax() );
    ordSalesbillItemEntity.setUnitPrice( item.getUnitPrice() );
    ordSalesbillItemEntity.setOutterDiscountWithTax( item.getOutterDiscountWithTax() );
    ordSalesbillItemEntity.setOutterDiscountWithoutTax( item.getOutterDiscountWithoutTax() );
    ordSalesbillItemEntity.setOutterDiscountTax( item.getOutterDiscountTax() );
    ordSalesbillItemEntity.setInnerDiscountWithTax( item.getInnerDiscountWithTax() );
    ordSalesbillItemEntity.setInnerDiscountWithoutTax( item.getInnerDiscountWithoutTax() );
    ordSalesbillItemEntity.setInnerDiscountTax( item.getInnerDiscountTax() );
    ordSalesbillItemEntity.setQuantity( item.getQuantity() );
    ordSalesbillItemEntity.setQuantityUnit( item.getQuantityUnit() );
    ordSalesbillItemEntity.setAmountWithTax( item.getAmountWithTax() );
    ordSalesbillItemEntity.setAmountWithoutTax( item.getAmountWithoutTax() );
    ordSalesbillItemEntity.setTaxAmount( item.getTaxAmount() );
    ordSalesbillItemEntity.setTaxRate( item.getTaxRate() );
    ordSalesbillItemEntity.setTaxPre( item.getTaxPre() );
    ordSalesbillItemEntity.setTaxPreCon( item.getTaxPreCon() );
    ordSalesbillItemEntity.setZeroTax( item.getZeroTax() );
    ordSalesbillItemEntity.setDeductions( item.getDeductions() );
    ordSalesbillItemEntity.setGoodsTaxNo( item.getGoodsTaxNo() );
    ordSalesbillItemEntity.setTaxConvertCode( item.getTaxConvertCode() );
    ordSalesbillItemEntity.setGoodsNoVer( item.getGoodsNoVer() );
    ordSalesbillItemEntity.setLargeCategoryName( item.getLargeCategoryName() );
    ordSalesbillItemEntity.setMedianCategoryName( item.getMedianCategoryName() );
    ordSalesbillItemEntity.setSmallCategoryName( item.getSmallCategoryName() );
    ordSalesbillItemEntity.setRemark( item.getRemark() );
    ordSalesbillItemEntity.setExt1( item.getExt1() );
    ordSalesbillItemEntity.setExt2( item.getExt2() );
    ordSalesbillItemEntity.setExt3( item.getExt3() );
    ordSalesbillItemEntity.setExt4( item.getExt4() );
    ordSalesbillItemEntity.setExt5( item.getExt5() );
    ordSalesbillItemEntity.setExt6( item.getExt6() );
    ordSalesbillItemEntity.setExt7( item.getExt7() );
    ordSalesbillItemEntity.setExt8( item.getExt8() );
    ordSalesbillItemEntity.setExt9( item.getExt9() );
    ordSalesbillItemEntity.setExt10( item.getExt10() );
    ordSalesbillItemEntity.setExt11( item.getExt11() );
    ordSalesbillItemEntity.setExt12( item.getExt12() );
    ordSalesbillItemEntity.setExt13( item.getExt13() );
    ordSalesbillItemEntity.setExt14( item.getExt14() );
    ordSalesbillItemEntity.setExt15( item.getExt15() );
    ordSalesbillItemEntity.setExt16( item.getExt16() );
    ordSalesbillItemEntity.setExt17( item.getExt17() );
    ordSalesbillItemEntity.setExt18( item.getExt18() );
    ordSalesbillItemEntity.setExt19( item.getExt19() );
    ordSalesbillItemEntity.setExt20( item.getExt20() );
    ordSalesbillItemEntity.setSpecialItemType( item.getSpecialItemType() );

    return ordSalesbillItemEntity;
  }

  /**
   * Turns each ChangeableItem in the list into a new entity, keeping order and count. A null list
   * gives null, and a null element gives a null entity at its index.
   */
  @Override
  public List<OrdSalesbillItemEntity> toItemEntities(List<ChangeableItem> itemEntities) {
    if ( itemEntities == null ) {
      return null;
    }

    List<OrdSalesbillItemEntity> list = new ArrayList<>( itemEntities.size() );
    for ( ChangeableItem changeableItem : itemEntities ) {
      // The static type ChangeableItem selects the ChangeableItem overload of toItemEntity, not
      // the BillItemDocument one.
      list.add( toItemEntity( changeableItem ) );
    }

    return list;
  }

  /**
   * Builds an entity from a BillItemDocument, which keeps the item id, bill id, batch number and
   * both user ids as text. These five are parsed with Long.parseLong, each only when non-null. If
   * any holds non-numeric text, NumberFormatException is thrown and no entity is returned. Every
   * amount group is carried, including prepay, already-made and abandon-freeze, along with status
   * and modifyMark, so this mapping fills more fields than the ChangeableItem overload.
   */
  @Override
  public OrdSalesbillItemEntity toItemEntity(BillItemDocument itemDocument) {
    if ( itemDocument == null ) {
      return null;
    }

    OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

    // A document item id of "1001" becomes 1001; a null id is skipped, so the entity's id stays
    // unset rather than failing.
    if ( itemDocument.getSalesbillItemId() != null ) {
      ordSalesbillItemEntity.setSalesbillItemId( Long.parseLong( itemDocument.getSalesbillItemId() ) );
    }
    ordSalesbillItemEntity.setSalesbillItemNo( itemDocument.getSalesbillItemNo() );
    if ( itemDocument.getSalesbillId() != null ) {
      ordSalesbillItemEntity.setSalesbillId( Long.parseLong( itemDocument.getSalesbillId() ) );
    }
    ordSalesbillItemEntity.setSalesbillNo( itemDocument.getSalesbillNo() );
    // The batch number is parsed like the ids, so "20" becomes 20, while salesbillNo next to it
    // stays text.
    if ( itemDocument.getBatchNo() != null ) {
      ordSalesbillItemEntity.setBatchNo( Long.parseLong( itemDocument.getBatchNo() ) );
    }
    ordSalesbillItemEntity.setInvoiceType( itemDocument.getInvoiceType() );
    ordSalesbillItemEntity.setItemCode( itemDocument.getItemCode() );
    ordSalesbillItemEntity.setItemName( itemDocument.getItemName() );
    ordSalesbillItemEntity.setSplitCode( itemDocument.getSplitCode() );
    ordSalesbillItemEntity.setItemTypeCode( itemDocument.getItemTypeCode() );
    ordSalesbillItemEntity.setItemShortName( itemDocument.getItemShortName() );
    ordSalesbillItemEntity.setItemSpec( itemDocument.getItemSpec() );
    ordSalesbillItemEntity.setUnitPriceWithTax( itemDocument.getUnitPriceWithTax() );
    ordSalesbillItemEntity.setUnitPrice( itemDocument.getUnitPrice() );
    ordSalesbillItemEntity.setOutterDiscountWithTax( itemDocument.getOutterDiscountWithTax() );
    ordSalesbillItemEntity.setOutterDiscountWithoutTax( itemDocument.getOutterDiscountWithoutTax() );
    ordSalesbillItemEntity.setOutterDiscountTax( itemDocument.getOutterDiscountTax() );
    ordSalesbillItemEntity.setInnerDiscountWithTax( itemDocument.getInnerDiscountWithTax() );
    ordSalesbillItemEntity.setInnerDiscountWithoutTax( itemDocument.getInnerDiscountWithoutTax() );
    ordSalesbillItemEntity.setInnerDiscountTax( itemDocument.getInnerDiscountTax() );
    ordSalesbillItemEntity.setOutterPrepayAmountWithTax( itemDocument.getOutterPrepayAmountWithTax() );
    ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( itemDocument.getOutterPrepayAmountWithoutTax() );
    ordSalesbillItemEntity.setOutterPrepayAmountTax( itemDocument.getOutterPrepayAmountTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountWithTax( itemDocument.getInnerPrepayAmountWithTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( itemDocument.getInnerPrepayAmountWithoutTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountTax( itemDocument.getInnerPrepayAmountTax() );
    ordSalesbillItemEntity.setQuantity( itemDocument.getQuantity() );
    ordSalesbillItemEntity.setQuantityUnit( itemDocument.getQuantityUnit() );
    ordSalesbillItemEntity.setAmountWithTax( itemDocument.getAmountWithTax() );
    ordSalesbillItemEntity.setAmountWithoutTax( itemDocument.getAmountWithoutTax() );
    ordSalesbillItemEntity.setTaxAmount( itemDocument.getTaxAmount() );
    ordSalesbillItemEntity.setAlreadyAmountWithTax( itemDocument.getAlreadyAmountWithTax() );
    ordSalesbillItemEntity.setAlreadyAmountWithoutTax( itemDocument.getAlreadyAmountWithoutTax() );
    ordSalesbillItemEntity.setAlreadyTaxAmount( itemDocument.getAlreadyTaxAmount() );
    ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( itemDocument.getAbandonFreezeAmountWithTax() );
    ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( itemDocument.getAbandonFreezeAmountWithoutTax() );
    ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( itemDocument.getAbandonFreezeAmountTaxAmount() );
    ordSalesbillItemEntity.setTaxRate( itemDocument.getTaxRate() );
    ordSalesbillItemEntity.setTaxPre( itemDocument.getTaxPre() );
    ordSalesbillItemEntity.setTaxPreCon( itemDocument.getTaxPreCon() );
    ordSalesbillItemEntity.setZeroTax( itemDocument.getZeroTax() );
    ordSalesbillItemEntity.setDeductions( itemDocument.getDeductions() );
    // Status and modifyMark are assigned without conversion, so the document already holds them in
    // the entity's form, unlike the item VO, where status is text.
    ordSalesbillItemEntity.setStatus( itemDocument.getStatus() );
    ordSalesbillItemEntity.setModifyMark( itemDocument.getModifyMark() );
    ordSalesbillItemEntity.setGoodsTaxNo( itemDocument.getGoodsTaxNo() );
    ordSalesbillItemEntity.setTaxConvertCode( itemDocument.getTaxConvertCode() );
    ordSalesbillItemEntity.setGoodsNoVer( itemDocument.getGoodsNoVer() );
    ordSalesbillItemEntity.setLargeCategoryName( itemDocument.getLargeCategoryName() );
    ordSalesbillItemEntity.setMedianCategoryName( itemDocument.getMedianCategoryName() );
    ordSalesbillItemEntity.setSmallCategoryName( itemDocument.getSmallCategoryName() );
    ordSalesbillItemEntity.setCreateTime( itemDocument.getCreateTime() );
    // User ids are parsed only when present; a document with a create time but no create user
    // gives an entity with the time set and the user unset.
    if ( itemDocument.getCreateUser() != null ) {
      ordSalesbillItemEntity.setCreateUser( Long.parseLong( itemDocument.getCreateUser() ) );
    }
    ordSalesbillItemEntity.setUpdateTime( itemDocument.getUpdateTime() );
    if ( itemDocument.getUpdateUser() != null ) {
      ordSalesbillItemEntity.setUpdateUser( Long.parseLong( itemDocument.getUpdateUser() ) );
    }
    ordSalesbillItemEntity.setOrigin( itemDocument.getOrigin() );
    ordSalesbillItemEntity.setRemark( itemDocument.getRemark() );
    ordSalesbillItemEntity.setExt1( itemDocument.getExt1() );
    ordSalesbillItemEntity.setExt2( itemDocument.getExt2() );
    ordSalesbillItemEntity.setExt3( itemDocument.getExt3() );
    ordSalesbillItemEntity.setExt4( itemDocument.getExt4() );
    ordSalesbillItemEntity.setExt5( itemDocument.getExt5() );
    ordSalesbillItemEntity.setExt6( itemDocument.getExt6() );
    ordSalesbillItemEntity.setExt7( itemDocument.getExt7() );
    ordSalesbillItemEntity.setExt8( itemDocument.getExt8() );
    ordSalesbillItemEntity.setExt9( itemDocument.getExt9() );
    ordSalesbillItemEntity.setExt10( itemDocument.getExt10() );
    ordSalesbillItemEntity.setExt11( itemDocument.getExt11() );
    ordSalesbillItemEntity.setExt12( itemDocument.getExt12() );
    ordSalesbillItemEntity.setExt13( itemDocument.getExt13() );
    ordSalesbillItemEntity.setExt14( itemDocument.getExt14() );
    ordSalesbillItemEntity.setExt15( itemDocument.getExt15() );
    ordSalesbillItemEntity.setExt16( itemDocument.getExt16() );
    ordSalesbillItemEntity.setExt17( itemDocument.getExt17() );
    ordSalesbillItemEntity.setExt18( itemDocument.getExt18() );
    ordSalesbillItemEntity.setExt19( itemDocument.getExt19() );
    ordSalesbillItemEntity.setExt20( itemDocument.getExt20() );
    ordSalesbillItemEntity.setSpecialItemType( itemDocument.getSpecialItemType() );

    return ordSalesbillItemEntity;
  }

    /**
     * Copies fifteen recalculation fields into a new RecalculateItem: item id, the three totals,
     * deductions, the inner and outer discount triples, quantity, both unit prices and tax rate.
     * Calling a setter on the copy afterwards leaves the source's field as it was.
     */
    @Override
    public RecalculateItem copy(RecalculateItem recalculateItem) {
        if ( recalculateItem == null ) {
            return null;
        }

        // The new object is a separate instance, so the caller can hand the source and the copy to
        // different steps.
        RecalculateItem recalculateItem1 = new RecalculateItem();

        recalculateItem1.setItemId( recalculateItem.getItemId() );
        recalculateItem1.setAmountWithTax( recalculateItem.getAmountWithTax() );
        recalculateItem1.setAmountWithoutTax( recalculateItem.getAmountWithoutTax() );
        recalculateItem1.setTaxAmount( recalculateItem.getTaxAmount() );
        recalculateItem1.setDeductions( recalculateItem.getDeductions() );
        recalculateItem1.setOutterDiscountWithTax( recalculateItem.getOutterDiscountWithTax() );
        recalculateItem1.setOutterDiscountWithoutTax( recalculateItem.getOutterDiscountWithoutTax() );
        recalculateItem1.setOutterDiscountTax( recalculateItem.getOutterDiscountTax() );
        recalculateItem1.setInnerDiscountWithTax( recalculateItem.getInnerDiscountWithTax() );
        recalculateItem1.setInnerDiscountWithoutTax( recalculateItem.getInnerDiscountWithoutTax() );
        recalculateItem1.setInnerDiscountTax( recalculateItem.getInnerDiscountTax() );
        recalculateItem1.setQuantity( recalculateItem.getQuantity() );
        recalculateItem1.setUnitPrice( recalculateItem.getUnitPrice() );
        recalculateItem1.setUnitPriceWithTax( recalculateItem.getUnitPriceWithTax() );
        recalculateItem1.setTaxRate( recalculateItem.getTaxRate() );

        return recalculateItem1;
    }

    /**
     * Copies every field toChangeableItem writes, plus those found only on ChangeableItem:
     * isChangeablePriceMethod, priceMethod and issuingNumber. The itemIds and specialAdditions
     * lists are copied into new ArrayLists. Adding or removing ids or addition maps on the copy
     * therefore does not affect the source, but the maps inside specialAdditions are shared by
     * both objects.
     */
    @Override
    public ChangeableItem copy(ChangeableItem changeableItem) {
        if ( changeableItem == null ) {
            return null;
        }

        ChangeableItem changeableItem1 = new ChangeableItem();

        // The price-method flag is copied first and priceMethod a few fields later; both travel
        // together only through this copy, because toItemEntity(ChangeableItem) reads neither.
        changeableItem1.setIsChangeablePriceMethod( changeableItem.getIsChangeablePriceMethod() );
        changeableItem1.setSalesbillItemId( changeableItem.getSalesbillItemId() );
        changeableItem1.setSalesbillItemNo( changeableItem.getSalesbillItemNo() );
        changeableItem1.setSalesbillId( changeableItem.getSalesbillId() );
        changeableItem1.setSalesbillNo( changeableItem.getSalesbillNo() );
        changeableItem1.setInvoiceType( changeableItem.getInvoiceType() );
        changeableItem1.setItemCode( changeableItem.getItemCode() );
        changeableItem1.setItemName( changeableItem.getItemName() );
        changeableItem1.setPriceMethod( changeableItem.getPriceMethod() );
        changeableItem1.setSplitCode( changeableItem.getSplitCode() );
        changeableItem1.setItemTypeCode( changeableItem.getItemTypeCode() );
        changeableItem1.setItemShortName( changeableItem.getItemShortName() );
        changeableItem1.setItemSpec( changeableItem.getItemSpec() );
        changeableItem1.setUnitPriceWithTax( changeableItem.getUnitPriceWithTax() );
        changeableItem1.setUnitPrice( changeableItem.getUnitPrice() );
        changeableItem1.setOutterDiscountWithTax( changeableItem.getOutterDiscountWithTax() );
        changeableItem1.setOutterDiscountWithoutTax( changeableItem.getOutterDiscountWithoutTax() );
        changeableItem1.setOutterDiscountTax( changeableItem.getOutterDiscountTax() );
        changeableItem1.setInnerDiscountWithTax( changeableItem.getInnerDiscountWithTax() );
        changeableItem1.setInnerDiscountWithoutTax( changeableItem.getInnerDiscountWithoutTax() );
        changeableItem1.setInnerDiscountTax( changeableItem.getInnerDiscountTax() );
        changeableItem1.setQuantity( changeableItem.getQuantity() );
        changeableItem1.setIssuingNumber( changeableItem.getIssuingNumber() );
        changeableItem1.setQuantityUnit( changeableItem.getQuantityUnit() );
        changeableItem1.setAmountWithTax( changeableItem.getAmountWithTax() );
        changeableItem1.setAmountWithoutTax( changeableItem.getAmountWithoutTax() );
        changeableItem1.setTaxAmount( changeableItem.getTaxAmount() );
        changeableItem1.setTaxRate( changeableItem.getTaxRate() );
        changeableItem1.setTaxPre( changeableItem.getTaxPre() );
        changeableItem1.setTaxPreCon( changeableItem.getTaxPreCon() );
        changeableItem1.setZeroTax( changeableItem.getZeroTax() );
        changeableItem1.setDeductions( changeableItem.getDeductions() );
        changeableItem1.setGoodsTaxNo( changeableItem.getGoodsTaxNo() );
        changeableItem1.setTaxConvertCode( changeableItem.getTaxConvertCode() );
        changeableItem1.setGoodsNoVer( changeableItem.getGoodsNoVer() );
        changeableItem1.setLargeCategoryName( changeableItem.getLargeCategoryName() );
        changeableItem1.setMedianCategoryName( changeableItem.getMedianCategoryName() );
        changeableItem1.setSmallCategoryName( changeableItem.getSmallCategoryName() );
        changeableItem1.setRemark( changeableItem.getRemark() );
        changeableItem1.setExt1( changeableItem.getExt1() );
        changeableItem1.setExt2( changeableItem.getExt2() );
        changeableItem1.setExt3( changeableItem.getExt3() );
        changeableItem1.setExt4( changeableItem.getExt4() );
        changeableItem1.setExt5( changeableItem.getExt5() );
        changeableItem1.setExt6( changeableItem.getExt6() );
        changeableItem1.setExt7( changeableItem.getExt7() );
        changeableItem1.setExt8( changeableItem.getExt8() );
        changeableItem1.setExt9( changeableItem.getExt9() );
        changeableItem1.setExt10( changeableItem.getExt10() );
        changeableItem1.setExt11( changeableItem.getExt11() );
        changeableItem1.setExt12( changeableItem.getExt12() );
        changeableItem1.setExt13( changeableItem.getExt13() );
        changeableItem1.setExt14( changeableItem.getExt14() );
        changeableItem1.setExt15( changeableItem.getExt15() );
        changeableItem1.setExt16( changeableItem.getExt16() );
        changeableItem1.setExt17( changeableItem.getExt17() );
        changeableItem1.setExt18( changeableItem.getExt18() );
        changeableItem1.setExt19( changeableItem.getExt19() );
        changeableItem1.setExt20( changeableItem.getExt20() );
        changeableItem1.setSpecialItemType( changeableItem.getSpecialItemType() );
        // A null itemIds list stays unset on the copy; a list of three ids gives a new list with
        // the same three values in the same order.
        List<Long> list = changeableItem.getItemIds();
        if ( list != null ) {
            changeableItem1.setItemIds( new ArrayList<Long>( list ) );
        }
        // A null specialAdditions list is left unset rather than replaced with an empty list.
        List<Map<String, String>> list1 = changeableItem.getSpecialAdditions();
        if ( list1 != null ) {
            changeableItem1.setSpecialAdditions( new ArrayList<Map<String, String>>( list1 ) );
        }

        return changeableItem1;
    }

    /**
     * Makes a full field copy of an entity, including fields most other mappings drop: id,
     * lockFlag, ruleId, batchNo, sysOrgId, customerNo, modifyMark, billCreateTime and
     * specialAdditionStr. Every value goes from getter to setter without conversion. covert copies
     * the same fields in alphabetical order, so either method gives an equivalent copy.
     */
    @Override
    public OrdSalesbillItemEntity copy(OrdSalesbillItemEntity changeableItem) {
        if ( changeableItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // Keeping the id means the copy and the source share an id value, so anything keyed on id
        // treats them as the same item.
        ordSalesbillItemEntity.setId( changeableItem.getId() );
        ordSalesbillItemEntity.setSpecialAdditionStr( changeableItem.getSpecialAdditionStr() );
        ordSalesbillItemEntity.setSalesbillItemId( changeableItem.getSalesbillItemId() );
        ordSalesbillItemEntity.setSalesbillItemNo( changeableItem.getSalesbillItemNo() );
        ordSalesbillItemEntity.setLockFlag( changeableItem.getLockFlag() );
        ordSalesbillItemEntity.setSalesbillId( changeableItem.getSalesbillId() );
        ordSalesbillItemEntity.setSalesbillNo( changeableItem.getSalesbillNo() );
        ordSalesbillItemEntity.setBatchNo( changeableItem.getBatchNo() );
        ordSalesbillItemEntity.setRuleId( changeableItem.getRuleId() );
        ordSalesbillItemEntity.setBusinessBillType( changeableItem.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( changeableItem.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( changeableItem.getItemCode() );
        ordSalesbillItemEntity.setItemName( changeableItem.getItemName() );
        ordSalesbillItemEntity.setSplitCode( changeableItem.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( changeableItem.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( changeableItem.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( changeableItem.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( changeableItem.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( changeableItem.getUnitPrice() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( changeableItem.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( changeableItem.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( changeableItem.getOutterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( changeableItem.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( changeableItem.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( changeableItem.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( changeableItem.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( changeableItem.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( changeableItem.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( changeableItem.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( changeableItem.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( changeableItem.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( changeableItem.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( changeableItem.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( changeableItem.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( changeableItem.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( changeableItem.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( changeableItem.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( changeableItem.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( changeableItem.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( changeableItem.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( changeableItem.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( changeableItem.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( changeableItem.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( changeableItem.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( changeableItem.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( changeableItem.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( changeableItem.getDeductions() );
        ordSalesbillItemEntity.setStatus( changeableItem.getStatus() );
        ordSalesbillItemEntity.setModifyMark( changeableItem.getModifyMark() );
        ordSalesbillItemEntity.setGoodsTaxNo( changeableItem.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( changeableItem.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( changeableItem.getGoodsNoVer() );
        ordSalesbillItemEntity.setLargeCategoryName( changeableItem.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( changeableItem.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( changeableItem.getSmallCategoryName() );
        ordSalesbillItemEntity.setCreateTime( changeableItem.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( changeableItem.getCreateUser() );
        ordSalesbillItemEntity.setUpdateTime( changeableItem.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( changeableItem.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( changeableItem.getOrigin() );
        ordSalesbillItemEntity.setCustomerNo( changeableItem.getCustomerNo() );
        ordSalesbillItemEntity.setSysOrgId( changeableItem.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( changeableItem.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( changeableItem.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( changeableItem.getRemark() );
        ordSalesbillItemEntity.setExt1( changeableItem.getExt1() );
        ordSalesbillItemEntity.setExt2( changeableItem.getExt2() );
        ordSalesbillItemEntity.setExt3( changeableItem.getExt3() );
        ordSalesbillItemEntity.setExt4( changeableItem.getExt4() );
        ordSalesbillItemEntity.setExt5( changeableItem.getExt5() );
        ordSalesbillItemEntity.setExt6( changeableItem.getExt6() );
        ordSalesbillItemEntity.setExt7( changeableItem.getExt7() );
        ordSalesbillItemEntity.setExt8( changeableItem.getExt8() );
        ordSalesbillItemEntity.setExt9( changeableItem.getExt9() );
        ordSalesbillItemEntity.setExt10( changeableItem.getExt10() );
        ordSalesbillItemEntity.setExt11( changeableItem.getExt11() );
        ordSalesbillItemEntity.setExt12( changeableItem.getExt12() );
        ordSalesbillItemEntity.setExt13( changeableItem.getExt13() );
        ordSalesbillItemEntity.setExt14( changeableItem.getExt14() );
        ordSalesbillItemEntity.setExt15( changeableItem.getExt15() );
        ordSalesbillItemEntity.setExt16( changeableItem.getExt16() );
        ordSalesbillItemEntity.setExt17( changeableItem.getExt17() );
        ordSalesbillItemEntity.setExt18( changeableItem.getExt18() );
        ordSalesbillItemEntity.setExt19( changeableItem.getExt19() );
        ordSalesbillItemEntity.setExt20( changeableItem.getExt20() );
        ordSalesbillItemEntity.setSpecialItemType( changeableItem.getSpecialItemType() );
        ordSalesbillItemEntity.setBillCreateTime( changeableItem.getBillCreateTime() );

        return ordSalesbillItemEntity;
    }

    /**
     * Applies a ChangeableItem onto an existing entity in place, writing the same fields
     * toItemEntity(ChangeableItem) reads. Every listed field is overwritten, nulls included: if
     * the change carries a null remark, the entity's remark becomes null. A partly filled
     * ChangeableItem therefore clears every field it leaves empty. Fields outside the list, such
     * as id, status, origin and the prepay amounts, keep their values. The entity must not be null
     * whenever the change is non-null, because its setters are called directly.
     */
    @Override
    public void update(ChangeableItem changedItem, OrdSalesbillItemEntity itemEntity) {
        // A null change returns at once and leaves the entity untouched, so passing null is a
        // no-op rather than a clearing update.
        if ( changedItem == null ) {
            return;
        }

        // The ids are overwritten as well, so a ChangeableItem whose salesbillItemId or
        // salesbillId differs from the entity's will re-point the entity at that other item or
        // bill.
        itemEntity.setSalesbillItemId( changedItem.getSalesbillItemId() );
        itemEntity.setSalesbillItemNo( changedItem.getSalesbillItemNo() );
        itemEntity.setSalesbillId( changedItem.getSalesbillId() );
        itemEntity.setSalesbillNo( changedItem.getSalesbillNo() );
        itemEntity.setInvoiceType( changedItem.getInvoiceType() );
        itemEntity.setItemCode( changedItem.getItemCode() );
        itemEntity.setItemName( changedItem.getItemName() );
        itemEntity.setSplitCode( changedItem.getSplitCode() );
        itemEntity.setItemTypeCode( changedItem.getItemTypeCode() );
        itemEntity.setItemShortName( changedItem.getItemShortName() );
        itemEntity.setItemSpec( changedItem.getItemSpec() );
        itemEntity.setUnitPriceWithTax( changedItem.getUnitPriceWithTax() );
        itemEntity.setUnitPrice( changedItem.getUnitPrice() );
        itemEntity.setOutterDiscountWithTax( changedItem.getOutterDiscountWithTax() );
        itemEntity.setOutterDiscountWithoutTax( changedItem.getOutterDiscountWithoutTax() );
        itemEntity.setOutterDiscountTax( changedItem.getOutterDiscountTax() );
        itemEntity.setInnerDiscountWithTax( changedItem.getInnerDiscountWithTax() );
        itemEntity.setInnerDiscountWithoutTax( changedItem.getInnerDiscountWithoutTax() );
        itemEntity.setInnerDiscountTax( changedItem.getInnerDiscountTax() );
        itemEntity.setQuantity( changedItem.getQuantity() );
        itemEntity.setQuantityUnit( changedItem.getQuantityUnit() );
        itemEntity.setAmountWithTax( changedItem.getAmountWithTax() );
        itemEntity.setAmountWithoutTax( changedItem.getAmountWithoutTax() );
        itemEntity.setTaxAmount( changedItem.getTaxAmount() );
        itemEntity.setTaxRate( changedItem.getTaxRate() );
        itemEntity.setTaxPre( changedItem.getTaxPre() );
        itemEntity.setTaxPreCon( changedItem.getTaxPreCon() );
        itemEntity.setZeroTax( changedItem.getZeroTax() );
        itemEntity.setDeductions( changedItem.getDeductions() );
        itemEntity.setGoodsTaxNo( changedItem.getGoodsTaxNo() );
        itemEntity.setTaxConvertCode( changedItem.getTaxConvertCode() );
        itemEntity.setGoodsNoVer( changedItem.getGoodsNoVer() );
        itemEntity.setLargeCategoryName( changedItem.getLargeCategoryName() );
        itemEntity.setMedianCategoryName( changedItem.getMedianCategoryName() );
        itemEntity.setSmallCategoryName( changedItem.getSmallCategoryName() );
        itemEntity.setRemark( changedItem.getRemark() );
        itemEntity.setExt1( changedItem.getExt1() );
        itemEntity.setExt2( changedItem.getExt2() );
        itemEntity.setExt3( changedItem.getExt3() );
        itemEntity.setExt4( changedItem.getExt4() );
        itemEntity.setExt5( changedItem.getExt5() );
        itemEntity.setExt6( changedItem.getExt6() );
        itemEntity.setExt7( changedItem.getExt7() );
        itemEntity.setExt8( changedItem.getExt8() );
        itemEntity.setExt9( changedItem.getExt9() );
        itemEntity.setExt10( changedItem.getExt10() );
        itemEntity.setExt11( changedItem.getExt11() );
        itemEntity.setExt12( changedItem.getExt12() );
        itemEntity.setExt13( changedItem.getExt13() );
        itemEntity.setExt14( changedItem.getExt14() );
        itemEntity.setExt15( changedItem.getExt15() );
        itemEntity.setExt16( changedItem.getExt16() );
        itemEntity.setExt17( changedItem.getExt17() );
        itemEntity.setExt18( changedItem.getExt18() );
        itemEntity.setExt19( changedItem.getExt19() );
        itemEntity.setExt20( changedItem.getExt20() );
        itemEntity.setSpecialItemType( changedItem.getSpecialItemType() );
    }

    /**
     * Projects an item VO onto the open-API BizOrderItemDTO. ext1 to ext20 go into a nested object
     * built by ordSalesbillItemVOToBizOrderItemExtDTO, fields are renamed as in
     * converterToDetailDTO, and the text fields createUser, updateUser and status are parsed back
     * to numbers. Unlike converterToDetailDTO, it also carries the already-made and abandon-freeze
     * amounts and specialAdditions. It does not carry the outer prepay amounts, origin, remark or
     * the extra list.
     */
    @Override
    public BizOrderItemDTO convertToBizOrderItemDTO(OrdSalesbillItemVO vO) {
        if (vO == null) {
            return null;
        }

        BizOrderItemDTO bizOrderItemDTO = new BizOrderItemDTO();

        // The helper gets the same VO, which is known to be non-null here, so extendedAttrs is
        // always a new object, even when every ext field is null.
        bizOrderItemDTO.setExtendedAttrs(ordSalesbillItemVOToBizOrderItemExtDTO(vO));
        bizOrderItemDTO.setUnit(vO.getQuantityUnit());
        bizOrderItemDTO.setBizOrderNo(vO.getSalesbillNo());
        bizOrderItemDTO.setSpecifications(vO.getItemSpec());
        bizOrderItemDTO.setBizOrderDetailNo(vO.getSalesbillItemNo());
        bizOrderItemDTO.setDetailCategory(vO.getSpecialItemType());
        bizOrderItemDTO.setOuterDiscountWithoutTax(vO.getOutterDiscountWithoutTax());
        bizOrderItemDTO.setOuterDiscountTax(vO.getOutterDiscountTax());
        bizOrderItemDTO.setOuterDiscountWithTax(vO.getOutterDiscountWithTax());
        bizOrderItemDTO.setUnitPriceWithTax(vO.getUnitPriceWithTax());
        bizOrderItemDTO.setUnitPrice(vO.getUnitPrice());
        bizOrderItemDTO.setQuantity(vO.getQuantity());
        bizOrderItemDTO.setAmountWithTax(vO.getAmountWithTax());
        bizOrderItemDTO.setAmountWithoutTax(vO.getAmountWithoutTax());
        bizOrderItemDTO.setTaxAmount(vO.getTaxAmount());
        bizOrderItemDTO.setTaxRate(vO.getTaxRate());
        bizOrderItemDTO.setAlreadyAmountWithTax(vO.getAlreadyAmountWithTax());
        bizOrderItemDTO.setAlreadyAmountWithoutTax(vO.getAlreadyAmountWithoutTax());
        bizOrderItemDTO.setAlreadyTaxAmount(vO.getAlreadyTaxAmount());
        bizOrderItemDTO.setAbandonFreezeAmountWithTax(vO.getAbandonFreezeAmountWithTax());
        bizOrderItemDTO.setAbandonFreezeAmountWithoutTax(vO.getAbandonFreezeAmountWithoutTax());
        bizOrderItemDTO.setAbandonFreezeAmountTaxAmount(vO.getAbandonFreezeAmountTaxAmount());
        bizOrderItemDTO.setDeductions(vO.getDeductions());
        bizOrderItemDTO.setItemCode(vO.getItemCode());
        bizOrderItemDTO.setItemName(vO.getItemName());
        bizOrderItemDTO.setItemShortName(vO.getItemShortName());
        bizOrderItemDTO.setInnerDiscountWithTax(vO.getInnerDiscountWithTax());
        bizOrderItemDTO.setInnerDiscountWithoutTax(vO.getInnerDiscountWithoutTax());
        bizOrderItemDTO.setInnerDiscountTax(vO.getInnerDiscountTax());
        bizOrderItemDTO.setInnerPrepayAmountWithTax(vO.getInnerPrepayAmountWithTax());
        bizOrderItemDTO.setInnerPrepayAmountWithoutTax(vO.getInnerPrepayAmountWithoutTax());
        bizOrderItemDTO.setInnerPrepayAmountTax(vO.getInnerPrepayAmountTax());
        bizOrderItemDTO.setGoodsNoVer(vO.getGoodsNoVer());
        bizOrderItemDTO.setGoodsTaxNo(vO.getGoodsTaxNo());
        bizOrderItemDTO.setTaxConvertCode(vO.getTaxConvertCode());
        bizOrderItemDTO.setTaxPre(vO.getTaxPre());
        bizOrderItemDTO.setTaxPreCon(vO.getTaxPreCon());
        bizOrderItemDTO.setZeroTax(vO.getZeroTax());
        bizOrderItemDTO.setCreateTime(vO.getCreateTime());
        // A createUser of "12" becomes 12 and a status of "3" becomes 3. Non-numeric text throws
        // NumberFormatException partway through, after earlier setters have run on a DTO that is
        // then never returned.
        if (vO.getCreateUser() != null) {
            bizOrderItemDTO.setCreateUser(Long.parseLong(vO.getCreateUser()));
        }

        bizOrderItemDTO.setUpdateTime(vO.getUpdateTime());
        if (vO.getUpdateUser() != null) {
            bizOrderItemDTO.setUpdateUser(Long.parseLong(vO.getUpdateUser()));
        }

        if (vO.getStatus() != null) {
            bizOrderItemDTO.setStatus(Integer.parseInt(vO.getStatus()));
        }
        // specialAdditions is copied into a new ArrayList, so list changes on the DTO do not reach
        // the VO, though the maps inside are shared. A null list leaves the DTO field unset.
        List<Map<String, String>> list = vO.getSpecialAdditions();
        if (list != null) {
            bizOrderItemDTO.setSpecialAdditions(new ArrayList<>(list));
        }

        return bizOrderItemDTO;
    }

    /**
     * Builds the seller-invoice client BillItem, named by its full package because the receipt
     * BillItem used by convert is already imported. Ids become text with String.valueOf, and most
     * numeric fields become text with toString, each behind a null check so a missing value stays
     * unset instead of throwing NullPointerException. The six prepay amounts, batchNo, taxPre,
     * taxPreCon, zeroTax and modifyMark are passed without conversion. Status is not set.
     */
    @Override
    public com.calnelor.seller.invoice.client.model.BillItem toBillItem(OrdSalesbillItemEntity itemEntity) {
        if (itemEntity == null) {
            return null;
        }

        com.calnelor.seller.invoice.client.model.BillItem billItem = new com.calnelor.seller.invoice.client.model.BillItem();

        billItem.setInvoiceType(itemEntity.getInvoiceType());
        // An item id of 5001 becomes "5001"; a null id is skipped, so the field stays unset rather
        // than becoming the text "null".
        if (itemEntity.getSalesbillItemId() != null) {
            billItem.setSalesbillItemId(String.valueOf(itemEntity.getSalesbillItemId()));
        }
        if (itemEntity.getSalesbillId() != null) {
            billItem.setSalesbillId(String.valueOf(itemEntity.getSalesbillId()));
        }
        billItem.setSalesbillNo(itemEntity.getSalesbillNo());
        billItem.setSalesbillItemNo(itemEntity.getSalesbillItemNo());
        billItem.setBatchNo(itemEntity.getBatchNo());
        billItem.setItemCode(itemEntity.getItemCode());
        billItem.setItemName(itemEntity.getItemName());
        billItem.setItemShortName(itemEntity.getItemShortName());
        billItem.setItemSpec(itemEntity.getItemSpec());
        // toString is called only behind the null check, since calling it on a null amount throws
        // NullPointerException. The text is whatever the value's own toString returns; no
        // formatting or rounding is done here.
        if (itemEntity.getUnitPriceWithTax() != null) {
            billItem.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax().toString());
        }
        if (itemEntity.getUnitPrice() != null) {
            billItem.setUnitPrice(itemEntity.getUnitPrice().toString());
        }
        if (itemEntity.getOutterDiscountWithTax() != null) {
            billItem.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax().toString());
        }
        if (itemEntity.getOutterDiscountWithoutTax() != null) {
            billItem.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax().toString());
        }
        if (itemEntity.getOutterDiscountTax() != null) {
            billItem.setOutterDiscountTax(itemEntity.getOutterDiscountTax().toString());
        }
        if (itemEntity.getInnerDiscountWithTax() != null) {
            billItem.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax().toString());
        }
        if (itemEntity.getInnerDiscountWithoutTax() != null) {
            billItem.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax().toString());
        }
        if (itemEntity.getInnerDiscountTax() != null) {
            billItem.setInnerDiscountTax(itemEntity.getInnerDiscountTax().toString());
        }
        // Quantity and tax rate follow the same rule as the amounts: converted to text when
        // present, left unset when null.
        if (itemEntity.getQuantity() != null) {
            billItem.setQuantity(itemEntity.getQuantity().toString());
        }
        billItem.setQuantityUnit(itemEntity.getQuantityUnit());
        if (itemEntity.getAmountWithTax() != null) {
            billItem.setAmountWithTax(itemEntity.getAmountWithTax().toString());
        }
        if (itemEntity.getAmountWithoutTax() != null) {
            billItem.setAmountWithoutTax(itemEntity.getAmountWithoutTax().toString());
        }
        if (itemEntity.getTaxAmount() != null) {
            billItem.setTaxAmount(itemEntity.getTaxAmount().toString());
        }
        if (itemEntity.getTaxRate() != null) {
            billItem.setTaxRate(itemEntity.getTaxRate().toString());
        }
        billItem.setTaxPre(itemEntity.getTaxPre());
        billItem.setTaxPreCon(itemEntity.getTaxPreCon());
        billItem.setZeroTax(itemEntity.getZeroTax());
        if (itemEntity.getDeductions() != null) {
            billItem.setDeductions(itemEntity.getDeductions().toString());
        }
        billItem.setModifyMark(itemEntity.getModifyMark());
        billItem.setGoodsTaxNo(itemEntity.getGoodsTaxNo());
        billItem.setTaxConvertCode(itemEntity.getTaxConvertCode());
        billItem.setLargeCategoryName(itemEntity.getLargeCategoryName());
        billItem.setMedianCategoryName(itemEntity.getMedianCategoryName());
        billItem.setSmallCategoryName(itemEntity.getSmallCategoryName());
        billItem.setExt1(itemEntity.getExt1());
        billItem.setExt2(itemEntity.getExt2());
        billItem.setExt3(itemEntity.getExt3());
        billItem.setExt4(itemEntity.getExt4());
        billItem.setExt5(itemEntity.getExt5());
        billItem.setExt6(itemEntity.getExt6());
        billItem.setExt7(itemEntity.getExt7());
        billItem.setExt8(itemEntity.getExt8());
        billItem.setExt9(itemEntity.getExt9());
        billItem.setExt10(itemEntity.getExt10());
        billItem.setExt11(itemEntity.getExt11());
        billItem.setExt12(itemEntity.getExt12());
        billItem.setExt13(itemEntity.getExt13());
        billItem.setExt14(itemEntity.getExt14());
        billItem.setExt15(itemEntity.getExt15());
        billItem.setExt16(itemEntity.getExt16());
        billItem.setExt17(itemEntity.getExt17());
        billItem.setExt18(itemEntity.getExt18());
        billItem.setExt19(itemEntity.getExt19());
        billItem.setExt20(itemEntity.getExt20());
        billItem.setGoodsNoVer(itemEntity.getGoodsNoVer());
        billItem.setRemark(itemEntity.getRemark());
        billItem.setSplitCode(itemEntity.getSplitCode());
        billItem.setItemTypeCode(itemEntity.getItemTypeCode());
        // Origin is set only when non-null, so a null origin keeps the target's own default
        // instead of writing null over it.
        if (itemEntity.getOrigin() != null) {
            billItem.setOrigin(itemEntity.getOrigin());
        }
        // The prepay amounts go across without toString, unlike the discounts and totals above, so
        // on this target they keep the entity's type.
        billItem.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax());
        billItem.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax());
        billItem.setInnerPrepayAmountTax(itemEntity.getInnerPrepayAmountTax());
        billItem.setOutterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax());
        billItem.setOutterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax());
        billItem.setOutterPrepayAmountTax(itemEntity.getOutterPrepayAmountTax());

        return billItem;
    }

    /**
     * Builds a BillItemExt using the same text conversions as toBillItem: ids through
     * String.valueOf, and amounts, quantity, tax rate and deductions through toString, each behind
     * a null check. It leaves out the prepay amounts, batchNo, origin and modifyMark. It copies
     * status as is, which toBillItem does not set at all.
     */
    @Override
    public BillItemExt toBillItemExt(OrdSalesbillItemEntity itemEntity) {
        if (itemEntity == null) {
            return null;
        }

        BillItemExt billItemExt = new BillItemExt();

        billItemExt.setSplitCode(itemEntity.getSplitCode());
        billItemExt.setInvoiceType(itemEntity.getInvoiceType());
        billItemExt.setGoodsNoVer(itemEntity.getGoodsNoVer());
        billItemExt.setSalesbillItemNo(itemEntity.getSalesbillItemNo());
        billItemExt.setItemCode(itemEntity.getItemCode());
        billItemExt.setItemName(itemEntity.getItemName());
        billItemExt.setItemShortName(itemEntity.getItemShortName());
        billItemExt.setItemSpec(itemEntity.getItemSpec());
        // A null unit price leaves the field unset; a present one becomes its toString text.
        if (itemEntity.getUnitPriceWithTax() != null) {
            billItemExt.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax().toString());
        }
        if (itemEntity.getUnitPrice() != null) {
            billItemExt.setUnitPrice(itemEntity.getUnitPrice().toString());
        }
        if (itemEntity.getOutterDiscountWithTax() != null) {
            billItemExt.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax().toString());
        }
        if (itemEntity.getOutterDiscountWithoutTax() != null) {
            billItemExt.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax().toString());
        }
        if (itemEntity.getOutterDiscountTax() != null) {
            billItemExt.setOutterDiscountTax(itemEntity.getOutterDiscountTax().toString());
        }
        if (itemEntity.getInnerDiscountWithTax() != null) {
            billItemExt.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax().toString());
        }
        if (itemEntity.getInnerDiscountWithoutTax() != null) {
            billItemExt.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax().toString());
        }
        if (itemEntity.getInnerDiscountTax() != null) {
            billItemExt.setInnerDiscountTax(itemEntity.getInnerDiscountTax().toString());
        }
        if (itemEntity.getQuantity() != null) {
            billItemExt.setQuantity(itemEntity.getQuantity().toString());
        }
        billItemExt.setQuantityUnit(itemEntity.getQuantityUnit());
        if (itemEntity.getAmountWithTax() != null) {
            billItemExt.setAmountWithTax(itemEntity.getAmountWithTax().toString());
        }
        if (itemEntity.getAmountWithoutTax() != null) {
            billItemExt.setAmountWithoutTax(itemEntity.getAmountWithoutTax().toString());
        }
        if (itemEntity.getTaxAmount() != null) {
            billItemExt.setTaxAmount(itemEntity.getTaxAmount().toString());
        }
        if (itemEntity.getTaxRate() != null) {
            billItemExt.setTaxRate(itemEntity.getTaxRate().toString());
        }
        billItemExt.setTaxPre(itemEntity.getTaxPre());
        billItemExt.setTaxPreCon(itemEntity.getTaxPreCon());
        billItemExt.setZeroTax(itemEntity.getZeroTax());
        if (itemEntity.getDeductions() != null) {
            billItemExt.setDeductions(itemEntity.getDeductions().toString());
        }
        billItemExt.setGoodsTaxNo(itemEntity.getGoodsTaxNo());
        billItemExt.setTaxConvertCode(itemEntity.getTaxConvertCode());
        billItemExt.setLargeCategoryName(itemEntity.getLargeCategoryName());
        billItemExt.setMedianCategoryName(itemEntity.getMedianCategoryName());
        billItemExt.setSmallCategoryName(itemEntity.getSmallCategoryName());
        billItemExt.setExt1(itemEntity.getExt1());
        billItemExt.setExt2(itemEntity.getExt2());
        billItemExt.setExt3(itemEntity.getExt3());
        billItemExt.setExt4(itemEntity.getExt4());
        billItemExt.setExt5(itemEntity.getExt5());
        billItemExt.setExt6(itemEntity.getExt6());
        billItemExt.setExt7(itemEntity.getExt7());
        billItemExt.setExt8(itemEntity.getExt8());
        billItemExt.setExt9(itemEntity.getExt9());
        billItemExt.setExt10(itemEntity.getExt10());
        billItemExt.setExt11(itemEntity.getExt11());
        billItemExt.setExt12(itemEntity.getExt12());
        billItemExt.setExt13(itemEntity.getExt13());
        billItemExt.setExt14(itemEntity.getExt14());
        billItemExt.setExt15(itemEntity.getExt15());
        billItemExt.setExt16(itemEntity.getExt16());
        billItemExt.setExt17(itemEntity.getExt17());
        billItemExt.setExt18(itemEntity.getExt18());
        billItemExt.setExt19(itemEntity.getExt19());
        billItemExt.setExt20(itemEntity.getExt20());
        billItemExt.setRemark(itemEntity.getRemark());
        billItemExt.setItemTypeCode(itemEntity.getItemTypeCode());
        // The ids are written near the end here, but with the same rule as in toBillItem: a
        // present id becomes its decimal text, and a null id leaves the field unset.
        if (itemEntity.getSalesbillItemId() != null) {
            billItemExt.setSalesbillItemId(String.valueOf(itemEntity.getSalesbillItemId()));
        }
        if (itemEntity.getSalesbillId() != null) {
            billItemExt.setSalesbillId(String.valueOf(itemEntity.getSalesbillId()));
        }
        // Status is assigned without conversion, so BillItemExt takes it in the entity's form even
        // though amounts are turned into text.
        billItemExt.setStatus(itemEntity.getStatus());
        billItemExt.setSalesbillNo(itemEntity.getSalesbillNo());

        return billItemExt;
    }

    /**
     * Fills a MatchingItem for a smart invoice match request from the entity's id, name, pricing,
     * amount, tax, category and special-type fields; salesbillItemId becomes billItemId. It then
     * calls mapTo with both objects. Values keep the entity's types, with nothing turned into
     * text. Discounts, prepay amounts and ext fields are not set by the direct assignments.
     */
    @Override
    public SmartMatchInvoiceRequest.MatchingItem toMatchingItem(OrdSalesbillItemEntity itemEntity) {
        if (itemEntity == null) {
            return null;
        }

        SmartMatchInvoiceRequest.MatchingItem matchingItem = new SmartMatchInvoiceRequest.MatchingItem();

        // The entity's salesbillItemId, not its id, is what the matching item uses as its bill
        // item id.
        matchingItem.setBillItemId(itemEntity.getSalesbillItemId());
        matchingItem.setItemName(itemEntity.getItemName());
        matchingItem.setUnitPrice(itemEntity.getUnitPrice());
        matchingItem.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax());
        matchingItem.setAmountWithTax(itemEntity.getAmountWithTax());
        matchingItem.setAmountWithoutTax(itemEntity.getAmountWithoutTax());
        matchingItem.setTaxAmount(itemEntity.getTaxAmount());
        matchingItem.setQuantity(itemEntity.getQuantity());
        matchingItem.setQuantityUnit(itemEntity.getQuantityUnit());
        matchingItem.setGoodsTaxNo(itemEntity.getGoodsTaxNo());
        matchingItem.setItemSpec(itemEntity.getItemSpec());
        matchingItem.setTaxRate(itemEntity.getTaxRate());
        matchingItem.setTaxPre(itemEntity.getTaxPre());
        matchingItem.setTaxPreCon(itemEntity.getTaxPreCon());
        matchingItem.setZeroTax(itemEntity.getZeroTax());
        matchingItem.setTaxConvertCode(itemEntity.getTaxConvertCode());
        matchingItem.setGoodsNoVer(itemEntity.getGoodsNoVer());
        matchingItem.setLargeCategoryName(itemEntity.getLargeCategoryName());
        matchingItem.setMedianCategoryName(itemEntity.getMedianCategoryName());
        matchingItem.setSmallCategoryName(itemEntity.getSmallCategoryName());
        matchingItem.setSpecialItemType(itemEntity.getSpecialItemType());
        // mapTo runs after every direct assignment and receives both the entity and the partly
        // filled item, so anything it writes to the item replaces the values set above.
        mapTo(itemEntity, matchingItem);
        return matchingItem;
    }

    /**
     * Maps each entity to a MatchingItem through toMatchingItem, so mapTo runs once per element.
     * Order and count are kept; a null list returns null, and a null entity gives a null entry.
     */
    @Override
    public List<SmartMatchInvoiceRequest.MatchingItem> toMatchingItems(List<OrdSalesbillItemEntity> itemEntities) {
        if (itemEntities == null) {
            return null;
        }

        List<SmartMatchInvoiceRequest.MatchingItem> list = new ArrayList<SmartMatchInvoiceRequest.MatchingItem>(itemEntities.size());
        for (OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntities) {
            list.add(toMatchingItem(ordSalesbillItemEntity));
        }

        return list;
    }

    /**
     * Copies ext1 to ext20 from a VO into a new BizOrderItemExtDTO, each to the field with the
     * same number; ext21 and higher are not read. In this class it is called only from
     * convertToBizOrderItemDTO, which always passes a non-null VO, so its own null check does not
     * come into play on that path.
     */
    protected BizOrderItemExtDTO ordSalesbillItemVOToBizOrderItemExtDTO(OrdSalesbillItemVO ordSalesbillItemVO) {
        if (ordSalesbillItemVO == null) {
            return null;
        }

        BizOrderItemExtDTO bizOrderItemExtDTO = new BizOrderItemExtDTO();

        bizOrderItemExtDTO.setExt1(ordSalesbillItemVO.getExt1());
        bizOrderItemExtDTO.setExt2(ordSalesbillItemVO.getExt2());
        bizOrderItemExtDTO.setExt3(ordSalesbillItemVO.getExt3());
        bizOrderItemExtDTO.setExt4(ordSalesbillItemVO.getExt4());
        bizOrderItemExtDTO.setExt5(ordSalesbillItemVO.getExt5());
        bizOrderItemExtDTO.setExt6(ordSalesbillItemVO.getExt6());
        bizOrderItemExtDTO.setExt7(ordSalesbillItemVO.getExt7());
        bizOrderItemExtDTO.setExt8(ordSalesbillItemVO.getExt8());
        bizOrderItemExtDTO.setExt9(ordSalesbillItemVO.getExt9());
        bizOrderItemExtDTO.setExt10(ordSalesbillItemVO.getExt10());
        bizOrderItemExtDTO.setExt11(ordSalesbillItemVO.getExt11());
        bizOrderItemExtDTO.setExt12(ordSalesbillItemVO.getExt12());
        bizOrderItemExtDTO.setExt13(ordSalesbillItemVO.getExt13());
        bizOrderItemExtDTO.setExt14(ordSalesbillItemVO.getExt14());
        bizOrderItemExtDTO.setExt15(ordSalesbillItemVO.getExt15());
        bizOrderItemExtDTO.setExt16(ordSalesbillItemVO.getExt16());
        bizOrderItemExtDTO.setExt17(ordSalesbillItemVO.getExt17());
        bizOrderItemExtDTO.setExt18(ordSalesbillItemVO.getExt18());
        bizOrderItemExtDTO.setExt19(ordSalesbillItemVO.getExt19());
        bizOrderItemExtDTO.setExt20(ordSalesbillItemVO.getExt20());

        return bizOrderItemExtDTO;
    }

    /**
     * Copies an entity into a new one with the same field list as copy(OrdSalesbillItemEntity),
     * written in alphabetical setter order, which puts ext10 to ext19 before ext2. The order has
     * no effect, because each setter writes only its own field. Values go across without
     * conversion, id included, so the result shares the source's id.
     */
    @Override
    public OrdSalesbillItemEntity covert(OrdSalesbillItemEntity origin) {
        if ( origin == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( origin.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( origin.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( origin.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( origin.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( origin.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( origin.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setAmountWithTax( origin.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( origin.getAmountWithoutTax() );
        ordSalesbillItemEntity.setBatchNo( origin.getBatchNo() );
        ordSalesbillItemEntity.setBillCreateTime( origin.getBillCreateTime() );
        ordSalesbillItemEntity.setBusinessBillType( origin.getBusinessBillType() );
        ordSalesbillItemEntity.setCreateTime( origin.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( origin.getCreateUser() );
        ordSalesbillItemEntity.setCustomerNo( origin.getCustomerNo() );
        ordSalesbillItemEntity.setDeductions( origin.getDeductions() );
        ordSalesbillItemEntity.setExt1( origin.getExt1() );
        ordSalesbillItemEntity.setExt10( origin.getExt10() );
        ordSalesbillItemEntity.setExt11( origin.getExt11() );
        ordSalesbillItemEntity.setExt12( origin.getExt12() );
        ordSalesbillItemEntity.setExt13( origin.getExt13() );
        ordSalesbillItemEntity.setExt14( origin.getExt14() );
        ordSalesbillItemEntity.setExt15( origin.getExt15() );
        ordSalesbillItemEntity.setExt16( origin.getExt16() );
        ordSalesbillItemEntity.setExt17( origin.getExt17() );
        ordSalesbillItemEntity.setExt18( origin.getExt18() );
        ordSalesbillItemEntity.setExt19( origin.getExt19() );
        ordSalesbillItemEntity.setExt2( origin.getExt2() );
        ordSalesbillItemEntity.setExt20( origin.getExt20() );
        ordSalesbillItemEntity.setExt3( origin.getExt3() );
        ordSalesbillItemEntity.setExt4( origin.getExt4() );
        ordSalesbillItemEntity.setExt5( origin.getExt5() );
        ordSalesbillItemEntity.setExt6( origin.getExt6() );
        ordSalesbillItemEntity.setExt7( origin.getExt7() );
        ordSalesbillItemEntity.setExt8( origin.getExt8() );
        ordSalesbillItemEntity.setExt9( origin.getExt9() );
        ordSalesbillItemEntity.setGoodsNoVer( origin.getGoodsNoVer() );
        ordSalesbillItemEntity.setGoodsTaxNo( origin.getGoodsTaxNo() );
        ordSalesbillItemEntity.setId( origin.getId() );
        ordSalesbillItemEntity.setInnerDiscountTax( origin.getInnerDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( origin.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( origin.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( origin.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( origin.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( origin.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInvoiceType( origin.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( origin.getItemCode() );
        ordSalesbillItemEntity.setItemName( origin.getItemName() );
        ordSalesbillItemEntity.setItemShortName( origin.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( origin.getItemSpec() );
        ordSalesbillItemEntity.setItemTypeCode( origin.getItemTypeCode() );
        ordSalesbillItemEntity.setLargeCategoryName( origin.getLargeCategoryName() );
        ordSalesbillItemEntity.setLockFlag( origin.getLockFlag() );
        ordSalesbillItemEntity.setMedianCategoryName( origin.getMedianCategoryName() );
        ordSalesbillItemEntity.setModifyMark( origin.getModifyMark() );
        ordSalesbillItemEntity.setOrigin( origin.getOrigin() );
        ordSalesbillItemEntity.setOutterDiscountTax( origin.getOutterDiscountTax() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( origin.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( origin.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( origin.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( origin.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( origin.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setPurchaserTenantId( origin.getPurchaserTenantId() );
        ordSalesbillItemEntity.setQuantity( origin.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( origin.getQuantityUnit() );
        ordSalesbillItemEntity.setRemark( origin.getRemark() );
        ordSalesbillItemEntity.setRuleId( origin.getRuleId() );
        ordSalesbillItemEntity.setSalesbillId( origin.getSalesbillId() );
        ordSalesbillItemEntity.setSalesbillItemId( origin.getSalesbillItemId() );
        ordSalesbillItemEntity.setSalesbillItemNo( origin.getSalesbillItemNo() );
        ordSalesbillItemEntity.setSalesbillNo( origin.getSalesbillNo() );
        ordSalesbillItemEntity.setSellerTenantId( origin.getSellerTenantId() );
        ordSalesbillItemEntity.setSmallCategoryName( origin.getSmallCategoryName() );
        ordSalesbillItemEntity.setSpecialAdditionStr( origin.getSpecialAdditionStr() );
        ordSalesbillItemEntity.setSpecialItemType( origin.getSpecialItemType() );
        ordSalesbillItemEntity.setSplitCode( origin.getSplitCode() );
        ordSalesbillItemEntity.setStatus( origin.getStatus() );
        ordSalesbillItemEntity.setSysOrgId( origin.getSysOrgId() );
        ordSalesbillItemEntity.setTaxAmount( origin.getTaxAmount() );
        ordSalesbillItemEntity.setTaxConvertCode( origin.getTaxConvertCode() );
        ordSalesbillItemEntity.setTaxPre( origin.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( origin.getTaxPreCon() );
        ordSalesbillItemEntity.setTaxRate( origin.getTaxRate() );
        ordSalesbillItemEntity.setUnitPrice( origin.getUnitPrice() );
        ordSalesbillItemEntity.setUnitPriceWithTax( origin.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUpdateTime( origin.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( origin.getUpdateUser() );
        ordSalesbillItemEntity.setZeroTax( origin.getZeroTax() );

        return ordSalesbillItemEntity;
    }

    /**
     * Maps a bill-level VO, not an item, onto the bill entity. Ten text fields are parsed, each
     * only when non-null: channel, createUser and updateUser with Long.parseLong, and
     * cooperateFlag, cooperateModifyStatus, priceMethod, receiveConfirmFlag, status,
     * uploadConfirmFlag and usingStatus with Integer.parseInt. All other fields, including buyer,
     * seller, addressee, totals and ext1 to ext25, are assigned without conversion. Any of the ten
     * holding non-numeric text throws NumberFormatException and no entity is returned.
     */
    @Override
    public OrdSalesbillEntity covertToBillEntity(OrdSalesbillVO vo) {
        if ( vo == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( vo.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( vo.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( vo.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAddressee( vo.getAddressee() );
        ordSalesbillEntity.setAddresseeCity( vo.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( vo.getAddresseeCounty() );
        ordSalesbillEntity.setAddresseeProvince( vo.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeTel( vo.getAddresseeTel() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( vo.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( vo.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( vo.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAmountWithTax( vo.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( vo.getAmountWithoutTax() );
        ordSalesbillEntity.setApplyInvalidFlag( vo.getApplyInvalidFlag() );
        ordSalesbillEntity.setAuditStatus( vo.getAuditStatus() );
        ordSalesbillEntity.setBusinessBillType( vo.getBusinessBillType() );
        ordSalesbillEntity.setCashierName( vo.getCashierName() );
        // A channel of "5" becomes 5. A value beyond the long range, such as a twenty-digit
        // number, also throws NumberFormatException, because Long.parseLong rejects overflow.
        if ( vo.getChannel() != null ) {
            ordSalesbillEntity.setChannel( Long.parseLong( vo.getChannel() ) );
        }
        ordSalesbillEntity.setCheckerName( vo.getCheckerName() );
        // Integer.parseInt rejects values outside the int range as well as non-numeric text, so
        // "1" becomes 1 but "3000000000" throws.
        if ( vo.getCooperateFlag() != null ) {
            ordSalesbillEntity.setCooperateFlag( Integer.parseInt( vo.getCooperateFlag() ) );
        }
        if ( vo.getCooperateModifyStatus() != null ) {
            ordSalesbillEntity.setCooperateModifyStatus( Integer.parseInt( vo.getCooperateModifyStatus() ) );
        }
        ordSalesbillEntity.setCreateTime( vo.getCreateTime() );
        if ( vo.getCreateUser() != null ) {
            ordSalesbillEntity.setCreateUser( Long.parseLong( vo.getCreateUser() ) );
        }
        ordSalesbillEntity.setCustomerNo( vo.getCustomerNo() );
        ordSalesbillEntity.setDeleteToken( vo.getDeleteToken() );
        ordSalesbillEntity.setDirection( vo.getDirection() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( vo.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setDiscountWithTaxTotal( vo.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( vo.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setExt1( vo.getExt1() );
        ordSalesbillEntity.setExt10( vo.getExt10() );
        ordSalesbillEntity.setExt11( vo.getExt11() );
        ordSalesbillEntity.setExt12( vo.getExt12() );
        ordSalesbillEntity.setExt13( vo.getExt13() );
        ordSalesbillEntity.setExt14( vo.getExt14() );
        ordSalesbillEntity.setExt15( vo.getExt15() );
        ordSalesbillEntity.setExt16( vo.getExt16() );
        ordSalesbillEntity.setExt17( vo.getExt17() );
        ordSalesbillEntity.setExt18( vo.getExt18() );
        ordSalesbillEntity.setExt19( vo.getExt19() );
        ordSalesbillEntity.setExt2( vo.getExt2() );
        ordSalesbillEntity.setExt20( vo.getExt20() );
        ordSalesbillEntity.setExt21( vo.getExt21() );
        ordSalesbillEntity.setExt22( vo.getExt22() );
        ordSalesbillEntity.setExt23( vo.getExt23() );
        ordSalesbillEntity.setExt24( vo.getExt24() );
        ordSalesbillEntity.setExt25( vo.getExt25() );
        ordSalesbillEntity.setExt3( vo.getExt3() );
        ordSalesbillEntity.setExt4( vo.getExt4() );
        ordSalesbillEntity.setExt5( vo.getExt5() );
        ordSalesbillEntity.setExt6( vo.getExt6() );
        ordSalesbillEntity.setExt7( vo.getExt7() );
        ordSalesbillEntity.setExt8( vo.getExt8() );
        ordSalesbillEntity.setExt9( vo.getExt9() );
        ordSalesbillEntity.setGeneration( vo.getGeneration() );
        ordSalesbillEntity.setInnerDiscountWithTax( vo.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( vo.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( vo.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( vo.getInnerPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInvoiceType( vo.getInvoiceType() );
        ordSalesbillEntity.setInvoicerName( vo.getInvoicerName() );
        ordSalesbillEntity.setLogisticRemark( vo.getLogisticRemark() );
        ordSalesbillEntity.setMakeoutStatus( vo.getMakeoutStatus() );
        ordSalesbillEntity.setMakingReason( vo.getMakingReason() );
        ordSalesbillEntity.setMatchStatus( vo.getMatchStatus() );
        ordSalesbillEntity.setModifyMark( vo.getModifyMark() );
        ordSalesbillEntity.setOriginAmount( vo.getOriginAmount() );
        ordSalesbillEntity.setOriginInvoiceCode( vo.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceNo( vo.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceType( vo.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( vo.getOriginPaperDrawDate() );
        ordSalesbillEntity.setOriginSalesbillNo( vo.getOriginSalesbillNo() );
        ordSalesbillEntity.setOutterDiscountWithTax( vo.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( vo.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( vo.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( vo.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setPosDate( vo.getPosDate() );
        // priceMethod is parsed like the flags around it, so "2" becomes 2 and a null leaves the
        // entity field unset.
        if ( vo.getPriceMethod() != null ) {
            ordSalesbillEntity.setPriceMethod( Integer.parseInt( vo.getPriceMethod() ) );
        }
        ordSalesbillEntity.setProcessRemark( vo.getProcessRemark() );
        ordSalesbillEntity.setPurchaserAddress( vo.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankAccount( vo.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserBankName( vo.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserGroupId( vo.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( vo.getPurchaserId() );
        ordSalesbillEntity.setPurchaserName( vo.getPurchaserName() );
        ordSalesbillEntity.setPurchaserNo( vo.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserTaxNo( vo.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( vo.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserTenantId( vo.getPurchaserTenantId() );
        ordSalesbillEntity.setPurchaserType( vo.getPurchaserType() );
        ordSalesbillEntity.setReceiptType( vo.getReceiptType() );
        if ( vo.getReceiveConfirmFlag() != null ) {
            ordSalesbillEntity.setReceiveConfirmFlag( Integer.parseInt( vo.getReceiveConfirmFlag() ) );
        }
        ordSalesbillEntity.setReceiveUserEmail( vo.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( vo.getReceiveUserTel() );
        ordSalesbillEntity.setRedNotification( vo.getRedNotification() );
        ordSalesbillEntity.setRemark( vo.getRemark() );
        // salesbillId and salesbillNo are assigned without parsing, so the VO already holds them
        // in the entity's form, unlike the user ids.
        ordSalesbillEntity.setSalesbillId( vo.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( vo.getSalesbillNo() );
        ordSalesbillEntity.setSalesbillType( vo.getSalesbillType() );
        ordSalesbillEntity.setSellerAddress( vo.getSellerAddress() );
        ordSalesbillEntity.setSellerBankAccount( vo.getSellerBankAccount() );
        ordSalesbillEntity.setSellerBankName( vo.getSellerBankName() );
        ordSalesbillEntity.setSellerGroupId( vo.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( vo.getSellerId() );
        ordSalesbillEntity.setSellerName( vo.getSellerName() );
        ordSalesbillEntity.setSellerNo( vo.getSellerNo() );
        ordSalesbillEntity.setSellerTaxNo( vo.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( vo.getSellerTel() );
        ordSalesbillEntity.setSellerTenantId( vo.getSellerTenantId() );
        // Status text such as "4" becomes 4; mapping it back to text happens elsewhere, since this
        // method only goes from VO to entity.
        if ( vo.getStatus() != null ) {
            ordSalesbillEntity.setStatus( Integer.parseInt( vo.getStatus() ) );
        }
        ordSalesbillEntity.setSysOrgId( vo.getSysOrgId() );
        ordSalesbillEntity.setSystemOrig( vo.getSystemOrig() );
        ordSalesbillEntity.setSystemOrigType( vo.getSystemOrigType() );
        ordSalesbillEntity.setTaxAmount( vo.getTaxAmount() );
        ordSalesbillEntity.setTaxInvoiceSource( vo.getTaxInvoiceSource() );
        ordSalesbillEntity.setUpdateTime( vo.getUpdateTime() );
        if ( vo.getUpdateUser() != null ) {
            ordSalesbillEntity.setUpdateUser( Long.parseLong( vo.getUpdateUser() ) );
        }
        if ( vo.getUploadConfirmFlag() != null ) {
            ordSalesbillEntity.setUploadConfirmFlag( Integer.parseInt( vo.getUploadConfirmFlag() ) );
        }
        if ( vo.getUsingStatus() != null ) {
            ordSalesbillEntity.setUsingStatus( Integer.parseInt( vo.getUsingStatus() ) );
        }

        return ordSalesbillEntity;
    }

    /**
     * Turns one item VO back into an entity, undoing mapToVo's text conversions. createUser and
     * updateUser go through Long.parseLong, and origin and status through Integer.parseInt, each
     * only when non-null. An entity with status 2 becomes "2" in mapToVo and 2 again here.
     * invoiceKind, specialAdditions, extra, priceMethod and ext21 and higher are not read. Fields
     * mapToVo also leaves out, such as customerNo, sysOrgId and the tenant ids, stay unset, so a
     * round trip through both methods loses them.
     */
    @Override
    public OrdSalesbillItemEntity covertToEntity(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( ordSalesbillItemVO.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( ordSalesbillItemVO.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( ordSalesbillItemVO.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( ordSalesbillItemVO.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( ordSalesbillItemVO.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( ordSalesbillItemVO.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setAmountWithTax( ordSalesbillItemVO.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( ordSalesbillItemVO.getAmountWithoutTax() );
        ordSalesbillItemEntity.setBatchNo( ordSalesbillItemVO.getBatchNo() );
        ordSalesbillItemEntity.setCreateTime( ordSalesbillItemVO.getCreateTime() );
        // A null createUser is skipped; the text "12" becomes 12, and non-numeric text throws
        // NumberFormatException before the entity is returned.
        if ( ordSalesbillItemVO.getCreateUser() != null ) {
            ordSalesbillItemEntity.setCreateUser( Long.parseLong( ordSalesbillItemVO.getCreateUser() ) );
        }
        ordSalesbillItemEntity.setDeductions( ordSalesbillItemVO.getDeductions() );
        ordSalesbillItemEntity.setExt1( ordSalesbillItemVO.getExt1() );
        ordSalesbillItemEntity.setExt10( ordSalesbillItemVO.getExt10() );
        ordSalesbillItemEntity.setExt11( ordSalesbillItemVO.getExt11() );
        ordSalesbillItemEntity.setExt12( ordSalesbillItemVO.getExt12() );
        ordSalesbillItemEntity.setExt13( ordSalesbillItemVO.getExt13() );
        ordSalesbillItemEntity.setExt14( ordSalesbillItemVO.getExt14() );
        ordSalesbillItemEntity.setExt15( ordSalesbillItemVO.getExt15() );
        ordSalesbillItemEntity.setExt16( ordSalesbillItemVO.getExt16() );
        ordSalesbillItemEntity.setExt17( ordSalesbillItemVO.getExt17() );
        ordSalesbillItemEntity.setExt18( ordSalesbillItemVO.getExt18() );
        ordSalesbillItemEntity.setExt19( ordSalesbillItemVO.getExt19() );
        ordSalesbillItemEntity.setExt2( ordSalesbillItemVO.getExt2() );
        ordSalesbillItemEntity.setExt20( ordSalesbillItemVO.getExt20() );
        ordSalesbillItemEntity.setExt3( ordSalesbillItemVO.getExt3() );
        ordSalesbillItemEntity.setExt4( ordSalesbillItemVO.getExt4() );
        ordSalesbillItemEntity.setExt5( ordSalesbillItemVO.getExt5() );
        ordSalesbillItemEntity.setExt6( ordSalesbillItemVO.getExt6() );
        ordSalesbillItemEntity.setExt7( ordSalesbillItemVO.getExt7() );
        ordSalesbillItemEntity.setExt8( ordSalesbillItemVO.getExt8() );
        ordSalesbillItemEntity.setExt9( ordSalesbillItemVO.getExt9() );
        ordSalesbillItemEntity.setGoodsNoVer( ordSalesbillItemVO.getGoodsNoVer() );
        ordSalesbillItemEntity.setGoodsTaxNo( ordSalesbillItemVO.getGoodsTaxNo() );
        ordSalesbillItemEntity.setInnerDiscountTax( ordSalesbillItemVO.getInnerDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( ordSalesbillItemVO.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( ordSalesbillItemVO.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( ordSalesbillItemVO.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( ordSalesbillItemVO.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( ordSalesbillItemVO.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInvoiceType( ordSalesbillItemVO.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( ordSalesbillItemVO.getItemCode() );
        ordSalesbillItemEntity.setItemName( ordSalesbillItemVO.getItemName() );
        ordSalesbillItemEntity.setItemShortName( ordSalesbillItemVO.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( ordSalesbillItemVO.getItemSpec() );
        ordSalesbillItemEntity.setItemTypeCode( ordSalesbillItemVO.getItemTypeCode() );
        ordSalesbillItemEntity.setLargeCategoryName( ordSalesbillItemVO.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( ordSalesbillItemVO.getMedianCategoryName() );
        ordSalesbillItemEntity.setModifyMark( ordSalesbillItemVO.getModifyMark() );
        // Origin text "1" becomes 1. The literal text "null" would throw here, and mapToVo never
        // writes it because it sets origin only when the entity's origin is non-null.
        if ( ordSalesbillItemVO.getOrigin() != null ) {
            ordSalesbillItemEntity.setOrigin( Integer.parseInt( ordSalesbillItemVO.getOrigin() ) );
        }
        ordSalesbillItemEntity.setOutterDiscountTax( ordSalesbillItemVO.getOutterDiscountTax() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( ordSalesbillItemVO.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( ordSalesbillItemVO.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( ordSalesbillItemVO.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( ordSalesbillItemVO.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( ordSalesbillItemVO.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setQuantity( ordSalesbillItemVO.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( ordSalesbillItemVO.getQuantityUnit() );
        ordSalesbillItemEntity.setRemark( ordSalesbillItemVO.getRemark() );
        ordSalesbillItemEntity.setSalesbillId( ordSalesbillItemVO.getSalesbillId() );
        ordSalesbillItemEntity.setSalesbillItemId( ordSalesbillItemVO.getSalesbillItemId() );
        ordSalesbillItemEntity.setSalesbillItemNo( ordSalesbillItemVO.getSalesbillItemNo() );
        ordSalesbillItemEntity.setSalesbillNo( ordSalesbillItemVO.getSalesbillNo() );
        ordSalesbillItemEntity.setSmallCategoryName( ordSalesbillItemVO.getSmallCategoryName() );
        ordSalesbillItemEntity.setSpecialItemType( ordSalesbillItemVO.getSpecialItemType() );
        ordSalesbillItemEntity.setSplitCode( ordSalesbillItemVO.getSplitCode() );
        if ( ordSalesbillItemVO.getStatus() != null ) {
            ordSalesbillItemEntity.setStatus( Integer.parseInt( ordSalesbillItemVO.getStatus() ) );
        }
        ordSalesbillItemEntity.setTaxAmount( ordSalesbillItemVO.getTaxAmount() );
        ordSalesbillItemEntity.setTaxConvertCode( ordSalesbillItemVO.getTaxConvertCode() );
        ordSalesbillItemEntity.setTaxPre( ordSalesbillItemVO.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( ordSalesbillItemVO.getTaxPreCon() );
        ordSalesbillItemEntity.setTaxRate( ordSalesbillItemVO.getTaxRate() );
        ordSalesbillItemEntity.setUnitPrice( ordSalesbillItemVO.getUnitPrice() );
        ordSalesbillItemEntity.setUnitPriceWithTax( ordSalesbillItemVO.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUpdateTime( ordSalesbillItemVO.getUpdateTime() );
        if ( ordSalesbillItemVO.getUpdateUser() != null ) {
            ordSalesbillItemEntity.setUpdateUser( Long.parseLong( ordSalesbillItemVO.getUpdateUser() ) );
        }
        ordSalesbillItemEntity.setZeroTax( ordSalesbillItemVO.getZeroTax() );

        return ordSalesbillItemEntity;
    }

    /**
     * Builds the client SalesbillItem from an entity. The two ids and two user ids become text
     * through toString, each only when non-null. It mirrors covert2ItemEntity: an item id of 3003
     * becomes "3003" here and parses back to 3003 there. Origin and status pass without
     * conversion. salesbillNo, invoiceType, remark, batchNo and the abandon-freeze amounts are not
     * set, so they are missing from the result.
     */
    @Override
    public SalesbillItem covert2ItemInfo(OrdSalesbillItemEntity origin) {
        if ( origin == null ) {
            return null;
        }

        SalesbillItem salesbillItem = new SalesbillItem();

        salesbillItem.setAlreadyAmountWithTax( origin.getAlreadyAmountWithTax() );
        salesbillItem.setAlreadyAmountWithoutTax( origin.getAlreadyAmountWithoutTax() );
        salesbillItem.setAlreadyTaxAmount( origin.getAlreadyTaxAmount() );
        salesbillItem.setAmountWithTax( origin.getAmountWithTax() );
        salesbillItem.setAmountWithoutTax( origin.getAmountWithoutTax() );
        salesbillItem.setCreateTime( origin.getCreateTime() );
        // toString is reached only behind the null check, so a null user id leaves the field unset
        // instead of throwing NullPointerException.
        if ( origin.getCreateUser() != null ) {
            salesbillItem.setCreateUser( origin.getCreateUser().toString() );
        }
        salesbillItem.setDeductions( origin.getDeductions() );
        salesbillItem.setExt1( origin.getExt1() );
        salesbillItem.setExt10( origin.getExt10() );
        salesbillItem.setExt11( origin.getExt11() );
        salesbillItem.setExt12( origin.getExt12() );
        salesbillItem.setExt13( origin.getExt13() );
        salesbillItem.setExt14( origin.getExt14() );
        salesbillItem.setExt15( origin.getExt15() );
        salesbillItem.setExt16( origin.getExt16() );
        salesbillItem.setExt17( origin.getExt17() );
        salesbillItem.setExt18( origin.getExt18() );
        salesbillItem.setExt19( origin.getExt19() );
        salesbillItem.setExt2( origin.getExt2() );
        salesbillItem.setExt20( origin.getExt20() );
        salesbillItem.setExt3( origin.getExt3() );
        salesbillItem.setExt4( origin.getExt4() );
        salesbillItem.setExt5( origin.getExt5() );
        salesbillItem.setExt6( origin.getExt6() );
        salesbillItem.setExt7( origin.getExt7() );
        salesbillItem.setExt8( origin.getExt8() );
        salesbillItem.setExt9( origin.getExt9() );
        salesbillItem.setGoodsNoVer( origin.getGoodsNoVer() );
        salesbillItem.setGoodsTaxNo( origin.getGoodsTaxNo() );
        salesbillItem.setInnerDiscountTax( origin.getInnerDiscountTax() );
        salesbillItem.setInnerDiscountWithTax( origin.getInnerDiscountWithTax() );
        salesbillItem.setInnerDiscountWithoutTax( origin.getInnerDiscountWithoutTax() );
        salesbillItem.setInnerPrepayAmountTax( origin.getInnerPrepayAmountTax() );
        salesbillItem.setInnerPrepayAmountWithTax( origin.getInnerPrepayAmountWithTax() );
        salesbillItem.setInnerPrepayAmountWithoutTax( origin.getInnerPrepayAmountWithoutTax() );
        salesbillItem.setItemCode( origin.getItemCode() );
        salesbillItem.setItemName( origin.getItemName() );
        salesbillItem.setItemShortName( origin.getItemShortName() );
        salesbillItem.setItemSpec( origin.getItemSpec() );
        salesbillItem.setItemTypeCode( origin.getItemTypeCode() );
        salesbillItem.setLargeCategoryName( origin.getLargeCategoryName() );
        salesbillItem.setMedianCategoryName( origin.getMedianCategoryName() );
        salesbillItem.setOrigin( origin.getOrigin() );
        salesbillItem.setOutterDiscountTax( origin.getOutterDiscountTax() );
        salesbillItem.setOutterDiscountWithTax( origin.getOutterDiscountWithTax() );
        salesbillItem.setOutterDiscountWithoutTax( origin.getOutterDiscountWithoutTax() );
        salesbillItem.setOutterPrepayAmountTax( origin.getOutterPrepayAmountTax() );
        salesbillItem.setOutterPrepayAmountWithTax( origin.getOutterPrepayAmountWithTax() );
        salesbillItem.setOutterPrepayAmountWithoutTax( origin.getOutterPrepayAmountWithoutTax() );
        salesbillItem.setQuantity( origin.getQuantity() );
        salesbillItem.setQuantityUnit( origin.getQuantityUnit() );
        // Both ids use the same guard; a null bill id stays unset, and covert2ItemEntity then
        // skips it when parsing back.
        if ( origin.getSalesbillId() != null ) {
            salesbillItem.setSalesbillId( origin.getSalesbillId().toString() );
        }
        if ( origin.getSalesbillItemId() != null ) {
            salesbillItem.setSalesbillItemId( origin.getSalesbillItemId().toString() );
        }
        salesbillItem.setSalesbillItemNo( origin.getSalesbillItemNo() );
        salesbillItem.setSmallCategoryName( origin.getSmallCategoryName() );
        salesbillItem.setSpecialItemType( origin.getSpecialItemType() );
        salesbillItem.setStatus( origin.getStatus() );
        salesbillItem.setTaxAmount( origin.getTaxAmount() );
        salesbillItem.setTaxConvertCode( origin.getTaxConvertCode() );
        salesbillItem.setTaxPre( origin.getTaxPre() );
        salesbillItem.setTaxPreCon( origin.getTaxPreCon() );
        salesbillItem.setTaxRate( origin.getTaxRate() );
        salesbillItem.setUnitPrice( origin.getUnitPrice() );
        salesbillItem.setUnitPriceWithTax( origin.getUnitPriceWithTax() );
        salesbillItem.setUpdateTime( origin.getUpdateTime() );
        if ( origin.getUpdateUser() != null ) {
            salesbillItem.setUpdateUser( origin.getUpdateUser().toString() );
        }
        salesbillItem.setZeroTax( origin.getZeroTax() );

        return salesbillItem;
    }
}
