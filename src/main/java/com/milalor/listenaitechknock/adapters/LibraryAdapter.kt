/*
 * Binds saved title and text entries to list rows. A row tap puts the text in
 * MainActivity.textToSpeak and opens SpeakTextActivity with the title. Delete removes the entry,
 * rewrites the whole remaining list to SharePrefs as a JSON array of title/text objects, and calls
 * the lambda once the list is empty.
 */
package com.milalor.listenaitechknock.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.models.LibraryModel
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.SpeakTextActivity
import com.milalor.listenaitechknock.utils.sessions.SharePrefs
import org.json.JSONArray
import org.json.JSONObject

/** The saved texts: a tap opens one for listening; delete removes it from the list and the store. */
class LibraryAdapter(private val list: ArrayList<LibraryModel>) :
    RecyclerView.Adapter<LibraryAdapter.ViewHolder>() {

    /**
     * Called after a delete leaves the list empty.
     */
    private var lambda: (() -> Unit)? = null

    fun setLambda(lambda: () -> Unit) {
        this.lambda = lambda
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvText: TextView = view.findViewById(R.id.tvText)
        val btnDelete: View = view.findViewById(R.id.imgView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_library, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        val context = holder.itemView.context
        holder.tvTitle.text = model.title
        holder.tvText.text = model.text
        holder.itemView.setOnClickListener {
            MainActivity.textToSpeak = model.text
            context.startActivity(Intent(context, SpeakTextActivity::class.java).putExtra("title", model.title))
        }
        holder.btnDelete.setOnClickListener {
            // The position is read at click time because earlier deletes shift rows; NO_POSITION
            // means the row is being removed or isn't laid out, so the click is ignored.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            list.removeAt(index)
            val array = JSONArray()
            // The store is rebuilt from the list after removal, e.g. three entries less one saves
            // a two-element array.
            list.forEach { array.put(JSONObject().put("title", it.title).put("text", it.text)) }
            SharePrefs(context).libraryList = array.toString()
            notifyItemRemoved(index)
            if (list.isEmpty()) lambda?.invoke()
        }
    }
}
