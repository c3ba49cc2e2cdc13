package com.lornemex.neebssms.model.sqlite;

/**
 * One saved account of the "users" table: the credentials it signs in with and the name and photo
 * the switch account list shows.
 */
public class User {

    private String username;
    private String password;
    private String schoolCode;
    private String studentName;
    private String userImage;

    public User(String username, String password, String schoolCode, String studentName, String userImage) {
        this.username = username;
        this.password = password;
        this.schoolCode = schoolCode;
        this.studentName = studentName;
        this.userImage = userImage;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getUserImage() {
        return userImage;
    }
}
