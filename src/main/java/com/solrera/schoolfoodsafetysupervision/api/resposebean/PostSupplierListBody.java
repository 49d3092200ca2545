/*
 * Food supplier record, used both as detail data and as a picker entry that shows supplierName and
 * is keyed by id. Besides contact, legal-representative and licence fields, it carries a list of
 * file entries, each giving one file URL. Only id and supplierName have setters, so code can make
 * a bare picker entry from just those two.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.io.Serializable;
import java.util.List;

public class PostSupplierListBody implements IPickerInfo {
    private String id;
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
     * Licence dates are kept as text; parse them before checking whether a licence has expired.
     */
    private String issuedDate;
    private String expirationDate;
    /**
     * No initial value, so null until filled; check before iterating.
     */
    private List<FoodSupplierFileVoListBean> foodSupplierFileVoList;

    public String getId() {
        return id;
    }

    /**
     * Changes getUniqueId as well, since both read this field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getSupplierName() {
        return supplierName;
    }

    /**
     * Changes what a picker shows, since getDisplayStr returns this field.
     */
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSupplierProduct() {
        return supplierProduct;
    }

    public String getRemark() {
        return remark;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public List<FoodSupplierFileVoListBean> getFoodSupplierFileVoList() {
        return foodSupplierFileVoList;
    }

    @Override
    public String getDisplayStr() {
        return supplierName;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Serializable, so its entries can be put in a Bundle on their own.
     */
    public static class FoodSupplierFileVoListBean implements Serializable {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
