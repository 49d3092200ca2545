/*
 * Request body for one inspection result. Each field is a String stored as given by its own
 * setter, and no getter is declared. The six inspection fields (item, limit, result, standard,
 * unit, value) match those of PostMaterialBean.FoodMaterialInspectionFormList, which carries the
 * same values when a material record is first created.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * One inspection result added to an existing material record.
 */
public class FoodMaterialInspectionBean extends BaseRequestBean {
    /**
     * materialId names the record the result attaches to. The product and supplier fields travel
     * alongside it as plain strings.
     */
    private String materialId;
    private String productId;
    private String productName;
    private String supplierId;
    private String supplierName;
    private String purchaseDate;
    private String inspectionItem;
    private String inspectionLimit;
    private String inspectionResult;
    private String inspectionStandard;
    private String inspectionTime;
    /**
     * measureUnit and measureValue are both Strings, so no number parsing or unit check happens
     * here.
     */
    private String measureUnit;
    private String measureValue;

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setInspectionItem(String inspectionItem) {
        this.inspectionItem = inspectionItem;
    }

    public void setInspectionLimit(String inspectionLimit) {
        this.inspectionLimit = inspectionLimit;
    }

    public void setInspectionResult(String inspectionResult) {
        this.inspectionResult = inspectionResult;
    }

    public void setInspectionStandard(String inspectionStandard) {
        this.inspectionStandard = inspectionStandard;
    }

    public void setInspectionTime(String inspectionTime) {
        this.inspectionTime = inspectionTime;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public void setMeasureValue(String measureValue) {
        this.measureValue = measureValue;
    }
}
