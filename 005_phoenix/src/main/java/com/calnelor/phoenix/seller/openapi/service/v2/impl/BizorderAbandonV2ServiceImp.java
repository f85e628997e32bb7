/*
 * Checks an abandon-by-bill-number request against business rules and, only if every rule passes,
 * forwards it to `billOperateClient`. `validateParam` returns the message of the first rule that
 * fails, or null when all pass. `abandonBillByNos` turns a non-null message into a SYSTEM0006
 * response without calling the client.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.seller.openapi.client.BillOperateClient;
import com.calnelor.phoenix.seller.openapi.service.v2.BizorderAbandonV2Service;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BizorderAbandonV2ServiceImp implements BizorderAbandonV2Service {
    private static final Logger log = LoggerFactory.getLogger(BizorderAbandonV2ServiceImp.class);
    @Autowired
    private BillOperateClient billOperateClient;

    /**
     * 批量根据业务单号作废
     *
     * @param abandonV2Request
     * @return
     */
    @Override
    public OpenApiResponse abandonBillByNos(AbandonV2Request abandonV2Request) {
        OpenApiResponse openApiResponse = new OpenApiResponse();
        String concreteErrorMsg = validateParam(abandonV2Request);
        if (!Objects.isNull(concreteErrorMsg)) {
            openApiResponse.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            // Each detail message starts with a colon, so the result reads as the SYSTEM0006
            // description, a colon, then the specific rule.
            openApiResponse.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription().concat(concreteErrorMsg));
            return openApiResponse;
        }
        return billOperateClient.abandonBillByNos(abandonV2Request);
    }

    /**
     * 按业务校验规则二次校验
     * <p>
     * 请求的参数校验不通过这里直接返回错误信息，通过则返回null
     *
     * @param request
     * @return
     */
    public String validateParam(AbandonV2Request request) {
        // The null request is tested first, so the getter calls below never run on a null request.
        if (Objects.isNull(request) || StringUtils.isBlank(request.getAccountType()) || CollectionUtils.isEmpty(request.getBizOrderNos())) {
            return ":业务单号集合和业务单类型为必填参数";
        }
        //剔重后的使用bizOrderNos的数量
        if (request.getBizOrderNos().stream().distinct().count() > 100) {
            return ":业务单作废不能超过100条";
        }
        // Supplying both the seller number and the seller tax number is rejected; supplying only
        // one, or neither, passes this check.
        if ((StringUtils.isNotEmpty(request.getSellerNo()) && StringUtils.isNotEmpty(request.getSellerTaxNo()))) {
            return ":税号和编号二选一";
        }
        if (StringUtils.isNotEmpty(request.getBuyerNo()) && StringUtils.isNotEmpty(request.getBuyerTaxNo())) {
            return ":税号和编号二选一";
        }
        if (StringUtils.isNotEmpty(request.getRemark())) {
            // Length counts Java chars, so a 200-char remark passes and a 201-char remark is
            // rejected.
            if (request.getRemark().length() > 200) {
                return ":remark长度不能超过200";
            }
        }
        return null;
    }
}
