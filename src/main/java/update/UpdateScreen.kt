package update

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.icons.getUpdate
import coil.compose.AsyncImage
import com.calvavel.gameqr.core.common.UrlLauncher
import com.calvavel.gameqr.core.common.showToast
import com.calvavel.gameqr.core.theme.ThemeManager
import com.calvavel.gameqr.domain.manager.ConfigManager
import com.calvavel.gameqr.presentation.features.game.GameViewModel
import com.calvavel.gameqr.presentation.features.update.UpdateViewModel

/**
 * Each option is both the label shown and the value compared with ThemeManager.theme, so a row
 * shows as selected only when the stored theme equals its text exactly.
 */
private val themeOptions = listOf("跟随系统", "浅色", "深色")

/**
 * 设置页：主题、数据清除、检查更新与联系方式
 */
@Composable
fun UpdateScreen(
    viewModel: UpdateViewModel,
    gameViewModel: GameViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Collected as state so that a theme change or a config arriving later recomposes this screen.
    val theme by ThemeManager.theme.collectAsState()
    val config by ConfigManager.config.collectAsState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // 主题
        SectionTitle("主题")
        // The whole row is selectable with the radio role, so tapping the label changes the theme
        // as well as tapping the button.
        themeOptions.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = theme == option,
                        onClick = { ThemeManager.updateTheme(option) },
                        role = Role.RadioButton
                    )
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row handles the click, so the radio button itself takes none.
                RadioButton(selected = theme == option, onClick = null)
                Spacer(Modifier.width(8.dp))
                Text(option, style = MaterialTheme.typography.bodyLarge)
            }
        }

        // 数据
        SectionTitle("数据")
        // The toast is shown as soon as clearAllData returns; it does not wait for any work that
        // call starts.
        Button(onClick = {
            gameViewModel.clearAllData()
            context.showToast("已清除")
        }) {
            Text("清除数据")
        }

        // 更新
        SectionTitle("更新")
        // Any tap on the row starts a check; this screen shows no result of its own.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { viewModel.checkUpdate() }
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = getUpdate(Icons.Filled), contentDescription = "检查更新")
            Spacer(Modifier.width(8.dp))
            Text("检查更新", style = MaterialTheme.typography.bodyLarge)
        }

        // 联系我们：配置未加载时不显示
        config?.let { currentConfig ->
            SectionTitle("联系我们")
            // A channel block appears only when that channel is present; within it, the account
            // line and each code image are optional on their own.
            currentConfig.contact.wechat?.let { wechat ->
                wechat.account?.let { Text("微信：$it", style = MaterialTheme.typography.bodyMedium) }
                ContactImage(wechat.qrCode, "微信二维码")
                ContactImage(wechat.groupQrCode, "微信群二维码")
            }
            currentConfig.contact.qq?.let { qq ->
                qq.account?.let { Text("QQ：$it", style = MaterialTheme.typography.bodyMedium) }
                ContactImage(qq.qrCode, "QQ二维码")
                ContactImage(qq.groupQrCode, "QQ群二维码")
            }

            // The ad shows only when it has text; a URL with no text draws nothing, and text with
            // no URL is plain, not underlined or clickable.
            currentConfig.advertisement?.inPage?.let { ad ->
                val adUrl = ad.url
                ad.text?.let { text ->
                    Text(
                        text = text,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium,
                        textDecoration = if (adUrl != null) TextDecoration.Underline else null,
                        modifier = if (adUrl != null) {
                            // Uses the local adUrl, already known to be non-null, rather than
                            // reading ad.url again.
                            Modifier.clickable { UrlLauncher.open(context, adUrl) }
                        } else {
                            Modifier
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    // The top padding adds to the column's 8 dp spacing, so each section stands apart from the one
    // above.
    Text(
        text = title,
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onBackground,
        modifier = Modifier.padding(top = 16.dp)
    )
}

@Composable
private fun ContactImage(url: String?, description: String) {
    // A null URL draws nothing and takes no space, so a missing code leaves no empty tile.
    if (url != null) {
        AsyncImage(
            model = url,
            contentDescription = description,
            // A code that can't be loaded still shows as a plain tile.
            placeholder = ColorPainter(MaterialTheme.colorScheme.surfaceVariant),
            error = ColorPainter(MaterialTheme.colorScheme.surfaceVariant),
            modifier = Modifier.size(120.dp)
        )
    }
}
