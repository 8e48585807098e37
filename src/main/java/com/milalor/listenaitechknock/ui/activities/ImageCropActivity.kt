/*
 * Lets the user crop and rotate an image loaded from the path in the "imagePath" extra, then runs
 * ML Kit text recognition on the crop. initializeFields binds the views, downsamples the file into
 * myBitmap and shows it in cropImageView. The Next button replaces myBitmap with the cropped
 * result before getTextFromImage reads it. Recognized text goes to MainActivity.setTextToSpeak and
 * TextActivity opens, while empty results or failures show a toast. loadingView is shown while
 * recognition runs and is hidden on every outcome.
 */
package com.milalor.listenaitechknock.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.canhub.cropper.CropImageView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.base.BaseActivity
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd

import java.io.File

class ImageCropActivity : BaseActivity() {
    private lateinit var btnNext: TextView
    private lateinit var btnBackPress: ImageView
    private lateinit var cropImageView: CropImageView
    private lateinit var rotateLeft: TextView
    private lateinit var rotateRight: TextView
    /**
     * Holds the downsampled source first, then the cropped image once Next is tapped, and
     * getTextFromImage always reads whichever is current.
     */
    private var myBitmap:Bitmap?=null
    lateinit var loadingView:RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        initializeFields()
        listeners()


    }

    private fun listeners() {
        btnBackPress.setOnClickListener { onBackPressed() }
        btnNext.setOnClickListener{
             // Cropping must happen first so recognition sees only the selected region, not the
             // whole source image.
             myBitmap=cropImageView.getCroppedImage()
            getTextFromImage()
        }
        rotateRight.setOnClickListener {
            this.cropImageView.rotateImage(90)
        }
        rotateLeft.setOnClickListener {
            this.cropImageView.rotateImage(-90)}
    }
    private fun getTextFromImage() {
        try {
            loadingView.visibility=View.VISIBLE
            // The default options of the Latin recognizer read Latin-script text only.
            val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            val stringBuilder=StringBuilder()
            // Rotation is passed as 0, so the bitmap is read as it stands; if myBitmap is null,
            // the !! throws and the catch below hides the loader and shows the retry toast.
            val image = InputImage.fromBitmap(myBitmap!!, 0)
            // The listeners run asynchronously, so loadingView stays visible until one of them
            // hides it.
            recognizer.process(image).addOnSuccessListener { visionText: Text ->
                stringBuilder.append(visionText.text)
                // Only non-empty text moves on, and finish removes this screen so going back from
                // TextActivity does not return to the cropper.
                if (stringBuilder.isNotEmpty()) {
                    MainActivity.setTextToSpeak(stringBuilder.toString().trim())
                    startActivity(Intent(this@ImageCropActivity, TextActivity::class.java))
                    // Shows the interstitial held by SplashActivity, if there is one, as this
                    // screen closes.
                    SplashActivity.counterInterstitialAd?.showInterstitialAd(this@ImageCropActivity)
                    finish()
                }
                else {
                    Toast.makeText(
                        this@ImageCropActivity,
                        getString(R.string.no_text_found),
                        Toast.LENGTH_LONG
                    ).show()
                }
                loadingView.visibility = View.GONE
            }.addOnFailureListener {loadingView.visibility = View.GONE
                Toast.makeText(this, getString(R.string.please_try_again_later), Toast.LENGTH_SHORT).show()
            }.addOnCompleteListener { recognizer.close() }
        } catch (ex:Exception){
            loadingView.visibility = View.GONE
            Toast.makeText(this, getString(R.string.please_try_again_later), Toast.LENGTH_SHORT).show()

        }

    }

    private fun initializeFields() {
        NativeAd.loadNativeAd(this,findViewById(R.id.frameLayout),findViewById(R.id.adArea),R.layout.native_banner,getRemotePrefs().getAdId(getRemotePrefs().getId_native_general()),getRemotePrefs().getShowAd(getRemotePrefs().getShow_image_crop_ad()))
        btnNext=findViewById(R.id.btnNext)
        loadingView=findViewById(R.id.loadingView)
        btnBackPress=findViewById(R.id.btnBackPress)
        cropImageView=findViewById(R.id.cropImageView)
        rotateLeft=findViewById(R.id.rotateLeft)
        rotateRight=findViewById(R.id.rotateRight)
        // Callers must pass the "imagePath" extra; a path to a file that does not exist gives a
        // null bitmap rather than an exception.
        val imagePath =intent.getStringExtra("imagePath")!!
        myBitmap=loadBitmapFromPath(imagePath)
        cropImageView.setImageBitmap(myBitmap)


    }

    /**
     * Both the on-screen back button and system back show the interstitial before the activity
     * closes.
     */
    override fun onBackPressed() {
        SplashActivity.counterInterstitialAd?.showInterstitialAd(this@ImageCropActivity)
        super.onBackPressed()
    }
    /**
     * Decodes at a power-of-two reduction for the default 1080x1920 bound so large photos are not
     * held at full size, and returns null when the file is missing.
     */
    private fun loadBitmapFromPath(imagePath: String, maxWidth: Int = 1080, maxHeight: Int = 1920): Bitmap? {
        val file = File(imagePath)
        if (!file.exists()) return null

        // Decode with inJustDecodeBounds=true to check size
        val options = BitmapFactory.Options()
        // A bounds-only decode fills outWidth and outHeight without allocating any pixel memory.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // An image that fits within both bounds decodes at full size, with factor 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // For a 3000x4000 photo and a 1080x1920 bound, the halves are 1500 and 2000; factor 1
            // passes (2000>=1920, 1500>=1080) and doubles to 2, then 1000<1920 stops the loop,
            // giving 2 and a 1500x2000 decode, so both sides stay at or above the bound.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

}
