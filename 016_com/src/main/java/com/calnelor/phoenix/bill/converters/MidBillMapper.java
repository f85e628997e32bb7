/*
 * Converts bill headers and items from several input shapes into the sales-bill entities
 * OrdSalesbillEntity and OrdSalesbillItemEntity, using a Spring-managed MapStruct mapper. Most
 * methods copy properties by matching names. The BillMain and BillItem paths also rename id and
 * number fields and parse string timestamps. After those two mappings finish, a default hook reads
 * the source's loose extendJson map into a typed extension object and merges it into the same
 * target through an update method.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.adapter.mapstruct.annotation.ApportionAmountSourceMapping;
import com.calnelor.adapter.mapstruct.annotation.FreezeAmountSourceFieldMapping;
import com.calnelor.adapter.mapstruct.annotation.ItemOuterAmountSourceMapping;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillItemExt;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.BillMainExt;

import java.util.List;
import java.util.Map;

import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.springframework.util.CollectionUtils;

@Mapper(componentModel = "spring")

public interface MidBillMapper {


    /**
     * There are no explicit mappings here, so MapStruct fills only the target properties whose
     * names match the InvoiceBillMainExt source.
     */
    OrdSalesbillEntity convertMain(InvoiceBillMainExt billMain);

    List<OrdSalesbillEntity> convertMainList(List<InvoiceBillMainExt> billMain);

    /**
     * Source ids and numbers move onto salesbill-named targets, and redInvIssueReason becomes
     * makingReason; createTime and updateTime are read as getters and parsed by DateUtils.parse
     * instead of being copied directly.
     */
    @Mappings({
            @Mapping(target = "salesbillId", source = "id"),
            @Mapping(target = "salesbillNo", source = "billNo"),
            @Mapping(target = "originSalesbillNo", source = "originBillNo"),
            @Mapping(target = "salesbillType", source = "billType"),
            @Mapping(target = "makingReason", source = "redInvIssueReason"),
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billMain.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billMain.getUpdateTime()))"),
    })
    @ApportionAmountSourceMapping
    @FreezeAmountSourceFieldMapping
    OrdSalesbillEntity convertBillMain(BillMain billMain);

    /**
     * Each element goes through convertBillMain, so mapBillMain also runs once per element.
     */
    List<OrdSalesbillEntity> convertBillMainList(List<BillMain> billMains);

    /**
     * The InvoiceBillItem shape has no renames, so only properties with the same names reach the
     * item entity.
     */
    OrdSalesbillItemEntity convertItem(InvoiceBillItem billItem);

    List<OrdSalesbillItemEntity> convertItemList(List<InvoiceBillItem> billItems);


    /**
     * Mirrors convertBillMain for items: id, itemNo, billId and billNo move onto
     * salesbill-prefixed targets, and both timestamps are parsed through DateUtils.parse.
     */
    @Mappings({
            @Mapping(target = "salesbillItemId", source = "id"),
            @Mapping(target = "salesbillItemNo", source = "itemNo"),
            @Mapping(target = "salesbillId", source = "billId"),
            @Mapping(target = "salesbillNo", source = "billNo"),
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billItem.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billItem.getUpdateTime()))"),
    })
    @ItemOuterAmountSourceMapping
    @FreezeAmountSourceFieldMapping
    OrdSalesbillItemEntity convertBillItem(BillItem billItem);

    List<OrdSalesbillItemEntity> convertBillItemList(List<BillItem> billItems);

    OrdSalesbillEntity convertInvoiceMain(InvoiceBillMain billMain);

    List<OrdSalesbillEntity> convertInvoiceMainList(List<InvoiceBillMain> billMain);

    /**
     * Writes into an existing entity rather than building a new one; the after-mapping hooks use
     * it to lay extension fields over a target that is already filled.
     */
    void update(BillMainExt source, @MappingTarget OrdSalesbillEntity target);


    void update(BillItemExt source, @MappingTarget OrdSalesbillItemEntity target);

    /**
     * Runs after convertBillMain. isEmpty treats a null map like an empty one, so in both cases
     * the entity is left as mapped. Otherwise the map is serialized and parsed again to turn loose
     * keys into a receipt.vo BillMainExt. Because this step comes last, fields copied from the
     * extension can overwrite values set by the explicit mappings.
     */
    @AfterMapping
    default void mapBillMain(BillMain source, @MappingTarget OrdSalesbillEntity target) {
        Map<String, Object> extendJson = source.getExtendJson();
        if (!CollectionUtils.isEmpty(extendJson)) {
            BillMainExt extResult = JsonUtils.parse(JsonUtils.serialize(extendJson), BillMainExt.class);
            this.update(extResult, target);
        }
    }

    /**
     * Does the same for items after convertBillItem: a non-empty extendJson is turned into a
     * BillItemExt and merged into the item entity through update.
     */
    @AfterMapping
    default void mapBillItem(BillItem source, @MappingTarget OrdSalesbillItemEntity target) {
        Map<String, Object> extendJson = source.getExtendJson();
        if (!CollectionUtils.isEmpty(extendJson)) {
            BillItemExt extResult = JsonUtils.parse(JsonUtils.serialize(extendJson), BillItemExt.class);
            this.update(extResult, target);
        }
    }


}
