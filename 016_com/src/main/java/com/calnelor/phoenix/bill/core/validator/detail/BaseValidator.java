/*
 * Abstract base for checks on one item row of a sales bill against its header. Subclasses
 * implement check, and setMsg records a failure text on the item's processRemark and logs it under
 * the bill number. Since setMsg appends, several failed checks on the same item build up in one
 * remark.
 */
package com.calnelor.phoenix.bill.core.validator.detail;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseValidator {

    private Logger logger = LoggerFactory.getLogger(BaseValidator.class);

    /**
     * 负责检查salesBill和item上的字段业务有效性
     *
     * @param context 校验上下文
     * @param ordSalesbillInterfaceItemEntity 单据明细
     * @param ordSalesbillInterfaceEntity 单据
     * @param msg 错误信息
     * @return 检查成功与否
     */
    public abstract boolean check(ValidatorContext context, OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, StringBuilder msg);

    /**
     * 设置提示信息
     */
    public void setMsg(OrdSalesbillInterfaceItemEntity item, String msg, String salesBillNo) {
        if (CommonTools.isEmpty(item.getProcessRemark())) {
            item.setProcessRemark(msg);
        } else {
            // Messages are joined with no separator, so a remark "A;" followed by msg "B;" becomes
            // "A;B;".
            item.setProcessRemark(item.getProcessRemark() + msg);
        }

        logger.info("接口表单据salesBillNO为【{}】的记录:{}", salesBillNo, msg);
    }
}
