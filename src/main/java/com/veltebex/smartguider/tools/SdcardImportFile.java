package com.veltebex.smartguider.tools;

/**
 * 存储卡上可导入的文件：文件名(含扩展名，不含目录)和最后修改时间(毫秒)。
 */
public class SdcardImportFile {
	private String fileName;
	private long fileTime;

	public SdcardImportFile(String fileName, long fileTime) {
		this.fileName = fileName;
		this.fileTime = fileTime;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileTime() {
		return fileTime;
	}
}
