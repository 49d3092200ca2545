/*
 * Keeps a plain-text log in one file obtained from AppFileManager under the fileLog directory.
 * saveLog2Sdcard appends timestamped entries, saveError2Sdcard and saveDeviceInfo build entries
 * and pass them to it, getLog reads the whole file back and delself removes it. Each method looks
 * up the file again on every call, so nothing is held in memory between calls. I/O failures are
 * printed rather than thrown.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.library.app.AppContext;
import com.solrera.library.network.NetworkConfig;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Log2FileUtil {

    public static final String LogFileDir = "fileLog";
    public static final String LogFileName = "Android_Log.txt";

    //读取日志文件的内容
    public static String getLog() {

        // Stays empty if the file cannot be opened or read, so a failed read returns "" rather
        // than null.
        StringBuffer out = new StringBuffer();
        File logFile = AppFileManager.getInstance(AppContext.getContext()).createFile(LogFileDir, LogFileName);
        BufferedReader buffReader = null;

        try {
            String str = "";
            buffReader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));
            // One line per entry, as written.
            while ((str = buffReader.readLine()) != null) {
                out.append(str).append("\n");
            }
        } catch (FileNotFoundException e) {
            // A missing file is noted by appending to that same log, so the next read may find a
            // file holding only this note.
            saveLog2Sdcard("日志没找到");
            e.printStackTrace();
        } catch (IOException e) {
            saveLog2Sdcard("IO异常");
            e.printStackTrace();
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.toString();
    }

    /**
     * Returns a timestamp line ("yyyy-MM-dd HH:mm:ss", default locale) followed by the printed
     * stack trace of e.
     */
    public static String getThrowStack(Throwable e) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        StringBuffer sb = new StringBuffer();
        Calendar c = Calendar.getInstance();
        sb.append(TimeUtils.date2String(c.getTime(), df) + "\n");

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // printStackTrace already writes the whole cause chain into writer.
        e.printStackTrace(printWriter);

        printWriter.close();// 记得关闭
        sb.append(writer.toString());
        return sb.toString();
    }

    public static void saveError2Sdcard(Throwable e) {
        // The row of plus signs sets an error entry apart from ordinary entries when the log is
        // read back.
        final String error = "+++++++++++++++++++++++++++++++++++++++++++++++++++++" + "\n" + getThrowStack(e);
        saveLog2Sdcard(error);
    }

    //日志保存到文件中
    public static void saveLog2Sdcard(String sendSmsModel) {

        // Each call opens the file in append mode (the true argument), writes one entry and closes
        // it. Because content already ends in "\n" and another "\n" follows, every entry is "time
        // : text" followed by a blank line. The outer catch keeps any failure, including one while
        // locating the file, away from the caller.
        try {

            String content = sendSmsModel + "\n";
            File myRecord = AppFileManager.getInstance(AppContext.getContext()).createFile(LogFileDir, LogFileName);
            LogUtil.d("#####-->" + myRecord.getAbsolutePath());
            SimpleDateFormat formatter_myRecord = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            BufferedWriter myOutWrite = null;

            try {
                myOutWrite = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(myRecord, true)));
                myOutWrite.write(formatter_myRecord.format(new Date()) + " : " + new String(content.getBytes(), StandardCharsets.UTF_8) + "\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (myOutWrite != null) {
                    try {
                        // Closing flushes the BufferedWriter; without it the entry could stay in
                        // the buffer and never reach the file.
                        myOutWrite.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delself() {
        File logFile = AppFileManager.getInstance(AppContext.getContext()).createFile(LogFileDir, LogFileName);
        // Returns quietly when there is nothing to delete, and the result of delete() is ignored.
        if (logFile.exists()) {
            logFile.delete();
        }
    }


    public static void saveDeviceInfo() {
        // Each field becomes its own timestamped entry, so one call appends four entries.
        saveLog2Sdcard("账号：" + UserManager4.getAccountName());
        saveLog2Sdcard("连接的IP：" + NetworkConfig.getBaseUrl());
        saveLog2Sdcard("手机型号:" + SystemUtil.getDeviceBrand());
        saveLog2Sdcard("版本:" + VersionUtils.getVersionCode(ActivityManager.getActivityManager().currentActivity()));
    }
}
