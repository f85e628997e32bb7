/*
 * Builds notification requests for the message service and uploads files to object storage. Three
 * send methods fill an MsOperateMessageRequest with a timestamped title, group, operator fields
 * and two IDs drawn from the ID generator, then pass it to the message client. They differ in
 * recipients, error handling and the appid they report. The two upload methods push a local file
 * or a stream to the SELLER storage module and return a key or a download URL, with null on
 * failure. Group members for the broadcast come from the local user-center cache.
 */
package com.calnelor.phoenix.bill.manager;

import com.calnelor.domain.user.UserDto;
import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.message.MessageClient;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.jsonwebtoken.lang.Strings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MessageHelper {

    private static final Logger logger = LoggerFactory.getLogger(MessageHelper.class);

    private MessageClient messageClient;
    private IDGenerator iDGenerator;

    private OssUtil ossUtil;

    /**
     * The user-center cache is injected on the field while the other collaborators come through
     * the constructor; only sendAutoMakeoutMessage reads it, to list a group's users.
     */
    @Autowired
    LocalUcenterExternalCacheManager localUcenterExternalCacheManager;

    @Autowired
    public MessageHelper(MessageClient messageClient, IDGenerator iDGenerator, OssUtil ossUtil) {
        this.messageClient = messageClient;
        this.iDGenerator = iDGenerator;
        this.ossUtil = ossUtil;
    }


    /**
     * 发送业务单整单拆分通知
     */
    public MsOperateMessageResponse sendBillSplitMessage(UserInfo userInfo, String message) {
        MsOperateMessageRequest request = new MsOperateMessageRequest();
        // A new SimpleDateFormat is built per call because that class is not thread-safe and this
        // service is a shared singleton.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        request.setMessageTitle(sdf.format(new Date()) + ",业务单整单拆分通知");
        request.setGroupId(userInfo.getGroupId());
        request.setMessageContent(message);
        // Message ID and rid come from two separate nextId calls, so each request carries two
        // generated identifiers.
        request.setMessageId(iDGenerator.nextId());
        request.setMessageType(1);
        request.setMessageValue(1L);
        // Only the calling user receives this message, even though the group ID is also set.
        request.setUserId(userInfo.getUserId());
        request.setAppid("bill-service");
        request.setDoType(MsDoBase.DoTypeEnum.I);
        request.setOperater(userInfo.getUserName());
        request.setOperaterid(String.valueOf(userInfo.getUserId()));
        request.setRid(String.valueOf(iDGenerator.nextId()));
        return messageClient.operateMessage(request);
    }


    /**
     * 向集团下所有用户发送自动开票通知
     */
    public MsOperateMessageResponse sendAutoMakeoutMessage(UserInfo userInfo, String messageTitle, String message) {
        MsOperateMessageRequest request = new MsOperateMessageRequest();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The caller's title is appended directly after the timestamp, so any separator must be
        // part of messageTitle, unlike sendBillSplitMessage which adds its own comma.
        request.setMessageTitle(sdf.format(new Date()) + messageTitle);
        request.setGroupId(userInfo.getGroupId());
        request.setMessageContent(message);
        Long groupId = userInfo.getGroupId();
        List<UserDto> userList = localUcenterExternalCacheManager.getUsersByGroupId(groupId);
        // With no users in the group nothing is sent and null is returned, so callers must handle
        // a null response.
        if(CollectionUtils.isEmpty(userList)) {
            logger.error("@sendAutoMakeoutMessage ucenter.userList is empty. request: " + CommonTools.describeBean(request));
            return null;
        }
        List<Long> userIds = userList.stream().map(o -> o.getId()).collect(Collectors.toList());
        // Recipients are the group's user IDs joined with commas, e.g. users 11 and 12 become
        // "11,12"; no single userId is set on this request.
        request.setUserIdList(Strings.collectionToDelimitedString(userIds, ","));
        request.setMessageId(iDGenerator.nextId());
        request.setMessageType(1);
        request.setMessageValue(1L);
        request.setAppid("bill-service");
        request.setDoType(MsDoBase.DoTypeEnum.I);
        request.setOperater(userInfo.getUserName());
        request.setOperaterid(String.valueOf(userInfo.getUserId()));
        request.setRid(String.valueOf(iDGenerator.nextId()));
        logger.info("@sendAutoMakeoutMessage request : "+CommonTools.describeBean(request));
        MsOperateMessageResponse response = messageClient.operateMessage(request);
        logger.info("@sendAutoMakeoutMessage response : "+CommonTools.describeBean(response));
        return response;
    }

    /**
     * 发送文件下载通知消息
     */
    public void sendMessage(UserInfo userSessionInfo, String fileName, String key,Date date) {
        // Every failure, from building the URL to sending, is logged and swallowed, so callers get
        // no signal that the notice was not delivered.
        try {
            logger.info("userSessionInfo = {}",  JsonUtils.writeObjectToFastJson(userSessionInfo));
            MsOperateMessageRequest request = new MsOperateMessageRequest();
            // Uses the passed date rather than the current time, at minute precision, and reports
            // the appid "phoenix-contract-service" unlike the other senders.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            request.setMessageTitle(sdf.format(date)+",文件【" + fileName+"】");
            // The message links to a platform download URL derived from the storage key passed in.
            request.setMessageUrl(ossUtil.fileKeyToDownloadUrlViaPlatform(key));
            logger.info("ossUtil.fileKeyToDownloadUrlViaPlatform(key)-->:{}",ossUtil.fileKeyToDownloadUrlViaPlatform(key));
            request.setGroupId(userSessionInfo.getGroupId());
            request.setMessageContent("详见下载文件");
            request.setMessageId(iDGenerator.nextId());
            request.setMessageType(1);
            request.setMessageValue(1L);
            request.setUserId(userSessionInfo.getUserId());
            request.setAppid("phoenix-contract-service");
            request.setDoType(MsDoBase.DoTypeEnum.I);
            request.setOperater(userSessionInfo.getUserName());
            request.setOperaterid(String.valueOf(userSessionInfo.getUserId()));
            request.setRid(String.valueOf(iDGenerator.nextId()));
            MsOperateMessageResponse reponse = messageClient.operateMessage(request);
            logger.info("reponse:{}",JsonUtils.writeObjectToFastJson(reponse));
        }catch (Exception e){
            e.printStackTrace();
            logger.error("sendMessage(UserInfo userInfo, String fileName, String key,Date date) err!");
        }
    }


    //上传文件
    public String  putFile(String filePath){
        File localFile = null;
        String key = null;
        try {
            localFile = new File(filePath);
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            key =  ossUtil.uploadFile(filePath, Module.SELLER,true);
            localFile.delete();
        } catch (Exception e) {
            logger.error("上传文件到oss发生异常",e);
            return null ;
        }finally {
            if(localFile != null){
                localFile.delete();
            }
        }
        return key;
    }

    /**
     * Takes ownership of the stream and always closes it. Returns the platform download URL, or
     * the given key unchanged if the conversion fails, and null if the upload fails.
     */
    public String  putInputStream(String key, InputStream inputStream) {

        // If the upload throws, null is returned, but the finally block still closes the stream
        // before the method exits.
        try {
            ossUtil.uploadFileByInputStream(key, inputStream, Module.SELLER,true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // A failure to close is only printed and does not change the returned value.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            key = ossUtil.fileKeyToDownloadUrlViaPlatform(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }
}
