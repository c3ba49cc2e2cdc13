/*
 * Fetches the student's details as a raw Gson JsonObject, using the stored UserID as the token.
 * The screen is built from whatever keys the reply holds. The "photo" value is loaded with Picasso
 * into the header image. Every other key becomes an inflated row, labelled with the key after
 * underscores are turned into spaces and its first letter is capitalised. A null body and a failed
 * call show the same long toast and add no rows.
 */
package com.lornemex.neebssms.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.JsonObject
import com.lornemex.neebssms.R
import com.lornemex.neebssms.base.BaseActivity
import com.lornemex.neebssms.model.ApiClient
import com.lornemex.neebssms.model.ApiInterface
import com.squareup.picasso.Picasso

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the signed-in student's details from /api/student/details: the photo on top and every
 * other value of the reply as a plain "label: value" row.
 */
class StudentProfileActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen with no extras, since the screen reads its token from the stored
         * preferences itself.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, StudentProfileActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_profile)

        supportActionBar!!.title = "Profile"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val token = getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "")
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        apiService.getStudentDetail(token).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val details = response.body()
                if (details == null) {
                    Toast.makeText(this@StudentProfileActivity, "Could not load the profile", Toast.LENGTH_LONG).show()
                    return
                }
                showDetails(details)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(this@StudentProfileActivity, "Could not load the profile", Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun showDetails(details: JsonObject) {
        val rows = findViewById<LinearLayout>(R.id.profile_rows_LinearLayout)
        // Clears earlier rows, so calling this again does not duplicate them.
        rows.removeAllViews()
        for ((key, value) in details.entrySet()) {
            // Strings, numbers and booleans give their plain value and JSON null gives an empty
            // string. Nested objects and arrays give their JSON text, for example {"a":1}.
            val text = if (value.isJsonPrimitive) value.asString else if (value.isJsonNull) "" else value.toString()
            if (key == "photo") {
                // Only a non-empty photo value is loaded, with user_image shown while the load
                // runs. An empty one leaves the image view as the layout has it.
                if (text != "") {
                    Picasso.get().load(text).placeholder(R.drawable.user_image)
                        .into(findViewById<ImageView>(R.id.profile_photo_ImageView))
                }
                continue
            }
            val row = layoutInflater.inflate(R.layout.adapter_student_profile_row, rows, false)
            row.findViewById<TextView>(R.id.profile_row_label_TextView).text =
                key.replace('_', ' ').replaceFirstChar { it.uppercase() }
            row.findViewById<TextView>(R.id.profile_row_value_TextView).text = text
            rows.addView(row)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out)
    }
}
