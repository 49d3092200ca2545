/*
 * Flat holder for one sensor record. It carries sensor and unit identity, the reading as double
 * temperature and humidity with int status codes, standard min and max bounds for each, the upload
 * time as text, and further fields for location, sensor use, a combined status and the latest
 * readings as strings. Getters and setters only read and write fields. Two setters also have int
 * overloads that widen into the same double field.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class PostTempHumidListBody {

    private String id;
    private String sensorId;
    private String sensorName;
    private String unitId;
    private String rawData;
    private String unitName;
    /**
     * Both readings are primitive doubles that read 0.0 when unset, so a missing reading cannot be
     * told apart from a real zero.
     */
    private double temperature;
    /**
     * Status codes are plain ints that default to 0; this class assigns no meaning to any value.
     */
    private int temperatureStatus;
    private double humidity;
    private int humidityStatus;
    /**
     * The bounds are stored as given; nothing here checks that min is at most max or that a
     * reading lies inside them.
     */
    private double standardTempMax;
    private double standardTempMin;
    private double standardHumMax;
    private double standardHumMin;
    private String uploadTime;

    private String location;

    private String sensorUse;

    /**
     * Primitive int that defaults to 0 when unset.
     */
    private int multiStatus;

    /**
     * The latest values are strings separate from the double fields above; nothing in this class
     * keeps them in sync.
     */
    private String latestTemp;

    private String latestHum;

    private String name;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSensorUse() {
        return sensorUse;
    }

    public void setSensorUse(String sensorUse) {
        this.sensorUse = sensorUse;
    }

    public int getMultiStatus() {
        return multiStatus;
    }

    public void setMultiStatus(int multiStatus) {
        this.multiStatus = multiStatus;
    }

    public String getLatestTemp() {
        return latestTemp;
    }

    public void setLatestTemp(String latestTemp) {
        this.latestTemp = latestTemp;
    }

    public String getLatestHum() {
        return latestHum;
    }

    public void setLatestHum(String latestHum) {
        this.latestHum = latestHum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getStandardHumMax() {
        return standardHumMax;
    }

    public void setStandardHumMax(double standardHumMax) {
        this.standardHumMax = standardHumMax;
    }

    public double getStandardHumMin() {
        return standardHumMin;
    }

    public void setStandardHumMin(double standardHumMin) {
        this.standardHumMin = standardHumMin;
    }

    public double getStandardTempMax() {
        return standardTempMax;
    }

    public void setStandardTempMax(double standardTempMax) {
        this.standardTempMax = standardTempMax;
    }

    public double getStandardTempMin() {
        return standardTempMin;
    }

    public void setStandardTempMin(double standardTempMin) {
        this.standardTempMin = standardTempMin;
    }

    /**
     * Java chooses this overload for an int argument and widens it into the same double field, so
     * setHumidity(45) stores 45.0 and getHumidity() returns 45.0.
     */
    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getHumidityStatus() {
        return humidityStatus;
    }

    public void setHumidityStatus(int humidityStatus) {
        this.humidityStatus = humidityStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    /**
     * Same widening as the humidity overload: setStandardTempMin(4) stores 4.0. Only humidity and
     * standardTempMin have an int overload.
     */
    public void setStandardTempMin(int standardTempMin) {
        this.standardTempMin = standardTempMin;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getTemperatureStatus() {
        return temperatureStatus;
    }

    public void setTemperatureStatus(int temperatureStatus) {
        this.temperatureStatus = temperatureStatus;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
