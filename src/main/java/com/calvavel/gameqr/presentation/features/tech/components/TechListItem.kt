/*
 * Draws one tech entry as a full-width card with its icon, name, description, highlighted intro
 * and a trailing arrow. Tapping the card only sets a remembered flag. A LaunchedEffect keyed on
 * that flag opens tech.url through UrlLauncher and then clears the flag, so the click handler
 * itself does no navigation.
 */
package com.calvavel.gameqr.presentation.features.tech.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.calvavel.gameqr.core.common.UrlLauncher
import com.calvavel.gameqr.domain.model.Tech

@Composable
fun TechListItem(tech: Tech) {
    val context = LocalContext.current
    // Stays true only between a tap and the effect run. It survives recomposition but is lost when
    // the item leaves composition.
    var shouldOpenUrl by remember { mutableStateOf(false) }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable { shouldOpenUrl = true }
            .clip(RoundedCornerShape(8.dp)),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                // Protocol-relative icon URLs get an https scheme
                model = tech.icon.let { if (it.startsWith("//")) "https:$it" else it },
                contentDescription = "Ad icon",
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            Column(modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterVertically)) {
                Text(
                    tech.name,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    tech.description,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    tech.intro,
                    color = Color(0xFFFC9153),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Takes all leftover width, pushing the arrow icon to the end of the row.
            Spacer(Modifier.weight(1f))
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
                contentDescription = "Forward",
                tint = Color(0xFF9E9E9E)
            )
        }
    }

    // Restarts whenever the flag changes, and the run triggered by resetting it to false does
    // nothing.
    LaunchedEffect(shouldOpenUrl) {
        if (shouldOpenUrl) {
            UrlLauncher.open(context, tech.url)
            // Resetting lets a later tap fire again. Setting the flag to true while it is already
            // true would not change the key, so the effect would not restart.
            shouldOpenUrl = false
        }
    }
}
