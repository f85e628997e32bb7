/*
 * Declares MapStruct copies for the bill search model and the Elasticsearch search model, a
 * SearchFilter builder, and entity-to-VO item conversion. An after-mapping hook turns an item's
 * specialAdditionStr JSON into a list of string maps on the VO.
 */
package com.calnelor.phoenix.bill.converters;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;

@Mapper(componentModel = "spring")
public interface BillQueryMapper {

    BillSearchModel toNewOne(BillSearchModel search);

    /**
     * The expression sets value directly from the String parameter of the same name.
     */
    @Mapping(target = "value", expression = "java(value)")
    SearchFilter toSearchFilter(Integer connector, String key, Operator operator, String columnName, List<?> values,
                                String value);

    List<OrdSalesbillItemVO> convert(List<OrdSalesbillItemEntity> itemEntityList);

    OrdSalesbillItemVO convert(OrdSalesbillItemEntity itemEntity);

    SearchModel copy(SearchModel searchModel);

    /**
     * MapStruct calls this at the end of convert(OrdSalesbillItemEntity), and so for every element
     * that the list convert maps.
     */
    @AfterMapping
    default void mapTo(OrdSalesbillItemEntity itemEntity, @MappingTarget OrdSalesbillItemVO itemVo) {
        // A null, empty or whitespace-only string skips parsing and leaves specialAdditions as the
        // main mapping set it.
        if (!StringUtils.isEmpty(itemEntity.getSpecialAdditionStr()) && !StringUtils.isBlank(itemEntity.getSpecialAdditionStr())) {
            List<Map> mapList = JsonUtils.writeFastJsonToListObject(itemEntity.getSpecialAdditionStr(), Map.class);
            List<Map<String, String>> specialAdditionList = mapList.stream().map(m -> {
                Map<String, String> map = Maps.newHashMap();
                for (Object key : m.keySet()) {
                    // Keys and values become strings, so {"k":1} becomes {"k":"1"}, and a null
                    // value becomes the text "null".
                    map.put(String.valueOf(key), String.valueOf(m.get(key)));
                }
                return map;
            }).collect(Collectors.toList());
            itemVo.setSpecialAdditions(specialAdditionList);
        }
    }
}
