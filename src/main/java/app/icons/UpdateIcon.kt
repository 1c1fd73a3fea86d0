/*
 * Builds the filled update icon as a 24 by 24 black vector on first request and keeps it in a
 * file-level cache for later calls. getUpdate returns the cached ImageVector when there is one.
 * Otherwise it runs build, which puts two closed subpaths together with PathBuilder, and stores
 * the result.
 */
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Stays null until getUpdate first builds the icon.
 */
private var cachedUpdate: ImageVector? = null

fun getUpdate(iconBuilder: Icons.Filled): ImageVector {
    cachedUpdate?.let {
        return it
    }

    // Only reached on a cache miss.
    val icon = build(iconBuilder)

    cachedUpdate = icon
    return icon
}

private fun build(iconBuilder: Icons.Filled): ImageVector {
    return ImageVector.Builder(
        name = "Filled.Update",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).addPath(
        pathFillType = PathFillType.NonZero,
        name = "",
        fill = SolidColor(Color.Black),
        fillAlpha = 1f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 1f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Bevel,
        strokeLineMiter = 1f,
        pathData = PathBuilder().apply {
            // Absolute and relative commands are mixed here. From (21, 10.12),
            // horizontalLineToRelative(-6.78) moves the pen to (14.22, 10.12).
            moveTo(21f, 10.12f)
            horizontalLineToRelative(-6.78f)
            lineToRelative(2.74f, -2.82f)
            curveToRelative(-2.73f, -2.7f, -7.15f, -2.8f, -9.88f, -0.1f)
            curveToRelative(-2.73f, 2.71f, -2.73f, 7.08f, 0f, 9.79f)
            reflectiveCurveToRelative(7.15f, 2.71f, 9.88f, 0f)
            curveTo(18.32f, 15.65f, 19f, 14.08f, 19f, 12.1f)
            horizontalLineToRelative(2f)
            curveToRelative(0f, 1.98f, -0.88f, 4.55f, -2.64f, 6.29f)
            curveToRelative(-3.51f, 3.48f, -9.21f, 3.48f, -12.72f, 0f)
            curveToRelative(-3.5f, -3.47f, -3.53f, -9.11f, -0.02f, -12.58f)
            reflectiveCurveToRelative(9.14f, -3.47f, 12.65f, 0f)
            lineTo(21f, 3f)
            // Keeps x at 21 and brings y back to 10.12, the starting point, before close.
            verticalLineTo(10.12f)
            close()
            // Starts a second subpath, filled under the same NonZero rule. For example,
            // verticalLineToRelative(4.25) takes (12.5, 8) to (12.5, 12.25).
            moveTo(12.5f, 8f)
            verticalLineToRelative(4.25f)
            lineToRelative(3.5f, 2.08f)
            lineToRelative(-0.72f, 1.21f)
            lineTo(11f, 13f)
            verticalLineTo(8f)
            horizontalLineTo(12.5f)
            close()
        }.nodes
    ).build()
}
