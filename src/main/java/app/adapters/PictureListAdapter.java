/*
 * Shows InputPicture items with an optional trailing add button, and passes the position of a
 * clicked or long-pressed picture to optional callbacks. The constructor takes a bit mask that
 * swaps defaults in for the last four parameters. The adapter never changes the pictures list
 * itself; the list is replaced or filled only from outside.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.InputPicture;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PictureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
  public final Context context;
  public final Picasso picasso;
  public final Function1<Integer, Unit> onItemLongClick;
  public final Function1<Integer, Unit> onItemClick;
  public final Function0<Unit> onAddClick;
  /**
   * When false there is no add row, and every position is a picture.
   */
  public final boolean showAddButton;
  /**
   * Starts empty; while it is empty and showAddButton is true, the adapter shows nothing, not even
   * the add button.
   */
  public List<InputPicture> pictures;
  
  /**
   * Mask 48 (bits 16 and 32) makes onAddClick null and showAddButton true, while both item
   * callbacks stay as passed. No bit is checked for context or picasso.
   */
  public PictureListAdapter(
    Context context,
    Picasso picasso,
    Function1 onItemLongClick,
    Function1 onItemClick,
    Function0 onAddClick,
    boolean showAddButton,
    int mask
  ) {
    // Each set bit of mask replaces the matching argument with its default value
    if ((mask & 4) != 0) {
      onItemLongClick = null;
    }
  
    if ((mask & 8) != 0) {
      onItemClick = null;
    }
  
    if ((mask & 16) != 0) {
      onAddClick = null;
    }
  
    if ((mask & 32) != 0) {
      showAddButton = true;
    }
    
    this.context = context;
    this.picasso = picasso;
    this.onItemLongClick = onItemLongClick;
    this.onItemClick = onItemClick;
    this.onAddClick = onAddClick;
    this.showAddButton = showAddButton;
    this.pictures = new ArrayList<>();
    // getItemId is not overridden, so items have no stable ids.
    setHasStableIds(false);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof PictureViewHolder) {
      // Load the picture with a grey placeholder
      RequestCreator request = this.picasso.load(this.pictures.get(position).getImageUri());
      request.placeholder(R.color.mid_grey);
      request.fit();
      request.centerCrop();
      PictureViewHolder pictureHolder = (PictureViewHolder) holder;
      request.into(pictureHolder.pictureImageView, null);
      // Both listeners go on the image view rather than the item view, and both are replaced on
      // every bind.
      pictureHolder.pictureImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Function1<Integer, Unit> itemClick = PictureListAdapter.this.onItemClick;
          if (itemClick != null) {
            itemClick.invoke(position);
          }
        }
      });
      pictureHolder.pictureImageView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View view) {
          Function1<Integer, Unit> itemLongClick = PictureListAdapter.this.onItemLongClick;
          if (itemLongClick != null) {
            itemLongClick.invoke(position);
          }
          // Returns true even without a callback, so a long press is always consumed.
          return true;
        }
      });
    } else if (holder instanceof AddPictureViewHolder) {
      ((AddPictureViewHolder) holder).addPictureImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Function0<Unit> addClick = PictureListAdapter.this.onAddClick;
          if (addClick != null) {
            addClick.invoke();
          }
        }
      });
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    if (viewType != 0) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_add_picture, parent, false);
      viewHolder = new AddPictureViewHolder(view);
    } else {
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_picture, parent, false);
      viewHolder = new PictureViewHolder(view);
    }
    return viewHolder;
  }
  
  /**
   * For example, with showAddButton set and 2 pictures the count is 3, with the add button at
   * position 2; with 0 pictures the count is 0.
   */
  @Override
  public int getItemCount() {
    // The add button follows the pictures only when there is at least one picture
    return this.showAddButton ? !this.pictures.isEmpty() ? this.pictures.size() + 1 : 0 : this.pictures.size();
  }
  
  @Override
  public int getItemViewType(int position) {
    // With showAddButton false every position is type 0; otherwise only the last position is type
    // 1, which with 2 pictures is position 2.
    return !this.showAddButton || position != getItemCount() - 1 ? 0 : 1;
  }
  
  public static final class AddPictureViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView addPictureImageView;
    
    public AddPictureViewHolder(View baseView) {
      super(baseView);
      View findViewById = baseView.findViewById(R.id.addPictureImageView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.addPictureImageView)");
      this.addPictureImageView = (AppCompatImageView)findViewById;
    }
  }
  
  public static final class PictureViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView pictureImageView;
    
    /**
     * The lookup throws if item_picture lacks pictureImageView, so a layout mismatch fails at
     * holder creation.
     */
    public PictureViewHolder(View baseView) {
      super(baseView);
      View findViewById = baseView.findViewById(R.id.pictureImageView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.pictureImageView)");
      this.pictureImageView = (AppCompatImageView)findViewById;
    }
  }
}
