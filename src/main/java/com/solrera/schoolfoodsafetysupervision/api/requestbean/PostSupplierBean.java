/*
 * Request body describing a supplier: its contact details, legal representative, description,
 * products, remark, licence data and the URLs of uploaded files. Each value goes in through its
 * own setter on top of BaseRequestBean, and the class neither reads back nor checks any of them.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

public class PostSupplierBean extends BaseRequestBean {
    private String supplierName;
    private String address;
    private String contactName;
    private String contactTel;
    private String legalRepresentative;
    private String introduction;
    private String supplierProduct;
    private String remark;
    private String licenseNumber;
    private String businessScope;
    /**
     * The issued and expiration dates are plain strings; nothing here parses them or checks that
     * one comes before the other.
     */
    private String issuedDate;
    private String expirationDate;
    /**
     * Holds strings only. The setter keeps the caller's list itself, so changing that list after
     * the call changes what this bean carries, and a null list stays null.
     */
    private List<String> foodSupplierFileFormListUrls;

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setSupplierProduct(String supplierProduct) {
        this.supplierProduct = supplierProduct;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFoodSupplierFileFormListUrls(List<String> foodSupplierFileFormListUrls) {
        this.foodSupplierFileFormListUrls = foodSupplierFileFormListUrls;
    }
}
