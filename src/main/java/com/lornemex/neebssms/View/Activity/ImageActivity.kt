/*
 * Shows one image in a zoomable PhotoView, loaded by Picasso from the "image" extra. The "title"
 * extra becomes the action bar title. Back and home both leave with a right-sliding transition.
 */
package com.lornemex.neebssms.View.Activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem

import com.lornemex.neebssms.R
import com.lornemex.neebssms.base.BaseActivity
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso

import timber.log.Timber

class ImageActivity : BaseActivity() {

    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)

        // When no "title" extra is present, "Gallery" is used.
        val title = if (intent.hasExtra("title")) intent.getStringExtra("title") else "Gallery"
        Timber.e("@@@@ " + title + " ")

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = title
        }

        val photoView = findViewById<PhotoView>(R.id.imageView)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setHomeButtonEnabled(true);
        val b = intent.extras
        // The extras bundle must be present, or the non-null assertion throws before anything
        // loads.
        val imagePath = b!!.getString("image")
        // Picasso loads asynchronously, so the PhotoView fills in after onCreate returns.
        Picasso.get().load(imagePath).into(photoView);
    }

    override fun onBackPressed() {
        super.onBackPressed()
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
    }
}
