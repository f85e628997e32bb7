package com.calnelor.phoenix.recog.app.utils;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 识别文件工具
 */
public class RecFileUtils {

	/**
	 * The file type of a file url: its extension in lower case ("http://h/a/b.PDF?x=1" gives "pdf"),
	 * null for an empty url.
	 */
	public static String getFileType(String fileUrl) {
		if (StringUtils.isEmpty(fileUrl)) {
			return null;
		}
		String path = StringUtils.substringBefore(StringUtils.substringBefore(fileUrl, "?"), "#");
		return FilenameUtils.getExtension(path).toLowerCase();
	}
}
