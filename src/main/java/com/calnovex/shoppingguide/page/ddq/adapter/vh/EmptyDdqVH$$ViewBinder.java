/*
 * Wires the three views of an empty-state row into an EmptyDdqVH and releases them again. bind
 * looks each view up by id in source, fails if one is absent, and casts it into the matching field
 * of the holder. unbind nulls those same fields, so the fields are only usable between the two
 * calls.
 */
package com.calnovex.shoppingguide.page.ddq.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app807218.R;

public class EmptyDdqVH$$ViewBinder<T extends com.calnovex.shoppingguide.page.ddq.adapter.vh.EmptyDdqVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing id or wrong view type can be
    // reported against it.
    view = finder.findRequiredView(source, R.id.relative_empty_base, "field 'relative_empty_base'");
    target.relative_empty_base = (RelativeLayout) finder.castView(view, R.id.relative_empty_base, "field 'relative_empty_base'");
    view = finder.findRequiredView(source, R.id.img_empty_reminder, "field 'img_empty_reminder'");
    target.img_empty_reminder = (ImageView) finder.castView(view, R.id.img_empty_reminder, "field 'img_empty_reminder'");
    view = finder.findRequiredView(source, R.id.tv_empty_reminder, "field 'tv_empty_reminder'");
    target.tv_empty_reminder = (TextView) finder.castView(view, R.id.tv_empty_reminder, "field 'tv_empty_reminder'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references stops the holder from keeping the views alive after unbinding.
    target.relative_empty_base = null;
    target.img_empty_reminder = null;
    target.tv_empty_reminder = null;
  }
}
