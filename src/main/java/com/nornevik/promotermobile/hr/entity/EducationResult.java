/*
 * Holds the outcome of education queries on top of BaseResult's success flag: an execution number,
 * a single EducationData record, six EducationData lists, one EducationFileData list, and
 * accessors that store and return each as given. The accessors for the success flag pass through
 * to BaseResult, so the flag is kept in one place for callers of either type. Each field starts as
 * null until its setter is called.
 */
package com.nornevik.promotermobile.hr.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class EducationResult extends BaseResult {
    /**
     * Not read or written: the flag lives in BaseResult, which Gson fills and both accessors use.
     */
    private transient boolean result;
    // 查询结果.
    public boolean isResult() {
        return super.isResult();
    }

    /**
     * Writes only the inherited flag, so the shadowing field in this class keeps its default false
     * whatever is passed here.
     */
    public void setResult(boolean result) {
        super.setResult(result);
    }
    
    /**
     * Kept apart from the lists; nothing in this class ties it to any of them.
     */
    private String eduExecNo;
    
    public String getEduExecNo() {
        return eduExecNo;
    }

    public void setEduExecNo(String eduExecNo) {
        this.eduExecNo = eduExecNo;
    }

    // 查询研修信息结果.
    private EducationData educationInfo;
    public EducationData getEducationInfo() {
        return educationInfo;
    }

    public void setEducationInfo(EducationData educationInfo) {
        this.educationInfo = educationInfo;
    }

    // 查询研修列表结果.
    private List<EducationData> educationList;
    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this result
     * too.
     */
    public List<EducationData> getEducationList() {
        return educationList;
    }

    public void setEducationList(List<EducationData> educationList) {
        this.educationList = educationList;
    }

    // 查询维度集合信息结果.
    private List<EducationData> eduTargTpList;
    public List<EducationData> getEduTargTpList() {
        return eduTargTpList;
    }

    public void setEduTargTpList(List<EducationData> eduTargTpList) {
        this.eduTargTpList = eduTargTpList;
    }

    // 查询维度详细集合信息结果.
    private List<EducationData> eduTargDetlTpList;
    public List<EducationData> getEduTargDetlTpList() {
        return eduTargDetlTpList;
    }

    public void setEduTargDetlTpList(List<EducationData> eduTargDetlTpList) {
        this.eduTargDetlTpList = eduTargDetlTpList;
    }

    // 查询集体对象集合信息结果.
    private List<EducationData> eduTargShopList;
    public List<EducationData> getEduTargShopList() {
        return eduTargShopList;
    }

    public void setEduTargShopList(List<EducationData> eduTargShopList) {
        this.eduTargShopList = eduTargShopList;
    }

    // 查询渠道列表.
    private List<EducationData> eduTargChnlList;
    public List<EducationData> getEduTargChnlList() {
        return eduTargChnlList;
    }

    public void setEduTargChnlList(List<EducationData> eduTargChnlList) {
        this.eduTargChnlList = eduTargChnlList;
    }

    // 查询研修资料内容列表结果.
    private List<EducationData> educationContList;
    public List<EducationData> getEducationContList() {
        return educationContList;
    }

    public void setEducationContList(List<EducationData> educationContList) {
        this.educationContList = educationContList;
    }

    // 查询研修资料信息列表结果.
    private List<EducationFileData> educationFileList;
    /**
     * The only list typed as EducationFileData; every other list holds EducationData.
     */
    public List<EducationFileData> getEducationFileList() {
        return educationFileList;
    }

    public void setEducationFileList(List<EducationFileData> educationFileList) {
        this.educationFileList = educationFileList;
    } 
    
    /**
     * Prints educationList alone; the other lists and the record are left out, and an unset list
     * prints as "null".
     */
    public String toString(){
        return "EducationResult [educationList="+educationList+"]"; 
    } 
    
}
