/*
 * Lists the teachers returned for the stored UserID value, each row opening a conversation with
 * that teacher. onCreate sets the layout manager first, then loadTeachers queues the request. Its
 * callback either shows the no-teacher text or attaches a SelectTeacherAdapter. A network failure
 * only shows a toast.
 */
package com.lornemex.neebssms.ui.complaintsModule

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lornemex.neebssms.R
import com.lornemex.neebssms.base.BaseActivity
import com.lornemex.neebssms.entity.TeacherIndexResponse
import com.lornemex.neebssms.model.ApiClient
import com.lornemex.neebssms.model.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the teachers of the student's class; tapping one opens the conversation with that teacher.
 */
class SelectTeacherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_teacher)

        // The !! makes this throw if the theme supplies no action bar.
        supportActionBar!!.title = "Select Teacher"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // getString is nullable in Kotlin, so the token stays String? and is passed on unchanged.
        val token = getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "")

        // The layout manager is set now. The adapter is attached only when a non-empty reply
        // arrives.
        findViewById<RecyclerView>(R.id.teachers_RecyclerView).layoutManager =
            LinearLayoutManager(this)

        loadTeachers(token)
    }

    private fun loadTeachers(token: String?) {
        // A new service proxy is created for each load, on top of ApiClient's shared Retrofit
        // instance.
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        apiService.getTeacherList(token).enqueue(object : Callback<List<TeacherIndexResponse>> {
            override fun onResponse(
                call: Call<List<TeacherIndexResponse>>,
                response: Response<List<TeacherIndexResponse>>
            ) {
                val teacherList = response.body()
                // isNullOrEmpty covers both a null body, which Retrofit gives for an HTTP error,
                // and an empty list, and both show the no-teacher text. Its Kotlin contract lets
                // teacherList be treated as non-null in the else branch.
                if (teacherList.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.no_teacher_text_view).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.no_teacher_text_view).visibility = View.GONE
                    // Inside the callback object, `this` refers to the Callback, so the activity
                    // is named explicitly. The adapter uses it as the Context to start the next
                    // screen.
                    findViewById<RecyclerView>(R.id.teachers_RecyclerView).adapter =
                        SelectTeacherAdapter(this@SelectTeacherActivity, teacherList)
                }
            }

            // On failure only a toast appears. The no-teacher text keeps whatever visibility the
            // layout gives it.
            override fun onFailure(call: Call<List<TeacherIndexResponse>>, t: Throwable) {
                Toast.makeText(
                    this@SelectTeacherActivity,
                    "Error loading data",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it gets the same slide animation as the
            // system back key.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This must come right after the finish done by super.onBackPressed(), for the slide to
        // replace the default close transition.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out)
    }
}
