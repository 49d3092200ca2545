package com.quanotia.zbarscanner.camera.open;

/**
 * 前置摄像头 OR 后置摄像头
 * 
 */
public enum CameraFacing {

    BACK, // Direction constant indicating the back camera.

    FRONT // Direction constant indicating the front camera.

}
