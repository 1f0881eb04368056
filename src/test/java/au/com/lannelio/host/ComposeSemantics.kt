package au.com.lannelio.host

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Reads and taps Compose content of a view tree through its semantics, as accessibility does. */
object ComposeSemantics {
    private fun roots(view: View, out: MutableList<RootForTest>) {
        if (view is RootForTest) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) roots(view.getChildAt(i), out)
    }

    private fun nodes(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { nodes(it, out) }
    }

    private fun all(view: View): List<SemanticsNode> {
        val rs = mutableListOf<RootForTest>()
        roots(view, rs)
        val out = mutableListOf<SemanticsNode>()
        rs.forEach { nodes(it.semanticsOwner.rootSemanticsNode, out) }
        return out
    }

    private fun text(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /** the texts that Compose shows in this view tree, in order */
    @JvmStatic
    fun texts(view: View): List<String> = all(view).mapNotNull { text(it) }.filter { it.isNotBlank() }

    /** clicks the first clickable node whose text contains the given text; true when found */
    @JvmStatic
    fun click(view: View, wanted: String): Boolean {
        val node = all(view).firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && (text(n)?.contains(wanted, ignoreCase = true) == true)
        } ?: return false
        node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        return true
    }
}
