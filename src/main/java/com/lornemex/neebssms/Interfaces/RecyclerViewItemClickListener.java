/*
 * Callback for a tapped list row: the clicked view and its adapter position.
 */
package com.lornemex.neebssms.Interfaces;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onClick(View view, int position);
}
