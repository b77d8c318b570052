package platform.core.common.inject

import platform.core.product.BaseProduct
import kotlin.reflect.KClass

/**
 * The service of the given type that the product registered.
 */
fun <T : Any> resolve(owner: BaseProduct, type: KClass<T>): T = owner.getService(type.java)
