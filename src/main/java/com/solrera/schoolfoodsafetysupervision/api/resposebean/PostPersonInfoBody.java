/*
 * Staff record: identity and login name, post, entry and physical-exam dates, health card number
 * and image, photo, age, gender, exam and training results, and the roles held. Every field has a
 * getter only, so a field left unset keeps the Java default: null, 0 or false. Being Serializable,
 * a record can be put in a Bundle whole.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

/**
 * A staff member; gender 0 is female, physicalResult 1 passed.
 */
public class PostPersonInfoBody implements Serializable {
    private String id;
    private String name;
    private String username;
    private String postCode;
    private String postName;
    /**
     * Both dates are kept as text, not parsed; a caller must parse them before comparing or
     * formatting.
     */
    private String entryDate;
    private String physicalDate;
    private String healthyCardId;
    private String healthyCardUrl;
    private String photoUrl;
    /**
     * Being ints, a gender left unset reads as 0, the female code, and a physicalResult left unset
     * reads as 0, not the passed code 1.
     */
    private int age;
    private int gender;
    private int physicalResult;
    private int trainResult;
    private boolean train;
    /**
     * Has no initial value, unlike list fields that start as an empty list, so it stays null until
     * filled; check before iterating.
     */
    private List<GetRoleBody> roleList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPostName() {
        return postName;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getPhysicalDate() {
        return physicalDate;
    }

    public String getHealthyCardId() {
        return healthyCardId;
    }

    public String getHealthyCardUrl() {
        return healthyCardUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getPhysicalResult() {
        return physicalResult;
    }

    public int getTrainResult() {
        return trainResult;
    }

    public boolean isTrain() {
        return train;
    }

    public List<GetRoleBody> getRoleList() {
        return roleList;
    }
}
