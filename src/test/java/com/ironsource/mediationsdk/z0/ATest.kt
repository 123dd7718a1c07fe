/*
 * Runs under Robolectric so that ShadowLog captures the message expected under the IronLog.API
 * tag, and assertThrows returns the NullPointerException so that its message can be compared with
 * the text passed in.
 */
package com.ironsource.mediationsdk.z0

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ATest {
    @Test
    fun setReferenceIsTrueNullIsLoggedOrThrown() {
        assertTrue(a.b(Any()))
        assertFalse(a.a(null, "no listener"))
        assertEquals("no listener", ShadowLog.getLogsForTag("IronLog.API").single().msg)
        val e = assertThrows(NullPointerException::class.java) { a.b(null, "no activity", true) }
        assertEquals("no activity", e.message)
    }
}
