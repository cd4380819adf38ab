/*
 * A loop in run reads one command per line, and act turns each into a Compose gesture or into a
 * call on BackendStandIn, the bound camera analyzer or the messaging service. show then reports
 * the result, even when the command failed. node resolves text targets, and all waiting goes
 * through settle, which advances real time, the main looper and Compose's clock together in 50 ms
 * steps. restart replaces scenario, so later commands and show act on the new activity. main wraps
 * the class in JUnitCore so it can run as a plain program.
 */
package launcher

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fennono.common.firebase_notification_service.EllyFirebaseMessagingService
import com.fennono.Frame
import com.fennono.addBackCamera
import com.fennono.allow
import com.fennono.boundAnalyzer
import com.fennono.presentation.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The app's start: the stand-in backend and the app in its host (Robolectric). Once the screen
 * settles it saves target/screen.png and prints the texts on the screen, the app's notifications and the
 * other apps it opened; then each line read from standard input is a user's action, after which the same
 * is shown again (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class Start {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Set in run before show or act use it, and replaced by restart.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * Numbers the per-step screenshots, starting at 0.
     */
    private var shot = 0

    @Test
    fun run() {
        BackendStandIn.start()
        // Added before launch, so the scan command has a camera for the analyzer to bind to.
        addBackCamera(ApplicationProvider.getApplicationContext())
        try {
            scenario = ActivityScenario.launch(MainActivity::class.java)
            show()
            while (true) {
                // End of input ends the session. Blank lines and lines starting with # are
                // skipped.
                val line = readLine()?.trim() ?: break
                if (line.isEmpty() || line.startsWith("#")) continue
                println("> $line")
                // The first word is the command and the rest is its argument, empty if there is
                // none: "tap 180 400" gives tap with "180 400". A failure prints only the first
                // line of its message and the loop goes on, so one bad step does not end the
                // session.
                runCatching { act(line.substringBefore(' '), line.substringAfter(' ', "")) }
                    .onFailure { println("! ${it.message?.lineSequence()?.first()}") }
                show()
            }
        } finally {
            // The stand-in runs on until the JVM ends, as AppRule leaves it.
            scenario.close()
        }
    }

    /**
     * The first element showing exactly the text (or an icon described so), else the first whose text contains it;
     * while a dialog shows, only the dialog's elements can be reached, as it is on top.
     */
    private fun node(text: String): SemanticsNodeInteraction {
        // Checked on every lookup: if any dialog node exists, matches are limited to that dialog's
        // descendants.
        val onTop = compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty()
        // Exact matches are tried before substring matches, and the first list with nodes wins.
        // The unmerged tree lets text inside merged elements such as buttons be matched on its
        // own.
        return listOf(false, true).map { substring -> (hasText(text, substring) or hasContentDescription(text, substring))
            .let { compose.onAllNodes(if (onTop) it and hasAnyAncestor(isDialog()) else it, useUnmergedTree = true) } }
            .firstOrNull { it.fetchSemanticsNodes().isNotEmpty() }?.get(0) ?: error("nothing shows \"$text\"")
    }

    /**
     * Coordinates for tap and drag are in dp and are converted to pixels. "drag 10 400 300 400"
     * swipes across over 500 ms. scroll and type act on the first scrollable or editable node.
     * back closes a showing dialog before falling back to the activity.
     */
    private fun act(command: String, argument: String) {
        // wait takes seconds and uses 1 when the argument is not a number. scan offers the same
        // frame 35 times, 50 ms apart (about 1.75 s), and skips the frame while no analyzer is
        // bound. push delivers the JSON under pinpoint.jsonBody through the service's RECEIVE
        // action.
        when (command) {
            "click" -> node(argument).performClick()
            "longclick" -> node(argument).performTouchInput { longClick() }
            "swipe" -> node(argument).performTouchInput { swipeRight() }
            "tap" -> compose.onAllNodes(isRoot())[0].performTouchInput { click(argument.split(' ').map { it.toFloat().dp.toPx() }.let { Offset(it[0], it[1]) }) }
            "drag" -> compose.onAllNodes(isRoot())[0].performTouchInput { argument.split(' ').map { it.toFloat().dp.toPx() }.let { swipe(Offset(it[0], it[1]), Offset(it[2], it[3]), 500) } }
            "scroll" -> compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText(argument, substring = true))
            "type" -> compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(argument)
            "back" -> ShadowDialog.getLatestDialog().let { dialog ->
                if (dialog?.isShowing == true) dialog.onBackPressed() else scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
            "wait" -> settle((argument.toDoubleOrNull() ?: 1.0).times(1000).toLong())
            "allow" -> scenario.onActivity { allow(it, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA) }
            "restart" -> { scenario.close(); scenario = ActivityScenario.launch(MainActivity::class.java) }
            "offline", "online" -> BackendStandIn.setConnected(argument, command == "online")
            "refuse", "accept" -> when (argument) {
                "register" -> BackendStandIn.failRegistration = command == "refuse"
                "modules" -> BackendStandIn.failModuleList = command == "refuse"
                else -> error("refuse|accept register|modules")
            }
            "scan" -> repeat(35) { boundAnalyzer(ApplicationProvider.getApplicationContext())?.analyze(Frame(argument)); settle(50) }
            "push" -> Robolectric.buildService(EllyFirebaseMessagingService::class.java,
                Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("pinpoint.jsonBody", argument)).create().startCommand(0, 1)
            else -> println("! commands: click|longclick|swipe|scroll TEXT, tap X Y, drag X Y X2 Y2, type TEXT, back, wait SECONDS, allow, restart, offline|online SERIAL, refuse|accept register|modules, scan TEXT, push JSON")
        }
    }

    /** Lets the app run for that long: the main thread's queue, its clock and Compose's clock go on with the real time. */
    private fun settle(millis: Long) {
        // Only whole 50 ms steps run: 1500 ms is 30 steps, and anything under 50 ms runs none.
        repeat((millis / 50).toInt()) {
            Thread.sleep(50)
            // The looper and Compose's clock move by the same 50 ms just slept, so delayed posts
            // and animations keep pace with the wall clock. ignoreFrameDuration keeps Compose's
            // clock from rounding the step to a frame length.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50, ignoreFrameDuration = true)
            compose.waitForIdle()
        }
    }

    private fun show() {
        settle(1500)
        // Walks every root, dialogs included, through the unmerged tree, so each text element is
        // listed separately in tree order.
        val texts = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { texts(it) }
        println(texts.joinToString(" | ", prefix = "[screen] "))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Prints the title, text and channel id of each active notification.
        app.getSystemService(NotificationManager::class.java)!!.activeNotifications.map { it.notification }.forEach {
            println("[notification] ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${it.extras.getCharSequence(Notification.EXTRA_TEXT)} | ${it.channelId}")
        }
        // Drains Robolectric's queue of started activity intents until it returns null. Only
        // intents for other packages are printed, so in-app navigation is consumed without being
        // shown.
        generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.packageName != app.packageName }
            .forEach { println("[opens] ${it.action}" + (it.data?.let { data -> " $data" } ?: "")) }
        // The decor view is fetched inside onActivity and drawn there too, into a bitmap of its
        // current size.
        val root = scenario.let { s -> var view: android.view.View? = null; s.onActivity { view = it.window.decorView }; view!! }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        scenario.onActivity { root.draw(Canvas(bitmap)) }
        // screen.png is overwritten with the latest step, while screen-N.png keeps every step.
        listOf("target/screen.png", "target/screen-${shot++}.png").forEach { path ->
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * A node's text parts are joined with spaces, its editable text is added, and blanks are
     * dropped. Its children follow, recursively and in order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            node.config.getOrNull(SemanticsProperties.EditableText)?.text,
        ).filter { it.isNotBlank() } + node.children.flatMap { texts(it) }
}

/**
 * Exits 0 only if JUnitCore reports success. exitProcess also ends the threads BackendStandIn
 * leaves running.
 */
fun main() {
    exitProcess(if (JUnitCore.runClasses(Start::class.java).wasSuccessful()) 0 else 1)
}
