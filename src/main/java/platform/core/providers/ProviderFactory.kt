package platform.core.providers

import android.database.Cursor
import com.selbero.azimov.common.SectionView
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.view.section.BaseSection

/**
 * Makes detail sections by the key that the detail settings give each section.
 */
class ProviderFactory {
    private val creators = HashMap<String, (Cursor, SectionView, DataObject) -> BaseSection>()

    fun register(key: String, creator: (Cursor, SectionView, DataObject) -> BaseSection) {
        creators[key] = creator
    }

    fun create(key: String, sectionInfo: Cursor, view: SectionView, dataObject: DataObject): BaseSection? =
        creators[key]?.invoke(sectionInfo, view, dataObject)
}
