/*
 * Declares MapStruct conversions from goods and tax-code records of several source shapes into the
 * client GoodsModel, GoodsModelExt, TaxConvertCodeModel and TaxConvertCodeModelExt types.
 * MapStruct generates the implementation as a Spring bean. Each @Mapping renames a source
 * property, and every other target property is filled by matching names. Tax-code conversions
 * route the taxPre, zeroTax and defaultTaxCode flags through GoodsConvertTools expressions instead
 * of copying them.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.GoodsModel;
import com.calnelor.phoenix.bill.client.model.GoodsModelExt;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModelExt;
import com.calnelor.phoenix.bill.core.tools.GoodsConvertTools;
import com.calnelor.phoenix.bill.models.goods.GoodsRecord;
import com.calnelor.phoenix.bill.models.goods.GoodsRecordV2;
import com.calnelor.phoenix.bill.models.goods.TaxNumberRecord;
import com.calnelor.phoenix.bill.models.taxcode.MidGoods;
import com.calnelor.phoenix.bill.models.taxcode.MidGoodsModel;
import com.calnelor.phoenix.bill.models.taxcode.MidTaxCodeModel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

/**
 * The imports entry lets the java(...) expressions below call GoodsConvertTools without its
 * package name, and componentModel "spring" makes the generated mapper an injectable bean.
 */
@Mapper(componentModel = "spring", imports = {GoodsConvertTools.class})
public interface GoodsMapper {

    // Renames goodsNo to goodsCode, id to goodsId, quantityUnit to unit and specification to
    // goodsSpec; unitPrice is listed though its name already matches.
    @Mappings({
            @Mapping(target = "goodsCode", source = "goodsNo"),
            @Mapping(target = "goodsId", source = "id"),
            @Mapping(target = "unitPrice", source = "unitPrice"),
            @Mapping(target = "unit", source = "quantityUnit"),
            @Mapping(target = "goodsSpec", source = "specification")
    })
    GoodsModel convertMidGoods(MidGoodsModel midGoodsModel);

    @Mappings({
            @Mapping(target = "goodsCode", source = "goodsNo"),
            @Mapping(target = "goodsId", source = "id"),
            @Mapping(target = "unitPrice", source = "unitPrice"),
            @Mapping(target = "unit", source = "quantityUnit"),
            @Mapping(target = "goodsSpec", source = "specification")
    })
    GoodsModelExt convertGoodsRecord(GoodsRecord goodsRecord);

    // This overload for GoodsRecordV2 has no id-to-goodsId rule, so goodsId is filled only if
    // GoodsRecordV2 has a property of that exact name.
    @Mappings({
            @Mapping(target = "goodsCode", source = "goodsNo"),
            @Mapping(target = "unitPrice", source = "unitPrice"),
            @Mapping(target = "unit", source = "quantityUnit"),
            @Mapping(target = "goodsSpec", source = "specification")
    })
    GoodsModelExt convertGoodsRecord(GoodsRecordV2 goodsRecord);


    // The expressions refer to the parameter by the name taxcode, so renaming the parameter breaks
    // the generated code. taxCode goes to goodsTaxNo and conversionCode goes to taxConvertCode.
    @Mappings({
            @Mapping(target = "goodsTaxNo", source = "taxCode"),
            @Mapping(target = "goodsTaxcodeId", source = "id"),
            @Mapping(target = "taxcodeName", source = "taxName"),
            @Mapping(target = "taxcodeShortName", source = "taxShortName"),
            @Mapping(target = "taxConvertCode", source = "conversionCode"),
            @Mapping(target = "taxPre", expression = "java(GoodsConvertTools.convertTaxPre(taxcode.getTaxPre()))"),
            @Mapping(target = "zeroTax", expression = "java(GoodsConvertTools.convertZeroTax(taxcode.getZeroTax()))")
    })
    TaxConvertCodeModel convertTaxCode(MidTaxCodeModel taxcode);

    // Same rules as the previous method, plus defaultTaxCode converted through
    // GoodsConvertTools.convertConditionOption.
    @Mappings({
            @Mapping(target = "goodsTaxNo", source = "taxCode"),
            @Mapping(target = "goodsTaxcodeId", source = "id"),
            @Mapping(target = "taxcodeName", source = "taxName"),
            @Mapping(target = "taxcodeShortName", source = "taxShortName"),
            @Mapping(target = "taxConvertCode", source = "conversionCode"),
            @Mapping(target = "taxPre", expression = "java(GoodsConvertTools.convertTaxPre(taxcode.getTaxPre()))"),
            @Mapping(target = "zeroTax", expression = "java(GoodsConvertTools.convertZeroTax(taxcode.getZeroTax()))"),
            @Mapping(target = "defaultTaxCode", expression = "java(GoodsConvertTools.convertConditionOption(taxcode.getDefaultTaxCode()))")
    })
    TaxConvertCodeModelExt convertTaxCode(TaxNumberRecord taxcode);

    // No @Mapping rules, so MidGoods receives only the properties whose names match the nested
    // Goods type.
    MidGoods convertMidGoods(MidGoodsModel.Goods goods);


    // Because of @Named, MapStruct uses this method automatically only where a mapping asks for it
    // with qualifiedByName; direct callers can still call it.
    @Named("GoodsRecordV2_ConvertToGoodsModel")
    @Mappings({
            @Mapping(target = "goodsCode", source = "goodsNo"),
            @Mapping(target = "goodsSpec", source = "specification"),
            @Mapping(target = "unit", source = "quantityUnit"),
    })
    GoodsModel convertToGoodsModel(GoodsRecordV2 goodsRecordV2);


    // Here the tax-code id comes from taxNoId. taxPre and zeroTax get no conversion expression, so
    // they copy by name only when the source and target types are compatible.
    @Mappings({
            @Mapping(target = "goodsTaxcodeId", source = "taxNoId"),
            @Mapping(target = "taxConvertCode", source = "conversionCode"),
            @Mapping(target = "goodsTaxNo", source = "taxCode"),
            @Mapping(target = "taxcodeName", source = "taxName"),
            @Mapping(target = "taxcodeShortName", source = "taxShortName")
    })
    TaxConvertCodeModel convertToTaxConvertCodeModel(
            GoodsRecordV2 good);
}
