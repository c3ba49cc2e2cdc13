/*
 * Holds the reply to saving a teacher–student message as five strings, each read by Gson from its
 * snake_case JSON key. Each field stays null when its key is missing, and the setters only
 * overwrite the stored value.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherStudentMessageSaveResponse
{
    @SerializedName("user_id")
    @Expose
    String userId ;
    @SerializedName("user_type")
    @Expose
    String userType;

    @SerializedName("posted_by")
    @Expose
    String postedBy;

    @SerializedName("intended_student_id")
    @Expose
    String intendedStudentId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public String getIntendedStudentId() {
        return intendedStudentId;
    }

    public void setIntendedStudentId(String intendedStudentId) {
        this.intendedStudentId = intendedStudentId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("message")
    @Expose
    String message;


}
