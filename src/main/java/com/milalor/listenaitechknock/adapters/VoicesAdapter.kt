/*
 * Binds VoicesModel entries to voice tiles on a selected or unselected background. When
 * showAddButton is true, position 0 is drawn as the add tile whatever its model holds, and a tap
 * on it sends the text-to-speech engine's install-data intent instead of selecting. Any other tap
 * moves isSelected to the tapped model alone, redraws all rows and hands that model to the lambda.
 */
package com.milalor.listenaitechknock.adapters

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.models.VoicesModel

/**
 * The voice grid: one voice marked at a time; a tap marks it and reports it. With showAddButton
 * the first entry is the add-voice tile, which opens the engine's voice install.
 */
class VoicesAdapter(
    private val context: Context,
    private val list: ArrayList<VoicesModel>,
    private val showAddButton: Boolean
) : RecyclerView.Adapter<VoicesAdapter.ViewHolder>() {

    private var lambda: ((VoicesModel) -> Unit)? = null

    fun setLambda(lambda: (VoicesModel) -> Unit) {
        this.lambda = lambda
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: View = view.findViewById(R.id.parentLayout)
        val imageIcon: ImageView = view.findViewById(R.id.imageIcon)
        val voiceName: TextView = view.findViewById(R.id.voiceName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voice, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        // The model at position 0 is still read from the list, but its name and selection are
        // never shown here.
        if (showAddButton && position == 0) {
            holder.voiceName.text = context.getString(R.string.add_voice)
            holder.imageIcon.setImageResource(R.drawable.ic_add)
            holder.parentLayout.setBackgroundResource(R.drawable.language_unselected_ripple)
            holder.itemView.setOnClickListener {
                context.startActivity(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA))
            }
            // Returning early keeps the voice binding below from overwriting the add tile's text,
            // icon and click action.
            return
        }
        holder.voiceName.text = model.voiceName
        holder.imageIcon.setImageResource(R.drawable.ic_person)
        holder.parentLayout.setBackgroundResource(
            if (model.isSelected) R.drawable.language_selected_ripple else R.drawable.language_unselected_ripple
        )
        holder.itemView.setOnClickListener {
            // Clearing every model first leaves exactly one marked, e.g. tapping row 3 after row 1
            // unmarks row 1.
            list.forEach { it.isSelected = false }
            model.isSelected = true
            notifyDataSetChanged()
            lambda?.invoke(model)
        }
    }
}
