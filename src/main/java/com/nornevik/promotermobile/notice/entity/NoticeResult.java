package com.nornevik.promotermobile.notice.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * Reply of getNoticeList (noticeList, lastNoticeReadTime) and getNotice (noticeInfo with the one
 * notice, its attachments, and the session id the attachment links carry).
 */
public class NoticeResult extends BaseResult {
	private List<NoticeInfo> noticeList;
	private List<NoticeInfo> noticeInfo;
	private List<NoticeAttachInfo> noticeAttach;
	private String lastNoticeReadTime;
	private String sessionId;

	public List<NoticeInfo> getNoticeList() {
		return noticeList;
	}

	public List<NoticeInfo> getNoticeInfo() {
		return noticeInfo;
	}

	public List<NoticeAttachInfo> getNoticeAttach() {
		return noticeAttach;
	}

	public String getLastNoticeReadTime() {
		return lastNoticeReadTime;
	}

	public String getSessionId() {
		return sessionId;
	}
}
