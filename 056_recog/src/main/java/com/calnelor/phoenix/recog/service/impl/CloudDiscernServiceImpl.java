/*
 * Sends one file to cloud recognition by choosing a RecFileSuffixEnum handler from the file URL's
 * extension, then records the outcome on the file row. On code OK the row gets the task id, start
 * time and DISCERNING status; any other code marks it DISCERNED. Exceptions, including those from
 * a null URL, are logged and leave the row unchanged.
 */
package com.calnelor.phoenix.recog.service.impl;

import cn.hutool.core.date.DateUtil;

import com.calnelor.phoenix.recog.client.discern.model.DiscernResponse;
import com.calnelor.phoenix.recog.client.discern.model.DiscernResult;
import com.calnelor.phoenix.recog.common.enums.RecFileSuffixEnum;
import com.calnelor.phoenix.recog.common.enums.RecStatusEnum;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.service.CloudDiscernService;
import com.calnelor.xplatframework.model.Response;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CloudDiscernServiceImpl implements CloudDiscernService {

    private static final Logger log = LoggerFactory.getLogger(CloudDiscernServiceImpl.class);

    @Resource
    private RecFileDao recFileDao;

    @Override
    public void send(RecFileEntity recFileEntity) {
        String fileUrl = recFileEntity.getFileUrl();

        try {
            // The suffix is everything after the last dot, e.g. img/a.pdf gives pdf; a URL with no
            // dot gives the whole URL, since lastIndexOf returns -1 and the substring starts at 0.
            String fileSuffix = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
            DiscernResponse discernResponse = RecFileSuffixEnum.fromValueOrDefaultImage(fileSuffix)
                    .sendCloudDiscern(recFileEntity, fileSuffix);

            // A fresh entity with only id, updater and update time is used so the selective update
            // writes just these and the outcome fields below, leaving other stored columns as they
            // are.
            RecFileEntity updateRecFile = new RecFileEntity();
            updateRecFile.setId(recFileEntity.getId());
            updateRecFile.setUpdateUserId(recFileEntity.getUpdateUserId());
            updateRecFile.setUpdateTime(DateUtil.date());

            if (Response.OK.equals(discernResponse.getCode())) {
                String taskId = "";
                DiscernResult discernResult = discernResponse.getResult();
                // A success without a result keeps the empty task id, which is still written to
                // the row.
                if (discernResult != null) {
                    taskId = discernResult.getTaskId();
                }
                log.info("云识别任务创建成功，文件地址: {} 任务Id: {}", fileUrl, taskId);
                updateRecFile.setTaskId(taskId);
                updateRecFile.setRecStartTime(DateUtil.date());
                updateRecFile.setRecStatus(RecStatusEnum.DISCERNING.value());
            } else {
                log.info("云识别任务创建失败，文件地址: {} 消息：{}", fileUrl, discernResponse.getMessage());
                updateRecFile.setRecStatus(RecStatusEnum.DISCERNED.value());
            }
            recFileDao.updateByPrimaryKeySelective(updateRecFile);
        } catch (Exception e) {
            log.error("云识别任务创建失败，文件地址: {} 异常: {}", fileUrl, e);
        }
    }
}
