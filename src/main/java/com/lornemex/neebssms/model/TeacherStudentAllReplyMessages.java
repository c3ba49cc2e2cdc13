/*
 * One chat message can be filled by Gson from the reply or built in code from the same three
 * values. Both paths give the same object, which a list adapter reads through the getters.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a teacher-student conversation, as ComplaintsReportDetailsAdapter shows it.
 */
public class TeacherStudentAllReplyMessages
{
    @SerializedName("message")
    @Expose
    String message;

    /**
     * "teacher" or "student"
     */
    @SerializedName("user_type")
    @Expose
    String userType;

    @SerializedName("posted_by")
    @Expose
    String postedBy;

    /**
     * Gson uses this no-argument constructor when parsing, and every field stays null until a
     * matching key sets it.
     */
    public TeacherStudentAllReplyMessages()
    {
    }

    /**
     * This sets the same three fields Gson would, so a message built in code shows exactly like a
     * parsed one.
     */
    public TeacherStudentAllReplyMessages(String message, String userType, String postedBy)
    {
        this.message = message;
        this.userType = userType;
        this.postedBy = postedBy;
    }

    public String getUserType()
    {
        return userType;
    }

    public String getMessage()
    {
        return message;
    }

    public String getPostedBy()
    {
        return postedBy;
    }
}
