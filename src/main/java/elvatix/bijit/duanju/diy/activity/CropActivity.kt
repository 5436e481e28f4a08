/*
 * Lets the user crop an image, passed in as the "Path" extra, to a fixed square and returns the
 * crop to the caller. init builds the top bar and the crop view, then loads the bitmap into the
 * crop view through Glide. The right-hand button asks for storage permission and then hands the
 * cropped bitmap to saveCrop. saveCrop writes the bitmap on a worker thread and returns the
 * written path as the "Path" result extra.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.Intent
import android.graphics.Bitmap
import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import tai.mengzhu.circle.util.BitmapUtils
import elvatix.bijit.duanju.util.MyPermissionsUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_crop.*
import kotlin.concurrent.thread

class CropActivity : AdActivity() {

    override fun init() {
        val path = intent.getStringExtra("Path")
        // With no path nothing below is set up, not even the back button.
        if (path.isNullOrEmpty()) return

        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.icon_right, R.id.top_bar_right_image).setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(this,object:MyPermissionsUtils.HavePermissionListener{
                override fun havePermission() {
                    saveCrop(crop_image.croppedImage)
                }

            }, "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        }
        topBar.setTitle("图片裁剪")

        // Locking the ratio at 1:1 keeps the crop frame square whatever the user drags.
        crop_image.setFixedAspectRatio(true)
        crop_image.setAspectRatio(1, 1)

        showImage(path)

        showSecondPageAd(bannerView)
    }

    private fun showImage(imgPath: String) {
        Glide.with(mContext)
            .asBitmap()
            .load(imgPath)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    crop_image.setImageBitmap(bitmap)

                }
            })
    }

    fun saveCrop(bitmap: Bitmap?){
        // A missing or recycled bitmap ends the screen without setting any result.
        if (bitmap == null || bitmap.isRecycled){
            finish()
            return
        }

        showLoadingC("")
        // Writing the file runs off the main thread, and only the view and result work after it
        // goes back through runOnUiThread.
        thread{
            val path = BitmapUtils.saveBitmap(mContext, bitmap, Bitmap.CompressFormat.JPEG, App.getContext().cacheTempPath, "IMG_" + System.currentTimeMillis() + ".jpg", 100)
            runOnUiThread {
                hideLoading()
                val intent = Intent()
                intent.putExtra("Path", path)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_crop
}
