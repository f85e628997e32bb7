/*
 * Request beans for service API entries: Query holds lookup criteria, Save the fields for creating
 * an entry, and Update reuses Save by inheritance and adds the target id. Save nests a
 * BindResources that links a batch of resource ids to the API in either additive or overwriting
 * mode. Response is empty, and no class has logic of its own.
 */
package com.calnelor.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.constraints.Range;
import org.springframework.web.bind.annotation.RequestMethod;

public interface ServiceApiModel {

    interface Response {

    }

    interface Request {

        @Setter
        @Getter
        @ApiModel("服务Api查询参数")
        class Query {

            @ApiModelProperty("租户id")
            private Long tenantId;

            @ApiModelProperty("资源码id")
            private Long resourceId;

            @ApiModelProperty("资源码code")
            private String resourceCode;

            @ApiModelProperty("服务Api接口id")
            private Long serviceApiId;

            @ApiModelProperty("服务Api接口类名路径")
            private String serviceApiPath;

            @ApiModelProperty("请求url")
            private String serviceApiUrl;

            @ApiModelProperty("Http请求方法")
            private RequestMethod requestMethod;

            @ApiModelProperty("appid")
            private Long appId;

            @ApiModelProperty("路由id")
            private Long routeId;

            @ApiModelProperty(value = "跳过鉴权",notes = "1:跳过, 0:不跳过")
            private Boolean skipAuth;

            @ApiModelProperty(value = "跳过认证",notes = "1:跳过, 0:不跳过")
            private Boolean skipCheck;

            @ApiModelProperty("服务Api接口名称")
            private String serviceApiName;

            @Range(min = 0, max = 1)
            @ApiModelProperty(value = "启用状态",notes = "1:启用, 0:注销")
            private Integer status;
        }

        @Setter
        @Getter
        @ApiModel("服务Api创建参数")
        class Save {
            @ApiModelProperty("服务Api接口类名路径")
            private String serviceApiPath;

            @ApiModelProperty("请求url")
            private String serviceApiUrl;

            @ApiModelProperty("Http请求方法")
            private RequestMethod requestMethod;

            @ApiModelProperty("appid")
            private Long appId;

            @ApiModelProperty("路由id")
            private Long routeId;

            @ApiModelProperty(value = "跳过鉴权",notes = "1:跳过, 0:不跳过")
            private Boolean skipAuth;

            @ApiModelProperty(value = "跳过认证",notes = "1:跳过, 0:不跳过")
            private Boolean skipCheck;

            @ApiModelProperty("服务Api接口名称")
            private String serviceApiName;

            @Range(min = 0, max = 1)
            @ApiModelProperty(value = "启用状态",notes = "1:启用, 0:注销")
            private Integer status;

            /**
             * Hidden from the generated API docs, so clients are not shown it even though it
             * remains a settable property.
             */
            @ApiModelProperty(value = "服务Api接口hash",hidden = true)
            private String    hash;

            @ApiModelProperty(value = "接口批量绑定资源码")
            private BindResources bindResources;
        }

        @Setter
        @Getter
        @ApiModel("服务Api保存参数")
        class Update extends Save {
            @ApiModelProperty("服务Api接口id")
            private Long serviceApiId;
        }


        @Setter
        @Getter
        @ApiModel("接口批量绑定资源码")
        class BindResources {
            /**
             * Per the notes, true makes the submitted ids the full set, removing relations for ids
             * not listed, while false only adds. Lombok names the accessors isOverwrite() and
             * setOverwrite(), so bean binders see the property as overwrite.
             */
            @ApiModelProperty(value = "是否覆盖", notes = "是: 表示报文中的资源码id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            boolean isOverwrite;

            @ApiModelProperty("资源码id集合")
            List<Long> resourceIds;

        }
    }
}
