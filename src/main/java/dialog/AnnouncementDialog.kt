package dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import com.calvavel.gameqr.core.common.UrlLauncher
import com.calvavel.gameqr.domain.model.Announcement
import com.calvavel.gameqr.domain.model.AnnouncementType

/**
 * 公告弹窗：图片公告显示图片（content 为图片地址），其余显示文本内容。
 */
@Composable
fun AnnouncementDialog(
    announcement: Announcement,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val jumpUrl = announcement.jumpUrl

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(announcement.title) },
        text = {
            if (announcement.type == AnnouncementType.IMAGE) {
                AsyncImage(
                    model = announcement.content,
                    contentDescription = announcement.title,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                Text(
                    text = announcement.content,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
        // Without a jump URL only the close button is shown.
        confirmButton = {
            if (jumpUrl != null) {
                TextButton(onClick = {
                    UrlLauncher.open(context, jumpUrl)
                    onDismiss()
                }) {
                    Text("查看详情")
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("关闭")
            }
        }
    )
}
