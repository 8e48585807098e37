/*
 * Shows the saved library entries in a single-column list, or an empty-state message when there
 * are none, and loads a native ad in frameLayout when items exist. getData parses a JSON array
 * string from sharePrefs.libraryList into LibraryModel items, then either binds a fresh
 * LibraryAdapter or calls emptyLibraryList. It runs on view creation and again on every onResume,
 * so the list follows what is currently saved. isAdLoaded keeps those repeated runs from loading
 * the ad more than once while the list stays non-empty.
 */
package com.milalor.listenaitechknock.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.adapters.LibraryAdapter
import com.milalor.listenaitechknock.models.LibraryModel
import com.milalor.listenaitechknock.utils.base.BaseFragment
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LibraryFragment : BaseFragment() {
    private lateinit var tvNoItemFound: TextView
    private lateinit var frameLayout: FrameLayout
    private var isAdLoaded = false
    private lateinit var adArea: TextView
    private var myList = ArrayList<LibraryModel>()
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_library, container, false)
        initializeFields(view)
        return view
    }

    private fun initializeFields(v: View) {

        tvNoItemFound = v.findViewById(R.id.tvNoItemFound)

        frameLayout = v.findViewById(R.id.frameLayout)
        adArea = v.findViewById(R.id.adArea)

        recyclerView = v.findViewById(R.id.recyclerView)
        // A GridLayoutManager with span count 1 lays the items out as a one-column list.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)

        getData()

    }

    override fun onResume() {
        // On first display getData runs twice, once from onCreateView and once here. Each run
        // rebuilds myList and the adapter, and isAdLoaded stops a second ad load.
        getData()
        super.onResume()
    }

    private fun getData() {
        val jsonArray = sharePrefs.libraryList.toString()
        // A new list replaces the old one, so entries are not duplicated across repeated calls.
        myList = ArrayList()
        // An empty string or a literal empty array skips parsing and goes straight to the empty
        // state.
        if (jsonArray == "" || jsonArray == "[]")
            emptyLibraryList()
        else {
            val array = JSONArray(jsonArray)
            for (i in 0 until array.length()) {
                // Each entry is parsed on its own, so an entry missing "title" or "text" shows a
                // toast and is skipped while the rest still load. For example,
                // [{"title":"A","text":"x"},{"title":"B"}] yields one item and one toast.
                try {
                    val jsonObject: JSONObject = array.getJSONObject(i)
                    myList.add(LibraryModel(jsonObject.getString("title"), jsonObject.getString("text")))

                } catch (e: JSONException) {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.try_again_later),
                        Toast.LENGTH_LONG
                    ).show()
                    e.printStackTrace()
                }
            }
            if (myList.isNotEmpty()) {
                // isAdLoaded is reset only when the library empties, so the ad loads once each time
                // the list has items again.
                if (!isAdLoaded) {
                    isAdLoaded = true
                    frameLayout.visibility = View.VISIBLE
                    NativeAd.loadNativeAd(
                        requireActivity(),
                        frameLayout,
                        adArea,
                        R.layout.native_large,
                        remotePrefs.getAdId(remotePrefs.id_native_general),
                        remotePrefs.getShowAd(remotePrefs.show_library_ad)
                    )

                }
                tvNoItemFound.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // A new adapter is created on each call, holding the freshly parsed list.
                val adapter = LibraryAdapter(myList)
                recyclerView.adapter = adapter
                // The lambda lets the adapter switch the fragment to the empty state, hiding the
                // list and the ad container, whenever the adapter invokes it.
                adapter.setLambda {
                    emptyLibraryList()
                }
            } else {
                // Reached when the array had entries but none of them parsed.
                emptyLibraryList()
            }
        }

    }

    private fun emptyLibraryList() {
        // The ad container is hidden along with the list, and the ad loads again once items return.
        isAdLoaded = false
        frameLayout.visibility = View.GONE
        tvNoItemFound.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }


}
