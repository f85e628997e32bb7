/*
 * Turns a discount split request into repository entities, one item entity per product item plus a
 * main discount record, and returns what BillDiscountService.splitDiscount produces as the data of
 * an OK response.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.DiscountApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.services.BillDiscountService;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillDiscountApiController implements DiscountApi {

    @Autowired
    private BillDiscountService discountService;

    @Override
    public Response splitDiscount(@ApiParam(value = "分摊折扣", required = true) @RequestBody DiscountRequest request) {

        // itemList is streamed directly, so the request must carry a non-null list; an empty list
        // hands the service an empty entity list.
        List<ProductItem> itemList = request.getItemList();

        List<OrdSalesbillInterfaceItemEntity> list = itemList.stream().map(m -> {
            OrdSalesbillInterfaceItemEntity item = new OrdSalesbillInterfaceItemEntity();
            // Each ProductItem becomes a fresh entity whose values are carried over by
            // BeanUtils.copyProperties; the collected list keeps the request order.
            BeanUtils.copyProperties(m, item);
            return item;
        }).collect(Collectors.toList());

        OrdSalesbillInterfaceEntity mainDiscount = new OrdSalesbillInterfaceEntity();
        BeanUtils.copyProperties(request.getMainDiscount(), mainDiscount);

        // The response is built as OK with a fixed message, whatever data the service returns.
        return Response.from(Response.OK, "分摊成功",
                discountService.splitDiscount(
                        list,
                        mainDiscount
                )
        );
    }
}
