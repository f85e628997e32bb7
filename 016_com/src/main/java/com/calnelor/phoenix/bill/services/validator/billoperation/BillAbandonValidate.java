/*
 * Checks a request to abandon sales bills before it is carried out, recording one error in the
 * validator context and stopping at the first rule that fails. It trims the reason, drops null and
 * duplicate ids and writes the cleaned list back into the request. It then loads the bills through
 * the db manager with NORMAL status and checks each one. A bill passes only if it is in the
 * confirming state and has no active merge relation as a source bill.
 */
package com.calnelor.phoenix.bill.services.validator.billoperation;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.model.AbandonBillByIdsRequest;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;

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
    public boolean accept(ValidatorContext context, AbandonBillByIdsRequest param) {
        // The validator runs for every request; there is no filtering here.
        return true;
    }

    @Override
    public boolean validate(ValidatorContext context, AbandonBillByIdsRequest abandonBillByIdsRequest) {

        //  base check，包括请求参数是否为空，原因描述是否为空
        if (null == abandonBillByIdsRequest) {
            context.addError(ValidationError.create("作废失败,请求参数不能为空."));
            return false;
        }

        // The trimmed reason is written back to the request, so a reason made only of whitespace
        // becomes empty and is rejected below.
        abandonBillByIdsRequest.setDesc(StringUtils.trim(abandonBillByIdsRequest.getDesc()));
        if (StringUtils.isEmpty(abandonBillByIdsRequest.getDesc())) {
            context.addError(ValidationError.create("作废失败,作废原因不能为空."));
            return false;
        }

        // Nulls and repeats are removed, for example ids [3, null, 3, 5] become [3, 5], and an
        // all-null list is rejected as empty.
        List<Long> salesBillIdList = abandonBillByIdsRequest.getBillIdList().stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(salesBillIdList)) {
            context.addError(ValidationError.create("作废失败,请选择要作废的单据."));
            return false;
        }
        // The cleaned list replaces the original only when they differ, so the lookup and the size
        // check below both work on distinct ids.
        if (abandonBillByIdsRequest.getBillIdList().size() != salesBillIdList.size()) {
            abandonBillByIdsRequest.setBillIdList(salesBillIdList);
        }
        //  根据ids列表查看是否存在，如果不存在，返回报错信息
        List<OrdSalesbillEntity> ordSalesbillEntityList = salesbillManager.getNormalBillsBy(abandonBillByIdsRequest.getBillIdList(), SalesBillStatus.NORMAL, null);
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            context.addError(ValidationError.create("作废失败,待作废的单据无法找到."));
            return false;
        }
        // A partial match fails the whole request, for example ids [3, 5] where only bill 3 is
        // found in NORMAL status gives 1 against 2.
        if (ordSalesbillEntityList.size() != salesBillIdList.size()) {
            context.addError(ValidationError.create("作废失败,待作废的单据信息不能全部找到."));
            return false;
        }

        //  查看是否能够作废：须为待处理状态，且未经历过跨单据合并操作
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            // Checking stops at the first bill that is not in the confirming state, and only that
            // bill is named in the error.
            if (!ordSalesbillEntity.getUploadConfirmFlag().equals(SalesBillCatalog.CONFIRMING.value())) {
                context.addError(ValidationError.create(String.format("作废失败,待作废的单据【%s】非【待处理】状态.", ordSalesbillEntity.getSalesbillId().toString())));
                return false;
            }

            // Counts relations in which this bill is the source of a merge that is still in normal
            // status.
            OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
            OrdSalesbillSourceRelExample.Criteria criteria = ordSalesbillSourceRelExample.createCriteria();
            criteria.andSourceSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId());
            criteria.andRelStatusEqualTo(BillHistoryStatus.NORMAL.value());
            criteria.andRelTypeEqualTo(BillOperationType.MERGE.value());

            long count = ordSalesbillSourceRelDao.countByExample(ordSalesbillSourceRelExample);
            // A single such relation is enough to reject the whole request.
            if (count > 0) {
                context.addError(ValidationError.create(String.format("作废失败,待作废的单据【%s】经历过跨单据合并操作.", ordSalesbillEntity.getSalesbillId().toString())));
                return false;
            }
        }

        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, AbandonBillByIdsRequest param) {
    }
}
