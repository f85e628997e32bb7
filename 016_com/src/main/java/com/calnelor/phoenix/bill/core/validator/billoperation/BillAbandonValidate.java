/*
 * Spring-managed fluent validator that decides whether a batch of sales bills may be abandoned. It
 * checks the request and the trimmed reason, then removes nulls and repeats from the bill ids and
 * writes the cleaned list back into the request. It loads the bills in normal status through the
 * bill manager and requires each loaded bill to be in the confirming catalog and to have no active
 * merge relation as a source bill. Each failure adds one message to the context and returns false
 * at once, so only the first problem is reported.
 */
package com.calnelor.phoenix.bill.core.validator.billoperation;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.model.AbandonBillByIdsRequest;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class BillAbandonValidate extends ValidatorHandler<AbandonBillByIdsRequest> implements Validator<AbandonBillByIdsRequest> {

    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    private SalesbillDbManager salesbillManager;

    @Override
    public boolean accept(ValidatorContext validatorContext, AbandonBillByIdsRequest abandonBillByIdsRequest) {
        // Accepting unconditionally means the fluent chain always runs validate for this request.
        return true;
    }

    @Override
    public boolean validate(ValidatorContext context, AbandonBillByIdsRequest abandonBillByIdsRequest) {
        //1.验证参数不能为空；2.作废原因不能为空
        if (null == abandonBillByIdsRequest) {
            context.addError(ValidationError.create("作废失败,请求参数不能为空."));
            return false;
        }
        // The trimmed reason is written back into the request, so a reason of only spaces becomes
        // empty and fails the next check, and later steps see the trimmed text.
        abandonBillByIdsRequest.setDesc(StringUtils.trim(abandonBillByIdsRequest.getDesc()));
        if (StringUtils.isEmpty(abandonBillByIdsRequest.getDesc())) {
            context.addError(ValidationError.create("作废失败,作废原因不能为空."));
            return false;
        }

        //去除重复元素,如果长度不一致,表示有重复元素,给参数重新赋值
        List<Long> salesBillIdList = abandonBillByIdsRequest.getBillIdList().stream()
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
        // Nulls and repeats were removed first, so a list holding only nulls lands here as empty.
        if (CollectionUtils.isEmpty(salesBillIdList)) {
            context.addError(ValidationError.create("作废失败,请选择要作废的单据."));
            return false;
        }
        // The request is replaced only when something was removed; for example [5, 7, 5, null]
        // becomes [5, 7], and the lookup below uses those two ids.
        if (salesBillIdList.size() != abandonBillByIdsRequest.getBillIdList().size()) {
            abandonBillByIdsRequest.setBillIdList(salesBillIdList);
        }


        //2.判断单据存不存在
        List<OrdSalesbillEntity> ordSalesbillEntityList =
                salesbillManager.getOrdSalesbillEntityByIds(abandonBillByIdsRequest.getBillIdList(), SalesBillStatus.NORMAL);

        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            context.addError(ValidationError.create("作废失败,待作废的单据无法找到."));
            return false;
        }

        // This compares against the deduplicated count: if only bill 5 of [5, 7] is found in
        // normal status, sizes 1 and 2 differ and the abandon is refused.
        if (ordSalesbillEntityList.size() != salesBillIdList.size()) {
            context.addError(ValidationError.create("作废失败,待作废的单据信息不能全部找到."));
            return false;
        }

        //3.单据作废条件 1.待处理的单据 2.并且没有跨单据合并操作
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            if (!ordSalesbillEntity.getUploadConfirmFlag().equals(SalesBillCatalog.CONFIRMING.value())) {
                context.addError(ValidationError.create(String.format("作废失败,待作废的单据【%s】非【待处理】状态.", ordSalesbillEntity.getSalesbillId().toString())));
                return false;
            }

            // This counts active merge relations where this bill is the source; any such row
            // blocks abandoning, and the query runs once per bill inside the loop.
            OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
            OrdSalesbillSourceRelExample.Criteria criteria = ordSalesbillSourceRelExample.createCriteria();
            criteria.andSourceSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId());
            criteria.andRelStatusEqualTo(BillHistoryStatus.NORMAL.value());
            criteria.andRelTypeEqualTo(BillOperationType.MERGE.value());
            long count = ordSalesbillSourceRelDao.countByExample(ordSalesbillSourceRelExample);
            if (count > 0) {
                context.addError(ValidationError.create(String.format("作废失败,待作废的单据【%s】经历过跨单据合并操作.", ordSalesbillEntity.getSalesbillId().toString())));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, AbandonBillByIdsRequest abandonBillByIdsRequest) {
    }
}
