/*
 * Carries what a client needs to poll an asynchronous task: its id, the polling address, the
 * interval and the maximum number of attempts.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 异步轮询返回
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("异步轮询返回")
public class AsyncTaskResult {

  /**
   * Serialised as a JSON string so a long id keeps full precision in JavaScript clients, whose
   * numbers lose exactness beyond 2^53.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  @ApiModelProperty("任务id")
  private Long taskId;

  @ApiModelProperty("最大轮询次数")
  private Integer maxCount;

  @ApiModelProperty("轮询间隔")
  private Integer interval;

  @ApiModelProperty("轮询地址")
  private String pollingUrl;

}
