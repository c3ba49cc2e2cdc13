/*
 * Gson model for one exam row; its three fields are mapped from snake_case JSON keys and read
 * through getters, with the date and the time kept as separate text fields.
 */
package com.lornemex.neebssms.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One exam of the term exam routine (student-term-exam-routine/_list).
 */
public class ExamRoutineModel
{
    @SerializedName("subject_name")
    @Expose
    String subjectName;

    /**
     * "yyyy-MM-dd"
     */
    @SerializedName("exam_date")
    @Expose
    String examDate;

    @SerializedName("exam_time")
    @Expose
    String examTime;

    public String getSubjectName()
    {
        return subjectName;
    }

    public String getExamDate()
    {
        return examDate;
    }

    public String getExamTime()
    {
        return examTime;
    }
}
