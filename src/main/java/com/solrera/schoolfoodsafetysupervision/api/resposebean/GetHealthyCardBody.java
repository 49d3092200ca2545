/*
 * Response body with a health card description and its expiration date as a string, with getters
 * only.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class GetHealthyCardBody {
    private String description;
    private String healthyExpirationDate;

    public String getDescription() {
        return description;
    }

    public String getHealthyExpirationDate() {
        return healthyExpirationDate;
    }
}
