/*
 * Tests MetaDataUtils. checkFieldByMetadata compares an entity's fields with a map from field name
 * to metadata and returns one message that gathers every failure. removeLastZero normalises rate
 * strings. The field helper builds each metadata bean from a display name, a required flag, a
 * maximum length and optional allowed values.
 */
package com.calnelor.phoenix.taxcode.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsEnumBean;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Imported fields against the group's metadata: required, length in GBK bytes, allowed values.
 */
class MetaDataUtilsTest {

    @Test
    void withoutMetadataEveryRowIsRefused() {
        // A null metadata map refuses the entity outright, whatever field names are passed.
        assertTrue(MetaDataUtils.checkFieldByMetadata(null, List.of("goodsName"), new TaxGoodsInterfaceEntity())
                .contains("未获取到元数据配置"));
    }

    @Test
    void requiredLengthAndAllowedValuesAreChecked() {
        TaxGoodsInterfaceEntity goods = new TaxGoodsInterfaceEntity();
        // Seven Chinese characters take 14 bytes in GBK, over the limit of 6.
        goods.setGoodsName("超长的商品名称");
        goods.setGoodsType("XX");
        // goodsCode is required but left null, goodsName is too long, and goodsType is outside AR
        // and AP. All three failures must appear in the single message.
        Map<String, MsBusinessObjMetadataBean> metadata = Map.of(
                "goodsCode", field("商品编码", 1, 20, null),
                "goodsName", field("商品名称", 0, 6, null),
                "goodsType", field("商品类型", 0, 10, List.of("AR", "AP")));
        // Field names are read off the entity by reflection and matched to the metadata keys.
        String message = MetaDataUtils.checkFieldByMetadata(metadata, ReflectUtil.getFields(goods), goods);
        assertTrue(message.contains("【商品编码】为必填项"), message);
        assertTrue(message.contains("【商品名称】长度不能超过【6】位"), message);
        assertNull(goods.getGoodsName(), "an over-long value is cleared");
        assertTrue(message.contains("属性名【商品类型】不在可填写范围内"), message);
    }

    @Test
    void ratesAreComparedWithoutTrailingZeros() {
        // Trailing zeros are cut, so 0.130 becomes 0.13. A bare 0 becomes 0.00, and a whole number
        // such as 3 is left alone.
        assertEquals("0.13", MetaDataUtils.removeLastZero("0.130"));
        assertEquals("0.00", MetaDataUtils.removeLastZero("0"));
        assertEquals("3", MetaDataUtils.removeLastZero("3"));
    }

    private static MsBusinessObjMetadataBean field(String name, int required, int length, List<String> values) {
        MsBusinessObjMetadataBean bean = new MsBusinessObjMetadataBean();
        bean.setFieldDisplayName(name);
        // 1 marks the field as required and 0 as optional.
        bean.setFieldRequired(required);
        bean.setFieldLength(length);
        if (values != null) {
            // Each allowed value becomes an MsEnumBean that carries only its value.
            bean.setFieldEnumValue(values.stream().map(v -> {
                MsEnumBean value = new MsEnumBean();
                value.setValue(v);
                return value;
            }).collect(java.util.stream.Collectors.toList()));
        }
        return bean;
    }
}
