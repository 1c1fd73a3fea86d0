package download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.calvavel.gameqr.domain.model.UpdateInfo

/**
 * 通过系统 DownloadManager 下载新版本安装包
 */
class UpdateDownloader(private val context: Context) {

    /**
     * 仅在有更新时加入一个下载任务，否则什么也不做。
     */
    fun download(info: UpdateInfo) {
        if (!info.hasUpdate) return

        val request = DownloadManager.Request(Uri.parse(info.url))
            .setTitle(info.apkName)
            .setDescription(info.description)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, info.apkName)

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }
}
