package platform.core.product.registration

import com.core.proxy.client.HeaderInterceptor
import platform.core.common.app.AppInfoProvider
import platform.core.common.user.UserRepository
import platform.core.sections.SectionFactory

/**
 * Puts on registration requests the app that sends them and the attendee they are for.
 */
class RegistrationRepository(
    private val appInfoProvider: AppInfoProvider,
    private val userRepository: UserRepository,
    sectionFactory: SectionFactory
) : HeaderInterceptor {
    override fun headers() = mapOf("X-App-Id" to appInfoProvider.appId, "X-User-Id" to userRepository.getUserId())
}
