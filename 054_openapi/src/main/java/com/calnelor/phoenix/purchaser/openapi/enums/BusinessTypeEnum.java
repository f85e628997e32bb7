/*
 * Maps each numeric business type, 1 to 13, to a constant whose own precheck validates a
 * BusinessStatusChangeRequest and, if it passes, hands it to PimInvoiceService. Each precheck
 * first checks the request's identifiers and then checks businessStatus against the status enum
 * for that type. At the first problem it returns a failed PimResponse with a Chinese message.
 * CHARGEBYNO and PAYMENTBYNO need only a bill number and run the change asynchronously. Every
 * other type needs both invoice number and invoice code and runs it synchronously. No state is
 * kept between calls, and the service bean is fetched again on each call.
 */
package com.calnelor.phoenix.purchaser.openapi.enums;

import com.calnelor.phoenix.purchaser.openapi.model.BusinessStatusChangeRequest;
import com.calnelor.phoenix.purchaser.openapi.model.PimResponse;
import com.calnelor.phoenix.purchaser.openapi.service.PimInvoiceService;
import com.calnelor.phoenix.tools.enums.base.IEnumValue;
import com.calnelor.phoenix.tools.util.SpringContextUtil;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;

/**
 * 业务状态类型枚举
 */
public enum BusinessTypeEnum implements IEnumValue {
    /**审核状态变更*/
    AUDIT(1,"审核状态变更"){
        // Audit changes are keyed by invoice: both invoice number and code are required, and the
        // status is checked against ChargeUpStatusEnum, so only 0, 1 and 2 pass.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            // This response is only ever returned on failure; on success the result comes straight
            // from the service.
            PimResponse response = new PimResponse();

            // Referring to SEND_STATUS, which is declared later, is legal here because this body
            // runs only after every constant exists. Its code 12 is neither 5 nor 7, so both
            // fields must be non-empty: invoiceNo "123" with a null invoiceCode fails here.
            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus())==null) {
                // Reached only after the invoice check passed; a businessStatus of 3 finds no
                // ChargeUpStatusEnum constant and is rejected here.
                return response.code(Response.Fail).message("错误的审核状态");
            }

            // Enum constants are not Spring beans and cannot have the service injected, so it is
            // looked up from the application context at call time.
            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            // The third argument is a fresh empty list on every call, so nothing carries over
            // between requests.
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }
    },
    /**付款状态变更 根据发票号码和发票代码*/
    PAYMENT(2, "付款状态变更"){
        // Same rules and flow as AUDIT; only the status error message differs.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {

            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的付款状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }
    },
    /**核销状态变更*/
    SALECONFIRM(3, "核销状态变更"){
        // Same rules as AUDIT, including validation against ChargeUpStatusEnum values 0 to 2.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的核销状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }
    },
    /**
     * 记账证状态变更
     **/
    CHARGE(4, "记账状态变更") {
        // Same invoice-keyed rules as AUDIT; the by-bill-number variant is CHARGEBYNO.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的记账状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }

    },
    /**
     * 根据单号修改发票的记账状态
     **/
    CHARGEBYNO(5, "记账状态变更根据业务单号") {
        // Keyed by salesbillNo instead of invoice: invoice number and code are not checked at all,
        // and a null or empty bill number fails first.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if (StringUtils.isEmpty(request.getSalesbillNo())) {
                return response.code(Response.Fail).message("单据号不能为空");
            }
            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus()) == null) {
                return response.code(Response.Fail).message("错误的记账状态");
            }
            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            // Unlike the invoice-keyed types, this hands the request to the asynchronous service
            // path.
            return pimService.doBusinessStatusChangeAsync(request, user, Lists.newArrayList());

        }

    },
    /**报账状态变更*/
    REPORT(6, "报账状态变更") {
        // Same invoice-keyed rules as AUDIT, with its own error message.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的报账状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }
    },
    /**
     * 根据单据号修改付款状态
     * */
    PAYMENTBYNO(7, "单据付款状态变更"){
        // Mirrors CHARGEBYNO: only salesbillNo is required, the status must be 0 to 2, and the
        // change runs asynchronously.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if (StringUtils.isEmpty(request.getSalesbillNo())) {
                return response.code(Response.Fail).message("单据号不能为空");
            }
            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus()) == null) {
                return response.code(Response.Fail).message("错误的付款状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeAsync(request, user, Lists.newArrayList());

        }
    },
    /** 签收状态变更*/
    SIGNFOR(8, "签收状态变更"){
        // Same invoice-keyed rules as AUDIT, with its own error message.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的签收状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }
    },
    /** 配单状态变更*/
    MATCH(9, "配单状态变更"){
        // Validates against MatchStatusEnum instead, so 0, 1, 2 and 4 pass, while 3 fails even
        // though every ChargeUpStatusEnum-based type accepts it.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (MatchStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的配单状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }
    },
    /** 退回操作*/
    RETREAT(10, "退回操作") {
        // The status is checked against RetreatStatusEnum after the usual invoice-number and
        // invoice-code check.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (RetreatStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的退回状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }

    },
    /**
     * 报销状态变更
     * */
    REIMBURSEMENT(11, "报销状态变更"){
        // The status is checked against ReimbursementStatusEnum, so 0 to 3 pass and 4 or above
        // fail.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (ReimbursementStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的报销状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }
    },
    /**
     * 数据协同下发状态变更
     * */
    SEND_STATUS(12, "数据协同下发状态变更"){
        // Same invoice-keyed rules as AUDIT, with the status validated against ChargeUpStatusEnum.
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            if(!checkInvoiceNoAndCode(SEND_STATUS.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (ChargeUpStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的下发状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }
    },
    /** 配单状态变更（拼接业务单号）*/
    MATCH_BILL_JOINT(13, "配单状态变更（拼接业务单号）") {
        @Override
        public PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user) {
            PimResponse response = new PimResponse();

            // Passes its own code, 13, rather than 12, but the outcome is the same, since only 5
            // and 7 skip the invoice check.
            if(!checkInvoiceNoAndCode(MATCH_BILL_JOINT.code(),request.getInvoiceNo(), request.getInvoiceCode())){
                return response.code(Response.Fail).message("发票号码或发票代码不能为空!");
            }

            //1、状态校验
            if (MatchStatusEnum.fromValue(request.getBusinessStatus())==null) {
                return response.code(Response.Fail).message("错误的配单状态");
            }

            PimInvoiceService pimService = SpringContextUtil.getBean(PimInvoiceService.class);
            return pimService.doBusinessStatusChangeSync(request,user, Lists.newArrayList());

        }

    },
    /**
     * Because precheck is abstract, any constant added before this semicolon must supply its own
     * precheck body or the enum will not compile.
     */
    ;

    /**
     * The numeric type id returned by both value() and code(); the constants use the distinct
     * values 1 to 13.
     */
    private final Integer code;
    private final String msg;

    BusinessTypeEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public Integer value() {
        return code;
    }
    /**
     * 参数校验
     * @param request
     * @param user
     * @return PimResponse
     */
    public abstract PimResponse precheck(BusinessStatusChangeRequest request, IAuthorizedUser user);

    /**
     * Returns true at once for codes 5 (CHARGEBYNO) and 7 (PAYMENTBYNO); for any other code, both
     * strings must be non-null and non-empty. Every caller in this enum passes 12 or 13, so
     * callers always need both fields. For example, (12, "123", "") returns false.
     */
    public static boolean checkInvoiceNoAndCode(int code, String invoiceNo, String invoiceCode) {
        boolean isContant = code == PAYMENTBYNO.code() ||code == CHARGEBYNO.code() ? Boolean.TRUE : Boolean.FALSE;
        if (isContant) {
            return Boolean.TRUE;
        } else if (!StringUtils.isEmpty(invoiceNo) && !StringUtils.isEmpty(invoiceCode)) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Returns the same field as value().
     */
    public Integer code() {
        return code;
    }

    /**
     * The Chinese description of the business type.
     */
    public String msg() {
        return msg;
    }
}
