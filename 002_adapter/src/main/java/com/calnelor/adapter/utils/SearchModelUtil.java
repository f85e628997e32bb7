/*
 * Rewrites the field names in a SearchModel's search conditions in place, mapping those in
 * childGroups through ItemMapping and those in groups through MainMapping. A null model or a null
 * group list is skipped.
 */
package com.calnelor.adapter.utils;

import com.calnelor.adapter.model.ItemMapping;
import com.calnelor.adapter.model.MainMapping;
import com.calnelor.phoenix.esutils.bean.SearchModel;

import java.util.Objects;
import java.util.Optional;

public class SearchModelUtil {

    public static void mapFields(SearchModel searchModel){
        if (Objects.isNull(searchModel)){
            return;
        }
        Optional.ofNullable(searchModel.getChildGroups())
                .ifPresent(x-> x.forEach(s -> s.forEach(sf->sf.setFieldName(ItemMapping.getField(sf.getFieldName())))));
        Optional.ofNullable(searchModel.getGroups())
                .ifPresent(x-> x.forEach(s -> s.forEach(sf->sf.setFieldName(MainMapping.getField(sf.getFieldName())))));
    }
}
