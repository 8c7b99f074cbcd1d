/*
 * Shows a list of MatchableUser entries in a RecyclerView, each row holding a city, a display name
 * and an image whose box is resized to the entry's width-to-height ratio. The holder only caches
 * the three views, and all per-row work, including the click callback and Picasso loading, happens
 * on bind. Because of that, a row recycled for another position picks up the new entry's data and
 * ratio.
 */
package app.adapters

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.elytiz.store.R
import com.ellavio.elytiz.dao.MatchableUser

class MatchableUserAdapter(val context : Context, var items : List<MatchableUser>, val picasso: Picasso, val onItemClick : (MatchableUser) -> Unit) : RecyclerView.Adapter<MatchableUserAdapter.MatchableUserViewHolder>() {

    override fun onBindViewHolder(holder: MatchableUserViewHolder, position: Int) {
        val item = items[position]

        holder.itemView.setOnClickListener {
            onItemClick.invoke(item)
        }

        holder.cityView.text = item.city
        holder.nameView.text = item.displayName

        // A recycled holder may still have a Picasso request pending for its previous entry, so it
        // is cancelled before a new image or a plain black fill is set.
        picasso.cancelRequest(holder.userImageView)

        if(item.image.isBlank()) holder.userImageView.setImageDrawable(ColorDrawable(context.getColor(R.color.black)))
        else {
            picasso.load(item.image).placeholder(R.color.black).fit().centerCrop().into(holder.userImageView)
        }

        // Copies the row's current constraints, changes only the image's ratio, and writes them
        // back. For example, width 300 and height 400 give "300:400". The row root must be a
        // ConstraintLayout or the cast throws.
        val constrain = androidx.constraintlayout.widget.ConstraintSet()
        constrain.clone(holder.itemView as ConstraintLayout)

        constrain.setDimensionRatio(holder.userImageView.id, "${item.width}:${item.height}")

        constrain.applyTo(holder.itemView as ConstraintLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchableUserViewHolder {
        return MatchableUserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_matchable_user, parent, false))
    }

    override fun getItemCount(): Int = items.size

    class MatchableUserViewHolder(view : View) : RecyclerView.ViewHolder(view){
        val userImageView = itemView.findViewById<AppCompatImageView>(R.id.userImageView)
        val nameView = itemView.findViewById<AppCompatTextView>(R.id.userNameView)
        val cityView = itemView.findViewById<AppCompatTextView>(R.id.userCityView)
    }

}
