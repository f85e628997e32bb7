package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

/**
 * @Description 文件下载接口 响应类
 */
@Data
public class DownLoadResponse extends RecResponse<Void> {



}
