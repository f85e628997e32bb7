package com.calnelor.phoenix.recog.common.util;

import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The service's files in object storage (area purchaser): stores a stream and answers its
 * download address, or reads a stored file back.
 */
@Component
public class OSSUtils {

    @Autowired
    private OssUtil ossUtil;

    /** Stores the stream under a new name with this suffix (".jpg"). */
    public String exportFile(InputStream inputStream, String dotSuffix) {
        return exportFile(inputStream, UUID.randomUUID().toString().replace("-", ""), dotSuffix);
    }

    /** Stores the stream as baseName + dotSuffix, kept apart from files of the same name. */
    public String exportFile(InputStream inputStream, String baseName, String dotSuffix) {
        String key = ossUtil.uploadFileByInputStream(baseName + dotSuffix, inputStream, Module.PURCHASER, true);
        return ossUtil.fileKeyToDownloadUrl(key);
    }

    public InputStream getOSSFileInputStream(String key) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        ossUtil.downloadInternal(content, key);
        return new ByteArrayInputStream(content.toByteArray());
    }
}
