/*
 * Stand-in for the LinkedIn integration's own sign-in manager, the fallback when the event names
 * no auth source. It signs nobody in.
 */
package com.pritelor.integration.linkedin.sso

import com.selbero.azimov.services.PrefsSync
import platform.core.product.BaseProduct

class LinkedInSso(product: BaseProduct) : PrefsSync()
