package bottombar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import app.icons.getSettings
import app.navigation.AppRoutes

/**
 * label is both the visible text and the icon's content description.
 */
private class BottomNavItem(val label: String, val icon: ImageVector, val route: String)

/**
 * Bottom bar with the four main tabs. The highlighted tab comes from selectedTab, not from the
 * current route.
 */
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    /**
     * A tab's position in this list is its index: it is compared with selectedTab and passed to
     * onTabSelected, so reordering changes what each index means.
     */
    val items = listOf(
        BottomNavItem("首页", Icons.Filled.Home, AppRoutes.HomeRoute.route),
        BottomNavItem("求游戏", Icons.Filled.Add, AppRoutes.GameRequestRoute.route),
        BottomNavItem("技术支持", Icons.Filled.Info, AppRoutes.TutorialRoute.route),
        BottomNavItem("设置", getSettings(Icons.Filled), AppRoutes.SettingsRoute.route),
    )

    NavigationBar {
        items.forEachIndexed { index, item ->
            NavigationBarItem(
                selected = selectedTab == index,
                onClick = {
                    onTabSelected(index)
                    // Tabs keep their own back stack: going back to the start destination saves
                    // the state of the tab being left, and returning to a tab restores it.
                    navController.navigate(item.route) {
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        // A repeat tap on the current tab does not stack a second copy of its
                        // destination.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(item.icon, contentDescription = item.label) },
                label = { Text(item.label) }
            )
        }
    }
}
