package com.calnelor.phoenix.auth.app.service.limit;

import com.calnelor.phoenix.auth.app.model.AutCompanyLimitObj;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimitResponse;
import com.calnelor.phoenix.auth.app.model.AuthLimitRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Operations on company limits for the app layer. Writes, deletes, template download and import
 * all answer with the generic Response; only listing returns the limit-specific
 * AutCompanyLimitResponse.
 */
public interface AuthLimitService {
    /**
     * 申请额度列表
     * @param authLimitRequest
     * @return
     */
    AutCompanyLimitResponse listAuthLimits(AuthLimitRequest authLimitRequest);

    /**
     * 新建额度
     * @param request
     * @return
     */
    Response insertAuthLimit(AutCompanyLimitObj request);

    /**
     * 编辑额度
     * @param request
     * @return
     */
    Response updateAuthLimit(AutCompanyLimitObj request);

    /**
     * 删除额度
     * @param limitIds
     * @return
     */
    Response deleteAuthLimit(List<Long> limitIds);

    /**
     * 下载模版
     * @return
     */
    Response downloadAuthLimitTemplate();

    /**
     * 导入
     * @param file
     * @return
     */
    Response importAuthLimitData(MultipartFile file);
}
