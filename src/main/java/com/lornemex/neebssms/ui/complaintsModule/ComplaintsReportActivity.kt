/*
 * Lists the signed-in user's complaint message threads, fetched from the server with the user ID
 * kept in shared preferences. onCreate reads that ID into token, wires the add button and
 * pull-to-refresh, attaches the scroll listener that hides and shows the button, and starts the
 * first load. loadData is reached from onCreate, from pull-to-refresh and from any "message"
 * broadcast that arrives while the screen is resumed. Each successful reply replaces the list's
 * adapter.
 */
package com.lornemex.neebssms.ui.complaintsModule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lornemex.neebssms.R
import com.lornemex.neebssms.base.BaseActivity
import com.lornemex.neebssms.model.ApiClient
import com.lornemex.neebssms.model.ApiInterface
import com.lornemex.neebssms.model.TeacherStudentsMessagesResponse
import com.google.android.material.floatingactionbutton.FloatingActionButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ComplaintsReportActivity : BaseActivity(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays null until the first reply. Every reload overwrites it, with null too when the reply
     * has no body.
     */
    var teacherStudentsMessagesResponseList: List<TeacherStudentsMessagesResponse>? = null
    var token: String? = null
    /**
     * Reloads with the stored token. It only hears broadcasts between onResume and onPause, the
     * span during which it is registered.
     */
    private val myReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadData(token)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaints_report)

        // The !! assumes the activity's theme supplies an action bar; without one this throws at
        // startup.
        supportActionBar!!.title = "Complaints"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE)
        // A missing "UserID" entry yields an empty string, which is still sent to the server as
        // the user ID.
        token = sharedPreferences.getString("UserID", "")

        findViewById<FloatingActionButton>(R.id.add_complaints_fab).setOnClickListener(this)

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)

        // The listener is added once and stays on the RecyclerView across reloads, since loadData
        // only swaps its adapter and layout manager.
        toggleVisibilityOfFAB()

        loadData(token)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.add_complaints_fab -> {
                startActivity(Intent(this, SelectTeacherActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps the two calls paired; unregistering
        // a receiver that is not registered throws.
        val intentFilter = IntentFilter("message")
        registerReceiver(myReceiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(myReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the slide animations apply to this activity's closing transition.
        // The up button also reaches this through onOptionsItemSelected.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * enqueue returns at once, and Retrofit on Android calls back on the main thread, so the views
     * below can be touched there. The refresh indicator shows until the reply or failure arrives.
     */
    private fun loadData(userId: String?) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(true)
        var apiService = ApiClient.getClient().create(ApiInterface::class.java)
        var call: Call<List<TeacherStudentsMessagesResponse>> =
            apiService.getTeacherStudentMessagesResponse(userId)
        call.enqueue(object : Callback<List<TeacherStudentsMessagesResponse>> {
            override fun onResponse(
                call: Call<List<TeacherStudentsMessagesResponse>>,
                response: Response<List<TeacherStudentsMessagesResponse>?>
            ) {
                try {
                    // A reply without a body leaves the list null. The !! below then throws, and
                    // the catch shows the error toast.
                    teacherStudentsMessagesResponseList = response.body()
                    if (teacherStudentsMessagesResponseList!!.isEmpty()) {
                        findViewById<TextView>(R.id.no_recent_message_text_view).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.no_recent_message_text_view).visibility =
                            View.GONE
                    }
                    // Each successful reply builds a fresh layout manager and adapter over the new
                    // list rather than updating the old adapter.
                    findViewById<RecyclerView>(R.id.teacher_student_messages_RecyclerView).layoutManager =
                        LinearLayoutManager(this@ComplaintsReportActivity)
                    findViewById<RecyclerView>(R.id.teacher_student_messages_RecyclerView).adapter =
                        ComplaintsReportAdapter(
                            this@ComplaintsReportActivity,
                            teacherStudentsMessagesResponseList!!
                        )
                } catch (e: Exception) {
                    Toast.makeText(
                        this@ComplaintsReportActivity,
                        "Error loading data",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // This sits outside the try so the spinner stops whether the list or the toast was
                // shown.
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(false)
            }

            override fun onFailure(
                call: Call<List<TeacherStudentsMessagesResponse>?>,
                t: Throwable
            ) {
                // Failures are logged and told, and the list keeps what it showed before.
                t.printStackTrace()
                Toast.makeText(
                    this@ComplaintsReportActivity,
                    "Error loading data",
                    Toast.LENGTH_SHORT
                ).show()
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(false)
            }
        })

    }

    private fun toggleVisibilityOfFAB() {
        findViewById<RecyclerView>(R.id.teacher_student_messages_RecyclerView).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // && binds tighter than ||. Any downward scroll (dy > 0) hides the button, and
                    // an upward one hides it only while it is shown; a dy of 0 changes nothing.
                    if (dy > 0 || dy < 0 && findViewById<FloatingActionButton>(R.id.add_complaints_fab).isShown)
                        findViewById<FloatingActionButton>(R.id.add_complaints_fab).hide()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The button returns once scrolling stops, so it is hidden only while the list
                    // moves.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        findViewById<FloatingActionButton>(R.id.add_complaints_fab).show()
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
    }

    override fun onRefresh() {
        // Reuses the token read in onCreate rather than reading preferences again.
        loadData(token)
    }
}
