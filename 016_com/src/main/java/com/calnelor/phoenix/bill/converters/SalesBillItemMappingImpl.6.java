package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemDTO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemExtDTO;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Converts sales bill items between entity, view-object and client-model forms.
 */
@Component
public class SalesBillItemMappingImpl implements SalesBillItemMapping {

    /**
     * Builds a BizOrderItemDTO from a view object and returns null for a null input. The ext1 to
     * ext20 values go into a nested extended-attributes object, not onto the item itself. Some
     * fields change name on the way: salesbillItemNo becomes bizOrderDetailNo, specialItemType
     * becomes detailCategory, and the "Outter" discount fields become "Outer" ones.
     */
    @Override
    public BizOrderItemDTO convertToBizOrderItemDTO(OrdSalesbillItemVO vO) {
        if (vO == null) {
            return null;
        }

        BizOrderItemDTO bizOrderItemDTO = new BizOrderItemDTO();

        // The nested object is never null here, because the helper only returns null for a null
        // input and that case has already returned.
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
        // The user ids arrive as text and are parsed to long. A null value is skipped and leaves
        // the field unset. A non-numeric value such as "abc" throws NumberFormatException and
        // aborts the whole conversion, so nothing is returned.
        if (vO.getCreateUser() != null) {
            bizOrderItemDTO.setCreateUser(Long.parseLong(vO.getCreateUser()));
        }

        bizOrderItemDTO.setUpdateTime(vO.getUpdateTime());
        if (vO.getUpdateUser() != null) {
            bizOrderItemDTO.setUpdateUser(Long.parseLong(vO.getUpdateUser()));
        }

        // Status is parsed with the same rule as the user ids: null leaves it unset, and text that
        // is not an integer throws NumberFormatException.
        if (vO.getStatus() != null) {
            bizOrderItemDTO.setStatus(Integer.parseInt(vO.getStatus()));
        }
        // Only the list is copied into a new ArrayList, so adding or removing entries on the DTO
        // does not change the view object. The maps inside are the same instances in both objects,
        // so editing one entry shows up in both. A null list leaves the DTO field unset rather
        // than creating an empty list.
        List<Map<String, String>> list = vO.getSpecialAdditions();
        if (list != null) {
            bizOrderItemDTO.setSpecialAdditions(new ArrayList<>(list));
        }

        return bizOrderItemDTO;
    }

    /**
     * Builds an invoice-client BillItem from a stored entity and returns null for a null input.
     * Ids and numeric amounts become strings. The prepay amounts, and every field that is not
     * guarded, are passed through unchanged.
     */
    @Override
    public com.calnelor.seller.invoice.client.model.BillItem toBillItem(OrdSalesbillItemEntity itemEntity) {
        if (itemEntity == null) {
            return null;
        }

        com.calnelor.seller.invoice.client.model.BillItem billItem = new com.calnelor.seller.invoice.client.model.BillItem();

        billItem.setInvoiceType(itemEntity.getInvoiceType());
        // The null guard matters because String.valueOf on a null object returns the
        // four-character text "null". Without the guard, a missing id would arrive as that text
        // instead of as null.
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
        // Each numeric value is turned into text with toString only when it is present. A null
        // value stays null on the target instead of throwing NullPointerException.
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
        // When origin is null the setter is skipped, so the target keeps whatever value a new
        // BillItem starts with instead of being set to null.
        if (itemEntity.getOrigin() != null) {
            billItem.setOrigin(itemEntity.getOrigin());
        }
        billItem.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax());
        billItem.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax());
        billItem.setInnerPrepayAmountTax(itemEntity.getInnerPrepayAmountTax());
        billItem.setOutterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax());
        billItem.setOutterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax());
        billItem.setOutterPrepayAmountTax(itemEntity.getOutterPrepayAmountTax());

        return billItem;
    }

    /**
     * Builds a BillItemExt with the same conversions as toBillItem: guarded toString on numbers
     * and guarded String.valueOf on ids. Its field set differs: batchNo, modifyMark, origin and
     * the prepay amounts are left out, and status is included. Returns null for a null input.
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
        // The guard is needed for the same reason as in toBillItem: it keeps a missing id null
        // instead of the text "null".
        if (itemEntity.getSalesbillItemId() != null) {
            billItemExt.setSalesbillItemId(String.valueOf(itemEntity.getSalesbillItemId()));
        }
        if (itemEntity.getSalesbillId() != null) {
            billItemExt.setSalesbillId(String.valueOf(itemEntity.getSalesbillId()));
        }
        billItemExt.setStatus(itemEntity.getStatus());
        billItemExt.setSalesbillNo(itemEntity.getSalesbillNo());

        return billItemExt;
    }

    /**
     * Builds a matching-request item and returns null for a null input. Values are passed through
     * without conversion, so nulls stay null.
     */
    @Override
    public SmartMatchInvoiceRequest.MatchingItem toMatchingItem(OrdSalesbillItemEntity itemEntity) {
        if (itemEntity == null) {
            return null;
        }

        SmartMatchInvoiceRequest.MatchingItem matchingItem = new SmartMatchInvoiceRequest.MatchingItem();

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
        // mapTo runs after every field copy above, so any field it sets replaces the value copied
        // here. Moving it earlier would let those copies overwrite what it sets.
        mapTo(itemEntity, matchingItem);
        return matchingItem;
    }

    /**
     * A null list gives null, not an empty list. The result keeps the input's order and size, and
     * a null element becomes a null entry because toMatchingItem returns null for it.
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
     * Copies ext1 to ext20 one to one and nothing else. Returns null only for a null input.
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
}
