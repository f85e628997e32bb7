/*
 * Checks the arguments of a source-detail query for a combined business order and forwards them
 * unchanged to BillSourceClient. It returns a failed Response at the first check that does not
 * pass.
 */
package com.calnelor.phoenix.seller.openapi.service.impl;

import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.phoenix.seller.openapi.client.BillSourceClient;
import com.calnelor.phoenix.seller.openapi.service.BizorderSourceService;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BizorderSourceServiceImpl implements BizorderSourceService {

    @Autowired
    private BillSourceClient billSourceClient;

    @Override
    public Response<List<Bizorder>> querySourceDetail(String accountType, String sellerTaxNo, String combineBizOrderNo, Integer size, Long bizorderId) {
        // accountType, sellerTaxNo and combineBizOrderNo must be non-empty, and accountType must
        // also pass BusinessBillType.validate; size and bizorderId are forwarded without any
        // check, null included.
        if (StringUtils.isEmpty(accountType)) {
            return Response.failed("业务单账户类型不能为空，请确认请求参数!");
        }
        if (!BusinessBillType.validate(accountType)) {
            return Response.failed("业务单账户类型只能为AR或AP，请确认请求参数!");
        }
        if (StringUtils.isEmpty(sellerTaxNo)) {
            return Response.failed("公司税号不能为空，请确认请求参数!");
        }
        if (StringUtils.isEmpty(combineBizOrderNo)) {
            return Response.failed("组合后业务单号不能为空，请确认请求参数!");
        }
        return billSourceClient.querySourceDetail(accountType, sellerTaxNo, combineBizOrderNo, size, bizorderId);
    }
}
