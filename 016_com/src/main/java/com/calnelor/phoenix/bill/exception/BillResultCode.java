/*
 * Result codes and messages for the framework's IResultCode, grouped by numeric range: request
 * errors in the 10000s, file errors in the 30000s, internal errors in the 40000s, data errors in
 * the 50000s, interface errors in the 60000s and permission errors in the 70000s.
 */
package com.calnelor.phoenix.bill.exception;

import com.calnelor.xplatframework.exception.IResultCode;

public enum BillResultCode implements IResultCode {

  /**
   * SUCCESS alone uses 1, which is outside every error range.
   */
  SUCCESS(1, "成功"),

  /*10000～10999 ====== 与请求相关的错误*/
  PARAM_IS_INVALID(10001, "参数无效"),
  PARAM_IS_BLANK(10002, "参数为空"),
  PARAM_TYPE_BIND_ERROR(10003, "参数类型错误"),
  PARAM_NOT_COMPLETE(10004, "参数缺失"),

  /*30000～30999 ====== 与文件相关的错误*/
  FILE_UPLOAD_ERROR(30001, "导入文件上传失败"),

  /*40000～49999 ====== 与内部服务相关的错误*/
  SYSTEM_INNER_ERROR(40001, "系统繁忙，请稍后重试"),


  /*50000～59999 ====== 与数据相关的错误*/
  DATA_NOT_FOUND(50001, "数据未找到"),
  DATA_IS_WRONG(50002, "数据有误"),
  DATA_ALREADY_EXISTED(50003, "数据已存在"),

  /*60000～60999 ====== 接口报错*/
  INTERFACE_INNER_INVOKE_ERROR(60001, "内部系统接口调用异常"),
  INTERFACE_OUTTER_INVOKE_ERROR(60002, "外部系统接口调用异常"),
  INTERFACE_FORBID_VISIT(60003, "该接口禁止访问"),
  INTERFACE_ADDRESS_INVALID(60004, "接口地址无效"),
  INTERFACE_REQUEST_TIMEOUT(60005, "接口请求超时"),
  INTERFACE_EXCEED_LOAD(60006, "接口负载过高"),

  /*70000～70999 ===== 权限相关的错误*/
  PERMISSION_NO_ACCESS(70001, "无访问权限");


  /**
   * The code is a boxed Integer, as getCode returns it, and each constant passes a literal, so it
   * is never null.
   */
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
