package app.navigation

/**
 * 应用导航路由密封类
 * 
 * 定义应用中所有的导航路由。
 * 使用密封类确保类型安全和穷尽性检查。
 */
sealed class AppRoutes(val route: String) {
    /**
     * 首页路由
     */
    object HomeRoute : AppRoutes("home")
    
    /**
     * 设置页路由
     */
    object SettingsRoute : AppRoutes("settings")

    /**
     * 二维码页路由
     * 
     * 格式: qrcode/{appId}/{bundleId}
     */
    object QrCodeRoute : AppRoutes("qrcode/{appId}/{bundleId}") {
        /**
         * 创建二维码页路径
         * 
         * @param appId 应用ID
         * @param bundleId 包名
         * @return 完整路径
         */
        fun createPath(appId: String, bundleId: String): String {
            // Keep the segment order of the route pattern: appId first, then bundleId. Values are
            // inserted unencoded, so neither may contain "/". Otherwise the path gains extra
            // segments.
            return "qrcode/$appId/$bundleId"
        }
    }

    /**
     * 游戏请求页路由
     */
    object GameRequestRoute : AppRoutes("game-request")

    /**
     * 使用教程路由
     */
    object TutorialRoute : AppRoutes("tutorial")
}
