/*
 * Converts sales-bill items between three shapes: the middle-layer OrdSalesbillItemEntity, the
 * BillItem value object and the repository-model OrdSalesbillItemEntity. Item-to-BillItem mappings
 * turn create and update times into strings through DateUtils, and the reverse mappings parse them
 * back. Between the two entity types, field names are renamed one way and the inverse is inherited
 * for the other way. Two after-mapping hooks move extension data in both directions: to the
 * repository entity the middle entity's extendJson map is turned into a BillItemExt and written
 * onto typed fields, and to the middle entity those fields are flattened back into extendJson.
 */
package com.calnelor.phoenix.bill.component.xufuji.converter;

import com.calnelor.adapter.mapstruct.annotation.FreezeAmountTargetFieldMapping;
import com.calnelor.adapter.mapstruct.annotation.ItemOuterAmountTargetMapping;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.utils.DateUtils;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillItemExt;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.mapstruct.AfterMapping;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;
import org.springframework.util.CollectionUtils;

@Mapper(componentModel = "spring", imports = {DateUtils.class})
public interface CopyServerBillItemMapper {

    // Non-Spring instance obtained through the MapStruct factory, for code that cannot have the
    // bean injected.
    CopyServerBillItemMapper INSTANCE = Mappers.getMapper(CopyServerBillItemMapper.class);

    @Mappings({
            @Mapping(target = "createTime", expression = "java(DateUtils.format(itemEntity.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(DateUtils.format(itemEntity.getUpdateTime()))"),
    })
    BillItem itemEntityMapToBillItem(OrdSalesbillItemEntity itemEntity);

    // The element mapping is itemEntityMapToBillItem, so each list element gets the same time
    // formatting.
    List<BillItem> itemEntitiesMapToBillItems(List<OrdSalesbillItemEntity> itemEntities);


    @Mappings({
            @Mapping(target = "createTime", expression = "java(DateUtils.parse(billItem.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(DateUtils.parse(billItem.getUpdateTime()))"),
    })
    OrdSalesbillItemEntity itemsMapToItemEntity(BillItem billItem);

    List<OrdSalesbillItemEntity> itemsMapToItemEntities(List<BillItem> billItems);

    // Builds a new middle entity with the same property values.
    OrdSalesbillItemEntity clone(OrdSalesbillItemEntity item);

    // Reverses the renames of convertToMiddleItemEntity, so id becomes salesbillItemId, itemNo
    // salesbillItemNo and so on; a rename added there is mirrored here.
    @InheritInverseConfiguration(name = "convertToMiddleItemEntity")
    com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity convertToPhoenixItemEntity(OrdSalesbillItemEntity item);

    @ItemOuterAmountTargetMapping
    @Mappings({
            // The repository entity uses salesbill-prefixed names while the middle entity uses id,
            // itemNo, billId and billNo.
            @Mapping(source = "salesbillItemId", target = "id"),
            @Mapping(source = "salesbillItemNo", target = "itemNo"),
            @Mapping(source = "salesbillId", target = "billId"),
            @Mapping(source = "salesbillNo", target = "billNo")
    })
    @FreezeAmountTargetFieldMapping
    OrdSalesbillItemEntity convertToMiddleItemEntity (com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity billItem);

    // MapStruct calls this hook at the end of the generated mapping whose source is the middle
    // entity and whose target is the repository entity, that is convertToPhoenixItemEntity.
    @AfterMapping
    default void mapToPhoenix(OrdSalesbillItemEntity item,
                              @MappingTarget com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity billItem) {
        // specialAdditions is only copied when the map is non-empty and holds a non-null value for
        // that key; String.valueOf stores its text form.
        if (!CollectionUtils.isEmpty(item.getExtendJson()) &&  Objects.nonNull(item.getExtendJson().get("specialAdditions"))) {
            Object specialAdditions = item.getExtendJson().get("specialAdditions");
            if (null != specialAdditions) {
                billItem.setSpecialAdditionStr(String.valueOf(specialAdditions));
            }
        }

        if (!CollectionUtils.isEmpty(item.getExtendJson())) {
            Map<String, Object> extendJson = item.getExtendJson();
            // The map is serialized to JSON and parsed as BillItemExt, so keys that match
            // BillItemExt properties become typed values and other keys are not carried to the
            // typed fields.
            BillItemExt itemExt = JsonUtils.parse(JsonUtils.serialize(extendJson), BillItemExt.class);
            updateMapToEntity(itemExt, billItem);
        }
    }

    void updateMapToEntity(BillItemExt itemExt, @MappingTarget com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity billItem);

    void updateEntityToMap(@MappingTarget BillItemExt itemExt, com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity billItem);

    // Runs after convertToMiddleItemEntity and merges the repository entity's extension fields
    // into the middle entity's extendJson, keeping any map the mapping already set.
    @AfterMapping
    default void mapToMid(com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity billItem,
                              @MappingTarget OrdSalesbillItemEntity midItem) {
        BillExtendMap extendJson = midItem.getExtendJson();
        if (null == extendJson) {
            extendJson = new BillExtendMap();
        }

        // Written before the putAll below, so a specialAdditions key in the BillItemExt map would
        // replace this value; the value may also be null.
        extendJson.put("specialAdditions",billItem.getSpecialAdditionStr());

        BillItemExt billItemExt = new BillItemExt();
        updateEntityToMap(billItemExt, billItem);
        // The BillItemExt is written to FastJson and read back as a map, so its properties become
        // plain map entries that putAll merges over existing keys.
        Map map = com.calnelor.xplatframework.utils.JsonUtils.writeJsonToMap(com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(billItemExt));

        extendJson.putAll(map);
        midItem.setExtendJson(extendJson);
    }
}
