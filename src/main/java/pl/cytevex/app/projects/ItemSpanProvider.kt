/*
 * Turns a per-photo span rule into the index-based form that lazy grids take.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ItemSpanProvider(
    private val span: (LazyGridItemSpanScope, ProjectReportPhoto) -> GridItemSpan,
    private val items: List<ProjectReportPhoto>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
