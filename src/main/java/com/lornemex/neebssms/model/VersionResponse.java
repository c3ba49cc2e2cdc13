/*
 * Holds the latest student app version from the version endpoint as a string, left null if the
 * reply lacks the key.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionResponse
{
    @SerializedName("student_recent_app_version")
    @Expose
    String studentRecentAppVersion;

    public String getStudentRecentAppVersion() {
        return studentRecentAppVersion;
    }

    public void setStudentRecentAppVersion(String studentRecentAppVersion) {
        this.studentRecentAppVersion = studentRecentAppVersion;
    }
}
