/*
 * Sends user notifications and uploads files to object storage. The sendFlag setting picks the
 * channel: 1 sends only through the newer message center over REST (`sendMessageMiddle` →
 * `sendMessageMiddleNew`), 2 sends through both, and any other value sends only through
 * `MessageClient.operateMessage`. Bill-split notices go to one user, auto-makeout failures go to
 * every user of a group fetched from the user center, and file messages carry a download URL built
 * from an OSS key. `putFile` uploads a local file and removes it afterwards.
 */
package com.calnelor.phoenix.bill.services.manager;

import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.bill.core.constants.ErrorLevelContent;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.infrastructure.client.message.MessageClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.MessageMiddleRequest;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 发送消息
 *
 */
@Service
public class MessageHelper {

    /**
     * Shared by all instances; it logs failed sends and the request/response of the auto-makeout
     * path.
     */
    private static final Logger logger = LoggerFactory.getLogger(MessageHelper.class);

    /**
     * Client for the older message interface, used unless sendFlag is 1.
     */
    private MessageClient messageClient;

    /**
     * Gives each older-interface request two fresh ids: one for the message and one for the
     * request code.
     */
    private IDGenerator iDGenerator;

    /**
     * Turns keys into download URLs and uploads files.
     */
    private OssUtil ossUtil;

    /**
     * Posts the new message center requests built in sendMessageMiddleNew.
     */
    private RestTemplateTools restTemplateTools;

    /**
     * Lists the users of a group so the auto-makeout message can go to each of them.
     */
    @Autowired
    private UserCenterService userCenterService;

    /**
     * Sent both as the single receiver app id and as the appId query parameter of the new center
     * URL; it defaults to 20.
     */
    @Value("${user-center.appId:20}")
    private Long appId;

    /**
     * Base URL; the group id and the inbox path are appended per request.
     */
    @Value("${message.api.url:http://message-api.example/api}")
    private String messageUrl;
    /**
     * 消息发送方式（1-仅发送新消息中心；2-新消息中心与原消息接口都发送；其他-仅发送原消息接口）
     */
    @Value("${send.message.flag:2}")
    private int sendFlag;



    /**
     * Everything except userCenterService is constructor-injected.
     */
    @Autowired
    public MessageHelper(MessageClient messageClient, IDGenerator iDGenerator, OssUtil ossUtil, RestTemplateTools restTemplateTools) {
        this.messageClient = messageClient;
        this.iDGenerator = iDGenerator;
        this.ossUtil = ossUtil;
        this.restTemplateTools = restTemplateTools;
    }

    /**
     * Sends the bill-split notice to one user; the title is the current time followed by a fixed
     * suffix.
     */
    public void sendBillSplitMessage(UserInfo userInfo, String message){

        // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String title = sdf.format(new Date())+",业务单整单拆分通知";

        // 发送消息(adopt)
        if(1==sendFlag || 2==sendFlag){
            // No URL is passed, so the new center request has no extend parameters.
            sendMessageMiddle(userInfo, title, message, "");

            // With flag 1 the method stops here; with flag 2 it continues to the older interface
            // as well.
            if(1==sendFlag){
                return;
            }
        }

        MsOperateMessageRequest request = new MsOperateMessageRequest();
        request.setMessageTitle(title);
        request.setGroupId(userInfo.getGroupId());
        request.setMessageContent(message);//消息内容
        request.setMessageId(iDGenerator.nextId());//消息ID由发送方提供
        request.setMessageType(1);//操作类型：0桌面；1信息框； 2桌面+信息框；
        request.setMessageValue(1l);//连接ID
        request.setUserId(userInfo.getUserId());//接收人ID
        request.setAppid("bill-service");//系统标记ID
        request.setDoType(MsDoBase.DoTypeEnum.I);//用户操作类型I:增加；D:删除
        request.setOperater(userInfo.getUserName());//操作者
        request.setOperaterid(String.valueOf(userInfo.getUserId()));//操作者ID
        request.setRid(String.valueOf(iDGenerator.nextId()));//调用者的请求编码

        // The older interface's reply is ignored.
        messageClient.operateMessage(request);
    }

    /**
     * 发送自动开票失败信息
     *
     * @param userInfo
     * @param errorLevelContent
     */
    public void sendAutoMakeoutMessage(UserInfo userInfo, ErrorLevelContent errorLevelContent) {

        // Without a group id nothing can be addressed, so the call only logs and returns.
        Long groupId = userInfo.getGroupId();
        if (null == groupId) {
            logger.error("@sendAutoMakeoutMessage userInfo.getGroupId() is null");
            return;
        }
        // Every user of the group is a receiver; an empty result logs and sends nothing.
        List<UserData> userList = userCenterService.getUserDataByGroupId(groupId);
        if (CollectionUtils.isEmpty(userList)) {
            logger.error("@sendAutoMakeoutMessage ucenter.userList is empty");
            return;
        }
        String message = errorLevelContent.getMessage();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Long> userIds = userList.stream().map(UserData::getId).collect(Collectors.toList());
        String messageTitle = sdf.format(new Date())+errorLevelContent.getTitle();

        // Only the group and user ids are set, which is all sendMessageMiddleNew reads; it is
        // reused and its user id is replaced for each receiver.
        UserInfo sendUserInfo = new UserInfo();
        sendUserInfo.setGroupId(groupId);
        // Built once outside the loop; only the receiver, message id and request code change per
        // user.
        MsOperateMessageRequest request = new MsOperateMessageRequest();
        request.setMessageTitle(messageTitle);
        request.setGroupId(userInfo.getGroupId());
        request.setMessageContent(message);//消息内容
        request.setMessageType(1);//操作类型：0桌面；1信息框； 2桌面+信息框；
        request.setMessageValue(1l);//连接ID
        request.setAppid("bill-service");//系统标记ID
        request.setDoType(MsDoBase.DoTypeEnum.I);//用户操作类型I:增加；D:删除
        request.setOperater(userInfo.getUserName());//操作者
        request.setOperaterid(String.valueOf(userInfo.getUserId()));//操作者ID
        // Exceptions are not caught in this loop, so a failing older-interface call ends it and
        // the remaining users get nothing.
        for (Long userId : userIds) {
            sendUserInfo.setUserId(userId);
            request.setUserId(userId);//接收人ID
            request.setMessageId(iDGenerator.nextId());//消息ID由发送方提供
            request.setRid(String.valueOf(iDGenerator.nextId()));//调用者的请求编码
            // 发送消息(adopt)
            if(1==sendFlag || 2==sendFlag){
                sendMessageMiddle(sendUserInfo, messageTitle, message, "");

                if(1==sendFlag){
                    // With flag 1 this user gets only the new center message and the loop goes on
                    // to the next user.
                    continue;
                }
            }

            // Request and response are logged per user because this path has no other error
            // handling.
            logger.info("@sendAutoMakeoutMessage request : " + CommonTools.describeBean(request));
            MsOperateMessageResponse response = messageClient.operateMessage(request);
            logger.info("@sendAutoMakeoutMessage response : " + CommonTools.describeBean(response));
        }
    }

    /**
     * 发送消息
     * @param userSessionInfo
     * @param fileName
     * @param key
     * @param date
     */
    public void sendMessage(UserInfo userSessionInfo, String fileName, String key,Date date) {
        // Any failure, including building the URL, is only logged and not passed to the caller.
        try {
            logger.info("userSessionInfo = {}", JsonUtils.writeObjectToFastJson(userSessionInfo));
            // The title uses the given date at minute precision followed by the file name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String title = sdf.format(date) + ",文件【"+fileName+"】";
            // The download URL goes into the new center's url extend parameter and into the older
            // request's message URL.
            String url = ossUtil.fileKeyToDownloadUrlViaPlatform(key);
            logger.info("ossUtil.fileKeyToDownloadUrlViaPlatform(key)-->:{}" , url);

            String content = "详见下载文件";

            // 发送消息(adopt)
            if(1==sendFlag || 2==sendFlag){
                sendMessageMiddle(userSessionInfo, title, content, url);

                if(1==sendFlag){
                    return;
                }
            }

            MsOperateMessageRequest request = new MsOperateMessageRequest();
            request.setMessageTitle(title);
            request.setMessageUrl(url);
            request.setGroupId(userSessionInfo.getGroupId());
            request.setMessageContent(content);//消息内容
            request.setMessageId(iDGenerator.nextId());//消息ID由发送方提供
            request.setMessageType(1);//操作类型：0桌面；1信息框； 2桌面+信息框；
            request.setMessageValue(1l);//连接ID
            request.setUserId(userSessionInfo.getUserId());//接收人ID
            // This path tags the older request with a different app id than the other two senders.
            request.setAppid("phoenix-contract-service");//系统标记ID
            request.setDoType(MsDoBase.DoTypeEnum.I);//用户操作类型I:增加；D:删除
            request.setOperater(userSessionInfo.getUserName());//操作者
            request.setOperaterid(String.valueOf(userSessionInfo.getUserId()));//操作者ID
            request.setRid(String.valueOf(iDGenerator.nextId()));//调用者的请求编码

            MsOperateMessageResponse reponse = messageClient.operateMessage(request);
            logger.info("reponse:{}", JsonUtils.writeObjectToFastJson(reponse));
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("sendMessage(UserInfo userInfo, String fileName, String key,Date date) err!");
        }
    }

    /**
     * An empty or null url gives an empty map, and sendMessageMiddleNew then leaves extendParam
     * unset.
     */
    public void sendMessageMiddle(UserInfo userInfo, String title, String content, String url) {
        HashMap<String, String> extendParam = new HashMap<>();
        if(!StringUtils.isEmpty(url)){
            extendParam.put("url", url);
        }

        sendMessageMiddleNew(userInfo, title, content, extendParam);
    }

    /**
     * Builds one request for one receiver and one app and posts it to the group's inbox path; a
     * failure is logged and swallowed.
     */
    public void sendMessageMiddleNew(UserInfo userInfo, String title, String content, HashMap<String,String> extendParam) {

        try {

            MessageMiddleRequest request = new MessageMiddleRequest();
            request.setTitle(title);//消息标题
            // Content is cut to its first 2000 characters; commons-lang3 substring returns null
            // for null content.
            request.setContent(org.apache.commons.lang3.StringUtils.substring(content, 0, 2000));//消息内容,截取前2000个字符
            List<Long> receiverIdList = new ArrayList<>();
            receiverIdList.add(Long.valueOf(userInfo.getUserId()));
            request.setReceiverIds(receiverIdList);
            List<Long> receiverAppIdList = new ArrayList<>();
            receiverAppIdList.add(appId);
            request.setReceiverAppIds(receiverAppIdList);
            // A null or empty map leaves extendParam unset on the request.
            if (extendParam != null && extendParam.size() > 0){
                request.setExtendParam(extendParam);
            }
            logger.info("sendMessageMiddle request:{}", JsonUtils.writeObjectToFastJson(request));
            // For example, group 7 and appId 20 give base + "/7/message/v1/mkm/inbox?appId=20".
            String requestUrl = messageUrl + "/" + userInfo.getGroupId() + "/message/v1/mkm/inbox?appId=" + appId;
            restTemplateTools.postMessageEntity(request, requestUrl);

        } catch (Exception e) {
            logger.error("sendMessage(UserInfo userInfo, String fileName, String key,Date date) err!", e);
        }
    }

    /**
     * 上传文件到oss
     * @param filePath
     * @return
     */
    public String putFile(String filePath) {
        // Declared outside the try so the finally block can remove the local file even after an
        // upload error.
        File localFile = null;
        try {
            localFile = new File(filePath);
            // A path with no parent directory makes getParentFile return null; the resulting
            // exception is caught and the method returns null.
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            // Uploads under the SELLER module and returns the storage key.
            String key = ossUtil.uploadFile(filePath, Module.SELLER, true);
            localFile.delete();
            return key;
        } catch (Exception e) {
            logger.error("上传文件到oss发生异常", e);
            return null;
        } finally {
            // Deletes again whatever happened; if the file is already gone, delete just returns
            // false.
            if (localFile != null) {
                localFile.delete();
            }
        }
    }
}
