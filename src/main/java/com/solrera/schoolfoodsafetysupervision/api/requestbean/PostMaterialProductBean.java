/*
 * Request body describing a material product: its name, package type, category and supplier, each
 * as a string. The fields are set one by one through setters, nothing in the class reads them
 * back, and it adds them on top of BaseRequestBean.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostMaterialProductBean extends BaseRequestBean {
    private String productName;
    private String packageType;
    /**
     * Category and supplier are each carried twice, as a code or id and as a name. The setters
     * take both independently, and nothing here checks that a pair matches.
     */
    private String categoryCode;
    private String categoryName;
    private String supplierId;
    private String supplierName;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
