/*
 * Deletes a file when given one, ignoring null and the delete result.
 */
package com.ralnevio.duolake.utils;

import java.io.File;

public class FileUtils {

	/**
	 * 删除File对象
	 * @param file 待删除文件对象
	 */
	public static void deleteFile(File file) {
		if(file != null) {
			file.delete();
		}
	}
}
