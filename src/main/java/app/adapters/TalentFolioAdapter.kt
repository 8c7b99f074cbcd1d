/*
 * Shows one user's portfolio pictures in a RecyclerView, each cell sized to its picture's
 * width-to-height ratio. The list starts empty and is filled by assigning pictures from outside.
 * Every cell, whichever picture it shows, reports the same user through onUserClick.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.elytiz.store.R
import com.ellavio.elytiz.dao.InputPicture
import com.ellavio.elytiz.dao.User

class TalentFolioAdapter(val context : Context, val picasso: Picasso, val onUserClick: (User) -> Unit, val user : User) : RecyclerView.Adapter<TalentFolioAdapter.PictureViewHolder>() {

    var pictures = mutableListOf<InputPicture>()

    init {
        // The stable ids are just positions (see getItemId), so an id follows the slot, not the
        // picture in it.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val picture = pictures[position]

        picasso.load(picture.imageUri)
                .placeholder(R.color.mid_grey)
                .fit().centerCrop()
                .into(holder.pictureView)

        val constrain = androidx.constraintlayout.widget.ConstraintSet()
        constrain.clone(holder.itemView as ConstraintLayout)

        // A picture of 1080 by 720 gives "1080:720". Only this constraint changes, and the rest is
        // kept from the clone.
        constrain.setDimensionRatio(holder.pictureView.id, "${picture.width}:${picture.height}")

        constrain.applyTo(holder.itemView as ConstraintLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {

        val holder = PictureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_talent_folio, parent, false))

        // The listener is set once at creation, which is enough because it ignores the position
        // and always passes the adapter's user.
        holder.itemView.setOnClickListener {
            onUserClick.invoke(user)
        }

        return holder
    }

    override fun getItemCount(): Int = pictures.size

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class PictureViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val pictureView = itemView.findViewById<AppCompatImageView>(R.id.pictureImageView)
    }
}
