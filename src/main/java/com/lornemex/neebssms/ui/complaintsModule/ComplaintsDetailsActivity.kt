/*
 * Shows one conversation as a scrolling list of messages and lets the user post replies to it.
 * Each resume reads the conversation details from the launching intent, fetches the message list
 * with Retrofit and listens for "message" broadcasts, which trigger a reload until the next pause.
 * A reply is appended to the list on screen straight away and then posted, so messageList and its
 * adapter are shared between loadMessage, which replaces them, and sendMessage, which appends to
 * them or creates them. Swipe-to-refresh reloads the list, and a toolbar item opens the dialer
 * with the contact's number.
 */
package com.lornemex.neebssms.ui.complaintsModule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lornemex.neebssms.R
import com.lornemex.neebssms.adapter.ComplaintsReportDetailsAdapter
import com.lornemex.neebssms.base.BaseActivity
import com.lornemex.neebssms.entity.MessageResponseModel
import com.lornemex.neebssms.model.ApiClient
import com.lornemex.neebssms.model.ApiInterface
import com.lornemex.neebssms.model.TeacherStudentMessageSaveResponse
import com.amulyakhare.textdrawable.TextDrawable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_complaints_details.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click and refresh listener, which onCreate registers on the send icon and the
 * swipe layout.
 */
class ComplaintsDetailsActivity : BaseActivity(),
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the "UserID" preference and passed as the token argument to both API calls.
     */
    var token: String? = null
    /**
     * Taken from the "teacher_id" extra; it is the receiver for posted replies and the
     * conversation id for loading.
     */
    private var receiverId: String? = null
    var replyMessage: String? = null
    var studentId: String? = null

    /**
     * Null until the first load succeeds or a reply is sent; after that it is the list the current
     * adapter displays.
     */
    var messageList: MutableList<MessageResponseModel>? = null
    var textDrawable: TextDrawable? = null
    var complaintsReportDetailsAdapter: ComplaintsReportDetailsAdapter? = null

    var bundle: Bundle? = null
    var userType: String? = null
    var name: String? = null
    /**
     * A null value makes the phone menu item show a toast instead of opening the dialer.
     */
    var phoneNo:String?=null
    private var userId: String? = null
    var message: String? = null
    /** Set once scrollRecyclerViewToBottom has added its layout listener, which every load shares. */
    private var scrollsToBottomOnShrink = false


    /**
     * Each broadcast refetches the whole conversation. It only fires between onResume and onPause,
     * because it is registered only for that span.
     */
    private val myReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaints_details)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        val sharedPreferences = getSharedPreferences(
            "preferences",
            Context.MODE_PRIVATE
        )
        token = sharedPreferences.getString("UserID", "")
        studentId = sharedPreferences.getString("student_id", "")

        // The layout manager is set once here, while the adapters are swapped in later by each
        // load.
        recycler_view!!.layoutManager = LinearLayoutManager(this)

        send_ImageView.setOnClickListener(this)
        swipe_refresh.setOnRefreshListener(this)

        // Attached once in onCreate, so the send icon's visibility follows the text field from
        // then on.
        toggleVisibilityOfSendView()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.send_ImageView -> {
                // The send icon is visible only while the field has text, so a click normally
                // carries a non-empty reply.
                replyMessage = message_EditText!!.text.toString()
                sendMessage(replyMessage!!)
            }
        }
    }

    private fun toggleVisibilityOfSendView() {
        message_EditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    send_ImageView!!.visibility = View.VISIBLE
                } else {
                    send_ImageView!!.visibility = View.GONE
                }
            }
        })
    }


    private fun scrollRecyclerViewToBottom() {
        try {
            if (scrollsToBottomOnShrink) return
            scrollsToBottomOnShrink = true
            // The listener reads the adapter when it fires, not when it is added, so it keeps
            // following whichever adapter the latest load set. For example, with 12 items it
            // scrolls to position 11.
            recycler_view!!.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                // the list got shorter (e.g. keyboard opened), keep the last message visible
                if (bottom < oldBottom) {
                    // The 100 ms delay lets the shrunken layout settle before the scroll starts.
                    recycler_view!!.postDelayed(
                        {
                            recycler_view!!.smoothScrollToPosition(
                                recycler_view!!.adapter!!.itemCount - 1
                            )
                        },
                        100
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(
                TAG,
                "scrollRecyclerViewToBottom: " + e.message
            )
        }
    }

    private fun toggleVisibilityOfMessageCardView() {
        recycler_view!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 || dy < 0 && message_CardView!!.isShown) {
                    message_CardView!!.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    message_CardView!!.visibility = View.VISIBLE
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    private fun getDataFromIntent() {
        // This runs on every resume, so the title and ids are read again each time. If there are
        // no extras, the fields keep their earlier values.
        bundle = intent.extras
        if (bundle != null) {
            userId = bundle!!.getString("user_id")
            message = bundle!!.getString("message")
            receiverId = bundle!!.getString("teacher_id")
            name = bundle!!.getString("name")
            userType = bundle!!.getString("user_type")
            phoneNo=bundle!!.getString("phone_no")
        }
        title = name
        // round text avatar labelled by the user type
        textDrawable = if (userType == "teacher") {
            TextDrawable.builder()
                .beginConfig()
                .fontSize(20)
                .withBorder(4)
                .endConfig()
                .buildRound(
                    "Teacher",
                    Color.GRAY
                )
        } else if (userType == "student") {
            TextDrawable.builder()
                .beginConfig()
                .fontSize(20)
                .withBorder(4)
                .endConfig()
                .buildRound(
                    "Student",
                    Color.GRAY
                )
        } else {
            TextDrawable.builder()
                .beginConfig()
                .fontSize(20)
                .withBorder(4)
                .endConfig()
                .buildRound(
                    "User",
                    Color.GRAY
                )
        }
    }

    private fun sendMessage(message: String) {
        // Clearing the field also fires the text watcher, which hides the send icon again.
        message_EditText!!.setText("")
        // The list is about to hold at least one message, so the empty-state text is hidden.
        no_message_text_view.visibility = View.GONE
        val simpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        // Built locally with the current time as its timestamp, so the reply can be shown before
        // the server answers.
        val messageResponseModel = MessageResponseModel(
            null,
            null,
            simpleDateFormat.format(Date()),
            null,
            message,
            "0-student",
            11,
            null
        )
        // A reply sent before any load has given the conversation starts an empty one, which the
        // next load replaces.
        if (messageList == null) {
            messageList = ArrayList()
            complaintsReportDetailsAdapter = ComplaintsReportDetailsAdapter(applicationContext, messageList, this)
            recycler_view!!.adapter = complaintsReportDetailsAdapter
        }
        messageList!!.add(messageResponseModel)

        recycler_view!!.adapter!!.notifyDataSetChanged()
        recycler_view!!.adapter!!.notifyItemInserted(messageList!!.size - 1)
        // The new message is the last item. For example, with 3 earlier messages it sits at index
        // 3.
        recycler_view!!.smoothScrollToPosition(messageList!!.size - 1)

        val client = ApiClient.getClient().create(ApiInterface::class.java)
        val call = client.sendMessage(
            token,
            message,
            receiverId,
            studentId
        )
        call.enqueue(object : Callback<TeacherStudentMessageSaveResponse> {
            override fun onResponse(
                call: Call<TeacherStudentMessageSaveResponse>,
                response: Response<TeacherStudentMessageSaveResponse>
            ) {
                if (response.isSuccessful) {
                    // The reply is already in the list. A success only redraws it, and the
                    // response body is not read.
                    if (complaintsReportDetailsAdapter != null) {
                        complaintsReportDetailsAdapter!!.notifyDataSetChanged()
                    }
                }
            }

            // The locally added message is not removed on failure, so it stays on screen until a
            // later load replaces the list.
            override fun onFailure(
                call: Call<TeacherStudentMessageSaveResponse>,
                t: Throwable
            ) {
                Toast.makeText(
                    this@ComplaintsDetailsActivity,
                    "Failed to post reply",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }

    private fun loadMessage() {
        val service = ApiClient.getClient()
            .create(ApiInterface::class.java)
        val call = service.getAllMessage(
            token,
            receiverId
        )

        // Only exceptions thrown while enqueueing reach this catch. The callbacks run later,
        // outside it.
        try {
            call.enqueue(object : Callback<List<MessageResponseModel>?> {
                override fun onResponse(
                    call: Call<List<MessageResponseModel>?>,
                    response: Response<List<MessageResponseModel>?>
                ) {
                    // The spinner is stopped for every response, including error statuses, before
                    // the body is checked.
                    swipe_refresh.isRefreshing = false
                    // The response replaces the whole list, and a new adapter is built around it
                    // below. The list sendMessage appends to is therefore always the one from the
                    // latest load. An error status has no body and leaves the conversation shown.
                    if (response.body() == null) {
                        Toast.makeText(this@ComplaintsDetailsActivity, "Failed to load", Toast.LENGTH_SHORT).show()
                        return
                    }
                    messageList = response.body() as MutableList<MessageResponseModel>?
                    if (messageList!!.size != 0) {
                        recycler_view!!.smoothScrollToPosition(
                            messageList!!.size - 1
                        )
                        scrollRecyclerViewToBottom()
                    } else {
                        // Nothing here hides this text again; sendMessage hides it when a reply is
                        // added.
                        no_message_text_view.visibility = View.VISIBLE
                    }
                    // The new adapter wraps the freshly loaded list, so an adapter left over from
                    // an earlier load or send is dropped.
                    complaintsReportDetailsAdapter = ComplaintsReportDetailsAdapter(
                        applicationContext,
                        messageList,
                        this@ComplaintsDetailsActivity
                    )
                    recycler_view!!.adapter =
                        complaintsReportDetailsAdapter
                }

                override fun onFailure(
                    call: Call<List<MessageResponseModel>?>,
                    t: Throwable
                ) {
                    // On a network failure the previous list and adapter stay as they were.
                    swipe_refresh.isRefreshing = false
                    Toast.makeText(
                        this@ComplaintsDetailsActivity,
                        "Failed to load",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The intent must be read first, because loadMessage sends receiverId.
        getDataFromIntent()
        loadMessage()

        // Registration here pairs with the unregister in onPause, so the receiver is registered at
        // most once at any time.
        val intentFilter = IntentFilter("message")
        registerReceiver(
            myReceiver,
            intentFilter
        )
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(myReceiver)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the activity finishes, so the closing uses the right-slide animations.
        overridePendingTransition(
            R.anim.trans_right_in,
            R.anim.trans_right_out
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the phone item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.menu_phone, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow goes through onBackPressed, so it gets the same closing
                // animation.
                onBackPressed()
            }
            R.id.menu_phone -> {
                if (phoneNo != null) {
                    callFromDialer(this, phoneNo!!)
                } else {
                    val toast = Toast.makeText(
                        this,
                        "Contact not available",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                }
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        // Items this activity does not handle return whatever the superclass returned.
        return handled
    }

    private fun callFromDialer(
        context: Context,
        phoneNumber: String
    ) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNumber")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val toast = Toast.makeText(
                context,
                "No SIM Found",
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    /**
     * loadMessage is asynchronous, so the spinner is cleared when the response or failure arrives.
     */
    override fun onRefresh() {
        loadMessage()
    }

    companion object {
        /**
         * Used as the log tag in scrollRecyclerViewToBottom.
         */
        private val TAG =
            ComplaintsDetailsActivity::class.java.simpleName
    }
}
