/*
 * Shows a list of pictures followed by a single trailing add button, and drives a two-step removal
 * of pictures. An InputPicture shows an add icon and leaves the list when clicked. A long press on
 * any other picture opens a Delete/Cancel popup; Delete sets the picture's toRemove flag and shows
 * an overlay, and a click on the overlaid picture clears the flag again. Every bind replaces the
 * row's listeners, and the listeners call notify methods so that rows rebind with fresh positions.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ViewExtensionsKt;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.InputPicture;
import com.ellavio.elytiz.dao.PictureViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
  public final Context context;
  public final Picasso picasso;
  /**
   * May be null, in which case a tap on the add button does nothing.
   */
  public final Function0<Unit> onAddClick;
  /**
   * Starts empty and is changed in place by ActionClickListener; the add button row is not stored
   * in it.
   */
  public List<PictureViewModel> pictures;
  
  public PictureAdapter(Context context, Picasso picasso, Function0<Unit> onAddClick) {
    super();
    this.context = context;
    this.picasso = picasso;
    this.onAddClick = onAddClick;
    this.pictures = new ArrayList<>();
    // getItemId is not overridden, so the adapter has no item ids to keep stable.
    setHasStableIds(false);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Positions inside the list always get a PictureViewHolder, because only the position after
    // the last picture is created as an AddPictureViewHolder.
    if (holder instanceof PictureViewHolder) {
      PictureViewModel picture = this.pictures.get(position);
      // Load the picture with a grey placeholder
      RequestCreator request = this.picasso.load(picture.getImageUri());
      request.placeholder(R.color.mid_grey);
      request.fit();
      request.centerCrop();
      PictureViewHolder pictureHolder = (PictureViewHolder) holder;
      request.into(pictureHolder.pictureImageView, null);
      // Each of the three states sets both overlay visibilities and both listeners, so a recycled
      // holder never keeps the state of the picture it showed before.
      if (picture instanceof InputPicture) {
        ViewExtensionsKt.show(pictureHolder.addIconView);
        ViewExtensionsKt.hide(pictureHolder.removeOverlay);
        // The long-click listener of an earlier bind is cleared, so a recycled holder drops it.
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setOnClickListener(new ActionClickListener(0, position, this));
      } else if (!picture.getToRemove()) {
        ViewExtensionsKt.hide(pictureHolder.addIconView);
        pictureHolder.removeOverlay.setVisibility(View.INVISIBLE);
        // The click listener of an earlier bind is cleared, so a recycled holder drops it.
        holder.itemView.setOnClickListener(null);
        // For example, a long press on position 2 opens the popup; Delete sets toRemove on
        // pictures[2], and the rebind of row 2 takes the overlay branch below.
        holder.itemView.setOnLongClickListener(new RemoveLongClickListener(this, holder, position));
      } else {
        ViewExtensionsKt.hide(pictureHolder.addIconView);
        ViewExtensionsKt.show(pictureHolder.removeOverlay);
        holder.itemView.setOnLongClickListener(null);
        // A click clears toRemove, and the rebind of this row returns it to the long-pressable
        // branch above.
        holder.itemView.setOnClickListener(new ActionClickListener(1, position, this));
      }
    } else if (holder instanceof AddPictureViewHolder) {
      ((AddPictureViewHolder) holder).addPictureImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Function0<Unit> addClick = PictureAdapter.this.onAddClick;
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
    // Type 1 is the trailing add button; every other type inflates the picture layout.
    if (viewType != 0) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_add_picture, parent, false);
      viewHolder = new AddPictureViewHolder(view);
    } else {
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_picture, parent, false);
      viewHolder = new PictureViewHolder(view);
    }
    return viewHolder;
  }
  
  @Override
  public int getItemCount() {
    // The extra row is the add button, so an empty list still shows 1 item.
    return this.pictures.size() + 1;
  }
  
  /**
   * With 3 pictures the count is 4, so only position 3 gets type 1.
   */
  @Override
  public int getItemViewType(int position) {
    // The last item is the add button
    return position != getItemCount() - 1 ? 0 : 1;
  }
  
  /**
   * Opens the Delete/Cancel popup anchored on the row's garbage icon. It keeps the holder to reach
   * that anchor, and the position so that MenuItemClickListener marks the right picture.
   */
  public static final class RemoveLongClickListener implements View.OnLongClickListener {
    public final PictureAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    
    public RemoveLongClickListener(PictureAdapter adapter, RecyclerView.ViewHolder holder, int position) {
      this.adapter = adapter;
      this.holder = holder;
      this.position = position;
    }
    
    @Override
    public final boolean onLongClick(View view) {
      PopupMenu menu = new PopupMenu(this.adapter.context, ((PictureViewHolder) this.holder).garbageIcon, Gravity.CENTER);
      menu.getMenu().add("Delete").setOnMenuItemClickListener(new MenuItemClickListener(0, this));
      menu.getMenu().add("Cancel").setOnMenuItemClickListener(new MenuItemClickListener(1, menu));
      menu.show();
      // Returning true consumes the long press, so the same gesture does not also deliver a click.
      return true;
    }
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
    public final AppCompatImageView addIconView;
    public final ConstraintLayout removeOverlay;
    public final View garbageIcon;
    
    /**
     * Each lookup throws if item_picture lacks the id, so a layout mismatch fails when the holder
     * is created.
     */
    public PictureViewHolder(View baseView) {
      super(baseView);
      View findViewById = baseView.findViewById(R.id.pictureImageView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.pictureImageView)");
      this.pictureImageView = (AppCompatImageView)findViewById;
      findViewById = baseView.findViewById(R.id.toAddView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.toAddView)");
      this.addIconView = (AppCompatImageView)findViewById;
      findViewById = baseView.findViewById(R.id.toRemoveView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.toRemoveView)");
      this.removeOverlay = (ConstraintLayout)findViewById;
      findViewById = baseView.findViewById(R.id.garbageView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.garbageView)");
      this.garbageIcon = findViewById;
    }
  }
}
