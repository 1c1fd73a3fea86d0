/*
 * Embeds a native feed ad in Compose. NativeAdBanner reads the theme colors and passes them to
 * createNativeLayout through an AndroidView factory. createNativeLayout returns a padded layout
 * that shows placeholder text at once and starts an asynchronous feed-ad load. When the load gives
 * a valid ad, the placeholder is replaced by a tag, a title and body text taken from the ad, and
 * the layout is then bound to the ad. An invalid ad or a failed load only changes the placeholder
 * text.
 */
package ads

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.umeng.union.UMNativeAD
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import com.umeng.union.widget.UMNativeLayout

/**
 * 原生信息流广告组件。
 *
 * <p>
 * 使用友盟原生信息流广告样式，封装在 [UMNativeLayout] 内通过 [AndroidView] 嵌入 Compose。
 * 广告加载失败时显示简单的占位文字。
 * </p>
 *
 *
 * @param modifier Compose 修饰符
 */
@Composable
fun NativeAdBanner(modifier: Modifier = Modifier) {
    // Colors are turned into ARGB ints during composition because the factory builds plain Android
    // views. The factory runs when the view is created, so the values read here are the colors the
    // layout is painted with.
    val colorScheme = MaterialTheme.colorScheme
    val adBackground = colorScheme.surfaceVariant.toArgb()
    val adTitleColor = colorScheme.onSurface.toArgb()
    val adContentColor = colorScheme.onSurfaceVariant.toArgb()
    val adTagBackground = colorScheme.primary.toArgb()

    AndroidView(
        factory = { ctx ->
            createNativeLayout(
                adBackground = adBackground,
                adContentColor = adContentColor,
                adTagBackground = adTagBackground,
                adTitleColor = adTitleColor,
                context = ctx
            )
        },
        modifier = modifier
    )
}

/**
 * 创建原生广告布局并加载广告。
 */
fun createNativeLayout(
    adBackground: Int,
    adContentColor: Int,
    adTagBackground: Int,
    adTitleColor: Int,
    context: Context
): UMNativeLayout {
    // Padding values are in pixels, as View.setPadding takes them.
    val umLayout = UMNativeLayout(context).apply {
        setPadding(32, 24, 32, 24)
        setBackgroundColor(adBackground)
    }

    // 占位文字，广告加载前显示
    val placeholder = TextView(context).apply {
        text = "广告加载中"
        textSize = 13f
        setTextColor(adContentColor)
    }
    // The placeholder stays the layout's only child until a valid ad arrives.
    umLayout.addView(placeholder)

    // 加载原生信息流广告
    val adConfig = UMAdConfig.Builder()
        .setSlotId("100009326")
        .build()

    // The load finishes later. Its callbacks use umLayout and placeholder, which are captured
    // here, so the layout is returned before it holds any ad content.
    UMUnionSdk.loadFeedAd(
        adConfig,
        object : UMUnionApi.AdLoadListener<UMNativeAD> {
            /** 广告加载成功，展示广告视图。 */
            override fun onSuccess(type: UMUnionApi.AdType, display: UMNativeAD) {
                // An invalid ad gets the same fallback text as a failed load.
                if (!display.isValid) {
                    placeholder.text = "广告暂不可用"
                    return
                }

                // 清空占位，添加广告原生内容
                umLayout.removeAllViews()
                // Tag, title and body are stacked vertically in this container, which is the
                // layout's only child after the placeholder is removed.
                val container = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(0, 0, 0, 0)
                }
                val tagView = TextView(context).apply {
                    text = "广告"
                    textSize = 12f
                    // The value passed as adTagBackground is used as the tag's text color, not its
                    // background.
                    setTextColor(adTagBackground)
                }
                val titleText = TextView(context).apply {
                    // A null title or content becomes an empty string, so both rows are still
                    // added.
                    text = display.title ?: ""
                    textSize = 16f
                    setTextColor(adTitleColor)
                }
                val contentText = TextView(context).apply {
                    text = display.content ?: ""
                    textSize = 13f
                    setTextColor(adContentColor)
                }
                container.addView(tagView)
                container.addView(titleText)
                container.addView(contentText)
                // Content is added to umLayout before the ad is bound, and umLayout is also the
                // only entry in the view list passed to bindView.
                umLayout.addView(container)

                // 绑定原生广告视图
                display.bindView(context, umLayout, listOf(umLayout))
            }

            /** 广告加载失败，显示降级文字。 */
            override fun onFailure(type: UMUnionApi.AdType, message: String) {
                placeholder.text = "广告暂不可用"
            }
        }
    )

    return umLayout
}
