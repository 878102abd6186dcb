/*
 * Replays commands appended to a text file against the live HostActivity through the Compose test
 * API, so the app can be steered by hand from outside the JVM. drive opens one BufferedReader that
 * keeps its position, so every line is read once and a null read only means nothing new has
 * arrived yet. Each command is chosen by its first word and followed by waitForIdle and a
 * screenshot. A failing command is printed and the loop carries on.
 */
package com.ellato.app.funds

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the app under Robolectric, pointed at the backend stand-in started in-process (it prints
 * each OTP it sends), and follows a command file (-Ddriver.script, default
 * target/app-commands.txt), one command a line, as lines are added to it, until `quit`
 * (or 10 idle minutes):
 *   type <tag or label> = <text> (replaces the field's text)
 *   click <text or description> [#n] (the n-th clickable match, 0 first; the first without #n)
 *   toggle <n> (the n-th switch or checkbox, 0 first)   back   wait <ms>   shot [name]   tree   quit
 * After each command the screen is saved to target/screenshots/screen.png (or NAME.png).
 * Not a test (surefire skips the name); run it with `mvn -q test-compile exec:exec@app`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppDriver {
    private val server = TestBackend.server

    @get:Rule val rule = createAndroidComposeRule<HostActivity>()

    @Test
    fun drive() {
        val file = File(System.getProperty("driver.script") ?: "target/app-commands.txt")
        if (!file.exists()) file.createNewFile()
        println("app: started; screen in ${rule.saveScreenshot("screen")}; commands from $file")
        println("app: backend stand-in at http://127.0.0.1:${server.port}/api/")
        val reader = file.bufferedReader()
        var idleSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - idleSince < 600_000) {
            val line = reader.readLine()?.trim()
            if (line == null) { Thread.sleep(200); continue }
            // Any line, blank ones too, resets the idle timer.
            idleSince = System.currentTimeMillis()
            if (line.isEmpty()) continue
            val cmd = line.substringBefore(' ')
            // When there is no space the default is empty, so one-word commands such as back get
            // an empty argument.
            val arg = line.substringAfter(' ', "")
            try {
                when (cmd) {
                    "type" -> {
                        // A limit of 2 lets the text itself contain equals signs; a line without
                        // one fails the destructuring, and the catch below reports it.
                        val (field, text) = arg.split("=", limit = 2).map { it.trim() }
                        // Matches an editable node by exact test tag or by label substring, taking
                        // the first when several match.
                        rule.onAllNodes(hasSetTextAction() and (hasTestTag(field) or hasText(field, substring = true)))
                            .onFirst().performTextReplacement(text)
                    }
                    "click" -> {
                        // For "click Play #2" the match yields the label Play and index 2; without
                        // the suffix the whole argument is the label and the index is 0.
                        val nth = Regex(" #(\\d+)$").find(arg)
                        val label = nth?.let { arg.removeRange(it.range) } ?: arg
                        val target = hasClickAction() and (hasText(label) or hasContentDescription(label))
                        val lists = rule.onAllNodes(hasScrollToNodeAction())
                        // Scrolls each scrollable container in turn until the target exists in the
                        // tree, skipping containers that cannot reach it, and stops early once a
                        // match is present.
                        for (i in lists.fetchSemanticsNodes().indices) {
                            if (rule.onAllNodes(target).fetchSemanticsNodes().isNotEmpty()) break
                            runCatching { lists[i].performScrollToNode(target) }
                        }
                        // performScrollTo fails for a node that has no scrollable parent; that
                        // failure is ignored so the click still happens.
                        rule.onAllNodes(target)[nth?.groupValues?.get(1)?.toInt() ?: 0].apply { runCatching { performScrollTo() } }.performClick()
                    }
                    "toggle" -> rule.onAllNodes(isToggleable())[arg.toInt()].apply { runCatching { performScrollTo() } }.performClick()
                    "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                    "wait" -> {
                        // The Compose clock and the main looper both move forward by the same
                        // number of milliseconds, so animations and posted callbacks both
                        // progress.
                        rule.mainClock.advanceTimeBy(arg.toLong())
                        ShadowLooper.idleMainLooper(arg.toLong(), TimeUnit.MILLISECONDS)
                    }
                    "shot" -> {}
                    "tree" -> rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE).let(::println)
                    "quit" -> return reader.close()
                    else -> println("app: unknown command $cmd")
                }
                rule.waitForIdle()
                // Only shot with a name chooses the file name; every other command overwrites
                // screen.
                println("app: $line -> ${rule.saveScreenshot(arg.takeIf { cmd == "shot" && it.isNotEmpty() } ?: "screen")}")
            } catch (e: Throwable) {
                // Only the first line of the message is kept, so each command logs a single line.
                println("app: $line failed: ${e.message?.lines()?.first()}")
            }
        }
    }
}
