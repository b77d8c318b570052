/*
 * Checks under Robolectric that the manifest's application starts as a Controller with a
 * ProductCustom product whose services, single plugin and reg_required provider are wired. It also
 * checks that memory trims clear the image and data caches only at the critical level or on
 * onLowMemory.
 */
package com.sap.techeddcode

import android.content.ComponentCallbacks2
import android.database.MatrixCursor
import android.graphics.Bitmap
import com.pritelor.integration.linkedin.LinkedInIntegration
import com.sap.techeddcode.grid.GridSectionFactory
import com.sap.techeddcode.registration.RegistrationSection
import com.selbero.azimov.Controller
import com.selbero.azimov.common.SectionView
import com.selbero.azimov.model.Event
import com.selbero.azimov.util.CacheManager
import com.selbero.azimov.util.ImageCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.core.integrations.account.common.ui.ProductPlugin
import platform.core.product.BaseProduct
import platform.core.sections.SectionFactory

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsTheProductFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        val product = BaseProduct.getInstance()
        // The println lines only report what was built; the assertions below decide the result.
        println("Started ${app.javaClass.name} with product ${product.javaClass.name}")
        println("  services: LinkedInIntegration, SectionFactory = ${product.getService(SectionFactory::class.java).javaClass.simpleName}")
        println("  plugins: ${product.getPlugins().map { it.javaClass.simpleName }}")
        // An empty cursor with just a type column and an event with id 1 are enough to ask the
        // provider factory for the reg_required section.
        val section = product.providerFactory.create("reg_required", MatrixCursor(arrayOf("type")), SectionView(activity()), Event(1))
        println("  providers: reg_required -> ${section?.javaClass?.simpleName}")

        assertTrue(app is Controller)
        assertTrue(product is ProductCustom)
        assertNotNull(product.getService(LinkedInIntegration::class.java))
        assertTrue(product.getService(SectionFactory::class.java) is GridSectionFactory)
        // single() also fails the test unless exactly one plugin is registered.
        assertTrue(product.getPlugins().single() is ProductPlugin)
        assertTrue(section is RegistrationSection)
        assertEquals(app, Controller.getContext())
    }

    @Test
    fun memoryPressureClearsCachesOnlyFromCriticalTrim() {
        val app = RuntimeEnvironment.getApplication()
        // Puts one entry into each cache so that every step below can check both.
        fun fill() {
            ImageCache.put("banner", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            CacheManager.getInstance().put("sessions", "cached")
        }
        fill()
        // A running-low trim must leave both entries in place.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertNotNull(ImageCache.get("banner"))
        assertNotNull(CacheManager.getInstance().get("sessions"))

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        assertNull(ImageCache.get("banner"))
        assertNull(CacheManager.getInstance().get("sessions"))

        // Refills because the critical trim above emptied both caches, so onLowMemory is tested on
        // its own.
        fill()
        app.onLowMemory()
        assertNull(ImageCache.get("banner"))
        assertNull(CacheManager.getInstance().get("sessions"))
    }
}
