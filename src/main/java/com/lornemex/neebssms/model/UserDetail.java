/*
 * Gson fills the signed-in student's profile from one element of user_detail. Ids, names and photo
 * are kept as strings and read back through plain getters, and any key the reply lacks leaves its
 * field null.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of LoginResponse.user_detail: the signed-in student.
 */
public class UserDetail
{
    /**
     * The student id is a String, so a numeric id in the reply is read as its text.
     */
    @SerializedName("student_id")
    @Expose
    String studentId;

    @SerializedName("student_name")
    @Expose
    String studentName;

    @SerializedName("class_name")
    @Expose
    String className;

    @SerializedName("section_name")
    @Expose
    String sectionName;

    /**
     * This is the photo value exactly as the reply gives it, and no address is built from it here.
     */
    @SerializedName("photo")
    @Expose
    String photo;

    public String getStudentId()
    {
        return studentId;
    }

    public String getStudentName()
    {
        return studentName;
    }

    public String getClassName()
    {
        return className;
    }

    public String getSectionName()
    {
        return sectionName;
    }

    public String getPhoto()
    {
        return photo;
    }
}
