/*
 * Lists chat messages in a RecyclerView, placing those whose userId matches currentUserId on the
 * end side and all others on the start side. Each bind sets both the selected state and the
 * gravity in either branch, so a recycled row never keeps the look of an earlier message.
 */
package app.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.elytiz.store.R
import com.ellavio.elytiz.dao.Message

class MessageAdapter(val context : Context, var messages : List<Message>, private val currentUserId : String) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {

        val message = messages[position]

        holder.dateView.text = message.getDisplayDate(context)
        holder.messageView.text = message.text

        val layout = holder.itemView as LinearLayout

        // Selected is true only for messages whose userId equals currentUserId, and the row root,
        // which must be a LinearLayout, then aligns its content to the end.
        if(message.userId == currentUserId){
            holder.messageView.isSelected = true
            layout.gravity = Gravity.END
        }
        else{
            holder.messageView.isSelected = false
            layout.gravity = Gravity.START
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder = MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false))

    override fun getItemCount(): Int = messages.size

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val messageView = itemView.findViewById<AppCompatTextView>(R.id.message)
        val dateView = itemView.findViewById<AppCompatTextView>(R.id.dateView)
    }
}
