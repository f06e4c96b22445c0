/*
 * MTOP request object for recording a user evaluation: area code, rank type, numeric rank,
 * evaluation target, source and text content. These sit next to the API name, version and two
 * flags, each behind a bean getter and setter.
 */
package com.milavan.wireless.popup.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGlobalCngcfUserEvaluationRecordRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.milavan.global.cngcf.user.evaluation.record";

    private String VERSION = "1.0";

    /**
     * Unlike the two poplayer requests, NEED_ECODE defaults to true here; NEED_SESSION is true in
     * all three.
     */
    private boolean NEED_ECODE=true;

    private boolean NEED_SESSION=true;

    // 地区码
    private String areaCode=null;

    private String rankType=null;

    /**
     * rank is a primitive long, so an unset rank stays 0 and cannot be told apart from an explicit
     * 0. The String fields stay null until set.
     */
    private long rank=0;

    // 评价的对象
    private String evaluationTarget=null;

    // 评价场景来源
    private String source=null;

    // 评价文字内容
    private String content=null;


    public String getAPI_NAME() {
        return API_NAME;
    }
    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }
    public String getVERSION() {
        return VERSION;
    }
    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }
    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }
    public String getAreaCode() {
        return this.areaCode;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public String getRankType() {
        return this.rankType;
    }
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
    public long getRank() {
        return this.rank;
    }
    /**
     * The value is stored as given with no range check, so negative or very large ranks pass
     * through unchanged.
     */
    public void setRank(long rank) {
        this.rank = rank;
    }
    public String getEvaluationTarget() {
        return this.evaluationTarget;
    }
    public void setEvaluationTarget(String evaluationTarget) {
        this.evaluationTarget = evaluationTarget;
    }
    public String getSource() {
        return this.source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
