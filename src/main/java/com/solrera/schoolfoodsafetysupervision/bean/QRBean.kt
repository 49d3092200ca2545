/*
 * Holds one product purchase record as sixteen mutable text fields, with value equality, copy and
 * toString generated by the data class.
 */
package com.solrera.schoolfoodsafetysupervision.bean

/**
 * Every field is a non-null String with no default, so callers must supply all sixteen, and
 * quantities and dates stay unparsed text.
 */
data class QRBean(
    var productName: String,
    var productCode: String,
    var purchaseNumber: String,
    var purchaseNumberUnit: String,
    var packageType: String,
    var productDate: String,
    var shelfLife: String,
    var shelfLifeUnit: String,
    var foodCat: String,
    var foodCatId: String,
    var feelJudge: String,
    var supplier: String,
    var supplierCode: String,
    var signPerson: String,
    var signPersonCode: String,
    var purchaseDate: String
) {
}
