/*
 * Converts sales-bill header records between the stored OrdSalesbillEntity and two BillMain view
 * classes, using MapStruct methods whose implementation is generated. Each single-object method
 * renames the fields whose names differ on the two sides. It converts createTime and updateTime
 * with DateUtil.format23 on the way out and DateUtil.parse on the way back. An @AfterMapping hook
 * then moves the customer, address and ext1–ext25 fields into or out of the extendJson map. The
 * list methods call the single-object methods for each element, so the hooks run once per bill. On
 * the way back to the entity, the hook also sets the unique key.
 */
package com.calnelor.phoenix.bill.converters.adapter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.ant.BillMain;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

/**
 * componentModel = "spring" makes the generated implementation a Spring bean that can be injected.
 * The imports entry lets mapping expressions name these types without their package.
 */
@Mapper(componentModel = "spring", imports = {Map.class, Lists.class, HashMap.class, CollectionUtils.class, UniqueKeyUtils.class})
public interface BillMainAdapterMapper {

    // Only the fields whose names differ between the entity and BillMain are listed here;
    // MapStruct copies every same-named property by itself. The two time expressions refer to the
    // parameter by its name billEntity, so renaming that parameter breaks the generated code.
    @Mappings({
        @Mapping(target = "id", source = "salesbillId"),
        @Mapping(target = "billNo", source = "salesbillNo"),
        @Mapping(target = "originBillNo", source = "originSalesbillNo"),
        @Mapping(target = "billType", source = "salesbillType"),
        @Mapping(target = "freezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
        @Mapping(target = "freezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),
        @Mapping(target = "freezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),
        @Mapping(target = "outerDiscountApportionWithTax", source = "outterDiscountWithTax"),
        @Mapping(target = "outerDiscountApportionWithoutTax", source = "outterDiscountWithoutTax"),
        @Mapping(target = "innerDiscountApportionWithTax", source = "innerDiscountWithTax"),
        @Mapping(target = "innerDiscountApportionWithoutTax", source = "innerDiscountWithoutTax"),
        @Mapping(target = "outerPrepayApportionWithTax", source = "outterPrepayAmountWithTax"),
        @Mapping(target = "outerPrepayApportionWithoutTax", source = "outterPrepayAmountWithoutTax"),
        @Mapping(target = "innerPrepayApportionWithTax", source = "innerPrepayAmountWithTax"),
        @Mapping(target = "innerPrepayApportionWithoutTax", source = "innerPrepayAmountWithoutTax"),
        @Mapping(target = "modifyStatus", source = "modifyMark"),
        @Mapping(target = "createTime", expression="java(com.calnelor.phoenix.bill.utils.DateUtil.format23(billEntity.getCreateTime()))"),
        @Mapping(target = "updateTime", expression="java(com.calnelor.phoenix.bill.utils.DateUtil.format23(billEntity.getUpdateTime()))"),
    })
    BillMain mainEntityMapToBillMain(OrdSalesbillEntity billEntity);

    // Runs after the generated body of mainEntityMapToBillMain, and so once per element of
    // mainEntitiesMapToBillMains. MapStruct picks it by its BillMain target and entity source. It
    // replaces extendJson with a map of 33 string entries: eight customer and address keys plus
    // ext1–ext25.
    @AfterMapping
    default void map(@MappingTarget BillMain billMain, OrdSalesbillEntity billEntity) {
        // A new map is built on each call, so two BillMain objects never share one extendJson, and
        // any value the generated body put there is discarded.
        Map<String, Object> extendJsonMap = Maps.newHashMap();
        // Each null field becomes "", so every key is always present. For example, a null
        // addressee is stored as "", and the reverse hook then sets the entity's addressee to ""
        // rather than null.
        extendJsonMap.put("customerNo", Optional.ofNullable(billEntity.getCustomerNo()).orElse(""));
        extendJsonMap.put("addressee", Optional.ofNullable(billEntity.getAddressee()).orElse(""));
        extendJsonMap.put("addresseeTel", Optional.ofNullable(billEntity.getAddresseeTel()).orElse(""));
        extendJsonMap.put("addresseeProvince", Optional.ofNullable(billEntity.getAddresseeProvince()).orElse(""));
        extendJsonMap.put("addresseeCity", Optional.ofNullable(billEntity.getAddresseeCity()).orElse(""));
        extendJsonMap.put("addresseeCounty", Optional.ofNullable(billEntity.getAddresseeCounty()).orElse(""));
        extendJsonMap.put("direction", Optional.ofNullable(billEntity.getDirection()).orElse(""));
        extendJsonMap.put("logisticRemark", Optional.ofNullable(billEntity.getLogisticRemark()).orElse(""));
        extendJsonMap.put("ext1", Optional.ofNullable(billEntity.getExt1()).orElse(""));
        extendJsonMap.put("ext2", Optional.ofNullable(billEntity.getExt2()).orElse(""));
        extendJsonMap.put("ext3", Optional.ofNullable(billEntity.getExt3()).orElse(""));
        extendJsonMap.put("ext4", Optional.ofNullable(billEntity.getExt4()).orElse(""));
        extendJsonMap.put("ext5", Optional.ofNullable(billEntity.getExt5()).orElse(""));
        extendJsonMap.put("ext6", Optional.ofNullable(billEntity.getExt6()).orElse(""));
        extendJsonMap.put("ext7", Optional.ofNullable(billEntity.getExt7()).orElse(""));
        extendJsonMap.put("ext8", Optional.ofNullable(billEntity.getExt8()).orElse(""));
        extendJsonMap.put("ext9", Optional.ofNullable(billEntity.getExt9()).orElse(""));
        extendJsonMap.put("ext10", Optional.ofNullable(billEntity.getExt10()).orElse(""));
        extendJsonMap.put("ext11", Optional.ofNullable(billEntity.getExt11()).orElse(""));
        extendJsonMap.put("ext12", Optional.ofNullable(billEntity.getExt12()).orElse(""));
        extendJsonMap.put("ext13", Optional.ofNullable(billEntity.getExt13()).orElse(""));
        extendJsonMap.put("ext14", Optional.ofNullable(billEntity.getExt14()).orElse(""));
        extendJsonMap.put("ext15", Optional.ofNullable(billEntity.getExt15()).orElse(""));
        extendJsonMap.put("ext16", Optional.ofNullable(billEntity.getExt16()).orElse(""));
        extendJsonMap.put("ext17", Optional.ofNullable(billEntity.getExt17()).orElse(""));
        extendJsonMap.put("ext18", Optional.ofNullable(billEntity.getExt18()).orElse(""));
        extendJsonMap.put("ext19", Optional.ofNullable(billEntity.getExt19()).orElse(""));
        extendJsonMap.put("ext20", Optional.ofNullable(billEntity.getExt20()).orElse(""));
        extendJsonMap.put("ext21", Optional.ofNullable(billEntity.getExt21()).orElse(""));
        extendJsonMap.put("ext22", Optional.ofNullable(billEntity.getExt22()).orElse(""));
        extendJsonMap.put("ext23", Optional.ofNullable(billEntity.getExt23()).orElse(""));
        extendJsonMap.put("ext24", Optional.ofNullable(billEntity.getExt24()).orElse(""));
        extendJsonMap.put("ext25", Optional.ofNullable(billEntity.getExt25()).orElse(""));
        billMain.setExtendJson(extendJsonMap);
    }

    // Maps each entity through mainEntityMapToBillMain and keeps the input order. Under
    // MapStruct's default null handling, a null list gives null.
    List<BillMain> mainEntitiesMapToBillMains(List<OrdSalesbillEntity> billEntities);

    // The inverse of the renames above, plus redInvIssueReason into makingReason, which
    // mainEntityMapToBillMain does not list. Times go through DateUtil.parse, and the expressions
    // refer to the parameter by its name billMain.
    @Mappings({
        @Mapping(target = "salesbillId", source = "id"),
        @Mapping(target = "salesbillNo", source = "billNo"),
        @Mapping(target = "originSalesbillNo", source = "originBillNo"),
        @Mapping(target = "salesbillType", source = "billType"),
        @Mapping(target = "abandonFreezeAmountWithTax", source = "freezeAmountWithTax"),
        @Mapping(target = "abandonFreezeAmountWithoutTax", source = "freezeAmountWithoutTax"),
        @Mapping(target = "abandonFreezeAmountTaxAmount", source = "freezeAmountTaxAmount"),
        @Mapping(target = "outterDiscountWithTax", source = "outerDiscountApportionWithTax"),
        @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountApportionWithoutTax"),
        @Mapping(target = "innerDiscountWithTax", source = "innerDiscountApportionWithTax"),
        @Mapping(target = "innerDiscountWithoutTax", source = "innerDiscountApportionWithoutTax"),
        @Mapping(target = "outterPrepayAmountWithTax", source = "outerPrepayApportionWithTax"),
        @Mapping(target = "outterPrepayAmountWithoutTax", source = "outerPrepayApportionWithoutTax"),
        @Mapping(target = "innerPrepayAmountWithTax", source = "innerPrepayApportionWithTax"),
        @Mapping(target = "innerPrepayAmountWithoutTax", source = "innerPrepayApportionWithoutTax"),
        @Mapping(target = "modifyMark", source = "modifyStatus"),
        @Mapping(target = "makingReason", source = "redInvIssueReason"),
        @Mapping(target = "createTime", expression = "java(com.calnelor.phoenix.bill.utils.DateUtil.parse(billMain.getCreateTime()))"),
        @Mapping(target = "updateTime", expression = "java(com.calnelor.phoenix.bill.utils.DateUtil.parse(billMain.getUpdateTime()))")
    })
    OrdSalesbillEntity mainEntityMapToBillEntity(BillMain billMain);

    // Runs after mainEntityMapToBillEntity, and so once per element of mainMapToBillEntities.
    // MapStruct selects it by its entity target and BillMain source.
    @AfterMapping
    default void map(@MappingTarget OrdSalesbillEntity billEntity, BillMain billMain) {
        // This step comes before the early return, so every converted entity gets a key even when
        // extendJson is empty. It also comes before the extend fields below are copied in, so
        // those values are not yet on the entity when toUniqueKey reads it.
        billEntity.setUniqueKey(UniqueKeyUtils.toUniqueKey(billEntity));

        // MapUtils.isEmpty is true for a null map or an empty one. In that case the entity's
        // customer, address and ext fields keep whatever the generated mapping left in them,
        // instead of being set to "".
        if(MapUtils.isEmpty(billMain.getExtendJson())) {
            return;
        }
        // getOrDefault returns "" only when a key is absent. A key that is present with a null
        // value gives null, and a value that is not a String makes the cast throw
        // ClassCastException. Example: a map holding only customerNo="C1" sets customerNo to C1
        // and the other 32 fields to "".
        billEntity.setCustomerNo((String) billMain.getExtendJson().getOrDefault("customerNo", ""));
        billEntity.setAddressee((String) billMain.getExtendJson().getOrDefault("addressee", ""));
        billEntity.setAddresseeTel((String) billMain.getExtendJson().getOrDefault("addresseeTel", ""));
        billEntity.setAddresseeProvince((String) billMain.getExtendJson().getOrDefault("addresseeProvince", ""));
        billEntity.setAddresseeCity((String) billMain.getExtendJson().getOrDefault("addresseeCity", ""));
        billEntity.setAddresseeCounty((String) billMain.getExtendJson().getOrDefault("addresseeCounty", ""));
        billEntity.setDirection((String) billMain.getExtendJson().getOrDefault("direction", ""));
        billEntity.setLogisticRemark((String) billMain.getExtendJson().getOrDefault("logisticRemark", ""));
        billEntity.setExt1((String) billMain.getExtendJson().getOrDefault("ext1", ""));
        billEntity.setExt2((String) billMain.getExtendJson().getOrDefault("ext2", ""));
        billEntity.setExt3((String) billMain.getExtendJson().getOrDefault("ext3", ""));
        billEntity.setExt4((String) billMain.getExtendJson().getOrDefault("ext4", ""));
        billEntity.setExt5((String) billMain.getExtendJson().getOrDefault("ext5", ""));
        billEntity.setExt6((String) billMain.getExtendJson().getOrDefault("ext6", ""));
        billEntity.setExt7((String) billMain.getExtendJson().getOrDefault("ext7", ""));
        billEntity.setExt8((String) billMain.getExtendJson().getOrDefault("ext8", ""));
        billEntity.setExt9((String) billMain.getExtendJson().getOrDefault("ext9", ""));
        billEntity.setExt10((String) billMain.getExtendJson().getOrDefault("ext10", ""));
        billEntity.setExt11((String) billMain.getExtendJson().getOrDefault("ext11", ""));
        billEntity.setExt12((String) billMain.getExtendJson().getOrDefault("ext12", ""));
        billEntity.setExt13((String) billMain.getExtendJson().getOrDefault("ext13", ""));
        billEntity.setExt14((String) billMain.getExtendJson().getOrDefault("ext14", ""));
        billEntity.setExt15((String) billMain.getExtendJson().getOrDefault("ext15", ""));
        billEntity.setExt16((String) billMain.getExtendJson().getOrDefault("ext16", ""));
        billEntity.setExt17((String) billMain.getExtendJson().getOrDefault("ext17", ""));
        billEntity.setExt18((String) billMain.getExtendJson().getOrDefault("ext18", ""));
        billEntity.setExt19((String) billMain.getExtendJson().getOrDefault("ext19", ""));
        billEntity.setExt20((String) billMain.getExtendJson().getOrDefault("ext20", ""));
        billEntity.setExt21((String) billMain.getExtendJson().getOrDefault("ext21", ""));
        billEntity.setExt22((String) billMain.getExtendJson().getOrDefault("ext22", ""));
        billEntity.setExt23((String) billMain.getExtendJson().getOrDefault("ext23", ""));
        billEntity.setExt24((String) billMain.getExtendJson().getOrDefault("ext24", ""));
        billEntity.setExt25((String) billMain.getExtendJson().getOrDefault("ext25", ""));
    }

    // Calls mainEntityMapToBillEntity for each element, so every entity in the result gets its
    // unique key and extend fields from the hook above.
    List<OrdSalesbillEntity> mainMapToBillEntities(List<BillMain> billMains);

    // Copies each same-named property of one entity into a new OrdSalesbillEntity. None of the
    // renames or DateUtil expressions declared above apply to this method.
    OrdSalesbillEntity clone(OrdSalesbillEntity billEntity);


    // The same renames as mainEntityMapToBillMain, plus makingReason into redInvIssueReason. The
    // target is com.calnelor.receipt.vo.BillMain, which is a different class from the imported
    // BillMain. The time expressions refer to the parameter by its name salesbillEntity.
    @Mappings({
        @Mapping(target = "id", source = "salesbillId"),
        @Mapping(target = "billNo", source = "salesbillNo"),
        @Mapping(target = "originBillNo", source = "originSalesbillNo"),
        @Mapping(target = "billType", source = "salesbillType"),
        @Mapping(target = "freezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
        @Mapping(target = "freezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),
        @Mapping(target = "freezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),
        @Mapping(target = "outerDiscountApportionWithTax", source = "outterDiscountWithTax"),
        @Mapping(target = "outerDiscountApportionWithoutTax", source = "outterDiscountWithoutTax"),
        @Mapping(target = "innerDiscountApportionWithTax", source = "innerDiscountWithTax"),
        @Mapping(target = "innerDiscountApportionWithoutTax", source = "innerDiscountWithoutTax"),
        @Mapping(target = "outerPrepayApportionWithTax", source = "outterPrepayAmountWithTax"),
        @Mapping(target = "outerPrepayApportionWithoutTax", source = "outterPrepayAmountWithoutTax"),
        @Mapping(target = "innerPrepayApportionWithTax", source = "innerPrepayAmountWithTax"),
        @Mapping(target = "innerPrepayApportionWithoutTax", source = "innerPrepayAmountWithoutTax"),
        @Mapping(target = "modifyStatus", source = "modifyMark"),
        @Mapping(target = "redInvIssueReason", source = "makingReason"),
        @Mapping(target = "createTime", expression="java(com.calnelor.phoenix.bill.utils.DateUtil.format23(salesbillEntity.getCreateTime()))"),
        @Mapping(target = "updateTime", expression="java(com.calnelor.phoenix.bill.utils.DateUtil.format23(salesbillEntity.getUpdateTime()))"),
    })
    com.calnelor.receipt.vo.BillMain convertToBillMain(OrdSalesbillEntity salesbillEntity);

    // Hook for convertToBillMain, chosen by its com.calnelor.receipt.vo.BillMain target. Its key
    // set differs from the first hook's: it has no address, direction or logistic keys, but it
    // does have the operator, origin-type and title ids.
    @AfterMapping
    default void map(@MappingTarget com.calnelor.receipt.vo.BillMain billMain, OrdSalesbillEntity salesbillEntity) {
        Map<String, Object> extendJsonMap = Maps.newHashMap();
        extendJsonMap.put("customerNo", Optional.ofNullable(salesbillEntity.getCustomerNo()).orElse(""));
        // operatorId is stored as text, with a null read as 0L. For example, null gives "0" and 42
        // gives "42".
        extendJsonMap.put("operatorId", String.valueOf(Optional.ofNullable(salesbillEntity.getOperatorId()).orElse(0L)));
        // These three values are put without a default, so a null field leaves null under its key
        // rather than "".
        extendJsonMap.put("systemOrigType", salesbillEntity.getSystemOrigType());
        extendJsonMap.put("sellerTitleId", salesbillEntity.getSellerTitleId());
        extendJsonMap.put("purchaserTitleId", salesbillEntity.getPurchaserTitleId());
        // ext1–ext25 follow the same null-to-"" rule as in the first hook, so all 25 keys are
        // always present.
        extendJsonMap.put("ext1", Optional.ofNullable(salesbillEntity.getExt1()).orElse(""));
        extendJsonMap.put("ext2", Optional.ofNullable(salesbillEntity.getExt2()).orElse(""));
        extendJsonMap.put("ext3", Optional.ofNullable(salesbillEntity.getExt3()).orElse(""));
        extendJsonMap.put("ext4", Optional.ofNullable(salesbillEntity.getExt4()).orElse(""));
        extendJsonMap.put("ext5", Optional.ofNullable(salesbillEntity.getExt5()).orElse(""));
        extendJsonMap.put("ext6", Optional.ofNullable(salesbillEntity.getExt6()).orElse(""));
        extendJsonMap.put("ext7", Optional.ofNullable(salesbillEntity.getExt7()).orElse(""));
        extendJsonMap.put("ext8", Optional.ofNullable(salesbillEntity.getExt8()).orElse(""));
        extendJsonMap.put("ext9", Optional.ofNullable(salesbillEntity.getExt9()).orElse(""));
        extendJsonMap.put("ext10", Optional.ofNullable(salesbillEntity.getExt10()).orElse(""));
        extendJsonMap.put("ext11", Optional.ofNullable(salesbillEntity.getExt11()).orElse(""));
        extendJsonMap.put("ext12", Optional.ofNullable(salesbillEntity.getExt12()).orElse(""));
        extendJsonMap.put("ext13", Optional.ofNullable(salesbillEntity.getExt13()).orElse(""));
        extendJsonMap.put("ext14", Optional.ofNullable(salesbillEntity.getExt14()).orElse(""));
        extendJsonMap.put("ext15", Optional.ofNullable(salesbillEntity.getExt15()).orElse(""));
        extendJsonMap.put("ext16", Optional.ofNullable(salesbillEntity.getExt16()).orElse(""));
        extendJsonMap.put("ext17", Optional.ofNullable(salesbillEntity.getExt17()).orElse(""));
        extendJsonMap.put("ext18", Optional.ofNullable(salesbillEntity.getExt18()).orElse(""));
        extendJsonMap.put("ext19", Optional.ofNullable(salesbillEntity.getExt19()).orElse(""));
        extendJsonMap.put("ext20", Optional.ofNullable(salesbillEntity.getExt20()).orElse(""));
        extendJsonMap.put("ext21", Optional.ofNullable(salesbillEntity.getExt21()).orElse(""));
        extendJsonMap.put("ext22", Optional.ofNullable(salesbillEntity.getExt22()).orElse(""));
        extendJsonMap.put("ext23", Optional.ofNullable(salesbillEntity.getExt23()).orElse(""));
        extendJsonMap.put("ext24", Optional.ofNullable(salesbillEntity.getExt24()).orElse(""));
        extendJsonMap.put("ext25", Optional.ofNullable(salesbillEntity.getExt25()).orElse(""));
        billMain.setExtendJson(extendJsonMap);
    }

    // Calls convertToBillMain for each element, so each item gets its own extendJson from the hook
    // above, in input order.
    List<com.calnelor.receipt.vo.BillMain> convertToBillMains(List<OrdSalesbillEntity> salesbillEntities);

}
