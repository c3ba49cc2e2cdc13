/*
 * Fills MainActivity's fifteen CardView fields plus its coordinator layout, drawer and navigation
 * view from the layout by id, and nulls all eighteen on unbind. The constructor and unbind form a
 * pair: unbind may run once, after which the instance holds no target.
 */
package com.lornemex.neebssms.View.Activity;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here marks the bindings as already
   * released.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity's whole decor view as the search root, so MainActivity must have called
    // setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is not of the stated class,
    // so one missing card in the layout stops the whole binding.
    target.eventCardView = Utils.findRequiredViewAsType(source, R.id.eventCardView, "field 'eventCardView'", CardView.class);
    target.newsCardView = Utils.findRequiredViewAsType(source, R.id.newsCardView, "field 'newsCardView'", CardView.class);
    target.lectureCardView = Utils.findRequiredViewAsType(source, R.id.lectureCardView, "field 'lectureCardView'", CardView.class);
    // The field name and the id differ here: assignmentCardView is bound from assignmentsCardView.
    target.assignmentCardView = Utils.findRequiredViewAsType(source, R.id.assignmentsCardView, "field 'assignmentCardView'", CardView.class);
    target.noticeCardView = Utils.findRequiredViewAsType(source, R.id.noticeCardView, "field 'noticeCardView'", CardView.class);
    target.galleryCardView = Utils.findRequiredViewAsType(source, R.id.galleryCardView, "field 'galleryCardView'", CardView.class);
    target.attendanceCardView = Utils.findRequiredViewAsType(source, R.id.attendanceCardView, "field 'attendanceCardView'", CardView.class);
    target.diaryCardView = Utils.findRequiredViewAsType(source, R.id.diaryCardView, "field 'diaryCardView'", CardView.class);
    target.routineCardView = Utils.findRequiredViewAsType(source, R.id.routineCardView, "field 'routineCardView'", CardView.class);
    target.billingCardView = Utils.findRequiredViewAsType(source, R.id.billingCardView, "field 'billingCardView'", CardView.class);
    target.complaintsCardView = Utils.findRequiredViewAsType(source, R.id.complaintsCardView, "field 'complaintsCardView'", CardView.class);
    target.calendarCardView = Utils.findRequiredViewAsType(source, R.id.calendarCardView, "field 'calendarCardView'", CardView.class);
    target.examinationCardView = Utils.findRequiredViewAsType(source, R.id.examinationCardView, "field 'examinationCardView'", CardView.class);
    // examRoutine is the one card field without the CardView suffix in its name, yet it is typed
    // and bound the same way.
    target.examRoutine = Utils.findRequiredViewAsType(source, R.id.examRoutine, "field 'examRoutine'", CardView.class);
    target.onlineClassCardView = Utils.findRequiredViewAsType(source, R.id.onlineClassCardView, "field 'onlineClassCardView'", CardView.class);
    // The id is all lower case, unlike the field name.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Throwing on a second call keeps a double unbind from passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound; after this the activity holds no view
    // references from the binding.
    target.eventCardView = null;
    target.newsCardView = null;
    target.lectureCardView = null;
    target.assignmentCardView = null;
    target.noticeCardView = null;
    target.galleryCardView = null;
    target.attendanceCardView = null;
    target.diaryCardView = null;
    target.routineCardView = null;
    target.billingCardView = null;
    target.complaintsCardView = null;
    target.calendarCardView = null;
    target.examinationCardView = null;
    target.examRoutine = null;
    target.onlineClassCardView = null;
    target.coordinatorLayout = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
