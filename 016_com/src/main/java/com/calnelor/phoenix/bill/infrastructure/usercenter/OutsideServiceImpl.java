/*
 * Implements OutsideService by delegating to the Outside Feign client and turning every failure
 * into a null return.
 */
package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.infrastructure.usercenter.model.OutsideCompanyModel;
import com.calnelor.phoenix.infrastructure.usercenter.model.OutsideResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OutsideServiceImpl implements OutsideService {

    private static final Logger logger = LoggerFactory.getLogger(OutsideServiceImpl.class);

    @Autowired
    private Outside outside;

    @Override
    public List<OutsideCompanyModel> getExternalCompanyTaxNumList(long tenantId, long userId) {

        try {
            // Logs userId before tenantId, the reverse of the order the call below passes them.
            logger.info("获取外部公司请求入参:{},{}", userId, tenantId);
            OutsideResponse<List<OutsideCompanyModel>> response = outside.list(tenantId, userId);
            logger.info("获取外部公司返回:{}", JsonUtils.writeObjectToFastJson(response));
            // A missing response or a missing result yields null, not an empty list, so callers
            // must null-check.
            if (null == response || null == response.getResult()) {
                return null;
            }
            return response.getResult();
        } catch (Exception e) {
            // Any exception from the remote call or from the JSON logging is swallowed here and
            // falls through to the null return below.
            logger.error("查询用户信息V2接口异常：", e);
        }

        return null;

    }




}
