/*
 * Shows castings as rows, each with a name, a date, an image loaded through Picasso, and a closed
 * badge that appears only when the casting is not open. A click on a row hands that row's casting
 * to onItemClick through a CastingClickListener, which holds the bound position and reads the list
 * at click time. The castings list is read directly on every bind and count, so a list change
 * shows only after the adapter is notified.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.Casting;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CastingAdapter extends RecyclerView.Adapter {
  
  public final Context context;
  /**
   * Not final, so callers may swap the list; getItemCount, every bind and every row click read
   * whatever list is here at that moment.
   */
  public List<Casting> castings;
  public final Picasso picasso;
  /**
   * Receives the casting of a clicked row; CastingClickListener invokes it with the casting found
   * at its captured position.
   */
  public final Function1<Casting, Unit> onItemClick;
  
  public CastingAdapter(Context context, List<Casting> castings, Picasso picasso, Function1<? super Casting, Unit> onItemClick) {
    super();
    this.context = context;
    this.castings = castings;
    this.picasso = picasso;
    // The unchecked cast only narrows the wildcard type: a callback that accepts any supertype of
    // Casting can still be invoked with a Casting.
    this.onItemClick = (Function1<Casting, Unit>) onItemClick;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CastingViewHolder castingHolder = (CastingViewHolder) holder;
    // A fresh listener is set on every bind, so a recycled row view never reports the position of
    // the casting it showed before.
    castingHolder.itemView.setOnClickListener(new CastingClickListener(this, position));
    castingHolder.dateView.setText(this.castings.get(position).getDate());
    castingHolder.nameView.setText(this.castings.get(position).getName());
    // GONE rather than INVISIBLE, so the badge of an open casting takes no layout space in the
    // row.
    castingHolder.closedView.setVisibility(this.castings.get(position).isOpened() ? View.GONE : View.VISIBLE);
    // A blank URL is drawn as a plain grey fill, once any load still pending for the row is cancelled.
    if (StringsKt.isBlank(this.castings.get(position).getImageUrl())) {
      this.picasso.cancelRequest(castingHolder.castingImageView);
      castingHolder.castingImageView.setImageDrawable(new ColorDrawable(this.context.getColor(R.color.mid_grey)));
    } else {
      // Load the image with a grey placeholder
      RequestCreator request = this.picasso.load(this.castings.get(position).getImageUrl());
      request.placeholder(R.color.mid_grey);
      // fit() decodes the image to the image view's measured size, and centerCrop() then fills the
      // view, cropping whatever overflows.
      request.fit();
      request.centerCrop();
      request.into(castingHolder.castingImageView, null);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(this.context).inflate(R.layout.item_casting, parent, false);
    return new CastingViewHolder(view);
  }
  
  @Override
  public int getItemCount() {
    return this.castings.size();
  }
  
  public static final class CastingViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView castingImageView;
    public final AppCompatTextView nameView;
    public final AppCompatTextView dateView;
    public final AppCompatTextView closedView;
    
    /**
     * Each lookup is checked for null and throws if item_casting lacks the id, so a layout
     * mismatch fails when the holder is created rather than later at bind.
     */
    public CastingViewHolder(View baseView) {
      super(baseView);
      View findViewById = baseView.findViewById(R.id.castingImageView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.castingImageView)");
      this.castingImageView = (AppCompatImageView)findViewById;
      findViewById = baseView.findViewById(R.id.castingNameView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.castingNameView)");
      this.nameView = (AppCompatTextView)findViewById;
      findViewById = baseView.findViewById(R.id.castingDateView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.castingDateView)");
      this.dateView = (AppCompatTextView)findViewById;
      findViewById = baseView.findViewById(R.id.closedView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.closedView)");
      this.closedView = (AppCompatTextView)findViewById;
    }
  }
}
