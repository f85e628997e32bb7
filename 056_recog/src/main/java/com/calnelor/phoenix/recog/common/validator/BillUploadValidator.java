/*
 * Validates a bill upload request for the fluent-validator chain by checking required fields, the
 * section list, whether bill numbers exist in the repository for the request's group, and a Redis
 * key that guards against repeated submission. Every check runs inside one try block, so the first
 * exception ends validation. Its message goes into the ValidatorContext and false is returned. The
 * repository and RedisUtil are injected once and shared by all calls.
 */
package com.calnelor.phoenix.recog.common.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.recog.api.model.MSBillUploadRequest;
import com.calnelor.phoenix.recog.api.model.MSSectionDTO;
import com.calnelor.phoenix.recog.common.enums.BussinessTypeEnum;
import com.calnelor.phoenix.recog.common.enums.SubmitTypeEnum;
import com.calnelor.phoenix.recog.common.util.PreconditionsUtil;
import com.calnelor.phoenix.recog.common.util.RedisKeyUtils;
import com.calnelor.phoenix.recog.repository.repo.BillRepository;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillUploadValidator extends ValidatorHandler<MSBillUploadRequest> implements Validator<MSBillUploadRequest> {

    /**
     * Read only by existBillNo, which counts rows by bill number and group id.
     */
    @Autowired
    private BillRepository billRepository;
    /**
     * Only read here, under the batch key built from the bill number; nothing in this class writes
     * that key.
     */
    @Autowired
    private RedisUtil redisUtil;

    @Override
    public boolean validate(ValidatorContext context, MSBillUploadRequest request) {
        try {
            // The enum is resolved before any check so the same value can serve the submit-type
            // null check and pick the existence branch further down.
            SubmitTypeEnum submitTypeEnum = SubmitTypeEnum.fromValue(request.getSubmitType());
            //校验单据号是否为空
            PreconditionsUtil.checkNotBlank(request.getBillNo(), "单据号不能为空");
            //提交类型
            PreconditionsUtil.checkNotNull(submitTypeEnum, "提交类型不能为空或错误");
            //业务类型
            PreconditionsUtil.checkNotNull(BussinessTypeEnum.fromValue(request.getBussinessType()), "业务类型不能为空");
            //部门代码
            PreconditionsUtil.checkNotEmpty(request.getSections(), "部门和分摊比例不能为空");
            //部门
            Set<String> sectionSet = Sets.newHashSet();
            // The set holds the section codes already seen, so with sections A, B, A the third
            // entry meets the duplicate check. A code is added only after its own entry's checks,
            // so an entry is never compared with itself.
            for (MSSectionDTO sectionDTO : request.getSections()) {
                PreconditionsUtil.checkNotBlank(sectionDTO.getSection(), "部门不能为空");
                PreconditionsUtil.checkArgument(sectionSet.contains(sectionDTO.getSection()), "部门代码不能重复");
                PreconditionsUtil.checkNotNullAndGtZero(sectionDTO.getShareScale(), "分摊比例不能为空且必须大于0");
                sectionSet.add(sectionDTO.getSection());
            }

            //发票影像地址
            PreconditionsUtil.checkNotEmpty(request.getInvoiceUrls(), "发票影像地址不能为空");
            //提交人账号
            PreconditionsUtil.checkNotBlank(request.getSubmitUserAccount(), "提交人账号不能为空");
            // UPDATE looks up both numbers in the request's group. The original bill number is
            // tied to the "does not exist" message and the new bill number to the "already exists"
            // message.
            if (SubmitTypeEnum.UPDATE.equals(submitTypeEnum)) {
                PreconditionsUtil.checkNotBlank(request.getOriginalBillNo(), "原单据号不能为空");
                PreconditionsUtil.checkArgument(!existBillNo(request.getOriginalBillNo(), request.getGroupId()),
                        String.format("原单据号: %s 不存在", request.getOriginalBillNo()));
                PreconditionsUtil.checkArgument(existBillNo(request.getBillNo(), request.getGroupId()),
                        String.format("保存的单据号: %s 已存在", request.getBillNo()));
            } else if (SubmitTypeEnum.DELETE.equals(submitTypeEnum)) {
                // DELETE looks up only the bill being removed.
                PreconditionsUtil.checkArgument(!existBillNo(request.getBillNo(), request.getGroupId()),
                        String.format("删除的单据号: %s 不存在", request.getBillNo()));
            } else {
                // Any submit type other than UPDATE and DELETE gets the same new-bill-number check
                // as the update branch.
                PreconditionsUtil.checkArgument(existBillNo(request.getBillNo(), request.getGroupId()),
                        String.format("保存的单据号: %s 已存在", request.getBillNo()));
            }

            //防重提交
            String batchKey = RedisKeyUtils.getBatchKey(request.getBillNo());
            PreconditionsUtil.checkArgument(null != redisUtil.get(batchKey), "单据:" + request.getBillNo() + "正在处理中,请勿重复提交");

            return true;
        } catch (Exception e) {
            // Exceptions from the repository or Redis end up here too. Only the message is kept,
            // so an exception without one adds null.
            context.addErrorMsg(e.getMessage());
            return false;
        }
    }

    /**
     * Returns true when the count for this bill number and group is above zero.
     */
    private boolean existBillNo(String billNo, Long groupId) {
        try {
            return billRepository.countByBillNoAndGroupId(billNo, groupId) > 0;
        } catch (Exception e) {
            // On a repository failure the error text is handed to checkArgument with a true
            // condition, and false is returned if that call does not throw.
            PreconditionsUtil.checkArgument(true, "单据查询失败: " + e.getMessage());
            return false;
        }
    }

}
