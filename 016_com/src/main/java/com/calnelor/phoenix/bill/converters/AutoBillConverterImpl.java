/*
 * Maps sales bill data between its view-object, item-entity and automatic-bill forms, and builds
 * relation records that pair an origin bill item with an automatically generated item. The first
 * convert builds a new item entity from a view item, with a fresh id, the batch and rule numbers,
 * and bill identity taken from an automatic bill header. The three relation converters each take
 * the origin side and the generated side from different arguments. They record the ids, batch
 * number and source amounts of the link. The last two methods copy a bill header or bill item
 * entity field by field into its automatic-bill counterpart, which is the shape the first convert
 * reads its header from. The class keeps no fields, so calls share no state and need no set order.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.constants.IdGenerator;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Stateless Spring bean: each method builds and returns a new object from its arguments alone, so
 * one instance can serve concurrent callers.
 */
@Component
public class AutoBillConverterImpl implements AutoBillConverter {

    /**
     * Builds a new sales bill item entity for an automatically generated bill. Line data comes
     * from the view item, the batch and rule numbers come from the arguments, and bill identity
     * comes from the automatic header. The item gets its own generated id rather than the view
     * item's id. The view item's id is instead recorded as the origin id by the relation converter
     * that takes a view item.
     */
    @Override
    public OrdSalesbillItemEntity convert(OrdSalesbillItemVO item, Long batchNo, Long ruleId, OrdAutoSalesbillEntity autoEntity) {

        // Returns null only when all three of item, batchNo and ruleId are null; if any one is
        // present the method goes on and builds an entity. The autoEntity header is not part of
        // this test and is read later without a check, so callers are expected to pass a header
        // every time.
        if (item == null && batchNo == null && ruleId == null) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // Copies the item's descriptive, pricing, discount, prepayment, quantity, amount, tax and
        // extension fields one to one, so the generated line starts with the same values as the
        // source line.
        if(null != item) {
            ordSalesbillItemEntity.setSalesbillItemNo(item.getSalesbillItemNo());
            ordSalesbillItemEntity.setItemCode(item.getItemCode());
            ordSalesbillItemEntity.setItemName(item.getItemName());
            ordSalesbillItemEntity.setSplitCode(item.getSplitCode());
            ordSalesbillItemEntity.setItemTypeCode(item.getItemTypeCode());
            ordSalesbillItemEntity.setItemShortName(item.getItemShortName());
            ordSalesbillItemEntity.setItemSpec(item.getItemSpec());
            // Unit price and amount fields are copied as given; nothing here recomputes with-tax,
            // without-tax or tax figures from each other, so keeping them consistent is up to the
            // source item.
            ordSalesbillItemEntity.setUnitPriceWithTax(item.getUnitPriceWithTax());
            ordSalesbillItemEntity.setUnitPrice(item.getUnitPrice());
            ordSalesbillItemEntity.setOutterDiscountWithTax(item.getOutterDiscountWithTax());
            ordSalesbillItemEntity.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax());
            ordSalesbillItemEntity.setOutterDiscountTax(item.getOutterDiscountTax());
            ordSalesbillItemEntity.setInnerDiscountWithTax(item.getInnerDiscountWithTax());
            ordSalesbillItemEntity.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax());
            ordSalesbillItemEntity.setInnerDiscountTax(item.getInnerDiscountTax());
            ordSalesbillItemEntity.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithTax());
            ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax(item.getOutterPrepayAmountWithoutTax());
            ordSalesbillItemEntity.setOutterPrepayAmountTax(item.getOutterPrepayAmountTax());
            ordSalesbillItemEntity.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax());
            ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax(item.getInnerPrepayAmountWithoutTax());
            ordSalesbillItemEntity.setInnerPrepayAmountTax(item.getInnerPrepayAmountTax());
            ordSalesbillItemEntity.setQuantity(item.getQuantity());
            ordSalesbillItemEntity.setQuantityUnit(item.getQuantityUnit());
            ordSalesbillItemEntity.setAmountWithTax(item.getAmountWithTax());
            ordSalesbillItemEntity.setAmountWithoutTax(item.getAmountWithoutTax());
            ordSalesbillItemEntity.setTaxAmount(item.getTaxAmount());
            ordSalesbillItemEntity.setAlreadyAmountWithTax(item.getAlreadyAmountWithTax());
            ordSalesbillItemEntity.setAlreadyAmountWithoutTax(item.getAlreadyAmountWithoutTax());
            ordSalesbillItemEntity.setAlreadyTaxAmount(item.getAlreadyTaxAmount());
            ordSalesbillItemEntity.setAbandonFreezeAmountWithTax(item.getAbandonFreezeAmountWithTax());
            ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax(item.getAbandonFreezeAmountWithoutTax());
            ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount(item.getAbandonFreezeAmountTaxAmount());
            ordSalesbillItemEntity.setTaxRate(item.getTaxRate());
            ordSalesbillItemEntity.setTaxPre(item.getTaxPre());
            ordSalesbillItemEntity.setTaxPreCon(item.getTaxPreCon());
            ordSalesbillItemEntity.setZeroTax(item.getZeroTax());
            ordSalesbillItemEntity.setDeductions(item.getDeductions());
            // Status is held as a string on the view item and as an Integer on the entity. For
            // example "1" becomes 1, while null skips the setter and leaves the entity's status
            // unset. A non-numeric string such as "A" makes Integer.parseInt throw
            // NumberFormatException, which is not caught, so the whole conversion fails.
            if (item.getStatus() != null) {
                ordSalesbillItemEntity.setStatus(Integer.parseInt(item.getStatus()));
            }
            ordSalesbillItemEntity.setModifyMark(item.getModifyMark());
            ordSalesbillItemEntity.setGoodsTaxNo(item.getGoodsTaxNo());
            ordSalesbillItemEntity.setTaxConvertCode(item.getTaxConvertCode());
            ordSalesbillItemEntity.setLargeCategoryName(item.getLargeCategoryName());
            ordSalesbillItemEntity.setMedianCategoryName(item.getMedianCategoryName());
            ordSalesbillItemEntity.setSmallCategoryName(item.getSmallCategoryName());
            ordSalesbillItemEntity.setCreateTime(item.getCreateTime());
            // The creating user id arrives as a string and is parsed to a Long, so "1001" becomes
            // 1001L. Null is skipped, and any non-numeric text throws NumberFormatException out of
            // the method.
            if (item.getCreateUser() != null) {
                ordSalesbillItemEntity.setCreateUser(Long.parseLong(item.getCreateUser()));
            }
            ordSalesbillItemEntity.setUpdateTime(item.getUpdateTime());
            // Handled the same way as the creating user: a non-null string is parsed with
            // Long.parseLong, and null leaves the field unset.
            if (item.getUpdateUser() != null) {
                ordSalesbillItemEntity.setUpdateUser(Long.parseLong(item.getUpdateUser()));
            }
            // Origin is parsed from string to Integer under the same rule as status: null is
            // skipped, digits such as "2" become 2, and other text aborts the conversion with
            // NumberFormatException.
            if (item.getOrigin() != null) {
                ordSalesbillItemEntity.setOrigin(Integer.parseInt(item.getOrigin()));
            }
            ordSalesbillItemEntity.setRemark(item.getRemark());
            // The view item supplies twenty extension slots, Ext1 to Ext20, and each one is
            // carried over unchanged.
            ordSalesbillItemEntity.setExt1(item.getExt1());
            ordSalesbillItemEntity.setExt2(item.getExt2());
            ordSalesbillItemEntity.setExt3(item.getExt3());
            ordSalesbillItemEntity.setExt4(item.getExt4());
            ordSalesbillItemEntity.setExt5(item.getExt5());
            ordSalesbillItemEntity.setExt6(item.getExt6());
            ordSalesbillItemEntity.setExt7(item.getExt7());
            ordSalesbillItemEntity.setExt8(item.getExt8());
            ordSalesbillItemEntity.setExt9(item.getExt9());
            ordSalesbillItemEntity.setExt10(item.getExt10());
            ordSalesbillItemEntity.setExt11(item.getExt11());
            ordSalesbillItemEntity.setExt12(item.getExt12());
            ordSalesbillItemEntity.setExt13(item.getExt13());
            ordSalesbillItemEntity.setExt14(item.getExt14());
            ordSalesbillItemEntity.setExt15(item.getExt15());
            ordSalesbillItemEntity.setExt16(item.getExt16());
            ordSalesbillItemEntity.setExt17(item.getExt17());
            ordSalesbillItemEntity.setExt18(item.getExt18());
            ordSalesbillItemEntity.setExt19(item.getExt19());
            ordSalesbillItemEntity.setExt20(item.getExt20());
            ordSalesbillItemEntity.setSpecialItemType(item.getSpecialItemType());
        }
        // Batch and rule numbers are set outside the item check, so they are recorded even when no
        // view item was supplied. These are the values that convertToAutoItemEntity later copies
        // onto the automatic item.
        ordSalesbillItemEntity.setBatchNo(batchNo);
        ordSalesbillItemEntity.setRuleId(ruleId);
        // Assigns a newly generated identifier from IdGenerator instead of reusing the view item's
        // id. This keeps the generated line distinct from its source, and the relation converters
        // then pair the two ids.
        ordSalesbillItemEntity.setSalesbillItemId(IdGenerator.generate());
        // Blank means null, empty or only whitespace, as StringUtils.isBlank defines it. So a
        // goods number version of null, "" or "   " is stored as "32.0", while a value such as
        // "33.0" is kept as given.
        ordSalesbillItemEntity.setGoodsNoVer(StringUtils.isBlank(item.getGoodsNoVer()) ? "32.0" : item.getGoodsNoVer());
        // Bill id, bill number and invoice type come from the automatic header rather than the
        // view item, which attaches the new line to the automatic bill that the header describes.
        ordSalesbillItemEntity.setSalesbillId(autoEntity.getSalesbillId());
        ordSalesbillItemEntity.setSalesbillNo(autoEntity.getSalesbillNo());
        ordSalesbillItemEntity.setInvoiceType(autoEntity.getInvoiceType());
        // BusinessBillType NULL

        return ordSalesbillItemEntity;
    }

    /**
     * Builds a relation in which the item entity is the generated automatic line and the origin
     * item id is passed in separately. Its salesbillItemId is stored as the automatic item id, and
     * the origin bill id and number come from the view bill. Amounts are read from the generated
     * line and stored as the source amounts.
     */
    @Override
    public OrdAutoSalesbillItemRalationEntity convert(OrdSalesbillItemEntity item, Long originSalesBillItemId, Long batchNo, OrdSalesbillVO vo) {

        // Returns null only when item, originSalesBillItemId and batchNo are all null. The bill vo
        // is not part of this test and is read unconditionally afterwards.
        if (item == null && originSalesBillItemId == null && batchNo == null) {
            return null;
        }

        OrdAutoSalesbillItemRalationEntity ordAutoSalesbillItemRalationEntity = new OrdAutoSalesbillItemRalationEntity();

        if (null != item) {
            // The item's salesbillItemId fills the automatic side of the link, and its primary id
            // is copied too, so the relation carries the same id value as the item entity it was
            // built from.
            ordAutoSalesbillItemRalationEntity.setAutoSalesBillItemId(item.getSalesbillItemId());
            // Source tax, without-tax and with-tax amounts, the prepayment and discount
            // breakdowns, and the deductions are taken from the item, so the relation keeps a
            // snapshot of the line's money figures when the link was made.
            ordAutoSalesbillItemRalationEntity.setSourceTaxAmount(item.getTaxAmount());
            ordAutoSalesbillItemRalationEntity.setSourceAmountWithoutTax(item.getAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setSourceAmountWithTax(item.getAmountWithTax());
            ordAutoSalesbillItemRalationEntity.setId(item.getId());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithoutTax(item.getInnerPrepayAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountTax(item.getInnerPrepayAmountTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithoutTax(item.getOutterPrepayAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountTax(item.getOutterPrepayAmountTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountWithTax(item.getInnerDiscountWithTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountTax(item.getInnerDiscountTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountWithTax(item.getOutterDiscountWithTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountTax(item.getOutterDiscountTax());
            ordAutoSalesbillItemRalationEntity.setDeductions(item.getDeductions());

        }
        // Link keys set regardless of whether item was present: the origin item id and batch
        // number from the arguments, plus the origin bill id and bill number from the view bill.
        ordAutoSalesbillItemRalationEntity.setOriginSalesBillItemId(originSalesBillItemId);
        ordAutoSalesbillItemRalationEntity.setBatchNo(batchNo);
        ordAutoSalesbillItemRalationEntity.setOriginSalesBillId(vo.getSalesbillId());
        ordAutoSalesbillItemRalationEntity.setSalesBillNo(vo.getSalesbillNo());

        return ordAutoSalesbillItemRalationEntity;
    }

    /**
     * Builds a relation from the origin side. The view item is the original line, so its
     * salesbillItemId becomes the origin item id. The entity is the generated automatic line and
     * supplies the automatic item id and the bill number. Unlike the entity-based overloads, this
     * one sets no relation id.
     */
    @Override
    public OrdAutoSalesbillItemRalationEntity convert(OrdSalesbillItemVO item, Long originSalesBillId, Long batchNo, OrdSalesbillItemEntity entity) {

        // Returns null only when item, originSalesBillId and batchNo are all null. The entity
        // argument is not checked and is dereferenced below.
        if (item == null && originSalesBillId == null && batchNo == null) {
            return null;
        }

        OrdAutoSalesbillItemRalationEntity ordAutoSalesbillItemRalationEntity = new OrdAutoSalesbillItemRalationEntity();

        if (null != item) {
            ordAutoSalesbillItemRalationEntity.setOriginSalesBillItemId(item.getSalesbillItemId());
            // The amount, prepayment, discount and deduction figures are read from the original
            // view item, so here the source amounts describe the origin line rather than the
            // generated one.
            ordAutoSalesbillItemRalationEntity.setSourceTaxAmount(item.getTaxAmount());
            ordAutoSalesbillItemRalationEntity.setSourceAmountWithoutTax(item.getAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setSourceAmountWithTax(item.getAmountWithTax());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithoutTax(item.getInnerPrepayAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountTax(item.getInnerPrepayAmountTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithoutTax(item.getOutterPrepayAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountTax(item.getOutterPrepayAmountTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountWithTax(item.getInnerDiscountWithTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountTax(item.getInnerDiscountTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountWithTax(item.getOutterDiscountWithTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountTax(item.getOutterDiscountTax());
            ordAutoSalesbillItemRalationEntity.setDeductions(item.getDeductions());

        }
        // Origin bill id and batch number come straight from the arguments. The automatic item id
        // and the bill number come from the generated entity, so the number recorded is the
        // generated line's bill number.
        ordAutoSalesbillItemRalationEntity.setOriginSalesBillId(originSalesBillId);
        ordAutoSalesbillItemRalationEntity.setBatchNo(batchNo);
        ordAutoSalesbillItemRalationEntity.setAutoSalesBillItemId(entity.getSalesbillItemId());
        ordAutoSalesbillItemRalationEntity.setSalesBillNo(entity.getSalesbillNo());

        return ordAutoSalesbillItemRalationEntity;
    }

    /**
     * Builds a relation from an original item entity and the id of its automatic counterpart. The
     * origin item id, origin bill id, bill number, relation id and all amounts come from the item,
     * and the caller supplies only the batch number and the automatic item id.
     */
    @Override
    public OrdAutoSalesbillItemRalationEntity convert(OrdSalesbillItemEntity item, Long batchNo,Long autoItemId) {

        // Returns null only when item, batchNo and autoItemId are all null. With just an auto item
        // id, for example, the result holds that id and the batch number but no origin fields or
        // amounts.
        if (item == null && batchNo == null && autoItemId == null) {
            return null;
        }

        OrdAutoSalesbillItemRalationEntity ordAutoSalesbillItemRalationEntity = new OrdAutoSalesbillItemRalationEntity();

        if(null != item) {

            ordAutoSalesbillItemRalationEntity.setOriginSalesBillItemId(item.getSalesbillItemId());
            // Unlike the other two relation builders, the origin bill id and bill number here are
            // read from the item entity itself, so no separate bill object is needed.
            ordAutoSalesbillItemRalationEntity.setOriginSalesBillId(item.getSalesbillId());
            ordAutoSalesbillItemRalationEntity.setSalesBillNo(item.getSalesbillNo());
            ordAutoSalesbillItemRalationEntity.setSourceTaxAmount(item.getTaxAmount());
            ordAutoSalesbillItemRalationEntity.setSourceAmountWithoutTax(item.getAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setSourceAmountWithTax(item.getAmountWithTax());
            // Copies the item's primary id into the relation id, the same choice made by the first
            // entity-based overload.
            ordAutoSalesbillItemRalationEntity.setId(item.getId());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithoutTax(item.getInnerPrepayAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountTax(item.getInnerPrepayAmountTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithoutTax(item.getOutterPrepayAmountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountTax(item.getOutterPrepayAmountTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountWithTax(item.getInnerDiscountWithTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setInnerDiscountTax(item.getInnerDiscountTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountWithTax(item.getOutterDiscountWithTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax());
            ordAutoSalesbillItemRalationEntity.setOutterDiscountTax(item.getOutterDiscountTax());
            ordAutoSalesbillItemRalationEntity.setDeductions(item.getDeductions());

        }

        // Set after the item block, so the batch number and automatic item id are recorded whether
        // or not an item was passed.
        ordAutoSalesbillItemRalationEntity.setBatchNo(batchNo);
        ordAutoSalesbillItemRalationEntity.setAutoSalesBillItemId(autoItemId);

        return ordAutoSalesbillItemRalationEntity;
    }

    /**
     * Copies a sales bill header entity into an automatic bill header field by field. The result
     * is the kind of header the first convert reads bill id, bill number and invoice type from. A
     * null input returns null.
     */
    @Override
    public OrdAutoSalesbillEntity convertTOAutoEntity(OrdSalesbillEntity salesbillEntity){

        if (salesbillEntity == null){
            return null;
        }

        OrdAutoSalesbillEntity ordAutoSalesbillEntity = new OrdAutoSalesbillEntity();

        // Identity, seller and purchaser details are copied first, followed by type and pricing
        // settings, totals, flags, status, origin invoice references, contacts, audit fields,
        // tenants and extensions. Each assignment is independent, so their order does not matter.
        ordAutoSalesbillEntity.setSalesbillId(salesbillEntity.getSalesbillId());
        ordAutoSalesbillEntity.setSalesbillNo(salesbillEntity.getSalesbillNo());
        ordAutoSalesbillEntity.setSellerNo(salesbillEntity.getSellerNo());
        ordAutoSalesbillEntity.setSellerName(salesbillEntity.getSellerName());
        ordAutoSalesbillEntity.setSellerTaxNo(salesbillEntity.getSellerTaxNo());
        ordAutoSalesbillEntity.setSellerTel(salesbillEntity.getSellerTel());
        ordAutoSalesbillEntity.setSellerAddress(salesbillEntity.getSellerAddress());
        ordAutoSalesbillEntity.setSellerBankName(salesbillEntity.getSellerBankName());
        ordAutoSalesbillEntity.setSellerBankAccount(salesbillEntity.getSellerBankAccount());
        ordAutoSalesbillEntity.setSellerGroupId(salesbillEntity.getSellerGroupId());
        ordAutoSalesbillEntity.setSellerId(salesbillEntity.getSellerId());
        ordAutoSalesbillEntity.setPurchaserNo(salesbillEntity.getPurchaserNo());
        ordAutoSalesbillEntity.setPurchaserName(salesbillEntity.getPurchaserName());
        ordAutoSalesbillEntity.setPurchaserTaxNo(salesbillEntity.getPurchaserTaxNo());
        ordAutoSalesbillEntity.setPurchaserTel(salesbillEntity.getPurchaserTel());
        ordAutoSalesbillEntity.setPurchaserAddress(salesbillEntity.getPurchaserAddress());
        ordAutoSalesbillEntity.setPurchaserBankName(salesbillEntity.getPurchaserBankName());
        ordAutoSalesbillEntity.setPurchaserBankAccount(salesbillEntity.getPurchaserBankAccount());
        ordAutoSalesbillEntity.setPurchaserGroupId(salesbillEntity.getPurchaserGroupId());
        ordAutoSalesbillEntity.setPurchaserId(salesbillEntity.getPurchaserId());
        ordAutoSalesbillEntity.setBusinessBillType(salesbillEntity.getBusinessBillType());
        ordAutoSalesbillEntity.setTaxInvoiceSource(salesbillEntity.getTaxInvoiceSource());
        ordAutoSalesbillEntity.setSystemOrig(salesbillEntity.getSystemOrig());
        ordAutoSalesbillEntity.setSalesbillType(salesbillEntity.getSalesbillType());
        ordAutoSalesbillEntity.setReceiptType(salesbillEntity.getReceiptType());
        ordAutoSalesbillEntity.setInvoiceType(salesbillEntity.getInvoiceType());
        ordAutoSalesbillEntity.setPriceMethod(salesbillEntity.getPriceMethod());
        // Header totals, already-made amounts, abandon and freeze amounts, and discount and
        // prepayment figures are copied as stored; nothing is summed or checked against the lines.
        ordAutoSalesbillEntity.setAmountWithTax(salesbillEntity.getAmountWithTax());
        ordAutoSalesbillEntity.setAmountWithoutTax(salesbillEntity.getAmountWithoutTax());
        ordAutoSalesbillEntity.setTaxAmount(salesbillEntity.getTaxAmount());
        ordAutoSalesbillEntity.setAlreadyMakeAmountWithTax(salesbillEntity.getAlreadyMakeAmountWithTax());
        ordAutoSalesbillEntity.setAlreadyMakeAmountWithoutTax(salesbillEntity.getAlreadyMakeAmountWithoutTax());
        ordAutoSalesbillEntity.setAlreadyMakeAmountTaxAmount(salesbillEntity.getAlreadyMakeAmountTaxAmount());
        ordAutoSalesbillEntity.setAbandonFreezeAmountWithTax(salesbillEntity.getAbandonFreezeAmountWithTax());
        ordAutoSalesbillEntity.setAbandonFreezeAmountWithoutTax(salesbillEntity.getAbandonFreezeAmountWithoutTax());
        ordAutoSalesbillEntity.setAbandonFreezeAmountTaxAmount(salesbillEntity.getAbandonFreezeAmountTaxAmount());
        ordAutoSalesbillEntity.setDiscountWithTaxTotal(salesbillEntity.getDiscountWithTaxTotal());
        ordAutoSalesbillEntity.setDiscountWithoutTaxTotal(salesbillEntity.getDiscountWithoutTaxTotal());
        ordAutoSalesbillEntity.setDiscountTaxAmountTotal(salesbillEntity.getDiscountTaxAmountTotal());
        ordAutoSalesbillEntity.setOutterDiscountWithTax(salesbillEntity.getOutterDiscountWithTax());
        ordAutoSalesbillEntity.setOutterDiscountWithoutTax(salesbillEntity.getOutterDiscountWithoutTax());
        ordAutoSalesbillEntity.setInnerDiscountWithTax(salesbillEntity.getInnerDiscountWithTax());
        ordAutoSalesbillEntity.setInnerDiscountWithoutTax(salesbillEntity.getInnerDiscountWithoutTax());
        ordAutoSalesbillEntity.setOutterPrepayAmountWithTax(salesbillEntity.getOutterPrepayAmountWithTax());
        ordAutoSalesbillEntity.setOutterPrepayAmountWithoutTax(salesbillEntity.getOutterPrepayAmountWithoutTax());
        ordAutoSalesbillEntity.setInnerPrepayAmountWithTax(salesbillEntity.getInnerPrepayAmountWithTax());
        ordAutoSalesbillEntity.setInnerPrepayAmountWithoutTax(salesbillEntity.getInnerPrepayAmountWithoutTax());
        ordAutoSalesbillEntity.setCooperateFlag(salesbillEntity.getCooperateFlag());
        ordAutoSalesbillEntity.setUploadConfirmFlag(salesbillEntity.getUploadConfirmFlag());
        ordAutoSalesbillEntity.setReceiveConfirmFlag(salesbillEntity.getReceiveConfirmFlag());
        ordAutoSalesbillEntity.setStatus(salesbillEntity.getStatus());
        ordAutoSalesbillEntity.setModifyMark(salesbillEntity.getModifyMark());
        ordAutoSalesbillEntity.setCooperateModifyStatus(salesbillEntity.getCooperateModifyStatus());
        ordAutoSalesbillEntity.setOriginInvoiceNo(salesbillEntity.getOriginInvoiceNo());
        ordAutoSalesbillEntity.setOriginInvoiceCode(salesbillEntity.getOriginInvoiceCode());
        ordAutoSalesbillEntity.setOriginInvoiceType(salesbillEntity.getOriginInvoiceType());
        ordAutoSalesbillEntity.setOriginPaperDrawDate(salesbillEntity.getOriginPaperDrawDate());
        ordAutoSalesbillEntity.setRedNotification(salesbillEntity.getRedNotification());
        ordAutoSalesbillEntity.setCheckerName(salesbillEntity.getCheckerName());
        ordAutoSalesbillEntity.setCashierName(salesbillEntity.getCashierName());
        ordAutoSalesbillEntity.setInvoicerName(salesbillEntity.getInvoicerName());
        ordAutoSalesbillEntity.setReceiveUserEmail(salesbillEntity.getReceiveUserEmail());
        ordAutoSalesbillEntity.setReceiveUserTel(salesbillEntity.getReceiveUserTel());
        ordAutoSalesbillEntity.setCreateTime(salesbillEntity.getCreateTime());
        ordAutoSalesbillEntity.setCreateUser(salesbillEntity.getCreateUser());
        ordAutoSalesbillEntity.setUpdateTime(salesbillEntity.getUpdateTime());
        ordAutoSalesbillEntity.setUpdateUser(salesbillEntity.getUpdateUser());
        ordAutoSalesbillEntity.setSysOrgId(salesbillEntity.getSysOrgId());
        ordAutoSalesbillEntity.setDeleteToken(salesbillEntity.getDeleteToken());
        ordAutoSalesbillEntity.setUsingStatus(salesbillEntity.getUsingStatus());
        ordAutoSalesbillEntity.setCustomerNo(salesbillEntity.getCustomerNo());
        ordAutoSalesbillEntity.setAddressee(salesbillEntity.getAddressee());
        ordAutoSalesbillEntity.setAddresseeTel(salesbillEntity.getAddresseeTel());
        ordAutoSalesbillEntity.setAddresseeProvince(salesbillEntity.getAddresseeProvince());
        ordAutoSalesbillEntity.setAddresseeCity(salesbillEntity.getAddresseeCity());
        ordAutoSalesbillEntity.setAddresseeCounty(salesbillEntity.getAddresseeCounty());
        ordAutoSalesbillEntity.setDirection(salesbillEntity.getDirection());
        ordAutoSalesbillEntity.setLogisticRemark(salesbillEntity.getLogisticRemark());
        ordAutoSalesbillEntity.setSellerTenantId(salesbillEntity.getSellerTenantId());
        ordAutoSalesbillEntity.setPurchaserTenantId(salesbillEntity.getPurchaserTenantId());
        // The header carries twenty-five extension slots, Ext1 to Ext25, and every one is copied.
        ordAutoSalesbillEntity.setExt1(salesbillEntity.getExt1());
        ordAutoSalesbillEntity.setExt2(salesbillEntity.getExt2());
        ordAutoSalesbillEntity.setExt3(salesbillEntity.getExt3());
        ordAutoSalesbillEntity.setExt4(salesbillEntity.getExt4());
        ordAutoSalesbillEntity.setExt5(salesbillEntity.getExt5());
        ordAutoSalesbillEntity.setExt6(salesbillEntity.getExt6());
        ordAutoSalesbillEntity.setExt7(salesbillEntity.getExt7());
        ordAutoSalesbillEntity.setExt8(salesbillEntity.getExt8());
        ordAutoSalesbillEntity.setExt9(salesbillEntity.getExt9());
        ordAutoSalesbillEntity.setExt10(salesbillEntity.getExt10());
        ordAutoSalesbillEntity.setExt11(salesbillEntity.getExt11());
        ordAutoSalesbillEntity.setExt12(salesbillEntity.getExt12());
        ordAutoSalesbillEntity.setExt13(salesbillEntity.getExt13());
        ordAutoSalesbillEntity.setExt14(salesbillEntity.getExt14());
        ordAutoSalesbillEntity.setExt15(salesbillEntity.getExt15());
        ordAutoSalesbillEntity.setExt16(salesbillEntity.getExt16());
        ordAutoSalesbillEntity.setExt17(salesbillEntity.getExt17());
        ordAutoSalesbillEntity.setExt18(salesbillEntity.getExt18());
        ordAutoSalesbillEntity.setExt19(salesbillEntity.getExt19());
        ordAutoSalesbillEntity.setExt20(salesbillEntity.getExt20());
        ordAutoSalesbillEntity.setExt21(salesbillEntity.getExt21());
        ordAutoSalesbillEntity.setExt22(salesbillEntity.getExt22());
        ordAutoSalesbillEntity.setExt23(salesbillEntity.getExt23());
        ordAutoSalesbillEntity.setExt24(salesbillEntity.getExt24());
        ordAutoSalesbillEntity.setExt25(salesbillEntity.getExt25());
        ordAutoSalesbillEntity.setRemark(salesbillEntity.getRemark());
        ordAutoSalesbillEntity.setSystemOrigType(salesbillEntity.getSystemOrigType());
        ordAutoSalesbillEntity.setPurchaserType(salesbillEntity.getPurchaserType());

        return ordAutoSalesbillEntity;
    }

    /**
     * Copies a sales bill item entity into an automatic bill item entity field by field, with a
     * null input giving null. This is a plain copy: string-to-number parsing happens only in the
     * view-item convert, because here both sides already use the same field types.
     */
    @Override
    public OrdAutoSalesbillItemEntity convertToAutoItemEntity(OrdSalesbillItemEntity salesbillItemEntity){

        if (salesbillItemEntity == null){
            return null;
        }

        OrdAutoSalesbillItemEntity ordAutoSalesbillItemEntity = new OrdAutoSalesbillItemEntity();

        // Both the primary id and salesbillItemId are carried over, so the automatic item keeps
        // the identifiers of the entity it was built from. For a line made by the first convert,
        // that is the generated id.
        ordAutoSalesbillItemEntity.setId(salesbillItemEntity.getId());
        ordAutoSalesbillItemEntity.setSalesbillItemId(salesbillItemEntity.getSalesbillItemId());
        ordAutoSalesbillItemEntity.setSalesbillItemNo(salesbillItemEntity.getSalesbillItemNo());
        // Lock flag, business bill type, customer number, organisation and tenant ids are copied
        // here even though the view-item convert never sets them. Their values depend on whatever
        // filled the source entity beforehand, and null passes through as null.
        ordAutoSalesbillItemEntity.setLockFlag(salesbillItemEntity.getLockFlag());
        ordAutoSalesbillItemEntity.setSalesbillId(salesbillItemEntity.getSalesbillId());
        ordAutoSalesbillItemEntity.setSalesbillNo(salesbillItemEntity.getSalesbillNo());
        // Batch and rule numbers are copied from the source entity. For a line built by the first
        // convert, these are the batch and rule numbers passed to it.
        ordAutoSalesbillItemEntity.setBatchNo(salesbillItemEntity.getBatchNo());
        ordAutoSalesbillItemEntity.setRuleId(salesbillItemEntity.getRuleId());
        ordAutoSalesbillItemEntity.setBusinessBillType(salesbillItemEntity.getBusinessBillType());
        ordAutoSalesbillItemEntity.setInvoiceType(salesbillItemEntity.getInvoiceType());
        ordAutoSalesbillItemEntity.setItemCode(salesbillItemEntity.getItemCode());
        ordAutoSalesbillItemEntity.setItemName(salesbillItemEntity.getItemName());
        ordAutoSalesbillItemEntity.setSplitCode(salesbillItemEntity.getSplitCode());
        ordAutoSalesbillItemEntity.setItemTypeCode(salesbillItemEntity.getItemTypeCode());
        ordAutoSalesbillItemEntity.setItemShortName(salesbillItemEntity.getItemShortName());
        ordAutoSalesbillItemEntity.setItemSpec(salesbillItemEntity.getItemSpec());
        ordAutoSalesbillItemEntity.setUnitPriceWithTax(salesbillItemEntity.getUnitPriceWithTax());
        ordAutoSalesbillItemEntity.setUnitPrice(salesbillItemEntity.getUnitPrice());
        ordAutoSalesbillItemEntity.setOutterDiscountWithTax(salesbillItemEntity.getOutterDiscountWithTax());
        ordAutoSalesbillItemEntity.setOutterDiscountWithoutTax(salesbillItemEntity.getOutterDiscountWithoutTax());
        ordAutoSalesbillItemEntity.setOutterDiscountTax(salesbillItemEntity.getOutterDiscountTax());
        ordAutoSalesbillItemEntity.setInnerDiscountWithTax(salesbillItemEntity.getInnerDiscountWithTax());
        ordAutoSalesbillItemEntity.setInnerDiscountWithoutTax(salesbillItemEntity.getInnerDiscountWithoutTax());
        ordAutoSalesbillItemEntity.setInnerDiscountTax(salesbillItemEntity.getInnerDiscountTax());
        ordAutoSalesbillItemEntity.setOutterPrepayAmountWithTax(salesbillItemEntity.getOutterPrepayAmountWithTax());
        ordAutoSalesbillItemEntity.setOutterPrepayAmountWithoutTax(salesbillItemEntity.getOutterPrepayAmountWithoutTax());
        ordAutoSalesbillItemEntity.setOutterPrepayAmountTax(salesbillItemEntity.getOutterPrepayAmountTax());
        ordAutoSalesbillItemEntity.setInnerPrepayAmountWithTax(salesbillItemEntity.getInnerPrepayAmountWithTax());
        ordAutoSalesbillItemEntity.setInnerPrepayAmountWithoutTax(salesbillItemEntity.getInnerPrepayAmountWithoutTax());
        ordAutoSalesbillItemEntity.setInnerPrepayAmountTax(salesbillItemEntity.getInnerPrepayAmountTax());
        ordAutoSalesbillItemEntity.setQuantity(salesbillItemEntity.getQuantity());
        ordAutoSalesbillItemEntity.setQuantityUnit(salesbillItemEntity.getQuantityUnit());
        ordAutoSalesbillItemEntity.setAmountWithTax(salesbillItemEntity.getAmountWithTax());
        ordAutoSalesbillItemEntity.setAmountWithoutTax(salesbillItemEntity.getAmountWithoutTax());
        ordAutoSalesbillItemEntity.setTaxAmount(salesbillItemEntity.getTaxAmount());
        ordAutoSalesbillItemEntity.setAlreadyAmountWithTax(salesbillItemEntity.getAlreadyAmountWithTax());
        ordAutoSalesbillItemEntity.setAlreadyAmountWithoutTax(salesbillItemEntity.getAlreadyAmountWithoutTax());
        ordAutoSalesbillItemEntity.setAlreadyTaxAmount(salesbillItemEntity.getAlreadyTaxAmount());
        ordAutoSalesbillItemEntity.setAbandonFreezeAmountWithTax(salesbillItemEntity.getAbandonFreezeAmountWithTax());
        ordAutoSalesbillItemEntity.setAbandonFreezeAmountWithoutTax(salesbillItemEntity.getAbandonFreezeAmountWithoutTax());
        ordAutoSalesbillItemEntity.setAbandonFreezeAmountTaxAmount(salesbillItemEntity.getAbandonFreezeAmountTaxAmount());
        ordAutoSalesbillItemEntity.setTaxRate(salesbillItemEntity.getTaxRate());
        ordAutoSalesbillItemEntity.setTaxPre(salesbillItemEntity.getTaxPre());
        ordAutoSalesbillItemEntity.setTaxPreCon(salesbillItemEntity.getTaxPreCon());
        ordAutoSalesbillItemEntity.setZeroTax(salesbillItemEntity.getZeroTax());
        ordAutoSalesbillItemEntity.setDeductions(salesbillItemEntity.getDeductions());
        // Status and the user fields are already numeric on the source entity and are copied
        // directly, with no conversion and no chance of a parse failure.
        ordAutoSalesbillItemEntity.setStatus(salesbillItemEntity.getStatus());
        ordAutoSalesbillItemEntity.setGoodsTaxNo(salesbillItemEntity.getGoodsTaxNo());
        ordAutoSalesbillItemEntity.setTaxConvertCode(salesbillItemEntity.getTaxConvertCode());
        // Goods number version is copied as stored. For lines built by the first convert it is
        // never blank, because that method falls back to "32.0".
        ordAutoSalesbillItemEntity.setGoodsNoVer(salesbillItemEntity.getGoodsNoVer());
        ordAutoSalesbillItemEntity.setLargeCategoryName(salesbillItemEntity.getLargeCategoryName());
        ordAutoSalesbillItemEntity.setMedianCategoryName(salesbillItemEntity.getMedianCategoryName());
        ordAutoSalesbillItemEntity.setSmallCategoryName(salesbillItemEntity.getSmallCategoryName());
        ordAutoSalesbillItemEntity.setCreateTime(salesbillItemEntity.getCreateTime());
        ordAutoSalesbillItemEntity.setCreateUser(salesbillItemEntity.getCreateUser());
        ordAutoSalesbillItemEntity.setUpdateTime(salesbillItemEntity.getUpdateTime());
        ordAutoSalesbillItemEntity.setUpdateUser(salesbillItemEntity.getUpdateUser());
        ordAutoSalesbillItemEntity.setOrigin(salesbillItemEntity.getOrigin());
        ordAutoSalesbillItemEntity.setCustomerNo(salesbillItemEntity.getCustomerNo());
        ordAutoSalesbillItemEntity.setSysOrgId(salesbillItemEntity.getSysOrgId());
        ordAutoSalesbillItemEntity.setSellerTenantId(salesbillItemEntity.getSellerTenantId());
        ordAutoSalesbillItemEntity.setPurchaserTenantId(salesbillItemEntity.getPurchaserTenantId());
        // The item carries twenty extension slots, Ext1 to Ext20, matching the view item, so all
        // of them pass through unchanged.
        ordAutoSalesbillItemEntity.setExt1(salesbillItemEntity.getExt1());
        ordAutoSalesbillItemEntity.setExt2(salesbillItemEntity.getExt2());
        ordAutoSalesbillItemEntity.setExt3(salesbillItemEntity.getExt3());
        ordAutoSalesbillItemEntity.setExt4(salesbillItemEntity.getExt4());
        ordAutoSalesbillItemEntity.setExt5(salesbillItemEntity.getExt5());
        ordAutoSalesbillItemEntity.setExt6(salesbillItemEntity.getExt6());
        ordAutoSalesbillItemEntity.setExt7(salesbillItemEntity.getExt7());
        ordAutoSalesbillItemEntity.setExt8(salesbillItemEntity.getExt8());
        ordAutoSalesbillItemEntity.setExt9(salesbillItemEntity.getExt9());
        ordAutoSalesbillItemEntity.setExt10(salesbillItemEntity.getExt10());
        ordAutoSalesbillItemEntity.setExt11(salesbillItemEntity.getExt11());
        ordAutoSalesbillItemEntity.setExt12(salesbillItemEntity.getExt12());
        ordAutoSalesbillItemEntity.setExt13(salesbillItemEntity.getExt13());
        ordAutoSalesbillItemEntity.setExt14(salesbillItemEntity.getExt14());
        ordAutoSalesbillItemEntity.setExt15(salesbillItemEntity.getExt15());
        ordAutoSalesbillItemEntity.setExt16(salesbillItemEntity.getExt16());
        ordAutoSalesbillItemEntity.setExt17(salesbillItemEntity.getExt17());
        ordAutoSalesbillItemEntity.setExt18(salesbillItemEntity.getExt18());
        ordAutoSalesbillItemEntity.setExt19(salesbillItemEntity.getExt19());
        ordAutoSalesbillItemEntity.setExt20(salesbillItemEntity.getExt20());
        ordAutoSalesbillItemEntity.setRemark(salesbillItemEntity.getRemark());
        ordAutoSalesbillItemEntity.setSpecialItemType(salesbillItemEntity.getSpecialItemType());

        return ordAutoSalesbillItemEntity;

    }

}
