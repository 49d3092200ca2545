/*
 * Carries one video entry's link fields, names and capture and play counters, and moves it between
 * Android components through a Parcel. writeToParcel and the Parcel constructor work as a pair:
 * fields are written and read by position only, so both must list the same fields in the same
 * order with the same types. The platform rebuilds instances through the CREATOR field, which
 * getCREATOR also returns.
 */
package com.solrera.libhikvision.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVideoBean implements Parcelable {

    private String appProtocol;
    private String appUrl;
    private int captureToday;//今日截图数量
    private int captureTotal;//总共截图数量
    private String h5Url;
    private String h5protocol;
    private int playTimes;//播放次数
    private String unitName;
    private String videoId;
    private String videoName;

    public int getCaptureToday() {
        return captureToday;
    }

    public void setCaptureToday(int captureToday) {
        this.captureToday = captureToday;
    }

    public int getCaptureTotal() {
        return captureTotal;
    }

    public void setCaptureTotal(int captureTotal) {
        this.captureTotal = captureTotal;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public static Creator<LiveVideoBean> getCREATOR() {
        return CREATOR;
    }

    public String getAppProtocol() {
        return appProtocol;
    }

    public void setAppProtocol(String appProtocol) {
        this.appProtocol = appProtocol;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5protocol() {
        return h5protocol;
    }

    public void setH5protocol(String h5protocol) {
        this.h5protocol = h5protocol;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * Writes ten values with no tags or lengths, so the reader knows each one only by its
     * position; adding, dropping or reordering a field here without the same change in the Parcel
     * constructor shifts every later value. writeString accepts null, and readString returns it as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appProtocol);
        dest.writeString(this.appUrl);
        dest.writeInt(this.captureToday);
        dest.writeInt(this.captureTotal);
        dest.writeString(this.h5Url);
        dest.writeString(this.h5protocol);
        dest.writeInt(this.playTimes);
        dest.writeString(this.unitName);
        dest.writeString(this.videoId);
        dest.writeString(this.videoName);
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves strings null and counters at 0, for callers that fill the bean through setters.
     */
    public LiveVideoBean() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. For example, the third read is
     * captureToday as an int; a type or order mismatch there would misalign every field read after
     * it.
     */
    protected LiveVideoBean(Parcel in) {
        this.appProtocol = in.readString();
        this.appUrl = in.readString();
        this.captureToday = in.readInt();
        this.captureTotal = in.readInt();
        this.h5Url = in.readString();
        this.h5protocol = in.readString();
        this.playTimes = in.readInt();
        this.unitName = in.readString();
        this.videoId = in.readString();
        this.videoName = in.readString();
    }

    /**
     * The platform finds this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and named this way. newArray only allocates an array of the given size filled
     * with nulls.
     */
    public static final Creator<LiveVideoBean> CREATOR = new Creator<LiveVideoBean>() {
        @Override
        public LiveVideoBean createFromParcel(Parcel source) {
            return new LiveVideoBean(source);
        }

        @Override
        public LiveVideoBean[] newArray(int size) {
            return new LiveVideoBean[size];
        }
    };
}
