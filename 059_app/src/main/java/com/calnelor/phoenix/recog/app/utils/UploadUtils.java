/*
 * Uploads a stream to an Aliyun OSS bucket and returns a URL for the stored object. Spring runs
 * init after injecting OSSSettings. init copies the settings and creates the client, so it must
 * run before any upload. upload calls uploadToCloud to store the data and get the object key, then
 * adds the scheme, bucket and endpoint host in front of it.
 */
package com.calnelor.phoenix.recog.app.utils;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.ObjectMetadata;
import com.calnelor.phoenix.recog.app.config.OSSSettings;

import java.io.InputStream;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UploadUtils {

	private final static Logger log = Logger.getLogger(UploadUtils.class.getName());
	
	@Autowired
	private OSSSettings ossSettings;
	
	private String DOWN_LOAD_URL_PRIFIX = "";
	public static final String DEFAULT_URL_ENCODE = "UTF-8";

	private String accessId = "YOUR_ACCESS_ID";
	private String accessKey = "YOUR_ACCESS_KEY";
	private String ossEndpoint = "http://oss-cn-hangzhou.aliyuncs.com/";
	private String ossEndpointString = "oss-cn-hangzhou.aliyuncs.com/";
    private String schema = "http://";
	private String bucketName = "phoenix-normal";
	private OSSClient client = null;

	@PostConstruct
	public void init() {
		accessId = ossSettings.getAccessId();
		accessKey = ossSettings.getAccessKey();
		ossEndpoint = ossSettings.getOssEndpoint();
		ossEndpointString = ossEndpoint.replaceFirst("^[a-zA-Z]+://", "");
		if (!ossEndpointString.endsWith("/")) {
			ossEndpointString = ossEndpointString + "/";
		}
		bucketName = ossSettings.getBucketName();
		client = new OSSClient(ossEndpoint, accessId, accessKey);
	}


	public String uploadToCloud(Long userId, InputStream is, String fileExtension){
		String nowString = DateUtils.getTime17();
		// A null userId is formatted as the text null.
		String key = String.format("phoenix/recog/%s/%s.%s", userId, nowString, fileExtension);
		ObjectMetadata meta = new ObjectMetadata();
		client.putObject(bucketName, key, is, meta);
		return key;
	}

	public String upload(Long userId, InputStream is, String fileExtension) {
		String pathKey = uploadToCloud(userId, is, fileExtension);
		String url = schema + bucketName + "." + ossEndpointString + pathKey;
		log.info("fileUrl: " + url);
		return url;
	}
	
}
