/*
 * Converts goods and tax-code records from the storage and mid-layer models into the client-facing
 * GoodsModel, GoodsModelExt, TaxConvertCodeModel and TaxConvertCodeModelExt, and maps one nested
 * mid-layer goods item into MidGoods. Every method returns null for a null argument and otherwise
 * fills a new target object field by field, so calls share no state. Numeric ids, prices and rates
 * become strings only when present. An absent value leaves the target field at its own default
 * instead of the text "null", and toString is never called on null.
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

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so callers receive it by injection wherever GoodsMapper is
 * required.
 */
@Component
public class GoodsMapperImpl implements GoodsMapper {

    /**
     * Renames as it copies: goodsNo becomes goodsCode, quantityUnit becomes unit and specification
     * becomes goodsSpec. Company fields are not set here, unlike in convertToGoodsModel. The
     * method is overloaded with convertMidGoods(MidGoodsModel.Goods), and the static type of the
     * argument chooses which one runs.
     */
    @Override
    public GoodsModel convertMidGoods(MidGoodsModel item) {
        if ( item == null ) {
            return null;
        }

        GoodsModel goodsModel = new GoodsModel();

        goodsModel.setGoodsCode( item.getGoodsNo() );
        // String.valueOf is reached only for a present id; without the check a null id would be
        // stored as the four-letter text "null".
        if ( item.getId() != null ) {
            goodsModel.setGoodsId( String.valueOf( item.getId() ) );
        }
        // The guard is needed because toString on a missing price would throw a
        // NullPointerException.
        if ( item.getUnitPrice() != null ) {
            goodsModel.setUnitPrice( item.getUnitPrice().toString() );
        }
        goodsModel.setUnit( item.getQuantityUnit() );
        goodsModel.setGoodsSpec( item.getSpecification() );
        goodsModel.setGoodsName( item.getGoodsName() );
        goodsModel.setPriceMethod( item.getPriceMethod() );

        return goodsModel;
    }

    /**
     * Same renaming as the mid-layer mapping, but it targets GoodsModelExt and also carries the
     * company name, the company tax number and hasDefaultTax. The goods id is read from getId().
     */
    @Override
    public GoodsModelExt convertGoodsRecord(GoodsRecord item) {
        if ( item == null ) {
            return null;
        }

        GoodsModelExt goodsModelExt = new GoodsModelExt();

        goodsModelExt.setGoodsCode( item.getGoodsNo() );
        if ( item.getId() != null ) {
            goodsModelExt.setGoodsId( String.valueOf( item.getId() ) );
        }
        if ( item.getUnitPrice() != null ) {
            goodsModelExt.setUnitPrice( item.getUnitPrice().toString() );
        }
        goodsModelExt.setUnit( item.getQuantityUnit() );
        goodsModelExt.setGoodsSpec( item.getSpecification() );
        goodsModelExt.setGoodsName( item.getGoodsName() );
        goodsModelExt.setCompanyName( item.getCompanyName() );
        goodsModelExt.setCompanyTaxNo( item.getCompanyTaxNo() );
        goodsModelExt.setPriceMethod( item.getPriceMethod() );
        // The flag is written only when the record has a value, so a null flag keeps whatever
        // default GoodsModelExt holds.
        if ( item.getHasDefaultTax() != null ) {
            goodsModelExt.setHasDefaultTax( item.getHasDefaultTax() );
        }

        return goodsModelExt;
    }

    /**
     * This overload reads the goods id from getGoodsId() instead of getId() and never copies
     * hasDefaultTax, which therefore stays at the GoodsModelExt default.
     */
    @Override
    public GoodsModelExt convertGoodsRecord(GoodsRecordV2 item) {
        if ( item == null ) {
            return null;
        }

        GoodsModelExt goodsModelExt = new GoodsModelExt();

        goodsModelExt.setGoodsCode( item.getGoodsNo() );
        if ( item.getUnitPrice() != null ) {
            goodsModelExt.setUnitPrice( item.getUnitPrice().toString() );
        }
        goodsModelExt.setUnit( item.getQuantityUnit() );
        goodsModelExt.setGoodsSpec( item.getSpecification() );
        if ( item.getGoodsId() != null ) {
            goodsModelExt.setGoodsId( String.valueOf( item.getGoodsId() ) );
        }
        goodsModelExt.setGoodsName( item.getGoodsName() );
        goodsModelExt.setCompanyName( item.getCompanyName() );
        goodsModelExt.setCompanyTaxNo( item.getCompanyTaxNo() );
        goodsModelExt.setPriceMethod( item.getPriceMethod() );

        return goodsModelExt;
    }

    /**
     * Maps taxCode to goodsTaxNo, id to goodsTaxcodeId, taxName and taxShortName to taxcodeName
     * and taxcodeShortName, and conversionCode to taxConvertCode. The rate is turned into a string
     * only when it is non-null.
     */
    @Override
    public TaxConvertCodeModel convertTaxCode(MidTaxCodeModel taxcode) {
        if ( taxcode == null ) {
            return null;
        }

        TaxConvertCodeModel taxConvertCodeModel = new TaxConvertCodeModel();

        taxConvertCodeModel.setGoodsTaxNo( taxcode.getTaxCode() );
        if ( taxcode.getId() != null ) {
            taxConvertCodeModel.setGoodsTaxcodeId( String.valueOf( taxcode.getId() ) );
        }
        taxConvertCodeModel.setTaxcodeName( taxcode.getTaxName() );
        taxConvertCodeModel.setTaxcodeShortName( taxcode.getTaxShortName() );
        taxConvertCodeModel.setTaxConvertCode( taxcode.getConversionCode() );
        if ( taxcode.getTaxRate() != null ) {
            taxConvertCodeModel.setTaxRate( taxcode.getTaxRate().toString() );
        }
        taxConvertCodeModel.setTaxPreCon( taxcode.getTaxPreCon() );
        taxConvertCodeModel.setItemTypeCode( taxcode.getItemTypeCode() );
        taxConvertCodeModel.setTaxCodeVersion( taxcode.getTaxCodeVersion() );

        // Both flags are passed to GoodsConvertTools even when null, so any null handling or
        // translation of their values is left to that helper.
        taxConvertCodeModel.setTaxPre( GoodsConvertTools.convertTaxPre(taxcode.getTaxPre()) );
        taxConvertCodeModel.setZeroTax( GoodsConvertTools.convertZeroTax(taxcode.getZeroTax()) );

        return taxConvertCodeModel;
    }

    /**
     * Performs the same mapping as the MidTaxCodeModel overload but fills the extended model, and
     * also sets defaultTaxCode through GoodsConvertTools.convertConditionOption.
     */
    @Override
    public TaxConvertCodeModelExt convertTaxCode(TaxNumberRecord taxcode) {
        if ( taxcode == null ) {
            return null;
        }

        TaxConvertCodeModelExt taxConvertCodeModelExt = new TaxConvertCodeModelExt();

        taxConvertCodeModelExt.setGoodsTaxNo( taxcode.getTaxCode() );
        if ( taxcode.getId() != null ) {
            taxConvertCodeModelExt.setGoodsTaxcodeId( String.valueOf( taxcode.getId() ) );
        }
        taxConvertCodeModelExt.setTaxcodeName( taxcode.getTaxName() );
        taxConvertCodeModelExt.setTaxcodeShortName( taxcode.getTaxShortName() );
        taxConvertCodeModelExt.setTaxConvertCode( taxcode.getConversionCode() );
        if ( taxcode.getTaxRate() != null ) {
            taxConvertCodeModelExt.setTaxRate( taxcode.getTaxRate().toString() );
        }
        taxConvertCodeModelExt.setTaxPreCon( taxcode.getTaxPreCon() );
        taxConvertCodeModelExt.setItemTypeCode( taxcode.getItemTypeCode() );
        taxConvertCodeModelExt.setTaxCodeVersion( taxcode.getTaxCodeVersion() );

        taxConvertCodeModelExt.setTaxPre( GoodsConvertTools.convertTaxPre(taxcode.getTaxPre()) );
        taxConvertCodeModelExt.setZeroTax( GoodsConvertTools.convertZeroTax(taxcode.getZeroTax()) );
        taxConvertCodeModelExt.setDefaultTaxCode( GoodsConvertTools.convertConditionOption(taxcode.getDefaultTaxCode()) );

        return taxConvertCodeModelExt;
    }


    /**
     * Copies the fields under their existing names. That includes barcode, batch number,
     * classification and industry code, which the other goods mappings ignore. Nothing is turned
     * into a string, and unitPrice is passed through as it is.
     */
    @Override
    public MidGoods convertMidGoods(MidGoodsModel.Goods goods) {
        if ( goods == null ) {
            return null;
        }

        MidGoods midGoods = new MidGoods();

        midGoods.setBarcode( goods.getBarcode() );
        midGoods.setBatchNo( goods.getBatchNo() );
        midGoods.setGoodsClassification( goods.getGoodsClassification() );
        midGoods.setGoodsClassificationDetail( goods.getGoodsClassificationDetail() );
        midGoods.setGoodsName( goods.getGoodsName() );
        midGoods.setGoodsNo( goods.getGoodsNo() );
        midGoods.setIndustryCode( goods.getIndustryCode() );
        midGoods.setPriceMethod( goods.getPriceMethod() );
        midGoods.setQuantityUnit( goods.getQuantityUnit() );
        midGoods.setSpecification( goods.getSpecification() );
        midGoods.setUnitPrice( goods.getUnitPrice() );

        return midGoods;
    }

    /**
     * Fills the plain GoodsModel, including company name and tax number, from a V2 record.
     * Together with convertToTaxConvertCodeModel it splits one V2 record into its goods part and
     * its tax-code part.
     */
    @Override
    public GoodsModel convertToGoodsModel(GoodsRecordV2 recordV2) {
        if ( recordV2 == null ) {
            return null;
        }

        GoodsModel goodsModel = new GoodsModel();

        goodsModel.setGoodsCode( recordV2.getGoodsNo() );
        goodsModel.setGoodsSpec( recordV2.getSpecification() );
        goodsModel.setUnit( recordV2.getQuantityUnit() );
        if ( recordV2.getGoodsId() != null ) {
            goodsModel.setGoodsId( String.valueOf( recordV2.getGoodsId() ) );
        }
        goodsModel.setGoodsName( recordV2.getGoodsName() );
        if ( recordV2.getUnitPrice() != null ) {
            goodsModel.setUnitPrice( recordV2.getUnitPrice().toString() );
        }
        goodsModel.setCompanyName( recordV2.getCompanyName() );
        goodsModel.setCompanyTaxNo( recordV2.getCompanyTaxNo() );
        goodsModel.setPriceMethod( recordV2.getPriceMethod() );

        return goodsModel;
    }

    @Override
    public TaxConvertCodeModel convertToTaxConvertCodeModel(GoodsRecordV2 recordV2) {
        if ( recordV2 == null ) {
            return null;
        }

        TaxConvertCodeModel taxConvertCodeModel = new TaxConvertCodeModel();

        // The tax-code key comes from taxNoId, not from the goods id, and is written only when it
        // is present.
        if ( recordV2.getTaxNoId() != null ) {
            taxConvertCodeModel.setGoodsTaxcodeId( String.valueOf( recordV2.getTaxNoId() ) );
        }
        taxConvertCodeModel.setTaxConvertCode( recordV2.getConversionCode() );
        taxConvertCodeModel.setGoodsTaxNo( recordV2.getTaxCode() );
        taxConvertCodeModel.setTaxcodeName( recordV2.getTaxName() );
        taxConvertCodeModel.setTaxcodeShortName( recordV2.getTaxShortName() );
        if ( recordV2.getTaxRate() != null ) {
            taxConvertCodeModel.setTaxRate( recordV2.getTaxRate().toString() );
        }
        // Here taxPre and zeroTax become text through String.valueOf rather than through
        // GoodsConvertTools, so the output is the raw value's string form. Null values are
        // skipped.
        if ( recordV2.getTaxPre() != null ) {
            taxConvertCodeModel.setTaxPre( String.valueOf( recordV2.getTaxPre() ) );
        }
        taxConvertCodeModel.setTaxPreCon( recordV2.getTaxPreCon() );
        if ( recordV2.getZeroTax() != null ) {
            taxConvertCodeModel.setZeroTax( String.valueOf( recordV2.getZeroTax() ) );
        }
        taxConvertCodeModel.setItemTypeCode( recordV2.getItemTypeCode() );
        taxConvertCodeModel.setTaxCodeVersion( recordV2.getTaxCodeVersion() );

        return taxConvertCodeModel;
    }
}
