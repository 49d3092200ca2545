// Stand-in for the Pgyer SDK's CheckSoftModel (not served here): the answer of an update check.
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {
    private final String mBuildVersion, mBuildVersionNo, mDownloadURL;
    private final boolean mHaveNewVersion;

    public CheckSoftModel(String buildVersion, String buildVersionNo, String downloadURL, boolean haveNewVersion) {
        mBuildVersion = buildVersion;
        mBuildVersionNo = buildVersionNo;
        mDownloadURL = downloadURL;
        mHaveNewVersion = haveNewVersion;
    }

    public String getBuildVersion() {
        return mBuildVersion;
    }

    public String getBuildVersionNo() {
        return mBuildVersionNo;
    }

    public String getDownloadURL() {
        return mDownloadURL;
    }

    public boolean isBuildHaveNewVersion() {
        return mHaveNewVersion;
    }
}
