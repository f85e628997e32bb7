/*
 * Chooses how a stored file is sent to a cloud recognition client, with each constant overriding
 * discern to call either the PDF or the image endpoint. sendCloudDiscern fetches a token and stops
 * with the precondition message if it is blank. It then looks up the client bean and hands both to
 * discern, and buildDiscernRequest fills the request from a settings bean and the file record.
 * fromValueOrDefaultImage picks the constant, treating any value other than "pdf" as an image.
 */
package com.calnelor.phoenix.recog.common.enums;

import com.calnelor.phoenix.recog.client.discern.constract.CloudDiscernClient;
import com.calnelor.phoenix.recog.client.discern.model.DiscernRequest;
import com.calnelor.phoenix.recog.client.discern.model.DiscernResponse;
import com.calnelor.phoenix.recog.common.util.PreconditionsUtil;
import com.calnelor.phoenix.recog.common.util.TokenUtil;
import com.calnelor.phoenix.recog.config.settings.CloudDiscernSetting;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;
import com.calnelor.phoenix.tools.util.SpringContextUtil;

import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 识别云文件后缀格式枚举
 */
public enum RecFileSuffixEnum implements IEnumStringValue {

    PDF("pdf"){

        @Override
        public DiscernResponse discern(CloudDiscernClient cloudDiscernApi, RecFileEntity recFileEntity, String token, String fileSuffix) {
            return cloudDiscernApi.discernPdf(token, buildDiscernRequest(recFileEntity, fileSuffix));
        }
    },
    IMAGE("image"){
        @Override
        public DiscernResponse discern(CloudDiscernClient cloudDiscernApi, RecFileEntity recFileEntity, String token, String fileSuffix) {
            return cloudDiscernApi.discernImage(token, buildDiscernRequest(recFileEntity, fileSuffix));
        }
    },
    ;

    private static final Logger log = LoggerFactory.getLogger(RecFileSuffixEnum.class);


    protected abstract DiscernResponse discern(CloudDiscernClient cloudDiscernApi, RecFileEntity recFileEntity, String token, String fileSuffix);

    /**
     * Needs a running Spring context, because the settings bean is fetched through
     * SpringContextUtil on every call.
     */
    protected DiscernRequest buildDiscernRequest(RecFileEntity recFileEntity, String fileSuffix) {

        CloudDiscernSetting cloudDiscernSetting = SpringContextUtil.getBean(CloudDiscernSetting.class);

        DiscernRequest discernRequest = new DiscernRequest();
        discernRequest.setTitle(cloudDiscernSetting.getTitle());
        discernRequest.setGroup("phoenix-purchaser-4");
        discernRequest.setScene(4);
        discernRequest.setFile(recFileEntity.getFileUrl());
        // The caller passes the suffix without a dot and the dot is added here, so "png" becomes
        // ".png".
        discernRequest.setFileSuffix("." + fileSuffix);
        // The record's id must be non-null, or toString throws before any request is sent.
        discernRequest.setReserved(recFileEntity.getId().toString());
        discernRequest.setCallbackUrl(cloudDiscernSetting.getCallbackUrl());
        return discernRequest;
    }

    /**
     * The token is checked before the client lookup, so a blank token fails before any request is
     * built.
     */
    public DiscernResponse sendCloudDiscern(RecFileEntity recFileEntity, String fileSuffix) {
        String token = TokenUtil.getToken();
        PreconditionsUtil.checkNotBlank(token, "获取token失败");

        CloudDiscernClient cloudDiscernApi = SpringContextUtil.getBean(CloudDiscernClient.class);
        return discern(cloudDiscernApi, recFileEntity, token, fileSuffix);
    }


    RecFileSuffixEnum(String value) {
        this.value = value;
    }


    private final String value;

    @Override
    public String value() {
        return value;
    }


    /**
     * Matching is exact and case-sensitive: "pdf" gives PDF, while "PDF", "jpg" or null give
     * IMAGE. Null does not throw, because equals is called on the stored value.
     */
    public static RecFileSuffixEnum fromValueOrDefaultImage(String value) {
        return Stream.of(values())
                .filter(p -> p.value.equals(value))
                .findFirst()
                .orElse(IMAGE);
    }

}
