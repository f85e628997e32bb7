/*
 * Maps red-letter invoice data between persisted match entities, the apply-detail model,
 * sales-bill item entities, merge elements and invoice-service amount requests, as a Spring
 * component injected through the RedLetterConverter interface. Every method copies values field by
 * field into a fresh object, except the two update methods, which overwrite an item entity in
 * place. A null source gives null, or a no-op for update, and list methods keep the input's size
 * and order. Where types differ, boxed numeric ids are widened, narrowed or turned into strings,
 * and a null id leaves the target field unset.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.ApplyRedLetterDetailModel;
import com.calnelor.phoenix.bill.client.model.NonConfirmationRedLetterData;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailEntity;
import com.calnelor.phoenix.bill.services.merge.element.RedLetterMatchDetailElement;
import com.calnelor.seller.invoice.client.model.UpdateInvoiceItemPreReverseAmountRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RedLetterConverterImpl implements RedLetterConverter {

    @Override
    public ApplyRedLetterDetailModel toApplyDetail(RedLetterMatchDetailEntity matchDetailEntity) {
        if ( matchDetailEntity == null ) {
            return null;
        }

        ApplyRedLetterDetailModel applyRedLetterDetailModel = new ApplyRedLetterDetailModel();

        applyRedLetterDetailModel.setId( matchDetailEntity.getId() );
        applyRedLetterDetailModel.setItemCode( matchDetailEntity.getItemCode() );
        applyRedLetterDetailModel.setItemName( matchDetailEntity.getItemName() );
        applyRedLetterDetailModel.setItemShortName( matchDetailEntity.getItemShortName() );
        applyRedLetterDetailModel.setTaxPreCon( matchDetailEntity.getTaxPreCon() );
        applyRedLetterDetailModel.setUnit( matchDetailEntity.getUnit() );
        applyRedLetterDetailModel.setSpecifications( matchDetailEntity.getSpecifications() );
        applyRedLetterDetailModel.setGoodsTaxNo( matchDetailEntity.getGoodsTaxNo() );
        applyRedLetterDetailModel.setQuantity( matchDetailEntity.getQuantity() );
        applyRedLetterDetailModel.setUnitPrice( matchDetailEntity.getUnitPrice() );
        applyRedLetterDetailModel.setUnitPriceWithTax( matchDetailEntity.getUnitPriceWithTax() );
        applyRedLetterDetailModel.setAmountWithTax( matchDetailEntity.getAmountWithTax() );
        applyRedLetterDetailModel.setAmountWithoutTax( matchDetailEntity.getAmountWithoutTax() );
        applyRedLetterDetailModel.setTaxAmount( matchDetailEntity.getTaxAmount() );
        applyRedLetterDetailModel.setTaxRate( matchDetailEntity.getTaxRate() );
        applyRedLetterDetailModel.setDeduction( matchDetailEntity.getDeduction() );

        return applyRedLetterDetailModel;
    }

    @Override
    public RedLetterMatchDetailEntity toMatchDetail(ApplyRedLetterDetailModel matchDetailEntity) {
        if ( matchDetailEntity == null ) {
            return null;
        }

        RedLetterMatchDetailEntity redLetterMatchDetailEntity = new RedLetterMatchDetailEntity();

        // Null-checked because unboxing a null with longValue would throw. With the check, the
        // target id is simply left unset. Example: row number 3 becomes blueInvoiceDetailId 3L.
        if ( matchDetailEntity.getOriginalInvoiceRowNum() != null ) {
            redLetterMatchDetailEntity.setBlueInvoiceDetailId( matchDetailEntity.getOriginalInvoiceRowNum().longValue() );
        }
        // The remaining fields, nulls included, are copied as they are, so a null amount in the
        // model gives a null amount in the entity.
        redLetterMatchDetailEntity.setId( matchDetailEntity.getId() );
        redLetterMatchDetailEntity.setItemCode( matchDetailEntity.getItemCode() );
        redLetterMatchDetailEntity.setItemName( matchDetailEntity.getItemName() );
        redLetterMatchDetailEntity.setItemShortName( matchDetailEntity.getItemShortName() );
        redLetterMatchDetailEntity.setGoodsTaxNo( matchDetailEntity.getGoodsTaxNo() );
        redLetterMatchDetailEntity.setTaxPreCon( matchDetailEntity.getTaxPreCon() );
        redLetterMatchDetailEntity.setUnit( matchDetailEntity.getUnit() );
        redLetterMatchDetailEntity.setSpecifications( matchDetailEntity.getSpecifications() );
        redLetterMatchDetailEntity.setQuantity( matchDetailEntity.getQuantity() );
        redLetterMatchDetailEntity.setTaxRate( matchDetailEntity.getTaxRate() );
        redLetterMatchDetailEntity.setAmountWithTax( matchDetailEntity.getAmountWithTax() );
        redLetterMatchDetailEntity.setAmountWithoutTax( matchDetailEntity.getAmountWithoutTax() );
        redLetterMatchDetailEntity.setTaxAmount( matchDetailEntity.getTaxAmount() );
        redLetterMatchDetailEntity.setDeduction( matchDetailEntity.getDeduction() );
        redLetterMatchDetailEntity.setUnitPriceWithTax( matchDetailEntity.getUnitPriceWithTax() );
        redLetterMatchDetailEntity.setUnitPrice( matchDetailEntity.getUnitPrice() );

        return redLetterMatchDetailEntity;
    }

    @Override
    public NonConfirmationRedLetterData toNonConfirmationRedLetter(RedLetterBillMatchEntity matchEntity) {
        if ( matchEntity == null ) {
            return null;
        }

        NonConfirmationRedLetterData nonConfirmationRedLetterData = new NonConfirmationRedLetterData();

        // String.valueOf on a null object yields the text "null", so each id is converted only
        // when present, and a missing id stays null. Example: id 42 becomes "42".
        if ( matchEntity.getId() != null ) {
            nonConfirmationRedLetterData.setId( String.valueOf( matchEntity.getId() ) );
        }
        if ( matchEntity.getInvoiceId() != null ) {
            nonConfirmationRedLetterData.setInvoiceId( String.valueOf( matchEntity.getInvoiceId() ) );
        }
        nonConfirmationRedLetterData.setInvoiceCode( matchEntity.getInvoiceCode() );
        nonConfirmationRedLetterData.setInvoiceNumber( matchEntity.getInvoiceNumber() );
        nonConfirmationRedLetterData.setRedLetterNo( matchEntity.getRedLetterNo() );
        if ( matchEntity.getBizorderId() != null ) {
            nonConfirmationRedLetterData.setBizorderId( String.valueOf( matchEntity.getBizorderId() ) );
        }
        nonConfirmationRedLetterData.setInvoiceGrossAmount( matchEntity.getInvoiceGrossAmount() );
        nonConfirmationRedLetterData.setInvoiceNetAmount( matchEntity.getInvoiceNetAmount() );
        nonConfirmationRedLetterData.setInvoiceTaxAmount( matchEntity.getInvoiceTaxAmount() );
        nonConfirmationRedLetterData.setCreateAt( matchEntity.getCreateAt() );
        nonConfirmationRedLetterData.setModifyAt( matchEntity.getModifyAt() );
        nonConfirmationRedLetterData.setStatus( matchEntity.getStatus() );
        nonConfirmationRedLetterData.setRedInvoiceStatus( matchEntity.getRedInvoiceStatus() );
        nonConfirmationRedLetterData.setInvoiceIssuanceReason( matchEntity.getInvoiceIssuanceReason() );
        if ( matchEntity.getBlueInvoiceId() != null ) {
            nonConfirmationRedLetterData.setBlueInvoiceId( String.valueOf( matchEntity.getBlueInvoiceId() ) );
        }

        return nonConfirmationRedLetterData;
    }

    @Override
    public OrdSalesbillItemEntity toItem(ApplyRedLetterDetailModel applyRedLetterDetailModel) {
        if ( applyRedLetterDetailModel == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        ordSalesbillItemEntity.setItemSpec( applyRedLetterDetailModel.getSpecifications() );
        ordSalesbillItemEntity.setQuantityUnit( applyRedLetterDetailModel.getUnit() );
        ordSalesbillItemEntity.setId( applyRedLetterDetailModel.getId() );
        ordSalesbillItemEntity.setItemCode( applyRedLetterDetailModel.getItemCode() );
        ordSalesbillItemEntity.setItemName( applyRedLetterDetailModel.getItemName() );
        ordSalesbillItemEntity.setItemShortName( applyRedLetterDetailModel.getItemShortName() );
        ordSalesbillItemEntity.setUnitPriceWithTax( applyRedLetterDetailModel.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( applyRedLetterDetailModel.getUnitPrice() );
        ordSalesbillItemEntity.setQuantity( applyRedLetterDetailModel.getQuantity() );
        ordSalesbillItemEntity.setAmountWithTax( applyRedLetterDetailModel.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( applyRedLetterDetailModel.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( applyRedLetterDetailModel.getTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( applyRedLetterDetailModel.getTaxRate() );
        ordSalesbillItemEntity.setTaxPreCon( applyRedLetterDetailModel.getTaxPreCon() );
        ordSalesbillItemEntity.setGoodsTaxNo( applyRedLetterDetailModel.getGoodsTaxNo() );

        return ordSalesbillItemEntity;
    }

    @Override
    public void update(ApplyRedLetterDetailModel matchDetailEntity, OrdSalesbillItemEntity itemEntity) {
        // Only the source is checked. With a null model the item is returned untouched.
        if ( matchDetailEntity == null ) {
            return;
        }

        // quantityUnit is not written here, unlike toItem, so the item keeps its existing unit.
        // Fields this method does not list, such as the discount amounts, also keep their values.
        itemEntity.setItemSpec( matchDetailEntity.getSpecifications() );
        itemEntity.setId( matchDetailEntity.getId() );
        itemEntity.setItemCode( matchDetailEntity.getItemCode() );
        itemEntity.setItemName( matchDetailEntity.getItemName() );
        itemEntity.setItemShortName( matchDetailEntity.getItemShortName() );
        itemEntity.setUnitPriceWithTax( matchDetailEntity.getUnitPriceWithTax() );
        itemEntity.setUnitPrice( matchDetailEntity.getUnitPrice() );
        itemEntity.setQuantity( matchDetailEntity.getQuantity() );
        itemEntity.setAmountWithTax( matchDetailEntity.getAmountWithTax() );
        itemEntity.setAmountWithoutTax( matchDetailEntity.getAmountWithoutTax() );
        itemEntity.setTaxAmount( matchDetailEntity.getTaxAmount() );
        itemEntity.setTaxRate( matchDetailEntity.getTaxRate() );
        itemEntity.setTaxPreCon( matchDetailEntity.getTaxPreCon() );
        itemEntity.setGoodsTaxNo( matchDetailEntity.getGoodsTaxNo() );
    }

    @Override
    public void update(RedLetterMatchDetailElement matchDetailElement, OrdSalesbillItemEntity itemEntity) {
        if ( matchDetailElement == null ) {
            return;
        }

        itemEntity.setId( matchDetailElement.getId() );
        itemEntity.setItemCode( matchDetailElement.getItemCode() );
        itemEntity.setItemName( matchDetailElement.getItemName() );
        itemEntity.setItemShortName( matchDetailElement.getItemShortName() );
        itemEntity.setItemSpec( matchDetailElement.getItemSpec() );
        itemEntity.setUnitPriceWithTax( matchDetailElement.getUnitPriceWithTax() );
        itemEntity.setUnitPrice( matchDetailElement.getUnitPrice() );
        itemEntity.setOutterDiscountWithTax( matchDetailElement.getOutterDiscountWithTax() );
        itemEntity.setOutterDiscountWithoutTax( matchDetailElement.getOutterDiscountWithoutTax() );
        itemEntity.setOutterDiscountTax( matchDetailElement.getOutterDiscountTax() );
        itemEntity.setInnerDiscountWithTax( matchDetailElement.getInnerDiscountWithTax() );
        itemEntity.setInnerDiscountWithoutTax( matchDetailElement.getInnerDiscountWithoutTax() );
        itemEntity.setInnerDiscountTax( matchDetailElement.getInnerDiscountTax() );
        itemEntity.setQuantity( matchDetailElement.getQuantity() );
        itemEntity.setQuantityUnit( matchDetailElement.getQuantityUnit() );
        itemEntity.setAmountWithTax( matchDetailElement.getAmountWithTax() );
        itemEntity.setAmountWithoutTax( matchDetailElement.getAmountWithoutTax() );
        itemEntity.setTaxAmount( matchDetailElement.getTaxAmount() );
        itemEntity.setTaxRate( matchDetailElement.getTaxRate() );
        itemEntity.setTaxPreCon( matchDetailElement.getTaxPreCon() );
        itemEntity.setGoodsTaxNo( matchDetailElement.getGoodsTaxNo() );

        // Runs last, after every direct copy, so any value mapTo writes takes precedence over the
        // plain field copies above.
        mapTo(matchDetailElement, itemEntity);
    }

    @Override
    public RedLetterMatchDetailElement toRedLetterDetailElement(RedLetterMatchDetailEntity matchEntity) {
        if ( matchEntity == null ) {
            return null;
        }

        RedLetterMatchDetailElement redLetterMatchDetailElement = new RedLetterMatchDetailElement();

        redLetterMatchDetailElement.setItemSpec( matchEntity.getSpecifications() );
        redLetterMatchDetailElement.setQuantityUnit( matchEntity.getUnit() );
        redLetterMatchDetailElement.setId( matchEntity.getId() );
        redLetterMatchDetailElement.setRedLetterId( matchEntity.getRedLetterId() );
        redLetterMatchDetailElement.setItemCode( matchEntity.getItemCode() );
        redLetterMatchDetailElement.setItemName( matchEntity.getItemName() );
        redLetterMatchDetailElement.setItemShortName( matchEntity.getItemShortName() );
        redLetterMatchDetailElement.setGoodsTaxNo( matchEntity.getGoodsTaxNo() );
        redLetterMatchDetailElement.setTaxPreCon( matchEntity.getTaxPreCon() );
        redLetterMatchDetailElement.setQuantity( matchEntity.getQuantity() );
        redLetterMatchDetailElement.setTaxRate( matchEntity.getTaxRate() );
        redLetterMatchDetailElement.setAmountWithTax( matchEntity.getAmountWithTax() );
        redLetterMatchDetailElement.setAmountWithoutTax( matchEntity.getAmountWithoutTax() );
        redLetterMatchDetailElement.setTaxAmount( matchEntity.getTaxAmount() );
        redLetterMatchDetailElement.setDeduction( matchEntity.getDeduction() );
        redLetterMatchDetailElement.setUnitPriceWithTax( matchEntity.getUnitPriceWithTax() );
        redLetterMatchDetailElement.setUnitPrice( matchEntity.getUnitPrice() );

        return redLetterMatchDetailElement;
    }

    @Override
    public RedLetterMatchDetailElement toRedLetterDetailElement(OrdSalesbillItemEntity itemEntity) {
        if ( itemEntity == null ) {
            return null;
        }

        RedLetterMatchDetailElement redLetterMatchDetailElement = new RedLetterMatchDetailElement();

        // The element id is taken from salesbillItemId and not from getId. Changing this would
        // make elements built from items and elements built from match details carry different
        // kinds of ids.
        redLetterMatchDetailElement.setId( itemEntity.getSalesbillItemId() );
        redLetterMatchDetailElement.setItemCode( itemEntity.getItemCode() );
        redLetterMatchDetailElement.setItemName( itemEntity.getItemName() );
        redLetterMatchDetailElement.setItemShortName( itemEntity.getItemShortName() );
        redLetterMatchDetailElement.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        redLetterMatchDetailElement.setTaxPreCon( itemEntity.getTaxPreCon() );
        redLetterMatchDetailElement.setQuantityUnit( itemEntity.getQuantityUnit() );
        redLetterMatchDetailElement.setItemSpec( itemEntity.getItemSpec() );
        redLetterMatchDetailElement.setQuantity( itemEntity.getQuantity() );
        redLetterMatchDetailElement.setTaxRate( itemEntity.getTaxRate() );
        redLetterMatchDetailElement.setAmountWithTax( itemEntity.getAmountWithTax() );
        redLetterMatchDetailElement.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        redLetterMatchDetailElement.setTaxAmount( itemEntity.getTaxAmount() );
        redLetterMatchDetailElement.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        redLetterMatchDetailElement.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        redLetterMatchDetailElement.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
        redLetterMatchDetailElement.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        redLetterMatchDetailElement.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        redLetterMatchDetailElement.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        redLetterMatchDetailElement.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        redLetterMatchDetailElement.setUnitPrice( itemEntity.getUnitPrice() );

        return redLetterMatchDetailElement;
    }

    @Override
    public RedLetterMatchDetailElement copy(RedLetterMatchDetailElement element) {
        if ( element == null ) {
            return null;
        }

        RedLetterMatchDetailElement redLetterMatchDetailElement = new RedLetterMatchDetailElement();

        redLetterMatchDetailElement.setId( element.getId() );
        redLetterMatchDetailElement.setRedLetterId( element.getRedLetterId() );
        redLetterMatchDetailElement.setItemCode( element.getItemCode() );
        redLetterMatchDetailElement.setItemName( element.getItemName() );
        redLetterMatchDetailElement.setItemShortName( element.getItemShortName() );
        redLetterMatchDetailElement.setGoodsTaxNo( element.getGoodsTaxNo() );
        redLetterMatchDetailElement.setTaxPreCon( element.getTaxPreCon() );
        redLetterMatchDetailElement.setQuantityUnit( element.getQuantityUnit() );
        redLetterMatchDetailElement.setItemSpec( element.getItemSpec() );
        redLetterMatchDetailElement.setQuantity( element.getQuantity() );
        redLetterMatchDetailElement.setTaxRate( element.getTaxRate() );
        redLetterMatchDetailElement.setAmountWithTax( element.getAmountWithTax() );
        redLetterMatchDetailElement.setAmountWithoutTax( element.getAmountWithoutTax() );
        redLetterMatchDetailElement.setTaxAmount( element.getTaxAmount() );
        redLetterMatchDetailElement.setOutterDiscountWithTax( element.getOutterDiscountWithTax() );
        redLetterMatchDetailElement.setOutterDiscountWithoutTax( element.getOutterDiscountWithoutTax() );
        redLetterMatchDetailElement.setOutterDiscountTax( element.getOutterDiscountTax() );
        redLetterMatchDetailElement.setInnerDiscountWithTax( element.getInnerDiscountWithTax() );
        redLetterMatchDetailElement.setInnerDiscountWithoutTax( element.getInnerDiscountWithoutTax() );
        redLetterMatchDetailElement.setInnerDiscountTax( element.getInnerDiscountTax() );
        redLetterMatchDetailElement.setDeduction( element.getDeduction() );
        redLetterMatchDetailElement.setUnitPriceWithTax( element.getUnitPriceWithTax() );
        redLetterMatchDetailElement.setUnitPrice( element.getUnitPrice() );
        redLetterMatchDetailElement.setIsApplied( element.getIsApplied() );
        redLetterMatchDetailElement.setSplitFlag( element.getSplitFlag() );
        redLetterMatchDetailElement.setUnMatched( element.getUnMatched() );
        redLetterMatchDetailElement.setIgnore( element.getIgnore() );
        // The two child lists are copied shallowly: each becomes a new ArrayList holding the same
        // element objects. Adding to or removing from the copy's list leaves the original list
        // unchanged, but changing a child element affects both. A null list is left unset instead
        // of becoming an empty list.
        List<RedLetterMatchDetailElement> list = element.getUnsplitElementList();
        if ( list != null ) {
            redLetterMatchDetailElement.setUnsplitElementList( new ArrayList<RedLetterMatchDetailElement>( list ) );
        }
        List<RedLetterMatchDetailElement> list1 = element.getSplitElements();
        if ( list1 != null ) {
            redLetterMatchDetailElement.setSplitElements( new ArrayList<RedLetterMatchDetailElement>( list1 ) );
        }

        return redLetterMatchDetailElement;
    }

    @Override
    public UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo toItemAmountInfo(ApplyRedLetterDetailModel applyRedLetterDetailModel) {
        if ( applyRedLetterDetailModel == null ) {
            return null;
        }

        UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo itemAmountInfo = new UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo();

        // The row number is passed through without unboxing, so a null row number stays null in
        // the request.
        itemAmountInfo.setRowNum( applyRedLetterDetailModel.getOriginalInvoiceRowNum() );
        itemAmountInfo.setQuantity( applyRedLetterDetailModel.getQuantity() );
        itemAmountInfo.setAmountWithoutTax( applyRedLetterDetailModel.getAmountWithoutTax() );
        itemAmountInfo.setTaxAmount( applyRedLetterDetailModel.getTaxAmount() );
        itemAmountInfo.setAmountWithTax( applyRedLetterDetailModel.getAmountWithTax() );

        return itemAmountInfo;
    }

    @Override
    public List<UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo> toItemAmountInfos(List<ApplyRedLetterDetailModel> applyRedLetterDetailModels) {
        if ( applyRedLetterDetailModels == null ) {
            return null;
        }

        // Sized to the input up front, because the loop adds exactly one result per input entry.
        List<UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo> list = new ArrayList<UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo>( applyRedLetterDetailModels.size() );
        for ( ApplyRedLetterDetailModel applyRedLetterDetailModel : applyRedLetterDetailModels ) {
            list.add( toItemAmountInfo( applyRedLetterDetailModel ) );
        }

        return list;
    }

    @Override
    public UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo toItemAmountInfoByDetail(RedLetterMatchDetailEntity matchDetailEntity) {
        if ( matchDetailEntity == null ) {
            return null;
        }

        UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo itemAmountInfo = new UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo();

        // Unboxing is guarded, so a null id leaves rowNum unset. intValue narrows the long to int,
        // which keeps only the low 32 bits. Example: 7L gives 7, while a value above
        // Integer.MAX_VALUE would wrap.
        if ( matchDetailEntity.getBlueInvoiceDetailId() != null ) {
            itemAmountInfo.setRowNum( matchDetailEntity.getBlueInvoiceDetailId().intValue() );
        }
        itemAmountInfo.setQuantity( matchDetailEntity.getQuantity() );
        itemAmountInfo.setAmountWithoutTax( matchDetailEntity.getAmountWithoutTax() );
        itemAmountInfo.setTaxAmount( matchDetailEntity.getTaxAmount() );
        itemAmountInfo.setAmountWithTax( matchDetailEntity.getAmountWithTax() );

        return itemAmountInfo;
    }

    @Override
    public List<UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo> toItemAmountInfosByDetail(List<RedLetterMatchDetailEntity> matchDetailEntity) {
        if ( matchDetailEntity == null ) {
            return null;
        }

        List<UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo> list = new ArrayList<UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo>( matchDetailEntity.size() );
        for ( RedLetterMatchDetailEntity redLetterMatchDetailEntity : matchDetailEntity ) {
            list.add( toItemAmountInfoByDetail( redLetterMatchDetailEntity ) );
        }

        return list;
    }
}
