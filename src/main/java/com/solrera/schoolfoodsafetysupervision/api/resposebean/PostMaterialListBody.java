/*
 * Holds a serializable material list row: product, supplier, purchase date and unit, shelf-life
 * value and unit, quantity, and inspection entries that reuse
 * GetMaterialDetailBody.FoodMaterialInspectionVoListBean. Every member is read-only.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

public class PostMaterialListBody implements Serializable {
    private String id;
    private String productName;
    private String supplierId;
    private String supplierName;
    private String purchaseDate;
    private String purchaseUnit;
    /**
     * expirationTime is a String here but a long in GetMaterialDetailBody, so moving a value
     * between the two needs parsing or formatting.
     */
    private String expirationTime;
    private String expirationUnit;
    private double purchaseQuantity;
    /**
     * The inspection list may be null when absent.
     */
    private List<GetMaterialDetailBody.FoodMaterialInspectionVoListBean> foodMaterialInspectionVoList;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getExpirationUnit() {
        return expirationUnit;
    }

    public double getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public List<GetMaterialDetailBody.FoodMaterialInspectionVoListBean> getFoodMaterialInspectionVoList() {
        return foodMaterialInspectionVoList;
    }
}
