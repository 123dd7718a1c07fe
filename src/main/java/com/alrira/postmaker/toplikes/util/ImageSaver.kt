/*
 * Turns a View into a bitmap and saves bitmaps as timestamp-named PNGs. captureView draws the view
 * into a new ARGB_8888 bitmap and passes it to the callback synchronously. saveBitmap first
 * resolves a target File through getSaveFile and stops quietly if that returns null. On Android Q
 * and later it inserts a MediaStore entry and writes there, ignoring the File's path; on older
 * versions it writes the File directly and then broadcasts a media scan. Any exception during
 * saving is caught and printed, and the success toast appears only when no exception was thrown.
 */
package com.alrira.postmaker.toplikes.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.priletec.ads.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

class ImageSaver {

    private fun saveToMediaStore(context: Context, bitmap: Bitmap, fileName: String) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, fileName)
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            // A pending entry stays hidden from other apps until the update below clears the flag.
            put(MediaStore.Images.Media.IS_PENDING, true)
        }

        // When insert returns null, nothing is written and the save fails.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: throw FileNotFoundException("no gallery entry for $fileName")
        uri.let {
            // Clearing the flag here only edits the local ContentValues; it takes effect when
            // update runs after the PNG has been written.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
            context.contentResolver.openOutputStream(it).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out!!)
            }
            context.contentResolver.update(it, contentValues, null, null)
        }
    }

    private fun scanMedia(context: Context, uri: Uri?) {
        if (uri == null) return
        // Exceptions from the broadcast are swallowed, so a failed scan never fails the save.
        try {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScanIntent.data = uri
            context.sendBroadcast(mediaScanIntent)
        } catch (e: Exception) {
        }
    }

    private fun getSaveFile(context: Context, fileName: String): File? {
        val file: File

        // Without the storage permission, the file goes into the app-specific external "file"
        // directory. That directory can be null when external storage is unavailable, and then the
        // save is skipped.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val externalFilesDir = context.getExternalFilesDir("file")
            if (externalFilesDir != null) {
                file = ensureFile(fileName, externalFilesDir.path)
            } else {
                return null
            }
        } else {
            // With permission, the file goes into a folder named after the app's app_name string
            // at the root of external storage.
            file = ensureFile(fileName, Environment.getExternalStorageDirectory().absolutePath + "/" + context.getString(R.string.app_name) + "/")
        }
        return file
    }

    private fun ensureFile(fileName: String, dir: String): File {
        val file = File(dir, fileName)
        val parentFile = file.parentFile
        // Only the parent directories are created, not the file itself, and the result of mkdirs
        // is not checked.
        if (!parentFile.exists()) parentFile.mkdirs()
        return file
    }

    private fun randomInt(startNum: Int, endNum: Int): Int {
        // The range includes both ends; for example, (1, 1000) gives nextInt(1000) + 1, which is 1
        // to 1000.
        return Random().nextInt(endNum + 1 - startNum) + startNum
    }

    /**
     * Callers must not use the bitmap after this returns. A file that cannot be opened throws, so
     * the save fails.
     */
    private fun writeBitmapFile(bitmap: Bitmap?, path: String) {
        // A null bitmap or an empty path returns at once, without writing or recycling anything.
        if (bitmap == null || TextUtils.isEmpty(path)) return
        var fileOutputStream : FileOutputStream? = null
        var bufferedOutputStream : BufferedOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(path)
            bufferedOutputStream = BufferedOutputStream(fileOutputStream)
            // Exceptions other than FileNotFoundException, such as one thrown by compress, are not
            // caught here and propagate after the finally block.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, bufferedOutputStream)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                // Closing the buffered stream first flushes its buffer into the file stream.
                bufferedOutputStream?.close()
                fileOutputStream?.flush()
                fileOutputStream?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
            // The bitmap is released whether or not writing succeeded
            bitmap.recycle()
        }
    }

    fun captureView(view: View, window: Window, bitmapCallback: (Bitmap) -> Unit) {
        // Bitmap.createBitmap throws if the view has not been laid out and its width or height is
        // 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        view.draw(canvas)
        // Detaching the canvas leaves the caller as the bitmap's only holder.
        canvas.setBitmap(null)
        bitmapCallback(bitmap)
    }

    fun saveBitmap(context: Context, bitmap: Bitmap) {
        try {
            // Adding 1 to 1000 random milliseconds lowers the chance that two saves in the same
            // millisecond get the same name.
            val currentTime = System.currentTimeMillis() + randomInt(1, 1000).toLong()
            val date = Date()
            date.time = currentTime

            // The pattern gives names down to the millisecond, in the form
            // yyyyMMdd_HHmmss_SSS.png.
            val formattedDate = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(date)
            val fileName = "$formattedDate.png"
            val file = getSaveFile(context, fileName)
            if (file != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The bitmap is not recycled on this path, while the older-version path
                    // recycles it inside writeBitmapFile.
                    saveToMediaStore(context, bitmap, fileName)
                } else {
                    val path = file.path
                    writeBitmapFile(bitmap, path)
                    scanMedia(context, Uri.fromFile(file))
                }
                Toast.makeText(context, context.getText(R.string.applied), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
