/*
 * Starts the app through its manifest launcher in Robolectric with native graphics and follows it
 * from the start screen to the photo editor. It checks that the Application is the one Robolectric
 * created and that analytics already has a distinct id. It then checks that the launcher shows a
 * banner and reports two ad loads, and that a photo picked through ACTION_GET_CONTENT opens
 * PhotoActivity with the picked file's Uri.
 */
package com.alrira.postmaker.toplikes.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.alrira.postmaker.toplikes.MyApplication
import com.alrira.postmaker.toplikes.R
import com.priletec.analytics.Analytics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * Starts the app as Android would: the Application, then the manifest's launcher. Each screen it
 * reaches is written to target/screens/ as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // decorView has its laid-out size here, because setup has run; a zero size would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs leaves an existing directory as it
        // is.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun launcherStartsTheAdsAndOpensTheEditorWithAPickedPhoto() {
        assertSame(app, MyApplication.mApplication)
        // The Application has set up analytics before the test body runs, so an id exists.
        assertNotEquals("", Analytics.instance().thinkingDataDistinctId)

        Analytics.instance().setThinkingDataDebugLog()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is taken from the manifest's launch intent, so the test follows
        // whichever activity is the launcher.
        val launcherClass = Class.forName(launch.component!!.className) as Class<Activity>
        val launcher = Robolectric.buildActivity(launcherClass, launch).setup().get()
        idle()
        val content = launcher.findViewById<ViewGroup>(android.R.id.content)
        // The banner is the last child of the content view, and its first child is a TextView.
        val banner = content.getChildAt(content.childCount - 1) as ViewGroup
        assertEquals("Banner ad", (banner.getChildAt(0) as TextView).text)
        shot(launcher, "launcher")
        // AdUtils reports each ad kind's load to analytics
        val events = ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").map { JSONObject(it.msg).optString("#event_name") }
        // Exactly two loads, one for each ad kind requested at start.
        assertEquals(2, events.count { it == "ad_request" })

        launcher.findViewById<TextView>(R.id.btn_pick).performClick()
        val pick = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)

        // A plain orange 300 x 200 picture written to the cache directory becomes the picked
        // photo.
        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(255, 160, 0)) }
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returning the file's Uri as the pick result makes the launcher start the editor with it.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val open = shadowOf(launcher).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, open.component!!.className)
        assertEquals(Uri.fromFile(file), open.getParcelableExtra("uri"))

        val editor = Robolectric.buildActivity(PhotoActivity::class.java, open).setup().get()
        idle()
        shot(editor, "editor")
    }
}
