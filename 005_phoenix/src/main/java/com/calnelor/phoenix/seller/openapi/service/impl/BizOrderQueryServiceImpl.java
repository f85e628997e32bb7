/*
 * Loads one business order by id from the bill query service and converts it, with its item lines,
 * into the open-API view model. The same single-id request drives both the main-record lookup and
 * the item lookup. Items are fetched only when the main record converted to a non-null order.
 */
package com.calnelor.phoenix.seller.openapi.service.impl;

import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.seller.openapi.client.BillQueryClient;
import com.calnelor.phoenix.seller.openapi.converter.BizOrderToViewConverter;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.models.BizOrderDto;
import com.calnelor.phoenix.seller.openapi.models.BizOrderItemDto;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.service.BizOrderQueryService;
import com.calnelor.phoenix.seller.openapi.utils.AssertUtil;
import com.calnelor.xplatframework.model.Response;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BizOrderQueryServiceImpl implements BizOrderQueryService {

    private static final Logger log = LoggerFactory.getLogger(BizOrderQueryServiceImpl.class);

    @Autowired
    private BizOrderToViewConverter bizOrderToViewConverter;

    @Autowired
    private BillQueryClient billQueryClient;

    @Autowired(required = false) @Lazy
    BizOrderQueryServiceImpl bizOrderQueryServiceImpl;

    /**
     * Declared fields of OrdSalesbill are read once at class load, in an order the JVM does not
     * guarantee; fields holds their names as a public static list.
     */
    private static Field[] ALL_FIELDS = OrdSalesbill.class.getDeclaredFields();

    public static List<String> fields = Arrays.stream(ALL_FIELDS).map(Field::getName)
            .collect(Collectors.toList());

    @Override
    @ReceiptAdapter
    public BizOrderDto queryBizOrdersByPrimaryKey(Long bizOrderId) {

        QueryBillByIdRequest request = new QueryBillByIdRequest();
        request.setBillIds(Arrays.asList(bizOrderId));
        // Only the first entry of the result is used; an empty or null result returns null right
        // away, before the state check below.
        Response<List<BillMainExt>> response = billQueryClient.getBillMainInfoByIds(request);
        if (CollectionUtils.isEmpty((Collection) response.getResult())) {
            return null;
        }
        BillMainExt main = response.getResult().get(0);
        BizOrderDto orderDto = bizOrderToViewConverter.convert(main);

        if (orderDto != null) {
            // When the item result is empty or null, the details are left as the converter set
            // them.
            Response<List<BillItemInfo>> itemResponse = billQueryClient.getBillItemInfoByIds(request);
            if (!CollectionUtils.isEmpty((Collection) itemResponse.getResult())) {
                List<BillItemInfo> itemInfos = itemResponse.getResult();
                List<BizOrderItemDto> itemDtos = bizOrderToViewConverter.convert(itemInfos);
                orderDto.setDetails(itemDtos);
            }
        }

        // Since an empty lookup has already returned, this fails only when the converter gave null
        // for an existing main record, raising SBO8026 through AssertUtil.
        AssertUtil.checkState(orderDto != null, ErrorCodeEnum.SBO8026);

        return orderDto;
    }
}
