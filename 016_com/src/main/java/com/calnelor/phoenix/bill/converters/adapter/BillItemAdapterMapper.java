/*
 * Converts sales bill item rows between the persistence entity OrdSalesbillItemEntity and two API
 * item models, with MapStruct generating the implementation as a Spring bean and INSTANCE serving
 * callers outside Spring. Each single-item method renames the fields whose names differ on the two
 * sides and converts the timestamps through DateUtil. The list methods apply the single-item
 * method to each element. After MapStruct fills a target, the matching @AfterMapping method runs:
 * toward the API models it packs the customer, category, lock and ext1 to ext20 values into the
 * extendJson map, and toward the entity it unpacks them again.
 */
package com.calnelor.phoenix.bill.converters.adapter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.ant.BillItem;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.MapUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * 发票明细构建
 */
@Mapper(componentModel = "spring", imports = {Map.class, Lists.class, HashMap.class})
public interface BillItemAdapterMapper {

  /**
   * 默认实例
   */
  BillItemAdapterMapper INSTANCE = Mappers.getMapper(BillItemAdapterMapper.class);

  /**
   * 发票明细实体转api模型
   *
   * @param itemEntity 实体
   * @return api 模型
   */
  @Mappings({
      // Pairs each API name with the entity's own spelling, so outterDiscountWithTax feeds
      // outerDiscountWithTax and abandonFreezeAmountWithTax feeds freezeAmountWithTax. Properties
      // with the same name on both sides are copied without an entry. The time expressions are
      // pasted verbatim into the generated method and refer to the parameter by the name
      // itemEntity, so renaming that parameter breaks compilation.
      @Mapping(target = "id", source = "salesbillItemId"),
      @Mapping(target = "itemNo", source = "salesbillItemNo"),
      @Mapping(target = "billId", source = "salesbillId"),
      @Mapping(target = "billNo", source = "salesbillNo"),
      @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
      @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
      @Mapping(target = "outerDiscountTax", source = "outterDiscountTax"),
      @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
      @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
      @Mapping(target = "outerPrepayAmountTax", source = "outterPrepayAmountTax"),
      @Mapping(target = "freezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
      @Mapping(target = "freezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),
      @Mapping(target = "freezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),
      @Mapping(target = "modifyStatus", source = "modifyMark"),
      @Mapping(target = "createTime", expression = "java(com.calnelor.phoenix.bill.utils.DateUtil.format23(itemEntity.getCreateTime()))"),
      @Mapping(target = "updateTime", expression = "java(com.calnelor.phoenix.bill.utils.DateUtil.format23(itemEntity.getUpdateTime()))"),
  })
  BillItem itemEntityMapToBillItem(OrdSalesbillItemEntity itemEntity);

  /**
   * 属性设置extendJson
   *
   * @param billItem api实体
   * @param item     订单实体
   */
  @AfterMapping
  default void map(@MappingTarget BillItem billItem, OrdSalesbillItemEntity item) {
    // Builds a fresh map on every call, so no extendJson state is shared between mapped items.
    Map<String, Object> extendJsonMap = Maps.newHashMap();
    // Each null string becomes "", so the API side never sees a missing value for these keys; for
    // example, a null ext3 on the entity arrives as "ext3" -> "".
    extendJsonMap.put("customerNo", Optional.ofNullable(item.getCustomerNo()).orElse(""));
    extendJsonMap.put("largeCategoryName", Optional.ofNullable(item.getLargeCategoryName()).orElse(""));
    extendJsonMap.put("medianCategoryName", Optional.ofNullable(item.getMedianCategoryName()).orElse(""));
    extendJsonMap.put("smallCategoryName", Optional.ofNullable(item.getSmallCategoryName()).orElse(""));
    // lockFlag is the only non-string entry here and defaults to the Integer 0, which the reverse
    // mapping reads back with an Integer cast.
    extendJsonMap.put("lockFlag", Optional.ofNullable(item.getLockFlag()).orElse(0));
    extendJsonMap.put("ext1", Optional.ofNullable(item.getExt1()).orElse(""));
    extendJsonMap.put("ext2", Optional.ofNullable(item.getExt2()).orElse(""));
    extendJsonMap.put("ext3", Optional.ofNullable(item.getExt3()).orElse(""));
    extendJsonMap.put("ext4", Optional.ofNullable(item.getExt4()).orElse(""));
    extendJsonMap.put("ext5", Optional.ofNullable(item.getExt5()).orElse(""));
    extendJsonMap.put("ext6", Optional.ofNullable(item.getExt6()).orElse(""));
    extendJsonMap.put("ext7", Optional.ofNullable(item.getExt7()).orElse(""));
    extendJsonMap.put("ext8", Optional.ofNullable(item.getExt8()).orElse(""));
    extendJsonMap.put("ext9", Optional.ofNullable(item.getExt9()).orElse(""));
    extendJsonMap.put("ext10", Optional.ofNullable(item.getExt10()).orElse(""));

    // ext11 to ext20 follow the same null-to-empty rule as ext1 to ext10.
    extendJsonMap.put("ext11", Optional.ofNullable(item.getExt11()).orElse(""));
    extendJsonMap.put("ext12", Optional.ofNullable(item.getExt12()).orElse(""));
    extendJsonMap.put("ext13", Optional.ofNullable(item.getExt13()).orElse(""));
    extendJsonMap.put("ext14", Optional.ofNullable(item.getExt14()).orElse(""));
    extendJsonMap.put("ext15", Optional.ofNullable(item.getExt15()).orElse(""));
    extendJsonMap.put("ext16", Optional.ofNullable(item.getExt16()).orElse(""));
    extendJsonMap.put("ext17", Optional.ofNullable(item.getExt17()).orElse(""));
    extendJsonMap.put("ext18", Optional.ofNullable(item.getExt18()).orElse(""));
    extendJsonMap.put("ext19", Optional.ofNullable(item.getExt19()).orElse(""));
    extendJsonMap.put("ext20", Optional.ofNullable(item.getExt20()).orElse(""));

    // Replaces the whole extendJson map on the target, so any value it held before this method ran
    // is dropped.
    billItem.setExtendJson(extendJsonMap);
  }


  /**
   * 发票明细list转api list
   *
   * @param itemEntities 实体list
   * @return api list
   */
  List<BillItem> itemEntitiesMapToBillItems(List<OrdSalesbillItemEntity> itemEntities);

  /**
   * 发票明细api明细转实体
   *
   * @param billItem api 模型
   * @return 实体
   */
  @Mappings({
      // Reverses the renames used for the entity-to-API direction. The time strings go back
      // through DateUtil.parse, and the expressions name the parameter billItem, so that parameter
      // name must stay as it is.
      @Mapping(target = "salesbillItemId", source = "id"),
      @Mapping(target = "salesbillItemNo", source = "itemNo"),
      @Mapping(target = "salesbillId", source = "billId"),
      @Mapping(target = "salesbillNo", source = "billNo"),
      @Mapping(target = "outterDiscountWithTax", source = "outerDiscountWithTax"),
      @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountWithoutTax"),
      @Mapping(target = "outterDiscountTax", source = "outerDiscountTax"),
      @Mapping(target = "outterPrepayAmountWithTax", source = "outerPrepayAmountWithTax"),
      @Mapping(target = "outterPrepayAmountWithoutTax", source = "outerPrepayAmountWithoutTax"),
      @Mapping(target = "outterPrepayAmountTax", source = "outerPrepayAmountTax"),
      @Mapping(target = "abandonFreezeAmountWithTax", source = "freezeAmountWithTax"),
      @Mapping(target = "abandonFreezeAmountWithoutTax", source = "freezeAmountWithoutTax"),
      @Mapping(target = "abandonFreezeAmountTaxAmount", source = "freezeAmountTaxAmount"),
      @Mapping(target = "modifyMark", source = "modifyStatus"),
      @Mapping(target = "createTime", expression = "java(com.calnelor.phoenix.bill.utils.DateUtil.parse(billItem.getCreateTime()))"),
      @Mapping(target = "updateTime", expression = "java(com.calnelor.phoenix.bill.utils.DateUtil.parse(billItem.getUpdateTime()))"),
  })
  OrdSalesbillItemEntity itemsMapToItemEntity(BillItem billItem);

  /**
   * extend属性设置实体属性
   *
   * @param itemEntity 订单实体
   * @param billItem   api实体
   */
  @AfterMapping
  default void map(@MappingTarget OrdSalesbillItemEntity itemEntity, BillItem billItem) {
    // MapUtils.isEmpty is true for both a null and an empty map. In that case no setter below
    // runs, and the entity's customer, category, lock and ext fields keep whatever the generated
    // mapping gave them, rather than being reset to "" and 0.
    if (MapUtils.isEmpty(billItem.getExtendJson())) {
      return;
    }
    // getOrDefault falls back to the default only when the key is absent; a key that is present
    // with a null value yields null. For example, {"ext1":"A"} sets ext1 to "A", every other ext
    // field and the three category names to "", and lockFlag to 0.
    itemEntity.setCustomerNo((String) billItem.getExtendJson().getOrDefault("customerNo", ""));
    itemEntity.setLargeCategoryName((String) billItem.getExtendJson().getOrDefault("largeCategoryName", ""));
    itemEntity.setMedianCategoryName((String) billItem.getExtendJson().getOrDefault("medianCategoryName", ""));
    itemEntity.setSmallCategoryName((String) billItem.getExtendJson().getOrDefault("smallCategoryName", ""));
    // The cast requires the stored value to be an Integer. Any other type, such as a Long or a
    // String under lockFlag, throws ClassCastException and aborts the mapping.
    itemEntity.setLockFlag((Integer) billItem.getExtendJson().getOrDefault("lockFlag", 0));
    // Each ext value must be a String or null, or the cast throws ClassCastException. Because the
    // entity-to-API direction turns null into "", an entity whose ext5 is null comes back from a
    // round trip with ext5 set to "".
    itemEntity.setExt1((String) billItem.getExtendJson().getOrDefault("ext1", ""));
    itemEntity.setExt2((String) billItem.getExtendJson().getOrDefault("ext2", ""));
    itemEntity.setExt3((String) billItem.getExtendJson().getOrDefault("ext3", ""));
    itemEntity.setExt4((String) billItem.getExtendJson().getOrDefault("ext4", ""));
    itemEntity.setExt5((String) billItem.getExtendJson().getOrDefault("ext5", ""));
    itemEntity.setExt6((String) billItem.getExtendJson().getOrDefault("ext6", ""));
    itemEntity.setExt7((String) billItem.getExtendJson().getOrDefault("ext7", ""));
    itemEntity.setExt8((String) billItem.getExtendJson().getOrDefault("ext8", ""));
    itemEntity.setExt9((String) billItem.getExtendJson().getOrDefault("ext9", ""));
    itemEntity.setExt10((String) billItem.getExtendJson().getOrDefault("ext10", ""));
    itemEntity.setExt11((String) billItem.getExtendJson().getOrDefault("ext11", ""));
    itemEntity.setExt12((String) billItem.getExtendJson().getOrDefault("ext12", ""));
    itemEntity.setExt13((String) billItem.getExtendJson().getOrDefault("ext13", ""));
    itemEntity.setExt14((String) billItem.getExtendJson().getOrDefault("ext14", ""));
    itemEntity.setExt15((String) billItem.getExtendJson().getOrDefault("ext15", ""));
    itemEntity.setExt16((String) billItem.getExtendJson().getOrDefault("ext16", ""));
    itemEntity.setExt17((String) billItem.getExtendJson().getOrDefault("ext17", ""));
    itemEntity.setExt18((String) billItem.getExtendJson().getOrDefault("ext18", ""));
    itemEntity.setExt19((String) billItem.getExtendJson().getOrDefault("ext19", ""));
    itemEntity.setExt20((String) billItem.getExtendJson().getOrDefault("ext20", ""));
  }

  /**
   * api list转实体list
   *
   * @param billItems api list
   * @return 实体list
   */
  List<OrdSalesbillItemEntity> itemsMapToItemEntities(List<BillItem> billItems);


  // Makes a new OrdSalesbillItemEntity and copies its properties one by one through the generated
  // code. Both sides share the same type, so no renames or time conversions are declared.
  OrdSalesbillItemEntity clone(OrdSalesbillItemEntity itemEntity);


  /**
   * 发票明细实体转api模型
   *
   * @param itemEntity 实体
   * @return api 模型
   */
  @Mappings({
      // Repeats the renames and time formatting of itemEntityMapToBillItem, but fills the receipt
      // VO BillItem instead of the client model. The expressions again depend on the parameter
      // name itemEntity.
      @Mapping(target = "id", source = "salesbillItemId"),
      @Mapping(target = "itemNo", source = "salesbillItemNo"),
      @Mapping(target = "billId", source = "salesbillId"),
      @Mapping(target = "billNo", source = "salesbillNo"),
      @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
      @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
      @Mapping(target = "outerDiscountTax", source = "outterDiscountTax"),
      @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
      @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
      @Mapping(target = "outerPrepayAmountTax", source = "outterPrepayAmountTax"),
      @Mapping(target = "freezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
      @Mapping(target = "freezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),
      @Mapping(target = "freezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),
      @Mapping(target = "modifyStatus", source = "modifyMark"),
      @Mapping(target = "createTime", expression = "java(com.calnelor.phoenix.bill.utils.DateUtil.format23(itemEntity.getCreateTime()))"),
      @Mapping(target = "updateTime", expression = "java(com.calnelor.phoenix.bill.utils.DateUtil.format23(itemEntity.getUpdateTime()))"),
  })
  com.calnelor.receipt.vo.BillItem convertToBillItem(OrdSalesbillItemEntity itemEntity);

  /**
   * 属性设置extendJson
   *
   * @param billItem api实体
   * @param item     订单实体
   */
  @AfterMapping
  default void map(@MappingTarget com.calnelor.receipt.vo.BillItem billItem, OrdSalesbillItemEntity item) {
    // Runs after convertToBillItem, and for each element of convertToBillItems through it. Like
    // the client-model version, it builds a new map and replaces extendJson.
    Map<String, Object> extendJsonMap = Maps.newHashMap();
    // The key set differs from the client-model version: lockFlag is not included, so this VO's
    // extendJson never carries a lock value.
    extendJsonMap.put("largeCategoryName", Optional.ofNullable(item.getLargeCategoryName()).orElse(""));
    extendJsonMap.put("customerNo", Optional.ofNullable(item.getCustomerNo()).orElse(""));
    // smallCategoryName and medianCategoryName are stored as they are, with no empty-string
    // default, so a null category on the entity leaves a key mapped to null in this map.
    extendJsonMap.put("smallCategoryName", item.getSmallCategoryName());
    extendJsonMap.put("medianCategoryName", item.getMedianCategoryName());
    // Every ext value and the customer and large-category values still get the "" default for
    // null.
    extendJsonMap.put("ext1", Optional.ofNullable(item.getExt1()).orElse(""));
    extendJsonMap.put("ext2", Optional.ofNullable(item.getExt2()).orElse(""));
    extendJsonMap.put("ext3", Optional.ofNullable(item.getExt3()).orElse(""));
    extendJsonMap.put("ext4", Optional.ofNullable(item.getExt4()).orElse(""));
    extendJsonMap.put("ext5", Optional.ofNullable(item.getExt5()).orElse(""));
    extendJsonMap.put("ext6", Optional.ofNullable(item.getExt6()).orElse(""));
    extendJsonMap.put("ext7", Optional.ofNullable(item.getExt7()).orElse(""));
    extendJsonMap.put("ext8", Optional.ofNullable(item.getExt8()).orElse(""));
    extendJsonMap.put("ext9", Optional.ofNullable(item.getExt9()).orElse(""));
    extendJsonMap.put("ext10", Optional.ofNullable(item.getExt10()).orElse(""));
    extendJsonMap.put("ext11", Optional.ofNullable(item.getExt11()).orElse(""));
    extendJsonMap.put("ext12", Optional.ofNullable(item.getExt12()).orElse(""));
    extendJsonMap.put("ext13", Optional.ofNullable(item.getExt13()).orElse(""));
    extendJsonMap.put("ext14", Optional.ofNullable(item.getExt14()).orElse(""));
    extendJsonMap.put("ext15", Optional.ofNullable(item.getExt15()).orElse(""));
    extendJsonMap.put("ext16", Optional.ofNullable(item.getExt16()).orElse(""));
    extendJsonMap.put("ext17", Optional.ofNullable(item.getExt17()).orElse(""));
    extendJsonMap.put("ext18", Optional.ofNullable(item.getExt18()).orElse(""));
    extendJsonMap.put("ext19", Optional.ofNullable(item.getExt19()).orElse(""));
    extendJsonMap.put("ext20", Optional.ofNullable(item.getExt20()).orElse(""));
    // The receipt VO has no reverse mapping in this interface, so extendJson built here is never
    // unpacked back into an entity by this mapper.
    billItem.setExtendJson(extendJsonMap);
  }

  /**
   * 发票明细list转api list
   *
   * @param itemEntities 实体list
   * @return api list
   */
  List<com.calnelor.receipt.vo.BillItem> convertToBillItems(List<OrdSalesbillItemEntity> itemEntities);
}
