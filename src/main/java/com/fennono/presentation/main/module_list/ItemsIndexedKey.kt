/*
 * Turns a key function of index and module into one taking only an index, looking the module up in
 * the list.
 */
package com.fennono.presentation.main.module_list

import com.fennono.domain.model.EllyModule

class ItemsIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<EllyModule>
) : (Int) -> Any {
    /**
     * An index outside the list's bounds throws instead of producing a key.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
