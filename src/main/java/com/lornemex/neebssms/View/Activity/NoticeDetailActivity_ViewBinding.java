/*
 * Binds NoticeDetailActivity's six annotated views by id for ButterKnife.bind, and releases them
 * in unbind.
 */
package com.lornemex.neebssms.View.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    // The decor view is the search root, so setContentView must run first, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, with the quoted field name in the message,
    // before the activity uses any of these fields.
    target.noticeTitleDescriptionCardView = Utils.findRequiredViewAsType(source, R.id.title_description_cardview, "field 'noticeTitleDescriptionCardView'", CardView.class);
    target.noticeTitleTextView = Utils.findRequiredViewAsType(source, R.id.notice_title_textview, "field 'noticeTitleTextView'", TextView.class);
    target.noticeDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.notice_description_textview, "field 'noticeDescriptionTextView'", TextView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_TextView, "field 'dateTextView'", TextView.class);
    target.publishedOnTextView = Utils.findRequiredViewAsType(source, R.id.published_on_TextView, "field 'publishedOnTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field on the activity is null.
    target.noticeTitleDescriptionCardView = null;
    target.noticeTitleTextView = null;
    target.noticeDescriptionTextView = null;
    target.emptyTextView = null;
    target.dateTextView = null;
    target.publishedOnTextView = null;
  }
}
