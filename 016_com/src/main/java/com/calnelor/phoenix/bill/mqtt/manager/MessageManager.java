/*
 * Builds per-organization MQTT topics and uses MqttFacade for two flows. One publishes a store
 * message to its organization's topic. The other issues a read token covering every organization
 * the user can see. Both share the "web/b/{orgId}/" segment, so the token topics match those
 * sendStoreMessage publishes to. getMqttToken looks up the user's organizations through
 * UserCenterService, turns them into wildcard topics and requests the token. It then packages the
 * token with connection settings from MqttConfig into the response.
 */
package com.calnelor.phoenix.bill.mqtt.manager;

import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.MqttTokenDTO;
import com.calnelor.phoenix.bill.mqtt.MqttFacade;
import com.calnelor.phoenix.bill.mqtt.config.MqttConfig;
import com.calnelor.phoenix.bill.mqtt.enums.MqttTokenAction;
import com.calnelor.phoenix.bill.mqtt.param.MqttTokenVO;
import com.calnelor.phoenix.bill.mqtt.param.StoreMessage;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
@RequiredArgsConstructor
public class MessageManager {

    private final MqttConfig mqttConfig;

    private final MqttFacade mqttFacade;

    private final UserCenterService userCenterService;

    private String getWebStoreSubTopicPrefix(long orgId) {
        return "web/b/" + orgId + "/";
    }

    /**
     * For orgId 42 with TITLE the sub-topic is "web/b/42/title"; returns the message id, or null
     * if sending failed.
     */
    public String sendStoreMessage(StoreMessage storeMessage) {
        String subTopic = getWebStoreSubTopicPrefix(storeMessage.orgId) + storeMessage.operation.name;
        String messageStr = JsonUtils.toJson(storeMessage);
        return mqttFacade.sendMessage(subTopic, messageStr);
    }

    public Response<MqttTokenDTO> getMqttToken(UserInfo userInfo, String deviceId, LocalDateTime tokenExpireTime) {

        // 获得用户可见组织，返回可申请MQTT订阅的topic
        List<String> allowedTopicPrefix = getAllowedTopicPrefix(userInfo);
        // Null from getAllowedTopicPrefix (no organizations) and an empty list both end here.
        if (CollectionUtils.isEmpty(allowedTopicPrefix)) {
            return Response.failed("查询组织权限失败，请检查组织权限");
        }
        // Appends the MQTT single-level wildcard, so "{topic}/web/b/42/" becomes
        // "{topic}/web/b/42/+", matching "{topic}/web/b/42/title".
        List<String> topics = allowedTopicPrefix.stream()
                .map(prefix -> prefix + "+")
                .collect(Collectors.toList());

        // 最多申请100个topic
        topics = topics.subList(0, Math.min(topics.size(), 100));
        // Clients receive read-only access to the listed topics.
        MqttTokenAction tokenAction = MqttTokenAction.READ;
        // applyToken sorts this list in place, so the topics stored in the VO below appear in
        // sorted order.
        String token = mqttFacade.applyToken(tokenAction, topics, tokenExpireTime);
        if (StringUtils.isEmpty(token)) {
            return Response.failed("申请临时访问token失败");
        }
        MqttTokenVO mqttTokenVO = MqttTokenVO.builder()
                .tokenAction(tokenAction)
                .token(token)
                .accessKeyId(mqttConfig.getAccessKeyId())
                .topics(topics)
                .clientId(mqttConfig.getGroupId() + "@@@" + deviceId)
                .endpoint(mqttConfig.getEndpoint())
                .instanceId(mqttConfig.getInstanceId())
                .build();

        MqttTokenDTO mqttTokenDTO = MqttTokenDTO.from(mqttTokenVO);
        return Response.ok("查询成功", mqttTokenDTO);
    }

    /**
     * Returns null when the user has no organizations; otherwise one "{topic}/web/b/{orgId}/"
     * prefix per organization, in lookup order.
     */
    private List<String> getAllowedTopicPrefix(UserInfo userInfo) {
        List<OrgData> dataList = userCenterService.getOrgByGroupIdAnfUserId(
                userInfo.getGroupId(), userInfo.getUserId(), userInfo.getModules());
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        List<Long> orgIds = dataList.stream().map(OrgData::getOrgId).collect(Collectors.toList());
        List<String> topics = new ArrayList<>();
        for (Long orgId : orgIds) {
            topics.add(mqttConfig.getTopic() + "/" + getWebStoreSubTopicPrefix(orgId));
        }
        return topics;
    }

}
