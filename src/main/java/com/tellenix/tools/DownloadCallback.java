/*
 * Callback that receives download progress as a status string, a byte count and the target file.
 */
package com.tellenix.tools;

import java.io.File;

public interface DownloadCallback {

	void onProgress(String status, long bytes, File file);
}
