/*
 * Reply for the template list endpoint: BaseResponse's code and message plus a list of
 * TemplateFile, built through the fail and ok factories.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "获取导入模板响应")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImportTemplateResponse extends BaseResponse {

    /**
     * Sets the code to the inherited Fail constant and leaves result null, so only code and
     * message reach the client.
     */
    public static  ImportTemplateResponse fail(String msg){
        ImportTemplateResponse response = new ImportTemplateResponse();
        response.setResult(null);
        response.setCode(Fail);
        response.setMessage(msg);
        return response;
    }
    /**
     * An empty list is still serialised as [], since NON_NULL drops only nulls. A null list is
     * dropped just as in fail.
     */
    public static  ImportTemplateResponse ok(String msg,List<TemplateFile> result){
        ImportTemplateResponse response = new ImportTemplateResponse();
        response.setResult(null);
        response.setCode(OK);
        response.setMessage(msg);
        response.setResult(result);
        return response;
    }
    @ApiModelProperty("模板文件列表")
    @JsonProperty("result")
    private List<TemplateFile> result ;//模板文件列表

    public List<TemplateFile> getResult() {
        return result;
    }

    public void setResult(List<TemplateFile> result) {
        this.result = result;
    }
}
