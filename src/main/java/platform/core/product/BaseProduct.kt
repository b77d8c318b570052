/*
 * Holds the one running product and its registries: a service map keyed by exact class, a plugin
 * list and the section provider factory. init creates the product by reflection from the
 * manifest's meta-data and must run before getInstance, and start then fills the registries in a
 * fixed order. Subclasses supply the adapters, the controller factory, the sign-in manager, the
 * registration service and the auth helper. The sign-in manager is cached until resetSsoManager
 * clears it, while the registration service is made once on first use and kept.
 */
package platform.core.product

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.core.proxy.config.ProxyConfig
import com.selbero.azimov.adapters.BaseListAdapter
import com.selbero.azimov.controllers.ControllerFactory
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.model.PidPayload
import com.selbero.azimov.services.PrefsSync
import com.selbero.azimov.services.RegistrationService
import com.selbero.azimov.services.SyncService
import com.selbero.azimov.util.CacheManager
import core.platform.auth.helpers.BaseAuthSourceHelper
import platform.core.common.app.AppInfoProvider
import platform.core.common.user.UserRepository
import platform.core.providers.ProviderFactory

/**
 * The running product: its services, plugins and detail-section providers, and the parts that
 * each product makes for itself. The manifest's "product" meta-data names the product class.
 */
abstract class BaseProduct(protected val mContext: Context) {
    /**
     * One service per class key; registering the same class again replaces the earlier service.
     */
    private val services = HashMap<Class<*>, Any>()
    private val plugins = ArrayList<Any>()
    private var ssoManager: PrefsSync? = null
    val providerFactory = ProviderFactory()
    /**
     * Made by the subclass on first access, then the same instance is returned each time.
     */
    val registrationService: RegistrationService by lazy { createRegistrationService() }

    fun <T : Any> registerService(type: Class<T>, service: T) {
        services[type] = service
    }

    /**
     * Lookup uses the exact class, so a service registered under one class is not found under its
     * subclass or interface; a missing key throws IllegalStateException naming the class.
     */
    fun <T> getService(type: Class<T>): T = type.cast(checkNotNull(services[type]) { "No service ${type.name}" })

    fun registerPlugin(plugin: Any) {
        plugins += plugin
    }

    /**
     * Returns the live list rather than a copy, so later registrations show up in it.
     */
    fun getPlugins(): List<Any> = plugins

    /**
     * Each call makes a new ProxyConfig.
     */
    fun getAppConfig() = ProxyConfig()

    /**
     * The sign-in manager, made for the current settings when first asked for.
     */
    fun getSsoManager(): PrefsSync = ssoManager ?: createSsoManager().also { ssoManager = it }

    /**
     * The next getSsoManager call makes a new manager; PrefsSync.sync calls this when the settings
     * change.
     */
    fun resetSsoManager() {
        ssoManager = null
    }

    /**
     * Registers the app id and user services that RegistrationRepository takes; an override that
     * skips super leaves them out, and getService then throws for them.
     */
    open fun registerServices() {
        registerService(AppInfoProvider::class.java, AppInfoProvider(mContext))
        registerService(UserRepository::class.java, UserRepository())
    }

    open fun registerPlugins() {
    }

    open fun registerProviders(providerFactory: ProviderFactory) {
    }

    /**
     * Data cached under the previous event settings is dropped.
     */
    open fun applyPid(pid: PidPayload) = CacheManager.getInstance().clear()

    /**
     * Without favourites sync there is nothing to sync: the callback hears false.
     */
    open fun createSyncService(): SyncService = SyncService { it?.onResult(false) }

    abstract fun createScheduleAdapter(activity: FragmentActivity?, sessionCursor: Cursor?, editListener: View.OnClickListener?, orderByColumn: String?): BaseListAdapter
    abstract fun createSessionAdapter(activity: FragmentActivity?, cursor: Cursor?, listener: View.OnClickListener?, orderByColumn: String?): BaseListAdapter
    abstract fun createListAdapter(activity: FragmentActivity, listener: View.OnClickListener?): BaseListAdapter
    abstract fun createDataObjectAdapter(activity: FragmentActivity, obj: DataObject?, listener: View.OnClickListener?): BaseListAdapter
    abstract fun createControllerFactory(): ControllerFactory
    /**
     * Called by getSsoManager only when no manager is cached.
     */
    abstract fun createSsoManager(): PrefsSync
    /**
     * Called once, by the lazy registrationService.
     */
    abstract fun createRegistrationService(): RegistrationService
    abstract fun getAuthSourceHelper(): BaseAuthSourceHelper
    abstract fun isCustomized(): Boolean

    /**
     * Registers the product's services, plugins and providers.
     */
    fun start() {
        // Services go in first, so the plugin and provider steps can already look them up.
        registerServices()
        registerPlugins()
        registerProviders(providerFactory)
    }

    companion object {
        /**
         * Null until init runs; getInstance throws until then.
         */
        private var instance: BaseProduct? = null

        /**
         * Makes the product that the manifest names, through its (protected) constructor.
         */
        @JvmStatic
        fun init(context: Context) {
            // GET_META_DATA makes the manifest's meta-data available in metaData.
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing "product" entry throws a NullPointerException here; the named class needs
            // a constructor that takes only a Context.
            val constructor = Class.forName(info.metaData.getString("product")!!).getDeclaredConstructor(Context::class.java)
            // Allows a non-public constructor to be called through reflection.
            constructor.isAccessible = true
            // The cast throws if the named class does not extend BaseProduct.
            instance = constructor.newInstance(context) as BaseProduct
        }

        @JvmStatic
        fun getInstance(): BaseProduct = checkNotNull(instance) { "Product not created yet!" }
    }
}
