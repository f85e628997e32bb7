package com.calnelor.purconfig.client.model.config.item;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 影像采集自定义字段 (RECOG_CUSTOM_FIELD): the business tags bizTag1, bizTag2 ... in order
 */
@Data
public class RecogCustomFieldBean extends BaseConfigItemBean {

    /**
     * 是否启用自定义字段(1:是 0:否)
     */
    private String enableExt;

    private List<CustomFieldInfo> customFieldList = new ArrayList<>();

    @Data
    public static class CustomFieldInfo {

        /**
         * 字段名称
         */
        private String name;

        /**
         * 字段类型: text, date, select, multiselect
         */
        private String type;

        /**
         * 可选值, comma separated, for select and multiselect
         */
        private String value;

        /**
         * 是否必填(1:是 0:否)
         */
        private String require;
    }
}
