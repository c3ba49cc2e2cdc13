/*
 * Gson model of one term's result. The per-subject rows sit in a nested list, which Gson fills
 * with SubjectResult objects because the field declares that generic type. The totals, percentage
 * and grade are read from the response as text and are not computed from the subject rows.
 */
package com.lornemex.neebssms.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A term exam result (report/student/term-exam-results): the marks and grade per subject and the
 * totals.
 */
public class ExaminationModel
{
    @SerializedName("term_name")
    @Expose
    String termName;

    /**
     * Null when the response has no "subjects" key, since Gson leaves a missing field at its
     * default value.
     */
    @SerializedName("subjects")
    @Expose
    List<SubjectResult> subjects;

    @SerializedName("total_full_marks")
    @Expose
    String totalFullMarks;

    @SerializedName("total_obtained_marks")
    @Expose
    String totalObtainedMarks;

    /**
     * Kept as text, for example "82.5", so any number formatting comes from the server.
     */
    @SerializedName("percentage")
    @Expose
    String percentage;

    @SerializedName("grade")
    @Expose
    String grade;

    public String getTermName()
    {
        return termName;
    }

    public List<SubjectResult> getSubjects()
    {
        return subjects;
    }

    public String getTotalFullMarks()
    {
        return totalFullMarks;
    }

    public String getTotalObtainedMarks()
    {
        return totalObtainedMarks;
    }

    public String getPercentage()
    {
        return percentage;
    }

    public String getGrade()
    {
        return grade;
    }

    /**
     * One subject's marks in the term.
     */
    public static class SubjectResult
    {
        @SerializedName("subject_name")
        @Expose
        String subjectName;

        @SerializedName("full_marks")
        @Expose
        String fullMarks;

        @SerializedName("obtained_marks")
        @Expose
        String obtainedMarks;

        @SerializedName("grade")
        @Expose
        String grade;

        public String getSubjectName()
        {
            return subjectName;
        }

        public String getFullMarks()
        {
            return fullMarks;
        }

        public String getObtainedMarks()
        {
            return obtainedMarks;
        }

        public String getGrade()
        {
            return grade;
        }
    }
}
