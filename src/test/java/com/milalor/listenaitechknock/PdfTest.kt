/*
 * Drives the main screen's PDF button end to end, with PickedDocumentProvider answering for the
 * document picker. Each test builds PDF bytes in memory with PDFBox and stores them, with a
 * reported size, in the provider's companion fields. It then answers the app's GET_CONTENT request
 * with a content URI under the provider's authority. query hands out the name and size, and
 * openFile hands out the bytes, so both fields must be set before the result is delivered. The
 * tests then check MainActivity.textToSpeak, the activity started next and the last toast.
 */
package com.milalor.listenaitechknock

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.TextActivity
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

/** The system picker's side: a picked document with its name, size and bytes. */
class PickedDocumentProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores the projection and filters and gives one row: the name doc.pdf and the companion's
     * size. That size may differ from the byte count, so a test can claim a large file without
     * making one.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("doc.pdf", size)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Copies the current bytes into a fresh temp file on every open and hands back a read-only
        // descriptor to it.
        val file = File.createTempFile("picked", ".pdf").apply { writeBytes(bytes) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        var bytes = ByteArray(0)
        var size = 0L
    }
}

@RunWith(RobolectricTestRunner::class)
class PdfTest {
    /**
     * Makes one page per string, each holding that string as a single Helvetica 14 line near the
     * top left; pdf("a", "b") gives a two-page document.
     */
    private fun pdf(vararg pages: String): ByteArray = PDDocument().use { document ->
        for (text in pages) {
            val page = PDPage().also { document.addPage(it) }
            PDPageContentStream(document, page).use {
                it.beginText()
                it.setFont(PDType1Font.HELVETICA, 14f)
                it.newLineAtOffset(50f, 700f)
                it.showText(text)
                it.endText()
            }
        }
        ByteArrayOutputStream().also { document.save(it) }.toByteArray()
    }

    private fun pick(bytes: ByteArray, size: Long = bytes.size.toLong()): MainActivity {
        PickedDocumentProvider.bytes = bytes
        PickedDocumentProvider.size = size
        // Registers the provider under the authority picker, which the result URI below names.
        Robolectric.setupContentProvider(PickedDocumentProvider::class.java, "picker")
        val main = start<MainActivity>()
        main.click(R.id.btnPdfListener)
        val picker = main.takeForResult()
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picker/doc.pdf")))
        return main
    }

    @Test
    fun pickedPdfTextOpensTheTextScreen() {
        val main = pick(pdf("First page words", "Second page words"))
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        main.assertStarted<TextActivity>()
        // Blank lines are dropped, so only the page texts and their order count, not how the pages
        // are separated.
        assertEquals(listOf("First page words", "Second page words"), MainActivity.textToSpeak.lines().filter { it.isNotBlank() })
    }

    @Test
    fun pdfOverSevenMegabytesOnlyToasts() {
        // 7 × 1024 × 1024 + 1 = 7340033 bytes, one over 7 MiB; only the reported size is large,
        // and the PDF itself stays tiny.
        val main = pick(pdf("Big"), 7L * 1024 * 1024 + 1)
        idle()
        assertEquals(app.getString(R.string.file_is_too_large), lastToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun unreadableFileOnlyToasts() {
        // Nine bytes of plain text with a matching size, so the size limit is not reached and only
        // the PDF reading can fail.
        val main = pick("not a pdf".toByteArray())
        waitFor { lastToast() != null }
        assertEquals(app.getString(R.string.no_text_found), lastToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
