/*
 * Holds one inspection result row for a material: material and product, supplier id and name, the
 * inspected item, its result and the inspection time, all read-only strings.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostMaterialInspectionListBody {
    private String materialId;
    private String productName;
    private String supplierId;
    private String supplierName;
    private String inspectionItem;
    private String inspectionResult;
    /**
     * inspectionTime is text, so sorting rows by time depends on its format.
     */
    private String inspectionTime;

    public String getMaterialId() {
        return materialId;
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

    public String getInspectionItem() {
        return inspectionItem;
    }

    public String getInspectionResult() {
        return inspectionResult;
    }

    public String getInspectionTime() {
        return inspectionTime;
    }
}
