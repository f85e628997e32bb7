/*
 * Defines the result codes this service reports through the IResultCode contract, each pairing an
 * Integer code with a user-facing message.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.xplatframework.exception.IResultCode;

/**
 * Service result state code
 */
public enum BillResultCode implements IResultCode {

     /**
      * Apart from SUCCESS (1), the leading digit of each five-digit code groups the failure: 1 for
      * parameters, 3 for file upload, 4 for system, 5 for data, 6 for interface calls and 7 for
      * permissions.
      */
     SUCCESS(1, "成功"),

     PARAM_IS_INVALID(10001, "参数无效"),
     PARAM_IS_BLANK(10002, "参数为空"),
     PARAM_TYPE_BIND_ERROR(10003, "参数类型错误"),
     PARAM_NOT_COMPLETE(10004, "参数缺失"),

     FILE_UPLOAD_ERROR(30001, "导入文件上传失败"),

     SYSTEM_INNER_ERROR(40001, "系统繁忙，请稍后重试"),

     DATA_NOT_FOUND(50001, "数据未找到"),
     DATA_IS_WRONG(50002, "数据有误"),
     DATA_ALREADY_EXISTED(50003, "数据已存在"),

     INTERFACE_INNER_INVOKE_ERROR(60001, "内部系统接口调用异常"),
     INTERFACE_OUTTER_INVOKE_ERROR(60002, "外部系统接口调用异常"),
     INTERFACE_FORBID_VISIT(60003, "该接口禁止访问"),
     INTERFACE_ADDRESS_INVALID(60004, "接口地址无效"),
     INTERFACE_REQUEST_TIMEOUT(60005, "接口请求超时"),
     INTERFACE_EXCEED_LOAD(60006, "接口负载过高"),

     PERMISSION_NO_ACCESS(70001, "无访问权限");

     private Integer code;
     private String message;

     BillResultCode(Integer code, String message) {
          this.code = code;
          this.message = message;
     }

     @Override
     public Integer getCode() {
          return code;
     }

     @Override
     public String getMessage() {
          return message;
     }
}
