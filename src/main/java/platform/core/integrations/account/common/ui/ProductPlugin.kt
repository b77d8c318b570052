package platform.core.integrations.account.common.ui

import android.content.Context
import platform.core.product.BaseProduct

/**
 * The account screens' plugin of the product.
 */
class ProductPlugin(val context: Context, val product: BaseProduct)
