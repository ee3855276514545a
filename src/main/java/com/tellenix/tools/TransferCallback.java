/*
 * Progress sink for FtpHelper: the status text, the bytes moved so far, and a file or null.
 */
package com.tellenix.tools;

import java.io.File;

public interface TransferCallback {

	void onProgress(String status, long bytes, File file);
}
