/*
 * Converts sales-bill headers between the middle-layer OrdSalesbillEntity, the BillMain value
 * object and the repository-model OrdSalesbillEntity. Entity-to-BillMain mappings format create
 * and update times as strings with DateUtils, and the reverse mappings parse them.
 * convertToPhoenixMainEntity renames id, billNo and billType to salesbill-prefixed names, and
 * convertToMiddleMainEntity inherits the inverse. After-mapping hooks carry extension data: the
 * middle entity's extendJson map is parsed into BillMainExt and written onto the repository
 * entity, and on the way back the repository entity's extension fields are flattened into
 * extendJson.
 */
package com.calnelor.phoenix.bill.component.xufuji.converter;

import com.calnelor.adapter.mapstruct.annotation.FreezeAmountSourceFieldMapping;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.utils.DateUtils;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.BillMainExt;

import java.util.List;
import java.util.Map;

import org.mapstruct.AfterMapping;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.springframework.util.CollectionUtils;

@Mapper(componentModel = "spring", imports = {DateUtils.class})
public interface CopyServerBillMainMapper {

    @Mappings({
            @Mapping(target = "createTime", expression = "java(DateUtils.format(billEntity.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(DateUtils.format(billEntity.getUpdateTime()))"),
    })
    BillMain mainEntityMapToBillMain(OrdSalesbillEntity billEntity);

    // Each element goes through mainEntityMapToBillMain, so list results get the same time
    // formatting.
    List<BillMain> mainEntitiesMapToBillMains(List<OrdSalesbillEntity> billEntities);

    @Mappings({
            @Mapping(target = "createTime", expression = "java(DateUtils.parse(billMain.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(DateUtils.parse(billMain.getUpdateTime()))"),
    })
    OrdSalesbillEntity mainEntityMapToBillEntity(BillMain billMain);

    // Element mapping is mainEntityMapToBillEntity, which parses the time strings back.
    List<OrdSalesbillEntity> mainMapToBillEntities(List<BillMain> billMains);

    OrdSalesbillEntity clone(OrdSalesbillEntity main);

    // Writes BillMainExt properties onto an existing repository entity instead of creating a new
    // one.
    void update(BillMainExt mainExt, @MappingTarget com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billMain);

    @Mappings({
            @Mapping(source = "id", target = "salesbillId"),
            @Mapping(source = "billNo", target = "salesbillNo"),
            @Mapping(source = "billType", target = "salesbillType"),
    })
    @FreezeAmountSourceFieldMapping
    com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity convertToPhoenixMainEntity(OrdSalesbillEntity main);

    // Every rename declared on convertToPhoenixMainEntity is applied in reverse here, e.g.
    // salesbillNo back to billNo.
    @InheritInverseConfiguration(name = "convertToPhoenixMainEntity")
    OrdSalesbillEntity convertToMiddleMainEntity (com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billMain);

    // MapStruct applies this hook after convertToPhoenixMainEntity, whose parameter and target
    // types match.
    @AfterMapping
    default void mapToPhoenix(OrdSalesbillEntity main,
                              @MappingTarget com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billMain) {
        if (!CollectionUtils.isEmpty(main.getExtendJson())) {
            Map<String, Object> extendJson = main.getExtendJson();
            // Round trip through JSON turns the loose map into a typed BillMainExt; keys with no
            // matching property are left out.
            BillMainExt mainExt = JsonUtils.parse(JsonUtils.serialize(extendJson), BillMainExt.class);
            updateMapToEntity(mainExt, billMain);
        }
    }

    void updateMapToEntity(BillMainExt mainExt, @MappingTarget com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billMain);

    void updateEntityToMap(@MappingTarget BillMainExt mainExt,
                                                   com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billMain);

    // Applied after convertToMiddleMainEntity; reuses the extendJson the mapping produced or
    // starts a new one when none was set.
    @AfterMapping
    default void mapToMid(com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billMain, @MappingTarget OrdSalesbillEntity main) {
        BillExtendMap extendJson = main.getExtendJson();
        if (null == extendJson) {
            extendJson = new BillExtendMap();
        }

        BillMainExt billMainExt = new BillMainExt();
        updateEntityToMap(billMainExt, billMain);
        // Flattened via FastJson to a map so putAll can merge it; map entries replace existing
        // extendJson keys with the same name, while other existing keys stay.
        Map map = com.calnelor.xplatframework.utils.JsonUtils.writeJsonToMap(com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(billMainExt));

        extendJson.putAll(map);
        main.setExtendJson(extendJson);
    }
}
