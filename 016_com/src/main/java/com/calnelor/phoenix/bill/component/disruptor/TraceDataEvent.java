package com.calnelor.phoenix.bill.component.disruptor;

import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.ArrayList;
import java.util.Map;

import lombok.Data;

@Data
public class TraceDataEvent {

    /**
     * UPDATE makes the handler update an existing row by id, and any other value, including null,
     * makes it insert a new row.
     */
    private OperationType operationType;
    private Long id; //主键id
    private UserInfo userInfo;  // 用户信息

    private String traceId; //调用链ID
    private Map<String, String> options;  // 透传信息
    private ArrayList<Object> args;  // 入参
    private ArrayList<String> argTypes;  // 入参类型

    private String destination;    //方法名称
    private String businessNo;      //业务ID

    private long duration;         // 耗时
    private Long nextId;            //下一节点id
    private Long parentId;       //父节点id

    /**
     * The producer copies this value, but the handler writes 0 on insert.
     */
    private Integer retryAttempts;  //重试次数
    private Integer processFlag;  // 运行标识
    private String processResult; //运行结果

}
