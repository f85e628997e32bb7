package com.calnelor.phoenix.recog.app.utils;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.ObjectMetadata;
import com.calnelor.phoenix.recog.app.config.OSSSettings;
import com.calnelor.phoenix.recog.app.controller.FileDownloadController;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The app's files in object storage (OSSSettings): stores uploads under phoenix/recog/temp/ and
 * reads them back; their links go through this app's /download/oss.
 */
@Component
public class OSSUtils {

	/** The folder of the app's uploads; FileDownloadController serves keys under it alone. */
	public static final String TEMP_FOLDER = "phoenix/recog/temp/";

	@Autowired
	private OSSSettings ossSettings;

	private OSSClient client = null;

	@PostConstruct
	public void init() {
		client = new OSSClient(ossSettings.getOssEndpoint(), ossSettings.getAccessId(), ossSettings.getAccessKey());
	}

	/**
	 * Stores the stream as phoenix/recog/temp/yyyyMMdd/fileName, downloaded under originalFileName,
	 * and returns its key. The content is sent with its length, which S3-compatible stores require.
	 */
	public String putTempObjectByInputStream(String fileName, InputStream is, String originalFileName) throws IOException {
		byte[] content = is.readAllBytes();
		String key = TEMP_FOLDER + String.format("%s/%s", new SimpleDateFormat("yyyyMMdd").format(new Date()), fileName);
		ObjectMetadata meta = new ObjectMetadata();
		meta.setContentLength(content.length);
		meta.setContentDisposition("attachment; filename=" + URLEncoder.encode(originalFileName, StandardCharsets.UTF_8));
		client.putObject(ossSettings.getBucketName(), key, new ByteArrayInputStream(content), meta);
		return key;
	}

	/**
	 * The link that downloads the stored file through FileDownloadController.
	 */
	public String putUrl(String key) {
		return FileDownloadController.downloadUrl + "?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8);
	}

	public InputStream getOSSFileInputStream(String key) {
		return client.getObject(ossSettings.getBucketName(), key).getObjectContent();
	}
}
