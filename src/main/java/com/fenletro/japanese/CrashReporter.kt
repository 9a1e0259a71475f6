package com.fenletro.japanese

import android.app.Application
import android.content.Context
import java.io.BufferedWriter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// On an uncaught exception, writes the thread and the exception chain to a file under filesDir,
// then hands on to the previous handler; the next start reads it with pendingReport and deletes it
// with clearPendingReport.
object CrashReporter {
    private const val FILE_NAME = "last_crash.txt"
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)

    fun install(application: Application) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            runCatching {
                // Overwrites any earlier file, so only the most recent crash is kept.
                File(application.filesDir, FILE_NAME)
                    .writer(Charsets.UTF_8)
                    .buffered()
                    .use { writer ->
                        appendHeader(writer, thread)
                        appendThrowableChain(writer, throwable)
                    }
            }
            // Called only after the file is closed, since the default handler usually ends the
            // process.
            previous?.uncaughtException(thread, throwable)
        }
    }

    fun pendingReport(context: Context): String? =
        runCatching {
            // A missing or empty file yields null, as does any read failure.
            File(context.filesDir, FILE_NAME)
                .takeIf { it.isFile && it.length() > 0L }
                ?.readText()
        }.getOrNull()

    fun clearPendingReport(context: Context) {
        runCatching { File(context.filesDir, FILE_NAME).delete() }
    }

    private fun appendHeader(writer: BufferedWriter, thread: Thread) {
        writer.appendLine(dateFormat.format(Date()))
        writer.appendLine("Thread: ${thread.name} (${thread.id})")
        writer.appendLine()
    }

    // Writes at most 8 levels of cause
    private fun appendThrowableChain(writer: BufferedWriter, t: Throwable?) {
        var current: Throwable? = t
        var depth = 0
        // The depth cap also stops a cyclic cause chain from looping forever.
        while (current != null && depth < 8) {
            if (depth > 0) {
                writer.appendLine()
                writer.appendLine("Caused by:")
            }
            // Only this level's own frames: stackTraceToString would repeat every cause below it.
            writer.appendLine(current.toString())
            current.stackTrace.forEach { writer.appendLine("\tat $it") }
            current = current.cause
            depth++
        }
    }
}
