/*
 * Request body describing one staff member of the unit as plain fields with accessors: age,
 * gender, post name and code, entry date, health card id, attachment URL and expiry, physical exam
 * date and result, training flag and result, username, password, photo URL and role ids, plus the
 * inherited unit id.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

public class PostPersonBean extends BaseRequestBean {
    private int age;//": 18,
    private boolean isTrain;//是否完成培训
    private int trainResult;//"trainResult": 0,

    /**
     * Starts false; because the accessors are isIgnore and setIgnore, the JavaBean property is
     * ignore rather than isIgnore.
     */
    private boolean isIgnore = false;//默认不忽略名字相同

    public boolean isIgnore() {
        return isIgnore;
    }

    public void setIgnore(boolean ignore) {
        isIgnore = ignore;
    }

    private String postName;//岗位

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * isTrain with setTrain and isIsTrain with setIsTrain all read or write this same field, so
     * either pair can be used; as JavaBean properties they appear as train and isTrain.
     */
    public boolean isTrain() {
        return isTrain;
    }

    public void setTrain(boolean train) {
        isTrain = train;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    private String entryDate; //入职时间

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    /**
     * age, gender, physicalResult and trainResult are ints that default to 0 when unset, so an
     * unset value reads the same as 0.
     */
    private int gender;//": 0,

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    private String healthyCardId;//": "string",

    public String getHealthyCardId() {
        return healthyCardId;
    }

    public void setHealthyCardId(String healthyCardId) {
        this.healthyCardId = healthyCardId;
    }

    //健康证附件地址
    private String healthyCardUrl;

    public String getHealthyCardUrl() {
        return healthyCardUrl;
    }

    public void setHealthyCardUrl(String healthyCardUrl) {
        this.healthyCardUrl = healthyCardUrl;
    }

    /**
     * The date fields here are plain strings, passed on as given with no parsing or checks.
     */
    private String healthyExpirationDate;//": "2019-11-18",

    public String getHealthyExpirationDate() {
        return healthyExpirationDate;
    }

    public void setHealthyExpirationDate(String healthyExpirationDate) {
        this.healthyExpirationDate = healthyExpirationDate;
    }

    public boolean isIsTrain() {
        return isTrain;
    }

    public void setIsTrain(boolean train) {
        isTrain = train;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String password;//"password": "string",

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String photoUrl;//"photoUrl": "string",

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    private String physicalDate;//": "2019-11-18",

    public String getPhysicalDate() {
        return physicalDate;
    }

    public void setPhysicalDate(String physicalDate) {
        this.physicalDate = physicalDate;
    }

    private int physicalResult;//": 0,

    public int getPhysicalResult() {
        return physicalResult;
    }

    public void setPhysicalResult(int physicalResult) {
        this.physicalResult = physicalResult;
    }

    private String postCode;//": "string",

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public int getTrainResult() {
        return trainResult;
    }

    public void setTrainResult(int trainResult) {
        this.trainResult = trainResult;
    }

    private String username;//": "admin",

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private List<String> roleIdList;//id字段

    /**
     * Declared as List<?>, so callers read the role ids as Object even though the field holds
     * strings.
     */
    public List<?> getRoleIdList() {
        return roleIdList;
    }

    public void setRoleIdList(List<String> roleIdList) {
        this.roleIdList = roleIdList;
    }
}
