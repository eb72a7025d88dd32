package com.nornevik.promotermobile.notice.entity;

/**
 * One attachment of a notice: where the file lies and its attachment number and sequence.
 */
public class NoticeAttachInfo {
	private String fileNo;
	private String fileSeq;
	private String fileName;
	private String filePath;

	public String getFileNo() {
		return fileNo;
	}

	public String getFileSeq() {
		return fileSeq;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}
}
