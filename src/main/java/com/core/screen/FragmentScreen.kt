package com.core.screen

import android.content.Context
import platform.core.sections.SectionFactory

/**
 * A screen shown as a fragment that the subclass makes.
 */
abstract class FragmentScreen(protected val context: Context) : SectionFactory
