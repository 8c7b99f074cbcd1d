package app.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.elytiz.store.R
import com.ellavio.elytiz.dao.InputPicture
import com.ellavio.elytiz.dao.User

/**
 * One row a talent: names and folio. talents is a var with no notify call in this class, so a
 * caller that replaces it must also notify the adapter.
 */
class TalentAdapter(val context : Context, @JvmField var talents : List<User>, val picasso: Picasso, val onClick : (User) -> Unit) : RecyclerView.Adapter<TalentAdapter.TalentViewHolder>() {

    override fun onBindViewHolder(holder: TalentViewHolder, position: Int) {
        val talent = talents[position]

        // Set on each bind so the listener captures this position's talent, not a recycled one.
        holder.itemView.setOnClickListener {
            onClick.invoke(talent)
        }

        holder.firstNameView.text = talent.firstName
        holder.lastNameView.text = talent.lastName

        // Each folio picture is shown from its medium-size URL, keeping its own width and height.
        val folioAdapter = TalentFolioAdapter(context, picasso, onClick, talent)
        // A null folio or list leaves the row's picture strip empty.
        talent.folio?.list?.forEach {
            folioAdapter.pictures.add(InputPicture(it.width.toInt(), it.height.toInt(), Uri.parse(it.medium), "jpg"))
        }
        // A new adapter per bind keeps a recycled row from showing the previous talent's pictures.
        holder.folioView.adapter = folioAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalentViewHolder {
        val holder = TalentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_talent, parent, false))
        // Set once per holder; every bind only swaps the adapter.
        holder.folioView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        return holder
    }

    override fun getItemCount(): Int = talents.size

    class TalentViewHolder(view : View) : RecyclerView.ViewHolder(view){
        val firstNameView = itemView.findViewById<AppCompatTextView>(R.id.talentFirstNameView)
        val lastNameView = itemView.findViewById<AppCompatTextView>(R.id.talentLastNameView)
        val folioView = itemView.findViewById<RecyclerView>(R.id.talentPortfolioRecyclerView)
    }

}
