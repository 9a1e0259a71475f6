/*
 * Checks that CrashReporter.install records an uncaught crash with its cause chain, passes the
 * crash on to the handler set before it, and keeps the report until it is cleared.
 */
package com.fenletro.japanese

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Runs with the plain Application in place of the app's own, so only CrashReporter is set up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReporterTest {

    @Test
    fun uncaughtCrashIsRecordedUntilCleared() {
        val app = RuntimeEnvironment.getApplication()
        val caught = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, t -> caught += t }
        CrashReporter.install(app)
        val crash = IllegalStateException("boom", RuntimeException("root cause"))
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        val report = CrashReporter.pendingReport(app)!!
        assertTrue(report.contains("boom") && report.contains("Caused by:") && report.contains("root cause"))
        // The earlier handler must receive this crash exactly once.
        assertEquals(listOf<Throwable>(crash), caught)
        CrashReporter.clearPendingReport(app)
        // After clearing, no report remains.
        assertNull(CrashReporter.pendingReport(app))
    }
}
