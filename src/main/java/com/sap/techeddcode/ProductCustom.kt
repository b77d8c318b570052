/*
 * Customizes a BaseProduct by overriding its registration and factory hooks. It adds a LinkedIn
 * integration service, a grid section factory, a plugin and a "reg_required" provider. It also
 * supplies its own list adapters, controller factory, sync, registration and SSO implementations.
 * One AuthSourceHelper, held by the product, receives each applied PID and is later consulted by
 * createSsoManager to pick the SSO manager. LinkedInSsoManager looks up the LinkedIn integration
 * registered in registerServices when it is constructed, so services must be registered before
 * that manager is created.
 */
package com.sap.techeddcode

import android.content.Context
import android.database.Cursor
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.pritelor.integration.linkedin.LinkedInIntegration
import com.pritelor.integration.linkedin.sso.LinkedInSso
import com.sap.techeddcode.favorite.FavoriteControllerFactory
import com.sap.techeddcode.favorite.FavoriteSyncApi
import com.sap.techeddcode.oauth.LinkedInSsoManager
import com.sap.techeddcode.oauth.SapSsoSession
import com.sap.techeddcode.registration.RegistrationApi
import com.sap.techeddcode.registration.RegistrationSection
import com.sap.techeddcode.grid.GridSectionFactory
import com.sap.techeddcode.session.ListItemAdapter
import com.sap.techeddcode.session.ObjectListAdapter
import com.sap.techeddcode.session.SessionCursorAdapter
import com.sap.techeddcode.settings.AuthSourceHelper
import com.selbero.azimov.Controller
import com.selbero.azimov.adapters.BaseListAdapter
import com.selbero.azimov.controllers.ControllerFactory
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.model.PidPayload
import com.selbero.azimov.services.PrefsSync
import com.selbero.azimov.services.RegistrationService
import com.selbero.azimov.services.SyncService

import platform.core.common.app.AppInfoProvider
import platform.core.common.inject.resolve
import platform.core.common.user.UserRepository
import platform.core.integrations.account.common.ui.ProductPlugin
import platform.core.product.BaseProduct
import platform.core.product.registration.RegistrationRepository
import platform.core.providers.ProviderFactory
import platform.core.sections.SectionFactory

class ProductCustom protected constructor(context: Context) :
    BaseProduct(context) {

    override fun registerServices() {
        super.registerServices()
        // Built on the application context rather than an activity context; LinkedInSsoManager
        // fetches this instance by class through getService.
        registerService(LinkedInIntegration::class.java, LinkedInIntegration(mContext.applicationContext, this))
        // createRegistrationService later resolves a SectionFactory from this product for its
        // RegistrationRepository.
        registerService(SectionFactory::class.java, GridSectionFactory(Controller.getContext()))
    }

    override fun registerPlugins() {
        super.registerPlugins()
        registerPlugin(ProductPlugin(mContext, this))
    }

    override fun applyPid(pid: PidPayload) {
        // The helper takes the PID before the base class applies it.
        getAuthSourceHelper().applyPid(pid)
        super.applyPid(pid)
    }

    override fun registerProviders(providerFactory: ProviderFactory) {
        super.registerProviders(providerFactory)
        // Maps the "reg_required" key to a factory that wraps each cursor, details and data object
        // in a RegistrationSection.
        providerFactory.register("reg_required") { cursor, details, dataObject -> RegistrationSection(cursor, details, dataObject) }
    }

    override fun createScheduleAdapter(
            activity: FragmentActivity?,
            sessionCursor: Cursor?,
            editListener: View.OnClickListener?,
            orderByColumn: String?
    ): BaseListAdapter {
        // Same adapter class and arguments as createSessionAdapter, so schedule and session lists
        // are built the same way.
        return SessionCursorAdapter(activity, sessionCursor, editListener, orderByColumn)
    }

    override fun createControllerFactory(): ControllerFactory {
        return FavoriteControllerFactory()
    }

    override fun createSsoManager(): PrefsSync {
        // Source checks run in order: when the helper reports both LinkedIn and SAP sources,
        // LinkedInSsoManager wins; with neither, LinkedInSso is the fallback.
        if (getAuthSourceHelper().hasLinkedInSource()) {
            return LinkedInSsoManager(this)
        }
        return if (getAuthSourceHelper().hasSapSource()) {
            // SapSsoSession receives the SAP settings held by the helper.
            SapSsoSession(getAuthSourceHelper().getSapSettings())
        } else LinkedInSso(this)
    }

    override fun createSyncService(): SyncService {
        // FavoriteSyncApi is used only when the app config enables sync; otherwise the base
        // service is kept.
        return if (getAppConfig().isSyncEnabled()) {
            FavoriteSyncApi()
        } else super.createSyncService()
    }

    override fun createListAdapter(activity: FragmentActivity, listener: View.OnClickListener?): BaseListAdapter {
        return ListItemAdapter(activity, listener)
    }

    override fun createSessionAdapter(
            activity: FragmentActivity?,
            cursor: Cursor?,
            listener: View.OnClickListener?,
            orderByColumn: String?
    ): BaseListAdapter {
        return SessionCursorAdapter(activity, cursor, listener, orderByColumn)
    }

    override fun isCustomized(): Boolean {
        return true
    }

    override fun createDataObjectAdapter(
            activity: FragmentActivity,
            obj: DataObject?,
            listener: View.OnClickListener?
    ): BaseListAdapter {
        return ObjectListAdapter(
                activity,
                obj,
                listener
        )
    }

    override fun getAuthSourceHelper(): AuthSourceHelper {
        return authSourceHelper
    }

    override fun createRegistrationService(): RegistrationService {
        return RegistrationApi(getAppConfig(), RegistrationRepository(resolve(this, AppInfoProvider::class), resolve(
            this, UserRepository::class
        ), resolve(this, SectionFactory::class)))
    }

    /**
     * Created once with the product and returned by getAuthSourceHelper, so applyPid and
     * createSsoManager work on the same instance.
     */
    private val authSourceHelper = AuthSourceHelper()
}
