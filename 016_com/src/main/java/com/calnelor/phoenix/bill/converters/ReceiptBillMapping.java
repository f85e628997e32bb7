/*
 * Declares MapStruct conversions among sales-bill entities, their VO forms, the receipt header and
 * item beans, and several client and adapter models. The output type of entityToVo is the input
 * type of voToReceipt and voItemToReceipt. Those two methods rename the salesbill-prefixed and
 * "outter"-spelled fields and nest the ext fields under extendJson. The two update methods undo
 * those renames and write a bean onto an existing entity, leaving a field untouched where the bean
 * holds null. Properties not named in a @Mapping map by identical name.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemWithCombVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillItemBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillMainBean;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

import org.mapstruct.BeanMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.NullValuePropertyMappingStrategy;

@Mapper(componentModel = "spring")
public interface ReceiptBillMapping {

    /**
     * Because source and target share a type, this returns a new item entity with each property
     * copied from the argument. Setting a field on the copy leaves the original unchanged, and a
     * null argument gives null.
     */
    OrdSalesbillItemEntity entityToEntity(OrdSalesbillItemEntity entity);

    /**
     * Overload of the copy above for the header entity; Java chooses between them by argument
     * type.
     */
    OrdSalesbillEntity entityToEntity(OrdSalesbillEntity entity);

    /**
     * Maps an item entity to an item VO purely by name. The VO keeps the outter-spelled and
     * salesbill-prefixed names that voItemToReceipt reads.
     */
    OrdSalesbillItemVO entityToVo(OrdSalesbillItemEntity entity);

    OrdSalesbillVO entityToVo(OrdSalesbillEntity entity);

    /**
     * The six ext targets sit inside the bean's nested extendJson, so the generated code fills
     * that nested object rather than top-level fields. For example, a VO with salesbillId 42 and
     * ext9 set yields a bean with id 42 and that value in extendJson.ext9. The header's apportion
     * fields take the VO's plain discount and prepay amounts.
     */
    @Mappings({
            @Mapping(target = "extendJson.ext9", source = "ext9"),
            @Mapping(target = "extendJson.ext10", source = "ext10"),
            @Mapping(target = "extendJson.ext16", source = "ext16"),
            @Mapping(target = "extendJson.ext19", source = "ext19"),
            @Mapping(target = "extendJson.ext21", source = "ext21"),
            @Mapping(target = "extendJson.ext25", source = "ext25"),
            @Mapping(target = "freezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),
            @Mapping(target = "freezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
            @Mapping(target = "freezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),
            @Mapping(target = "innerDiscountApportionWithTax", source = "innerDiscountWithTax"),
            @Mapping(target = "innerDiscountApportionWithoutTax", source = "innerDiscountWithoutTax"),
            @Mapping(target = "innerPrepayApportionWithTax", source = "innerPrepayAmountWithTax"),
            @Mapping(target = "innerPrepayApportionWithoutTax", source = "innerPrepayAmountWithoutTax"),
            @Mapping(target = "outerDiscountApportionWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountApportionWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerPrepayApportionWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayApportionWithoutTax", source = "outterPrepayAmountWithoutTax"),
            @Mapping(target = "originBillNo", source = "originSalesbillNo"),
            @Mapping(target = "id", source = "salesbillId"),
            @Mapping(target = "billNo", source = "salesbillNo"),
            @Mapping(target = "billType", source = "salesbillType")
    })
    ReceiptBillMainBean voToReceipt(OrdSalesbillVO vo);

    /**
     * Nests only ext9, ext10, ext16 and ext19, four of the header's six. Outer discount and prepay
     * keep their amount names and also carry the tax part. salesbillId becomes billId, while id
     * holds salesbillItemId, so here id means the item and not the bill.
     */
    @Mappings({
            @Mapping(target = "extendJson.ext9", source = "ext9"),
            @Mapping(target = "extendJson.ext10", source = "ext10"),
            @Mapping(target = "extendJson.ext16", source = "ext16"),
            @Mapping(target = "extendJson.ext19", source = "ext19"),

            @Mapping(target = "freezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),
            @Mapping(target = "freezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
            @Mapping(target = "freezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),

            @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerDiscountTax", source = "outterDiscountTax"),

            @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
            @Mapping(target = "outerPrepayAmountTax", source = "outterPrepayAmountTax"),

            @Mapping(target = "billId", source = "salesbillId"),
            @Mapping(target = "id", source = "salesbillItemId"),
            @Mapping(target = "itemNo", source = "salesbillItemNo"),
            @Mapping(target = "billNo", source = "salesbillNo")
    })
    ReceiptBillItemBean voItemToReceipt(OrdSalesbillItemVO vo);

    /**
     * Calls voItemToReceipt on each element and returns a new list in the same order; a null list
     * gives null.
     */
    List<ReceiptBillItemBean> voItemsToReceipts(List<OrdSalesbillItemVO> vos);

    /**
     * Inverts each rename of voItemToReceipt onto an existing entity, for example itemNo to
     * salesbillItemNo, id to salesbillItemId, and extendJson.extN to extN. Under IGNORE, a null
     * bean property leaves the entity field as it was. So if outerDiscountTax is null and the
     * entity holds 3.00, the entity keeps 3.00, and a null cannot clear a field.
     */
    @Mappings({
            @Mapping(target = "ext9", source = "extendJson.ext9"),
            @Mapping(target = "ext10", source = "extendJson.ext10"),
            @Mapping(target = "ext16", source = "extendJson.ext16"),
            @Mapping(target = "ext19", source = "extendJson.ext19"),

            @Mapping(target = "abandonFreezeAmountTaxAmount", source = "freezeAmountTaxAmount"),
            @Mapping(target = "abandonFreezeAmountWithTax", source = "freezeAmountWithTax"),
            @Mapping(target = "abandonFreezeAmountWithoutTax", source = "freezeAmountWithoutTax"),

            @Mapping(target = "outterDiscountWithTax", source = "outerDiscountWithTax"),
            @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountWithoutTax"),
            @Mapping(target = "outterDiscountTax", source = "outerDiscountTax"),

            @Mapping(target = "outterPrepayAmountWithTax", source = "outerPrepayAmountWithTax"),
            @Mapping(target = "outterPrepayAmountWithoutTax", source = "outerPrepayAmountWithoutTax"),
            @Mapping(target = "outterPrepayAmountTax", source = "outerPrepayAmountTax"),

            @Mapping(target = "salesbillId", source = "billId"),
            @Mapping(target = "salesbillItemId", source = "id"),
            @Mapping(target = "salesbillItemNo", source = "itemNo"),
            @Mapping(target = "salesbillNo", source = "billNo"),

    })
    @BeanMapping(nullValuePropertyMappingStrategy = NullValuePropertyMappingStrategy.IGNORE)
    void update(ReceiptBillItemBean bean, @MappingTarget OrdSalesbillItemEntity entity);

    /**
     * Header counterpart of the item update: apportion fields go back to the plain discount and
     * prepay fields, id goes to salesbillId, and all six ext fields come out of extendJson. Nulls
     * are skipped in the same way, so only non-null bean values overwrite the entity.
     */
    @Mappings({
            @Mapping(target = "ext9", source = "extendJson.ext9"),
            @Mapping(target = "ext10", source = "extendJson.ext10"),
            @Mapping(target = "ext16", source = "extendJson.ext16"),
            @Mapping(target = "ext19", source = "extendJson.ext19"),
            @Mapping(target = "ext21", source = "extendJson.ext21"),
            @Mapping(target = "ext25", source = "extendJson.ext25"),

            @Mapping(target = "abandonFreezeAmountTaxAmount", source = "freezeAmountTaxAmount"),
            @Mapping(target = "abandonFreezeAmountWithTax", source = "freezeAmountWithTax"),
            @Mapping(target = "abandonFreezeAmountWithoutTax", source = "freezeAmountWithoutTax"),

            @Mapping(target = "innerDiscountWithTax", source = "innerDiscountApportionWithTax"),
            @Mapping(target = "innerDiscountWithoutTax", source = "innerDiscountApportionWithoutTax"),
            @Mapping(target = "innerPrepayAmountWithTax", source = "innerPrepayApportionWithTax"),
            @Mapping(target = "innerPrepayAmountWithoutTax", source = "innerPrepayApportionWithoutTax"),
            @Mapping(target = "outterDiscountWithTax", source = "outerDiscountApportionWithTax"),
            @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountApportionWithoutTax"),
            @Mapping(target = "outterPrepayAmountWithTax", source = "outerPrepayApportionWithTax"),
            @Mapping(target = "outterPrepayAmountWithoutTax", source = "outerPrepayApportionWithoutTax"),

            @Mapping(target = "originSalesbillNo", source = "originBillNo"),
            @Mapping(target = "salesbillId", source = "id"),
            @Mapping(target = "salesbillNo", source = "billNo"),
            @Mapping(target = "salesbillType", source = "billType")
    })
    @BeanMapping(nullValuePropertyMappingStrategy = NullValuePropertyMappingStrategy.IGNORE)
    void update(ReceiptBillMainBean bean, @MappingTarget OrdSalesbillEntity entity);

    /**
     * Maps the header entity to BillMainInfo with no renames; entityToItemInfo does the same per
     * item, and entitysToItemInfos applies it per element.
     */
    BillMainInfo entityToMainInfo(OrdSalesbillEntity entity);

    BillItemInfo entityToItemInfo(OrdSalesbillItemEntity itemEntity);

    List<BillItemInfo> entitysToItemInfos(List<OrdSalesbillItemEntity> itemEntities);

    SalesbillItem entityToBillItem(OrdSalesbillItemEntity entity);

    /**
     * Maps to the adapter model using same-named properties only.
     */
    OrdAutoSalesbillEntity entityToOrdAutoSalesBillEntity(OrdSalesbillEntity entity);

    /**
     * Another by-name copy of an item entity into a new instance, with the same shape as
     * entityToEntity.
     */
    OrdSalesbillItemEntity entityToOrdSalesBillItemEntity(OrdSalesbillItemEntity entity);

    OrdAutoSalesbillItemRalationEntity itemEntityToAutoItemEntity(OrdSalesbillItemEntity entity);

    ReceiptBillMainBean mainToMain(ReceiptBillMainBean bean);

    /**
     * Item VO to the combined-item VO by name; properties found only on the target stay unset.
     */
    OrdSalesbillItemWithCombVO toItemWithCombVo(OrdSalesbillItemVO vo);
}
