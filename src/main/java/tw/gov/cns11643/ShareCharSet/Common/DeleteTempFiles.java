/*
 * Deletes, on construction, each .tmp file directly inside the given directory. A missing
 * directory deletes nothing, and deletions that fail are ignored.
 */
package tw.gov.cns11643.ShareCharSet.Common;

import java.io.File;

//清除下載中斷留下的 .tmp 檔
public class DeleteTempFiles {
	
	public DeleteTempFiles(String dir) {
		File[] files = new File(dir).listFiles((d, name) -> name.endsWith(".tmp"));
		if (files != null)
			for (File file : files)
				file.delete();
	}
}
