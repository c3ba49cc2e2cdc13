/*
 * Stand-in for the PhotoView library under the package name the app imports. No registry serves that
 * artifact; the zoomable view itself is the served uk.co.senab PhotoView (library 1.2.4), handed on to here.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
