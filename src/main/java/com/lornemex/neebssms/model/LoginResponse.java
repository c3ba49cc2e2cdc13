/*
 * Holds the login reply as Gson reads it: a list of user details, a message, a token and an
 * integer validity flag, each null when its key is absent. The token is typed Object, so it keeps
 * whatever shape Gson parsed, such as a string or a nested map.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse
{
    @SerializedName("user_detail")
    @Expose
    List<UserDetail> user_detail;

    String message;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public List<UserDetail> getUser_detail()
    {
        return user_detail;
    }

    public void setUser_detail(List<UserDetail> user_detail)
    {
        this.user_detail = user_detail;
    }

    @SerializedName("token")
    @Expose
    Object token;

    public Object getToken()
    {
        return token;
    }

    public void setToken(Object token)
    {
        this.token = token;
    }

    public Integer getIs_valid_user() {
        return is_valid_user;
    }

    public void setIs_valid_user(Integer is_valid_user) {
        this.is_valid_user = is_valid_user;
    }

    /**
     * A boxed Integer, so a missing key gives null rather than 0; callers must check for null
     * before unboxing.
     */
    @SerializedName("is_valid_user")
    @Expose
    Integer is_valid_user ;
}
