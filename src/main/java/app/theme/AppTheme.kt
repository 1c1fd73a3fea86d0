/*
 * Wraps Compose content in a MaterialTheme whose colors follow a theme setting from ThemeManager,
 * and keeps the status bar in step with it. ApplyTheme collects the setting as state and maps it
 * to dark or light, falling back to the system mode for any other value. It then picks one of two
 * fixed color schemes and, outside edit mode, recolors the status bar after composition.
 */
package app.theme

import android.app.Activity
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.calvavel.gameqr.core.theme.ThemeManager

/**
 * 浅色主题配色方案
 */
private val lightColors = lightColorScheme(
    primary = Color(0xFF111827),                // 深灰色
    onPrimary = Color(0xFFFFFFFF),              // 白色
    background = Color(0xFFFFFFFF),             // 白色
    onBackground = Color(0xFF111827),           // 深灰色
    surface = Color(0xFFFFFFFF),                // 白色
    onSurface = Color(0xFF111827),              // 深灰色
    surfaceVariant = Color(0xFFF3F4F6),         // 浅灰色
    onSurfaceVariant = Color(0xFF6B7280),       // 中灰色
    primaryContainer = Color(0xFFF3F4F6),       // 浅灰色
    onPrimaryContainer = Color(0xFF111827),     // 深灰色
    secondaryContainer = Color(0xFFEFF6FF),     // 浅蓝色
    onSecondaryContainer = Color(0xFF1D4ED8),   // 蓝色
    error = Color(0xFFDC2626),                  // 红色
)

/**
 * 深色主题配色方案
 */
private val darkColors = darkColorScheme(
    primary = Color(0xFFFFFFFF),                // 白色
    onPrimary = Color(0xFF111827),              // 深灰色
    background = Color(0xFF000000),             // 黑色
    onBackground = Color(0xFFFFFFFF),           // 白色
    surface = Color(0xFF111827),                // 深灰色
    onSurface = Color(0xFFF9FAFB),              // 浅灰色
    surfaceVariant = Color(0xFF1F2937),         // 深灰色
    onSurfaceVariant = Color(0xFF9CA3AF),       // 灰色
    primaryContainer = Color(0xFF1F2937),       // 深灰色
    onPrimaryContainer = Color(0xFFF9FAFB),     // 浅灰色
    secondaryContainer = Color(0xFF1E3A8A),     // 深蓝色
    onSecondaryContainer = Color(0xFFFFFFFF),   // 白色
    error = Color(0xFFF87171),                  // 浅红色
)

/**
 * 应用主题
 * 
 * @param content 主题包装的内容
 */
@Composable
fun ApplyTheme(content: @Composable () -> Unit) {
    // The flow is collected while this composable is in composition, and each new value recomposes
    // it and reruns the choice below.
    val theme = ThemeManager.theme.collectAsState()
    
    // Only the exact strings 深色 and 浅色 force dark or light. Any other value follows the system
    // dark mode setting.
    val isDarkMode = when (getThemeSetting(theme)) {
        "深色" -> true
        "浅色" -> false
        else -> isSystemInDarkTheme()
    }

    val colorScheme = if (isDarkMode) darkColors else lightColors

    val view = LocalView.current
    // In edit mode, as in a layout preview, the system bars are left alone.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bars change only once the
        // composition with the new isDarkMode is applied.
        SideEffect {
            updateSystemBars(view, isDarkMode)
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content
    )
}

/**
 * 获取主题设置
 * 
 * @param theme 主题状态
 * @return 主题设置字符串
 */
private fun getThemeSetting(theme: State<String>): String {
    return theme.value
}

/**
 * 更新系统栏外观
 * 
 * @param view 视图
 * @param isDarkMode 是否为深色模式
 */
private fun updateSystemBars(view: View, isDarkMode: Boolean) {
    // Requires the view's context to be the Activity itself, because any other context makes this
    // cast throw.
    val window = (view.context as Activity).window
    window.statusBarColor = if (isDarkMode) Color.Black.toArgb() else Color.White.toArgb()
    val windowInsetsController = WindowCompat.getInsetsController(window, view)
    // A light appearance gives dark icons. The white bar therefore gets dark icons and the black
    // bar gets light ones, so the icons stay readable.
    windowInsetsController.isAppearanceLightStatusBars = !isDarkMode
}
