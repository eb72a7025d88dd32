/*
 * Survey list reply: BaseResult fields plus an RSListForm and a list of RSListInfo rows, both
 * stored and returned as given and null until set.
 */
package com.nornevik.promotermobile.survey.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;
import java.util.List;

public class RSListResult extends BaseResult implements Serializable {

    private static final long serialVersionUID = 8941356378543022258L;

    private RSListForm rsListForm;
    private List<RSListInfo> rsListInfos;

    public RSListForm getRsListForm() {
	return rsListForm;
    }

    public void setRsListForm(RSListForm rsListForm) {
	this.rsListForm = rsListForm;
    }

    public List<RSListInfo> getRsListInfos() {
	return rsListInfos;
    }

    public void setRsListInfos(List<RSListInfo> rsListInfos) {
	this.rsListInfos = rsListInfos;
    }

}
