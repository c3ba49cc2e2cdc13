package com.lornemex.neebssms.mapper;

/**
 * One row of a JSON array, filled by Gson (Utility.getMapperList). Each field name is the JSON key
 * it reads, and each getter keeps the name its callers use.
 */
public class ListMapper
{
    // attendance
    String nDate, nDay, Absent, Late;

    // notices and news; Publish_Date also dates lectures and assignments
    String Notice_Title, Notice_Description, Publish_Date, Url;
    String News_Title, News_Description;

    // class routine
    String Period, SubjectName, TeacherName;

    // subjects, units and questions
    String Subject_Id, Unit_Url, Unit_Id, Unit_Name, Question_Url;
    String Question_Id, Class_Id, Section_Id, Question, Answer_A, Answer_B, Answer_C, Answer_D;

    /**
     * The option the user ticked, or "" when it is not ticked. QuestionActivity tells them apart
     * with == "", so the default is the literal "".
     */
    String AnsA = "", AnsB = "", AnsC = "", AnsD = "";

    // lecture notes, assignments, gallery photos and leave requests
    String Title, Description, Pdf_Url, Image_Url, File_Url;
    String Start_Date, End_Date, Days, Status;

    public String getnDate() { return nDate; }

    public String getnDay() { return nDay; }

    public String getAbsent() { return Absent; }

    public String getLate() { return Late; }

    public String getNotice_Title() { return Notice_Title; }

    public String getNotice_Description() { return Notice_Description; }

    public String getPublish_Date() { return Publish_Date; }

    public String getUrl() { return Url; }

    public String getNews_Title() { return News_Title; }

    public String getNews_Description() { return News_Description; }

    public String getPeriod() { return Period; }

    public String getSubjectName() { return SubjectName; }

    public String getTeacherName() { return TeacherName; }

    public String getSubject_Id() { return Subject_Id; }

    public String getUnit_Url() { return Unit_Url; }

    public String getUnit_Id() { return Unit_Id; }

    public String getUnit_Name() { return Unit_Name; }

    public String getQuestion_Url() { return Question_Url; }

    public String getQuestion_Id() { return Question_Id; }

    public String getClass_Id() { return Class_Id; }

    public String getSection_Id() { return Section_Id; }

    public String getQuestion() { return Question; }

    public String getAnswer_A() { return Answer_A; }

    public String getAnswer_B() { return Answer_B; }

    public String getAnswer_C() { return Answer_C; }

    public String getAnswer_D() { return Answer_D; }

    public String getAnsA() { return AnsA; }

    public void setAnsA(String ansA) { AnsA = ansA; }

    public String getAnsB() { return AnsB; }

    public void setAnsB(String ansB) { AnsB = ansB; }

    public String getAnsC() { return AnsC; }

    public void setAnsC(String ansC) { AnsC = ansC; }

    public String getAnsD() { return AnsD; }

    public void setAnsD(String ansD) { AnsD = ansD; }

    public String getTitle() { return Title; }

    public String getDescription() { return Description; }

    public String getPdf_Url() { return Pdf_Url; }

    public String getImage_Url() { return Image_Url; }

    public String getFile_Url() { return File_Url; }

    public String getStart_Date() { return Start_Date; }

    public String getEnd_Date() { return End_Date; }

    public String getDays() { return Days; }

    public String getStatus() { return Status; }
}
