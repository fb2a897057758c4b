package app.msg

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A view holder of the message list, made by a MsgViewCreator. */
abstract class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
