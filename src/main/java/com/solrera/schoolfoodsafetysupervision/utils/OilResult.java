/*
 * Holds one oil test. setAllValues parses a '#'-separated reading into either the calibrated or
 * the uncalibrated trio of values. oilCalculate then classifies the oil into an OilType and stores
 * a display string in value. The uncalibrated 537 value screens out water or air, while the
 * percentage comes from the calibrated 450 value using a formula chosen by tryToDetectType.
 * isPass, getTypeName and toString read the classification, so they reflect oilCalculate only
 * after it has run.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.library.util.LogUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 一个油的检测结果的返回结果类
 */
public class OilResult implements Serializable {

    /**
     * 油的信息只有四种值，但是计算油的精确值需要用到三个数值
     * 二次检测的数值会覆盖第一次检测的数值
     */
    // 已经校准过的值
    /**
     * 365的值
     */
    private String mValue365 = "0";
    /**
     * 450的值
     */
    private String mValue450 = "0";
    /**
     * 537的值
     */
    private String mValue537 = "0";

    // 未经校准的值
    /**
     * 365的值
     */
    private String mValue365_UnCheck = "0";
    /**
     * 450的值
     */
    private String mValue450_UnCheck = "0";
    /**
     * 537的值
     */
    private String mValue537_UnCheck = "0";
    /**
     * 此次尝试检测的油类型
     */
    private int tryToDetectType = 0;

    /**
     * 只有一个值的结果，这个是最终检测的结果，用于展示和打印等等
     */
    private String value;

    /**
     * isSuccess is set once a calibrated "$R" reading has been stored and isSuccess_uncheck once
     * an uncalibrated one has; neither is reset in this class.
     */
    private boolean isSuccess = false;
    private boolean isSuccess_uncheck = false;

    /**
     * Defaults to WATER, so a result reads as water until oilCalculate or setOildType changes it.
     */
    OilType oildType = OilType.WATER;
    /**
     * Raw strings of the last calibrated and uncalibrated readings, used only by toString.
     */
    private String source1 = "";
    private String source2 = "";

    /**
     * 判断是否检测通过
     *
     * @return 通过返回 合格，否则返回 不合格
     */
    public String isPass() {
        // Any type other than PASS, including WATER and DOUBT, yields the failing text.
        if (getOildType() == OilType.PASS) {
            return OilType.PASS.type;
        }
        return "不合格";
    }

    /**
     * @param d 待转化的数值
     * @return 双精度的数值
     */
    private double getDoubleValue(String d) {
        try {
            // Unparseable or null input is printed and read as 0.0, so a missing value acts as
            // zero.
            return Double.parseDouble(d);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0;
        }
    }


    public void oilCalculate() {
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        // An uncalibrated 537 reading of 1200 or more ends the calculation as WATER and leaves
        // value as it was.
        if (getDoubleValue(mValue537_UnCheck) >= 1200) {
            oildType = OilType.WATER;
            LogUtil.e("计算得出是一个水或者空气");
            return;
        }
        double douVal1 = 0.0;
        DecimalFormat showValueFormatter = df;
        // Type 0 uses 0.03×v+3 and any other type uses 0.045×v−7, where v is the calibrated 450
        // value. For example, v=500 with type 0 gives 18.0, and v=720 with type 1 gives 25.4.
        if (tryToDetectType == 0) {
            douVal1 = 0.03 * getDoubleValue(mValue450) + 3;
        } else {
            douVal1 = 0.045 * getDoubleValue(mValue450) - 7;
        }
        // Rounding through the "#.0" format fixes one decimal before the thresholds are compared,
        // so 24.96 becomes 25.0 and falls into DOUBT rather than PASS.
        douVal1 = Double.parseDouble(df.format(douVal1));

        // Below 25 is PASS, and anything under 1, negatives included, shows as "<1%". From 25 to
        // 27 inclusive is DOUBT. Above 27 is UNUSUAL, shown as ">50%" beyond 50. For example, 18.0
        // becomes "18.0%" with PASS.
        if (douVal1 < 25) {
            setValue(douVal1 < 1 ? "<1%" : (showValueFormatter.format(douVal1) + "%"));
            oildType = OilType.PASS;
        } else if (douVal1 >= 25 && douVal1 <= 27) {
            oildType = OilType.DOUBT;
            setValue(showValueFormatter.format(douVal1) + "%");
        } else {
            oildType = OilType.UNUSUAL;
            setValue(douVal1 > 50 ? ">50%" : (showValueFormatter.format(douVal1) + "%"));
        }
    }

    public int getTryToDetectType() {
        return tryToDetectType;
    }

    public void setTryToDetectType(int tryToDetectType) {
        this.tryToDetectType = tryToDetectType;
    }

    @Override
    public String toString() {
        return "蓝牙传回来的校准数据：" + source1 + "\n" +
                "未校准数据：" + source2 + "\n" +
                "此次目标油类型:" + tryToDetectType + "\n" +
                "保存的校准三个值:365:" + mValue365 + " 537:" + mValue537 + " 450:" + mValue450 + "\n" +
                "保存的未校准三个值:365:" + mValue365_UnCheck + " 573:" + mValue537_UnCheck + " 450:" + mValue450_UnCheck + "\n" +
                "判定结果" + this.getOildType().type + "\n" +
                "值：" + value + "\n";
    }

    public void print() {
        LogUtil.e(toString());
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isSuccess_uncheck() {
        return isSuccess_uncheck;
    }

    public void setSuccess_uncheck(boolean success_uncheck) {
        isSuccess_uncheck = success_uncheck;
    }

    public String getmValue365_UnCheck() {
        return mValue365_UnCheck;
    }

    public void setmValue365_UnCheck(String mValue365_UnCheck) {
        this.mValue365_UnCheck = mValue365_UnCheck;
    }

    public String getmValue450_UnCheck() {
        return mValue450_UnCheck;
    }

    public void setmValue450_UnCheck(String mValue450_UnCheck) {
        this.mValue450_UnCheck = mValue450_UnCheck;
    }

    public String getmValue537_UnCheck() {
        return mValue537_UnCheck;
    }

    public void setmValue537_UnCheck(String mValue537_UnCheck) {
        this.mValue537_UnCheck = mValue537_UnCheck;
    }

    /**
     * tryToDetectType picks the formula oilCalculate uses, and all six values start as "0".
     */
    public OilResult(int tryToDetectType) {
        this.tryToDetectType = tryToDetectType;
    }

    public String getmValue365() {
        return mValue365;
    }

    public void setmValue365(String mValue365) {
        this.mValue365 = mValue365;
    }

    public String getmValue450() {
        return mValue450;
    }

    public void setmValue450(String mValue450) {
        this.mValue450 = mValue450;
    }

    public String getmValue537() {
        return mValue537;
    }

    public void setmValue537(String mValue537) {
        this.mValue537 = mValue537;
    }

    public OilType setValue(String value) {
        this.value = value;
        return oildType;
    }

    public String getValue() {
        return value;
    }

    public String getTypeName() {
        return oildType.type;
    }

    public OilType getOildType() {
        return oildType;
    }

    public void setOildType(OilType oildType) {
        this.oildType = oildType;
    }

    public enum OilType {
        WATER("水"), PASS("合格"), DOUBT("疑似"), UNUSUAL("异常");
        private String type;

        OilType(String name) {
            this.type = name;
        }
    }

    public void setAllValues(String buffSource) {
        // The reading needs at least four '#'-separated parts or the indexing throws. Part 0 is
        // the prefix and parts 1 to 3 are the 365, 450 and 537 values, so "$R#120#500#800" stores
        // 120, 500 and 800 as calibrated. A later reading of the same kind overwrites the earlier
        // one.
        String[] dataArray = buffSource.split("#");
        if (buffSource.startsWith("$R")) {
            isSuccess = true;
            //这是校准后的值
            source1 = buffSource;
            mValue365 = dataArray[1];
            mValue450 = dataArray[2];
            mValue537 = dataArray[3];
        } else {
            isSuccess_uncheck = true;
            source2 = buffSource;
            // 这是一个未经校准的值
            mValue365_UnCheck = dataArray[1];
            mValue450_UnCheck = dataArray[2];
            mValue537_UnCheck = dataArray[3];
        }
    }
}
