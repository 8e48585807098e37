/*
 * Builds the home screen, where the user picks a text source: typed text, pasted text, a URL, a
 * camera or gallery image, or a PDF. Each choice leads to another activity, and text is handed
 * over through the shared MainActivity.textToSpeak field. A picked PDF is size-checked, copied
 * into the cache directory, and its text is extracted on the IO dispatcher before TextActivity
 * opens. Image capture goes through a bottom sheet whose buttons call a lambda bound to the host
 * MainActivity while the fragment is attached.
 */
package com.milalor.listenaitechknock.ui.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfReader
import com.itextpdf.kernel.pdf.canvas.parser.PdfTextExtractor
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.SplashActivity
import com.milalor.listenaitechknock.ui.activities.TextActivity
import com.milalor.listenaitechknock.ui.activities.UrlActivity
import com.milalor.listenaitechknock.utils.base.BaseFragment
import com.milalor.listenaitechknock.utils.base.isNetworkAvailable
import com.milalor.listenaitechknock.utils.base.pasteText
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseFragment() {

    /**
     * Built once in initializeFields and reused, so each show() displays the same camera/gallery
     * sheet.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Holds the bottom sheet's content, not the fragment's root. listeners() looks up the camera
     * and gallery buttons here, so initializeFields must run first or this lateinit throws.
     */
    private lateinit var view: View

    /**
     * Bound only when the host is a MainActivity. True asks for the camera and false for the
     * gallery, both passed on to checkPermissions.
     */
    private var addImageLambda: ((Boolean) -> Unit)? = null
    private lateinit var tvEnterText: TextView
    private lateinit var btnPdfListener: LinearLayout
    private lateinit var btnPaste: ImageView
    private lateinit var btnAddUrl: TextView
    private lateinit var btnScanText: LinearLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lambda captures the activity, so onDetach sets it back to null to drop that
        // reference.
        if (context is MainActivity) {
            addImageLambda = { value ->
                context.checkPermissions(value)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        addImageLambda = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        // Order matters here: listeners() reads the fields and the bottom sheet view that
        // initializeFields assigns.
        initializeFields(root)
        listeners()
        return root
    }

    private fun listeners() {

        btnScanText.setOnClickListener {
            // The image sheet opens only when a network is available. Otherwise the tap does
            // nothing.
            if (requireActivity().isNetworkAvailable()) {
                bottomSheetDialog.show()
            }
        }

        btnPdfListener.setOnClickListener {
            selectPdf()
        }

        tvEnterText.setOnClickListener {
            // Resets the shared text before opening TextActivity, so the paste path's value isn't
            // carried over.
            MainActivity.textToSpeak = ""
            startActivity(Intent(requireContext(), TextActivity::class.java))
            SplashActivity.counterInterstitialAd?.showInterstitialAd(requireActivity())
        }

        btnAddUrl.setOnClickListener {
            startActivity(Intent(requireContext(), UrlActivity::class.java))
            SplashActivity.counterInterstitialAd?.showInterstitialAd(requireActivity())
        }
        btnPaste.setOnClickListener {
            // The callback runs only with the pasted string. The shared field is set before the
            // activity starts so TextActivity can read it.
            requireContext().pasteText { pastedData: String ->
                MainActivity.textToSpeak = pastedData
                startActivity(Intent(requireContext(), TextActivity::class.java))
                SplashActivity.counterInterstitialAd?.showInterstitialAd(requireActivity())
            }
        }

        view.findViewById<LinearLayout>(R.id.btnCamera).setOnClickListener {
            addImageLambda!!.invoke(true)
            bottomSheetDialog.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.btnGallery).setOnClickListener {
            addImageLambda!!.invoke(false)
            bottomSheetDialog.dismiss()
        }

    }

    private fun initializeFields(root: View) {

        // Whether the ad shows and which unit it uses both come from the remote prefs.
        NativeAd.loadNativeAd(
            requireActivity(),
            root.findViewById<FrameLayout>(R.id.frameLayout),
            root.findViewById<TextView>(R.id.adArea),
            R.layout.native_large,
            getRemotePrefs().getAdId(getRemotePrefs().id_native_general),
            getRemotePrefs().getShowAd(getRemotePrefs().show_home_ad)
        )


        btnScanText = root.findViewById(R.id.btnScanText)
        tvEnterText = root.findViewById(R.id.tvEnterText)
        btnPaste = root.findViewById(R.id.btnPaste)
        btnPdfListener = root.findViewById(R.id.btnPdfListener)
        btnAddUrl = root.findViewById(R.id.btnAddUrl)


        bottomSheetDialog = BottomSheetDialog(
            requireContext(),
            R.style.CustomBottomSheetDialogTheme
        )
        // Inflated with a null parent because BottomSheetDialog provides the container through
        // setContentView.
        view = LayoutInflater.from(context).inflate(R.layout.add_image_bottom_dialog, null)
        bottomSheetDialog.setContentView(view)

    }


    private fun selectPdf() {
        // The flag is cleared before leaving the app for the system picker.
        SplashActivity.showOpenAd = false
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // A wildcard type combined with EXTRA_MIME_TYPES limits the picker to PDF files.
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("application/pdf")
        )
        // Request code 1002 is the one onActivityResult checks.
        startActivityForResult(intent, 1002)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                val fileSizeInMB = getFileSizeInMB(it)
                // For example, 7,340,032 bytes gives exactly 7.0 MB and is loaded, while one more
                // byte exceeds 7 and shows the toast. A size query that fails returns 0.0, so that
                // file is loaded.
                if (fileSizeInMB <= 7) {
                    // File is within the size limit, process it
                    loadPdf(it)
                } else if (fileSizeInMB > 7) {
                    Toast.makeText(
                        requireContext(),
                        requireContext().resources.getString(R.string.file_is_too_large),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

    }

    private fun loadPdf(pdfUri: Uri) {
        val file = getPathFromUri(pdfUri)
        if (file != null) {
            // The coroutine is tied to the fragment's lifecycle. The dialog and the activity start
            // run on the main thread, and only extraction moves to IO.
            lifecycleScope.launch {

                val progressDialog = ProgressDialog(requireContext())
                progressDialog.setMessage(requireContext().resources.getString(R.string.scanning_text))
                progressDialog.setCancelable(false)
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()

                // Suspends until extraction finishes, or until the fragment is destroyed, and the
                // dialog is dismissed either way. Null means the file could not be opened or parsed.
                val extractedText = try { async { extractTextFromPdf(file) }.await() } finally { progressDialog.dismiss() }
                if (extractedText != null) {
                    MainActivity.textToSpeak = extractedText
                val intent = Intent(requireContext(), TextActivity::class.java)
                startActivity(intent)
                } else {
                    Toast.makeText(
                        requireContext(),
                        requireContext().resources.getString(R.string.no_text_found),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * iText pages are numbered from 1, so the loop runs from 1 to numPages inclusive. Each page's
     * text is followed by a newline. A document with no pages returns an empty string, not null.
     * Any exception is logged and turned into null.
     */
    private suspend fun extractTextFromPdf(filePath: String): String? = withContext(Dispatchers.IO) {
        try {
            // use closes the document and its reader even when extraction throws.
            PdfDocument(PdfReader(File(filePath))).use { pdfDoc ->
                val numPages = pdfDoc.numberOfPages
                val text = StringBuilder()

                for (i in 1..numPages) {
                    text.append(PdfTextExtractor.getTextFromPage(pdfDoc.getPage(i)))
                        .append("\n")
                }

                text.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Copies the picked content into the cache directory under its display name and returns the
     * copy's absolute path, or null when the query or the copy fails.
     */
    private fun getPathFromUri(uri: Uri): String? {
        try {
            val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.moveToFirst()
                val fileName = it.getString(nameIndex)
                val cacheDir = requireContext().cacheDir
                // Taking File(fileName).name keeps only the last path segment of the display name.
                val file = File(cacheDir, File(fileName).name)
                // Rejects any name whose canonical location is not directly inside the cache
                // directory.
                if (file.canonicalFile.parentFile != cacheDir.canonicalFile) {
                    return null
                }

                // If the stream is null, nothing is copied but the path is still returned.
                // Extraction then fails and the user sees the no-text toast.
                val inputStream = requireContext().contentResolver.openInputStream(uri)
                inputStream?.use { stream ->
                    FileOutputStream(file).use { output ->
                        stream.copyTo(output)
                    }
                }
                return file.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reads OpenableColumns.SIZE from the first row of the query and divides by 1,048,576 to get
     * binary megabytes.
     */
    private fun getFileSizeInMB(uri: Uri): Double {
        try {
            val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                it.moveToFirst()
                val sizeInBytes = it.getLong(sizeIndex)
                return sizeInBytes / (1024.0 * 1024.0) // Convert bytes to MB
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the cursor is null or an exception occurs.
        return 0.0
    }


}
