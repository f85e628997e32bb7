/*
 * Validates a cloud recognition result. documentType must not be blank and reserved must not be
 * null, and discernStatus is checked against 1 with the "recognition failed" message. The first
 * failing check throws, and the catch records its message in the ValidatorContext and returns
 * false.
 */
package com.calnelor.phoenix.recog.common.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.recog.api.model.MSDiscernResult;
import com.calnelor.phoenix.recog.common.util.PreconditionsUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DiscernResultValidator extends ValidatorHandler<MSDiscernResult> implements Validator<MSDiscernResult> {

    private static final Logger log = LoggerFactory.getLogger(DiscernResultValidator.class);

    @Override
    public boolean validate(ValidatorContext context, MSDiscernResult request) {
        try {
            PreconditionsUtil.checkNotBlank(request.getDocumentType(), "云识别返回缺少documentType");
            PreconditionsUtil.checkNotNull(request.getReserved(), "reserved不能为空");
            PreconditionsUtil.checkArgument(1 != request.getDiscernStatus(), "云识别失败");
            return true;
        } catch (Exception e) {
            context.addErrorMsg(e.getMessage());
            return false;
        }
    }
}
