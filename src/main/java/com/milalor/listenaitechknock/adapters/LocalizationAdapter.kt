/*
 * Shows each language with its flag and name, on a selected or unselected background taken from
 * the model's isSelected. A tap clears isSelected on every model, sets it on the tapped one,
 * redraws all rows and passes the language code to the lambda. The caller supplies the list and
 * any first selection.
 */
package com.milalor.listenaitechknock.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.models.LocalizationModel

/** The language grid: one language marked at a time; a tap marks it and reports its code. */
class LocalizationAdapter(
    private val context: Context,
    private val list: ArrayList<LocalizationModel>
) : RecyclerView.Adapter<LocalizationAdapter.ViewHolder>() {

    /**
     * Receives the tapped language's localCode; taps before setLambda report nothing.
     */
    private var lambda: ((String) -> Unit)? = null

    fun setLambda(lambda: (String) -> Unit) {
        this.lambda = lambda
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: View = view.findViewById(R.id.parentLayout)
        val flagImage: ImageView = view.findViewById(R.id.flagImage)
        val languageName: TextView = view.findViewById(R.id.languageName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_localization, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.flagImage.setImageDrawable(model.flagImage)
        holder.languageName.text = model.language
        holder.parentLayout.setBackgroundResource(
            if (model.isSelected) R.drawable.language_selected_ripple else R.drawable.language_unselected_ripple
        )
        holder.itemView.setOnClickListener {
            list.forEach { it.isSelected = false }
            model.isSelected = true
            // A full refresh is used because the previously marked row can be anywhere in the list
            // and must be redrawn unmarked.
            notifyDataSetChanged()
            lambda?.invoke(model.localCode)
        }
    }
}
