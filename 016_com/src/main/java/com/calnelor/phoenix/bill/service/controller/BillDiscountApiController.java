/*
 * Discount-splitting endpoint that implements DiscountApi. It turns the client-side request into
 * repository entities: each ProductItem becomes an OrdSalesbillInterfaceItemEntity, and the main
 * discount becomes an OrdSalesbillInterfaceEntity. It then asks BillDiscountService to spread the
 * discount over the items and wraps the result in an OK Response.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.DiscountApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.core.service.BillDiscountService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 折扣
 */
@RestController
@MsPhoenixBillApi
public class BillDiscountApiController implements DiscountApi {

    @Autowired
    private BillDiscountService discountService;

    @Override
    public Response splitDiscount(@ApiParam(value = "分摊折扣", required = true)@RequestBody DiscountRequest request){
        List<ProductItem> itemList = request.getItemList();
        // A request whose item list is null fails here with a NullPointerException. An empty list
        // goes through and reaches the service as an empty entity list.
        List<OrdSalesbillInterfaceItemEntity> list = itemList.stream().map(m -> {
            OrdSalesbillInterfaceItemEntity item = new OrdSalesbillInterfaceItemEntity();
            // Properties move from the client model m into the new entity through the framework's
            // BeanUtils, so both classes need to share property names.
            BeanUtils.copyProperties(m, item);
            return item;
        }).collect(Collectors.toList());
        OrdSalesbillInterfaceEntity mainDiscount = new OrdSalesbillInterfaceEntity();
        // The request's main discount is copied the same way into a fresh interface entity, which
        // carries the discount that the service splits over the list.
        BeanUtils.copyProperties(request.getMainDiscount(), mainDiscount);
        // The service result is sent back as the response payload, with Response.OK and a fixed
        // success message.
        return Response.from(Response.OK, "分摊成功", discountService.splitDiscount(list, mainDiscount));
    }
}
