package com.lornemex.neebssms.util

import android.content.Context
import com.lornemex.neebssms.model.ApiClient
import com.lornemex.neebssms.model.ApiInterface

/** The app's Retrofit service (ApiClient's base URL and Gson converter). */
fun getApiService(context: Context): ApiInterface = ApiClient.getClient().create(ApiInterface::class.java)
