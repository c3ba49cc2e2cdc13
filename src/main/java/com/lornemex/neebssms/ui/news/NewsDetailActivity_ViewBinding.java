/*
 * Binds NewsDetailActivity's four view fields by id and clears them again on unbind, in the shape
 * ButterKnife expects of an Unbinder. findRequiredViewAsType throws if an id is missing or its
 * view has another type, and its message names the field. unbind nulls the target first, so a
 * second call throws IllegalStateException.
 */
package com.lornemex.neebssms.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

/**
 * Fills NewsDetailActivity's bound fields, in the form of the project's other hand-kept bindings.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The decor view holds the whole window, so it contains every id that setContentView inflated.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.newsTitleDescriptionCardView = Utils.findRequiredViewAsType(source, R.id.news_title_description_cardview, "field 'newsTitleDescriptionCardView'", CardView.class);
    target.newsTitleTextView = Utils.findRequiredViewAsType(source, R.id.news_title_textview, "field 'newsTitleTextView'", TextView.class);
    target.newsDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.news_description_textview, "field 'newsDescriptionTextView'", TextView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitleDescriptionCardView = null;
    target.newsTitleTextView = null;
    target.newsDescriptionTextView = null;
    target.emptyTextView = null;
  }
}
