/*
 * Loads a gallery list from the server and shows it in a vertical RecyclerView, with
 * swipe-to-refresh loading it again. onCreate shows a loading dialog, builds one request URL
 * carrying the stored user ID as token and starts a SyncRequest. Each initial load and each
 * refresh builds a fresh SyncRequest from getSyncRequest. The callback given to it parses the
 * result, installs a new GalleryAdapter and stops the refresh spinner.
 */
package com.lornemex.neebssms.View.Activity

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lornemex.neebssms.R
import com.lornemex.neebssms.adapter.GalleryAdapter
import com.lornemex.neebssms.base.BaseActivity
import com.lornemex.neebssms.mapper.ListMapper
import com.lornemex.neebssms.utilities.JsonParser
import com.lornemex.neebssms.utilities.SyncRequest
import com.lornemex.neebssms.utilities.Utility
import com.google.gson.Gson

import timber.log.Timber

class GalleryActivity : BaseActivity() {

    /**
     * Created in onCreate, hidden once data arrives and dismissed in onPause, so onCreate must run
     * before either use.
     */
    var loader: AlertDialog? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var mAdapter: GalleryAdapter? = null
    var asyncTask: SyncRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        title="Gallery"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setHomeButtonEnabled(true);

        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        val mSharedPreferences = getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val UserID = mSharedPreferences.getString("UserID", "")


        loader = Utility.showLoading(this)
        val urls: Array<String> = arrayOf("https://app-server.example/api/gallery/_list?token=" + UserID)
        // The spread operator passes the one-element URL array as the vararg arguments of execute.
        getSyncRequest().execute(*urls)

        if (swipeRefreshLayout != null) {
            // A new SyncRequest is built for every refresh instead of reusing the asyncTask field.
            swipeRefreshLayout!!.setOnRefreshListener { this.getSyncRequest().execute(*urls) }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after the back handling, so the closing transition uses the right-sliding
        // animations.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        loader!!.dismiss()
    }

    private fun getSyncRequest(): SyncRequest {
        return SyncRequest(this,
            { obj ->

                try {
                    loader!!.hide()
                    // The result is cast to a String array and its first element parsed; a failed
                    // cast or parse falls into the catch, which shows a toast.
                    val jsonArray = JsonParser.getJSONFromFile((obj as Array<String>)[0])
                    Timber.e("@@@ " + Gson().toJson(jsonArray))
                    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerView.setHasFixedSize(true)
                    recyclerView.setItemViewCacheSize(20)
                    val mapper: List<ListMapper> = Utility.getMapperList(jsonArray)
                    // Every load replaces the adapter rather than updating the old one, so a
                    // refresh rebuilds the whole list.
                    mAdapter = GalleryAdapter(mapper, applicationContext, this)
                    recyclerView.setLayoutManager(LinearLayoutManager(applicationContext))
                    recyclerView.setItemAnimator(DefaultItemAnimator())
                    recyclerView.setAdapter(mAdapter)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, "Error fetching the data", Toast.LENGTH_SHORT).show()
                }

                // Runs after both success and failure, so the swipe spinner always stops.
                swipeRefreshLayout!!.setRefreshing(false)
            }
        )
    }
}
