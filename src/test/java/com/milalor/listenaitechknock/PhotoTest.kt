/*
 * Exercises picture-to-text scanning from the main screen. The scan button opens a dialog whose
 * camera or gallery button leads, through a permission request or a picker, to a picture that goes
 * on to ImageCropActivity for recognition. writePicture draws known words with AWT so the
 * recognised result can be compared with MainActivity.textToSpeak. openSheet, answerCamera and
 * cropAndRecognise run in that order, and each pulls the next intent off Robolectric's queues, so
 * an intent left unconsumed shifts every later check. The @Before step clears FileProvider's
 * cached roots before each test.
 */
package com.milalor.listenaitechknock

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.milalor.listenaitechknock.ui.activities.ImageCropActivity
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.TextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.io.OutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    /** A picture as a camera or gallery app would give it, with the words on it (drawn on the JVM). */
    private fun writePicture(out: OutputStream, words: String) {
        // Draws a 600×200 white picture with the words in 48-point bold black at x 150, baseline
        // 115; empty words give a blank picture.
        val image = BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color.WHITE
        graphics.fillRect(0, 0, 600, 200)
        graphics.color = Color.BLACK
        graphics.font = Font(Font.SANS_SERIF, Font.BOLD, 48)
        graphics.drawString(words, 150, 115)
        ImageIO.write(image, "png", out)
    }

    private fun openSheet(button: Int): MainActivity {
        val main = start<MainActivity>()
        main.click(R.id.btnScanText)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(button).performClick()
        return main
    }

    private fun answerCamera(main: MainActivity, grant: Boolean) {
        val request = shadowOf(main).lastRequestedPermission
        // Discards the intent recorded for the permission request itself, so the following
        // takeForResult yields the camera intent.
        main.takeForResult()
        // single() fails unless exactly one permission was asked for.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        // Granting in the shadow app as well keeps later permission checks in line with the result
        // sent below.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    /** Crops the picture that the main screen handed on and waits for the recogniser's answer. */
    private fun cropAndRecognise(main: MainActivity): ImageCropActivity {
        // Clears the permission toast, so the wait below ends only on a toast from the crop
        // screen.
        ShadowToast.reset()
        val crop = launch<ImageCropActivity>(main.assertStarted<ImageCropActivity>())
        // Turns one way and back, so both rotate buttons run before Next.
        crop.click(R.id.rotateRight)
        crop.click(R.id.rotateLeft)
        crop.click(R.id.btnNext)
        // Either outcome ends the wait: a started activity when words were found, or a toast when
        // not, within 20 s.
        waitFor { shadowOf(crop).peekNextStartedActivity() != null || lastToast() != null }
        return crop
    }

    /** FileProvider keeps its roots across tests, while Robolectric gives each test a new data folder. */
    @Before
    fun forgetFileProviderRoots() {
        // getDeclaredField throws NoSuchFieldException, failing every test here, if FileProvider
        // has no field of that name.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    @Test
    fun cameraPictureWordsOpenTheTextScreen() {
        val main = openSheet(R.id.btnCamera)
        answerCamera(main, true)
        assertEquals(app.getString(R.string.permission_granted), lastToast())
        val capture = main.takeForResult()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The capture intent names where the picture must go; the test writes it there as a camera
        // app would and returns no data intent.
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(output)!!.use { writePicture(it, "HELLO WORLD") }
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null)
        cropAndRecognise(main).assertStarted<TextActivity>()
        assertEquals("HELLO WORLD", MainActivity.textToSpeak)
    }

    @Test
    fun galleryPictureWordsOpenTheTextScreen() {
        val main = openSheet(R.id.btnGallery)
        val pick = main.takeForResult()
        assertEquals("image/*", pick.type)
        // Placed under images in the cache so getUriForFile, with the packageName + .provider
        // authority, can map it; a file outside that provider's roots makes it throw
        // IllegalArgumentException.
        val file = File(app.cacheDir, "images/picked.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { writePicture(it, "GOOD DAY") }
        val uri = FileProvider.getUriForFile(app, app.packageName + ".provider", file)
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        cropAndRecognise(main).assertStarted<TextActivity>()
        assertEquals("GOOD DAY", MainActivity.textToSpeak)
    }

    @Test
    fun pictureWithoutWordsOnlyToasts() {
        val main = openSheet(R.id.btnGallery)
        val file = File(app.cacheDir, "blank.png")
        file.outputStream().use { writePicture(it, "") }
        // The blank picture is handed over as a plain file URI rather than through the
        // FileProvider.
        shadowOf(main).receiveResult(main.takeForResult(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val crop = cropAndRecognise(main)
        assertEquals(app.getString(R.string.no_text_found), lastToast())
        assertNull(shadowOf(crop).nextStartedActivity)
    }

    @Test
    fun deniedCameraPermissionOpensNoCamera() {
        val main = openSheet(R.id.btnCamera)
        answerCamera(main, false)
        assertEquals(app.getString(R.string.permission_denied), lastToast())
        // After the denial, nothing was started for a result and the main screen stays open.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        assertTrue(!main.isFinishing)
    }
}
