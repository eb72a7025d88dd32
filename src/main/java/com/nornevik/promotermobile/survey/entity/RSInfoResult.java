package com.nornevik.promotermobile.survey.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * One survey with its questions. status "0" means not answered yet (editable form); any other
 * status shows the stored answers read-only.
 */
public class RSInfoResult extends BaseResult implements Serializable {

    private static final long serialVersionUID = -3126484530919322046L;

    private String rsInfoTitle;
    private String status;
    private List<RSInfoData> rsInfoDatas;

    public String getRsInfoTitle() {
	return rsInfoTitle;
    }

    public String getStatus() {
	return status;
    }

    public List<RSInfoData> getRsInfoDatas() {
	return rsInfoDatas;
    }
}
