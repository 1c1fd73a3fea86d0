package app.icons

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.e5
import androidx.compose.ui.graphics.f5
import androidx.compose.ui.graphics.s1_2
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.m_2

/**
 * Cache for this icon; stays null until getUpdate first builds it.
 */
private var cachedUpdate: ImageVector? = null

/**
 * The first call builds and stores the vector; every later call returns that same instance.
 */
fun getUpdate(iconBuilder: n.b_2.a_2): ImageVector {
    cachedUpdate?.let {
        return it
    }

    val icon = build(iconBuilder)

    cachedUpdate = icon
    return icon
}

private fun build(iconBuilder: n.b_2.a_2): ImageVector {
    // The 24×24 viewport matches the 24-unit default size, so path coordinates are in viewport
    // units.
    return ImageVector.Builder(
        name = "Filled.Update",
        defaultWidth = m0.h_2.h(24f),
        defaultHeight = m0.h_2.h(24f),
        viewportWidth = 24f,
        viewportHeight = 24f
    ).addPath(
        pathFillType = m_2.b(),
        name = "",
        fill = SolidColor(s1_2.b.a()),
        fillAlpha = 1f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 1f,
        strokeLineCap = e5.b.a(),
        strokeLineJoin = f5.b.a(),
        strokeLineMiter = 1f,
        pathData = PathBuilder().apply {
            i(21f, 10.12f)
            f(-6.78f)
            h(2.74f, -2.82f)
            c(-2.73f, -2.7f, -7.15f, -2.8f, -9.88f, -0.1f)
            c(-2.73f, 2.71f, -2.73f, 7.08f, 0f, 9.79f)
            k(7.15f, 2.71f, 9.88f, 0f)
            b(18.32f, 15.65f, 19f, 14.08f, 19f, 12.1f)
            f(2f)
            c(0f, 1.98f, -0.88f, 4.55f, -2.64f, 6.29f)
            c(-3.51f, 3.48f, -9.21f, 3.48f, -12.72f, 0f)
            c(-3.5f, -3.47f, -3.53f, -9.11f, -0.02f, -12.58f)
            k(9.14f, -3.47f, 12.65f, 0f)
            g(21f, 3f)
            l(10.12f)
            a()
            // The second subpath starts at (12.5, 8), after the first one is closed.
            i(12.5f, 8f)
            m(4.25f)
            h(3.5f, 2.08f)
            h(-0.72f, 1.21f)
            g(11f, 13f)
            l(8f)
            e(12.5f)
            a()
        }.d()
    ).f()
}
