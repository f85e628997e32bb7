/*
 * Provides two steps used around file work: sending an in-site message that points a user at a
 * stored file, and uploading a local file to object storage and then deleting it. Both methods
 * catch every exception, so failures show only in the log and, for putFile, as a null key.
 */
package com.calnelor.phoenix.contract.rabbitmq.message;

import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.contract.client.message.MessageClient;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 站内信
 *
 */

@Service
public class MessageHelper {
    private static final Logger logger = LoggerFactory.getLogger(MessageHelper.class);
    private MessageClient messageClient;
    private IDGenerator iDGenerator;
    private OssUtil ossUtil;

    @Autowired
    public MessageHelper(MessageClient messageClient,IDGenerator iDGenerator,OssUtil ossUtil) {
        this.messageClient = messageClient;
        this.iDGenerator = iDGenerator;
        this.ossUtil = ossUtil;
    }

    /**
     * 站内信
     * @param userSessionInfo
     * @param fileName 文件名字
     * @param key 文件key
     * @param date 操作时间
     */
    public void sendMessage( UserSessionInfo userSessionInfo, String fileName, String key,Date date) {
        try {

            logger.info("userSessionInfo = {}",JsonUtils.writeObjectToFastJson(userSessionInfo));
            MsOperateMessageRequest request = new MsOperateMessageRequest();
            // A new formatter is made on each call, since SimpleDateFormat is not thread-safe and
            // this bean is shared.
            SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The title is the operation time as yyyy-MM-dd HH:mm, a comma, then the file name
            // inside 【】. For example, fileName report.xlsx gives the time followed by
            // ,文件【report.xlsx】.
            request.setMessageTitle(sdf.format(date) + ",文件【" + fileName + "】");
            // 动态下载路径
            request.setMessageUrl(ossUtil.fileKeyToDownloadUrlViaPlatform(key));
            logger.info("ossUtil.fileKeyToDownloadUrlViaPlatform(key)-->:{}",ossUtil.fileKeyToDownloadUrlViaPlatform(key));
            request.setGroupId(userSessionInfo.getGroupId());
            request.setMessageContent("详见下载文件");
            request.setMessageId(iDGenerator.nextId());
            request.setMessageType(1);
            request.setMessageValue(1L);
            request.setUserId(userSessionInfo.getSysUserId());
            request.setAppid("phoenix-contract-service");
            request.setDoType(MsDoBase.DoTypeEnum.I);
            request.setOperater(userSessionInfo.getSysUserName());
            request.setOperaterid(String.valueOf(userSessionInfo.getSysUserId()));
            // This is a second nextId call, separate from the message id set above.
            request.setRid(String.valueOf(iDGenerator.nextId()));
            MsOperateMessageResponse reponse = messageClient.operateMessage(request);
            logger.info("reponse:{}", JsonUtils.writeObjectToFastJson(reponse));
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("sendMessage(UserInfo userInfo, String fileName, String key,Date date) err!");
        }
    }


    /**
     * 上传文件到oss 上
     * @param filePath 文件路径
     * @return
     */
    public String putFile(String filePath) {
        File localFile = null;
        try {
            localFile = new File(filePath);
            // getParentFile is null for a bare name such as "a.xlsx". That throws here, and the
            // method then returns null.
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            //上传文件到oss
            String key = ossUtil.uploadFile(filePath, Module.SELLER, true);
            localFile.delete();
            return key;
        } catch (Exception e) {
            logger.error("上传文件到oss发生异常", e);
            // Callers must treat null as a failed upload.
            return null;
        } finally {
            // This runs on success and on failure alike, so the local file is removed whether or
            // not the upload worked.
            if (localFile != null) {
                localFile.delete();
            }
        }
    }

}
