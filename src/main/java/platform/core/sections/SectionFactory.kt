package platform.core.sections

import androidx.fragment.app.Fragment

/**
 * Makes the fragment that shows a list section.
 */
interface SectionFactory {
    fun createFragment(): Fragment?
}
