/*
 * Maps uploaded order headers and their detail lines into the bill client's OrderVO and
 * OrderDetailVO, registered as a Spring component implementing OrderV2Converter.
 * convertToOrderList calls convertToOrder for each header. convertToOrder fills the header and
 * passes its details to bizOrderUploadDetailListToOrderDetailVOList, which calls
 * convertToOrderDetail for each line. Numeric fields become BigDecimal only when the source value
 * is non-null; otherwise the target keeps its default. Other fields, including ext1 to ext23, are
 * copied unchanged, and no state is kept between calls.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadData;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class OrderV2ConverterImpl implements OrderV2Converter {

    @Override
    public OrderVO<OrderDetailVO> convertToOrder(BizOrderUploadData bizOrderUploadData) {
        // A null header yields null rather than an empty order, so convertToOrderList can return
        // null elements.
        if ( bizOrderUploadData == null ) {
            return null;
        }

        OrderVO<OrderDetailVO> orderVO = new OrderVO<OrderDetailVO>();

        // Source names differ from target names here: bizOrderNo fills orderNo, and the Outer
        // discounts fill the target's Outter setters.
        orderVO.setOrderNo( bizOrderUploadData.getBizOrderNo() );
        // Each null check keeps the target amount at its default instead of passing null to the
        // BigDecimal constructor.
        if ( bizOrderUploadData.getOuterDiscountWithTax() != null ) {
            orderVO.setOutterDiscountWithTax( new BigDecimal( bizOrderUploadData.getOuterDiscountWithTax() ) );
        }
        if ( bizOrderUploadData.getOuterDiscountWithoutTax() != null ) {
            orderVO.setOutterDiscountWithoutTax( new BigDecimal( bizOrderUploadData.getOuterDiscountWithoutTax() ) );
        }
        // The pricing method is copied as is; unlike ConvertHelper, this class does not split the
        // unit price by method.
        orderVO.setPriceMethod( bizOrderUploadData.getPricingMethod() );
        // A null details list leaves itemList null, not empty.
        orderVO.setItemList( bizOrderUploadDetailListToOrderDetailVOList( bizOrderUploadData.getDetails() ) );
        if ( bizOrderUploadData.getAmountWithTax() != null ) {
            orderVO.setAmountWithTax( new BigDecimal( bizOrderUploadData.getAmountWithTax() ) );
        }
        if ( bizOrderUploadData.getAmountWithoutTax() != null ) {
            orderVO.setAmountWithoutTax( new BigDecimal( bizOrderUploadData.getAmountWithoutTax() ) );
        }
        if ( bizOrderUploadData.getTaxAmount() != null ) {
            orderVO.setTaxAmount( new BigDecimal( bizOrderUploadData.getTaxAmount() ) );
        }
        if ( bizOrderUploadData.getInnerDiscountWithTax() != null ) {
            orderVO.setInnerDiscountWithTax( new BigDecimal( bizOrderUploadData.getInnerDiscountWithTax() ) );
        }
        if ( bizOrderUploadData.getInnerDiscountWithoutTax() != null ) {
            orderVO.setInnerDiscountWithoutTax( new BigDecimal( bizOrderUploadData.getInnerDiscountWithoutTax() ) );
        }
        // The remaining header fields, including the 23 ext fields below, pass through without
        // conversion.
        orderVO.setOrgCode( bizOrderUploadData.getOrgCode() );
        orderVO.setSellerTaxNo( bizOrderUploadData.getSellerTaxNo() );
        orderVO.setInvoiceType( bizOrderUploadData.getInvoiceType() );
        orderVO.setBuyerName( bizOrderUploadData.getBuyerName() );
        orderVO.setRemark( bizOrderUploadData.getRemark() );
        orderVO.setExt1( bizOrderUploadData.getExt1() );
        orderVO.setExt2( bizOrderUploadData.getExt2() );
        orderVO.setExt3( bizOrderUploadData.getExt3() );
        orderVO.setExt4( bizOrderUploadData.getExt4() );
        orderVO.setExt5( bizOrderUploadData.getExt5() );
        orderVO.setExt6( bizOrderUploadData.getExt6() );
        orderVO.setExt7( bizOrderUploadData.getExt7() );
        orderVO.setExt8( bizOrderUploadData.getExt8() );
        orderVO.setExt9( bizOrderUploadData.getExt9() );
        orderVO.setExt10( bizOrderUploadData.getExt10() );
        orderVO.setExt11( bizOrderUploadData.getExt11() );
        orderVO.setExt12( bizOrderUploadData.getExt12() );
        orderVO.setExt13( bizOrderUploadData.getExt13() );
        orderVO.setExt14( bizOrderUploadData.getExt14() );
        orderVO.setExt15( bizOrderUploadData.getExt15() );
        orderVO.setExt16( bizOrderUploadData.getExt16() );
        orderVO.setExt17( bizOrderUploadData.getExt17() );
        orderVO.setExt18( bizOrderUploadData.getExt18() );
        orderVO.setExt19( bizOrderUploadData.getExt19() );
        orderVO.setExt20( bizOrderUploadData.getExt20() );
        orderVO.setExt21( bizOrderUploadData.getExt21() );
        orderVO.setExt22( bizOrderUploadData.getExt22() );
        orderVO.setExt23( bizOrderUploadData.getExt23() );

        return orderVO;
    }

    @Override
    public OrderDetailVO convertToOrderDetail(BizOrderUploadDetail bizOrderUploadDetail) {
        // A null detail line yields null, which the list helper still adds as an element.
        if ( bizOrderUploadDetail == null ) {
            return null;
        }

        OrderDetailVO orderDetailVO = new OrderDetailVO();

        // bizOrderDetailNo becomes itemNo, and the singular deduction below fills deductions.
        orderDetailVO.setItemNo( bizOrderUploadDetail.getBizOrderDetailNo() );
        if ( bizOrderUploadDetail.getOuterDiscountWithTax() != null ) {
            orderDetailVO.setOutterDiscountWithTax( new BigDecimal( bizOrderUploadDetail.getOuterDiscountWithTax() ) );
        }
        if ( bizOrderUploadDetail.getOuterDiscountWithoutTax() != null ) {
            orderDetailVO.setOutterDiscountWithoutTax( new BigDecimal( bizOrderUploadDetail.getOuterDiscountWithoutTax() ) );
        }
        if ( bizOrderUploadDetail.getOuterDiscountTax() != null ) {
            orderDetailVO.setOutterDiscountTax( new BigDecimal( bizOrderUploadDetail.getOuterDiscountTax() ) );
        }
        if ( bizOrderUploadDetail.getDeduction() != null ) {
            orderDetailVO.setDeductions( new BigDecimal( bizOrderUploadDetail.getDeduction() ) );
        }
        if ( bizOrderUploadDetail.getUnitPrice() != null ) {
            // unitPrice is filled whatever the order's price method is, so with-tax and
            // without-tax prices are not told apart here.
            orderDetailVO.setUnitPrice( new BigDecimal( bizOrderUploadDetail.getUnitPrice() ) );
        }
        orderDetailVO.setItemName( bizOrderUploadDetail.getItemName() );
        orderDetailVO.setUnit( bizOrderUploadDetail.getUnit() );
        orderDetailVO.setSpecifications( bizOrderUploadDetail.getSpecifications() );
        if ( bizOrderUploadDetail.getQuantity() != null ) {
            orderDetailVO.setQuantity( new BigDecimal( bizOrderUploadDetail.getQuantity() ) );
        }
        if ( bizOrderUploadDetail.getAmountWithTax() != null ) {
            orderDetailVO.setAmountWithTax( new BigDecimal( bizOrderUploadDetail.getAmountWithTax() ) );
        }
        if ( bizOrderUploadDetail.getAmountWithoutTax() != null ) {
            orderDetailVO.setAmountWithoutTax( new BigDecimal( bizOrderUploadDetail.getAmountWithoutTax() ) );
        }
        if ( bizOrderUploadDetail.getTaxAmount() != null ) {
            orderDetailVO.setTaxAmount( new BigDecimal( bizOrderUploadDetail.getTaxAmount() ) );
        }
        if ( bizOrderUploadDetail.getInnerDiscountWithTax() != null ) {
            orderDetailVO.setInnerDiscountWithTax( new BigDecimal( bizOrderUploadDetail.getInnerDiscountWithTax() ) );
        }
        if ( bizOrderUploadDetail.getInnerDiscountWithoutTax() != null ) {
            orderDetailVO.setInnerDiscountWithoutTax( new BigDecimal( bizOrderUploadDetail.getInnerDiscountWithoutTax() ) );
        }
        if ( bizOrderUploadDetail.getInnerDiscountTax() != null ) {
            orderDetailVO.setInnerDiscountTax( new BigDecimal( bizOrderUploadDetail.getInnerDiscountTax() ) );
        }
        if ( bizOrderUploadDetail.getTaxRate() != null ) {
            orderDetailVO.setTaxRate( new BigDecimal( bizOrderUploadDetail.getTaxRate() ) );
        }
        // Tax codes, flags and the remark are copied as they are.
        orderDetailVO.setGoodsTaxNo( bizOrderUploadDetail.getGoodsTaxNo() );
        orderDetailVO.setTaxConvertCode( bizOrderUploadDetail.getTaxConvertCode() );
        orderDetailVO.setItemCode( bizOrderUploadDetail.getItemCode() );
        orderDetailVO.setTaxPre( bizOrderUploadDetail.getTaxPre() );
        orderDetailVO.setTaxPreCon( bizOrderUploadDetail.getTaxPreCon() );
        orderDetailVO.setZeroTax( bizOrderUploadDetail.getZeroTax() );
        orderDetailVO.setRemark( bizOrderUploadDetail.getRemark() );
        orderDetailVO.setItemTypeCode( bizOrderUploadDetail.getItemTypeCode() );
        // specialAdditions are copied into a new ArrayList, so adding to or removing from either
        // list does not affect the other, though both lists share the same Map objects.
        List<Map<String,String>> list = bizOrderUploadDetail.getSpecialAdditions();
        if ( list != null ) {
            orderDetailVO.setSpecialAdditions( new ArrayList<Map<String,String>>( list ) );
        }

        return orderDetailVO;
    }

    @Override
    public List<OrderVO<OrderDetailVO>> convertToOrderList(List<BizOrderUploadData> bizOrderUploadDatas) {
        // A null list yields null, and an empty list yields an empty list.
        if ( bizOrderUploadDatas == null ) {
            return null;
        }

        // The result is presized to the input size and filled in input order, so index i of the
        // result comes from index i of the input, null entries included.
        List<OrderVO<OrderDetailVO>> list = new ArrayList<OrderVO<OrderDetailVO>>( bizOrderUploadDatas.size() );
        for ( BizOrderUploadData bizOrderUploadData : bizOrderUploadDatas ) {
            list.add( convertToOrder( bizOrderUploadData ) );
        }

        return list;
    }

    /**
     * Helper for convertToOrder's details, with the same null and ordering rules as
     * convertToOrderList.
     */
    protected List<OrderDetailVO> bizOrderUploadDetailListToOrderDetailVOList(List<BizOrderUploadDetail> list) {
        if ( list == null ) {
            return null;
        }

        List<OrderDetailVO> list1 = new ArrayList<OrderDetailVO>( list.size() );
        for ( BizOrderUploadDetail bizOrderUploadDetail : list ) {
            list1.add( convertToOrderDetail( bizOrderUploadDetail ) );
        }

        return list1;
    }
}
