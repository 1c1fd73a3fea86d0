package app.theme

import androidx.compose.material3.Typography

/**
 * 应用字体样式（Material3 默认值）
 */
val AppTypography = Typography()
