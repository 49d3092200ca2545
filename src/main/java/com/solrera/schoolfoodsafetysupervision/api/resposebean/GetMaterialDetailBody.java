/*
 * Holds a purchased food material's full record: product, category, packaging, supplier, purchase
 * and production dates, shelf life, the checking person, a sensory-quality flag, and two nested
 * lists of attached files and inspection results. Setters exist from productId onward, while id,
 * barCode and the two lists only have getters. The outer class and both nested classes implement
 * Serializable, but serialization succeeds only when the runtime list objects held in the list
 * fields are themselves serializable.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

/**
 * A material record with its pictures and inspections.
 */
public class GetMaterialDetailBody implements Serializable {
    private String id;
    private String barCode;
    private String productId;
    private String productName;
    private String categoryCode;
    private String categoryName;
    private String packageType;
    private String supplierId;
    private String supplierName;
    private String purchaseDate;
    private String purchaseUnit;
    private String productionDate;
    /**
     * expirationUnit sits beside the numeric expirationTime below; each has its own setter, so
     * changing one never adjusts the other.
     */
    private String expirationUnit;
    private String checkPersonId;
    private String checkPersonName;
    /**
     * purchaseQuantity is a double, so fractional amounts such as 2.5 fit; it reads 0.0 when never
     * set.
     */
    private double purchaseQuantity;
    /**
     * expirationTime is a primitive long, so a missing value reads as 0 rather than null.
     */
    private long expirationTime;
    private boolean sensoryQuality;
    /**
     * Either list may be null when never filled, so callers must check before iterating.
     */
    private List<FoodMaterialFileVoListBean> foodMaterialFileVoList;
    private List<FoodMaterialInspectionVoListBean> foodMaterialInspectionVoList;

    public String getId() {
        return id;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Setting productId leaves productName as it was, so changing the product means setting both
     * to keep them matched.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * categoryCode and categoryName are likewise independent; updating one does not update the
     * other.
     */
    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getExpirationUnit() {
        return expirationUnit;
    }

    public void setExpirationUnit(String expirationUnit) {
        this.expirationUnit = expirationUnit;
    }

    public String getCheckPersonId() {
        return checkPersonId;
    }

    public void setCheckPersonId(String checkPersonId) {
        this.checkPersonId = checkPersonId;
    }

    public String getCheckPersonName() {
        return checkPersonName;
    }

    public void setCheckPersonName(String checkPersonName) {
        this.checkPersonName = checkPersonName;
    }

    public double getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(double purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public boolean isSensoryQuality() {
        return sensoryQuality;
    }

    public void setSensoryQuality(boolean sensoryQuality) {
        this.sensoryQuality = sensoryQuality;
    }

    /**
     * Returns the stored list itself, so changes made to the returned list change this object too.
     */
    public List<FoodMaterialFileVoListBean> getFoodMaterialFileVoList() {
        return foodMaterialFileVoList;
    }

    public List<FoodMaterialInspectionVoListBean> getFoodMaterialInspectionVoList() {
        return foodMaterialInspectionVoList;
    }

    /**
     * One attached file entry holding only its URL; it is serializable so it can travel with the
     * parent record.
     */
    public static class FoodMaterialFileVoListBean implements Serializable {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }

    /**
     * One inspection entry pairing an item with its result as text; PostMaterialListBody reuses
     * this type for its own inspection list.
     */
    public static class FoodMaterialInspectionVoListBean implements Serializable {
        private String inspectionItem;
        private String inspectionResult;

        public String getInspectionItem() {
            return inspectionItem;
        }

        public String getInspectionResult() {
            return inspectionResult;
        }
    }
}
